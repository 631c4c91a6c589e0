/*
 * Bridges a Cocos2d-x game to Android services: the game calls the static methods here to show
 * ads, buy goods, log analytics events, fetch a server date and save or load data. Every method
 * reads the activity through the static _instance, so the constructor must run before any of them.
 * Calls that touch views or billing are posted to the UI thread, and slow lookups run on new
 * threads. Results go back to native code through the run*Callback methods, which queue each
 * native call on the GL thread.
 */
package com.fennotor;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.android.vending.billing.GoogleBillingUtil;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fennotor.admob_ads.AdsHelper;
import com.fennotor.admob_ads.ExitView;
import com.fennotor.admob_ads.FirebaseDataHelper;
import com.fennotor.admob_ads.RewardCallback;
import com.fennotor.config.GoodsConfig;
import com.fennotor.model.GoodsItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.Plugin.Facebook.FacebookShare;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Holds the activity and the analytics loggers that the static bridge methods share.
 */
public class FennoTorSdk {
    public AppActivity mActivity;
    public static FennoTorSdk _instance;
    /**
     * Volatile because the network thread in getDate writes it and later calls read it. The value
     * -200 means no date has been fetched yet.
     */
    private static volatile long time = -200;
    /**
     * Keeps the last slot chosen by showNative or the index given to hideNative.
     */
    private static int sIndex;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static AppEventsLogger logger;

    /**
     * Sets the static _instance, which replaces any earlier one, and creates the Firebase and
     * Facebook loggers that the logging methods use without null checks.
     */
    public FennoTorSdk(AppActivity _mActivity) {
        this.mActivity = _mActivity;
        _instance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        logger = AppEventsLogger.newLogger(mActivity);
    }

