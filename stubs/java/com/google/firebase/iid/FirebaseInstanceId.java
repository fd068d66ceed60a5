// Stand-in for Firebase Instance ID's FirebaseInstanceId (old firebase-messaging API, not served here).
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install's push token: a random id, made once and kept for the process.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
