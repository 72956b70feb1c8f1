package com.huawei.hms.ads.reward;

/** Stand-in for the HMS reward ad's status listener. */
public interface RewardAdStatusListener {
    void onRewarded();

    void onRewardAdClosed();

    void onRewardAdFailedToShow(int errorCode);
}
