/*
 * Shows the games menu with one outlined, touch-highlighted entry that logs analytics events and
 * opens the memory game. onCreate starts the ads SDK, records a screen view, styles the label with
 * a span over its whole text and attaches both the touch and click listeners, and onClick reacts
 * only to the memory game button.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.Utility.OutlinedTextSpan;

public class GamesActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout memoryGameButton;
    private TextView memoryGameLabel;
    private OutlinedTextSpan textSpan;
    private SpannableStringBuilder labelText;
    private HighlightTouchListener touchListener;
    private FirebaseAnalytics firebaseAnalytics;

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_games);

        // The ads SDK is started with the app id held in the string resources.
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.app_id));


        AnalyticsClass application = (AnalyticsClass) getApplication();

        // Obtain the shared Tracker instance.
        Tracker mTracker = application
                .getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

        // Sets the name of the current Screen
        mTracker.set("&cd", "Games Activity Screen");

        // This screenview will be tagged with the previously set screen name.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Enables automatic exception tracking
        mTracker.a = true;

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //label styling
        textSpan = new OutlinedTextSpan();

        touchListener = new HighlightTouchListener();


        memoryGameButton = (LinearLayout) findViewById(R.id.btnMemoryGame);
        memoryGameLabel = (TextView) findViewById(R.id.textMemoryGame);
        labelText = new SpannableStringBuilder(getString(R.string.memory_game));
        // The span runs from 0 to the full string length, so the whole label is outlined;
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge unstyled.
        labelText.setSpan(textSpan, 0, getString(R.string.memory_game).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        memoryGameLabel.setText(labelText, TextView.BufferType.SPANNABLE);

        // The touch listener sees each touch before the click listener, and the click only arrives
        // when the touch listener does not consume the event.
        memoryGameButton.setOnTouchListener(touchListener);


        memoryGameButton.setOnClickListener(this);

    }


    protected void onResume() {
        super.onResume();
    }


    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() == R.id.btnMemoryGame) {
            // Track the event
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_memory_game));

            // Track the event for Firebase
            Bundle bundle = new Bundle();
            // The same string resource is sent to both analytics services, with the Firebase
            // bundle key matching the event name.
            bundle.putString("event_MemoryGame", getResources().getString(R.string.event_memory_game));
            firebaseAnalytics.logEvent("event_MemoryGame", bundle);

            startActivity(new Intent(this, MemoryGameActivity.class));

        }
    }
}
