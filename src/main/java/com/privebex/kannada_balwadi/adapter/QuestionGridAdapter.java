package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.OrderQuizActivity;
import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.ResetQuizRunnable;
import com.privebex.kannada_balwadi.ShowRightAnswerRunnable;

import java.util.ArrayList;

/**
 * Question numbers of the number-order quiz. Tapping the number that comes next in the asked order
 * (the activity's displayedAnswers at correctCount) fills that answer slot, marks and disables the
 * number and rebuilds both grids; any other number shakes and shows a wrong mark for a moment.
 * Once all slots are filled the praise dialog shows and a new round follows.
 */
public final class QuestionGridAdapter extends BaseAdapter {

	OrderQuizActivity activity;
	ArrayList<String> questions;
	ArrayList<Boolean> enabled;
	ArrayList<Boolean> revealed;
	LayoutInflater inflater;

	public QuestionGridAdapter(OrderQuizActivity activity, ArrayList<String> questions, ArrayList<Boolean> enabled, ArrayList<Boolean> revealed) {
		this.activity = activity;
		this.questions = questions;
		this.enabled = enabled;
		this.revealed = revealed;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getCount() {
		return questions.size();
	}

	@Override
	public final Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_question_item, parent, false);
		}
		final TextView numberText = (TextView) convertView.findViewById(R.id.question_text);
		final ImageView markImage = (ImageView) convertView.findViewById(R.id.question_mark);
		numberText.setText(questions.get(position));
		// A number already answered is disabled and gets no listener at 688, so tapping it again
		// does nothing.
		numberText.setEnabled(enabled.get(position));
		markImage.setImageResource(revealed.get(position) ? R.drawable.right_maths : 0);
		numberText.setOnClickListener(!enabled.get(position) ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every tap is counted, right or wrong.
				activity.attemptCount++;
				// The next expected number is the one at correctCount. The reset at 711 keeps that
				// index inside displayedAnswers.
				if (!questions.get(position).equals(activity.displayedAnswers.get(activity.correctCount))) {
					numberText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.clockwise));
					markImage.setImageResource(R.drawable.wrong_maths);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							markImage.setImageResource(0);
						}
					}, 1000);
					return;
				}
				// The slot is filled at the current correctCount before the count moves on.
				activity.answerFlags.set(activity.correctCount, true);
				enabled.set(position, false);
				revealed.set(position, true);
				activity.correctCount++;
				// Both grids are rebuilt so the disabled number, its right mark and the filled
				// slot all show.
				activity.setQuestionAdapter();
				activity.setAnswerAdapter();
				if (activity.correctCount == activity.answerFlags.size()) {
					// The round is done: the next one starts from the first slot.
					activity.correctCount = 0;
					Handler handler = new Handler();
					// The praise dialog follows 0.5 s after the last right tap, and the new round
					// 3 s after it.
					handler.postDelayed(new ShowRightAnswerRunnable(activity), 500);
					handler.postDelayed(new ResetQuizRunnable(activity), 3000);
				}
			}
		});
		return convertView;
	}
}
