package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privebex.kannada_balwadi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Class ImageGridAdapter.
 */
public final class ImageGridAdapter extends BaseAdapter {
	
	/** The context. */
	Context context;

	/** The image ids. */
	ArrayList<Integer> imageIds;

	/** The inflater. */
	LayoutInflater inflater;	

	/** The image urls. */
	String[] imageUrls;

	/** The item size. */
	int itemSize;	

	/**
	 * Instantiates a new image grid adapter.
	 *
	 * @param context the context
	 * @param images the images
	 * @param gridItemSize the grid item size
	 * @param stringUrls the string urls
	 */
	public ImageGridAdapter(Context context, ArrayList<Integer> images, int gridItemSize, String[] stringUrls) {

		this.context = context;
		imageIds = images;
		itemSize = gridItemSize;
		inflater = (LayoutInflater) context  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageUrls = stringUrls;
		// One shared params object is given to both image views of every cell, so changing it
		// affects all of them at once.
		itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
		// A 5 margin on every side inside an itemSize square cell, for example 100 by 100 with 5
		// around each edge.
		itemParams.setMargins(5, 5, 5, 5);
	}

	/** The item params. */
	private RelativeLayout.LayoutParams itemParams;

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public final int getCount() {

		// The count follows imageIds, not imageUrls; each id is an index into imageUrls.
		return imageIds.size();
	}

	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public final Object getItem(int position) {

		// No item object is exposed; callers get null.
		return null;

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
		ImageGridViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_adapter_layout, null);
			holder = new ImageGridViewHolder();
			
			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);	

			holder.imageView1.setLayoutParams(itemParams);
			holder.imageView2.setLayoutParams(itemParams);
			
			convertView.setTag(holder);
		} else {
			holder = (ImageGridViewHolder) convertView.getTag();
		}
			
		// The id stored at this position picks the URL, for example imageIds [3, 0] shows
		// imageUrls[3] then imageUrls[0]. Only imageView2 is loaded; imageView1 keeps its layout
		// content.
		Picasso.with(context).load(imageUrls[imageIds.get(position)]).into(holder.imageView2);

		return convertView;
	} 
	
	/**
	 * The Class ImageGridViewHolder.
	 */
	static final class ImageGridViewHolder {	    

	    /** The image view2. */
	    ImageView imageView2;
	    
	    /** The image view1. */
	    ImageView imageView1;
	    
	    /** The container. */
	    RelativeLayout container;      
	}	
}
