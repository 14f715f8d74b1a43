package com.privebex.kannada_balwadi.Utility;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.style.ReplacementSpan;

public final class OutlinedTextSpan extends ReplacementSpan {
	  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	  private final Path textPath = new Path();

	  private int textWidth;

	  public OutlinedTextSpan() {
		  this.fillPaint.setColor(Color.WHITE);
		  this.strokePaint.setStyle(Paint.Style.STROKE);
		  this.strokePaint.setStrokeWidth(6);
	  }
	  
	  /**
	   * Draws the text as a path twice: first the stroke as an outline, then the white fill on
	   * top.
	   */
	  @Override
	  public final void draw(final Canvas canvas,
	      final CharSequence text,
	      final int start,
	      final int end,
	      final float x,
	      final int top,
	      final int y,
	      final int bottom,
	      final Paint paint) {
		// Reset the path
	    this.textPath.reset();
	    // Get the path for the text
	    paint.getTextPath(text.toString(), start, end, x, y, this.textPath);
	    this.textPath.close();
	    // Draw the outline and then the fill, shifted by half the stroke width
	    canvas.translate(this.strokePaint.getStrokeWidth()/2.f, 0);
	    canvas.drawPath(this.textPath, this.strokePaint);
	    canvas.drawPath(this.textPath, this.fillPaint);
	    // Undoes the shift so later drawing on the canvas is not offset.
	    canvas.translate(-this.strokePaint.getStrokeWidth()/2.f, 0);
	  }
	  
	  /**
	   * Colours are set here, not in draw, so getSize must run before the first draw.
	   */
	  @Override
	  public final int getSize(final Paint paint,
	      final CharSequence text,
	      final int start,
	      final int end,
	      final Paint.FontMetricsInt metrics) {
	    // Set the color of the fill paint
		fillPaint.setColor(Color.WHITE);
	    // Set the color of the stroke paint
	    this.strokePaint.setColor(Color.parseColor("#402002"));
	    // Get the text width
	    this.textWidth = (int) (paint.measureText(text, start, end)
	        + this.strokePaint.getStrokeWidth() + fillPaint.getTextSize());
	    // And return it
	    return this.textWidth;
	  }
}
