/*
 * Shows an app-open ad when the app process returns to the foreground. The MyApplication
 * constructor registers the instance for activity callbacks, which track the activity to show in,
 * and as a process lifecycle observer, which delivers ON_START. The first start, and any start
 * while AdsHelper flags a full-screen ad as showing, shows nothing. A loaded ad stays usable for
 * up to 4 hours; showing it uses it up, and a missing or stale ad triggers a new load instead. The
 * no-argument constructor stores no application and registers nothing.
 */
package com.fennotor.admob_ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.cocos2dx.cpp.MyApplication;

public class AppRestartOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private MyApplication application;

    /**
     * Epoch milliseconds of the last successful load; availability is measured from this value.
     */
    private long loadTime = 0;

    private Activity currentActivity;

    /**
     * Counts process ON_START events; the first one is the initial launch, which gets no ad.
     */
    private int startCount = 0;


    public AppRestartOpenManager(){

    }

    public AppRestartOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
                // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        // Only logging happens on failure; no retry is scheduled, so the next attempt comes from a
        // later showAdIfAvailable.
        loadCallback=new AppOpenAd.AppOpenAdLoadCallback(){

            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(appOpenAd);
                Log.d("AppRestartOpenManager","onAdLoaded");
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("AppRestartOpenManager","onAdFailedToLoad"+loadAdError);
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        // The application is passed as context, so loading does not depend on any activity;
        // portrait orientation is requested.
        AppOpenAd.load(
                this.application, AdsHelper.APP_OPEN_AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /** Shows the ad if one is available, otherwise starts loading one. A shown ad is used up. */
    public void showAdIfAvailable() {
        if (isAdAvailable()) {
            Log.d("AppRestartOpenManager","Will show ad.");
            // The ad is shown over the most recently started or resumed activity.
            this.appOpenAd.show(this.currentActivity);
            this.appOpenAd = null;
        } else {
            Log.d("AppRestartOpenManager","Can not show ad.");
            loadAd();
        }
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadedWithin(long hours) {
        // Example: an ad loaded 3 h 59 min ago gives 14,340,000 ms, which is less than 14,400,000,
        // so it is true; at exactly 4 hours it is false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared when any activity is destroyed, even one other than the current
        // activity.
        currentActivity = null;
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // The flag is checked before it is cleared, so only the start that sees it set skips the
        // ad, and later starts behave normally.
        if (startCount>0&&!AdsHelper.adShowing){
            showAdIfAvailable();

        }
        if (AdsHelper.adShowing){
            AdsHelper.adShowing = false;
        }
        startCount++;
        Log.d("AppRestartOpenManager","onStart");
    }
}
