/*
 * Touch listener for an ImageView that tints its drawable while it is pressed and reports a
 * horizontal swipe to a SwipeListener on release or cancel. The down position is kept in startX,
 * and the horizontal travel at release decides which callback fires.
 */
package com.privebex.kannada_balwadi.Utility;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class SwipeTouchListener implements View.OnTouchListener {
	private SwipeListener listener;
	private float startX;

	public SwipeTouchListener(SwipeListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startX = event.getX();
			// The cast requires the view to be an ImageView with a drawable.
			ImageView button = (ImageView) view;
			if (button != null) {
				button.getDrawable().setColorFilter(
						Color.parseColor("#70252525"), PorterDuff.Mode.SRC_ATOP);
				button.invalidate();

			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			ImageView button = (ImageView) view;
			if (button != null) {
				button.getDrawable().clearColorFilter();
				button.invalidate();
				float stopX = event.getX();
				float difference = stopX - startX;
				System.out.println("difference is:"+difference);
				// Travel must exceed 70 px: down at 300 and up at 200 gives -100, a left swipe,
				// while up at 250 gives -50 and fires nothing.
				if (startX > stopX && difference < -70) {
					listener.onSwipeLeft();
				} else if (startX < stopX && difference > 70) {
					listener.onSwipeRight();

				}
			}
			break;

		// Any other action, such as MOVE, is reported as not handled.
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
