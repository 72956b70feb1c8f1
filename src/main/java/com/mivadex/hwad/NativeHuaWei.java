/*
 * Loads native ads through one loader and adds each loaded ad, in a new NativeView, centred over
 * the content of the activity last passed to loadAd. initNative must run first, because loadAd
 * uses the loader it creates. The loaded callback reads the activity field, not initNative's
 * argument, so the ad lands in the latest activity. onPause pauses only the most recently created
 * view.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Native template ad: each loadAd loads an ad and shows it in a template view over the activity.
 */
public class NativeHuaWei {

    private static final String AD_ID = "hw_native_slot";
    private static NativeHuaWei instance;
    private NativeAdLoader nativeAdLoader;
    private Activity activity;
    private NativeView nativeView;

    public static NativeHuaWei getInstance() {
        if (instance == null) {
            instance = new NativeHuaWei();
        }
        return instance;
    }

    public void initNative(Activity activity) {
        nativeAdLoader = new NativeAdLoader(activity, AD_ID, new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                nativeView = new NativeView(NativeHuaWei.this.activity);
                nativeView.setNativeAd(nativeAd);
                // Each loaded ad adds one more view to the activity, and no earlier view is
                // removed here.
                NativeHuaWei.this.activity.addContentView(nativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });
    }

    public void loadAd(Activity activity) {
        this.activity = activity;
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    public void onPause() {
        if (nativeView != null) {
            nativeView.pause();
        }
    }
}
