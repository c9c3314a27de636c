/*
 * Every tracking call here only logs its event id with its values, seconds or page name through
 * StatService.log; the info argument is ignored and nothing is uploaded, unlike the MTA SDK.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Stand-in for the Tencent MTA statistics SDK (see StatService): reports go to the log only.
 */
public class StatServiceImpl {

    public static void onResume(Context context, StatSpecifyReportedInfo info) {
        StatService.log("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context, StatSpecifyReportedInfo info) {
        StatService.log("onPause", context.getClass().getSimpleName());
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties values, StatSpecifyReportedInfo info) {
        StatService.log("trackCustomKVEvent", eventId, values);
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties values, StatSpecifyReportedInfo info) {
        StatService.log("trackCustomBeginKVEvent", eventId, values);
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties values, StatSpecifyReportedInfo info) {
        StatService.log("trackCustomEndKVEvent", eventId, values);
    }

    public static void trackCustomKVTimeIntervalEvent(Context context, String eventId, Properties values, int seconds, StatSpecifyReportedInfo info) {
        StatService.log("trackCustomKVTimeIntervalEvent", eventId, values, seconds);
    }

    public static void reportQQ(Context context, String uin, StatSpecifyReportedInfo info) {
        StatService.log("reportQQ", uin);
    }

    public static void trackBeginPage(Context context, String pageName, StatSpecifyReportedInfo info) {
        StatService.log("trackBeginPage", pageName);
    }

    public static void trackEndPage(Context context, String pageName, StatSpecifyReportedInfo info) {
        StatService.log("trackEndPage", pageName);
    }
}
