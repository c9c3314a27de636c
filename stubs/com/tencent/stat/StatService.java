package com.tencent.stat;

import android.app.Application;
import android.content.Context;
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

    public static void registerActivityLifecycleCallbacks(Application application) {
        log("registerActivityLifecycleCallbacks", application.getPackageName());
    }

    public static void reportError(Context context, String error) {
        log("reportError", error);
    }

    public static void reportException(Context context, Throwable error) {
        log("reportException", error);
    }
}
