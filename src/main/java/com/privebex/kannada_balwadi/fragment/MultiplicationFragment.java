/*
 * Runs a multiplication puzzle of nine answer tiles with one question shown at a time. Tapping the
 * tile at the current question's answer position hides it and moves on to the next question.
 * nextSet picks one row from each parallel array by setIndex and rebuilds the grid adapter. Once
 * all nine are solved, a delayed praise sound and dialog play, then MultiplicationNextRunnable
 * dismisses the dialog and calls nextSet to load the following set.
 */
package com.privebex.kannada_balwadi.fragment;

import android.app.FragmentManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.adapter.AnswerGridAdapter;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.Random;

public final class MultiplicationFragment extends Fragment implements AdapterView.OnItemClickListener {

    private int gridHeight;
    private GridView gridView;
    private TextView questionText;
    private AnswerGridAdapter gridAdapter;
    private String[] questions;
    /**
     * Nine questions per set, one row per set; row s pairs with row s of valueSets,
     * answerIndexSets and backgrounds, and its length sets how many sets nextSet cycles through.
     */
    private String[][] questionBank = {
            {"3 * 5 = ?", "4 * 2 = ?", "10 * 2= ?", "11 * 4 = ?", "7 * 4 = ?", "9 * 3 = ?", "12 * 5 = ?",
                    "6 * 4 = ?", "8 * 5 = ?"},
            {"2 * 7 = ?", "4 * 9 = ?", "10 * 5= ?", "13 * 3 = ?", "4 * 4 = ?", "8 * 9 = ?", "9 * 7 = ?",
                    "15 * 6 = ?", "9 * 5 = ?"},
            {"2 * 2 = ?", "5 * 3 = ?", "10 * 2= ?", "3 * 4 = ?", "7 * 4 = ?", "5 * 1 = ?", "9 * 5 = ?",
                    "6 * 4 = ?", "8 * 5 = ?"},
            {"4 * 10 = ?", "2 * 9 = ?", "16 * 4= ?", "7 * 5 = ?", "4 * 8 = ?", "9 * 9 = ?", "12 * 4 = ?",
                    "4 * 9 = ?", "7 * 6 = ?"}
    };

    private int questionIndex;
    private int[] gridValues;
    private int[][] valueSets = {
            {24, 27, 15, 40, 44, 20, 28, 60, 8},
            {50, 72, 90, 39, 14, 45, 63, 36, 16},
            {20, 5, 24, 12, 4, 40, 45, 15, 28},
            {81, 36, 42, 18, 35, 32, 48, 40, 64}
    };
    /**
     * answerIndexSets[s][q] is the tile position holding the answer to question q of set s; for
     * set 0, question 0 is 3 * 5 and entry 2 points at valueSets[0][2] = 15, while question 1, 4 *
     * 2, points at position 8, value 8.
     */
    private int[][] answerIndexSets = {
            {2, 8, 5, 4, 6, 1, 7, 0, 3},
            {4, 7, 0, 3, 8, 1, 6, 2, 5},
            {4, 7, 0, 3, 8, 1, 6, 2, 5},
            {7, 3, 8, 4, 5, 0, 6, 1, 2}
    };
    private int[] correctIndices;
    private int[] backgrounds = {R.drawable.jigsaw2320, R.drawable.jigsaw3320, R.drawable.jigsaw4320,
            R.drawable.jigsaw1320};
    private int setIndex;
    /**
     * Count of correct taps in the current set; reaching 9 ends the set.
     */
    private int solvedCount;
    LinearLayout linearGrid;
    Handler handler;
    /**
     * The random index n picks one of these raw sounds by name, and the same index picks the
     * message from the right_ans string array, so that array needs at least three entries.
     */
    private String[] rawSoundNames = {"khup_chaan", "are_wa", "apratim"};
    RightAnswerDialog dialog;
    FragmentManager fragmentManager;

    private void updateQuestion() {
        questionText.setText(questions[questionIndex]);
    }

    // Moves on to the next puzzle set, wrapping back to the first one
    final void nextSet() {
        // setIndex starts at -1 in onCreateView, so the first call lands on set 0; after the last
        // set it wraps to 0.
        if(setIndex < (questionBank.length-1))
        {
            setIndex++;
        }else{
            setIndex = 0;
        }
        questionIndex = 0;
        solvedCount = 0;
        gridView.setBackgroundResource(backgrounds[setIndex]);
        gridValues = valueSets[setIndex];
        correctIndices = answerIndexSets[setIndex];
        questions = questionBank[setIndex];
        gridAdapter = new AnswerGridAdapter(getActivity(), gridValues, gridHeight);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        updateQuestion();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multiplication,
                null);
        handler = new Handler();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Row height is (half the screen height + 200) / 3 with integer division; on a 1920 px
        // display that is (960 + 200) / 3 = 386, and the grid and its container are made 3 * 386 =
        // 1158 px tall.
        gridHeight = metrics.heightPixels;
        gridHeight = gridHeight / 2;
        setIndex = -1;
        gridHeight += 200;
        gridHeight = gridHeight / 3;

        linearGrid = (LinearLayout)view.findViewById(R.id.linearGrid);

        gridView = (GridView) view.findViewById(R.id.gridView1);
        gridView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, gridHeight * 3));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, gridHeight * 3);
        layoutParams.setMargins(10, 10, 10, 10); // left, top, right, bottom
        linearGrid.setLayoutParams(layoutParams);
        linearGrid.setPadding(5, 5, 2, 5); // left, top, right, bottom
        questionText = (TextView) view.findViewById(R.id.questionText);
        Log.e("gridHeight", gridHeight + "");

        nextSet();

        return view;

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A tap counts only on the tile at the current question's answer position; any other tap
        // changes nothing.
        if (position == correctIndices[questionIndex]) {
            view.setVisibility(View.GONE);
            solvedCount++;
            // questionIndex stops at 8, the last of nine questions, so updateQuestion never reads
            // past the array; the ninth correct tap only raises solvedCount.
            if (questionIndex <= 7) {
                questionIndex++;
                updateQuestion();
            }

        }
        if (solvedCount == 9) {
            questionText.setText("");
            // After a 500 ms pause, plays one of three praise sounds and shows the matching
            // message in a non-cancelable dialog, then schedules the next set 2000 ms later on the
            // same handler, so onDestroy can cancel both steps.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Random rand = new Random();
                    int   n = rand.nextInt(3);
                    String[] rightMessages = getResources().getStringArray(R.array.right_ans);
                    int resID = getResources().getIdentifier(rawSoundNames[n], "raw", getActivity().getPackageName());
                    MediaPlayer mPlayer;
                    mPlayer = MediaPlayer.create(getActivity(), resID);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Released once the praise has played.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mPlayer.start();

                    fragmentManager = getActivity().getFragmentManager();

                    dialog = new RightAnswerDialog();
                    fragmentManager.beginTransaction().add(dialog, "dialog").commitAllowingStateLoss();
                    dialog.setCancelable(false);
                    dialog.message = rightMessages[n];

                    handler.postDelayed(new MultiplicationNextRunnable(MultiplicationFragment.this), 2000);
                }
            }, 500);

        }

    }

    // The praise and next-set runnables must not run once the puzzle is closed.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
