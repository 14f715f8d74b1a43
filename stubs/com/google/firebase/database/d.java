// Stand-in for DatabaseReference (d is its shrunk name): a place in the in-memory data tree of f.
package com.google.firebase.database;

import com.google.android.gms.b.aq;

import java.util.Map;

public class d {
    final Map<String, Object> root;
    final aq path;

    public d(Map<String, Object> root, aq path) {
        this.root = root;
        this.path = path;
    }
}
