package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.DecimalQuizActivity;
import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.d.AnswerOption;

import java.util.ArrayList;

/**
 * The Class DecimalOptionAdapter.
 */
public final class DecimalOptionAdapter extends BaseAdapter {

	/** The inflater. */
	private LayoutInflater inflater = null;	
	
	/** The options. */
	ArrayList<AnswerOption> options = new ArrayList<AnswerOption>();	
	
    /** The activity. */
    DecimalQuizActivity activity;
	
	/** The correct index. */
	int correctIndex;	

	/** The type names. */
	String[] typeNames;	

	/** Set by the first right tap, so a question moves the quiz on only once. */
	boolean answered;

	/**
	 * Instantiates a new decimal option adapter.
	 *
	 * @param quizActivity the quiz activity
	 * @param decimalOptions the decimal options
	 */
	public DecimalOptionAdapter(DecimalQuizActivity quizActivity, ArrayList<AnswerOption> decimalOptions) {				

		activity = quizActivity;
		options = decimalOptions;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// Loaded from R.array.type, but the click check below uses the activity's typeNames, not
		// this field.
		typeNames = this.activity.getResources().getStringArray(R.array.type);
		// The value is stored here but not read elsewhere in this class.
		correctIndex = DecimalQuizActivity.randomIndex();	
	}	

	/**
	 * Gets the count.
	 *
	 * @return the count
	 */
	@Override
	public final int getCount() {
		return options.size();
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
		DecimalOptionViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.maths_option_item, null);
			holder = new DecimalOptionViewHolder();

			holder.optionText = (TextView) convertView .findViewById(R.id.btn_type);			
			holder.resultImage = (ImageView) convertView .findViewById(R.id.img_right_wrong);			

			convertView.setTag(holder);
		} else {
			holder = (DecimalOptionViewHolder) convertView.getTag();
		}

		holder.optionText.setText(options.get(position).text);

		// A new listener is set on each bind, so recycled views drop the one from their earlier
		// position.
		holder.optionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				Boolean checkflag = false;				
				if (answered) return;

				// Correct when the tapped text equals the activity's type name at its current
				// answerIndex, the one the choice adapter set.
				if (holder.optionText.getText().toString().equals(activity.typeNames[activity.answerIndex])) {

					checkflag = true;										
					answered = true;

					// The 500 ms delay lets the correct-answer animation and mark show before
					// moving on.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							activity.nextButtonClicked();
						}
					}, 500); 

					// This 3000 ms task has an empty body and does nothing when it runs.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
						}
					}, 3000);					
				}
				else {
					
					Vibrator vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
					// A 100 ms buzz on a wrong tap.
					vibrator.vibrate(100);
				}				
				
				if (!checkflag) {					
					Animation shake = AnimationUtils.loadAnimation(activity, R.anim.clockwise);
					holder.optionText.startAnimation(shake);					

					holder.resultImage.setImageResource(R.drawable.wrong_maths);	

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							
							// Clears the wrong mark after 1000 ms; the right mark is never cleared
							// here.
							holder.resultImage.setImageResource(0);
						}
					}, 1000); 
				}
				else {
					
					Animation animationButtonClick = AnimationUtils.loadAnimation(activity, R.anim.btn_click_anim);
					holder.optionText.startAnimation(animationButtonClick);
					
					holder.resultImage.setImageResource(R.drawable.right_maths);
				}
			}
		});

		return convertView;
	}

	/**
	 * The Class DecimalOptionViewHolder.
	 */
	static final class DecimalOptionViewHolder {

		/** The option text. */
		TextView optionText;
		
		/** The result image. */
		ImageView resultImage;
	}
}
