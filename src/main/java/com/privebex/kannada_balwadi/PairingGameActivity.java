/*
 * Runs a matching round that pairs four pictures with four labels for one topic level. onCreate
 * reads the category from shared preferences and the level from the intent, picks the label array
 * name, asset folder and background for that level, then loads the labels and the folder's file
 * list. initializeRound draws four distinct indices and shuffles the label order. buildBoard loads
 * the pictures, writes the label text and anchor points into ViewState tiles and passes them to
 * PairingGameView. The anchor points come from on-screen view bounds, so the first board is built
 * only from onWindowFocusChanged, once layout has placed the views.
 */
package com.privebex.kannada_balwadi;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.PairingGameView;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;
import com.privebex.kannada_balwadi.d.ViewState;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class PairingGameActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    //texttospeech class object
    private TextToSpeech textToSpeech;
    private PairingGameView pairingView;

    private TextView firstLabel, secondLabel, thirdLabel, fourthLabel;
    private String gameType;
    private ImageView firstImage, secondImage, thirdImage, fourthImage;
    /**
     * Image and label tiles handed to PairingGameView; buildBoard adds two per row.
     */
    private List<ViewState> tiles = new ArrayList<ViewState>();

    /**
     * Distinct label indices drawn in initializeRound, used to reject repeats.
     */
    private ArrayList<Integer> chosenIndices = new ArrayList<Integer>();

    /**
     * Level item index for each of the four image rows, in draw order.
     */
    private List<Integer> imageIndices = new ArrayList<Integer>();
    /**
     * The same indices as imageIndices, but shuffled, so the label in row i need not match the
     * image in row i.
     */
    private List<Integer> labelIndices = new ArrayList<Integer>();

    private List<ViewState> imageTiles = new ArrayList<ViewState>();
    private List<ViewState> labelTiles = new ArrayList<ViewState>();
    /**
     * Anchor point maps with keys pointX and pointY, one per row. They are filled once in
     * onWindowFocusChanged and kept across rounds, and once they are non-empty initializeRound
     * builds the board directly.
     */
    private List<HashMap<String, Integer>> imagePoints = new ArrayList<HashMap<String, Integer>>();
    private List<HashMap<String, Integer>> labelPoints = new ArrayList<HashMap<String, Integer>>();

    //array of labels text & image-asset folder name
    String[] labelTexts, imageFiles;
    /**
     * Parallel arrays indexed by levelId: arrayNames holds the name of a string-array resource
     * with the labels, and assetFolders the asset folder with the matching pictures.
     */
    private String[] arrayNames, assetFolders;

    //array of View Objects
    ImageView[] imageViews;
    TextView[] labelViews;
    private View backgroundView;
    public String[] praiseTexts;
    /**
     * Background drawable per levelId; entry 0 is 0, which sets no background resource for level
     * 0.
     */
    private int[] backgroundResIds;
    private int levelId;
    public RightAnswerDialog resultDialog;
    public FragmentManager fragmentManager;
    private static PairingGameActivity instance;
    private SharedPreferences preferences;
    /**
     * 1 selects the English-named label arrays and the Balwadi screen name; any other value
     * selects the Kannada-named arrays and the Nursery name.
     */
    private int categoryId = 0;

    /**
     * Returns a value from 0 to max inclusive, because nextInt excludes its bound; max must be at
     * least 0.
     */
    private static int randomIndex(int max) {
        // Generate random integers in range 0 to max
        Random rand = new Random();

        return rand.nextInt(max + 1);
    }

    /**
     * Static reference to the most recently created activity, set in onCreate and cleared when
     * that activity is destroyed.
     */
    public static PairingGameActivity getInstance() {
        return instance;
    }

    /**
     * For each of the four rows, loads the picture for imageIndices[i] from the level's asset
     * folder, sets the label text for labelIndices[i], and stores each tile's anchor point and
     * value, so an image and its correct label carry the same index as value. Requires four anchor
     * points per side, which exist only after onWindowFocusChanged. Also requires imageFiles to be
     * in the same order as labelTexts, because one index picks from both.
     */
    private synchronized void buildBoard() {
        System.out.println("in generating board ");
        for (int i = 0; i < imageTiles.size(); i++) {
            // Get a reference to the view in the imageView list
            final ViewState imageTile = imageTiles.get(i);
            final ViewState labelTile = labelTiles.get(i);

            HashMap<String, Integer> imgPoint = imagePoints.get(i);
            HashMap<String, Integer> lblPoint = labelPoints.get(i);

            // storing current imageView in ImageView Object
            ImageView imageView = (ImageView) imageTile.view;

            //local: file:///android_asset// (note three forward slashes)
            // picasso library to load asset image into ImageView.
            Picasso.with(this).load("file:///android_asset/" + assetFolders[levelId] + "/" + imageFiles[imageIndices.get(i)]).into(imageView);

            //setting image background from drawable
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Context.getDrawable(int) exists from API 21; older versions use the Resources
                // call instead.
                imageView.setBackground(getDrawable(R.drawable.pairing_drawable));
            } else {
                imageView.setBackground(getResources().getDrawable(R.drawable.pairing_drawable));
            }

            // Set the points for the image
            imageTile.x = imgPoint.get("pointX");
            imageTile.y = imgPoint.get("pointY");
            // Set the value
            imageTile.value = imageIndices.get(i);

            // Get the Label for the letter
            TextView labelView = (TextView) labelTile.view;
            labelView.setText(labelTexts[labelIndices.get(i)]);

            // Set the points for the label
            labelTile.x = lblPoint.get("pointX");
            labelTile.y = lblPoint.get("pointY");
            // Set the value
            labelTile.value = labelIndices.get(i);

            tiles.add(imageTile);
            tiles.add(labelTile);
        }
        System.out.println("bitmapList Size: " + tiles.size());
        this.pairingView.setBitmapList(tiles);
    }

    /**
     * Closes the praise dialog of the finished round.
     */
    public final void nextRound() {
        // The runnable runs inline on the calling thread rather than being posted, and it needs
        // resultDialog to be non-null.
        new ResultDismissRunnable(this).run();
    }

    /**
     * Generate the indices for a new round
     * to build the array list based on the indices
     */
    public final synchronized void initializeRound() {
        System.out.println("in initialize views");

        chosenIndices.clear();
        this.imageTiles.clear();
        this.labelTiles.clear();
        this.imageIndices.clear();
        this.labelIndices.clear();

        // Exactly four rows, matching the four image and label views; labelTexts needs at least
        // four entries, or the retry loop below never ends.
        for (int i = 0; i < 4; i++) {
            // Generate a random index
            int index = randomIndex(labelTexts.length - 1);

            // Loop while the chosen indices list already contains the index
            while (chosenIndices.contains(index)) {
                index = randomIndex(labelTexts.length - 1);
            }

            // Add the index to the chosen indices list
            chosenIndices.add(index);

            // Create a new View State object to be added to the tiles list
            ViewState imgTile = new ViewState();
            ViewState labelTile = new ViewState();

            // Set the value for the view
            imgTile.value = i;
            imgTile.view = imageViews[i];

            labelTile.value = i;
            labelTile.view = labelViews[i];

            imageTiles.add(imgTile);
            labelTiles.add(labelTile);

            // Image and label get the same index here; only the label order is shuffled next,
            // which moves each label to a different row.
            imageIndices.add(index);
            labelIndices.add(index);
        }

        // Shuffle the label indices
        Collections.shuffle(labelIndices);

        // On the first call from onCreate the points are still empty, so the board waits until
        // onWindowFocusChanged measures the views.
        if (this.labelPoints.size() > 0 && this.imagePoints.size() > 0) {
            this.buildBoard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_game);
        // The category id is shared through the APP_CATEGORY preferences and defaults to 0 (the
        // Kannada-named arrays) when unset.
        this.preferences = this.getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        categoryId = preferences.getInt("category_id", 0);

        this.gameType = this.getIntent().getStringExtra("type");

        // Get tracker.
        Tracker t = ((AnalyticsClass) this.getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

        // Set screen name.
        t.set("&cd", (categoryId == 1 ? "Balwadi " : "Nursery ") + gameType + " PairingGame Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.a = true;

        //texttospeech object initialize
        textToSpeech = new TextToSpeech(getApplicationContext(), this);

        // Level id from the intent, defaulting to 0; it indexes arrayNames, assetFolders and
        // backgroundResIds, which each hold 16 entries, so it must be below 16.
        this.levelId = this.getIntent().getIntExtra("id", 0);
        // Set before the rest of setup, so getInstance returns this activity until it is destroyed
        // or another instance runs onCreate.
        instance = this;
        if (this.categoryId == 1) {
            praiseTexts = new String[]{"Very Good",
                    "Good",
                    "Excellent "};
            arrayNames = new String[]{
                    "alphabet",
                    "number_english",
                    "color_english",
                    "shape_english",
                    "animal_english",
                    "bird_english",
                    "flower_english",
                    "fruit_english",
                    "vehicle_english",
                    "vegetable_english",
                    "profession_english",
                    "electronics_english",
                    "dangerous_english",
                    "parts_english",
                    "school_english",
                    "sport_english"
            };
            assetFolders = new String[]{
                    "alphabet",
                    "numberenglish",
                    "color",
                    "shape",
                    "animal",
                    "bird",
                    "flower",
                    "fruit",
                    "vehicle",
                    "vegetable",
                    "profession",
                    "electronics",
                    "dangerous",
                    "parts",
                    "school",
                    "sport"
            };
            backgroundResIds = new int[]{
                    0,
                    R.drawable.introback1,
                    R.drawable.introback9,
                    R.drawable.introback1,
                    R.drawable.introback3,
                    R.drawable.introback4,
                    R.drawable.introback2,
                    R.drawable.introback2,
                    R.drawable.introback7,
                    R.drawable.introback11,
                    R.drawable.introback5,
                    R.drawable.introback6,
                    R.drawable.introback6,
                    R.drawable.introback9,
                    R.drawable.introback9,
                    R.drawable.introback8};
        } else {
            praiseTexts = new String[]{
                    "\u0ca4\u0cc1\u0c82\u0cac\u0cbe \u0c92\u0cb3\u0ccd\u0cb3\u0cc6\u0caf\u0ca6\u0cc1",
                    "ಅದ್ಭುತ",
                    "ಶ್ರೇಷ್ಠ"
            };

            backgroundResIds = new int[]{
                    0,
                    R.drawable.introback1,
                    R.drawable.introback9,
                    R.drawable.introback1,
                    R.drawable.introback3,
                    R.drawable.introback4,
                    R.drawable.introback2,
                    R.drawable.introback2,
                    R.drawable.introback7,
                    R.drawable.introback11,
                    R.drawable.introback5,
                    R.drawable.introback6,
                    R.drawable.introback6,
                    R.drawable.introback9,
                    R.drawable.introback9,
                    R.drawable.introback8
            };
            arrayNames = new String[]{
                    "barakhadi",
                    "number_kannada",
                    "color_kannada",
                    "shape_kannada",
                    "animal_kannada",
                    "bird_kannada",
                    "flower_kannada",
                    "fruit_kannada",
                    "vehicle_kannada",
                    "vegetable_kannada",
                    "profession_kannada",
                    "electronics_kannada",
                    "dangerous_kannada",
                    "parts_kannada",
                    "school_kannada",
                    "sport_kannada"
            };
            assetFolders = new String[]{
                    "alphabet",
                    "numberenglish",
                    "color",
                    "shape",
                    "animal",
                    "bird",
                    "flower",
                    "fruit",
                    "vehicle",
                    "vegetable",
                    "profession",
                    "electronics",
                    "dangerous",
                    "parts",
                    "school",
                    "sport"
            };
        }
        this.backgroundView = findViewById(R.id.backgroundBg);
        this.backgroundView.setBackgroundResource(backgroundResIds[levelId]);

        this.pairingView = (PairingGameView) findViewById(R.id.pairingGameView);

        this.firstLabel = (TextView) findViewById(R.id.textView1);
        this.secondLabel = (TextView) findViewById(R.id.textView2);
        this.thirdLabel = (TextView) findViewById(R.id.textView3);
        this.fourthLabel = (TextView) findViewById(R.id.textView4);

        firstLabel.setLines(2);
        secondLabel.setLines(2);
        thirdLabel.setLines(2);
        fourthLabel.setLines(2);

        this.firstImage = (ImageView) findViewById(R.id.imageView1);
        this.secondImage = (ImageView) findViewById(R.id.imageView2);
        this.thirdImage = (ImageView) findViewById(R.id.imageView3);
        this.fourthImage = (ImageView) findViewById(R.id.imageView4);

        imageViews = new ImageView[]{firstImage, secondImage, thirdImage, fourthImage};
        labelViews = new TextView[]{firstLabel, secondLabel, thirdLabel, fourthLabel};

        // The label array is looked up by resource name at run time, so each name in arrayNames
        // must match a string-array resource in this package.
        String labelArray = arrayNames[levelId];
        int textArrayId = getResources().getIdentifier(labelArray, "array", getPackageName());
        System.out.println("Alex = " + textArrayId);
        labelTexts = getResources().getStringArray(textArrayId);
        try {
            // Lists the level's asset folder; each file name is used with the same index as its
            // label.
            imageFiles = getAssets().list(assetFolders[levelId]);
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("images size & image textsize : " + labelTexts.length + " - " + imageFiles.length);
        // Draws the first round; the board itself is built later, once view positions are known.
        this.initializeRound();

    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine created in onCreate.
        textToSpeech.shutdown();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Called when the speech engine is ready; sets Indian English and only logs when the
        // language or its data is unavailable.
        if (status == TextToSpeech.SUCCESS) {
            // Set preferred language to Indian English.
            // Note that a language may not be available, and the result will indicate this.
            int result = textToSpeech.setLanguage(new Locale("en", "IN"));
            System.out.println("INITIALIZED----");
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // Language data is missing or the language is not supported.
                Log.e("error", "This Language is not supported");
            }
        } else {
            Log.e("error", "Initilization Failed!");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        System.out.println("in onfocus changed ");
        if (labelPoints.size() == 0 && imagePoints.size() == 0) {
            for (int i = 0; i < imageTiles.size(); i++) {
                // Get the view location
                Rect lblBounds = new Rect();

                // The global visible rect gives the view's on-screen bounds, which are only
                // meaningful after layout.
                labelViews[i].getGlobalVisibleRect(lblBounds);

                // Get the current top left location
                float lblPointX = lblBounds.left;
                float lblPointY = lblBounds.top;

                Rect imgBounds = new Rect();
                imageViews[i].getGlobalVisibleRect(imgBounds);

                // Get the current top left location
                float imgPointX = imgBounds.left;
                float imgPointY = imgBounds.top;

                System.out.println("view top & height " + imgPointY + " - " + imageViews[i].getHeight());

                //set view image point top-right
                HashMap<String, Integer> imagePoint = new HashMap<String, Integer>();
                // The image anchor sits 30 px right of the picture's right edge and at the
                // vertical middle of the label in the same row; an image with left 50 and width
                // 150 gives x = 230, and a label with top 200 and height 80 gives y = 240.
                imagePoint.put("pointX", (int) (imgPointX + imageViews[i].getWidth() + 30));
                imagePoint.put("pointY", (int) (lblPointY + labelViews[i].getHeight() / 2));
                this.imagePoints.add(imagePoint);

                //set label image point left
                HashMap<String, Integer> labelPoint = new HashMap<String, Integer>();
                // The label anchor sits 40 px left of the label's left edge at the same height, so
                // both anchors of a row share one y value; a label left of 400 gives x = 360.
                labelPoint.put("pointX", (int) (lblPointX - 40));
                labelPoint.put("pointY", (int) (lblPointY + labelViews[i].getHeight() / 2));
                this.labelPoints.add(labelPoint);
            }
            // Builds the board for the round already drawn in onCreate.
            this.buildBoard();
        }
    }
}
