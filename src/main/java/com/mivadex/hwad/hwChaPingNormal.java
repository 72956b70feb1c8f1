/*
 * Keeps one interstitial ad object bound to the activity passed to init and shows it on request.
 * show reuses that stored activity, so init must come first.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

/**
 * Interstitial ad. init loads an ad; a show uses the loaded ad and loads the next one.
 */
public class hwChaPingNormal {

    private static final String AD_ID = "hw_interstitial_slot";
    private static hwChaPingNormal instance;
    private Activity activity;
    private InterstitialAd interstitialAd;

    public static hwChaPingNormal getInstance() {
        if (instance == null) {
            instance = new hwChaPingNormal();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(AD_ID);
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    public void show() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show(activity);
        } else {
            Log.e("hwChaPingNormal", "插屏未加载");
        }
        // The load runs after every show, even when nothing was loaded, so a call that found no ad
        // still requests one for the next call.
        interstitialAd.loadAd(new AdParam.Builder().build());
    }
}
