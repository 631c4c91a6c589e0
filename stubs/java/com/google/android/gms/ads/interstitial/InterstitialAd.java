/* Stand-in for the AdMob SDK (an ad service, not rebuilt here): see StandInAd. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

public class InterstitialAd extends StandInAd {
    private InterstitialAd(String unitId) {
        super(unitId);
    }

    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answer(new InterstitialAd(unitId), callback);
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
