package com.privebex.kannada_balwadi.Utility;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application. Every screen asks it for the analytics tracker of a type; one tracker is made
 * per type and kept.
 */
public class AnalyticsClass extends Application {

    public enum TrackerType {
        APP_TRACKER
    }

    private final HashMap<TrackerType, Tracker> trackers = new HashMap<>();

    /**
     * Synchronized, so two threads asking at once get one tracker, not two.
     */
    public synchronized Tracker getTracker(TrackerType trackerId) {
        Tracker tracker = trackers.get(trackerId);
        // A tracker is made on the first request for a type; every later request returns that same
        // one.
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(trackerId, tracker);
        }
        return tracker;
    }
}
