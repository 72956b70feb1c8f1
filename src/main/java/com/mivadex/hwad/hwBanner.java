/*
 * Creates one banner view, loads it, and adds it hidden to the container that hwADMng provides,
 * then only switches its visibility. hwADMng's root view must exist before init, and show and hide
 * need init to have run.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.banner.BannerView;

/**
 * Banner ad in hwADMng's container; hidden until shown.
 */
public class hwBanner {

    private static final String AD_ID = "hw_banner_slot";
    private static hwBanner instance;
    private BannerView bannerView;

    public static hwBanner getInstance() {
        if (instance == null) {
            instance = new hwBanner();
        }
        return instance;
    }

    public void init(Activity activity) {
        bannerView = new BannerView(activity);
        bannerView.setAdId(AD_ID);
        bannerView.loadAd(new AdParam.Builder().build());
        bannerView.setVisibility(View.GONE);
        hwADMng.getInstance().getRootView().addView(bannerView);
    }

    public void show() {
        bannerView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        bannerView.setVisibility(View.GONE);
    }
}
