/*
 * Holds one Android Context in a public, mutable field.
 */
package com.privebex.kannada_balwadi.Utility;

import android.content.Context;

public final class ContextHolder {
	public Context context;

	public ContextHolder(Context context) {
		this.context = context;

	}
}
