// Stand-in for Firebase Analytics' FirebaseAnalytics: the same in-memory event log as com.google.firebase.a.a_2.
package com.google.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.a.a_2;

public class FirebaseAnalytics extends a_2 {
    public void logEvent(String name, Bundle params) {
        a(name, params);
    }
}
