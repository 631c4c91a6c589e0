/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): see StandInAd. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

public class RewardedAd extends StandInAd {
    private RewardedAd(String unitId) {
        super(unitId);
    }

    /**
     * Context and request are ignored, and nothing is fetched, unlike the SDK, which requests an
     * ad.
     */
    public static void load(Context context, String unitId, AdRequest request, RewardedAdLoadCallback callback) {
        answer(new RewardedAd(unitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
