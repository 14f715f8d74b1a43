/*
 * Runs a subtraction puzzle of nine answer tiles with one question shown at a time. Tapping the
 * tile at the current question's answer position hides it and moves on to the next question.
 * nextSet picks one row from each parallel array by setIndex, sets the matching background and
 * builds a new grid adapter. After nine correct taps, a delayed praise sound and dialog play, then
 * SubtractionNextRunnable dismisses the dialog and calls nextSet for the following set.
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

public final class SubtractionFragment extends Fragment implements AdapterView.OnItemClickListener {

    private int gridHeight;
    private GridView gridView;
    private TextView questionText;
    private AnswerGridAdapter gridAdapter;
    private String[] questions;
    /**
     * Five sets of nine questions; row s pairs with row s of valueSets, answerIndexSets and
     * backgrounds, and this array's length decides when nextSet wraps around.
     */
    private String[][] questionBank = {
            {"13 - 3 = ?", "22 - 4 = ?", "16 - 13 = ?", "5 - 3 = ?", "20 - 14 = ?", "8 - 1 = ?", "30 - 9 = ?",
                    "28 - 3 = ?", "7 - 2 = ?"},
            {"13 - 3 = ?", "24 - 7 = ?", "19 - 12 = ?", "9 - 1 = ?", "22 - 17 = ?", "5 - 2 = ?", "13 - 9 = ?",
                    "11 - 5 = ?", "10 - 1 = ?"},
            {"10 - 5 = ?", "24 - 13 = ?", "27 - 12 = ?", "23 - 9 = ?", "22 - 14 = ?", "4 - 3 = ?", "21 - 9 = ?",
                    "26 - 7 = ?", "17 - 8 = ?"},
            {"17 - 5 = ?", "21 - 7 = ?", "15 - 12 = ?", "19 - 9 = ?", "30 - 17 = ?", "23 - 2 = ?", "8 - 2 = ?",
                    "11 - 4 = ?", "19 - 1 = ?"},
            {"5 - 2 = ?", "10 - 8 = ?", "9 - 4 = ?", "23 - 6 = ?", "13 - 2 = ?", "20 - 5 = ?", "19 - 1 = ?",
                    "17 - 9 = ?", "24 - 11 = ?"}
    };

    private int questionIndex;
    private int[] gridValues;
    private int[][] valueSets = {
            {6, 7, 25, 2, 5, 10, 21, 18, 3},
            {6, 3, 10, 9, 8, 7, 5, 4, 17},
            {19, 1, 5, 9, 14, 15, 8, 12, 11},
            {3, 21, 7, 10, 12, 18, 6, 14, 13},
            {15, 8, 13, 2, 17, 11, 18, 3, 5},
    };
    /**
     * answerIndexSets[s][q] is the grid position of the answer to question q; in set 0, 13 - 3
     * maps to position 5, where valueSets[0][5] = 10, and 22 - 4 maps to position 7, value 18.
     */
    private int[][] answerIndexSets = {
            {5, 7, 8, 3, 0, 1, 6, 2, 4},
            {2, 8, 5, 4, 6, 1, 7, 0, 3},
            {2, 8, 5, 4, 6, 1, 7, 0, 3},
            {4, 7, 0, 3, 8, 1, 6, 2, 5},
            {7, 3, 8, 4, 5, 0, 6, 1, 2}
    };
    private int[] correctIndices;
    private int[] backgrounds = {R.drawable.jigsaw1320, R.drawable.jigsaw2320, R.drawable.jigsaw3320,
            R.drawable.jigsaw4320, R.drawable.jigsaw5320};
    private int setIndex;
    private int solvedCount;
    LinearLayout linearGrid;
    Handler handler;
    /**
     * Index n from rand.nextInt(3) selects both a sound here and a message from right_ans, so the
     * sound and the message stay paired and right_ans needs at least three entries.
     */
    private String[] rawSoundNames = {"khup_chaan", "are_wa", "apratim"};
    RightAnswerDialog dialog;
    FragmentManager fragmentManager;

    private void updateQuestion() {
        questionText.setText(questions[questionIndex]);
    }

    // Moves on to the next puzzle set, wrapping back to the first one
    final void nextSet() {
        // With setIndex at -1 from onCreateView the first call loads set 0; from set 4 it goes
        // back to 0.
        if(this.setIndex < (this.questionBank.length-1))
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
        View view = inflater.inflate(R.layout.fragment_substraction,
                null);
        handler = new Handler();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Row height is (half the screen height + 200) / 3 in integer arithmetic; a 1280 px
        // display gives (640 + 200) / 3 = 280, so the grid and its container get 3 * 280 = 840 px.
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

        // gridView and questionText must already be found, since nextSet sets the adapter and
        // shows the first question.
        nextSet();

        return view;

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the tile at the expected position for the current question is hidden and counted;
        // wrong taps are ignored.
        if (position == correctIndices[questionIndex]) {
            view.setVisibility(View.GONE);
            solvedCount++;
            // Keeps questionIndex at most 8 so questions[questionIndex] stays within the nine
            // entries; the final correct tap only raises solvedCount.
            if (questionIndex <= 7) {
                questionIndex++;
                updateQuestion();
            }

        }
        if (solvedCount == 9) {
            questionText.setText("");
            // Waits 500 ms, then plays a praise sound, shows a non-cancelable dialog with the
            // paired message, and posts the next set 2000 ms later on this handler, which
            // onDestroy clears.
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

                    handler.postDelayed(new SubtractionNextRunnable(SubtractionFragment.this), 2000);
                }
            }, 500);

        }

    }

    // The praise and next-set runnables must not run once the puzzle is closed.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A null token matches every callback pending on this handler.
        handler.removeCallbacksAndMessages(null);
    }

}
