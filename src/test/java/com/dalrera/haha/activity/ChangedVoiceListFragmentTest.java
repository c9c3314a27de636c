/*
 * Seeds two one-second 440 Hz voices, both as WAV files and as DAO rows, then opens MainActivity
 * on its voice list page. The tests tap and long-press rows and drive the playing panel. Host
 * relays each service intent the app sends to one real PlayingService, so playback and the panel
 * updates that follow it actually run. The main looper is idled after each step so that posted UI
 * updates land before the asserts.
 */
package com.dalrera.haha.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.Host;
import com.dalrera.haha.R;
import com.dalrera.haha.db.VoiceDao;
import com.dalrera.haha.entity.ChangedVoice;
import com.dalrera.haha.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangedVoiceListFragmentTest {
    /**
     * Kept across the test because its runServices reuses the PlayingService it created first.
     */
    private Host host;
    private MainActivity main;
    private RecyclerView list;
    private View panel;

    @Before
    public void openListOfTwoVoices() throws Exception {
        // Must come before any VoiceDao.getInstance call: it drops the DAO singleton, so the rows
        // below go into this test's database.
        host = new Host();
        for (int i = 1; i <= 2; i++) {
            // Files live under the same TARGET_PATH folder that longPressDeletes checks after
            // deleting v2.
            String url = FileUtil.getRootPath() + FileConst.TARGET_PATH + "v" + i + ".wav";
            Host.writeTone(url, 440, 1);
            // The duration text "00:00:01" matches the one-second tone. Row 2 is added last, so
            // the newest-first list shows it on top.
            VoiceDao.getInstance(RuntimeEnvironment.getApplication())
                    .addVoice(new ChangedVoice("" + i, "男声", "man_unchecked.png", "v" + i, "00:00:01", 0, -8, url));
        }
        // The activity starts on the record page, so the list page has to be chosen by its radio
        // button.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_radio_voice_list).performClick();
        // Idling lets the pager and RecyclerView lay out, so that view holders exist for name().
        Host.idle();
        list = main.findViewById(R.id.rcv_voice_list);
        panel = main.findViewById(R.id.frame_pannel_playing_father);
    }

    private TextView name(int position) {
        // Only laid-out positions have a view holder; any other position makes this throw a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_rcv_voices_name);
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        // The panel's buttons act through startService, so nothing changes until Host hands the
        // intent to the service, and idle then runs its callbacks.
        host.runServices();
        Host.idle();
    }

    /** Newest first; a tap plays, highlights and fills the panel, which pauses, resumes and closes. */
    @Test
    public void tapPlaysWithPanel() throws Exception {
        // v2 was added after v1 and is listed first.
        assertEquals("v2", name(0).getText().toString());
        assertEquals("v1", name(1).getText().toString());
        ((View) name(1).getParent()).performClick();
        host.runServices();
        Host.idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("v1", ((TextView) main.findViewById(R.id.txt_pannel_name)).getText().toString());
        // The panel shows the total with a leading slash, taken from the row's duration text.
        assertEquals("/00:00:01", ((TextView) main.findViewById(R.id.txt_pannel_duration)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.img_pannel_icon)).getDrawable());
        assertEquals(main.getResources().getColor(R.color.color_theme_quyin), name(1).getCurrentTextColor());
        final TextView time = main.findViewById(R.id.txt_pannel_current);
        // The elapsed-time text follows playback progress; Host's media info gives every file 1000
        // ms, so it reaches "00:00:01".
        Host.waitFor(() -> "00:00:01".equals(time.getText().toString()));
        // Three taps: pause, resume, then pause again before the delete button is used.
        tap(R.id.frame_pannel_playing_control);
        assertFalse(PlayingConst.playingBean.isPlaying());
        tap(R.id.frame_pannel_playing_control);
        assertTrue(PlayingConst.playingBean.isPlaying());
        tap(R.id.frame_pannel_playing_control);
        tap(R.id.btn_pannel_delte);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(main.getResources().getColor(R.color.colorBlack), name(1).getCurrentTextColor());
    }

    /** The end of playback hides the panel. */
    @Test
    public void panelHidesWhenPlaybackEnds() {
        ((View) name(0).getParent()).performClick();
        host.runServices();
        Host.idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Moving the looper clock 2 s past the start runs past the 1000 ms length, so the shadow
        // player completes and the panel hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** A long press asks first: no keeps the voice, yes removes its row and file from the list. */
    @Test
    public void longPressDeletes() {
        ((View) name(0).getParent()).performLongClick();
        // Choosing no leaves both rows in the DAO.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_no).performClick();
        assertEquals(2, VoiceDao.getInstance(main).getVoices().size());
        ((View) name(0).getParent()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        // Idle lets the list refresh after the deletion.
        Host.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("v1", name(0).getText().toString());
        assertEquals(1, VoiceDao.getInstance(main).getVoices().size());
        // The newer voice, v2, was the one removed, and its WAV is gone with its row.
        assertFalse(new File(FileUtil.getRootPath() + FileConst.TARGET_PATH + "v2.wav").exists());
    }
}
