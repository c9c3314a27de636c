/*
 * Writes a one-second 440 Hz tone as the recording, then opens VoiceEditActivity with the request
 * MainActivity sends. The tests press presets, arcs, save and back. Each change is processed on
 * the activity's worker and ends in a start intent, which Host relays to the service. The played
 * file is measured for length and frequency. Results are handed back to MainActivity by hand to
 * check which page it shows afterwards.
 */
package com.dalrera.haha.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.Host;
import com.dalrera.haha.R;
import com.dalrera.haha.adpter.ChangedVoicesAdapter;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.IntentUtil;
import com.dalrera.haha.widget.SeekArc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceEditActivityTest {
    /**
     * Holds the one PlayingService that runServices keeps across clicks.
     */
    private Host host;
    private MainActivity main;
    private ViewPager pager;
    /**
     * Kept so the edit activity's result can later be delivered to MainActivity under this
     * request.
     */
    private Intent request;
    private VoiceEditActivity edit;

    @Before
    public void openFromRecordPage() throws Exception {
        host = new Host();
        // A null path writes to the app's recording file, which the editor reads as its source.
        Host.writeTone(null, 440, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpage_fragments);
        // Built by the app's own IntentUtil, so the editor gets the same intent it gets when
        // opened from the record page.
        IntentUtil.startActivityForResult(main, VoiceEditActivity.class, null, 0);
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        edit = Robolectric.buildActivity(VoiceEditActivity.class, request).setup().get();
    }

    private String click(int id) throws Exception {
        edit.findViewById(id).performClick();
        final String[] played = new String[1];
        // Processing happens on a worker thread, so this polls until a start action reaches the
        // service and returns the file it plays.
        Host.waitFor(() -> (played[0] = host.runServices()) != null);
        return played[0];
    }

    /** Each preset plays the recording changed by its tempo and pitch and selects its button; a repeat reuses the file. */
    @Test
    public void presetsChangeAndPlay() throws Exception {
        int[] ids = {R.id.btn_comon, R.id.btn_man, R.id.btn_woman, R.id.btn_quick, R.id.btn_slow};
        // Pairs of {seconds, Hz}. Man lowers by eight semitones, 440 * 2^(-8/12) = 277.2; woman
        // raises by nine, 440 * 2^(9/12) = 740. Quick and slow keep the pitch and scale the length
        // by tempo: 1/1.9 is about 0.53 s and 1/0.3 about 3.33 s.
        double[][] expected = {{1, 440}, {1, 277.2}, {1, 740}, {1 / 1.9, 440}, {1 / 0.3, 440}};
        String[] played = new String[5];
        for (int i = 0; i < 5; i++) {
            played[i] = click(ids[i]);
            double[] measured = Host.measure(played[i]);
            // Both checks allow 3% of the expected value.
            assertEquals(expected[i][0], measured[0], 0.03 * expected[i][0]);
            assertEquals(expected[i][1], measured[1], 0.03 * expected[i][1]);
            // Exactly the pressed preset's button is selected.
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j, edit.findViewById(ids[j]).isSelected());
            }
        }
        // The common preset plays the source recording itself, with no changed copy.
        assertEquals(FileUtil.getRootPath() + FileConst.RECORD_SOURCE_FILE, played[0]);
        // Pressing man again plays the file made the first time.
        assertEquals(played[1], click(R.id.btn_man));
    }

    /** A mode chosen while a change still waits for the worker is the one that plays and stays. */
    @Test
    public void laterModeWinsOverWaitingChange() throws Exception {
        Field field = VoiceEditActivity.class.getDeclaredField("mExecutorService");
        field.setAccessible(true);
        // The activity's own executor, read by reflection, so that a test task can hold it.
        ExecutorService worker = (ExecutorService) field.get(edit);
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks until the latch opens, so the man change submitted next waits behind
        // it.
        worker.submit(() -> {
            hold.await();
            return null;
        });
        edit.findViewById(R.id.btn_man).performClick();
        // Common plays the source file, so it starts while the man change is still queued.
        click(R.id.btn_comon);
        hold.countDown();
        // This waits until the worker has run an empty task queued after the man change.
        worker.submit(() -> null).get();
        Host.idle();
        // The man change finished after common was chosen, yet sent no start action, so common
        // keeps playing.
        assertNull(host.runServices());
        assertTrue(PlayingConst.playingBean.isPlaying());
        assertTrue(edit.findViewById(R.id.btn_comon).isSelected());
    }

    /** Moving an arc shows its value and clears the preset; the change button applies the arcs. */
    @Test
    public void arcsChangeVoice() throws Exception {
        click(R.id.btn_man);
        ((SeekArc) edit.findViewById(R.id.seekArc_pitch)).setProgress(32);
        assertEquals("12", ((TextView) edit.findViewById(R.id.txt_value_pitch)).getText().toString());
        assertFalse(edit.findViewById(R.id.btn_man).isSelected());
        assertEquals(880, Host.measure(click(R.id.btn_voice_change))[1], 20);
    }

    /** Save asks for a name, writes the named file and its row, and the main screen shows the list, refreshed. */
    @Test
    public void saveShowsListOnMainScreen() throws Exception {
        // Saving before any preset has been applied only shows a toast asking for a mode.
        edit.findViewById(R.id.btn_voice_save).performClick();
        assertEquals("请先选择一个模式编辑", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_quick);
        edit.findViewById(R.id.btn_voice_save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_dialog_edit_name);
        name.setText("快");
        dialog.findViewById(R.id.btn_dialog_edit_delete).performClick();
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        assertEquals("请输入名字后再保存", ShadowToast.getTextOfLatestToast());
        name.setText("快");
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        // The file and row are written off the main thread; the activity finishes once that is
        // done.
        Host.waitFor(() -> edit.isFinishing());
        assertTrue(new File(FileUtil.getRootPath() + FileConst.TARGET_PATH + "快.wav").isFile());
        // Robolectric does not carry results between activities, so the edit activity's result
        // code is delivered to MainActivity here.
        shadowOf(main).receiveResult(request, shadowOf(edit).getResultCode(), null);
        Host.idle();
        // A save result switches MainActivity to the list page and refreshes it, putting the new
        // voice first.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = main.findViewById(R.id.rcv_voice_list);
        assertEquals("快", ((ChangedVoicesAdapter) list.getAdapter()).getItem(0).getName());
    }

    /** Back, then yes, returns to the record page and deletes the temporary files. */
    @Test
    public void discardReturnsToRecordPage() throws Exception {
        final String changed = click(R.id.btn_man);
        // The list page is chosen first, so the page-0 check below shows that the discard result
        // moves MainActivity back.
        main.findViewById(R.id.btn_radio_voice_list).performClick();
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(edit).getResultCode(), null);
        assertEquals(0, pager.getCurrentItem());
        // The temporary files are removed asynchronously; the changed file must disappear within
        // Host's five-second wait.
        Host.waitFor(() -> !new File(changed).exists());
    }
}
