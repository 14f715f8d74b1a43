// Stand-in for Google Analytics' Tracker: keeps the fields set and the hits sent in memory; no network.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /** Set by each screen after its screen view; nothing reads it. */
    public boolean a;
    /** Fields set on the tracker, e.g. "&cd" the screen name. */
    public final Map<String, String> fields = new HashMap<>();
    /** Every hit sent: the tracker's fields at that time plus the hit's own. */
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        hits.add(sent);
    }
}
