/*
 * When Firebase issues a new instance ID token, logs it and starts a RegisterTokenTask to register
 * the device in the background. The service itself is passed both as the listener and as the
 * Context.
 */
package com.privebex.kannada_balwadi.firebaseMessaging;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements RegisterTokenTask.RegistrationListener {
    @Override
    public final void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        System.out.println("Refreshed token : sending token to server : " + refreshedToken);
        new RegisterTokenTask(this, this).execute();
    }
}
