package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;

/**
 * The Class AnswerGridAdapter.
 */
public final class AnswerGridAdapter extends BaseAdapter {
	
	/** The context. */
	Context context;

	/** The inflater. */
	LayoutInflater inflater;

	/** The values. */
	int[] values;	

	/** The item height. */
	int itemHeight;

	/**
	 * Instantiates a new answer grid adapter.
	 *
	 * @param context the context
	 * @param answerValues the answer values
	 * @param height the height
	 */
	public AnswerGridAdapter(Context context, int[] answerValues, int height)
	{
		this.context = context;
		values = answerValues;
		inflater = (LayoutInflater) context  .getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		itemHeight = height;		
	}

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public final int getCount() {			
		return values.length;
	}

	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public final Object getItem(int position) {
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
		AnswerGridViewHolder holder;


		if(convertView == null) {
			convertView = inflater.inflate(R.layout.custom_mathsops_adapter_layout, null);
			holder = new AnswerGridViewHolder();

			holder.answerText = (TextView) convertView.findViewById(R.id.textAnswer);

			// Height is fixed at creation, so recycled views keep the height given when the
			// adapter was built.
			holder.answerText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));

			convertView.setTag(holder);
		} else {
			holder = (AnswerGridViewHolder) convertView.getTag();
		}

		// Shows the raw int as decimal text, negatives with a minus sign.
		holder.answerText.setText(String.valueOf(values[position]));

		return convertView;
	}

    /**
     * The Class AnswerGridViewHolder.
     */
    static final class AnswerGridViewHolder {

        /** The answer text. */
        TextView answerText;
    }
}
