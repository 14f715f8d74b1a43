/*
 * Opens the bundled appdatabase.db at version 1 and forces its replacement from assets on upgrade.
 */
package com.privebex.kannada_balwadi.database;

import android.content.Context;

public final class DatabaseHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {
    public DatabaseHelper(final Context context) {
        super(context, "appdatabase.db", null, 1);
        setForcedUpgrade();
    }
}
