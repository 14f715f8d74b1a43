// Stand-in for FirebaseApp (b_2 is its shrunk name): d() is the default app, c() its options, whose field c is the
// sender id the app registers its push token under.
package com.google.firebase;

public class b_2 {
    /** The stand-in app's sender id (there is no Firebase project behind it). */
    public static final String SENDER_ID = "local-sender";
    private static final b_2 DEFAULT = new b_2();
    private final Options options = new Options(SENDER_ID);

    public static b_2 d() {
        return DEFAULT;
    }

    public Options c() {
        return options;
    }

    public static final class Options {
        public final String c;

        Options(String senderId) {
            this.c = senderId;
        }
    }
}
