/*
 * Initializes the Google Mobile Ads SDK, then loads and shows one interstitial and a small array
 * of rewarded ads, and also opens store pages and URLs. init must run first because every load and
 * show uses the stored activity. startReloadLoop loads slot 0 and then checks every 30 seconds
 * whether slot 1 is older than 30 minutes. showRewarded checks readiness, which may itself start
 * loads, and then shows the lowest ready slot on the UI thread. Showing an ad pauses the loop.
 * Dismissal reports to the registered RewardCallback, resumes the loop, reloads the slot and bumps
 * the stored ad counters.
 */
package com.fennotor.admob_ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fennotor.FennoTorSdk;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AdsHelper {

    public static Context context;
    public static Activity activity;

    /**
     * Set true when a full-screen ad appears and false when it is dismissed;
     * AppRestartOpenManager.onStart reads it to skip the app-open ad, then clears it.
     */
    public static boolean adShowing = false;

    public final static String APP_OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

    public final static String INTERSTITIAL_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public final static String REWARDED_AD_UNIT_ID = "YOUR_REWARDED_AD_UNIT_ID";

    private static InterstitialAd interstitialAd;
    private static RewardCallback rewardCallback;
    private static Handler handler;
    private static Runnable reloadRunnable;

    /**
     * One entry per rewarded slot; null means the slot is empty or currently reloading.
     */
    private static RewardedAd[] rewardedAds = new RewardedAd[AdConfig.REWARDED_AD_UNIT_IDS.length];
    /**
     * Set only by the earned-reward listener passed to show; at dismissal it picks onSuccess or
     * onFailed.
     */
    private static boolean rewardEarned = false;
    public static void setRewardCallback(RewardCallback callback) {
        AdsHelper.rewardCallback = callback;
    }

    public static boolean[] loadingFlags = new boolean[4];

    /**
     * The context must be an Activity, since it is cast and kept as activity for all later loads
     * and shows.
     */
    public static void init(Context context) {
        AdsHelper.context = context;
        activity = (Activity) AdsHelper.context;

        MobileAds.initialize(AdsHelper.context, (status) -> {
            onInitialized(status);
        });

    }

    private static void onInitialized(InitializationStatus status) {
        // 在这里，你可以进行初始化后的操作，例如加载广告，准备视频等。
    }

    public static void loadInterstitial() {
        loadInterstitialAt(0);
    }
    /**
     * The index is ignored; every load writes the single interstitialAd field, so a newer ad
     * replaces an older one and a failed load clears it.
     */
    public static void loadInterstitialAt(int index) {
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                interstitialAd = loadedAd;
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * The full-screen callback is attached before show so its shown and dismissed events reach
     * this code.
     */
    public static void showInterstitial(int index) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    adShowing = false;
                    // A new interstitial is requested right after dismissal so the next show can
                    // have one ready.
                    loadInterstitialAt(0);

                    int adCount = 0;
                    // ad_times is a persistent counter shared by interstitial and rewarded
                    // dismissals; for example, a stored 4 becomes 5, which is saved and reported
                    // as an event.
                    adCount = Cocos2dxHelper.getIntegerForKey("ad_times", 0);

                    adCount = adCount + 1;

                    Cocos2dxHelper.setIntegerForKey("ad_times", adCount);

                    //分析全屏的播放次数
                    FennoTorSdk.envents("ad_times", "ad_times", adCount);

                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("TAG", "The ad failed to show.");
                }

                public void onAdShowedFullScreenContent() {
                    // An InterstitialAd shows only once, so the reference is dropped as soon as it
                    // appears.
                    interstitialAd = null;
                    adShowing = true;
                    Log.d("TAG", "The ad was shown.");
                }
            });
            interstitialAd.show(activity);
        } else {
            // With no ad loaded, a show request only starts a load, and the caller has to ask
            // again later.
            loadInterstitialAt(0);
            AdLog.log("TAG", "The interstitial wasn't loaded yet.");
        }
    }
    public static boolean isInterstitialLoaded(int index) {

        return interstitialAd!=null;
    }

    /**
     * Slot 0 is loaded on every call, but the handler and runnable are created only once, so
     * repeated calls never start a second loop; new Handler() binds to the calling thread's
     * Looper.
     */
    public static void startReloadLoop() {
        loadRewardedAd(0);

        if (handler == null) {
            handler = new Handler();
            reloadRunnable = new Runnable() {
                @Override
                public void run() {
                    // lastRewardedLoadTime starts at 0, so the first tick after 50 ms reloads slot
                    // 1 at once; afterwards the slot is refreshed once its last load is more than
                    // 1,800,000 ms old. The refresh is skipped while any load is in flight,
                    // because rewardedLoading covers all slots.
                    if (System.currentTimeMillis() - AdConfig.lastRewardedLoadTime > 30 * 60 * 1000 && !AdConfig.rewardedLoading && reloadEnabled) {
                        rewardedAds[1] = null;
                        Log.e("----循环", "广告过期重新加载");
                        loadRewardedAd(1);
                    }
                    if (reloadEnabled) {
                        // The loop reschedules itself every 30 s while enabled; once disabled it
                        // ends until resumeReloadLoop posts it again.
                        handler.postDelayed(this, 30000); // 再次调度
                    } else {
                        handler.removeCallbacks(reloadRunnable); // 取消任务
                    }
                }
            };
            handler.postDelayed(reloadRunnable, 50); // 立即开始
        }
    }
    /**
     * Cleared while a rewarded ad is on screen so the loop does not replace a slot during the
     * show.
     */
    private static boolean reloadEnabled = true; // 控制循环开关
    public static void stopReloadLoop() {
        reloadEnabled = false;
    }
    public static void resumeReloadLoop() {
        if (!reloadEnabled) {
            reloadEnabled = true;
            // Must come after startReloadLoop, which creates handler and reloadRunnable. A tick
            // still queued from before the stop is dropped, so only one loop runs.
            handler.removeCallbacks(reloadRunnable);
            handler.postDelayed(reloadRunnable, 50);
        }
    }
    /**
     * num must be a valid index into both rewardedAds and rewardedReady. Every slot requests the
     * same REWARDED_AD_UNIT_ID.
     */
    public static void loadRewardedAd(int num) {

        AdLog.log("-----", "createAndLoadRewardedAd" + num);
        // The slot is emptied first so readiness checks treat it as unavailable until a callback
        // arrives.
        rewardedAds[num] = null;
        // This one flag is shared across slots and is cleared by whichever load callback finishes
        // first.
        AdConfig.rewardedLoading = true;
        RewardedAd.load(activity, REWARDED_AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                handleLoaded(rewardedAd);
            }

            public void onAdFailedToLoad(@NonNull LoadAdError loadError) {
                AdConfig.rewardedReady[num] = false;
                AdConfig.rewardedLoading = false;
            }

            public void handleLoaded(@NonNull RewardedAd loadedAd) {
                rewardedAds[num] = loadedAd;

                AdConfig.rewardedReady[num] = true;
                AdConfig.rewardedLoading = false;

                Log.d("-----", "Ad was loaded."+num);

                // Only slot 1's load time is recorded, because that is the slot the reload loop
                // ages; slot 0 is reloaded only after it has been shown.
                if (num==1){
                    AdConfig.lastRewardedLoadTime = System.currentTimeMillis();
                }

            }

        });
    }

    /**
     * Returns true if any slot holds an ad flagged ready. As a side effect, it queues at most one
     * load per call, on the UI thread, for a slot that is not ready. Example: slot 0 ready, slot 1
     * empty, nothing loading gives true and queues a load of slot 1.
     */
    public static Boolean checkRewardedReady() {
        boolean isReady = false;
        for (int i = 0; i < AdConfig.REWARDED_AD_UNIT_IDS.length; i++) {
            if (rewardedAds[i] != null && AdConfig.rewardedReady[i]) {
                isReady = true;
            } else if (!AdConfig.rewardedLoading) {
                // The flag is raised before posting so the rest of this loop queues no second
                // load.
                AdConfig.rewardedLoading = true;
                int index = i;
                activity.runOnUiThread(() -> retryRewardedLoad(index));
            }
        }
        return isReady;
    }


    private static void retryRewardedLoad(int index) {
        loadRewardedAd(index);
    }

    public static void showRewarded() {
        if(checkRewardedReady()) {
            // The ad is chosen later, on the UI thread, so a slot consumed in between is simply
            // skipped.
            activity.runOnUiThread(() -> showFirstReadyRewarded());
        }
    }

    private static void showFirstReadyRewarded() {
        for (int i = 0; i < AdConfig.REWARDED_AD_UNIT_IDS.length; i++) {
            if (rewardedAds[i] != null && AdConfig.rewardedReady[i]) {
                showRewardedAt(i);
                break;
            }
        }
    }

    private static void showRewardedAt(int index) {
        if (rewardedAds[index] != null) {


            // Cleared so that a reward from an earlier show cannot count for this one.
            rewardEarned = false;
            // Marked not ready before showing so that a second showRewarded cannot pick the same
            // ad.
            AdConfig.rewardedReady[index] = false;

            // The loop stays paused until the ad fails to show or is dismissed, and each of those
            // paths resumes it.
            stopReloadLoop();

            rewardedAds[index].setFullScreenContentCallback(new FullScreenContentCallback() {
                public void onAdShowedFullScreenContent() {
                    rewardEarned = false;
                    adShowing = true;
                }

                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d("-----onAdFailedToShowFullScreenContent", adError.toString()+ ","+index);
                    resumeReloadLoop();
                }

                public void onAdDismissedFullScreenContent() {
                    // rewardCallback must have been set through setRewardCallback before any
                    // rewarded ad is dismissed.
                    if (rewardEarned) {
                        rewardCallback.onSuccess("video");
                    } else {
                        rewardCallback.onFailed("video");
                    }
                    rewardEarned = false;
                    adShowing = false;
                    resumeReloadLoop();

                    // The shown slot is refilled; for slot 1, a successful load also resets the
                    // age used by the reload loop.
                    loadRewardedAd(index);

                    //所有视频次数
                    int adCount = 0;
                    adCount = Cocos2dxHelper.getIntegerForKey("ad_times", 0);

                    adCount = adCount + 1;

                    Cocos2dxHelper.setIntegerForKey("ad_times", adCount);

                    //分析全屏的播放次数
                    FennoTorSdk.envents("ad_times", "ad_times", adCount);

                    //视频奖励次数
                    adCount = Cocos2dxHelper.getIntegerForKey("ad_reward_times", 0);

                    adCount = adCount + 1;

                    Cocos2dxHelper.setIntegerForKey("ad_reward_times", adCount);

                    //分析全屏的播放次数
                    FennoTorSdk.envents("ad_reward_times", "ad_reward_times", adCount);

                }
            });

            rewardedAds[index].show(activity, new OnUserEarnedRewardListener() {
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    rewardEarned = true;
                }
            });
        } else {
            AdLog.log("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    public static void toggleExitView() {
        ExitView.toggleVisibility();
    }

    public static void rateApp() {
        // Opens this app's own store page through the market scheme; if no app handles it, the
        // exception is swallowed and nothing happens.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        if (uri != null) {
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    public static void openFarm3Game() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.farmharvestpop&referrer=utm_source%3Dfarmharvest3");
        AdLog.log("---newGame", "to farm3 = " + uri);
        if (uri != null) {
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * A null or empty url does nothing. This starts the activity through context, which init sets
     * to the same object as activity.
     */
    public static void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
