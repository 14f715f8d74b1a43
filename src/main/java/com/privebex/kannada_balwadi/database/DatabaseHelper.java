package com.privebex.kannada_balwadi.database;

import android.content.Context;

public final class DatabaseHelper extends com.b.a.a_2 {
    public DatabaseHelper(final Context context) {
        // Opens the file "appdatabase.db".
        super(context, "appdatabase.db", (byte) 0);
        b_3 = a;
    }
}
