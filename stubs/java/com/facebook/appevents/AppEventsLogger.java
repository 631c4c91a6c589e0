/* Stand-in for Facebook's app events (its servers can't be had here): each event is logged under the tag "FacebookEvents". */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("FacebookEvents", eventName);
    }
}
