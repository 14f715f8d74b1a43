package com.privebex.kannada_balwadi.Utility;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Scanline flood fill. It fills a horizontal run of pixels, then queues that run so the rows above
 * and below it get checked.
 */
public final class FloodFill {

	protected Bitmap bitmap = null;
	protected int[] tolerance = new int[] { 0, 0, 0 };
	protected int width = 0;
	protected int height = 0;
	protected int[] pixels = null;
	protected int fillColor = 0;
	protected int[] startColor = new int[] { 0, 0, 0 };
	protected boolean[] pixelsChecked;
	protected Queue<Span> ranges;

	/**
	 * @param bitmap
	 *            the initial bitmap before flood filling
	 * @param target
	 *            the color which should be replaced
	 * @param newColor
	 *            the color replacement
	 */
	public FloodFill(Bitmap bitmap, int target, int newColor) {
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.bitmap = bitmap;
		
		this.pixels = new int[this.width * this.height];
		// Reads the whole bitmap, so array index x + y * width is pixel (x, y). The write in
		// floodFill uses the same region.
		this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		this.fillColor = newColor;
		this.startColor[0] = Color.red(target);
		this.startColor[1] = Color.green(target);
		this.startColor[2] = Color.blue(target);
	}

	private final boolean matchStartColor(int pixelIndex) {

		int r = (pixels[pixelIndex] >>> 16) & 0xff;
		int g = (pixels[pixelIndex] >>> 8) & 0xff;
		int b = pixels[pixelIndex] & 0xff;

		// A pixel matches when each channel is within tolerance of the start colour. Tolerance is
		// 0 until setDefaultTolerance sets it to 100.
		return (r >= startColor[0] - tolerance[0]
				&& r <= startColor[0] + tolerance[0]
				&& g >= startColor[1] - tolerance[1]
				&& g <= startColor[1] + tolerance[1]
				&& b >= startColor[2] - tolerance[2] && b <= startColor[2]
				+ tolerance[2]);
	}

	private final void linearFill(int x, int y) {
		// find left end of segment
		int lFillLoc = x, tempLoc = x + (y * width);
		do {
			pixels[tempLoc] = fillColor;
			// Marking pixels as checked stops them being filled twice and keeps the loop from
			// running forever.
			pixelsChecked[tempLoc] = true;
			lFillLoc--;
			tempLoc--;
		} while (lFillLoc >= 0 && !pixelsChecked[tempLoc]
				&& matchStartColor(tempLoc));
		// The loop stops one pixel past the run, so this steps back to the last filled pixel.
		lFillLoc++;

		// find right end of segment
		int rFillLoc = x;
		tempLoc = x + (y * width);
		do {
			pixels[tempLoc] = fillColor;
			pixelsChecked[tempLoc] = true;
			rFillLoc++;
			tempLoc++;
		} while (rFillLoc < width && !pixelsChecked[tempLoc]
				&& matchStartColor(tempLoc));
		rFillLoc--;

		Span r = new Span(lFillLoc, rFillLoc, y);
		ranges.offer(r);
	}

	public final void setDefaultTolerance() {
		this.tolerance = new int[] { 100, 100, 100 };
	}


	public final void floodFill(int x, int y) {
		// setup
		pixelsChecked = new boolean[pixels.length];
		ranges = new LinkedList<Span>();
		
		// The start colour is read from the pixel at (x, y) only when the target's red channel is
		// 0.
		if (this.startColor[0] == 0) {
			// get starting color
			int loc = x + (y * width);
			this.startColor[0] = (pixels[loc] >> 16) & 0xff;
			this.startColor[1] = (pixels[loc] >> 8) & 0xff;
			this.startColor[2] = pixels[loc] & 0xff;
		}

		// start!
		linearFill(x, y);

		while (ranges.size() > 0) {
			// get next range off the list
			Span range = ranges.remove();

			// check above and below each pixel in the floodfill range
			int downPxIdx = (width * (range.row + 1)) + range.start;
			int upPxIdx = (width * (range.row - 1)) + range.start;
			int upY = range.row - 1;// so we can pass the y coord to linearFill
			int downY = range.row + 1;
			// For each pixel in the run, the pixel above and the pixel below are checked. A new
			// run starts from each unchecked pixel that matches.
			for (int i = range.start; i <= range.end; i++) {
				// start fill upwards
				if (range.row > 0 && (!pixelsChecked[upPxIdx])
						&& matchStartColor(upPxIdx)) {
					linearFill(i, upY);
				}

				// start fill downwards
				if (range.row < (height - 1) && (!pixelsChecked[downPxIdx])
						&& matchStartColor(downPxIdx)) {
					linearFill(i, downY);
				}
				downPxIdx++;
				upPxIdx++;
			}

		}

		// Writes the filled pixels back into the bitmap passed to the constructor.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	protected final class Span {
		public int start;
		public int end;
		public int row;

		public Span(int start, int end, int row) {
			this.start = start;
			this.end = end;
			this.row = row;
		}
	}
}
