/*
 * Builds cards from two parallel lists read at the same position: numbers for the text and states
 * for visibility. states must be at least as long as numbers, or getView fails for the later
 * positions.
 */
package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;

import java.util.ArrayList;

/**
 * Number cards of the order introduction: card i shows its number only while states[i] is "true";
 * the others keep their place in the grid, hidden.
 */
public final class OrderCardAdapter extends BaseAdapter {

	ArrayList<String> numbers;
	ArrayList<String> states;
	LayoutInflater inflater;

	public OrderCardAdapter(Context context, ArrayList<String> numbers, ArrayList<String> states) {
		this.numbers = numbers;
		this.states = states;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return numbers.size();
	}

	@Override
	public final Object getItem(int position) {
		return numbers.get(position);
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
		TextView card = (TextView) convertView.findViewById(R.id.card_text);
		// The text is set whatever the state, so a recycled cell never keeps another position's
		// number.
		card.setText(numbers.get(position));
		// INVISIBLE keeps the hidden card's space, so the grid does not shift as cards appear. Any
		// state other than exactly "true", such as "True" or "false", hides the card.
		card.setVisibility(states.get(position).equals("true") ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
