/*
 * Stand-in for Firebase Analytics (its servers can't be had here): each event is logged, with its
 * parameters, under the tag "FirebaseAnalytics". The constants carry Firebase's documented values.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> values = new TreeMap<>();
        // A null params throws NullPointerException here, while Firebase accepts null. Names and
        // values are not checked against Firebase's limits, and nothing is sent.
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        Log.i("FirebaseAnalytics", name + " " + values);
    }

    public static class Event {
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String LEVEL_UP = "level_up";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
        public static final String POST_SCORE = "post_score";
        public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
        public static final String VALUE = "value";
        public static final String LEVEL = "level";
        public static final String CHARACTER = "character";
        public static final String ACHIEVEMENT_ID = "achievement_id";
        public static final String SCORE = "score";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
    }
}
