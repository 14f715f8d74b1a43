// Stand-in for Firebase Analytics (a_2 is its shrunk name): a(name, params) logs an event, kept in memory; no network.
package com.google.firebase.a;

import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    /** Every event logged: its name and its parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    public void a(String name, Bundle params) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }
}
