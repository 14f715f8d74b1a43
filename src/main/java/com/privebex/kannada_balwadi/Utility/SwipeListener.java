/*
 * Callback for horizontal swipes, with one method per direction.
 */
package com.privebex.kannada_balwadi.Utility;

public interface SwipeListener {
	public void onSwipeRight();

	public void onSwipeLeft();


}
