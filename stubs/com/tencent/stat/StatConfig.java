package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the Tencent MTA statistics SDK (see StatService): nothing is sent, so the reporting
 * settings change nothing.
 */
public class StatConfig {

    // 没有配置中心，总是返回默认值
    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }

    public static void setAutoExceptionCaught(boolean enable) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setEnableConcurrentProcess(boolean enable) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }

    public static void initNativeCrashReport(Context context, String dir) {
    }

    public static void setCustomUserId(Context context, String userId) {
    }
}
