package com.tencent.stat;

/**
 * Stand-in for the Tencent MTA statistics SDK (see StatService): nothing is sent, so the app key
 * and channel of the reports are not kept.
 */
public class StatSpecifyReportedInfo {

    public void setAppKey(String appKey) {
    }

    public void setInstallChannel(String installChannel) {
    }
}
