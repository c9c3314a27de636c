package com.dalrera.haha;

import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.db.VoiceDao;
import com.dalrera.haha.service.PlayingService;
import com.dalrera.haha.utils.FileUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the system does for the app under Robolectric: runs the main looper while background work
 * posts to it, hands started services their intents, and plays files of known length.
 */
public class Host {
    private ServiceController<PlayingService> service;

    public Host() throws Exception {
        // VoiceDao keeps the first context it gets; each test has a new application and data folder.
        Field dao = VoiceDao.class.getDeclaredField("instance"), helper = VoiceDao.class.getDeclaredField("dbHelper");
        dao.setAccessible(true);
        helper.setAccessible(true);
        if (dao.get(null) != null) {
            ((SQLiteOpenHelper) helper.get(dao.get(null))).close();
        }
        dao.set(null, null);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        boolean met = condition.call();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(25);
            idle();
            met = condition.call();
        }
        assertTrue(met);
    }

    /**
     * Hands every intent given to startService to the one PlayingService, as the system would, and
     * returns the file of the last one that starts playing, or null.
     */
    public String runServices() {
        Intent intent;
        String started = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null) {
                service = Robolectric.buildService(PlayingService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
            if (PlayingConst.ACTION_START.equals(intent.getStringExtra(PlayingConst.PARAM_ACTION))) {
                started = intent.getStringExtra(PlayingConst.PARAM_FILE_PATH);
            }
        }
        return started;
    }

    /** Writes a 16-bit mono WAV of a sine tone and returns its path (the recording by default). */
    public static String writeTone(String path, double frequency, double seconds) throws Exception {
        int rate = 44100, n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (10000 * Math.sin(2 * Math.PI * frequency * i / rate)));
        }
        FileUtil.creatRootPath();
        FileOutputStream out = new FileOutputStream(path == null ? FileUtil.getRootPath() + FileConst.RECORD_SOURCE_FILE : path);
        out.write(b.array());
        out.close();
        return path;
    }

    /** Reads a WAV written by the app: {seconds, frequency counted from zero crossings}. */
    public static double[] measure(String path) throws Exception {
        RandomAccessFile f = new RandomAccessFile(path, "r");
        byte[] data = new byte[(int) f.length()];
        f.readFully(data);
        f.close();
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int rate = b.getInt(24), n = b.getInt(40) / 2, crossings = 0;
        for (int i = 1; i < n; i++) {
            if ((b.getShort(42 + 2 * i) < 0) != (b.getShort(44 + 2 * i) < 0)) {
                crossings++;
            }
        }
        double seconds = n / (double) rate;
        return new double[]{seconds, crossings / 2.0 / seconds};
    }
}
