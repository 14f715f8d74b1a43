/*
 * Shows a swipeable series of picture pages for one learning item, each with an outlined caption,
 * over a background of animated rays and looping clouds. onCreate reads the category id from
 * shared preferences and the item index from the intent. From these it picks the caption string
 * array, the asset folder and the background, lists the folder's images and draws page zero
 * through refreshPage. The overlay's touch handler and the arrow buttons call onSwipeLeft or
 * onSwipeRight, which move pageIndex, switch arrow visibility and replay the slide and caption
 * animations. On back, the current page index is saved under a key built from the language prefix
 * and the category.
 */
package com.privebex.kannada_balwadi;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.Utility.OutlinedTextSpan;
import com.privebex.kannada_balwadi.Utility.SwipeListener;
import com.privebex.kannada_balwadi.Utility.SwipeTouchListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class IntroductionActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
		Animation.AnimationListener, SwipeListener {

	/**
	 * Appended to each last-viewed key: category "animal" with category id 1 gives
	 * "english_animal_Item".
	 */
	public static String prefKeySuffix = "_Item";

	private RelativeLayout introBackground, textBoard, backLayout;

	private TextView captionView;
	AnimationDrawable raysDrawable;

	private Animation cloudSmallAnim, cloudBigAnim, slideInLeft, bottomUp,
			slideInRight;

	private View cloudBigView, cloudSmallView;

	private ImageView raysView;

	private HighlightTouchListener buttonTouchListener;

	private SwipeTouchListener swipeTouchListener;

	private float swipeStartX;
	private View swipeView;

	ImageButton leftButton, rightButton;

	ImageView backImage;

	private SpannableStringBuilder captionText;

	private OutlinedTextSpan spanStyle;

	private AssetManager assets;

	private String[] arrayNames, folderNames;

	/**
	 * imageList holds the file names listed in the item's asset folder; pageIndex indexes it and
	 * captions in parallel.
	 */
	ArrayList<String> imageList = null, pendingItems;

	String[] imageFiles = null, captions = null, extraItems = null;
	private SharedPreferences lastViewedPrefs, categoryPrefs;

	private SharedPreferences.Editor prefsEditor;

	/**
	 * pageIndex runs from 0 to imageList.size()-1; itemIndex selects the entry in arrayNames,
	 * folderNames and backgroundIds.
	 */
	int pageIndex = 0, itemIndex;

	private String[] soundFiles;
	private MediaPlayer mediaPlayer;
	private int[] backgroundIds;
	/**
	 * A value of 1 selects the English arrays and the "english_" key prefix; any other value
	 * selects the Kannada arrays and the "hindi_" prefix.
	 */
	private int categoryId = 0;
	private TextToSpeech tts;
	String category;
	String prefKey;
	String soundFolder;

	/**
	 * Restarts the animation half a second after it is called; onAnimationEnd uses this to loop
	 * each cloud with a pause between passes.
	 */
	private void startDelayedAnimation(final View view,
			final Animation animation) {

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.startAnimation(animation);
			}
		}, 500);

	}

	/**
	 * Raises the caption board again, decodes the page image and spans the outline style over the
	 * whole caption; captions must have more than pageIndex entries, or the array access throws.
	 */
	private void refreshPage() {
		textBoard.startAnimation(bottomUp);
		backImage.setImageBitmap(loadPageBitmap());
		captionText = new SpannableStringBuilder(captions[pageIndex]);
		captionText.setSpan(spanStyle, 0, captions[pageIndex].length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		captionView.setText(captionText, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Opens "<folderNames[itemIndex]>/<imageList[pageIndex]>" from the assets; on an IOException
	 * it logs and returns null, and setImageBitmap(null) then leaves the view without an image.
	 */
	private Bitmap loadPageBitmap() {
		Bitmap bmp = null;
		try {
			InputStream pageStream = assets.open(folderNames[itemIndex]
					+ "/" + imageList.get(pageIndex));
			bmp = BitmapFactory.decodeStream(pageStream);
			pageStream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return bmp;
	}

	/**
	 * Goes back one page; at page 0 only the arrows change. Example: five pages at index 1 go to
	 * index 0, which hides the left arrow while the right arrow is shown.
	 */
	@Override
	public void onSwipeRight() {
		if (pageIndex > 0) {
			pageIndex--;
			leftButton.setVisibility(View.VISIBLE);
			// Cancels a slide still running, so the new slide starts from its beginning.
			backImage.clearAnimation();
			refreshPage();
			backImage.startAnimation(slideInRight);
		}

		if (pageIndex == 0)
			leftButton.setVisibility(View.INVISIBLE);

		rightButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Goes forward one page. Example: five pages at index 3 go to index 4, which hides the right
	 * arrow; a further swipe leaves the page at 4.
	 */
	@Override
	public void onSwipeLeft() {

		if (pageIndex < imageList.size() - 1) {
			pageIndex++;
			rightButton.setVisibility(View.VISIBLE);
			backImage.clearAnimation();
			refreshPage();
			backImage.startAnimation(slideInLeft);
		}

		if (pageIndex == imageList.size() - 1)
			rightButton.setVisibility(View.INVISIBLE);

		leftButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Arrow handlers in the View-callback form; right advances as a leftward swipe does, and left
	 * goes back.
	 */
	public void right(View v) {
		onSwipeLeft();
	}

	public void left(View v) {
		onSwipeRight();
	}

	/**
	 * The cloud animations requeue themselves, so they loop for the life of the screen; after a
	 * page slide ends, the caption board rises once more.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		if (animation == cloudSmallAnim)
			startDelayedAnimation(cloudSmallView, cloudSmallAnim);

		if (animation == cloudBigAnim)
			startDelayedAnimation(cloudBigView, cloudBigAnim);

		if (animation == slideInLeft)
			textBoard.startAnimation(bottomUp);

		if (animation == slideInRight)
			textBoard.startAnimation(bottomUp);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * commit writes the page index to "lastViewedPreference" synchronously before the screen
	 * closes.
	 */
	@Override
	public void onBackPressed() {
		prefsEditor.putInt(prefKey, pageIndex);
		prefsEditor.commit();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction);

		slideInLeft = AnimationUtils.loadAnimation(this,
				R.anim.character_slide_in_left);
		slideInRight = AnimationUtils.loadAnimation(this,
				R.anim.character_slide_in_right);
		bottomUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
		cloudBigAnim = AnimationUtils.loadAnimation(this, R.anim.sequential1);
		cloudSmallAnim = AnimationUtils.loadAnimation(this, R.anim.sequential2);

		// Only the slide animations, and later the clouds, report to this listener; bottomUp has
		// none, so its end is never seen here.
		slideInLeft.setAnimationListener(this);
		slideInRight.setAnimationListener(this);
		
		spanStyle = new OutlinedTextSpan();
		buttonTouchListener = new HighlightTouchListener();
		swipeTouchListener = new SwipeTouchListener(this);
		assets = getAssets();
		raysView = (ImageView) findViewById(R.id.rays);
		cloudBigView = findViewById(R.id.cloudBig);
		cloudSmallView = findViewById(R.id.cloudSmall);
		textBoard = (RelativeLayout) findViewById(R.id.textBoard);
		backLayout = (RelativeLayout) findViewById(R.id.linearBack);
		swipeView = findViewById(R.id.viewSwipe);

		// Records x on touch-down; on up or cancel, a move of more than 70 px to the left advances
		// and more than 70 px to the right goes back. Example: down at 300 and up at 200 gives
		// -100, so onSwipeLeft runs; a move of 70 or less does nothing.
		swipeView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isConsumed = true;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: // when user first touches the
					// screen we get the x coordinate
					swipeStartX = event.getX();
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					float currentX, difference;
					currentX = event.getX();
					difference = currentX - swipeStartX;
					System.out.println("difference is:" + difference);
					if (swipeStartX > currentX && difference < -70)
						onSwipeLeft();
					else if (swipeStartX < currentX && difference > 70)
						onSwipeRight();
					break;
				}

				// Other actions such as ACTION_MOVE report unconsumed. Returning true for
				// ACTION_DOWN is what makes Android deliver the later up event to this view.
				default:
					isConsumed = false;
					break;
				}
				return isConsumed;
			}

		});

		// The cast requires rays_animation to inflate to an AnimationDrawable.
		raysView.setBackgroundResource(R.drawable.rays_animation);
		raysDrawable = (AnimationDrawable) raysView.getBackground();
		raysDrawable.start();
		cloudBigView.startAnimation(cloudBigAnim);
		cloudSmallView.startAnimation(cloudSmallAnim);
		cloudBigAnim.setAnimationListener(this);
		cloudSmallAnim.setAnimationListener(this);

		lastViewedPrefs = getSharedPreferences("lastViewedPreference", MODE_PRIVATE);
		prefsEditor = lastViewedPrefs.edit();

		categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
		// get category id from SharedPrefernece
		categoryId = categoryPrefs.getInt("category_id", 0);
		tts = new TextToSpeech(getApplicationContext(), this);

		itemIndex = getIntent().getIntExtra("id", 0);
		category = getIntent().getStringExtra("category");
		Tracker mTracker = ((AnalyticsClass) getApplication())
				.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
		// The screen name has the form "<Balwadi|Nursery> <category> Introduction Activity
		// Screen".
		mTracker.set("&cd", categoryId == 1 ? "Balwadi " + this.category + " Introduction Activity Screen": "Nursery " + this.category + " Introduction Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;

		// The two branches differ only in their arrays, the folder used for numbers and the key
		// prefix. Index 0 of backgroundIds is 0, and setBackgroundResource(0) removes the
		// background.
		if (categoryId == 1) {
			arrayNames = new String[] { "alphabet", "number_english",
					"color_english", "shape_english", "animal_english",
					"bird_english", "flower_english", "fruit_english",
					"vehicle_english", "vegetable_english",
					"profession_english", "electronics_english", "dangerous_english",
					"parts_english", "school_english", "sport_english" };
			folderNames = new String[] { "alphabet", "numberenglish", "color",
					"shape", "animal", "bird", "flower", "fruit", "vehicle",
					"vegetable", "profession", "electronics", "dangerous",
					"parts", "school", "sport" };
			prefKey = "english_" + this.category + prefKeySuffix;
			backgroundIds = new int[] { 0, R.drawable.introback1,
					R.drawable.introback9, R.drawable.introback1,
					R.drawable.introback3, R.drawable.introback4,
					R.drawable.introback2, R.drawable.introback2,
                    R.drawable.introback7, R.drawable.introback11,
					R.drawable.introback5, R.drawable.introback6,
					R.drawable.introback6, R.drawable.introback9,
					R.drawable.introback9, R.drawable.introback8 };
		} else {
			arrayNames = new String[] { "barakhadi", "number_kannada",
					"color_kannada", "shape_kannada", "animal_kannada",
					"bird_kannada", "flower_kannada", "fruit_kannada",
					"vehicle_kannada", "vegetable_kannada",
					"profession_kannada", "electronics_kannada", "dangerous_kannada",
					"parts_kannada", "school_kannada", "sport_kannada" };
			folderNames = new String[] { "alphabet", "number", "color",
					"shape", "animal", "bird", "flower", "fruit", "vehicle",
					"vegetable", "profession", "electronics", "dangerous",
					"parts", "school", "sport" };
			prefKey = "hindi_" + this.category + prefKeySuffix;
			backgroundIds = new int[] { 0, R.drawable.introback1,
					R.drawable.introback9, R.drawable.introback1,
					R.drawable.introback3, R.drawable.introback4,
					R.drawable.introback2, R.drawable.introback2,
                    R.drawable.introback7, R.drawable.introback11,
					R.drawable.introback5, R.drawable.introback6,
					R.drawable.introback6, R.drawable.introback9,
					R.drawable.introback9, R.drawable.introback8 };
		}

		pendingItems = new ArrayList<String>();
		mediaPlayer = new MediaPlayer();
		System.out.println("image folder " + folderNames[itemIndex]);
		try {
			// Resolves the caption array by name at run time; an unknown name yields 0, and
			// getStringArray then throws Resources.NotFoundException, which this catch does not
			// handle.
			int id = getResources().getIdentifier(arrayNames[itemIndex],
					"array", getPackageName());
			System.out.println("Alex = " + id);
			captions = getResources().getStringArray(id);
			// The listing order of the folder sets the page order.
			imageFiles = getAssets().list(folderNames[itemIndex]);
			// A sound folder named "<folder>_sound" is listed only in the Kannada category.
			if (categoryId == 0) {
				soundFiles = getAssets().list(folderNames[itemIndex] + "_sound");
				soundFolder = folderNames[itemIndex] + "_sound";
			}
			imageList = new ArrayList<String>(Arrays.asList(imageFiles));

		} catch (IOException ex) {
			System.out.println("shows error : " + ex);
		}
		
		
		introBackground = (RelativeLayout) findViewById(R.id.introBg);
		leftButton = (ImageButton) findViewById(R.id.left_btn);
		rightButton = (ImageButton) findViewById(R.id.right_btn);
		leftButton.setOnTouchListener(buttonTouchListener);
		rightButton.setOnTouchListener(buttonTouchListener);

		// The screen starts on the first page, where there is no previous page.
		leftButton.setVisibility(View.INVISIBLE);

		backImage = (ImageView) findViewById(R.id.back_img);
		captionView = (TextView) findViewById(R.id.img_text);
		// The image uses its own SwipeTouchListener, separate from the overlay handler above.
		backImage.setOnTouchListener(swipeTouchListener);

		introBackground.setBackgroundResource(backgroundIds[itemIndex]);
		refreshPage();
	}

	/**
	 * Asks for Indian English; a missing or unsupported language is only logged.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(new Locale("en", "IN"));

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}

		} else {
			Log.e("error", "Initilization Failed!");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Playback is stopped when the screen leaves the foreground. The player itself is
		// released in onDestroy.
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// After release the media player can't be used again, so this runs only in onDestroy.
		tts.shutdown();
		mediaPlayer.release();
		super.onDestroy();
	}

}
