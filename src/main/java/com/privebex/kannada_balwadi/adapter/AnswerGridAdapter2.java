package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.kannada_balwadi.OrderQuizActivity;
import com.privebex.kannada_balwadi.R;

import java.util.ArrayList;

/**
 * Answer slots of the number-order quiz, in the asked order: slot i shows its number once
 * filled[i] is set by a right tap in the question grid, and stays empty before that.
 */
public final class AnswerGridAdapter2 extends BaseAdapter {

	ArrayList<String> answers;
	ArrayList<Boolean> filled;
	LayoutInflater inflater;

	/**
	 * Both lists belong to the activity and must be the same length. filled is read on every
	 * getView.
	 */
	public AnswerGridAdapter2(OrderQuizActivity activity, ArrayList<String> answers, ArrayList<Boolean> filled) {
		this.answers = answers;
		this.filled = filled;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return answers.size();
	}

	@Override
	public final Object getItem(int position) {
		return answers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_card_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.card_text)).setText(filled.get(position) ? answers.get(position) : "");
		return convertView;
	}
}
