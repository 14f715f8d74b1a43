// Stand-in for Google Analytics' Tracker: the same in-memory tracker as g, under its own names; no network.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker extends g {
    public void set(String key, String value) {
        a(key, value);
    }

    public void send(Map<String, String> hit) {
        a(hit);
    }
}
