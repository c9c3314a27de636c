package com.tencent.stat;

import android.content.Context;

/**
 * Stand-in for the Tencent MTA statistics SDK (see StatService): the settings are only kept.
 */
public class StatConfig {
    private static boolean autoExceptionCaught, debugEnable, smartReporting, concurrentProcess;
    private static StatReportStrategy sendStrategy;
    private static int sendPeriodMinutes;
    private static String nativeCrashDir, customUserId;

    // 没有配置中心，总是返回默认值
    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setEnableSmartReporting(boolean enable) {
        smartReporting = enable;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        sendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void initNativeCrashReport(Context context, String dir) {
        nativeCrashDir = dir;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }
}
