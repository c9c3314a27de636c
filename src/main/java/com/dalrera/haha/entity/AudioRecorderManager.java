/*
 * Records microphone audio as 44100 Hz 16-bit mono PCM into a WAV file. Calls go setOutputFile,
 * prepare, start, stop, release: start launches a worker thread that streams samples into the file
 * behind a blank 44-byte header, and stop clears the flag, joins the worker and then fills the
 * header from the final file length. The worker and callers share the volatile isRecording flag
 * and the peak amplitude that getMaxAmplitude reads and resets.
 */
package com.dalrera.haha.entity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 录音：44100Hz 16位单声道PCM，写成wav文件
 */
public class AudioRecorderManager {
    private static final String TAG = "AudioRecorderManager";
    private static final int SAMPLE_RATE = 44100;
    private AudioRecord mRecord;
    private String mPath;
    private int mBufSize;
    private Thread mThread;
    private volatile boolean isRecording;
    /**
     * Peak absolute sample value since the last getMaxAmplitude call, raised by the worker thread
     * after each read.
     */
    private volatile int mMaxAmplitude;

    private AudioRecorderManager() {
    }

    //每次返回新的录音器，isCompress为false时录制未压缩的wav
    public static AudioRecorderManager getInstance(boolean isCompress) {
        // The argument is not read; every call builds a fresh recorder that still needs
        // setOutputFile and prepare.
        return new AudioRecorderManager();
    }

    public void setOutputFile(String path) {
        mPath = path;
    }

    public void prepare() {
        // The minimum buffer size is in bytes; writeData halves it for its short buffer so one
        // full read converts into exactly one byte buffer.
        mBufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, mBufSize);
    }

    public void start() {
        isRecording = true;
        mRecord.startRecording();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeData();
            }
        });
        mThread.start();
    }

    //线程中读取采样，先写44字节占位，stop时再写wav头
    private void writeData() {
        short[] buf = new short[mBufSize / 2];
        byte[] bytes = new byte[mBufSize];
        try {
            FileOutputStream out = new FileOutputStream(mPath);
            // Reserves header space so sample data begins at offset 44, where writeWavHeader
            // expects it.
            out.write(new byte[44]);
            while (isRecording) {
                // read can return fewer samples than asked or a negative error code; with n <= 0
                // nothing is converted or written.
                int n = mRecord.read(buf, 0, buf.length);
                int max = mMaxAmplitude;
                for (int i = 0; i < n; i++) {
                    // Little-endian split, low byte first: sample 0x1234 becomes bytes 0x34 then
                    // 0x12.
                    bytes[2 * i] = (byte) buf[i];
                    bytes[2 * i + 1] = (byte) (buf[i] >> 8);
                    max = Math.max(max, Math.abs(buf[i]));
                }
                mMaxAmplitude = max;
                if (n > 0) {
                    out.write(bytes, 0, 2 * n);
                }
            }
            out.close();
        } catch (IOException e) {
            Log.i(TAG, "----writeData----" + e);
        }
    }

    public void stop() {
        isRecording = false;
        try {
            // Joining first ensures the worker has closed the file before its first 44 bytes are
            // rewritten.
            mThread.join();
            mRecord.stop();
            writeWavHeader(mPath, SAMPLE_RATE);
        } catch (Exception e) {
            Log.i(TAG, "----stop----" + e);
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void release() {
        mRecord.release();
        mRecord = null;
    }

    //上次调用以来的最大振幅
    public int getMaxAmplitude() {
        int max = mMaxAmplitude;
        mMaxAmplitude = 0;
        return max;
    }

    //按文件长度写入16位单声道wav头，数据从第44字节开始
    static void writeWavHeader(String path, int rate) throws IOException {
        RandomAccessFile f = new RandomAccessFile(path, "rw");
        // Data length is everything after the header; e.g. an 88244-byte file gives 88200 bytes,
        // half a second at 44100 Hz and 2 bytes per sample.
        int len = (int) f.length() - 44;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF size is 36 plus data length; format 1 is PCM with 1 channel, byte rate rate*2 and
        // block align 2 for 16-bit mono.
        b.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len);
        f.write(b.array());
        f.close();
    }
}
