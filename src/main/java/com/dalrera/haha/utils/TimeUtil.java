/*
 * Formats time for display: seconds as zero-padded hours, minutes and seconds, and the current
 * moment as a compact timestamp.
 */
package com.dalrera.haha.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 秒数转成 时:分:秒，如 65 秒为 "00 : 01 : 05"（withSpace）或 "00:01:05"
     */
    public static String getSecTimerString(int seconds, boolean withSpace) {
        String separator = withSpace ? " : " : ":";
        // Hours never wrap, so 100000 seconds gives "27:46:40"; Locale.US keeps ASCII digits.
        return String.format(Locale.US, "%02d%s%02d%s%02d", seconds / 3600, separator, seconds / 60 % 60, separator, seconds % 60);
    }

    /**
     * 当前时间，精确到毫秒，用作变声文件的id
     */
    public static String getNowTime() {
        // Two ids made within the same millisecond come out equal.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
