/*
 * Covers sharing an image to the Facebook app, saving text per device through FirebaseDataHelper,
 * fetching the date from a web server and hiding the system bars. Results are checked through
 * started activities, the engine store, the Game log tag and window flags.
 */
package com.fennotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.fennotor.admob_ads.FirebaseDataHelper;
import com.gameone.sweetcandy.candyblast.free.R;

import java.time.Instant;

import org.cocos2dx.cpp.WebServerStandIn;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ShareAndSaveTest extends GameTestBase {
    @Test
    public void imageIsSharedWithTheFacebookApp() {
        // False until the package manager knows com.facebook.katana, which the lines below
        // install.
        assertFalse(FennoTorSdk.isFacebookShare());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        assertTrue(FennoTorSdk.isFacebookShare());

        FennoTorSdk.FacebookShare();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("com.facebook.katana", share.getPackage());
        // The stream must equal the URI FacebookShare builds from the package name and drawable
        // id.
        assertEquals(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.share_image),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void savedTextComesBackToThisDeviceOnly() {
        setDevice("device-a");
        FennoTorSdk.firebaseSaveDate("level12");
        FennoTorSdk.firebaseGetDate();
        settle();
        assertEquals("level12", engineStore().getString(FirebaseDataHelper.KEY, null));

        setDevice("device-b");
        // Nothing was saved for device-b, so the load finds no value and leaves the text set here
        // in place.
        engineStore().edit().putString(FirebaseDataHelper.KEY, "level3").commit();
        FennoTorSdk.firebaseGetDate();
        settle();
        assertEquals("level3", engineStore().getString(FirebaseDataHelper.KEY, null));
    }

    @Test
    public void dateIsFetchedOnceThenHandedToTheGame() throws Exception {
        // WebServerStandIn answers https requests with a Date header from date, or fails to
        // connect while down is set.
        WebServerStandIn.install();
        WebServerStandIn.date = Instant.parse("2026-02-07T12:00:00Z");
        WebServerStandIn.down = true;
        FennoTorSdk.getDate();
        Thread.sleep(300);
        WebServerStandIn.down = false;
        // The failed fetch leaves no date, so this call fetches again.
        FennoTorSdk.getDate();
        Thread.sleep(300);
        settle();
        // Fetching alone reports nothing to the game; the next getDate, with the date now held,
        // sends it.
        assertFalse(ShadowLog.getLogsForTag("Game").stream().anyMatch(item -> item.msg.startsWith("GetDateCallBack")));
        FennoTorSdk.getDate();
        settle();
        // 2026038 is the year, then the instant's day of the year as three digits, here 038.
        assertTrue(logged("Game", "GetDateCallBack(2026038)"));
    }

    @Test
    public void bottomMenuHidingMakesTheGameFullScreen() {
        FennoTorSdk.hideBottomUIMenu();
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking keeps other visibility bits from failing the check; all three flags must be set.
        assertEquals(hidden, ui & hidden);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
    }

    private void setDevice(String androidId) {
        // ANDROID_ID chooses the database path FirebaseDataHelper reads and writes, so changing it
        // switches devices.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }
}
