/*
 * Darkens a pressed view's background with a tint on touch-down and removes the tint on release or
 * cancel. It returns false, so the view's own touch handling, such as click listeners, still runs.
 * The view must have a background.
 */
package com.privebex.kannada_balwadi.Utility;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public final class HighlightTouchListener implements View.OnTouchListener {

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Drawable background;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			background = v.getBackground();
			background.setColorFilter(Color.parseColor("#70252525"),
					PorterDuff.Mode.SRC_ATOP);
			v.invalidate();
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			background = v.getBackground();
			background.clearColorFilter();
			v.invalidate();
			break;

		}
		return false;
	}
}
