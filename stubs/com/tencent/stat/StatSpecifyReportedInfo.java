package com.tencent.stat;

/** Stand-in for the Tencent MTA statistics SDK (see StatService): app key and channel of the reports. */
public class StatSpecifyReportedInfo {
    private String appKey, installChannel;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }
}
