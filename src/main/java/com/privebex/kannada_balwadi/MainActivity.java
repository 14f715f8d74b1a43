/*
 * Shows a swipeable carousel of sixteen learning categories whose window background follows the
 * selected page. It has two variants, chosen by the category_id stored in the APP_CATEGORY
 * preferences: the value 1 gives English names and a text-to-speech engine, and any other value
 * gives Kannada names and no engine. onCreate reads that choice, counts launches, builds the
 * arrays for the variant and then wires the ViewPager, its circle indicator and the previous/next
 * buttons. Swipes, indicator changes and button taps all end in updateBackground. onResume uses
 * the stored launch count to offer a rating prompt, and onDestroy releases the speech engine and
 * the media player.
 */
package com.privebex.kannada_balwadi;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.PagerIndicator.CirclePageIndicator;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.PreferenceStore;
import com.privebex.kannada_balwadi.Utility.SendMailDialogFragment;
import com.privebex.kannada_balwadi.adapter.CategoryPagerAdapter;

import java.io.IOException;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener {
    FragmentManager fragmentManager;
    String appPackage = "com.privebex.kannada_balwadi";
    /**
     * One key per page, in the same order as categoryImages; only the first entry differs between
     * the two variants.
     */
    private String[] categoryKeys;
    /**
     * Filled from the category_sound asset folder in onCreate; it stays null if listing that
     * folder throws.
     */
    private String[] categorySoundFiles;
    /**
     * 1 selects the English variant; any other value selects the Kannada one, including the
     * default 0 when nothing was stored.
     */
    private int categoryId = 0;
    PreferenceStore prefs;
    private RelativeLayout containerLayout;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private ImageButton prevButton;
    private ImageButton nextButton;
    /**
     * Background drawables indexed by pager position; both variants hold sixteen entries, and
     * updateBackground relies on the current item being a valid index here.
     */
    private int[] categoryImages;
    String[] categoryNames;
    private MediaPlayer mediaPlayer;
    private TextToSpeech textToSpeech;
    private CategoryPagerAdapter pagerAdapter;
    Animation categoryAnimation;
    private String[] clickEventNames;
    /**
     * Ordinal of this launch, the stored count plus one; onResume compares it with 4.
     */
    int launchCount;
    /**
     * Same APP_CATEGORY file the launcher screen writes category_id into just before it starts
     * this activity.
     */
    SharedPreferences categoryPrefs;

    /**
     * Maps the current pager position straight to a drawable, for example page 2 to cat3, so
     * categoryImages must be assigned before the first call at the end of onCreate.
     */
    private void updateBackground() {
        this.containerLayout.setBackgroundResource(this.categoryImages[this.viewPager.getCurrentItem()]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One instance is registered on the pager and a separate one on the indicator, so a page
     * change from either source refreshes the background.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private PageChangeListener() {
        }

        @Override
        public void onPageSelected(int position) {
            MainActivity.this.updateBackground();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Runs on every scroll step of a swipe, clearing the adapter's shaders each time; the
            // null check skips this when no adapter exists.
            if (MainActivity.this.pagerAdapter != null) {
                MainActivity.this.pagerAdapter.clearShaders();
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * Previous and next wrap around. With sixteen images, Prev on page 0 jumps to page 15 and Next
     * on page 15 returns to page 0. A click from any other view only refreshes the background.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPrev) {
            if (this.viewPager.getCurrentItem() == 0) {
                this.viewPager.setCurrentItem(this.categoryImages.length - 1);
            } else {
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() - 1);
            }
        } else if (view.getId() == R.id.btnNext) {
            if (this.viewPager.getCurrentItem() == this.categoryImages.length - 1) {
                this.viewPager.setCurrentItem(0);
            } else {
                this.viewPager.setCurrentItem(this.viewPager.getCurrentItem() + 1);
            }
        }
        // Called directly as well, so the background matches the page even when no page-selected
        // event fires.
        updateBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        this.setContentView(R.layout.activity_main);


        // Read first, because the tracker screen name and every array built below depend on the
        // variant.
        categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        categoryId = categoryPrefs.getInt("category_id", 0);

        AnalyticsClass application = (AnalyticsClass) getApplication();
        Tracker mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
        mTracker.set("&cd", categoryId == 1 ? "Balwadi Activity Screen" : "Nursery Activity Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.a = true;
        MobileAds.initialize(this, getString(R.string.app_id));
        pagerAdapter = new CategoryPagerAdapter(this);
        mediaPlayer = new MediaPlayer();
        prefs = new PreferenceStore(this);
        fragmentManager = getFragmentManager();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        categoryAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.home_category_anim);

        System.out.println("**Height = " + height);
        System.out.println("**width = " + width);

        // Increments and stores the launch counter; a stored 3 becomes 4, the value the prompt in
        // onResume waits for.
        prefs.open();
        boolean ratingGiven = prefs.getBoolean("RatingGiven");
        launchCount = prefs.getInt("launchCount") + 1;
        prefs.putInt("launchCount", launchCount);
        prefs.commit();
        // Until a rating is recorded, the prompt flag is cleared on every launch, so onResume
        // decides on launchCount alone; once RatingGiven is true the flag keeps its stored value.
        if (!ratingGiven)
        {
            prefs.open();
            prefs.putBoolean("ShowRateDialog", false);
            prefs.commit();
        }

        // If listing the assets fails, the stack trace is printed and setup continues with
        // categorySoundFiles still null.
        try {
            categorySoundFiles = this.getAssets().list("category_sound");
        } catch (IOException e) {
            e.printStackTrace();
        }
        containerLayout = (RelativeLayout) this.findViewById(R.id.containerFrame);

        prevButton = (ImageButton) this.findViewById(R.id.btnPrev);
        nextButton = (ImageButton) this.findViewById(R.id.btnNext);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) this.findViewById(R.id.circleIndicator);

        viewPager.addOnPageChangeListener(new PageChangeListener());
        pageIndicator.setOnPageChangeListener(new PageChangeListener());

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Only this branch creates a speech engine; its onInit callback arrives later, after the
        // engine has started.
        if (categoryId == 1) {
            categoryImages = new int[]{
                    R.drawable.cat1,
                    R.drawable.cat2,
                    R.drawable.cat3,
                    R.drawable.cat4,
                    R.drawable.cat5,
                    R.drawable.cat6,
                    R.drawable.cat7,
                    R.drawable.cat8,
                    R.drawable.cat9,
                    R.drawable.cat10,
                    R.drawable.cat11,
                    R.drawable.cat12,
                    R.drawable.cat13,
                    R.drawable.cat14,
                    R.drawable.cat15,
                    R.drawable.cat16
            };

            categoryNames = new String[]{
                    "Alphabets", "Numbers",
                    "Colors", "Shapes",
                    "Animals ", "Birds ", "Flowers ", "Fruits ",
                    "Vehicles ", "Vegetables ", "Profession",
                    "Electronics", "Dangerous Things", "Body Parts" ,
                    "School Items" , "Sports"
            };

            clickEventNames = new String[]{"alphabets_english_clicked", "number_english_clicked", "color_english_clicked",
                    "shape_english_clicked", "animal_english_clicked", "bird_english_clicked", "flower_english_clicked",
                    "fruit_clicked", "fruit_english_clicked", "vegetable_english_clicked",
                    "professiion_english_clicked", "electronics_english_clicked", "dangerous_english_clicked",
                    "part_english_clicked", "school_english_clicked", "sports_english_clicked" };
            categoryKeys = new String[]{
                    "alphabet", "number",
                    "color", "shape",
                    "animal", "bird",
                    "flower", "fruit",
                    "vehicle", "vegetable",
                    "profession", "electronics",
                    "dangerous", "parts",
                    "school", "sport"
            };
            // The engine's listener is this activity; in the other branch textToSpeech stays null,
            // which onDestroy checks.
            textToSpeech = new TextToSpeech(getApplicationContext(), this);

        } else {
            categoryImages = new int[]{
                    R.drawable.cat1,
                    R.drawable.cat2,
                    R.drawable.cat3,
                    R.drawable.cat4,
                    R.drawable.cat5,
                    R.drawable.cat6,
                    R.drawable.cat7,
                    R.drawable.cat8,
                    R.drawable.cat9,
                    R.drawable.cat10,
                    R.drawable.cat11,
                    R.drawable.cat12,
                    R.drawable.cat13,
                    R.drawable.cat14,
                    R.drawable.cat15,
                    R.drawable.cat16
            };

            categoryNames = new String[]{
                    "ವರ್ಣಮಾಲೆಗಳು", "ಸಂಖ್ಯೆಗಳು",
                    "ಬಣ್ಣಗಳು", "ಆಕಾರಗಳು",
                    "ಪ್ರಾಣಿಗಳು", "ಪಕ್ಷಿಗಳು", "ಹೂಗಳು ", "ಹಣ್ಣುಗಳು ",
                    "ವಾಹನಗಳು", "ತರಕಾರಿಗಳು", "ಕಸುಬು",
                    "ಎಲೆಕ್ಟ್ರಾನಿಕ್ಸ್", "\u0ca1\u0cc6\u0cd5\u0c82\u0c9c\u0cb0\u0cb8\u0ccd \u0ca5\u0cbf\u0c82\u0c97\u0ccd\u0cb8\u0ccd",
                    "ದೇಹದ ಭಾಗಗಳು", "ಶಾಲಾ ವಸ್ತುಗಳು", "\u0c95\u0ccd\u0cb0\u0cbf\u0cd5\u0ca1\u0cc6"
            };

            clickEventNames = new String[]{"alphabets_english_clicked", "number_english_clicked", "color_english_clicked",
                    "shape_english_clicked", "animal_english_clicked", "bird_english_clicked", "flower_english_clicked",
                    "fruit_clicked", "fruit_english_clicked", "vegetable_english_clicked",
                    "professiion_english_clicked", "electronics_english_clicked", "dangerous_english_clicked",
                    "part_english_clicked", "school_english_clicked", "sports_english_clicked" };
            categoryKeys = new String[]{
                    "barakhadi", "number",
                    "color", "shape",
                    "animal", "bird",
                    "flower", "fruit",
                    "vehicle", "vegetable",
                    "profession", "electronics",
                    "dangerous", "parts", "school", "sport"
            };
        }


        // The adapter and indicator are attached only after the arrays exist, and the background
        // is then set for the initial page.
        this.viewPager.setAdapter(pagerAdapter);
        this.pageIndicator.setViewPager(this.viewPager);
        this.pageIndicator.setCentered(true);
        this.pageIndicator.setStrokeColor(Color.WHITE);
        this.updateBackground();
    }


    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale loc = new Locale("en", "IN");
            int result = textToSpeech.setLanguage(loc);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            }
        } else {

            Log.e("error", "Initilization Failed!");
        }
    }


    /**
     * launchCount counts the creations of this screen, kept in the prefs by onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        prefs.open();
        // Each preference access in this class is wrapped in open() and commit().
        boolean rateDialogShown = prefs.getBoolean("ShowRateDialog");
        prefs.commit();
        // The prompt appears only on exactly the fourth launch while the flag is false. The
        // counter only grows, so later launches never match this check again, whatever the user
        // answered.
        if (launchCount == 4 && !rateDialogShown) {
            // Yes leads to a second dialog that offers the store page; No shows the mail dialog
            // fragment instead.
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("")
                    .setMessage("Do you like our app?")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage("Rate App")
                                    .setPositiveButton("Rate it ", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // Opens the store page built from appPackage and
                                            // records both flags; because RatingGiven is now true,
                                            // onCreate no longer clears ShowRateDialog.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
                                            startActivity(intent);
                                            dialog.dismiss();
                                            prefs.open();
                                            prefs.putBoolean("ShowRateDialog", true);
                                            prefs.putBoolean("RatingGiven", true);
                                            prefs.commit();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                            // The first dialog is dismissed only after the second one has been
                            // shown.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This is an android.app DialogFragment, so it is shown through the
                            // framework FragmentManager taken in onCreate.
                            DialogFragment fragment = new SendMailDialogFragment();
                            fragment.show(fragmentManager, "dialog");
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            // Set as soon as the dialog appears, so resuming this same instance again, for example
            // after returning from the store page, does not show it a second time.
            prefs.open();
            prefs.putBoolean("ShowRateDialog", true);
            prefs.commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Null in the Kannada variant, where no engine is created.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // mediaPlayer is always created in onCreate, so no null check is needed here.
        mediaPlayer.release();
        super.onDestroy();
    }
}
