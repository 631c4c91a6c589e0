/* Stand-in for Firebase Realtime Database (its server can't be had here): see DatabaseReference. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
