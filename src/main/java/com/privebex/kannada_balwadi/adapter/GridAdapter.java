package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.kannada_balwadi.Grid_Activity;
import com.privebex.kannada_balwadi.R;

/**
 * The Class GridAdapter.
 */
public final class GridAdapter extends BaseAdapter {
	
	/** The context. */
	Context context;	
	
	/** The labels. */
	String[] labels;
	
	/** The images. */
	int[] images;	
	
	/** The inflater. */
	private static LayoutInflater inflater = null;

	/**
	 * Instantiates a new grid adapter.
	 *
	 * @param activity the grid activity
	 * @param labels the labels
	 * @param images the images
	 */
	public GridAdapter(Grid_Activity activity, String[] labels,int[] images) {
		context = activity;
		this.labels = labels;	    	
		this.images = images;
		// The inflater is static, so each new adapter replaces the one held for every instance,
		// and the last context passed in wins.
		inflater = (LayoutInflater) context  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public final int getCount() {			
		// The labels array alone sets the count; images is never read here, so its length may
		// differ without effect.
		return labels.length;
	}
	
	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the position, not the label, so callers needing the text must index labels
		// themselves.
		return position;
	}
	
	/**
	 * Gets the item id.
	 *
	 * @param position the position
	 * @return the item id
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Gets the view.
	 *
	 * @param position the position
	 * @param convertView the convert view
	 * @param parent the parent
	 * @return the view
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters from the item's root element are
			// not applied.
			convertView = inflater.inflate(R.layout.grid_item_canvas, null);
			holder = new GridItemHolder();

			holder.label = (TextView) convertView
					.findViewById(R.id.grid_text_barakhadi);		
		
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}		

		// The position must be below labels.length, which getCount guarantees for grid callers.
		holder.label.setText(labels[position]);

		return convertView;
	}
	
	/**
	 * The Class GridItemHolder.
	 */
	static final class GridItemHolder {
		
		/** The label. */
		TextView label;
	}
}
