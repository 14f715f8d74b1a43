// Stand-in for the Firebase database path (aq): a() is the root path.
package com.google.android.gms.b;

public class aq {
    private static final aq ROOT = new aq("/");
    public final String path;

    private aq(String path) {
        this.path = path;
    }

    public static aq a() {
        return ROOT;
    }
}
