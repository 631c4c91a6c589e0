/* Stand-in for Umeng's game analytics (its servers can't be had here): each level event is logged under the tag "UMGameAgent". */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {
    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMGameAgent", "failLevel " + level);
    }
}
