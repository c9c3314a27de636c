/*
 * Callback interface with two no-argument hooks that bracket one processing run.
 */
package com.dalrera.haha.listener;

/**
 * 变声处理监听回调
 */
public interface OnVoiceChangeListener {
    public abstract void onProcessStart();

    public abstract void onProcessFinish();
}
