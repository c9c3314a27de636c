package com.tencent.stat.common;

import android.util.Log;

/** Stand-in for the Tencent MTA statistics SDK (see com.tencent.stat.StatService): a tagged logger. */
public class StatLogger {
    private final String tag;

    public StatLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
