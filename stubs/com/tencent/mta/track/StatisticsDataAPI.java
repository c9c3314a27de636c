package com.tencent.mta.track;

import android.content.Context;

/** Stand-in for the Tencent MTA statistics SDK (see com.tencent.stat.StatService): visual tracking is not rebuilt. */
public class StatisticsDataAPI {

    public static void instance(Context context) {
    }
}
