/*
 * Drives the ad flows through the static FennoTorSdk calls the game makes. It checks the Android
 * log (AdMob for loads and shows, Game for engine callbacks, ----- for rewarded reloads), the
 * engine's key-value store and started activities. Counters are compared with the value read
 * before the call. Loop tests move time by setting AdConfig.lastRewardedLoadTime and advancing the
 * main looper, and comeBack leaves the app and comes back to it.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennotor.admob_ads.AdConfig;
import com.gameone.sweetcandy.candyblast.free.R;
import com.google.android.gms.ads.StandInAd;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends GameTestBase {
    private static final String INTERSTITIAL = "InterstitialAd YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String APP_OPEN = "AppOpenAd YOUR_APP_OPEN_AD_UNIT_ID";
    private static final String DEVELOPER_PAGE = "https://play.google.com/store/apps/dev?id=0000000000000000000";

    @Test
    public void interstitialShowsThenReloadsAndCountsTheShow() {
        int adTimes = engineStore().getInt("ad_times", 0);
        FennoTorSdk.showInters(0);
        assertTrue(logged("AdMob", "show " + INTERSTITIAL + " over AppActivity"));
        // The ad is used up at once; settle lets its replacement load.
        assertFalse(FennoTorSdk.hasInters(0));
        settle();
        assertEquals(adTimes + 1, engineStore().getInt("ad_times", 0));
        // The event carries the new total: a stored 4 is logged as ad_times=5.
        assertTrue(logged("AppsFlyer", "ad_times {ad_times=" + (adTimes + 1) + "}"));
        assertTrue(FennoTorSdk.hasInters(0));
    }

    @Test
    public void interstitialWithoutFillShowsNothingAndStartsALoad() {
        // With noFill set the load ends without an ad, so hasInters stays false.
        StandInAd.noFill = true;
        FennoTorSdk.loadInters(0);
        settle();
        assertFalse(FennoTorSdk.hasInters(0));
        // Cleared so the load asserted below must come from showInters itself, not from loadInters
        // above.
        ShadowLog.clear();
        FennoTorSdk.showInters(0);
        assertTrue(logged("AdMob", "load " + INTERSTITIAL));
        assertFalse(ShadowLog.getLogsForTag("AdMob").stream().anyMatch(item -> item.msg.startsWith("show")));
    }

    @Test
    public void rewardedVideoWatchedToTheEndRewardsTheGame() {
        int adTimes = engineStore().getInt("ad_times", 0);
        int rewardTimes = engineStore().getInt("ad_reward_times", 0);
        assertTrue(FennoTorSdk.hasVideo(0));
        FennoTorSdk.showVideo(0);
        settle();
        // A first argument of 1 reports the reward earned; closing early gives 0.
        assertTrue(logged("Game", "VideoCallBack(1, 1)"));
        assertEquals(adTimes + 1, engineStore().getInt("ad_times", 0));
        assertEquals(rewardTimes + 1, engineStore().getInt("ad_reward_times", 0));
        assertTrue(logged("AppsFlyer", "ad_reward_times {ad_reward_times=" + (rewardTimes + 1) + "}"));
        assertTrue(FennoTorSdk.hasVideo(0));
    }

    @Test
    public void rewardedVideoClosedEarlyTellsTheGameItFailed() {
        int rewardTimes = engineStore().getInt("ad_reward_times", 0);
        StandInAd.closedEarly = true;
        FennoTorSdk.showVideo(0);
        settle();
        assertTrue(logged("Game", "VideoCallBack(0, 1)"));
        assertFalse(logged("Game", "VideoCallBack(1, 1)"));
        // The counter still rises without a reward, so it counts rewarded shows, not rewards.
        assertEquals(rewardTimes + 1, engineStore().getInt("ad_reward_times", 0));
    }

    @Test
    public void reloadLoopRenewsSlotOneOnlyAfterThirtyMinutes() {
        // A shown video pauses the loop and, on dismissal, starts it again.
        FennoTorSdk.showVideo(0);
        settle();
        // 29 minutes is under the 30-minute limit, so nothing run in the next 50 ms may reload
        // slot one.
        AdConfig.lastRewardedLoadTime = System.currentTimeMillis() - 29 * 60 * 1000;
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(logged("-----", "createAndLoadRewardedAd1"));

        // 31 minutes passes the limit, and 30 seconds of looper time must include a loop tick that
        // reloads.
        AdConfig.lastRewardedLoadTime = System.currentTimeMillis() - 31 * 60 * 1000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(logged("-----", "createAndLoadRewardedAd1"));
    }

    @Test
    public void aShortVideoLeavesOneReloadLoop() {
        FennoTorSdk.showVideo(0);
        settle();
        // The second show starts one second in, before the loop restarted by the first dismissal
        // has ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dismissed before the loop's next tick is due.
        FennoTorSdk.showVideo(0);
        settle();
        StandInAd.noFill = true;
        // Zero makes every tick overdue; exactly one reload log in 30 seconds means the two
        // restarts left a single loop running.
        AdConfig.lastRewardedLoadTime = 0;
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, ShadowLog.getLogsForTag("-----").stream()
                .filter(item -> item.msg.equals("createAndLoadRewardedAd1")).count());
    }

    @Test
    public void exitDialogOpensClosesAndQuits() {
        // The dialog's visibility is read from its yes button.
        View dialog = activity.findViewById(R.id.exit_yes_button);
        FennoTorSdk.showNative(5);
        assertTrue(dialog.isShown());
        FennoTorSdk.hideNative(5);
        assertFalse(dialog.isShown());
        // Native slots 0 and 6 must not bring up the exit dialog; only 5 does.
        FennoTorSdk.showNative(0);
        FennoTorSdk.showNative(6);
        assertFalse(dialog.isShown());

        FennoTorSdk.showNative(5);
        activity.findViewById(R.id.exit_cancel_button).performClick();
        assertFalse(dialog.isShown());

        FennoTorSdk.showNative(5);
        activity.findViewById(R.id.more_game_button).performClick();
        // Both buttons open the same developer page.
        assertEquals(DEVELOPER_PAGE, nextStarted().getDataString());
        activity.findViewById(R.id.imagebtu).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(DEVELOPER_PAGE, page.getDataString());
        activity.findViewById(R.id.exit_yes_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appOpenAdShowsOnReturnOnceLoaded() {
        assertTrue(logged("AppRestartOpenManager", "onStart"));
        // Launch only starts the manager; the first app-open load waits for the first return.
        assertFalse(logged("AdMob", "load " + APP_OPEN));
        comeBack();
        assertTrue(logged("AdMob", "load " + APP_OPEN));
        // That load has not finished yet, so this return shows nothing; settle finishes it for the
        // next return.
        assertFalse(logged("AdMob", "show " + APP_OPEN + " over AppActivity"));
        settle();
        comeBack();
        assertTrue(logged("AdMob", "show " + APP_OPEN + " over AppActivity"));

        // The shown ad is used up: the next return loads a fresh one.
        settle();
        ShadowLog.clear();
        comeBack();
        assertTrue(logged("AdMob", "load " + APP_OPEN));
        assertFalse(logged("AdMob", "show " + APP_OPEN + " over AppActivity"));
    }

    @Test
    public void appOpenAdWaitsWhileAFullScreenAdIsUp() {
        comeBack();
        settle();
        // While this interstitial is up, a return must not show the app-open ad; once settle has
        // run, it may.
        FennoTorSdk.showInters(0);
        comeBack();
        assertFalse(logged("AdMob", "show " + APP_OPEN + " over AppActivity"));
        settle();
        comeBack();
        assertTrue(logged("AdMob", "show " + APP_OPEN + " over AppActivity"));
    }

    private void comeBack() {
        controller.pause().stop();
        controller.restart().resume();
    }
}
