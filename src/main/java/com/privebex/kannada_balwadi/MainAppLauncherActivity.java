/*
 * Entry screen with six tiles; each tile logs an analytics event and opens a section. The first
 * two tiles both open MainActivity, after writing category_id 0 or 1 into the APP_CATEGORY
 * preferences that MainActivity reads to pick its variant. onCreate records a screen view,
 * initialises ads and, only while a network connection is active, starts registering the messaging
 * token in the background. It then styles each tile label with an OutlinedTextSpan and binds one
 * click handler and one touch listener to all six tiles. Pressing back asks for confirmation
 * before the screen finishes.
 */
package com.privebex.kannada_balwadi;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.ContextHolder;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.Utility.OutlinedTextSpan;
import com.privebex.kannada_balwadi.firebaseMessaging.RegisterTokenTask;

public class MainAppLauncherActivity extends AppCompatActivity implements View.OnClickListener, RegisterTokenTask.RegistrationListener {

    private LinearLayout marathiButton, englishButton, mathsButton, gamesButton, coloringButton, devgharButton;
    private TextView marathiLabel, englishLabel, mathsLabel, coloringLabel, devgharLabel, gamesLabel;
    private SpannableStringBuilder marathiText, englishText, mathsText, coloringText, gamesText, devgharText;
    /**
     * marathiSpan is reused on five labels; englishSpan is used only on the English label.
     */
    private OutlinedTextSpan marathiSpan, englishSpan;
    /**
     * Replaced on every tap that starts a section.
     */
    private Intent intent;
    private Handler handler;
    /**
     * Receives the section_marathi text painted transparent in onCreate.
     */
    private TextView spamView;
    private SpannableStringBuilder spamText;
    SharedPreferences prefs;
    private HighlightTouchListener touchListener;
    /**
     * Editor for APP_CATEGORY; only the first two tiles write through it.
     */
    SharedPreferences.Editor prefsEditor;
    private ContextHolder contextHolder;

    private FirebaseAnalytics analytics;


