/*
 * Shows the introduction and quiz buttons for one maths topic and opens the chosen screen.
 * onCreate reads the "type" extra: "order" hides the decimal buttons, and every other value hides
 * the order buttons, so only one topic's pair stays visible. buttonClick logs the choice to Flurry
 * and Firebase and starts the matching activity. It relies on the Firebase instance that onCreate
 * sets.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;

public class MathsCategoryActivity extends AppCompatActivity{
	/**
	 * Kept as fields so onCreate can hide two of the four buttons.
	 */
	Button orderIntroButton,decimalIntroButton,decimalQuizButton,orderQuizButton;
	String type;

	/**
	 * onClick method for opening respective activities
	 */
	public void buttonClick(View view) {
		// One Bundle serves whichever case runs; each case adds a single key named like its
		// Firebase event.
		Bundle params = new Bundle();
		// Ids not listed match no case, so the click does nothing.
		switch (view.getId()) {
		case R.id.btn_introduction_asc:
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_order_intro));
			params.putString("event_NumberOrder_Intro", getString(R.string.event_order_intro));
			firebaseAnalytics.logEvent("event_NumberOrder_Intro", params);
			Intent i = new Intent(this, OrderIntroductionActivity.class);
			startActivity(i);
			break;

		case R.id.btn_introduction_deci:
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_digit_intro));
			params.putString("event_DecimalPlace_Intro", getString(R.string.event_digit_intro));
			firebaseAnalytics.logEvent("event_DecimalPlace_Intro", params);
			Intent intent=new Intent(this, DecimalIntroductionActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_quiz_deci:
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_digit_quiz));
			params.putString("event_DecimalPlace_Quiz", getString(R.string.event_digit_quiz));
			firebaseAnalytics.logEvent("event_DecimalPlace_Quiz", params);
			Intent decQuiz=new Intent(this, DecimalQuizActivity.class);
			startActivity(decQuiz);
			break;
		case R.id.btn_quiz_asc:
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_order_quiz));
			params.putString("event_NumberOrder_Quiz", getString(R.string.event_order_quiz));
			firebaseAnalytics.logEvent("event_NumberOrder_Quiz", params);
			Intent orderQuiz=new Intent(this, OrderQuizActivity.class);
			startActivity(orderQuiz);
			break;
		}
	}

	private FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maths_category_activity);
		Tracker mTracker;

		// Obtain the shared Tracker instance.
		AnalyticsClass application = (AnalyticsClass) getApplication();
		mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);


		mTracker.set("&cd", "Maths Sub Category Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		orderIntroButton=(Button)findViewById(R.id.btn_introduction_asc);
		decimalIntroButton=(Button)findViewById(R.id.btn_introduction_deci);
		decimalQuizButton=(Button)findViewById(R.id.btn_quiz_deci);
		orderQuizButton=(Button)findViewById(R.id.btn_quiz_asc);
		// The extra must be present, because calling equals on a null type would throw;
		// MathsActivity always sets it to "place" or "order".
		type=getIntent().getStringExtra("type");
		if(type.equals("order")){
			decimalQuizButton.setVisibility(View.GONE);
			decimalIntroButton.setVisibility(View.GONE);
		}else{
			// Any value but "order", such as "place", leaves only the decimal intro and quiz
			// buttons.
			orderQuizButton.setVisibility(View.GONE);
			orderIntroButton.setVisibility(View.GONE);
		}
	}

}
