/*
 * Callback interface with three no-argument hooks, one for each named update outcome.
 */
package com.dalrera.haha.listener;

/**
 * 版本更新监听回调
 */
public interface OnVersionUpdateListener {

    public void onNextTime();

    public void onFailure();

    public void onStorageUnwriteable();
}