    /**
     * Shows a confirmation dialog instead of finishing at once. The positive button finishes the
     * activity; the negative one cancels only the dialog and leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(MainAppLauncherActivity.this)
                .setTitle("ಮುಚ್ಚಿ")
                .setMessage("\u0ca8\u0cbf\u0cd5\u0cb5\u0cc1 \u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc6\u0cd5\u0cb6\u0ca8\u0ccd \u0cae\u0cc1\u0c9a\u0ccd\u0c9a\u0cb2\u0cc1 \u0cac\u0caf\u0cb8\u0cc1\u0cb5\u0cbf\u0cb0\u0cbe?")
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton("ಹೌದು", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton("ಇಲ್ಲ", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();

    }


    /**
     * Every branch logs the same string resource twice: to Flurry as the event name, and to
     * Firebase as an event carrying one parameter whose key equals the event name. A view id that
     * matches no tile does nothing.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnMarathi) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_balwadi));
            Bundle params = new Bundle();
            params.putString("event_balwadi", getString(R.string.event_balwadi));
            analytics.logEvent("event_balwadi", params);

            // commit writes synchronously, so the new id is stored before MainActivity reads it in
            // onCreate; 0 selects the Kannada variant.
            prefsEditor.putInt("category_id", 0);
            prefsEditor.commit();

            intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
        } else if (view.getId() == R.id.btnEnglish) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_nursery));
            Bundle params = new Bundle();
            params.putString("event_nursery", getString(R.string.event_nursery));
            analytics.logEvent("event_nursery", params);
            // 1 selects the English variant, the only one that creates a text-to-speech engine.
            prefsEditor.putInt("category_id", 1);
            prefsEditor.commit();
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnMaths) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_maths));
            Bundle params = new Bundle();
            params.putString("event_maths", getString(R.string.event_maths));
            analytics.logEvent("event_maths", params);
            // The remaining tiles start their own activities and leave category_id unchanged.
            intent = new Intent(this, MathsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnGames) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_games));
            Bundle params = new Bundle();
            params.putString("event_games", getString(R.string.event_games));
            analytics.logEvent("event_games", params);
            intent = new Intent(this, GamesActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnColoring) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_coloring));
            Bundle params = new Bundle();
            params.putString("event_coloring", getString(R.string.event_coloring));
            analytics.logEvent("event_coloring", params);
            intent = new Intent(this, PaintingImageGalleryActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnDevghar) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_devghar));
            Bundle params = new Bundle();
            params.putString("event_devghar", getString(R.string.event_devghar));
            analytics.logEvent("event_devghar", params);
            intent = new Intent(this, DevgharActivity.class);
            startActivity(intent);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main_app_launcher);
        //Obtain the shared Tracker instance.
        AnalyticsClass application = (AnalyticsClass) getApplication();
        // Sends a screen view under a fixed screen name as soon as the layout is set.
        Tracker mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
        mTracker.set("&cd", "Main Category Scene");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.a = true;
        MobileAds.initialize(this, getString(R.string.app_id));
        analytics = FirebaseAnalytics.getInstance(this);
        contextHolder = new ContextHolder(this);
        // getActiveNetworkInfo returns null when no network is active, and the null test below
        // covers that case.
        ConnectivityManager cm = (ConnectivityManager) contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        // Token registration runs only while connected; an offline launch skips it entirely.
        if (isConnected) {
            // The formatted token message is only printed to standard output.
            String msg = getString(R.string.msg_token_fmt, FirebaseInstanceId.getInstance().getToken());
            System.out.println("token " + msg);
            // The activity is passed both as context and as the task's registration listener.
            RegisterTokenTask task = new RegisterTokenTask(MainAppLauncherActivity.this,this);
            task.execute();

        }
        handler = new Handler();
        // Same preference file that MainActivity reads category_id from.
        prefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        marathiSpan = new OutlinedTextSpan();
        englishSpan = new OutlinedTextSpan();

        touchListener = new HighlightTouchListener();

        marathiButton = (LinearLayout) this.findViewById(R.id.btnMarathi);
        englishButton = (LinearLayout) this.findViewById(R.id.btnEnglish);
        mathsButton = (LinearLayout) this.findViewById(R.id.btnMaths);
        gamesButton = (LinearLayout) this.findViewById(R.id.btnGames);
        coloringButton = (LinearLayout) this.findViewById(R.id.btnColoring);
        devgharButton = (LinearLayout) this.findViewById(R.id.btnDevghar);
        spamView = (TextView)findViewById(R.id.textSpam);
        marathiLabel = (TextView) findViewById(R.id.textMarathi);
        englishLabel = (TextView) findViewById(R.id.textEnglish);
        mathsLabel = (TextView) findViewById(R.id.textMaths);
        coloringLabel = (TextView) findViewById(R.id.textColoring);
        devgharLabel = (TextView) findViewById(R.id.textDevghar);
        gamesLabel = (TextView) findViewById(R.id.textGame);


        // The spam label repeats the section_marathi text, but a transparent colour span covers
        // it, so the text takes layout space without being visible.
        spamText = new SpannableStringBuilder(getString(R.string.section_marathi));
        // Fully transparent text color
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span runs from 0 to the full string length, so the whole label is covered; the
        // length comes from the same resource as the text.
        spamText.setSpan(fcs, 0, getString(R.string.section_marathi).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spamView.setText(spamText, TextView.BufferType.SPANNABLE);

        marathiText = new SpannableStringBuilder(getString(R.string.section_marathi));
        marathiText.setSpan(marathiSpan, 0, getString(R.string.section_marathi).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        marathiLabel.setText(marathiText, TextView.BufferType.SPANNABLE);

        englishText = new SpannableStringBuilder(getString(R.string.section_english));
        // The English label is the only one given englishSpan.
        englishText.setSpan(englishSpan, 0, getString(R.string.section_english).length(), 0);
        englishLabel.setText(englishText, TextView.BufferType.SPANNABLE);

        mathsText = new SpannableStringBuilder(getString(R.string.section_maths));
        // The same marathiSpan object also styles the coloring, games and devghar labels.
        mathsText.setSpan(marathiSpan, 0, getString(R.string.section_maths).length(), 0);
        mathsLabel.setText(mathsText, TextView.BufferType.SPANNABLE);

        coloringText = new SpannableStringBuilder(getString(R.string.section_coloring));
        coloringText.setSpan(marathiSpan, 0, getString(R.string.section_coloring).length(), 0);
        coloringLabel.setText(coloringText, TextView.BufferType.SPANNABLE);

        gamesText = new SpannableStringBuilder(getString(R.string.section_games));
        gamesText.setSpan(marathiSpan, 0, getString(R.string.section_games).length(), 0);
        gamesLabel.setText(gamesText, TextView.BufferType.SPANNABLE);

        devgharText = new SpannableStringBuilder(getString(R.string.section_devghar));
        devgharText.setSpan(marathiSpan, 0, getString(R.string.section_devghar).length(), 0);
        devgharLabel.setText(devgharText, TextView.BufferType.SPANNABLE);



        // All six tiles route clicks to onClick, which dispatches on the view id.
        marathiButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        mathsButton.setOnClickListener(this);
        gamesButton.setOnClickListener(this);
        coloringButton.setOnClickListener(this);
        devgharButton.setOnClickListener(this);

        // One HighlightTouchListener instance is shared by all six tiles.
        marathiButton.setOnTouchListener(touchListener);
        englishButton.setOnTouchListener(touchListener);
        mathsButton.setOnTouchListener(touchListener);
        gamesButton.setOnTouchListener(touchListener);
        coloringButton.setOnTouchListener(touchListener);
        devgharButton.setOnTouchListener(touchListener);

    }



    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
