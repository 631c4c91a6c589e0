/*
 * Keeps the process's application object and the current game screen, and can end the game.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.os.Process;

import com.fennotor.admob_ads.AppRestartOpenManager;

public class MyApplication extends Application {
    private static MyApplication instance;

    /** The running game screen; AppActivity sets it when it is created. */
    AppActivity activity;

    /**
     * Null until onCreate runs.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AppRestartOpenManager(this);
    }

    public AppActivity getActivity() {
        return activity;
    }

    public void exit() {
        if (activity != null) {
            activity.finish();
        }
        // Runs whether or not a screen was set, and ends the whole process after finishing the
        // screen.
        Process.killProcess(Process.myPid());
    }
}
