/*
 * Callback interface with two no-argument hooks, onstart and onfinish, for implementers to
 * receive.
 */
package com.dalrera.haha.listener;

public interface OnMP3ConvertListener {
    public abstract void onstart();
    public abstract void onfinish();
}
