/*
 * Calls each TencentReporManager method once and checks the MtaSDK log lines it produces, in
 * order. This shows which SDK call each page and event reaches and under which ReportConst id. It
 * also shows that begin and end statuses go to separate begin and end calls.
 */
package com.dalrera.haha.entity;

import com.dalrera.haha.Const.ReportConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TencentReporManagerTest {

    /** Pages and events reach the statistics SDK under ReportConst's ids, begin and end statuses to their own calls. */
    @Test
    public void eventsMapToReportConst() {
        TencentReporManager reporter = TencentReporManager.getInstance(RuntimeEnvironment.getApplication());
        // Clears anything logged while the instance was obtained or by earlier work, so the list
        // holds only the calls below.
        ShadowLog.clear();
        reporter.trackRecordFragment(ReportConst.STATUS_BEGIN);
        reporter.trackVoiceListFragment(ReportConst.STATUS_END);
        reporter.reportEventVoiceRecord(ReportConst.STATUS_BEGIN);
        reporter.reportEventVoiceRecord(ReportConst.STATUS_END);
        reporter.reportEventChangedVoicePlay(new ChangedVoice("1", "男声", "man_unchecked.png", "v", "00:00:02", 0, -8, "/v.wav"));
        reporter.reportError("down");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MtaSDK")) {
            logged.add(item.msg);
        }
        // Page tracking becomes trackBeginPage or trackEndPage, and the record event becomes a
        // custom begin or end KV event with empty properties.
        assertEquals(Arrays.asList("----trackBeginPage----fragment_record", "----trackEndPage----fragment_voice_list",
                "----trackCustomBeginKVEvent----record_voice----{}", "----trackCustomEndKVEvent----record_voice----{}",
                "----trackCustomKVEvent----voices_play----" + new java.util.Properties() {{
                    put("voice_change_name", "v");
                    put("voice_change_type", "男声");
                    put("voice_change_duration", "00:00:02");
                    // The two numbers from the ChangedVoice are joined with a comma under
                    // tempo_and_pitch.
                    put("tempo_and_pitch", "0,-8");
                }}, "----reportError----down"), logged);
    }
}
