package com.fennotor.admob_ads;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.cocos2dx.cpp.MyApplication;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Cloud save: the game's text is kept in Firebase Realtime Database under this device's
 * ANDROID_ID, and handed back to the game through the engine's key-value store.
 */
public class FirebaseDataHelper {
    /** The engine key under which loaded data reaches the game. */
    public static final String KEY = "firebase_data";

    private static DatabaseReference deviceData() {
        String deviceId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return FirebaseDatabase.getInstance().getReference("users").child(deviceId);
    }

    public static void saveData(String data) {
        deviceData().setValue(data);
    }

    public static void loadData() {
        deviceData().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String data = snapshot.getValue(String.class);
                // Nothing saved yet: the game's store keeps what it has.
                if (data != null) {
                    Cocos2dxHelper.setStringForKey(KEY, data);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("FirebaseDataHelper", "load cancelled: " + error.getMessage());
            }
        });
    }
}
