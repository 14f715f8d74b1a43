/*
 * Grid adapter over a list of file paths that it reads directly and does not copy. getView reuses
 * a recycled cell when one is given and has Picasso load the file at that position into the cell's
 * image.
 */
package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.privebex.kannada_balwadi.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved paintings, one cell per file path, loaded through Picasso. The list is the activity's own,
 * so a deletion there shows after notifyDataSetChanged.
 */
public final class ImageGridAdapter2 extends BaseAdapter {

	Context context;
	ArrayList<String> imagePaths;
	LayoutInflater inflater;

	public ImageGridAdapter2(Context context, ArrayList<String> imagePaths) {
		this.context = context;
		this.imagePaths = imagePaths;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return imagePaths.size();
	}

	@Override
	public final Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when none is recycled. A reused cell gets a new Picasso
			// request for its current path.
			convertView = inflater.inflate(R.layout.painting_grid_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.painting_image);
		// fit() waits until the ImageView is measured and scales to its size. centerInside keeps
		// the whole painting visible, shrinking it without cropping.
		Picasso.with(context).load(new File(imagePaths.get(position))).fit().centerInside().into(imageView);
		return convertView;
	}
}
