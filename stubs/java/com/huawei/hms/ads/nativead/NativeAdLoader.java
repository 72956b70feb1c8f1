package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdParam;

/** Stand-in for the HMS native ad loader: each load hands a new ad to the listener at once. */
public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener listener;

    public NativeAdLoader(Context context, String adId, NativeAd.NativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        listener.onNativeAdLoaded(new NativeAd());
    }
}
