/*
 * Turns on the statistics library's automatic capture of uncaught Java exceptions and starts
 * native crash reporting, storing its records under the app's root folder on external storage.
 */
package com.dalrera.third.tencent;

import android.content.Context;
import android.util.Log;

import com.tencent.stat.StatConfig;
import com.dalrera.haha.utils.FileUtil;

/**
 * MTA 崩溃上报：java 异常自动捕获，native 崩溃记录放在应用根目录
 */
public class MTACrashModule {
    private static final String TAG = "MTACrashModule";

    public static void initMtaCrashModule(Context context) {
        Log.i(TAG, "----initMtaCrashModule----" + FileUtil.getRootPath());
        StatConfig.setAutoExceptionCaught(true);
        StatConfig.initNativeCrashReport(context, FileUtil.getRootPath());
    }
}
