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
        main.findViewById(R.id.btn_voice_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holding records the fed 1 kHz tone to the recording file, shows time and volume, then opens the editor. */
    @Test
    public void holdRecordsAndOpensEditor() throws Exception {
        new Host();
        final int[] fed = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                LockSupport.parkNanos(10000000);
                for (int i = 0; i < 441; i++) {
                    a[off + i] = (short) (10000 * Math.sin(Math.PI * fed[0]++ / 22.05));
                }
                return 441;
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView time = (TextView) main.findViewById(R.id.txt_voice_record_time);
        View line = main.findViewById(R.id.voicLine);
        touch(main, MotionEvent.ACTION_DOWN);
        shadowOf(line).clearWasInvalidated();
        Host.waitFor(() -> !"00 : 00 : 00".equals(time.getText().toString()));
        assertTrue(shadowOf(line).wasInvalidated());
        touch(main, MotionEvent.ACTION_UP);
        double[] wav = Host.measure(FileUtil.getRootPath() + "/voices/audio/myrecord.wav");
        assertEquals(fed[0], Math.round(wav[0] * 44100));
        assertEquals(1000, wav[1], 10);
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VoiceEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(0, edit.requestCode);
        ShadowAudioRecord.clearSource();
    }

    /** Releasing at once shows the too-short toast and opens nothing. */
    @Test
    public void quickReleaseIsTooShort() throws Exception {
        new Host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        touch(main, MotionEvent.ACTION_DOWN);
        touch(main, MotionEvent.ACTION_UP);
        assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
