/*
 * Runs one picture quiz round. onCreate reads the category from shared preferences and the quiz
 * type from the intent, loads that type's questions through DatabaseAccess, shuffles them and
 * shows the first one. showQuestion fills four option images from the assets folder and stores the
 * right option number in answer. onClick compares the tapped option with answer, updates score and
 * the streak list, marks right and wrong masks, and through advanceQuestion posts the next
 * showQuestion on the shared handler. On the last question the score is saved under the
 * language-prefixed type, and showResult shows a dialog and then finishes the activity; onDestroy
 * clears every task still pending on that handler.
 */
package com.privebex.kannada_balwadi;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.database.DatabaseAccess;
import com.privebex.kannada_balwadi.d.Question;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the click listener for the four option images and as the TextToSpeech init listener.
 * Its state lives in fields shared by onCreate, the click path and the delayed runnables, which
 * run on the main thread's looper.
 */
public class QuizMainActivity extends Activity implements TextToSpeech.OnInitListener, View.OnClickListener {

	private FirebaseAnalytics analytics;
	int hintCount = 0;

	private TextToSpeech tts;

	/**
	 * Shuffled question list; questionIndex points at the question on screen, and reaching index
	 * size - 1 switches the click path from advancing to saving and showing the result.
	 */
	ArrayList<Question> questions;
	private HighlightTouchListener touchListener;
	/**
	 * Frames around the mask images: a right answer runs a scale animation on its frame and a
	 * wrong one a shake, while the mask image inside shows the mark.
	 */
	private FrameLayout maskFrame1;
	private FrameLayout maskFrame2;
	private FrameLayout maskFrame3;
	private FrameLayout maskFrame4;

	private TextView titleText, popupScore, scoreText;
	private View background;
	SharedPreferences prefs;
	/**
	 * The option images show the question's four pictures; the mask images lie over them and are
	 * reset to a transparent image by showQuestion.
	 */
	private ImageView optionImage1, optionImage2, optionImage3, optionImage4,
			maskImage1, maskImage2, maskImage3, maskImage4;
	/**
	 * One correctMarker per consecutive right answer; a wrong answer clears it, and reaching 5
	 * entries clears it through advanceQuestion or resetScoreDisplay.
	 */
	List<String> streak;
	int score = 0;
	/**
	 * Milliseconds before the next question is shown; showQuestion sets it to 2300 and
	 * advanceQuestion raises it to 3000 after a streak of 5.
	 */
	int nextDelay = 0;
	/**
	 * Only the runnable in resetScoreDisplay reads and changes this counter.
	 */
	int tickCount = 0;
	/**
	 * Indexed by position from the intent; entry 0 is 0, which leaves the view without a
	 * background resource.
	 */
	int[] backgrounds;
	int position;

	/**
	 * Created while the activity is built on the main thread, so its runnables run there;
	 * onDestroy removes all of them.
	 */
	Handler handler = new Handler();
	/**
	 * Latest scheduled move to the next question, kept so that it can be cancelled with
	 * removeCallbacks.
	 */
	Runnable nextQuestionTask;
	RightAnswerDialog resultDialog;
	FragmentManager fragmentManager;

	int questionIndex;
	/**
	 * Option number of the right picture as a string, "1" to "4", compared with the tapped option
	 * in onClick.
	 */
	String answer;
	/**
	 * Only the number of these entries in streak is ever read, not their value.
	 */
	String correctMarker = "T";
	String lastQuestionLabel;
	String firstQuestionLabel;
	/**
	 * Prefixed to the score in the result dialog message.
	 */
	String scoreLabel;

