package com.fennotor.admob_ads;

/** How a rewarded video ended: watched to its reward, or closed before it. */
public interface RewardCallback {
    void onSuccess(String s);

    void onFailed(String s);
}
