/* Stand-in for Umeng analytics (its servers can't be had here): each event is logged under the tag "Umeng". */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("Umeng", eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i("Umeng", eventId + " " + new TreeMap<>(map));
    }
}
