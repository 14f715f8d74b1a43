/*
 * Grid adapter over an int array of drawable ids. getItem returns the id boxed as an Integer and
 * getItemId is just the position, so callers find a drawing by position in the same array.
 */
package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privebex.kannada_balwadi.R;

/**
 * The drawings to colour, one cell per drawable resource id, in the gallery's order.
 */
public final class ImageGridAdapter3 extends BaseAdapter {

	int[] imageResIds;
	LayoutInflater inflater;

	public ImageGridAdapter3(Context context, int[] imageResIds) {
		this.imageResIds = imageResIds;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return imageResIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return imageResIds[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is kept and only its image is swapped for the id at this position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.painting_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.painting_image)).setImageResource(imageResIds[position]);
		return convertView;
	}
}
