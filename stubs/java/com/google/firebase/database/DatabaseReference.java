/*
 * Stand-in for Firebase Realtime Database (its server can't be had here): values are kept in this
 * process's memory by path, writes are logged under the tag "FirebaseDatabase", and listeners are
 * answered on the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private static final Map<String, Object> values = new HashMap<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path + "/" + name);
    }

    public void setValue(Object value) {
        Log.i("FirebaseDatabase", "set " + path + " = " + value);
        values.put(path, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = values.get(path);
        Log.i("FirebaseDatabase", "get " + path + " = " + value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }
}
