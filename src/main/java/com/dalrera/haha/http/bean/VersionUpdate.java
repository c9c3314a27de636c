/*
 * Read-only holder for a version check result: download url, memo text and the forced-update flag,
 * kept as a string rather than a number.
 */
package com.dalrera.haha.http.bean;

/**
 * 版本检查接口返回的新版本信息；isForced 为 "2" 时可以下次再说
 */
public class VersionUpdate {
    private String url;
    private String memo;
    private String isForced;

    public String getUrl() {
        return url;
    }

    public String getMemo() {
        return memo;
    }

    public String getIsForced() {
        return isForced;
    }
}
