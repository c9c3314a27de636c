/*
 * Emptiness check that treats null, the empty string and the literal text "null" as empty;
 * whitespace is not empty.
 */
package com.dalrera.haha.utils;

public class MyStringUtil {
    private static final String TAG = "CaptureActivity";

    /**
     * 判断字符串是否为空（null、空串或"null"）
     */
    public static boolean isEmpty(String content) {
        if (null == content || "".equals(content) || "null".equals(content)) {
            return true;
        }
        return false;
    }
}
