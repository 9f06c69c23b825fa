package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID (a push service that can't be had here): no token is ever
 * issued, so the token is null, as it is before the real service has made one.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
