// Stand-in for FirebaseDatabase (f is its shrunk name): an in-memory data tree in field a; no network.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class f {
    private static final f INSTANCE = new f();
    public final Map<String, Object> a = new HashMap<>();

    public static f a() {
        return INSTANCE;
    }

    /** Going online: there is no server to reach, so the data stays local. */
    public void c() {
    }
}
