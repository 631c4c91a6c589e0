/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): see StandInAd. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
