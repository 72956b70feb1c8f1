package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the HMS Ads Kit's init: keeps the context it is given. */
public class HwAds {
    public static Context context;

    public static void init(Context context) {
        HwAds.context = context;
    }
}
