/*
 * Lists Score records one per row. questionCount is fixed at construction and is the denominator
 * shown on every row.
 */
package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.d.Score;

import java.util.ArrayList;

/**
 * One row per saved score: the date it was saved and the score out of the quiz's question count.
 */
public final class ScoreAdapter extends BaseAdapter {

	ArrayList<Score> scores;
	int questionCount;
	LayoutInflater inflater;

	public ScoreAdapter(Context context, ArrayList<Score> scores, int questionCount) {
		this.scores = scores;
		this.questionCount = questionCount;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return scores.size();
	}

	@Override
	public final Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.score_row, parent, false);
		}
		// The row is chosen by position, in the list's own order.
		Score score = scores.get(position);
		((TextView) convertView.findViewById(R.id.score_date)).setText(score.date);
		((TextView) convertView.findViewById(R.id.score_value)).setText(score.score + "/" + questionCount);
		return convertView;
	}
}
