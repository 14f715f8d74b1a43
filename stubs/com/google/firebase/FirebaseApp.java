// Stand-in for FirebaseApp: getInstance() is the default app, getOptions() its options, whose GCM sender id is the
// one the app registers its push token under.
package com.google.firebase;

public class FirebaseApp {
    /** The stand-in app's sender id (there is no Firebase project behind it). */
    public static final String SENDER_ID = "local-sender";
    private static final FirebaseApp DEFAULT = new FirebaseApp();
    private final Options options = new Options(SENDER_ID);

    /**
     * Never throws, unlike Firebase with no default app.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public Options getOptions() {
        return options;
    }

    public static final class Options {
        private final String gcmSenderId;

        Options(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
        }

        public String getGcmSenderId() {
            return gcmSenderId;
        }
    }
}
