/*
 * Changes the voice of the recorded source WAV and writes the result to a numbered temp WAV.
 * changeVoice reads the 16-bit samples after the 44-byte header, turns tempo, pitch and rate into
 * a stretch and a resampling factor, runs process, and writes the samples behind a header from
 * AudioRecorderManager.writeWavHeader. process first lengthens or shortens the signal with
 * stretch, which overlaps Hann-windowed frames, then resamples by linear interpolation.
 * saveChangedVoice copies a result beside itself under a new name.
 */
package com.dalrera.haha.entity;

import android.util.Log;

import com.dalrera.haha.Const.FileConst;
import com.dalrera.haha.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 变声：WSOLA变速不变调，再线性插值重采样变调
 */
public class VoiceChangeManager {
    private static final String TAG = "VoiceChangeManager";
    private static VoiceChangeManager mManager;
    //变声临时文件计数
    private int changCount;

    private VoiceChangeManager() {
    }

    public synchronized static VoiceChangeManager getInstance() {
        if (mManager == null) {
            mManager = new VoiceChangeManager();
        }
        return mManager;
    }

    public void setChangCount(int count) {
        changCount = count;
    }

    /**
     * tempo: 速度变化百分比(不变调)，pitch: 半音数(不变速)，rate: 速度和音调一起变化的百分比
     */
    public String changeVoice(int tempo, int pitch, float rate) {
        String path = FileUtil.getRootPath() + FileConst.TARGET_PATH + FileConst.TEMP_CHANGE_NAME + changCount++ + ".wav";
        try {
            ByteBuffer in = ByteBuffer.wrap(readFile(FileUtil.getRootPath() + FileConst.RECORD_SOURCE_FILE))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // Offset 24 is the sample-rate field of a canonical 44-byte WAV header, which the
            // source file is read as having.
            int sampleRate = in.getInt(24);
            short[] src = new short[(in.capacity() - 44) / 2];
            for (int i = 0; i < src.length; i++) {
                src[i] = in.getShort(44 + 2 * i);
            }
            // Semitones to frequency ratio, where 12 semitones double it: pitch 3 gives 2^(3/12),
            // about 1.189.
            double p = Math.pow(2, pitch / 12.0);
            // Final length is source length times stretch / factor, which is length / ((1 +
            // tempo/100)(1 + rate/100)), while pitch scales by factor; e.g. pitch 12 with tempo
            // and rate 0 gives stretch 2 and factor 2, same length, one octave up.
            short[] dst = process(src, sampleRate, p / (1 + tempo / 100.0), p * (1 + rate / 100.0));
            // The buffer starts zeroed, so the first 44 bytes stay blank until writeWavHeader
            // fills them.
            ByteBuffer out = ByteBuffer.allocate(44 + 2 * dst.length).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < dst.length; i++) {
                out.putShort(44 + 2 * i, dst[i]);
            }
            writeFile(path, out.array());
            AudioRecorderManager.writeWavHeader(path, sampleRate);
        } catch (IOException e) {
            Log.i(TAG, "----changeVoice----" + e);
        }
        Log.i(TAG, "----changeVoice----" + path);
        return path;
    }

    //复制到同目录下的 name.wav
    public String saveChangedVoice(String url, String name) {
        // Lands in the same directory as url; an existing file with that name is overwritten.
        String path = new File(url).getParent() + "/" + name + ".wav";
        try {
            writeFile(path, readFile(url));
        } catch (IOException e) {
            Log.i(TAG, "----saveChangedVoice----" + e);
        }
        return path;
    }

    /**
     * 先按stretch倍数伸缩时长(音调不变)，再按factor重采样(时长除以factor，频率乘以factor)
     */
    static short[] process(short[] src, int sampleRate, double stretch, double factor) {
        float[] x = new float[src.length];
        for (int i = 0; i < x.length; i++) {
            x[i] = src[i];
        }
        // Frame size is sampleRate / 50 * 2 with integer division: at 44100 Hz that is 882 * 2 =
        // 1764 samples, about 40 ms.
        float[] y = stretch(x, sampleRate / 50 * 2, stretch);
        // Length truncates: 1000 stretched samples at factor 1.5 give 666 output samples.
        short[] out = new short[(int) (y.length / factor)];
        for (int i = 0; i < out.length; i++) {
            double pos = i * factor;
            int k = (int) pos;
            // Interpolates between neighbours k and k+1; reads past the end return 0 through at,
            // so the last sample blends toward silence.
            double v = at(y, k) + (at(y, k + 1) - at(y, k)) * (pos - k);
            // Clamps to the 16-bit range before narrowing, so loud results clip instead of
            // wrapping around.
            out[i] = (short) Math.max(-32768, Math.min(32767, Math.round(v)));
        }
        return out;
    }

    //WSOLA: 40ms汉宁窗帧，50%重叠，在名义位置附近找与上一帧自然延续最相关的帧
    private static float[] stretch(float[] x, int n, double s) {
        // Hop ho is half a frame for 50% overlap, d (a quarter frame) is how far each side of the
        // nominal input position the search reaches, and len is the target length.
        int ho = n / 2, d = n / 4, len = (int) (x.length * s);
        float[] w = new float[n];
        for (int j = 0; j < n; j++) {
            // With 50% overlap these Hann windows add up to a constant, keeping the level steady
            // across frames.
            w[j] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * j / n));
        }
        // n extra samples of room let the last frame's tail be added without bounds checks before
        // trimming to len.
        float[] y = new float[len + n];
        int prev = -ho;
        // Output frame k starts at k*ho and its nominal input start is k*ho/s; with s = 2 the
        // input is read at half the rate, doubling the duration.
        for (int k = 0; k * ho < len; k++) {
            // nat is where the previously chosen frame would naturally continue, one hop after it.
            int nat = prev + ho, c0 = (int) (k * ho / s), best = c0;
            double max = -Double.MAX_VALUE;
            // The first frame (k == 0) skips the search and starts at c0 = 0.
            for (int c = c0 - d; k > 0 && c <= c0 + d; c++) {
                double xy = 0, yy = 1e-9;
                // Only every eighth sample of the first half frame enters the correlation, cutting
                // work eightfold; yy starts tiny so silence never divides by zero.
                for (int j = 0; j < ho; j += 8) {
                    xy += at(x, c + j) * at(x, nat + j);
                    yy += at(x, c + j) * at(x, c + j);
                }
                // Normalised by the candidate's energy only, since nat's energy is the same for
                // every candidate.
                double r = xy / Math.sqrt(yy);
                if (r > max) {
                    max = r;
                    best = c;
                }
            }
            for (int j = 0; j < n; j++) {
                y[k * ho + j] += at(x, best + j) * w[j];
            }
            prev = best;
        }
        float[] out = new float[len];
        System.arraycopy(y, 0, out, 0, len);
        return out;
    }

    private static float at(float[] a, int i) {
        // Indices outside the array read as silence, letting frames and the search run past either
        // end, including negative starts.
        return i >= 0 && i < a.length ? a[i] : 0;
    }

    private static byte[] readFile(String path) throws IOException {
        RandomAccessFile f = new RandomAccessFile(path, "r");
        byte[] data = new byte[(int) f.length()];
        f.readFully(data);
        f.close();
        return data;
    }

    private static void writeFile(String path, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        out.write(data);
        out.close();
    }
}
