/*
 * Checks how the game's analytics calls reach Firebase Analytics, Umeng, AppsFlyer and Facebook
 * events, each read back from the log under its own tag, and which UMUserAgent keys open a page.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends GameTestBase {
    @Test
    public void firebaseEventsCarryTheParametersOfTheirKey() {
        // For level_up the values become character and level and the third is dropped; post_score
        // takes level, character, score; an unknown key gets no parameters.
        FennoTorSdk.FirebaselogEvent("level_up", "hero", "5", "x");
        FennoTorSdk.FirebaselogEvent("post_score", "3", "hero", "900");
        FennoTorSdk.FirebaselogEvent("boss_beaten", "a", "b", "c");
        assertTrue(logged("FirebaseAnalytics", "level_up {character=hero, level=5}"));
        assertTrue(logged("FirebaseAnalytics", "post_score {character=hero, level=3, score=900}"));
        assertTrue(logged("FirebaseAnalytics", "boss_beaten {}"));
    }

    @Test
    public void levelsReachUmengInTheirBucket() {
        FennoTorSdk.UMStartLevel("12");
        FennoTorSdk.UMFinishLevel("1500");
        FennoTorSdk.UMFailLevel("2500");
        // 2999 still reaches UMGameAgent, but the count of three below shows it adds no Umeng
        // event, unlike 12, 1500 and 2500.
        FennoTorSdk.UMStartLevel("2999");
        assertTrue(logged("UMGameAgent", "startLevel 12"));
        assertTrue(logged("Umeng", "game_level_999_new {game_start=12}"));
        assertTrue(logged("UMGameAgent", "finishLevel 1500"));
        assertTrue(logged("Umeng", "game_level_1999_new {game_finish=1500}"));
        assertTrue(logged("UMGameAgent", "failLevel 2500"));
        assertTrue(logged("Umeng", "game_level_2999_new {game_fail=2500}"));
        assertTrue(logged("UMGameAgent", "startLevel 2999"));
        assertEquals(3, ShadowLog.getLogsForTag("Umeng").size());
    }

    @Test
    public void userAgentOpensItsPages() {
        FennoTorSdk.UMUserAgent("menu", "rate");
        // rate opens this app's own store page, built from its package name.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
        FennoTorSdk.UMUserAgent("menu", "newgame");
        assertTrue(nextStarted().getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example.farmharvestpop"));
        FennoTorSdk.UMUserAgent("menu", "gotoPrivacyClause");
        assertEquals("http://www.game-studio.example/private.htm", nextStarted().getDataString());
        FennoTorSdk.UMUserAgent("menu", "like");
        assertEquals("https://www.facebook.com/example-game-page", nextStarted().getDataString());
    }

    @Test
    public void userAgentKeysCountMilestonesAndGateTheActions() {
        // A milestone key fans out to three services, each with its own prefix: fireb_, af_ and
        // fb_.
        FennoTorSdk.UMUserAgent("menu", "first_day3_start");
        assertTrue(logged("FirebaseAnalytics", "fireb_first_day3_start {}"));
        assertTrue(logged("AppsFlyer", "af_first_day3_start {}"));
        assertTrue(logged("FacebookEvents", "fb_first_day3_start"));

        FennoTorSdk.UMUserAgent("bonus", "gold");
        // Under bonus the key itself becomes the Umeng event name.
        assertTrue(logged("Umeng", "gold"));

        FennoTorSdk.UMUserAgent("use", "rate");
        FennoTorSdk.UMUserAgent("LEVEL", "newgame");
        // nextStarted is null, so neither call opened a page: rate under use and newgame under
        // LEVEL are ignored.
        assertNull(nextStarted());
        FennoTorSdk.UMUserAgent("LEVEL", "rate");
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
        // Opening the store page here sends no fb_rate event.
        assertFalse(logged("FacebookEvents", "fb_rate"));
    }

    @Test
    public void enventsReachAppsFlyerWithTheirValue() {
        // The second argument names the AppsFlyer parameter, and 7 is its value.
        FennoTorSdk.envents("level_win", "level", 7);
        assertTrue(logged("AppsFlyer", "level_win {level=7}"));
    }
}
