/*
 * Firebase calls onTokenRefresh when the instance-ID token changes. The method reads the current
 * token, logs it at debug level under TAG and passes it to sendRegistrationToServer.
 */
package com.drabenia.apps.topime.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class AFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "AFirebaseIIDService";

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