	MediaPlayer mediaPlayer;
	DialogActivity dialog;
	String type, currentQuestion, language;
	/**
	 * Prepended to type when saving a score, so scores are stored per language.
	 */
	private String filePrefix = "";
	/**
	 * 1 selects the English branch throughout; any other value selects Kannada.
	 */
	private int categoryId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_main);
		// onInit is called later with the status; the engine is shut down in onDestroy.
		tts = new TextToSpeech(getApplicationContext(), this);

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);

		// A missing key gives 0, which falls into the Kannada branch.
		prefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
		categoryId = prefs.getInt("category_id", 0);
		// type names the assets folder for the pictures, the question set read from the database,
		// and the key a score is saved under.
		type = getIntent().getStringExtra("type");

		// Initialize Analytics and get tracker
		AnalyticsClass application = (AnalyticsClass) getApplication();
		Tracker mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

		// The tracker screen name is built from the category and the type.
		if (categoryId == 1)
			mTracker.set("&cd", "Balwadi " + type + " Quiz Activity Screen"); // set screen name
		else
			mTracker.set("&cd", "Nursery " + type + " Quiz Activity Screen");
		// Send a screen view.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;

		touchListener = new HighlightTouchListener();

		// Selects the background from the backgrounds array set just below.
		position = getIntent().getIntExtra("position", 0);

		// The database is opened, read and closed again at the close call before any view work.
		DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
		databaseAccess.open();
		if (categoryId == 1) {
			
			// shuffleQuestions empties the list it is given and returns a new list in random
			// order.
			questions = shuffleQuestions(databaseAccess
					.getEnglishQuestions(type));

			backgrounds = new int[] { 0, R.drawable.introback1,
					R.drawable.introback9, R.drawable.introback1,
					R.drawable.introback3, R.drawable.introback4,
					R.drawable.introback2, R.drawable.introback2,
					R.drawable.introback7, R.drawable.introback11,
					R.drawable.introback5, R.drawable.introback6,
					R.drawable.introback6, R.drawable.introback9,
					R.drawable.introback9, R.drawable.introback8,
					R.drawable.introback6

			};
		} else {
			questions = shuffleQuestions(databaseAccess
					.getKannadaQuestions(type));// Question list in java bean
												// format
			
			backgrounds = new int[] { 0, R.drawable.introback1,
					R.drawable.introback9, R.drawable.introback1,
					R.drawable.introback3, R.drawable.introback4,
					R.drawable.introback2, R.drawable.introback2,
					R.drawable.introback7, R.drawable.introback11,
					R.drawable.introback5, R.drawable.introback6,
					R.drawable.introback6, R.drawable.introback9,
					R.drawable.introback9, R.drawable.introback8,
					R.drawable.introback6

			};
		}
		// Used only to build the analytics event name in the score click handler.
		language = categoryId == 1 ? "English" : "Kannada";
		System.out.println("Here in quiz activity = " + questions);
		databaseAccess.close();
		// Matches the questions.get(0) call at the end of onCreate, so the first question shown is
		// index 0.
		questionIndex = 0;
		mediaPlayer = new MediaPlayer();
		
		// In the English branch scores are saved as "english_" + type, in the other branch as
		// "kannada_" + type.
		if (categoryId == 1){
			lastQuestionLabel = "Last Question";
			firstQuestionLabel = "First Question";
			scoreLabel = "Score:";
			filePrefix = "english_";
		}else{
			lastQuestionLabel = "\u0c95\u0cc6\u0cc2\u0ca8\u0cc6\u0caf \u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6";
			firstQuestionLabel = "";
			scoreLabel = "\u0c97\u0cc1\u0cb0\u0cc1\u0ca4\u0cc1 :";
			filePrefix = "kannada_";
		}
		
		dialog = new DialogActivity();

		// Used by showResult to show the result dialog.
		fragmentManager = getFragmentManager();

		titleText = (TextView) findViewById(R.id.text_Title);
		popupScore = (TextView) findViewById(R.id.text_one);
		background = (View) findViewById(R.id.backgroundBg);
		background.setBackgroundResource(backgrounds[position]);
		scoreText = (TextView) findViewById(R.id.text_Score);
		// score starts at 0 for each round, since it is a field of a newly created activity.
		scoreText.setText(String.valueOf(score));
		streak = new ArrayList<String>();

		optionImage1 = (ImageView) findViewById(R.id.imageView1);
		optionImage2 = (ImageView) findViewById(R.id.imageView2);
		optionImage3 = (ImageView) findViewById(R.id.imageView3);
		optionImage4 = (ImageView) findViewById(R.id.imageView4);

		maskImage1 = (ImageView) findViewById(R.id.imageView1_mask);
		maskImage2 = (ImageView) findViewById(R.id.imageView2_mask);
		maskImage3 = (ImageView) findViewById(R.id.imageView3_mask);
		maskImage4 = (ImageView) findViewById(R.id.imageView4_mask);

		maskFrame1 = (FrameLayout) findViewById(R.id.imagemaskframe1);
		maskFrame2 = (FrameLayout) findViewById(R.id.imagemaskframe2);
		maskFrame3 = (FrameLayout) findViewById(R.id.imagemaskframe3);
		maskFrame4 = (FrameLayout) findViewById(R.id.imagemaskframe4);

		// Taps on the four options are handled by onClick, which tells them apart by view id.
		optionImage1.setOnClickListener(this);
		optionImage2.setOnClickListener(this);
		optionImage3.setOnClickListener(this);
		optionImage4.setOnClickListener(this);

		scoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// For example language "English" and type "number" give the event name
				// "English_number_Score", sent to both Flurry and Firebase.
				String type_event = language+"_"+type+"_"+"Score";
				com.flurry.android.FlurryAgent.logEvent(type_event);
				Bundle bundle = new Bundle();
				bundle.putString(type_event, type_event);
				analytics.logEvent("event_ScoreActivity", bundle);
				// Opens the scoreboard for the same type; the quiz activity stays underneath.
				Intent intent = new Intent(getApplicationContext(),
						ScoreboardActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});

		// onCreate needs at least one question here, since it reads index 0 without a check.
		showQuestion(questions.get(0));
		System.out.println("value of I after showdata(0)*******"
				+ questionIndex);

	}

	/**
	 * Returns the questions in random order, giving each its 1-based position in the field order;
	 * the argument is left empty.
	 */
	private static ArrayList<Question> shuffleQuestions(
			ArrayList<Question> questions) {
		// Create a new ArrayList
		ArrayList<Question> randomQuestions = new ArrayList<Question>();

		// Initialize a Random number generator and four int variables
		Random random = new Random();
		int randomIndex = 0;
		int lastPosition = 0;
		int firstPosition = 0;
		int order = 1;
		while (questions.size() > 0) {

			// Set lastPosition to the last position in the list and generate a
			// random number between firstPosition and the last position
			lastPosition = (questions.size() - 1) - firstPosition;
			// For example with 3 questions left, nextInt(3) returns 0, 1 or 2, and that question
			// is taken next.
			randomIndex = random.nextInt((lastPosition - firstPosition) + 1)
					+ firstPosition;

			// Add the question with this randomly generated index to the new
			// randomQuestions ArrayList
			Question question = questions.get(randomIndex);
			// The first question picked gets order 1, the second order 2, and so on.
			question.order = order;
			randomQuestions.add(question);

			// Remove this question from the original questions ArrayList to
			// make sure it's not selected again
			questions.remove(randomIndex);

			order++;
		}

		return randomQuestions;
	}

	/**
	 * Resets the option and mask views, loads the four pictures from assets and stores the new
	 * answer; the click handler relies on answer being set here.
	 */
	public void showQuestion(Question questionData) {

		System.out.println("value of I in showdata*******" + questionIndex);

		// Resets the delay, so the 3000 ms set after a streak of 5 applies to one transition only.
		nextDelay = 2300;
		optionImage1.setClickable(true);
		optionImage2.setClickable(true);
		optionImage3.setClickable(true);
		optionImage4.setClickable(true);

		// Clears the right or wrong marks left on the masks by the previous question.
		Picasso.with(this).load(R.drawable.transparent).into(maskImage1);
		Picasso.with(this).load(R.drawable.transparent).into(maskImage2);
		Picasso.with(this).load(R.drawable.transparent).into(maskImage3);
		Picasso.with(this).load(R.drawable.transparent).into(maskImage4);

		// Re-enables the options that onClick disabled, so the new question can be answered.
		optionImage1.setEnabled(true);
		optionImage2.setEnabled(true);
		optionImage3.setEnabled(true);
		optionImage4.setEnabled(true);

		titleText.setText(questionData.text);

		currentQuestion = questionData.text;
		InputStream imageStream1 = null;
		InputStream imageStream2 = null;
		InputStream imageStream3 = null;
		InputStream imageStream4 = null;
		Drawable img1 = null, img2 = null, img3 = null, img4 = null;

		System.out.println("*****before try " + questionData.image1
				+ questionData.image2 + questionData.image3
				+ questionData.image4 + questionData.order);

		try {

			// Number pictures for the English category come from the numberenglish folder; every
			// other case uses the folder named by type.
			if (type.equalsIgnoreCase("number")) {

				if (categoryId == 1) {
					imageStream1 = getAssets().open(
							"numberenglish/" + questionData.image1);
					imageStream2 = getAssets().open(
							"numberenglish/" + questionData.image2);
					imageStream3 = getAssets().open(
							"numberenglish/" + questionData.image3);
					imageStream4 = getAssets().open(
							"numberenglish/" + questionData.image4);

				} else {

					imageStream1 = getAssets()
							.open(type + "/" + questionData.image1);
					imageStream2 = getAssets()
							.open(type + "/" + questionData.image2);
					imageStream3 = getAssets()
							.open(type + "/" + questionData.image3);
					imageStream4 = getAssets()
							.open(type + "/" + questionData.image4);

				}

			} else {

				System.out.println("Img1 " + type + "/" + questionData.image1);
				System.out.println("Img2 " + type + "/" + questionData.image2);
				System.out.println("Img3 " + type + "/" + questionData.image3);
				System.out.println("Img4 " + type + "/" + questionData.image4);

				imageStream1 = getAssets().open(
						type + "/" + questionData.image1);
				imageStream2 = getAssets().open(
						type + "/" + questionData.image2);
				imageStream3 = getAssets().open(
						type + "/" + questionData.image3);
				imageStream4 = getAssets().open(
						type + "/" + questionData.image4);

			}

			// All four drawables are built before any view changes, so the images update together.
			img1 = Drawable.createFromStream(imageStream1, null);
			img2 = Drawable.createFromStream(imageStream2, null);
			img3 = Drawable.createFromStream(imageStream3, null);
			img4 = Drawable.createFromStream(imageStream4, null);
			imageStream1.close();
			imageStream2.close();
			imageStream3.close();
			imageStream4.close();

			optionImage1.setImageDrawable(img1);
			optionImage2.setImageDrawable(img2);
			optionImage3.setImageDrawable(img3);
			optionImage4.setImageDrawable(img4);

		} catch (IOException e) {
			return;
		}

		answer = questionData.answer;

		System.out.println("Answer in showdata is*******" + answer);

	}

	/**
	 * Saves the score when the user leaves before the last question with at least one right
	 * answer; on the last question the click path has already saved it.
	 */
	@Override
	public void onBackPressed() {

		if (questionIndex < questions.size() - 1) {
			if (score > 0) {

				DatabaseAccess databaseAccess = DatabaseAccess
						.getInstance(this);
				databaseAccess.open();

				// For example type "number" in the English category is saved under
				// "english_number".
				type = filePrefix + type;
				long in_id = databaseAccess.saveScore(score, type);

				System.out.println("***Record inserted...." + in_id);
				databaseAccess.close();

			}
		}
		super.onBackPressed();
	}

	/**
	 * Clears the streak and shows the current score. The runnable reposts itself every 800 ms,
	 * counting tickCount up, until it reaches 5.
	 */
	private void resetScoreDisplay() {
		// Captured by the runnable below as an effectively final local.
		int counter = 5;

		// Cancels any still-pending move to the next question before the score is shown.
		handler.removeCallbacks(nextQuestionTask);

		scoreText.setText(String.valueOf(score));

		final Handler delayHandler = new Handler();

		tickCount = 0;

		// Reposts itself every 800 ms while tickCount is below counter, so it runs five more times
		// after the first post and then stops.
		final Runnable runnable = new Runnable() {
			public void run() {
				if (tickCount < counter) {
					tickCount++;
					delayHandler.postDelayed(this, 800);
				}
			}
		};

		delayHandler.postDelayed(runnable, 800);

		streak.clear();
	}

	/**
	 * Shows the score dialog, closes it after 4 s and finishes the activity after 5.5 s; both
	 * waits run on the main thread's handler, which onDestroy empties.
	 */
	private void showResult() {
		// The dialog's background and message are set right after show returns.
		resultDialog = new RightAnswerDialog();
		resultDialog.show(fragmentManager, "dialog");

		resultDialog.backgroundResId = getResources()
				.getIdentifier("good", "drawable", getPackageName());

		resultDialog.setCancelable(false);
		// For example an English round with score 7 gives "Score:7".
		resultDialog.message = scoreLabel + Integer.toString(score);

		Runnable dismissDialog = new Runnable() {
			public void run() {
				// The user may have left the screen, so its state may be saved already.
				resultDialog.dismissAllowingStateLoss();
			}
		};

		// The dialog closes at 4 s and the activity finishes 1.5 s later, at 5.5 s.
		handler.postDelayed(dismissDialog, 4000);
		Runnable finishActivity = new Runnable() {
			public void run() {
				QuizMainActivity.this.finish();
			}
		};

		handler.postDelayed(finishActivity, 5500);
	}

	/**
	 * Schedules the next question after nextDelay ms; callers invoke it only when questionIndex is
	 * not the last index, so questionIndex + 1 stays in range.
	 */
	private void advanceQuestion() {
		// After five right answers in a row this cancels the earlier pending move, lengthens the
		// wait to 3000 ms, shows the score and starts the streak again from zero.
		if (streak.size() == 5) {
			handler.removeCallbacks(nextQuestionTask);

			nextDelay = 3000;

			scoreText.setText(String.valueOf(score));

			streak.clear();
		}

		nextQuestionTask = new Runnable() {
			public void run() {
				System.out.println("value of I in goNext*******" + answer);

				// questionIndex is advanced only when the task runs, so taps before then still
				// refer to the current question.
				questionIndex++;

				showQuestion(questions.get(questionIndex));
			}
		};

		handler.postDelayed(nextQuestionTask, nextDelay);
	}

	/**
	 * Shows the score popup with its animation, then hides it after 500 ms and shows the updated
	 * score.
	 */
	private void animateScorePopup() {
		popupScore.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.score_anim);

		popupScore.startAnimation(anim);

		// Posted on a new Handler, not the field handler, so onDestroy's
		// removeCallbacksAndMessages does not remove it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				popupScore.setVisibility(View.INVISIBLE);

				scoreText.setText(String.valueOf(score));
			}
		}, 500);
	}

	/**
	 * The four branches follow the same steps and differ only in which option was tapped: disable
	 * all options, score or mark the tap, reveal the right option on a miss, then either advance
	 * or, on the last question, save and show the result.
	 */
	@Override
	public void onClick(View v) {
		Animation anim;
		if (v.getId() == R.id.imageView1) {
			// Disabling all four options stops more taps on this question until showQuestion
			// enables them again.
			optionImage1.setEnabled(false);
			optionImage2.setEnabled(false);
			optionImage3.setEnabled(false);
			optionImage4.setEnabled(false);
			// answer holds the option number, so option 1 is right only when answer is "1".
			if (answer.equals("1")) {
				// Starts the popup before score++ runs below; the popup's delayed step shows the
				// new score 500 ms later.
				animateScorePopup();

				// Also marks the right option as not clickable; showQuestion resets this for the
				// next question.
				optionImage1.setClickable(false);
				score++;

				streak.add(correctMarker);
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.button_scale_anim);
				maskFrame1.startAnimation(anim);
				maskImage1.setImageResource(R.drawable.right_ans);

				// Go to next question after some delay...
				if (questionIndex != questions.size() - 1) {

					advanceQuestion();
				}

			} else {
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.shake);
				maskFrame1.startAnimation(anim);
				maskImage1.setImageResource(R.drawable.wrong_ans);

				// A wrong answer breaks the run of right answers, so the streak starts again.
				streak.clear();

				// Go to next question after some delay...
				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}

				// Reveals which option was right by scaling its frame and showing the right mark
				// on it.
				if (answer.equals("2")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame2.startAnimation(anim);
					maskImage2.setImageResource(R.drawable.right_ans);
				} else if (answer.equals("3")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame3.startAnimation(anim);
					maskImage3.setImageResource(R.drawable.right_ans);
				}

				else if (answer.equals("4")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame4.startAnimation(anim);
					maskImage4.setImageResource(R.drawable.right_ans);
				}

			}
			// Reached on the last question whether the tap was right or wrong, so the round always
			// ends after that question's tap.
			if (questionIndex == questions.size() - 1) {

				// A streak that reaches 5 on the last question has not been cleared by
				// advanceQuestion, so it is handled here.
				if (streak.size() == 5) {
					resetScoreDisplay();
				}
				// show results
				DatabaseAccess databaseAccess = DatabaseAccess
						.getInstance(this);
				databaseAccess.open();

				// The key gets the language prefix, for example "kannada_" + type.
				type = filePrefix + type;
				long in_id = databaseAccess.saveScore(score, type);

				System.out.println("***Record inserted...." + in_id);
				databaseAccess.close();

				// The dialog shows the final score and the activity finishes 5.5 s later.
				showResult();

			}

		} else if (v.getId() == R.id.imageView2) {
			optionImage1.setEnabled(false);
			optionImage2.setEnabled(false);
			optionImage3.setEnabled(false);
			optionImage4.setEnabled(false);
			if (answer.equals("2")) {
				animateScorePopup();

				optionImage2.setClickable(false);

				score++;

				streak.add(correctMarker);

				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.button_scale_anim);
				maskFrame2.startAnimation(anim);
				maskImage2.setImageResource(R.drawable.right_ans);

				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}
			} else {
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.shake);
				maskFrame2.startAnimation(anim);
				maskImage2.setImageResource(R.drawable.wrong_ans);

				streak.clear();

				// Go to next question after some delay...
				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}

				if (answer.equals("1")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame1.startAnimation(anim);
					maskImage1.setImageResource(R.drawable.right_ans);
				} else if (answer.equals("3")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame3.startAnimation(anim);
					maskImage3.setImageResource(R.drawable.right_ans);
				}

				else if (answer.equals("4")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame4.startAnimation(anim);
					maskImage4.setImageResource(R.drawable.right_ans);
				}

			}
			if (questionIndex == questions.size() - 1) {

				if (streak.size() == 5) {
					resetScoreDisplay();
				}
				// show results
				DatabaseAccess databaseAccess = DatabaseAccess
						.getInstance(this);
				databaseAccess.open();

				type = filePrefix + type;
				long in_id = databaseAccess.saveScore(score, type);

				System.out.println("***Record inserted...." + in_id);
				databaseAccess.close();

				showResult();
			}

		} else if (v.getId() == R.id.imageView3) {
			optionImage1.setEnabled(false);
			optionImage2.setEnabled(false);
			optionImage3.setEnabled(false);
			optionImage4.setEnabled(false);
			if (answer.equals("3")) {
				animateScorePopup();

				optionImage3.setClickable(false);

				score++;

				streak.add(correctMarker);

				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.button_scale_anim);
				maskFrame3.startAnimation(anim);
				maskImage3.setImageResource(R.drawable.right_ans);

				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}
			} else {
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.shake);
				maskFrame3.startAnimation(anim);
				maskImage3.setImageResource(R.drawable.wrong_ans);

				streak.clear();

				// Go to next question after some delay...
				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}

				if (answer.equals("1")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame1.startAnimation(anim);
					maskImage1.setImageResource(R.drawable.right_ans);
				} else if (answer.equals("2")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame2.startAnimation(anim);
					maskImage2.setImageResource(R.drawable.right_ans);
				}

				else if (answer.equals("4")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame4.startAnimation(anim);
					maskImage4.setImageResource(R.drawable.right_ans);
				}

			}
			if (questionIndex == questions.size() - 1) {

				if (streak.size() == 5) {
					resetScoreDisplay();
				}
				// show results
				DatabaseAccess databaseAccess = DatabaseAccess
						.getInstance(this);
				databaseAccess.open();

				type = filePrefix + type;
				long in_id = databaseAccess.saveScore(score, type);

				System.out.println("***Record inserted...." + in_id);
				databaseAccess.close();

				showResult();
			}

		} else if (v.getId() == R.id.imageView4) {
			optionImage1.setEnabled(false);
			optionImage2.setEnabled(false);
			optionImage3.setEnabled(false);
			optionImage4.setEnabled(false);
			if (answer.equals("4")) {
				animateScorePopup();

				optionImage4.setClickable(false);

				score++;

				streak.add(correctMarker);

				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.button_scale_anim);
				maskFrame4.startAnimation(anim);
				maskImage4.setImageResource(R.drawable.right_ans);

				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}

			} else {
				anim = AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.shake);
				maskFrame4.startAnimation(anim);
				maskImage4.setImageResource(R.drawable.wrong_ans);

				streak.clear();

				// Go to next question after some delay...
				if (questionIndex != questions.size() - 1) {
					advanceQuestion();
				}

				if (answer.equals("1")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame1.startAnimation(anim);
					maskImage1.setImageResource(R.drawable.right_ans);
				} else if (answer.equals("2")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame2.startAnimation(anim);
					maskImage2.setImageResource(R.drawable.right_ans);
				}

				else if (answer.equals("3")) {
					anim = AnimationUtils.loadAnimation(getApplicationContext(),
							R.anim.button_scale_anim);
					maskFrame3.startAnimation(anim);
					maskImage3.setImageResource(R.drawable.right_ans);
				}

			}

			if (questionIndex == questions.size() - 1) {

				if (streak.size() == 5) {
					resetScoreDisplay();
				}
				// show results
				DatabaseAccess databaseAccess = DatabaseAccess
						.getInstance(this);
				databaseAccess.open();
				type = filePrefix + type;
				long in_id = databaseAccess.saveScore(score, type);

				System.out.println("***Record inserted...." + in_id);
				databaseAccess.close();

				showResult();
			}

		}
	}

	/**
	 * Removes every pending runnable on the field handler, including the next-question task and
	 * the dialog dismiss and finish, so none runs after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		tts.shutdown();
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Called by TextToSpeech once the engine is ready; on success it sets the language to English
	 * (India) and logs an error if that language is missing or not supported.
	 */
	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(new Locale("en", "IN"));
			System.out.println("INITIALIZED----");

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("error", "This Language is not supported");
			}

		} else {
			Log.e("error", "Initilization Failed!");
		}

	}

}
