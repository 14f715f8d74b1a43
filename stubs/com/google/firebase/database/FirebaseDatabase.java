// Stand-in for FirebaseDatabase: an in-memory data tree; no network.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Going online: there is no server to reach, so the data stays local. */
    public void goOnline() {
    }

    /** The reference to the root of the data tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(root, "/");
    }
}
