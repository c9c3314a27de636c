/*
 * Holds the app id and the ad position IDs for the banner and splash ads.
 */
package com.dalrera.haha.Const;

/**
 * 广告常量
 */

public class TecentAdsConst {
    /**
     * appId 与广告位的 ID
     */
    public static final String BannerPosID = "YOUR_BANNER_POS_ID";
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
    public static final String APPID = "YOUR_APP_ID";
}
