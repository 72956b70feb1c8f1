package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

/** Stand-in for the HMS banner: a plain blue placeholder with the word "Ad". */
public class BannerView extends TextView {
    public BannerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(21, 101, 192));
    }

    public void setAdId(String adId) {
    }

    public void loadAd(AdParam param) {
        setText("Ad");
    }
}
