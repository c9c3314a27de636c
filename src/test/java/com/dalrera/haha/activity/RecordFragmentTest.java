/*
 * Replaces the microphone with a generated 1 kHz tone and drives the record button with raw touch
 * events. The tests then measure the WAV the app writes, using Host.measure for its length and
 * frequency. Holding and releasing records the tone and opens VoiceEditActivity for a result. A
 * cancelled press or pausing the activity also stops recording and writes the file. A release with
 * no recording in between only shows the too-short toast.
 */
package com.dalrera.haha.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalrera.haha.Host;
import com.dalrera.haha.R;
import com.dalrera.haha.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private static void touch(MainActivity main, int action) {
        // The touch goes to the button itself, at (0, 0) with zero times; only the action matters
        // to these tests.
        main.findViewById(R.id.btn_voice_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Feeds the microphone a 1 kHz tone in real time and returns the count of samples fed. */
    private static int[] feedTone() {
        // A one-element array, so the anonymous source can count samples and the test can read the
        // total afterwards.
        final int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                // Each read blocks for 10 ms and returns 441 samples, which is 10 ms at 44100 Hz,
                // so audio arrives at the real rate.
                LockSupport.parkNanos(10000000);
                for (int i = 0; i < 441; i++) {
                    // Since sin(pi*k/22.05) = sin(2*pi*1000*k/44100), each sample is a 1000 Hz
                    // sine at amplitude 10000.
                    a[off + i] = (short) (10000 * Math.sin(Math.PI * fed[0]++ / 22.05));
                }
                return 441;
            }
        });
        return fed;
    }

    /** Holding records the fed 1 kHz tone to the recording file, shows time and volume, then opens the editor. */
    @Test
    public void holdRecordsAndOpensEditor() throws Exception {
        new Host();
        final int[] fed = feedTone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView time = (TextView) main.findViewById(R.id.txt_voice_record_time);
        View line = main.findViewById(R.id.voicLine);
        touch(main, MotionEvent.ACTION_DOWN);
        // Cleared after the press, so wasInvalidated reflects only redraws of the volume line made
        // while recording.
        shadowOf(line).clearWasInvalidated();
        // The timer leaving zero shows that recording is under way.
        Host.waitFor(() -> !"00 : 00 : 00".equals(time.getText().toString()));
        assertTrue(shadowOf(line).wasInvalidated());
        touch(main, MotionEvent.ACTION_UP);
        double[] wav = Host.measure(FileUtil.getRootPath() + "/voices/audio/myrecord.wav");
        // The file length in samples, seconds times 44100, must equal every sample fed, so none
        // were dropped or duplicated.
        assertEquals(fed[0], Math.round(wav[0] * 44100));
        // Measured from zero crossings, within 10 Hz of the fed tone.
        assertEquals(1000, wav[1], 10);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VoiceEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is opened with request code 0.
        assertEquals(0, edit.requestCode);
        // The source is cleared so later tests do not read this tone.
        ShadowAudioRecord.clearSource();
    }

    /** A press that a parent cancels, or that the screen's pause ends, stops recording and writes the file. */
    @Test
    public void cancelOrPauseStopsRecording() throws Exception {
        new Host();
        feedTone();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView time = (TextView) main.findViewById(R.id.txt_voice_record_time);
        String file = FileUtil.getRootPath() + "/voices/audio/myrecord.wav";
        touch(main, MotionEvent.ACTION_DOWN);
        Host.waitFor(() -> !"00 : 00 : 00".equals(time.getText().toString()));
        touch(main, MotionEvent.ACTION_CANCEL);
        // The file was written when the press was cancelled and covers the time recorded before
        // the timer moved.
        assertTrue(Host.measure(file)[0] > 0.9);
        assertEquals(VoiceEditActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        touch(main, MotionEvent.ACTION_DOWN);
        // After about 300 ms of a second recording, pausing the activity must stop it, leaving a
        // file longer than 0.2 s.
        Thread.sleep(300);
        controller.pause();
        assertTrue(Host.measure(file)[0] > 0.2);
        ShadowAudioRecord.clearSource();
    }

    /** Releasing at once shows the too-short toast and opens nothing. */
    @Test
    public void quickReleaseIsTooShort() throws Exception {
        // No tone source is set here: releasing straight after the press is enough to hit the
        // too-short path.
        new Host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(main, MotionEvent.ACTION_DOWN);
        touch(main, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
