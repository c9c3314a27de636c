/*
 * Checks that MainActivity's radio buttons and pager stay in step both ways. Returning to page 0
 * sends a pause action to the playing service. The toolbar feedback button opens FeedBackActivity.
 */
package com.dalrera.haha.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.Host;
import com.dalrera.haha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The radio buttons and swiping switch pages and keep each other in step; page 0 pauses playback. */
    @Test
    public void pagesSwitch() throws Exception {
        new Host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpage_fragments);
        RadioGroup menu = (RadioGroup) main.findViewById(R.id.rg_meau);
        main.findViewById(R.id.btn_radio_voice_list).performClick();
        // The voice list button selects page 1, and the record button page 0.
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.btn_radio_recording).performClick();
        assertEquals(0, pager.getCurrentItem());
        while (shadowOf(main).getNextStartedService() != null) ;
        // A smooth scroll completes only on the main looper, so idling is what lets the
        // page-change listener move the radio check.
        pager.setCurrentItem(1, true);
        Host.idle();
        assertEquals(R.id.btn_radio_voice_list, menu.getCheckedRadioButtonId());
        pager.setCurrentItem(0, true);
        Host.idle();
        assertEquals(R.id.btn_radio_recording, menu.getCheckedRadioButtonId());
        // Reaching page 0 by swiping sends PlayingConst.ACTION_PAUSE to the service.
        assertEquals(PlayingConst.ACTION_PAUSE, shadowOf(main).getNextStartedService().getStringExtra(PlayingConst.PARAM_ACTION));
    }

    /** The toolbar's feedback button opens the feedback screen. */
    @Test
    public void feedbackButtonOpensFeedback() throws Exception {
        new Host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_bar_feedback).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
    }
}
