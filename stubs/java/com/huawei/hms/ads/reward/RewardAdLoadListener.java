package com.huawei.hms.ads.reward;

/** Stand-in for the HMS reward ad's load listener. */
public interface RewardAdLoadListener {
    void onRewardedLoaded();
}
