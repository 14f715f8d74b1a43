// Stand-in for Firebase's RemoteMessage: a push message as Android delivers it, a Bundle holding "from", the data
// pairs, and the notification's keys ("gcm.notification.body", ...).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /** The data payload: every pair but "from", "collapse_key" and the google./gcm. keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("collapse_key") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, extras.getString(key));
            }
        }
        return data;
    }

    /** The notification payload, or null when the message has none. */
    public Notification getNotification() {
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(extras.getString("gcm.notification.body"));
            }
        }
        return null;
    }

    /**
     * Holds only the body; Firebase's Notification also has a title and more.
     */
    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
