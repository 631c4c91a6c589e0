/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper: the engine's key-value store (its
 * UserDefault), kept in SharedPreferences.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Cocos2dxHelper {
    private static SharedPreferences prefs;

    public static void init(Activity activity) {
        prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    /**
     * A key stored as another type throws ClassCastException here; the engine's helper catches
     * that and falls back.
     */
    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        Log.i("Cocos2dxHelper", key + " = " + value);
        prefs.edit().putInt(key, value).apply();
    }

    public static void setStringForKey(String key, String value) {
        Log.i("Cocos2dxHelper", key + " = " + value);
        prefs.edit().putString(key, value).apply();
    }
}
