/*
 * Callback pair that reports network connectivity being gained or lost.
 */
package com.dalrera.haha.entity;

public interface NetChangeCallBack {
	
	public void onNetConnect();
	
	public void onNetDisconnect();
}
