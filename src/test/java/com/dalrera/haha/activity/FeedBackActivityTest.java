/*
 * Checks the feedback screen: whitespace-only text is refused with a toast and the screen stays
 * open. Real text is trimmed, reported and thanked, and the screen then closes. The toolbar back
 * button also closes the screen.
 */
package com.dalrera.haha.activity;

import android.widget.EditText;

import com.dalrera.haha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /** Blank text only asks for feedback; text is reported with the feedback event, thanked for and the screen closes. */
    @Test
    public void submitReportsFeedback() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.et_feedback);
        // Spaces alone count as blank.
        text.setText("  ");
        feedback.findViewById(R.id.btn_post_feedBack).performClick();
        assertEquals("请输入意见或建议后再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        text.setText(" 声音太小 ");
        feedback.findViewById(R.id.btn_post_feedBack).performClick();
        assertEquals("提交成功,感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // The statistics SDK writes each call to logcat under the MtaSDK tag, so the last entry
        // shows what the submit reported.
        assertEquals("----trackCustomKVEvent----btn_feedback----{content_feedback=声音太小}",
                ShadowLog.getLogsForTag("MtaSDK").get(ShadowLog.getLogsForTag("MtaSDK").size() - 1).msg);
    }

    /** The toolbar's back button closes the screen. */
    @Test
    public void backCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Back only finishes the activity; nothing is submitted.
        feedback.findViewById(R.id.btn_toolbar_back).performClick();
        assertTrue(feedback.isFinishing());
    }
}
