/*
 * Each test starts from a fully set-up AppActivity, and the helpers read the results. settle
 * drains the main looper, logged needs an exact tag and message, engineStore opens the engine's
 * preference file and nextStarted pops started activities one at a time. Flags a test changes are
 * reset afterwards, so later tests see defaults.
 */
package com.fennotor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.vending.billing.GoogleBillingUtil;
import com.google.android.gms.ads.StandInAd;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Launches the app as the device does, and reads what the game, the log and the device saw. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // setup runs create, start and resume, so onCreate's SDK and ad work has run before any
        // test.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        settle();
    }

    @After
    public void resetStandIns() {
        StandInAd.noFill = false;
        StandInAd.closedEarly = false;
        GoogleBillingUtil.setPaying(false);
    }

    protected void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    /** Waits, a bounded time, for the app's worker threads to hand a message on to the log. */
    protected boolean awaitLog(String tag, String message) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds, each settling so results posted back to
        // the main thread reach the log.
        for (int i = 0; i < 200 && !logged(tag, message); i++) {
            Thread.sleep(10);
            settle();
        }
        return logged(tag, message);
    }

    protected SharedPreferences engineStore() {
        return activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    protected Intent nextStarted() {
        // Null once no further started activity is queued.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }
}
