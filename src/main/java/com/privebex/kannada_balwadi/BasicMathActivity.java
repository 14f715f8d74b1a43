/*
 * Shows a row of four arithmetic buttons and, on a tap, replaces that row with one operation
 * fragment. mathOperation logs the choice to Flurry and Firebase Analytics, hides buttonLayout,
 * shows fragmentContainer and adds a new fragment on the back stack. onBackPressed undoes the
 * visibility swap and pops that entry. Both handlers use views found in the lifecycle methods
 * (buttonLayout in onCreate, fragmentContainer in onResume), so they rely on those having run,
 * which happens before the activity takes taps.
 */
package com.privebex.kannada_balwadi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.fragment.AdditionFragment;
import com.privebex.kannada_balwadi.fragment.DivisionFragment;
import com.privebex.kannada_balwadi.fragment.MultiplicationFragment;
import com.privebex.kannada_balwadi.fragment.SubtractionFragment;

public class BasicMathActivity extends AppCompatActivity {
    /**
     * Only the most recently added fragment and its transaction are kept here; neither is read
     * back after commit, since the back stack tracks what is shown.
     */
    private Fragment fragment;
    private FragmentTransaction fragmentTransaction;
    private FirebaseAnalytics analytics;
    private FrameLayout fragmentContainer;
    private LinearLayout buttonLayout;

    /**
     * Takes the tapped view and branches on its id; a view with any other id does nothing. All
     * four branches follow the same steps and differ only in the string resource, the Firebase
     * event name and the fragment class. For example, a tap on btnDivision logs
     * event_maths_division once to each service, then shows a new DivisionFragment.
     */
    public void mathOperation(View view) {

        if (view.getId() == R.id.btnAddition) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_maths_addition));
            Bundle bnd = new Bundle();
            bnd.putString("event_BasicMaths_Addition", getString(R.string.event_maths_addition));
            analytics.logEvent("event_BasicMaths_Addition", bnd);
            // The button row is hidden while a fragment shows, so these buttons add at most one
            // entry at a time and a second operation can't be stacked on the first through them.
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new AdditionFragment();
            // The transaction goes on the back stack before commit, which makes
            // getBackStackEntryCount non-zero in onBackPressed, so back removes the fragment
            // rather than closing the activity.
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The fragment goes into fragmentContainer. The tag strings are used as they stand.
            fragmentTransaction.add(R.id.fragmentContainer, fragment, "com.hindi_apps.hindi_balwadi.Fragments.AdditionFragment");
            fragmentTransaction.addToBackStack("com.hindi_apps.hindi_balwadi.Fragments.AdditionFragment");
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.btnSubtraction) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_maths_subtraction));
            Bundle bnd = new Bundle();
            bnd.putString("event_BasicMaths_Subtraction", getString(R.string.event_maths_subtraction));
            analytics.logEvent("event_BasicMaths_Subtraction", bnd);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new SubtractionFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, fragment, "com.hindi_apps.hindi_balwadi.Fragments.SubstractionFragment");
            fragmentTransaction.addToBackStack("com.hindi_apps.hindi_balwadi.Fragments.SubstractionFragment");
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.btnMultiplication) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_maths_multiplication));        // Flurry
            Bundle bnd = new Bundle();
            bnd.putString("event_BasicMaths_Multiplication", getString(R.string.event_maths_multiplication));
            analytics.logEvent("event_BasicMaths_Multiplication", bnd);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new MultiplicationFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, fragment, "com.hindi_apps.hindi_balwadi.Fragments.MultiplicationFragment");
            fragmentTransaction.addToBackStack("com.hindi_apps.hindi_balwadi.Fragments.MultiplicationFragment");
            fragmentTransaction.commit();
        } else if (view.getId() == R.id.btnDivision) {
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.event_maths_division));
            Bundle bnd = new Bundle();
            bnd.putString("event_BasicMaths_Division", getString(R.string.event_maths_division));
            analytics.logEvent("event_BasicMaths_Division", bnd);
            buttonLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            fragment = new DivisionFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, fragment, "com.hindi_apps.hindi_balwadi.Fragments.DivisionFragment");
            fragmentTransaction.addToBackStack("com.hindi_apps.hindi_balwadi.Fragments.DivisionFragment");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // With an entry on the stack, back restores the button row and pops the fragment.
        // popBackStack is asynchronous, so the fragment is removed after this returns while the
        // views switch at once. With no entry, the default handling finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fragmentContainer.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().popBackStack();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_math);

        // Set screen name for Analytics
        Tracker mTracker = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
        // The screen name is set on the tracker before the send below, so the screen view hit
        // carries it.
        mTracker.set("&cd", "Basic Maths Activity Screen");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.a = true;

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);       // Firebase

        buttonLayout = (LinearLayout) findViewById(R.id.linearButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up again on every resume; mathOperation and onBackPressed read this field, and a
        // resume always comes before the first tap.
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    }

}
