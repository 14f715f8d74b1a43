// Stand-in for Firebase Analytics' FirebaseAnalytics: one per app; logEvent(name, params) keeps the event in
// memory; no network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context app;
    /** Every event logged: its name and its parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Stores every name as given; Firebase validates names.
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }
}
