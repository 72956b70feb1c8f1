package com.huawei.openalliance.ad.inter;

import android.content.Context;

/** Stand-in for the HMS ad log switch: keeps what it is given. */
public class HiAd {
    private static final HiAd instance = new HiAd();
    public boolean logEnabled;
    public int logLevel;

    public static HiAd getInstance(Context context) {
        return instance;
    }

    public void initLog(boolean enabled, int level) {
        logEnabled = enabled;
        logLevel = level;
    }
}
