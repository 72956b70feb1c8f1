package com.huawei.hms.ads.nativead;

/** Stand-in for an HMS native ad. */
public class NativeAd {
    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
