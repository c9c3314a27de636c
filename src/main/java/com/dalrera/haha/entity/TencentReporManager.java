/*
 * Lazily created singleton that turns app events into statistics calls. Each method fetches the
 * reporter from MTAStaticsManager on demand and passes it an event key from ReportConst plus a
 * Properties map built by props, or a page name for begin and end page tracking.
 * onFirstActivityCreate starts the reporting service before other events are sent.
 */
package com.dalrera.haha.entity;

import android.content.Context;
import android.util.Log;

import com.dalrera.haha.Const.ReportConst;
import com.dalrera.haha.http.bean.VersionUpdate;
import com.dalrera.third.tencent.MTAReporter;
import com.dalrera.third.tencent.MTAStaticsManager;

import java.util.Properties;

/**
 * 腾讯统计埋点：各页面的页面追踪和事件上报都经这里交给 MTAReporter
 */
public class TencentReporManager {
    private static final String TAG = "TencentReporManager";
    private static TencentReporManager instance;
    private Context mContext;

    private TencentReporManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not pin an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; later calls
     * ignore their context argument and return the first instance.
     */
    public static synchronized TencentReporManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentReporManager(context);
        }
        return instance;
    }

    private MTAReporter reporter() {
        // Looked up on every call instead of cached, so each event uses whatever reporter the
        // statistics manager holds at that moment.
        return MTAStaticsManager.getInstance(mContext).getMtaReporter();
    }

    // 启动页创建时开启 mta 服务
    public void onFirstActivityCreate() {
        Log.i(TAG, "----onFirstActivityCreate----");
        reporter().startService();
    }

    public void reportEventLogin() {
        reporter().reportKVEvent(ReportConst.EVENT_LOGIN, new Properties());
    }

    public void reportError(String error) {
        reporter().reportError(error);
    }

    public void reportEventVersionUpdate(VersionUpdate update) {
        reporter().reportKVEvent(ReportConst.EVENT_VERSION_UPDATE, props(
                ReportConst.PARAM_KEY_UPDATE_FLAG, update.getIsForced(),
                ReportConst.PARAM_KEY_UPDATE_URL, update.getUrl(),
                ReportConst.PARAM_KEY_UPDATE_MEMO, update.getMemo()));
    }

    public void trackRecordFragment(String status) {
        trackPage(ReportConst.TRACE_PAGE_RECORD, status);
    }

    public void trackVoiceListFragment(String status) {
        trackPage(ReportConst.TRACE_PAGE_VOICE_LIST, status);
    }

    // 录音过程：按下 begin，松开 end
    public void reportEventVoiceRecord(String status) {
        if (ReportConst.STATUS_BEGIN.equals(status)) {
            // Begin and end share the EVENT_RECORD_VOICEE key so the reporter can pair them; any
            // status other than STATUS_BEGIN or STATUS_END reports nothing.
            reporter().reportBeginKVEvent(ReportConst.EVENT_RECORD_VOICEE, new Properties());
        } else if (ReportConst.STATUS_END.equals(status)) {
            reporter().reportEndKVEvent(ReportConst.EVENT_RECORD_VOICEE, new Properties());
        }
    }

    public void reportEventChangedVoicePlay(ChangedVoice voice) {
        reporter().reportKVEvent(ReportConst.EVENT_PLAY_VOICE_LIST, voiceProps(voice));
    }

    public void reportEventVoiceChangeSave(ChangedVoice voice) {
        reporter().reportKVEvent(ReportConst.EVENT_SAVE_VOICE_CHANGE, voiceProps(voice));
    }

    public void reportEventBtnFeedbackSubmit(String content) {
        reporter().reportKVEvent(ReportConst.EVENT_BTN_FEEDBACK, props(ReportConst.PARAM_KEY_CONTENT, content));
    }

    private void trackPage(String page, String status) {
        // Same rule as the record event: an unrecognised status records nothing.
        if (ReportConst.STATUS_BEGIN.equals(status)) {
            reporter().trackBeginPage(page);
        } else if (ReportConst.STATUS_END.equals(status)) {
            reporter().trackEndPage(page);
        }
    }

    private static Properties voiceProps(ChangedVoice voice) {
        // Tempo and pitch become one value joined by a comma, e.g. tempo 20 and pitch -3 give
        // "20,-3".
        return props(ReportConst.PARAM_KEY_VOCICE_NAME, voice.getName(),
                ReportConst.PARAM_KEY_VOCICE_TYPE, voice.getType(),
                ReportConst.PARAM_KEY_VOCICE_DURATION, voice.getDuration(),
                ReportConst.PARAM_KEY_TEMPO_AND_PITCH, voice.getTempo() + "," + voice.getPitch());
    }

    // 参数按 key, value, key, value... 排列；Properties 不收 null，空值记为 "null"
    private static Properties props(String... keyValues) {
        Properties p = new Properties();
        // Callers must pass an even number of arguments; with an odd count the last key's value
        // index runs past the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            p.setProperty(keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        return p;
    }
}
