/*
 * Stand-in for the AdMob SDK (an ad service, not rebuilt here): what its full-screen ads share.
 * A load answers on the main looper with an ad, or with no fill while noFill is set. show() calls
 * showed at once; then, on the main looper, earned (for a rewarded ad, unless closedEarly is set)
 * and dismissed. Each load and show is logged under the tag "AdMob".
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class StandInAd {
    /** Tests alone set these: loads get no fill; a rewarded ad is closed before its reward. */
    public static boolean noFill = false;
    public static boolean closedEarly = false;

    private final String unitId;
    private FullScreenContentCallback callback;

    protected StandInAd(String unitId) {
        this.unitId = unitId;
    }

    protected static <T extends StandInAd> void answer(T ad, AdLoadCallback<T> callback) {
        Log.i("AdMob", "load " + ad);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                Log.i("AdMob", "no fill " + ad);
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                Log.i("AdMob", "loaded " + ad);
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Log.i("AdMob", "show " + this + " over " + activity.getClass().getSimpleName());
        FullScreenContentCallback shown = callback;
        if (shown != null) {
            shown.onAdShowedFullScreenContent();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (rewardListener != null && !closedEarly) {
                Log.i("AdMob", "reward earned " + this);
                rewardListener.onUserEarnedReward(new RewardItem());
            }
            Log.i("AdMob", "dismissed " + this);
            if (shown != null) {
                shown.onAdDismissedFullScreenContent();
            }
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + unitId;
    }
}
