/*
 * Serves as the maths menu, where each of three tappable layouts logs an analytics event to Flurry
 * and Firebase and then opens the next screen. onCreate must run first, because it sets the
 * Firebase instance, wires the click and highlight-touch listeners and draws each title through an
 * outlined text span. The digit-place and number-order entries both open MathsCategoryActivity.
 * They differ only in the "type" extra, "place" or "order", which that screen uses to choose which
 * buttons to show.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.Utility.OutlinedTextSpan;

public class MathsActivity extends AppCompatActivity implements
		View.OnClickListener {
	private LinearLayout basicMathLayout, decimalPlaceLayout, orderLayout;
	private TextView basicMathText, decimalPlaceText, orderText;
	private HighlightTouchListener touchListener;
	private OutlinedTextSpan spanStyle;
	private SpannableString basicMathSpan, decimalPlaceSpan, orderSpan;
	private Handler handler;
	private Runnable pendingRunnable;
	private FirebaseAnalytics firebaseAnalytics;

	@Override
	public void onBackPressed() {
		// The superclass finishes first, then pendingRunnable is dropped from the handler's queue;
		// the null check keeps this from throwing when no handler exists.
		super.onBackPressed();
		if (handler != null) {
			handler.removeCallbacks(pendingRunnable);
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked layout's id. Each branch logs the same label to Flurry and, as
		// a Firebase parameter, under an event name equal to the parameter key.
		if (v.getId() == R.id.btnBasicMath) {
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_basic_maths));
			Bundle params = new Bundle();
			params.putString("event_maths_operation", getString(R.string.event_basic_maths));
			firebaseAnalytics.logEvent("event_maths_operation", params);
			Intent intent = new Intent(MathsActivity.this,
					BasicMathActivity.class);
			startActivity(intent);

		} else if (v.getId() == R.id.btnDecimalPlace) {
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_digit_place));
			Bundle params = new Bundle();
			params.putString("event_digitPlace", getString(R.string.event_digit_place));
			firebaseAnalytics.logEvent("event_digitPlace", params);
			Intent intent = new Intent(MathsActivity.this,
					MathsCategoryActivity.class);
			// "place" makes MathsCategoryActivity hide its order buttons and keep the decimal
			// intro and quiz buttons.
			intent.putExtra("type", "place");
			startActivity(intent);

		} else if (v.getId() == R.id.btnOrder) {
			com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_number_order));
			Bundle params = new Bundle();
			params.putString("event_numberOrder", getString(R.string.event_number_order));
			firebaseAnalytics.logEvent("event_numberOrder", params);
			Intent intent = new Intent(MathsActivity.this,
					MathsCategoryActivity.class);
			// "order" makes MathsCategoryActivity hide the decimal buttons instead.
			intent.putExtra("type", "order");
			startActivity(intent);
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maths);
		// Initialises the Mobile Ads SDK with the app id from string resources each time this
		// screen is created.
		MobileAds.initialize(this, getString(R.string.app_id));

		Tracker mTracker;

		// Obtain the shared Tracker instance.
		AnalyticsClass application = (AnalyticsClass) getApplication();
		mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);


		// "&cd" is the Analytics screen-name field, so the screen-view hit sent next is recorded
		// under this name.
		mTracker.set("&cd", "Maths Main Category Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;
		// Must be set here, since onClick uses it without a null check.
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// touch listener for highlighted touch
		touchListener = new HighlightTouchListener();

		// span style for outlined text for title
		spanStyle = new OutlinedTextSpan();

		basicMathLayout = (LinearLayout) findViewById(R.id.btnBasicMath);
		decimalPlaceLayout = (LinearLayout) findViewById(R.id.btnDecimalPlace);
		orderLayout = (LinearLayout) findViewById(R.id.btnOrder);

		// text view of main menu
		basicMathText = (TextView) findViewById(R.id.textBasicMath);
		decimalPlaceText = (TextView) findViewById(R.id.textDecimalPlace);
		orderText = (TextView) findViewById(R.id.textOrder);

		// activating listeners for touch and clicks of main menu
		orderLayout.setOnClickListener(this);
		basicMathLayout.setOnClickListener(this);
		decimalPlaceLayout.setOnClickListener(this);

		orderLayout.setOnTouchListener(touchListener);
		basicMathLayout.setOnTouchListener(touchListener);
		decimalPlaceLayout.setOnTouchListener(touchListener);

		// applying outlined text span to text
		basicMathSpan = new SpannableString(
				getString(R.string.basicMaths));
		// The span covers the whole string, from 0 to its length, with no flags; getString is
		// called a second time only to get that length.
		basicMathSpan.setSpan(spanStyle, 0, getString(R.string.basicMaths)
				.length(), 0);
		// BufferType.SPANNABLE keeps the text as a Spannable inside the TextView so the outline
		// span stays attached.
		basicMathText.setText(basicMathSpan, TextView.BufferType.SPANNABLE);

		decimalPlaceSpan = new SpannableString(
				getString(R.string.digitPlace));
		decimalPlaceSpan.setSpan(spanStyle, 0,
				getString(R.string.digitPlace).length(), 0);
		decimalPlaceText.setText(decimalPlaceSpan,
				TextView.BufferType.SPANNABLE);

		orderSpan = new SpannableString(getString(R.string.numberOrder));
		orderSpan.setSpan(spanStyle, 0, getString(R.string.numberOrder)
				.length(), 0);
		orderText.setText(orderSpan,
				TextView.BufferType.SPANNABLE);
	}
	


	@Override
	protected void onResume() {
		// Only defers to the superclass, so nothing on this screen is refreshed on return.
		super.onResume();
		
	}

	

}
