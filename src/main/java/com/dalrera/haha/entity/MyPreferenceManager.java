/*
 * Process-wide wrapper around the saveInfo SharedPreferences file, created from the application
 * instance. It stores a phone-connection flag, a friend id and a device UUID. One Editor is
 * created in the constructor and reused by every setter, and each setter applies its change
 * asynchronously. getUUID generates and saves a random UUID the first time it finds none, then
 * returns that same value afterwards.
 */
package com.dalrera.haha.entity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalrera.haha.application.HahaApplication;
import com.dalrera.haha.utils.MyStringUtil;

import java.util.UUID;

public class MyPreferenceManager {
	/**
	 * Static fields written by the constructor. PreferenceManager opens the same file name but
	 * keeps its own static copies and uses different keys.
	 */
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;
	// 保存的文件名
	public static final String PREFERENCE_NAME = "saveInfo";
	private static MyPreferenceManager mPreferencemManager;
	
	private String SHARED_KEY_IS_PHONE_CONNECT = "key_is_phone_connect";
	private String SHARED_KEY_CONNECTION_ID_FRIEND = "key_friend_id";
	private String SHARED_KEY_UUID = "key_uuid";
	
	@SuppressLint("CommitPrefEdits") 
	private MyPreferenceManager(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}
	
	/**
	 * Needs HahaApplication.onCreate to have run, because the instance is built from
	 * HahaApplication.getInstance().
	 */
	public synchronized static MyPreferenceManager getInstance() {
		if (mPreferencemManager == null) {
			mPreferencemManager = new MyPreferenceManager(
					HahaApplication.getInstance());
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
	
	/*
	 * 获取设备的UUID，没取到则随机生成
	 */
	public String getUUID(){
		String uuid = mSharedPreferences.getString(SHARED_KEY_UUID, "");
		if(MyStringUtil.isEmpty(uuid)){
			uuid = UUID.randomUUID().toString();
			editor.putString(SHARED_KEY_UUID, uuid);
			editor.apply();
		}
		return uuid;
	}
}
