/*
 * Writes each call as one line to the Android log under tag MtaSDK, its values joined by "----",
 * and sends nothing, whereas the MTA SDK uploads its reports to its server.
 */
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Tencent MTA statistics SDK: every report is only written to the log
 * (tag "MtaSDK", line "----call----value----value..."), nothing is sent to the server.
 */
public class StatService {
    private static final String TAG = "MtaSDK";

    static void log(String call, Object... values) {
        String line = "----" + call;
        for (Object value : values) {
            line += "----" + value;
        }
        Log.i(TAG, line);
    }

    public static void startStatService(Context context, String appKey, String version) throws MtaSDkException {
        log("startStatService", appKey, version);
    }

    // 页面追踪：每个页面的 resume/pause 都上报
    public static void registerActivityLifecycleCallbacks(Application application) {
        log("registerActivityLifecycleCallbacks", application.getPackageName());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) {
                StatServiceImpl.onResume(activity, null);
            }

            @Override public void onActivityPaused(Activity activity) {
                StatServiceImpl.onPause(activity, null);
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override public void onActivityStarted(Activity activity) {
            }

            @Override public void onActivityStopped(Activity activity) {
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void reportError(Context context, String error) {
        log("reportError", error);
    }

    public static void reportException(Context context, Throwable error) {
        log("reportException", error);
    }
}
