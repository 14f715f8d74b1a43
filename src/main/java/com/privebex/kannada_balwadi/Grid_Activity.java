/*
 * Shows the consonant letters in a grid, each tile backed by one of a repeating set of background
 * images, and opens CanvasMainActivity for the tapped letter with its grid position as the "id"
 * extra. letters and letterImageIds both hold 34 entries, matched by index: the backgrounds cycle
 * through bg1 to bg5 for the first 25 tiles and then bg2 to bg5, so positions 0 and 5 share bg1.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapter.GridAdapter;

public class Grid_Activity extends AppCompatActivity {

    // Letters shown in the grid
    public String[] letters = {"ಅ", "ಕ", "ಖ", "ಗ", "ಘ", "ಚ", "ಛ", "ಜ", "ಝ", "ಟ", "ಠ", "ಡ", "ಢ", "ಣ", "ತ", "ಥ", "ದ", "ಧ", "ನ", "ಪ", "ಫ", "ಬ", "ಭ", "ಮ", "ಯ", "ರ", "ಲ", "ವ", "ಶ", "ಷ", "ಸ", "ಹ", "ಳ", "ೞ"};

    // Keep all Images in array
    public int[] letterImageIds = {
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2,
            R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5
            , R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg1, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4,
            R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5,
            R.drawable.barakhadi_main_bg2, R.drawable.barakhadi_main_bg3, R.drawable.barakhadi_main_bg4, R.drawable.barakhadi_main_bg5, R.drawable.barakhadi_main_bg2};

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);

        AnalyticsClass application = (AnalyticsClass) getApplication();

        // Obtain the shared Tracker instance.
        Tracker mTracker = application
                .getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

        // Sets the name of the current Screen
        mTracker.set("&cd", "Barakhadi Activity Screen");

        // This screenview will be tagged with the previously set screen name.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Enables automatic exception tracking
        mTracker.a = true;

        GridView gridview = (GridView) findViewById(R.id.gridview);

        // The adapter receives both arrays, so an entry added to one must be added to the other at
        // the same index.
        gridview.setAdapter(new GridAdapter(this, letters, letterImageIds));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Open the canvas for the selected letter
                System.out.println("GRID VIEW POSITION ***" + position);
                Intent intent = new Intent(getApplicationContext(), CanvasMainActivity.class);
                // Pass image index
                intent.putExtra("id", position);
                // The position equals the index into letters, so tapping ಕ sends 1 and ಅ sends 0.
                startActivity(intent);
            }
        });
    }

}