    /**
     * The index is only logged; the Runnable posted to the UI thread is empty.
     */
    public static void showBanner(int index) {
        Log.e("----------showBanner", index + "");
        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void hideBanner(int index) {
    }

    /**
     * Posted to the UI thread so the ad helper is driven from the main thread whatever thread the
     * game calls from.
     */
    public static void showInters(int index) {
        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsHelper.showInterstitial(index);
            }
        });
    }

    public static void loadInters(int index) {
        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsHelper.loadInterstitialAt(index);
            }
        });
    }

    /**
     * Unlike the show and load calls, this runs on the caller's thread and returns at once.
     */
    public static boolean hasInters(int index) {
        return AdsHelper.isInterstitialLoaded(index);
    }

    /**
     * Maps the game index to a slot: 0 or 1 or below gives 12, 2 gives 11, 3 or 4 gives 13, 5
     * gives 10, 6 stays 6, and anything above 6 returns without action. Only slot 10, from index
     * 5, does anything, toggling the exit view; for example showNative(5) sets sIndex to 10 and
     * calls toggleExitView.
     */
    public static void showNative(int index) {
        if (index < 2) {
            sIndex = 12;
        } else if (index < 3) {
            sIndex = 11;
        } else if (index < 5) {
            sIndex = 13;
        } else if (index < 6) {
            sIndex = 10;
        } else if (index == 6) {
            sIndex = index;
        } else {
            return;
        }
        // Copied into a final local so the Runnable captures this call's slot, not whatever a
        // later call writes to sIndex.
        final int slot = sIndex;
        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (slot == 10) {
                    AdsHelper.toggleExitView();
                }
            }
        });
    }

    public static boolean hasNative(int index) {
        return false;
    }

    /**
     * Stores the raw index in sIndex without the mapping that showNative uses; only index 5
     * toggles the exit view.
     */
    public static void hideNative(int index) {
        sIndex = index;
        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lambda reads the parameter index, which is effectively final, so the value
                // cannot change before the Runnable runs.
                if (index == 5) {
                    ExitView.toggleVisibility();
                }
            }
        });
    }

    /**
     * The index is ignored; readiness comes from the single rewarded ad slot in the helper.
     */
    public static boolean hasVideo(int index) {
        return AdsHelper.checkRewardedReady();
    }

    public static boolean isUpDate() {
        return false;
    }

    /**
     * Installs a fresh reward callback before each show, replacing the previous one. The game
     * receives VideoCallBack(1, 1) on success and (0, 1) on failure.
     */
    public static void showVideo(int index) {
        Log.e("------showVideo", "index:" + index);
        AdsHelper.setRewardCallback(new RewardCallback() {
            @Override
            public void onFailed(String s) {
                runVideoCallback(0, 1);
            }

            @Override
            public void onSuccess(String s) {
                runVideoCallback(1, 1);
            }
        });
        AdsHelper.showRewarded();
    }

    /**
     * The purchase listener is set before the purchase starts, so the result for this item reaches
     * this call's callback. Success sends BuyCallBack(1, item) and a failure code sends
     * BuyCallBack(0, item).
     */
    public static void buyGoods(final int item) throws RemoteException, IntentSender.SendIntentException {
        Log.e("------buyGoods", "buyGoods:" + item);

        _instance.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                GoogleBillingUtil.getInstance().setOnPurchaseFinishedListener(new GoogleBillingUtil.OnPurchaseFinishedListener() {

                    @Override
                    public void onPurchaseSuccess() {
                        runBuyCallback(1, item);
                    }

                    @Override
                    public void onPurchaseFail(int errorcode) {
                        Log.i("_log", "buyGoods : onPurchaseFail");
                        runBuyCallback(0, item);
                    }

                    @Override
                    public void onPurchaseError() {
                        Log.i("_log", "buyGoods : onPurchaseError");
                    }
                });
                // item is the key into the goods table; the product id and type come from that
                // entry.
                GoodsItem goodsItem = GoodsConfig.goods.get(item);
                if (goodsItem.getType() == "inapp") {
                    GoogleBillingUtil.getInstance().purchaseInApp(FennoTorSdk._instance.mActivity, goodsItem.getProductId());
                }
                if (goodsItem.getType() == "subs") {
                    GoogleBillingUtil.getInstance().purchaseInApp(FennoTorSdk._instance.mActivity, goodsItem.getProductId());
                }
            }
        });
    }

    /**
     * Maps the three string arguments onto the standard Firebase parameters for each known event.
     * For example, LEVEL_UP puts arg1 as the character and arg2 as the level. Any other key is
     * logged with an empty bundle, and a null key throws in the switch.
     */
    public static void FirebaselogEvent(String key, String arg1, String arg2, String arg3) {
        Bundle params = new Bundle();
        switch (key) {
            case FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY:
                params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, arg1);
                params.putString(FirebaseAnalytics.Param.VALUE, arg2);
                break;
            case FirebaseAnalytics.Event.TUTORIAL_BEGIN:
            case FirebaseAnalytics.Event.TUTORIAL_COMPLETE:
                params.putString(FirebaseAnalytics.Param.LEVEL, arg1);
                break;
            case FirebaseAnalytics.Event.LEVEL_UP:
                params.putString(FirebaseAnalytics.Param.CHARACTER, arg1);
                params.putString(FirebaseAnalytics.Param.LEVEL, arg2);
                break;
            case FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT:
                params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, arg1);
                break;
            case FirebaseAnalytics.Event.POST_SCORE:
                params.putString(FirebaseAnalytics.Param.LEVEL, arg1);
                params.putString(FirebaseAnalytics.Param.CHARACTER, arg2);
                params.putString(FirebaseAnalytics.Param.SCORE, arg3);
                break;
            case FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY:
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, arg1);
                params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, arg2);
                params.putString(FirebaseAnalytics.Param.VALUE, arg3);
                break;
            case FirebaseAnalytics.Event.SELECT_CONTENT:
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, arg1);
                params.putString(FirebaseAnalytics.Param.ITEM_ID, arg2);
                break;
            default:
                break;
        }
        mFirebaseAnalytics.logEvent(key, params);
    }

    /**
     * The level string is parsed as an integer for the Umeng level-range event, so non-numeric
     * text throws NumberFormatException.
     */
    public static void UMStartLevel(String level) {
        UMGameAgent.startLevel(level);
        UMEvent("game_start", new Integer(level));
    }

    public static void UMFinishLevel(String level) {
        UMGameAgent.finishLevel(level);
        UMEvent("game_finish", new Integer(level));
    }

    public static void UMFailLevel(String level) {
        UMGameAgent.failLevel(level);
        UMEvent("game_fail", new Integer(level));
    }

    /**
     * Picks the event bucket by level: below 999, below 1999 or below 2999. For example, level
     * 1500 is logged under the 1999 event, and a level of 2999 or more logs nothing.
     */
    private static void UMEvent(String key, int nLevel) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, String.valueOf(nLevel));
        if (nLevel < 999) {
            MobclickAgent.onEventObject(_instance.mActivity, "game_level_999_new", map);
        } else if (nLevel < 1999) {
            MobclickAgent.onEventObject(_instance.mActivity, "game_level_1999_new", map);

        } else if (nLevel < 2999) {
            MobclickAgent.onEventObject(_instance.mActivity, "game_level_2999_new", map);
        }
    }

    /**
     * A bonus key logs arg as a Umeng event. Then, unless the key is "use", arg selects an action.
     * A key of "LEVEL" stops the later arg checks, but only when arg is not "rate".
     */
    public static void UMUserAgent(String key, String arg) {
        if (key.equals("bonus")) {
            MobclickAgent.onEvent(_instance.mActivity, arg);
        }

        if (!key.equals("use")) {
            if (arg.equals("rate")) {
                AdsHelper.rateApp();
            } else if (key.equals("LEVEL")) {

            } else if (arg.equals("newgame")) {
                AdsHelper.openFarm3Game();
            } else if (arg.equals("gotoPrivacyClause")) {
                AdsHelper.openUrl("http://www.game-studio.example/private.htm");
            } else if (arg.equals("like")) {
                AdsHelper.openUrl("https://www.facebook.com/example-game-page");
            } else if (arg.equals("first_ad_impression") || arg.equals("first_day3_start")) {
                mFirebaseAnalytics.logEvent("fireb_" + arg, new Bundle());
                AppsFlyerLib.getInstance().logEvent(_instance.mActivity.getApplicationContext(), "af_" + arg, new HashMap());
                logger.logEvent("fb_" + arg);
            }
        }
    }

    /**
     * Sends a single-entry AppsFlyer event whose one parameter is key mapped to value.
     */
    public static void envents(String event, String key, int value) {
        Map<String, Object> eventValue = new HashMap();
        eventValue.put(key, value);
        AppsFlyerLib.getInstance().logEvent(_instance.mActivity.getApplicationContext(), event, eventValue);
    }

    //调用facebook
    public static void FacebookShare() {
        FacebookShare.ImageShare(_instance.mActivity);
    }

    //判断是否安装facebook
    public static boolean isFacebookShare() {
        return checkFacebookExist(_instance.mActivity);
    }

    public static boolean checkFacebookExist(Context context) {
        final String packageName = "com.facebook.katana";
        return checkApkExist(context, packageName);
    }

    /**
     * Returns false for a null or empty name. GET_UNINSTALLED_PACKAGES also counts packages
     * removed while their data was kept, and a lookup that finds nothing returns false.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * queueEvent runs the native call on the Cocos2d-x GL thread, where the game code lives,
     * instead of on the thread that produced the result.
     */
    public static void runHasCallback(final int index, final int has) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                HasCallBack(index, has);
            }
        });
    }

    public static void runAdCallback(final int index, final int has) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                AdCallBack(index, has);
            }
        });
    }

    public static void runVideoCallback(final int index, final int has) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoCallBack(index, has);
            }
        });
    }

    public static void runBuyCallback(final int index, final int has) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                BuyCallBack(index, has);
            }
        });
    }

    /**
     * Checks that the GL view exists before queuing, because getDate can finish before the view is
     * created; when it is null the date is dropped.
     */
    public static void runGetDateCallBack(final long date) {
        if (Cocos2dxGLSurfaceView.getInstance() != null) {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    GetDateCallBack(date);
                }
            });
        }
    }

    public static void runGetUserPurchasesCallBack(final int size) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                GetUserPurchasesCallBack(size);
            }
        });
    }

    /**
     * Implemented in the game's native library and called on the GL thread through the
     * run*Callback wrappers.
     */
    public static native void HasCallBack(int index, int has);

    public static native void AdCallBack(int index, int has);

    public static native void VideoCallBack(int index, int has);

    public static native void BuyCallBack(int index, int has);

    public static native void GetDateCallBack(long date);

    public static native void GetUserPurchasesCallBack(int size);

    /**
     * Runs the subscription query on its own thread and reports the count, or -200 when the count
     * is zero or less.
     */
    public static void getUserPurchases() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = GoogleBillingUtil.getInstance().getPurchasesSizeSubs();
                if (size > 0) {
                    runGetUserPurchasesCallBack(size);
                } else {
                    runGetUserPurchasesCallBack(-200);
                }
            }
        }).start();
    }

    /**
     * The first call, while time is -200, only starts a fetch and sends no callback. A later call
     * sends the cached value. The value is year times 1000 plus day of year, so day 45 of year Y
     * gives Y*1000+45, with the last three digits holding the day.
     */
    public static void getDate() {
        if (time == -200) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL("https://www.google.com");
                        HttpURLConnection uc = (HttpURLConnection) url.openConnection();
                        // Bounds the connect wait at 1000 ms. Only the response Date header is
                        // read, so the page body is never downloaded.
                        uc.setConnectTimeout(1000);
                        uc.connect();
                        long ld = uc.getDate();
                        uc.disconnect();
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(ld);
                        int day = c.get(Calendar.DAY_OF_YEAR);
                        int year = c.get(Calendar.YEAR) * 1000;
                        time = day + year;
                    } catch (Exception ex) {
                        // Resets the sentinel so a later getDate call retries the fetch.
                        time = -200;
                    }
                }
            }).start();
        } else {
            runGetDateCallBack(time);
        }
    }

    public static void setIsChild(final int age) {
        Log.e("------setIsChild", "age: " + age);
    }

    //隐藏状态栏
    protected static void hideBottomUIMenu() {
        // Immersive sticky mode needs API 19 or higher, so older devices keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            _instance.mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            // hide nav bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // hide status bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            _instance.mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * Passes the game's string straight to the Firebase data helper, which does the saving.
     */
    public static void firebaseSaveDate(String date) {
        Log.e("------firebaseSave", "data: " + date);
        FirebaseDataHelper.saveData(date);
    }

    /**
     * Starts the load in the helper; this method returns no data itself.
     */
    public static void firebaseGetDate() {
        Log.e("------firebaseGet", "data: ");
        FirebaseDataHelper.loadData();
    }
}
