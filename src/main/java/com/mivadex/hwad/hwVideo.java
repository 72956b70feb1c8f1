/*
 * Holds one rewarded ad, created in init, and passes its outcome to a VideoListener. rewardAdShow
 * reports a failure at once when no ad is loaded and starts a new load. Otherwise the reward
 * reaches the listener through onRewarded, and a failed show through onRewardAdFailedToShow.
 */
package com.mivadex.hwad;

import android.app.Activity;
import android.util.Log;

import com.mivadex.hwad.listener.VideoListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

/**
 * Rewarded video. init loads an ad; a show uses the loaded ad, and the next one is loaded when it
 * closes.
 */
public class hwVideo {

    private static final String AD_ID = "hw_reward_slot";
    private static hwVideo instance;
    private RewardAd rewardAd;

    public static hwVideo getInstance() {
        if (instance == null) {
            instance = new hwVideo();
        }
        return instance;
    }

    public void init(Activity activity) {
        rewardAd = new RewardAd(activity, AD_ID);
        loadAd();
    }

    /**
     * Only a successful load is logged. A new load starts when a show finds no ad or when a shown
     * ad closes.
     */
    private void loadAd() {
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                Log.e("hwVideo", "激励视频加载成功");
            }
        });
    }

    public void rewardAdShow(Activity activity, final VideoListener videoListener) {
        if (!rewardAd.isLoaded()) {
            videoListener.onFailed("reward ad not ready");
            loadAd();
            return;
        }
        rewardAd.show(activity, new RewardAdStatusListener() {
            @Override
            public void onRewarded() {
                videoListener.onReward();
            }

            @Override
            public void onRewardAdClosed() {
                loadAd();
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                // A failed show does not reload here; the next rewardAdShow checks isLoaded and
                // loads again if needed.
                videoListener.onFailed("reward ad show failed: " + errorCode);
            }
        });
    }
}
