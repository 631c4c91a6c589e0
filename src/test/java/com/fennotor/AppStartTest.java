/*
 * Checks one launch: the SDK and the application both hold the created activity, an interstitial
 * is ready and the exit dialog starts hidden.
 */
package com.fennotor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gameone.sweetcandy.candyblast.free.R;

import org.cocos2dx.cpp.MyApplication;
import org.junit.Test;

public class AppStartTest extends GameTestBase {
    @Test
    public void launchReadiesTheGameEntryPointsAndTheNativeSide() {
        assertSame(activity, FennoTorSdk._instance.mActivity);
        assertSame(activity, MyApplication.getInstance().getActivity());
        assertTrue(FennoTorSdk.hasInters(0));
        View exitDialog = activity.findViewById(R.id.exit_yes_button);
        assertFalse(exitDialog.isShown());

        // The arguments return unchanged in HasCallBack once settle runs the main-thread work.
        FennoTorSdk.runHasCallback(2, 1);
        settle();
        assertTrue(logged("Game", "HasCallBack(2, 1)"));
    }
}
