/*
 * Stand-in for Firebase Instance ID, a Google messaging service that can't be reached here:
 * the token is made on this machine, once for the app's process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase before registration.
     */
    public String getToken() {
        return token;
    }
}
