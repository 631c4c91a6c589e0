/*
 * The start. GameHost stands in for the game's C++ caller and for the device: it launches the app
 * (AppActivity, with MyApplication from the manifest) under Robolectric and plays the steps given
 * in -Dcalls, separated by ';':
 *   NAME ARGS...               calls that static method of FennoTorSdk, as the game does
 *   tap ID                     the player taps the view with that id
 *   background / foreground    the player leaves the app and comes back
 *   install PACKAGE            the device has that app
 * After each step it runs the main looper and prints the log, the call's returned value and each
 * activity the app started. Not a test: surefire runs it only when it is named (-Dtest=GameHost).
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fennotor.FennoTorSdk;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
    private Application application;
    private int logsShown = 0;
    private boolean exitDialogShown = false;

    @Test
    public void play() throws Exception {
        WebServerStandIn.install();
        application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        System.out.println("> start");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        report(activity);
        for (String step : System.getProperty("calls", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            switch (words[0]) {
                case "tap":
                    View view = activity.findViewById(activity.getResources().getIdentifier(words[1], "id", activity.getPackageName()));
                    if (view != null && view.isShown()) {
                        view.performClick();
                    } else {
                        System.out.println("  (" + words[1] + " is not on screen)");
                    }
                    break;
                case "background":
                    controller.pause().stop();
                    break;
                case "foreground":
                    controller.restart().resume();
                    break;
                case "install":
                    PackageInfo app = new PackageInfo();
                    app.packageName = words[1];
                    app.applicationInfo = new ApplicationInfo();
                    app.applicationInfo.packageName = words[1];
                    shadowOf(application.getPackageManager()).installPackage(app);
                    break;
                default:
                    call(words);
            }
            report(activity);
        }
    }

    private void call(String[] words) throws Exception {
        for (Method method : FennoTorSdk.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == long.class ? (Object) Long.valueOf(word) : word;
                }
                method.setAccessible(true);
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("  = " + result);
                }
                return;
            }
        }
        System.out.println("  (FennoTorSdk has no " + words[0] + " with " + (words.length - 1) + " arguments)");
    }

    /** Runs the main looper, waits a little for the app's worker threads, and prints what happened. */
    private void report(AppActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            System.out.println("  log " + logs.get(logsShown).tag + ": " + logs.get(logsShown).msg);
        }
        Intent started;
        while ((started = shadowOf(application).getNextStartedActivity()) != null) {
            System.out.println("  started " + started.getAction() + " " + (started.getDataString() != null ? started.getDataString() : "")
                    + (started.getType() != null ? " type " + started.getType() : "")
                    + (started.getPackage() != null ? " package " + started.getPackage() : "")
                    + (started.hasExtra(Intent.EXTRA_STREAM) ? " stream " + started.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
        }
        View exitDialog = activity.findViewById(com.gameone.sweetcandy.candyblast.free.R.id.exit_yes_button);
        if (exitDialog != null && exitDialog.isShown() != exitDialogShown) {
            exitDialogShown = !exitDialogShown;
            System.out.println("  exit dialog " + (exitDialogShown ? "shown" : "hidden"));
        }
        if (activity.isFinishing()) {
            System.out.println("  the game's activity is finishing");
        }
    }
}
