/*
 * Single-method callback interface that hands its implementer an int id through onPlay.
 */
package com.dalrera.haha.listener;

/**
 * 播放开始监听回调
 */
public interface OnPlayingStartListener {

    public void onPlay(int id);
}
