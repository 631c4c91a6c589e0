/* Stand-in for Firebase Realtime Database (its server can't be had here): see DatabaseReference. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
