/*
 * Stand-in for Firebase Cloud Messaging, a Google service that cannot be had here: it answers as a
 * phone without Play services does.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/** Push messaging; without Play services no token can be had. */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Always fails here, whereas real messaging gives a device token.
     */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
    }
}
