/*
 * Card-flip animation that turns a view about its vertical center axis over 400 ms and swaps which
 * of two views is visible halfway through. initialize computes the center and creates the Camera
 * that applyTransformation uses, so the framework must initialize the animation before the first
 * frame.
 */
package com.privebex.kannada_balwadi.Utility;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	private float centerX;
	private float centerY;
	public boolean reverse = true;
	private Camera camera;
	public View fromView;
	public View toView;

	public FlipAnimation(View fromView, View toView) {
		this.fromView = fromView;
		this.toView = toView;
		setDuration(400);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected final void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Matrix matrix = transformation.getMatrix();

		// Math.PI cancels out, so the angle is interpolatedTime times 180 degrees: 0 at the start,
		// 90 at the midpoint.
		float angle = (float) (interpolatedTime * Math.PI * 180.0 / Math.PI);
		// From the midpoint on, subtracting 180 runs the angle from -90 back to 0, so the incoming
		// view starts edge-on and turns to face the viewer; for example, t=0.75 gives 135-180=-45.
		if (interpolatedTime >= 0.5f) {
			angle -= 180;
			fromView.setVisibility(View.GONE);
			toView.setVisibility(View.VISIBLE);
		}

		// Flips the direction of the turn.
		if (reverse) {
			angle = -angle;
		}

		camera.save();
		camera.rotateY(angle);
		camera.getMatrix(matrix);
		camera.restore();

		// The two translations move the rotation pivot from the top-left origin to the view's
		// center.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		centerX = (width / 2);
		centerY = (height / 2);
		camera = new Camera();
	}
}
