package com.privebex.kannada_balwadi.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tracing canvas laid over the letter to trace: a finger draws a line that stays, kept in a bitmap
 * the size of the view. initBitmap() clears it.
 */
public final class DrawView extends View {

	private Bitmap bitmap;
	private Canvas bitmapCanvas;
	private final Path path = new Path();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Twelve dp, so 24 px at density 2.
		paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
	}

	/** Starts a clear canvas the size of the view. */
	public final void initBitmap() {
		path.reset();
		// Before layout the size is 0, and Bitmap.createBitmap throws on a zero size.
		// onSizeChanged calls this again once the view has a size.
		if (getWidth() > 0 && getHeight() > 0) {
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			bitmapCanvas = new Canvas(bitmap);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new size starts a clear canvas, so tracing done so far is dropped.
		initBitmap();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		}
		// The stroke still being drawn goes on top of the finished ones.
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			// The finished stroke goes into the bitmap, so it stays until initBitmap.
			if (bitmapCanvas != null) {
				bitmapCanvas.drawPath(path, paint);
			}
			path.reset();
			break;
		default:
			// Other actions are not consumed.
			return false;
		}
		invalidate();
		// Returning true for ACTION_DOWN is what brings the MOVE and UP events to this view.
		return true;
	}
}
