/*
 * Shows good-habit cards from the database one at a time. Each card has a caption and two
 * pictures, taken from the "goodhabit" and "goodhabit_b" asset folders, and a two-part animation
 * flips between them. onCreate uses the stored category id to choose English or Kannada habits and
 * a key prefix, then restores the last position from preferences and shows that habit. The arrow
 * handlers step habitPosition and call showHabit. The flip button runs toMiddle and then
 * fromMiddle: onAnimationEnd swaps the picture at the midpoint and toggles showingAlternate at the
 * end. In English mode the caption is spoken, and back saves the position.
 */
package com.privebex.kannada_balwadi;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.database.DatabaseAccess;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class IntroductionGoodHabitActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener, Animation.AnimationListener {
	
	/**
	 * Example of a saved key: "english_<category>_Item".
	 */
	public static String prefKeySuffix = "_Item";
	LinearLayout habitLayout;
	FrameLayout backFrame;
	TextView captionView;
	
	
	ArrayList<String> englishItems = null, marathiItems = null;
	String[] englishTexts = null, marathiTexts = null, englishAlternates = null, marathiAlternates = null;
	ImageView leftButton, rightButton, flipButton, backImage;	
	InputStream habitStream = null, alternateStream = null;
	/**
	 * True while the second picture is shown; it changes only when a flip finishes and is reset on
	 * page change and on resume.
	 */
	private boolean showingAlternate = false;
	private SharedPreferences lastViewedPrefs, categoryPrefs;
	private SharedPreferences.Editor prefsEditor;
	String categoryKey;
	int itemId, habitPosition;
	private int categoryId = 0;
	DatabaseAccess habitRepo;
	/**
	 * Both pictures are decoded for each habit, so a flip reads no assets.
	 */
	Drawable habitDrawable, alternateDrawable;
	ArrayList<String> habitNames;
	ArrayList<GoodHabit> habits;
	private TextToSpeech tts;
	
	private Animation toMiddle, fromMiddle;
	
	/**
	 * Sets the caption, speaks it in English mode and decodes both pictures, showing the first.
	 */
	private void showHabit(GoodHabit currentHabit) {
		System.out.println("IN setData = " + currentHabit);
		captionView.setText(currentHabit.text.toString());

		if(categoryId == 1){
			String toSpeak = currentHabit.text.toString();
			// An empty caption is replaced by a prompt so the engine still has text to speak.
			if (toSpeak == null || "".equals(toSpeak)) {
				toSpeak = "Please give some input.";
			}
			tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
		}
		
		// An IOException on either open skips every assignment below, so both drawables and the
		// image view keep the previous habit's pictures.
		try {
			habitStream = getAssets().open("goodhabit/" + currentHabit.imagePath);
			alternateStream = getAssets().open("goodhabit_b/" + currentHabit.altImagePath);
			habitDrawable = Drawable.createFromStream(habitStream, null);
			alternateDrawable = Drawable.createFromStream(alternateStream, null);
			habitStream.close();
			alternateStream.close();
			backImage.setImageDrawable(habitDrawable);
		} catch (IOException ex) {
			System.out.println("Exception " + ex.getStackTrace());
		}

		
	}
	
	// action on the right button
    public void right(View v){
	   // Stays in range only while the right arrow is hidden at the last index. Example: four
	   // habits at index 2 go to 3, which hides the right arrow.
	   habitPosition++;
	   if (habitPosition == habits.size()-1)
		   rightButton.setVisibility(View.INVISIBLE);
	   showingAlternate = false;
	   
	   showingAlternate = false;
	   showHabit(habits.get(habitPosition));
	   leftButton.setVisibility(View.VISIBLE);
    }  
   
    // action on the left button
    public void left(View v){
	   // Mirrors right: reaching index 0 hides the left arrow and always shows the right one.
	   habitPosition--;
	   if (habitPosition == 0)
		   leftButton.setVisibility(View.INVISIBLE);
	   showingAlternate = false;
	   showHabit(habits.get(habitPosition));
	   rightButton.setVisibility(View.VISIBLE);
    }
	
    @Override
	public void onAnimationEnd(Animation animation) {
		// At the midpoint, the picture opposite to the current state is shown. Example: with
		// showingAlternate false the alternate appears, and the end of fromMiddle then sets the
		// flag to true.
		if(animation == toMiddle) {	
		   if(showingAlternate)
			   backImage.setImageDrawable(habitDrawable);
		   else
			   backImage.setImageDrawable(alternateDrawable);
		   backFrame.clearAnimation();
		   backFrame.startAnimation(fromMiddle);
		}
		else {
			// The flag and the button change only after the second half, so a tap cannot start a
			// new flip mid-turn.
			showingAlternate = !showingAlternate;
			flipButton.setEnabled(true);
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onBackPressed() {
		// Stored under the prefixed key built in onCreate.
		prefsEditor.putInt(categoryKey, habitPosition);
		prefsEditor.commit();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduction_good_habit);

		tts = new TextToSpeech(getApplicationContext(), this);
		Tracker mTracker = ((AnalyticsClass) getApplication())
				.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
		mTracker.set("&cd",
				"Good Habit Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;
		
		//get category id from SharedPrefernece
		categoryPrefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
		// Defaults to 0, the Kannada branch.
		categoryId = categoryPrefs.getInt("category_id", 0);
		lastViewedPrefs = getSharedPreferences("lastViewedPreference", MODE_PRIVATE);
		prefsEditor = lastViewedPrefs.edit();
		itemId = getIntent().getIntExtra("id", 0);
		habitNames = new ArrayList<String>();
		habits = new ArrayList<GoodHabit>();
		// Holds the raw category for now; it is replaced below by the prefixed preference key.
		categoryKey = getIntent().getStringExtra("category");
		
		// animations for flipping the habit image
        toMiddle = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        toMiddle.setAnimationListener(this);
        fromMiddle = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        fromMiddle.setAnimationListener(this);
        habitRepo = DatabaseAccess.getInstance(this);
		// The database stays open only for the one query and is closed right after it.
		habitRepo.open();
		
		if(categoryId == 1){
			habits = habitRepo.getEnglishHabits();
			categoryKey = "english_" + categoryKey + prefKeySuffix;
		}
        else         {
			habits = habitRepo.getKannadaHabits();
			categoryKey = "marathi_" + categoryKey + prefKeySuffix;
        }
        System.out.println("IN Intro = " + habits);
		habitRepo.close();
		habitLayout = (LinearLayout) findViewById(R.id.habit_layout);
		backFrame = (FrameLayout) findViewById(R.id.back_img_frame);
		leftButton = (ImageView) findViewById(R.id.left_btn);
		rightButton = (ImageView) findViewById(R.id.right_btn);
		flipButton = (ImageView) findViewById(R.id.flip_btn);
		backImage = (ImageView) findViewById(R.id.back_img);
		captionView = (TextView) findViewById(R.id.img_text);
		leftButton.setVisibility(View.INVISIBLE);
		
		
		// Resumes at the saved index. The list must still be long enough, or get() throws.
		habitPosition = lastViewedPrefs.getInt(categoryKey, 0);
		if(habitPosition>0)
			leftButton.setVisibility(View.VISIBLE);
		// With a single habit at position 0, the right arrow is hidden and the left one stays
		// hidden.
		if (habitPosition == habits.size()-1)
			rightButton.setVisibility(View.INVISIBLE);
		showHabit(habits.get(habitPosition));
		
		flipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled until fromMiddle ends, so a second tap cannot restart the flip.
				v.setEnabled(false);
				backFrame.clearAnimation();
				backFrame.startAnimation(toMiddle);
			}
		});
		
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(new Locale("en", "IN"));
			
			// Speaks the habit being shown when the engine is ready. An earlier speak from
			// showHabit can fail because the engine is not yet initialised.
			if(categoryId == 1){
				tts.speak(habits.get(habitPosition).text.toString(), TextToSpeech.QUEUE_FLUSH,
						null);

			}
			
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}

			

		} else {
			Log.e("error", "Initilization Failed!");
		}
	}

	
	@Override
	protected void onResume() {
		// Resets to the first picture; this also runs right after onCreate, showing the
		// habitDrawable that showHabit already set.
		super.onResume();
		showingAlternate = false;
		backImage.setImageDrawable(habitDrawable);
	}

	@Override
	protected void onDestroy() {
		// Releases the text-to-speech engine together with the screen.
		tts.shutdown();
		super.onDestroy();
	}
	
}
