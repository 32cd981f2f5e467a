/*
 * Stand-in for Firebase Instance ID's service, which no served firebase-iid has any more.
 * Android starts it with the INSTANCE_ID_EVENT intent when the token changes; it then calls onTokenRefresh().
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && INSTANCE_ID_EVENT.equals(intent.getAction())) {
            onTokenRefresh();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
