package com.mivadex.hwad.listener;

/**
 * Hears how a rewarded video ended: the reward was granted, or the video could not be shown.
 */
public interface VideoListener {

    void onReward();

    void onFailed(String msg);
}
