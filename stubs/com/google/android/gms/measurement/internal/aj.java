// Stand-in for the Google measurement service (aj): one per app, holding the app's Firebase Analytics in field i.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class aj {
    private static aj instance;
    private final Context app;
    public final FirebaseAnalytics i = new FirebaseAnalytics();

    private aj(Context app) {
        this.app = app;
    }

    public static synchronized aj a(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new aj(app);
        }
        return instance;
    }
}
