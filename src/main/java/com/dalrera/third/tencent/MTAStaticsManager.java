/*
 * Holds one process-wide MTAReporter and does the one-time statistics setup in init. That setup
 * starts the tracking API, puts the reporter in release mode, registers activity lifecycle
 * callbacks on the application and sets up crash reporting.
 */
package com.dalrera.third.tencent;

import android.content.Context;

import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.StatService;
import com.dalrera.haha.application.HahaApplication;

public class MTAStaticsManager {
    private static MTAStaticsManager instance;
    private final String TAG = "MTAStaticsManager";
    private MTAReporter mtaReporter;
    private MTAReporter mMTAReportUtil;
    private Context mContext;

    private MTAStaticsManager(Context context) {
        this.mContext = context;
        mtaReporter = new MTAReporter(this.mContext);
    }

    public static MTAStaticsManager getInstance(Context context) {
        // Created lazily on the first call; the context passed then is kept and contexts from
        // later calls are ignored.
        if (instance == null) {
            instance = new MTAStaticsManager(context);
        }
        return instance;
    }

    public void init() {
        StatisticsDataAPI.instance(mContext);
        // false selects the release settings through MTAReporter.setDebug.
        initMTAConfig(false);

        StatService.registerActivityLifecycleCallbacks(HahaApplication.getInstance());

        // 注册mta 异常初始化
        MTACrashModule.initMtaCrashModule(this.mContext);
    }

    private void initMTAConfig(boolean isDebugMode) {
        mtaReporter.setDebug(isDebugMode);
    }

    public MTAReporter getMtaReporter(){
        return mtaReporter;
    }

}
