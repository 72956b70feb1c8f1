/*
 * Manages the game's ad formats through one shared instance. initOnApplication sets up the ads SDK
 * from the Application. init, run from the platform startup chain, adds a bottom-centred banner
 * container to the activity and initialises the video, interstitial, banner and native-template
 * managers. Until init has finished, each show, hide or pause method only logs, or reports failure
 * to the video listener. showBanner is rate-limited by a flag that a delayed handler message
 * resets 31 seconds after each show.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.mivadex.hwad.listener.VideoListener;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.openalliance.ad.inter.HiAd;

public class hwADMng {

    public static hwADMng instance = null;
    public boolean switchOn = false;

    public static hwADMng getInstance() {
        if (instance == null) {
            instance = new hwADMng();
        }
        return instance;
    }

    /**
     * Gives the Application to the ads SDK and the HMS utility; kept apart from init, which needs
     * an Activity.
     */
    public void initOnApplication(Application application) {
        HwAds.init(application);
        HuaweiMobileServicesUtil.setApplication(application);
    }


    /**
     * Set at the end of init and checked by every show, hide and pause method; it is never
     * cleared, and init has no guard, so a second init call repeats all component setup.
     */
    private boolean initEnd = false;

    public void init(Activity activity) {
        // Gravity 1 docks the shared banner container at the bottom centre.
        initBannerView(1, activity);

        // 初始化激励视频
        hwVideo.getInstance().init(activity);

        // 初始化插屏
        hwChaPingNormal.getInstance().init(activity);

        // 初始化banner
        hwBanner.getInstance().init(activity);

        // 初始化原生模板
        NativeHuaWei.getInstance().initNative(activity);

        HiAd.getInstance(activity).initLog(true,4);

        initEnd = true;
    }

    /**
     * Full-width, wrap-content container laid over the activity's content and exposed through
     * getRootView.
     */
    private FrameLayout view_root_banner;

    public FrameLayout getRootView() {
        return view_root_banner;
    }


    /**
     * Gravity 1 docks the container at bottom centre and 0 at top centre; other values keep the
     * default gravity. The first call creates the container and adds it to the activity. Later
     * calls only replace its layout params, so it stays attached to the first activity. Either way
     * it is made non-focusable and non-clickable.
     */
    private void initBannerView(int gravity, Activity activity) {
        if (view_root_banner == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view_root_banner = new FrameLayout(activity);
            view_root_banner.bringToFront();
            if (gravity == 1) {
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else if (gravity == 0) {
                layoutParams.topMargin = 0;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            activity.addContentView(view_root_banner, layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (gravity == 1) {
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            } else if (gravity == 0) {
                layoutParams.topMargin = 0;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            }
            view_root_banner.setLayoutParams(layoutParams);
        }
        view_root_banner.setFocusable(false);
        view_root_banner.setClickable(false);
    }


    //显示视频
    public void showVideo(Activity activity, VideoListener videoListener) {
        // Before init the listener gets onFailed("not init") at once instead of a video.
        if (initEnd) {
            //初始化成功、展示视频
            hwVideo.getInstance().rewardAdShow(activity, videoListener);
        } else {
            //初始化失败,报错
            videoListener.onFailed("not init");
        }
    }

    //显示插屏
    public void showChaPingNormal() {
        if (initEnd) {
            //初始化成功、展示插屏
            hwChaPingNormal.getInstance().show();
        } else {
            //初始化失败
            Log.e("hwADMng", "showChaPingNormal error not init ");
        }
    }

    //显示自己的banner
    public void showBanner() {
        if (initEnd) {
            // A show goes through only while canShowBanner is true. It then clears the flag and
            // queues message 1 for 31 s later, so any show inside that window is only logged.
            if (canShowBanner) {
                //初始成功，展示自己的banner
                Log.e("hwADMng", "showBanner start");
                canShowBanner = false;
                bannerHandler.sendEmptyMessageDelayed(1, 31000);
                hwBanner.getInstance().show();
            } else {
                Log.e("hwADMng", "showBanner error 时间限制30秒 ");
            }
        } else {
            //初始失败
            Log.e("hwADMng", "showBanner error not init ");
        }
    }


    //隐藏自己的banner
    public void hideBanner() {
        if (initEnd) {
            //初始成功，隐藏自己的banner
            hwBanner.getInstance().hide();
        } else {
            //初始失败
            Log.e("hwADMng", "hideBanner error not init ");
        }
    }

    /**
     * Cleared by showBanner and set back by bannerHandler; it starts true so the first show after
     * init goes through.
     */
    private boolean canShowBanner = true;
    /**
     * Reads nothing from the message, so any message delivered here re-enables banners.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("hwADMng", "可以再次显示banner");
            canShowBanner = true;
        }
    };


    //显示原生模板
    public void showChaPingNative(Activity activity) {
        if (initEnd) {
            NativeHuaWei.getInstance().loadAd(activity);
        } else {
            Log.e("hwADMng", "showChaPingNative error not init ");
        }
    }

    //原生模板 onpause事件
    public void onPause() {
        // Forwards the pause only to the native-template manager; the video, interstitial and
        // banner managers get no pause call here.
        if (initEnd) {
            NativeHuaWei.getInstance().onPause();
        } else {
            Log.e("hwADMng", "showChaPingNative error not init ");
        }
    }

}
