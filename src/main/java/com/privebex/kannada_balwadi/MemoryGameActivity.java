/*
 * Runs a card-matching memory game on a GridView whose size grows with a level stored in shared
 * preferences. startGame reads the level and lays out the grid. It then fills cardValues with
 * gameLevel distinct image indexes, each added twice, shuffles them and hands them to
 * ImageGridAdapter. onItemClick flips cards; after two flips it waits 400 ms on the handler to
 * compare their values, then either records the pair in matchedPositions or flips both back. When
 * every card is matched, the best move count for the level is saved, the level advances, a
 * RightAnswerDialog appears after 400 ms and startGame restarts the board after 3000 ms.
 */
package com.privebex.kannada_balwadi;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.Utility.FlipAnimation;
import com.privebex.kannada_balwadi.adapter.ImageGridAdapter;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MemoryGameActivity extends AppCompatActivity implements
	AdapterView.OnItemClickListener {

	private TextView tapText, bestTapText;
	GridView gridView;
	// numbers of cards to be flipped
	int flippedCount = 0;
	// game level variable
	static int gameLevel;
	LinearLayout.LayoutParams gridLayoutParams;
	/**
	 * columnCount is 2 up to level 4 and then gameLevel / 2 or 4. cellSize is the pixel side
	 * handed to the adapter for each card.
	 */
	int columnCount = 2, cellSize;
	SharedPreferences bestTapPrefs;
	SharedPreferences.Editor bestTapEditor;
	/**
	 * Per-level preference key, e.g. "bestTapCount3"; a stored 0 means no best has been saved yet.
	 */
	String bestTapKey;
	int moveCount;
	int screenHeight, screenWidth;
	Handler handler;
	/**
	 * Holds the last comparison runnable, or the restart runnable once a round is won, so
	 * onBackPressed can cancel it.
	 */
	Runnable hideRunnable;
	int selectionCount = 0;

	/**
	 * True after the last comparison found a pair, which skips the flip-back loop.
	 */
	boolean lastMatched;
	// ArrayList for storing shuffled values
	ArrayList<Integer> cardValues = new ArrayList<Integer>();
	FragmentManager fragmentManager;
	RightAnswerDialog rightAnswerDialog;
	private SharedPreferences gamePrefs;
	SharedPreferences.Editor gameEditor;
	private FlipAnimation flipAnimation;
	MediaPlayer mediaPlayer;
	/**
	 * Grid positions of the cards turned since the last comparison, in click order.
	 */
	ArrayList<Integer> flippedPositions;
	/**
	 * positions of matched cards
	 */
	ArrayList<Integer> matchedPositions;
	/**
	 * Card containers turned in the current move, animated back when the pair does not match.
	 */
	ArrayList<RelativeLayout> flippedLayouts;
	private String[] imagePaths;
	private ImageGridAdapter adapter;
    /**
     * Generate Random Integer Numbers
     */
	private static int randomIndex(int max) {
		// nextInt(max + 1) yields 0 to max inclusive, so passing length - 1 can give any valid
		// index of imagePaths.
		return new Random().nextInt(max + 1);
	}

	public final void startGame() {
		// Falls back to the current static value when nothing is stored; onCreate sets that value
		// to 2 first, so a first run starts at level 2.
		gameLevel = gamePrefs.getInt("gameLevel", gameLevel);
		bestTapKey = "bestTapCount" + gameLevel;
		moveCount = 0;
		tapText.setText("Moves : " + String.valueOf(moveCount));
		bestTapText.setText("Best Moves : "
				+ String.valueOf(bestTapPrefs.getInt(bestTapKey, 0)));
		gridView.setOnItemClickListener(this);
        // changing height value and no of columns according to game level value
		if (gameLevel <= 4) {
			columnCount = 2;
			gridView.setNumColumns(columnCount);

			// Two columns with gameLevel rows. cellSize divides the screen height by the card
			// count, or by one or two fewer at levels 3 and 4. A 1600 px screen gives 400 px at
			// level 2, 320 at level 3 and 266 at level 4.
			cellSize = screenHeight / (gameLevel * 2);
			if (gameLevel == 3) {

				cellSize = screenHeight / ((gameLevel * 2) - 1);
			} else if (gameLevel == 4) {

				cellSize = (screenHeight / ((gameLevel * 2) - 2));
			}
			// Width is two cells plus 20 px. Height is gameLevel rows of cellSize plus 27 px each,
			// e.g. level 2 with 400 px cells gives 820 by 854.
			int width = (cellSize * columnCount) + 20;
			int height = ((gameLevel * 2) / columnCount) * 27
					+ cellSize * ((gameLevel * 2) / columnCount);

			gridLayoutParams = new LinearLayout.LayoutParams(width, height);

			gridLayoutParams.setMargins(5, 20, 5, 20);
		} else {

			// Above level 4 the grid wraps its content. Level 6 gets 3 columns and levels 8 and 10
			// get 4, with cells sharing the screen width less 30 px, e.g. (1080 - 30) / 3 = 350
			// px.
			columnCount = gameLevel < 8 ? gameLevel / 2 : 4;
			gridView.setNumColumns(columnCount);
			cellSize = (screenWidth - 30) / columnCount;
			gridLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			gridLayoutParams.setMargins(10, 20, 10, 0);
		}
		gridView.setOnItemClickListener(this);
		gridView.setVerticalSpacing(1);
		gridView.setLayoutParams(gridLayoutParams);
		gridView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		
        //clearing cardValues arraylist and again inserting the values and shuffling it
		cardValues.clear();
		// Draws gameLevel distinct image indexes, retrying duplicates, and adds each one twice to
		// form pairs. imagePaths must hold at least gameLevel entries or the retry loop cannot
		// finish.
		for (int i = 0; i < gameLevel; i++) {
			int value = randomIndex(imagePaths.length - 1);
			while (cardValues.contains(value)) {
				value = randomIndex(imagePaths.length - 1);
			}
			cardValues.add(value);
			cardValues.add(value);
		}
		Collections.shuffle(cardValues);
		Collections.shuffle(cardValues);

		// Clears match and flip state from the previous round before the new adapter shows fresh
		// cards.
		matchedPositions.clear();
		flippedLayouts.clear();
		flippedPositions.clear();
		adapter = new ImageGridAdapter(MemoryGameActivity.this, cardValues,
				cellSize, imagePaths);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// Cancels whichever runnable hideRunnable last held, then stops and releases the player if
		// one exists, before finishing.
		if (handler != null) {
			handler.removeCallbacks(hideRunnable);
		}

		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Removes every queued callback, including the dialog and restart runnables, so none of
		// them runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory_game);
		Tracker mTracker;

		// Obtain the shared Tracker instance.
		AnalyticsClass application = (AnalyticsClass) getApplication();
		mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);


		mTracker.set("&cd", "Memory Game Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;
		// Set before startGame so it is the default level when the preference holds none.
		gameLevel = 2;

		// Best move counts and the current level are kept in two separate preference files.
		bestTapPrefs = getSharedPreferences("BEST_TAP_COUNT_PREFERENCE", MODE_PRIVATE);
		bestTapEditor = bestTapPrefs.edit();
		gamePrefs = getSharedPreferences("gamePreference", MODE_PRIVATE);
		gameEditor = gamePrefs.edit();

		// calculating screen height and width
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		System.out.println("ScreenWidth " + screenWidth + " ScreenHeight "
				+ screenHeight);
		// Looks up the image list by the resource name "imagePath"; its entries go to
		// ImageGridAdapter and its length bounds the random indexes.
		int imagePathId = getResources().getIdentifier("imagePath", "array",
				getPackageName());
		imagePaths = getResources().getStringArray(imagePathId);

		gridView = (GridView) findViewById(R.id.gridView1);
		tapText = (TextView) findViewById(R.id.tapText);
		bestTapText = (TextView) findViewById(R.id.bestTapText);

		handler = new Handler();

		// The lists must exist before startGame, which clears them.
		matchedPositions = new ArrayList<Integer>();
		flippedLayouts = new ArrayList<RelativeLayout>();
		flippedPositions = new ArrayList<Integer>();

		// initial screen drawing call
		startGame();
	}
    /**
     * on click listener for grid view item 
     */
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {

		// count of grid click
		moveCount = moveCount + 1;

		// showing moves in textView
		tapText.setText("Moves : " + String.valueOf(moveCount));

		// getting children of clicked view
		final RelativeLayout container = (RelativeLayout) view
				.findViewById(R.id.container);
		// Each grid cell holds two image views, and a fresh FlipAnimation between them is built on
		// every click.
		View frontView = view.findViewById(R.id.imageView1);
		View backView = view.findViewById(R.id.imageView2);
		flipAnimation = new FlipAnimation(frontView, backView);

		// checking if clicked position exists in matchedPositions arraylist or
		// not
		if (matchedPositions.contains(position)) {
			// Matched cards stay face up and stop taking clicks.
			view.setClickable(false);

		} else {
			gridView.setOnItemClickListener(this);
			// flipping the view
			if (frontView.getVisibility() == View.VISIBLE) {
				// Only a card whose front view is still visible gets turned, so tapping an already
				// turned card adds a move but nothing else.
				if (flippedCount < 3) {

					// if flippedCont is less than 3 putting the clicked
					// positions into arraylits
					flippedLayouts.add(container);
					flippedPositions.add(position);

					flippedCount += 1;
					Log.e("i :", String.valueOf(flippedCount));
					// setting animation on child view
					container.startAnimation(flipAnimation);
				}
			}

			// checking if the flipped view count is 2
			if (flippedCount == 2) {

				// disabling click listener for the grid while two layout have been
				// flipped
				gridView.setOnItemClickListener(null);
				// With the listener removed, taps during the 400 ms wait are ignored, so only the
				// two turned cards are compared.
				gridView.setClickable(false);

				// using postDelayed method of handler to flip the view in 400
				// milliseconds
				handler.postDelayed(hideRunnable = new Runnable() {

					@Override
					public void run() {
						// enabling click listener for the grid
						gridView.setClickable(true);
						// The listener stays off while the two cards' stored image indexes are
						// compared, and it is restored at the end of this run.
						gridView.setOnItemClickListener(null);

						// checking if there are matching cards or not
						if (cardValues
								.get(flippedPositions.get(0))
								.equals(cardValues.get(flippedPositions.get(1)))) {
							// card value is the same add pos1 and pos2 to
							// matchedPositions list

							matchedPositions.add(flippedPositions.get(0));
							matchedPositions.add(flippedPositions.get(1));
							gridView.setClickable(true);
							Log.e("Contains list size: ",
									String.valueOf(matchedPositions.size()));
							lastMatched = true;
							flippedPositions.clear();

							// All pairs are found once the matched count equals the card count,
							// gameLevel * 2.
							if (matchedPositions.size() == (gameLevel * 2)) {

								int best = bestTapPrefs.getInt(bestTapKey, 0);
								// A best of 0 means none was saved, so the first win always stores
								// its count; later wins store only a lower count.
								if (moveCount < best || best == 0) {
									bestTapEditor.putInt(bestTapKey, moveCount);
									bestTapEditor.commit();
								}

								// Levels run 2, 3, 4, 6, 8, 10 and back to 2. From 4 to 8 the
								// level rises by 2, 10 falls into the second branch, and 2 or 3
								// rise by 1.
								if (gameLevel >= 4 && gameLevel < 10) {
									gameLevel += 2;
								} else if (gameLevel >= 8) {
									gameLevel = 2;
								} else {
									gameLevel += 1;
								}

								// Saved so the next startGame reads the new level.
								gameEditor.putInt("gameLevel", gameLevel);
								gameEditor.commit();

								Runnable showDialogRunnable = new Runnable() {
									@Override
									public void run() {
										Random r = new Random();
										// nextInt(3) picks one of the first three right_ans
										// strings.
										int rightAnswerNumber = r.nextInt(3);
										String rightAnswerText[] = getResources()
												.getStringArray(R.array.right_ans);

										fragmentManager = getFragmentManager();
										rightAnswerDialog = new RightAnswerDialog();
										// commitAllowingStateLoss lets the dialog be added even if
										// the activity state was saved during the delay.
										fragmentManager.beginTransaction().add(rightAnswerDialog,
												"dialog").commitAllowingStateLoss();
										rightAnswerDialog.setCancelable(false);
										rightAnswerDialog.message = rightAnswerText[rightAnswerNumber];
									}
								};
								// The dialog appears 400 ms after the match check and is dismissed
								// by the restart at 3000 ms.
								handler.postDelayed(showDialogRunnable, 400);

								Runnable restartRunnable = new Runnable() {
									@Override
									public void run() {
										// Runs 3000ms later and depends on showDialogRunnable having
										// created the dialog at 400ms.
										rightAnswerDialog.dismissAllowingStateLoss();
										startGame();
									}
								};

								handler.postDelayed(restartRunnable, 3000);
								// Reassigned so a back press cancels the pending restart.
								hideRunnable = restartRunnable;

							}
						} else {
							// no match found
							lastMatched = false;
							flippedPositions.clear();
						}

						// flipping the second view if the last flipped cards is not
						// matched
						if (lastMatched == false) {

							// Runs only when the pair did not match, turning each recorded
							// container back.
							for (RelativeLayout clickedChild : flippedLayouts) {

								FlipAnimation flipAnimation = new FlipAnimation(
										clickedChild.getChildAt(0),
										clickedChild.getChildAt(1));
								if (clickedChild.getChildAt(0).getVisibility() == View.GONE) {
									// flip back: swap the views and run the animation the other way
									flipAnimation.reverse = false;
									View previousToView = flipAnimation.toView;
									flipAnimation.toView = flipAnimation.fromView;
									flipAnimation.fromView = previousToView;
								}

								clickedChild.startAnimation(flipAnimation);

							}

						}
						// Resets for the next move by emptying the flip lists, zeroing the counter
						// and restoring the item click listener.
						flippedPositions.clear();
						gridView.setOnItemClickListener(MemoryGameActivity.this);
						flippedCount = 0;

						flippedLayouts.clear();
					}
				}, 400);

			}
		}
	}

}
