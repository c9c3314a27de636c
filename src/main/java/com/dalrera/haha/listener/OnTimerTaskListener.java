/*
 * Callback interface pairing onRun, which receives an int id, with a no-argument onStop.
 */
package com.dalrera.haha.listener;

/****
 * 每秒计时监听回调
 */
public interface OnTimerTaskListener {

    public void onRun(int id);

    public void onStop();
}
