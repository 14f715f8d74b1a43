package com.privebex.kannada_balwadi.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colouring view. originalBitmap is the line drawing scaled to the view; canvasBitmap is the
 * working copy that taps fill, drawn through drawCanvas onto the bitmap the view shows. A tap
 * fills the region under it with the current colour on a background task, then redraws.
 */
public final class FloodFillDrawingView extends View {

	public Bitmap originalBitmap;
	public Bitmap canvasBitmap;
	public Canvas drawCanvas;
	public Paint canvasPaint;
	public int canvasWidth;
	public int canvasHeight;
	public AsyncTask<Integer, Void, Void> fillTask;

	private Bitmap shownBitmap;
	private int drawingResId;
	private int paintColor = Color.RED;
	private boolean erase;
	private float brushSize;

	public FloodFillDrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		canvasPaint = new Paint(Paint.DITHER_FLAG);
		// A drawn copy replaces what was shown, so "new" brings back the bare drawing.
		canvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
	}

	/**
	 * Loads the line drawing at the view's size: its laid-out size once it has one, before that
	 * the size its layout params give (a match_parent or weighted side takes the screen's, less
	 * the margins).
	 */
	public final void setBitmap(int resId) {
		drawingResId = resId;
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			ViewGroup.LayoutParams params = getLayoutParams();
			// A side that is match_parent, wrap_content or 0dp weighted has no positive size, so
			// it takes the screen's.
			width = params != null && params.width > 0 ? params.width : metrics.widthPixels;
			height = params != null && params.height > 0 ? params.height : metrics.heightPixels;
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
				// Margins are taken off only a side that took the screen's size: a 1080 px screen
				// with 16 px margins on each side gives 1048.
				width -= params.width > 0 ? 0 : margins.leftMargin + margins.rightMargin;
				height -= params.height > 0 ? 0 : margins.topMargin + margins.bottomMargin;
			}
		}
		// No painting yet, so the working copy starts from the bare drawing.
		loadDrawing(width, height, null);
	}

	private void loadDrawing(int width, int height, Bitmap painted) {
		canvasWidth = width;
		canvasHeight = height;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Mutable, so that scaling it always gives a new bitmap and never the drawing itself.
		options.inMutable = true;
		Bitmap drawing = BitmapFactory.decodeResource(getResources(), drawingResId, options);
		originalBitmap = Bitmap.createScaledBitmap(drawing, width, height, true);
		// On a resize the painting so far is scaled to the new size rather than dropped.
		canvasBitmap = Bitmap.createScaledBitmap(painted != null ? painted : originalBitmap, width, height, true);
		shownBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawCanvas = new Canvas(shownBitmap);
		// canvasPaint's SRC mode replaces the shown pixels instead of blending with them.
		drawCanvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Laid out at another size than the drawing was loaded for: load it again, keeping the
		// painting so far.
		if (originalBitmap != null && w > 0 && h > 0 && (w != canvasWidth || h != canvasHeight)) {
			loadDrawing(w, h, canvasBitmap);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shownBitmap != null) {
			canvas.drawBitmap(shownBitmap, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a down starts a fill. Moves and ups are still consumed so the rest of the gesture
		// stays with this view.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// A tap outside the painting, for example where the view is larger than the bitmap, does
		// nothing.
		if (canvasBitmap == null || x < 0 || y < 0 || x >= canvasBitmap.getWidth() || y >= canvasBitmap.getHeight()) {
			return false;
		}
		// The task keeps this bitmap and colour, so a colour change during a fill does not affect
		// that fill.
		fillTask = new FillTask(canvasBitmap, paintColor);
		fillTask.execute(x, y);
		return true;
	}

	/** Fills the region around the tapped point of the painting, then shows the result. */
	private final class FillTask extends AsyncTask<Integer, Void, Void> {
		private final Bitmap painting;
		private final int color;

		FillTask(Bitmap painting, int color) {
			this.painting = painting;
			this.color = color;
		}

		@Override
		protected Void doInBackground(Integer... point) {
			// The colour to replace is the one under the tap, matched within the default
			// tolerance.
			FloodFill fill = new FloodFill(painting, painting.getPixel(point[0], point[1]), color);
			fill.setDefaultTolerance();
			fill.floodFill(point[0], point[1]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The painting may have been replaced ("new") while this one was being filled.
			if (painting == canvasBitmap) {
				drawCanvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
				invalidate();
			}
		}
	}

	/** Takes a palette colour string such as "#FF660000". */
	public final void setColor(String newColor) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot read.
		paintColor = Color.parseColor(newColor);
	}

	public final void setErase(boolean isErase) {
		erase = isErase;
	}

	public final void setBrushSize(float newSize) {
		brushSize = newSize;
	}

	/** The painting as it stands. */
	public final Bitmap getCurrentBitmap() {
		// This is the live bitmap, so fills that finish later still change it.
		return canvasBitmap;
	}
}
