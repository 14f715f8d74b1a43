/*
 * Draws one outlined circle per adapter page of the attached ViewPager in a single row, filling
 * the circle at currentPage. Without a pager or adapter onDraw counts zero pages and draws
 * nothing, so setViewPager must be called before any circles appear. The view registers itself as
 * the pager's page-change listener, updates currentPage on selection and forwards each of the
 * three callbacks to the optional listener. All sizes follow from radius, which scales with
 * display density.
 */
package com.privebex.kannada_balwadi.PagerIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of the ViewPager it follows, the current page's filled. Page
 * changes are passed on to the listener given by setOnPageChangeListener.
 */
public final class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private boolean centered;
	private final float radius;
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels. At density 2 it is 8 px, giving a stroke of 8/3 ≈ 2.67 px
		// and circle centres 24 px apart.
		radius = 4 * getResources().getDisplayMetrics().density;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(Color.GRAY);
		fillPaint.setColor(Color.WHITE);
	}

	public final void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.addOnPageChangeListener(this);
		// Takes the pager's current item so the right circle is filled before the first page
		// change arrives.
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public final void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		listener = pageChangeListener;
	}

	public final void setCentered(boolean centered) {
		this.centered = centered;
		invalidate();
	}

	public final void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height fits one circle with its stroke, plus padding. The +1 makes up for the int
		// cast's truncation: radius 8 and stroke 2.67 give (int) 18.67 = 18, then padding, then 1.
		int height = (int) (2 * radius + strokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		float spacing = 3 * radius;
		// The first centre sits one radius plus half a stroke inside the left padding, so the
		// outline is not clipped at the edge.
		float left = getPaddingLeft() + radius + strokePaint.getStrokeWidth() / 2;
		if (centered) {
			float rowWidth = (count - 1) * spacing + 2 * radius + strokePaint.getStrokeWidth();
			// Shifts the row by half the spare content width. For 3 pages, radius 8: rowWidth =
			// 2·24 + 16 + 2.67 = 66.67, so with 200 px of content the first centre moves right by
			// 66.67.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
		}
		float y = getPaddingTop() + radius + strokePaint.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++) {
			float x = left + i * spacing;
			if (i == currentPage) {
				// The fill is drawn before the outline so the stroke stays on top of it.
				canvas.drawCircle(x, y, radius, fillPaint);
			}
			canvas.drawCircle(x, y, radius, strokePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
