package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.DecimalQuizActivity;
import com.privebex.kannada_balwadi.R;

import java.util.ArrayList;

/**
 * The Class DecimalChoiceAdapter.
 */
public final class DecimalChoiceAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater = null;	
	
	/** The choices. */
	ArrayList<String> choices = new ArrayList<String>();		
	
	/** The selections. */
	ArrayList<String> selections = new ArrayList<String>();
	
    /** The activity. */
    DecimalQuizActivity activity;
	
	/** The correct index. */
	int correctIndex;	

	/** The type names. */
	String[] typeNames;

	/**
	 * Instantiates a new decimal choice adapter.
	 *
	 * @param quizActivity the quiz activity
	 * @param options the options
	 */
	public DecimalChoiceAdapter(DecimalQuizActivity quizActivity, ArrayList<String> options) {				

		activity = quizActivity;

		choices = options;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		

		// typeNames is loaded but not read in this class.
		typeNames = this.activity.getResources().getStringArray(R.array.type_quiz);		

		// One slot is chosen as correct; if the index is not below choices.size(), no entry
		// becomes "true".
		correctIndex = DecimalQuizActivity.randomIndex();	

		// Builds one flag per choice, with "true" only at correctIndex, so selections has exactly
		// choices.size() entries.
		for (int i = 0; i < choices.size(); i++) {
			if(i != correctIndex) {
				selections.add("false");	
			}
			else {
				selections.add("true");	
			}
		}
		
		// The activity reads this index back as answerIndex, so it must be set after the choice is made.
		this.activity.answerIndex = correctIndex;	
	}	

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public final int getCount() {
		return choices.size();
	}

	/**
	 * Gets the item.
	 *
	 * @param position the position
	 * @return the item
	 */
	@Override
	public final Object getItem(int position) {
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
		DecimalChoiceViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.maths_grid_item, null);
			holder = new DecimalChoiceViewHolder();

			holder.label = (TextView) convertView .findViewById(R.id.grid_text);
			holder.markImage = (ImageView) convertView .findViewById(R.id.imageView);

			convertView.setTag(holder);
		} else {
			holder = (DecimalChoiceViewHolder) convertView.getTag();
		}

		holder.label.setText(choices.get(position));
		
		// Only the correct choice shows its mark; others use INVISIBLE, not GONE, so rows keep the
		// same layout.
		if(selections.get(position).equals("true")) {
			holder.markImage.setVisibility(View.VISIBLE);
		}
		else {
			holder.markImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * The Class DecimalChoiceViewHolder.
	 */
	static final class DecimalChoiceViewHolder {

		/** The label. */
		TextView label;

		/** The mark image. */
		ImageView markImage;
	}
}
