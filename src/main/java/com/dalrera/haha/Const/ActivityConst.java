/*
 * Integer codes for the app's pages and for the request code used when a scan result returns.
 */
package com.dalrera.haha.Const;

public class ActivityConst {
    public static final int PAGE_CODE_ACTIVITY_WELCOME = 1;
    public static final int PAGE_CODE_ACTIVITY_HOME = 1;
    public static final int PAGE_CODE_ACTIVITY_CONNPHONE = 1;
    public static final int PAGE_CODE_ACTIVITY_FEEDBACK = 1;
    public static final int REQUEST_CODE_SCAN = 0;
}
