/*
 * Thin wrapper over a private SharedPreferences file with a fixed name. open must run before any
 * get or put, because it creates prefs and editor, and it needs the constructor that takes a
 * Context. Puts stay in the editor until commit writes them synchronously.
 */
package com.privebex.kannada_balwadi.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

	private Context context;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public PreferenceStore() {
	}

	public PreferenceStore(Context c) {
		context = c;
	}

	public final int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public final boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public final void open() {
		prefs = context.getSharedPreferences("Audio_Recorder",
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public final void putInt(String key, int value) {
		editor.putInt(key, value);
	}

	public final void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);

	}

	public final void commit() {
		editor.commit();
	}
}
