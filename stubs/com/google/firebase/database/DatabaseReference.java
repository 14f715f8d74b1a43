// Stand-in for DatabaseReference: a place in the in-memory data tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.Map;

public class DatabaseReference {
    final Map<String, Object> root;
    final String path;

    DatabaseReference(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }
}
