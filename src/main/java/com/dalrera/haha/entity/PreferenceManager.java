/*
 * Uses the same singleton pattern as MyPreferenceManager over the saveInfo SharedPreferences file,
 * built from the context passed to the first getInstance call. It stores a phone-connection flag
 * and a friend id under its own keys. Because those keys differ from MyPreferenceManager's, the
 * two classes write separate entries in the same file.
 */
package com.dalrera.haha.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;
	// 保存的文件名
	public static final String PREFERENCE_NAME = "saveInfo";
	private static PreferenceManager mPreferencemManager;
	
	private String SHARED_KEY_IS_PHONE_CONNECT = "shared_key_is_phone_connect";
	private String SHARED_KEY_CONNECTION_ID_FRIEND = "shared_key_friend_id";
	
	@SuppressLint("CommitPrefEdits") 
	private PreferenceManager(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// One editor is reused by both setters, and each apply writes asynchronously.
		editor = mSharedPreferences.edit();
	}
	
	/**
	 * Only the first caller's context is used; later calls ignore their argument.
	 */
	public synchronized static PreferenceManager getInstance(Context cxt) {
		if (mPreferencemManager == null) {
			mPreferencemManager = new PreferenceManager(
					cxt);
		}
		return mPreferencemManager;
	}  
	
	/**
	 * 设置当前的手机连接状态
	 * @param isPhoneConnect
	 */
	public void setPhoneConnectStatus(boolean isPhoneConnect){
		editor.putBoolean(SHARED_KEY_IS_PHONE_CONNECT, isPhoneConnect);
		editor.apply();
	}
	/**
	 * 获取手机连接状态
	 * @return 默认为false
	 */
	public boolean getPhoneConnectStatus(){
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_PHONE_CONNECT, false);
	}
	
	/**
	 * 设置好友的id
	 * @param friendId
	 */
	public void setFriendId(String friendId) {
		editor.putString(SHARED_KEY_CONNECTION_ID_FRIEND, friendId);
		editor.apply();
	}
	
	/**
	 * 获取好友id
	 * @return
	 */
	public String getFriendId(){
		return mSharedPreferences.getString(SHARED_KEY_CONNECTION_ID_FRIEND, null);
	}
	
}
