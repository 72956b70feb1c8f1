package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the HMS native template view: a plain green placeholder with the word "Ad". */
public class NativeView extends TextView {
    public boolean paused;

    public NativeView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(46, 125, 50));
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText("Ad");
    }

    public void pause() {
        paused = true;
    }
}
