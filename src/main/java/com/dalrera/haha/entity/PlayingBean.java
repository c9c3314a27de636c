/*
 * Mutable state of the sound now playing: name, icon, duration text, current time and two playing
 * flags. Only setPlayStatus has a side effect, forwarding the new status to the application
 * singleton's notifyPlayStatus; every other setter just stores its value.
 */
package com.dalrera.haha.entity;

import android.graphics.drawable.Drawable;

import com.dalrera.haha.application.HahaApplication;

/**
 * 当前播放的声音：名字、图标、时长、播放进度和播放状态
 */
public class PlayingBean {
    private String name;
    private Drawable imgIcon;
    private String duration;
    private int currentTime;
    private boolean isPlaying;
    private int playStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getImgIcon() {
        return imgIcon;
    }

    public void setImgIcon(Drawable imgIcon) {
        this.imgIcon = imgIcon;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * 播放状态变化时通知播放监听（MainActivity的播放面板）
     */
    public void setPlayStatus(int playStatus) {
        // The field is stored before notifying, so anything reading getPlayStatus during the
        // notification already sees the new value.
        this.playStatus = playStatus;
        HahaApplication.getInstance().notifyPlayStatus(playStatus);
    }
}
