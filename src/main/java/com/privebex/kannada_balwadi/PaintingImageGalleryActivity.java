/*
 * Shows a grid of 25 drawable images for the user to pick one to colour, then opens
 * FloodFillActivity with the chosen grid position. onCreate sends an analytics screen view,
 * prepares Firebase logging and an interstitial ad unit, styles the toolbar title with an asset
 * font and binds the adapter. Each tap logs a Firebase event, requests an interstitial for eight
 * specific positions, and starts the next activity without waiting for the ad.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapter.ImageGridAdapter3;

public class PaintingImageGalleryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Order matters: the tapped grid position is passed on as imgPosition, so position 0 is image1
     * and position 24 is image25.
     */
    private int[] imageResIds = new int[]{
            R.drawable.image1,
            R.drawable.image2,
            R.drawable.image3,
            R.drawable.image4,
            R.drawable.image5,
            R.drawable.image6,
            R.drawable.image7,
            R.drawable.image8,
            R.drawable.image9,
            R.drawable.image10,
            R.drawable.image11,
            R.drawable.image12,
            R.drawable.image13,
            R.drawable.image14,
            R.drawable.image15,
            R.drawable.image16,
            R.drawable.image17,
            R.drawable.image18,
            R.drawable.image19,
            R.drawable.image20,
            R.drawable.image21,
            R.drawable.image22,
            R.drawable.image23,
            R.drawable.image24,
            R.drawable.image25
    };


    private GridView imageGrid;

    private ImageGridAdapter3 imageAdapter;
    private Toolbar toolbar;

    private FirebaseAnalytics firebaseAnalytics;
    InterstitialAd interstitialAd;

    /**
     * Builds a fresh request on each call and shows the ad from onAdLoaded only once it reports
     * loaded, so the ad appears whenever loading finishes, possibly after FloodFillActivity is
     * already on screen. interstitialAd must first have been created by initAds.
     */
    private void showInterstitialAd() {
        System.out.println("in interstitial method");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting_image_gallery);

        // Get tracker.
        Tracker t = ((AnalyticsClass) this.getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

        // Set screen name.
        t.set("&cd", "Painting Gallery Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.a = true;

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Used only for the custom toolbar title below.
        Typeface font = Typeface.createFromAsset(getAssets(), "smartkid.otf");

        // Must run before any tap, since showInterstitialAd uses the InterstitialAd object created
        // here.
        initAds();

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbar TextView shows a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // Apply the custom font to the title
        textView.setTypeface(font);
        // Set the title text
        textView.setText("Select Painting Image");

        imageGrid = (GridView) findViewById(R.id.gridImgList);
        imageAdapter = new ImageGridAdapter3(this, imageResIds);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {

        // Only taps at positions 0, 3, 5, 8, 10, 12, 17 and 20 request an interstitial; every
        // other position goes straight to logging and navigation.
        switch (index) {
            case 0:
                showInterstitialAd();
                break;
            case 3:
                showInterstitialAd();
                break;
            case 5:
                showInterstitialAd();
                break;
            case 8:
                showInterstitialAd();
                break;
            case 10:
                showInterstitialAd();
                break;
            case 12:
                showInterstitialAd();
                break;
            case 17:
                showInterstitialAd();
                break;
            case 20:
                showInterstitialAd();
                break;
        }

        Bundle params = new Bundle();
        // The parameter key carries the position, so a tap at index 4 logs key
        // "event_Coloring_Image4" with value "Coloring_Image4" under event_Coloring.
        params.putString("event_Coloring_Image" + index, "Coloring_Image" + index);
        firebaseAnalytics.logEvent("event_Coloring", params);

        Intent intent = new Intent(PaintingImageGalleryActivity.this, FloodFillActivity.class);
        // The grid position goes to the next screen as the imgPosition extra.
        intent.putExtra("imgPosition", index);
        startActivity(intent);
    }

    /**
     * Initializes the Mobile Ads SDK with the app id resource and creates the interstitial with
     * the painting ad unit id; no ad is loaded here.
     */
    private void initAds() {
        MobileAds.initialize(this, getString(R.string.app_id));
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.painting_interstitial_id));
    }
}
