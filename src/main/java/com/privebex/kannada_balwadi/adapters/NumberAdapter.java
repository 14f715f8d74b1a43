/*
 * Shows each digit string in a grid cell and, on tap, passes the place name at the same position
 * in R.array.type to activity.setDisplayText. The positions in digits and in the string array must
 * line up, and tapping a position beyond the array's length throws.
 */
package com.privebex.kannada_balwadi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.kannada_balwadi.DecimalIntroductionActivity;
import com.privebex.kannada_balwadi.R;

import java.util.ArrayList;

/**
 * Digits of the place-value introduction, thousands first: tapping a digit shows the name of its
 * place (R.array.type, in the same order) in the activity's number view.
 */
public final class NumberAdapter extends BaseAdapter {

	DecimalIntroductionActivity activity;
	ArrayList<String> digits;
	String[] placeNames;
	LayoutInflater inflater;

	public NumberAdapter(DecimalIntroductionActivity activity, ArrayList<String> digits) {
		this.activity = activity;
		this.digits = digits;
		// Loaded once here, so a click only has to index the array.
		placeNames = activity.getResources().getStringArray(R.array.type);
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return digits.size();
	}

	@Override
	public final Object getItem(int position) {
		return digits.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.number_digit_item, parent, false);
		}
		TextView digitText = (TextView) convertView.findViewById(R.id.digit_text);
		digitText.setText(digits.get(position));
		// A new listener is set on every bind, so a recycled cell reports the place of the
		// position it now shows, not the one it was made for.
		digitText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For example, with digits "1","2","3","4", tapping the third cell shows
				// placeNames[2].
				activity.setDisplayText(placeNames[position]);
			}
		});
		return convertView;
	}
}
