/*
 * Started service that plays one audio file at a time, driven only by intent extras. Each start
 * command carries a source type, a path and an action, which handlePlayAction dispatches. Playback
 * state is published through the shared static PlayingConst.playingBean. startPlay creates a
 * single MediaPlayer lazily and reuses it across starts through reset. playEndOrFail releases and
 * nulls it on completion, error or IO failure, so the next start builds a fresh one.
 */
package com.dalrera.haha.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.dalrera.haha.Const.PlayingConst;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.TimeUtil;

import java.io.File;
import java.io.IOException;

public class PlayingService extends Service {

    private static final String TAG = "VoiceService";

    /**
     * Null until the first start, and null again after playEndOrFail releases it; every use here
     * checks for null first.
     */
    private MediaPlayer mediaPlayer;

    /**
     * These three are overwritten on each start command; a null intent keeps the previous values.
     */
    private String currentFile;
    private String action;

    private String fileSourceType;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may deliver a null intent when it restarts the service; then nothing changes
        // and nothing plays.
        if (intent != null) {
            fileSourceType = intent.getStringExtra(PlayingConst.PARAM_FILE_TYPE);
            currentFile = intent.getStringExtra(PlayingConst.PARAM_FILE_PATH);
            action = intent.getStringExtra(PlayingConst.PARAM_ACTION);
            Log.i(TAG, "---onStartCommand--currentFile-----" + currentFile);
            Log.i(TAG, "---onStartCommand--type-----" + fileSourceType);
            handlePlayAction(action);
        }
        // The default start mode lets the system recreate the service after it is killed, which is
        // when the null intent above arrives.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resume, pause and stop act only on an existing player; with none they do nothing, and
     * handlePlayAction still updates the bean.
     */
    private void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * 处理各种播放的动作
     *
     * @param action
     */
    private void handlePlayAction(String action) {
        // Each branch calls equals on the constant, so a null or unknown action matches nothing
        // and leaves the player and the bean as they were.
        if (PlayingConst.ACTION_START.equals(action)) {
            startPlay(fileSourceType, currentFile);
            // A missing file or a failed prepare plays nothing, and the bean shows the end.
            boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
            PlayingConst.playingBean.setPlaying(playing);
            PlayingConst.playingBean.setPlayStatus(playing ? PlayingConst.STATUS_START : PlayingConst.STATUS_COMPLETED);
        } else if (PlayingConst.ACTION_RESUME.equals(action)) {
            resume();
            PlayingConst.playingBean.setPlaying(true);
            if (mediaPlayer != null) {
                // The position is in milliseconds and is cut to whole seconds, so 65400 ms is
                // stored as 65.
                PlayingConst.playingBean.setCurrentTime(mediaPlayer.getCurrentPosition() / 1000);
            }
            PlayingConst.playingBean.setPlayStatus(PlayingConst.STATUS_RESUME);
        } else if (PlayingConst.ACTION_PAUSE.equals(action)) {
            pause();
            PlayingConst.playingBean.setPlaying(false);
            PlayingConst.playingBean.setPlayStatus(PlayingConst.STATUS_PAUSE);
        } else if (PlayingConst.ACTION_STOP.equals(action)) {
            // stop leaves the player allocated but stopped; the reset in the next startPlay
            // returns it to a usable state.
            stop();
            PlayingConst.playingBean.setPlaying(false);
            PlayingConst.playingBean.setPlayStatus(PlayingConst.STATUS_COMPLETED);
        }
    }

    /**
     * 真正开始播放
     *
     * @param fileName
     */
    private void startPlay(String type, String fileName) {
        // A null or empty path returns before any player is created or reset.
        if (fileName == null || "".equals(fileName)) {
            return;
        }
        // The listeners, volume and looping are set only when a new player is built; later starts
        // reuse them as they are.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.i(TAG, "-1111111111111111-播放完成-------");
                    // Completion releases the player, so a later resume or pause finds none and
                    // does nothing until the next start.
                    playEndOrFail(true);
                    PlayingConst.playingBean.setPlaying(false);
                    PlayingConst.playingBean.setPlayStatus(PlayingConst.STATUS_COMPLETED);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    playEndOrFail(false);
                    PlayingConst.playingBean.setPlaying(false);
                    PlayingConst.playingBean.setPlayStatus(PlayingConst.STATUS_COMPLETED);
                    // Returning true marks the error as handled, so the completion listener is not
                    // called for it as well.
                    return true;
                }
            });

            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
        }
        // reset puts a reused player back into the idle state, because setDataSource is accepted
        // only in that state.
        mediaPlayer.reset();
        try {
            //如果是assets文件夹文件
            if (PlayingConst.TYPE_FILE_SOUNDS.equals(type)) {
                // openFd gives a descriptor with an offset and a length inside the package. It
                // works only for assets stored uncompressed; otherwise it throws an IOException,
                // which the catch below handles.
                AssetFileDescriptor descriptor = getAssets().openFd(fileName);
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
            } else {
                //本地文件不存在则不播放
                if (!FileUtil.isFileExist(fileName)) {
                    // Returning here leaves the player idle with no source, so isPlaying is false
                    // and handlePlayAction reports the status as completed.
                    return;
                }
                mediaPlayer.setDataSource(new File(fileName).getAbsolutePath());
            }
            // prepare is synchronous, so the duration can be read right after it.
            mediaPlayer.prepare();
            // The duration is in milliseconds, cut to whole seconds with a floor of 1: 800 ms
            // gives 0 and then 1, and 125000 ms gives 125.
            int duration = (mediaPlayer.getDuration() / 1000 == 0) ? 1 : mediaPlayer.getDuration() / 1000;
            PlayingConst.playingBean.setDuration(TimeUtil.getSecTimerString(duration, false));
            mediaPlayer.start();
        } catch (IOException e) {
            // Only IOException is caught here; its path releases the player through playEndOrFail.
            e.printStackTrace();
            playEndOrFail(false);
        }
    }

    private void setupMediaPlayer() {
    }

    /**
     * 播放结束 播放失败
     *
     * @param isSuccess
     */
    private void playEndOrFail(boolean isSuccess) {
        // The flag affects only the log line. Both paths stop, release and null the player, so a
        // new one is built on the next start.
        if (isSuccess) {
            Log.i(TAG, "---趣音-播放完成--");
        } else {
            Log.i(TAG, "---趣音-播放失败--");
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
