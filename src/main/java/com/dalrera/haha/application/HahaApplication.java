/*
 * Sets up multidex, creates the file root directory, starts the statistics manager, and keeps this
 * Application in a static field reachable through getInstance. It also looks up the current
 * process name and the package's version name and code. Playback status passed to notifyPlayStatus
 * is relayed to a single registered OnPlayingStartListener. getInstance returns null until
 * onCreate has run.
 */
package com.dalrera.haha.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dalrera.haha.listener.OnPlayingStartListener;
import com.dalrera.haha.utils.FileUtil;
import com.dalrera.haha.utils.MyDeviceUtil;
import com.dalrera.third.tencent.MTAStaticsManager;

import java.util.Iterator;
import java.util.List;

public class HahaApplication extends Application {
    private static final String TAG = "QuyinApplication";

    private String userID;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes in secondary dex
        // files can be loaded by the time onCreate and later code run.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup calls below, so anything they reach through getInstance sees this
        // instance.
        mInstance = this;

        //文件保存目录创建
        FileUtil.creatRootPath();

        MTAStaticsManager.getInstance(this).init();

    }

    private void initHuanxin() {

    }


    private static HahaApplication mInstance;

    public static HahaApplication getInstance(){
        return mInstance;
    }


    // 获取ProcessName
    public String getAppName(int pID) {
        // Scans the running processes for the given pid. It returns that process's name, or null
        // when no process matches.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    public String getVersionName(){
        PackageManager mPackageManager = getPackageManager();
        PackageInfo mPackageInfo = null;
        // Stays an empty string when the package lookup fails, so callers get that instead of
        // null.
        String versionName = "";
        try {
            mPackageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            versionName = mPackageInfo.versionName;
            Log.i(TAG,"-------versionName------"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getVersionCode(){
        PackageManager mPackageManager = getPackageManager();
        PackageInfo mPackageInfo = null;
        String versionCode = "";
        try {
            mPackageInfo = mPackageManager.getPackageInfo(getPackageName(), 0);
            // versionCode is an int and is turned into a string by concatenation; the result is an
            // empty string if the lookup fails.
            versionCode = mPackageInfo.versionCode+"";
            Log.i(TAG,"------versionCode--------"+versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public String getUserID() {
        Log.i(TAG,"----userID------"+ MyDeviceUtil.getDeviceId(this));
        // Derives the id from MyDeviceUtil.getDeviceId on each call.
        return MyDeviceUtil.getDeviceId(this);
    }

    public void setUserID(String userID){
        this.userID = userID;
    }


    //------播放起来回调接口-----
    private OnPlayingStartListener playingStartListener;

    /**
     * Holds one listener only; registering another replaces the previous one.
     */
    public void setOnplayingStartListener(OnPlayingStartListener listener){
        this.playingStartListener = listener;
    }

    // Removes the listener only while it is still registered: a restarted MainActivity registers
    // itself before the old one is destroyed.
    public void removeOnplayingStartListener(OnPlayingStartListener listener){
        if(playingStartListener == listener){
            playingStartListener = null;
        }
    }

    /**
     * The status is dropped silently when no listener is registered.
     */
    public void notifyPlayStatus(int playStatus){
        if(playingStartListener != null){
            playingStartListener.onPlay(playStatus);
        }
    }

}
