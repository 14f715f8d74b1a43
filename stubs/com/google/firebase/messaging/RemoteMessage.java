// Stand-in for Firebase's RemoteMessage: a push message as Android delivers it, a Bundle (field b_3) holding "from",
// the data pairs, and the notification's keys ("gcm.notification.body", ...).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public final Bundle b_3;

    public RemoteMessage(Bundle extras) {
        this.b_3 = extras;
    }

    /** The data payload: every pair but "from", "collapse_key" and the google./gcm. keys. */
    public Map<String, String> a() {
        Map<String, String> data = new HashMap<>();
        for (String key : b_3.keySet()) {
            if (!key.equals("from") && !key.equals("collapse_key") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, b_3.getString(key));
            }
        }
        return data;
    }

    /** The notification payload, or null when the message has none. */
    public Notification b() {
        for (String key : b_3.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(b_3.getString("gcm.notification.body"));
            }
        }
        return null;
    }

    public static class Notification {
        /** The notification's body. */
        public final String a;

        Notification(String body) {
            this.a = body;
        }
    }
}
