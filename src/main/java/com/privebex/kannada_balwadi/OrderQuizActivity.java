/*
 * Runs a number-ordering quiz. Four distinct random digits from 1 to 9 appear in a question grid,
 * and a second grid holds the same digits sorted ascending or descending, both turned into display
 * strings through paired string-array resources. resetQuiz builds each round from the ascending
 * flag, recreates the per-position flag lists, then gives fresh adapters to both grids; those
 * adapters receive the activity and its public lists. The order buttons set the flag, zero both
 * counters and start a new round. ShowRightAnswerRunnable and ResetQuizRunnable store, show and
 * later dismiss the praise dialog through resultDialog.
 */
package com.privebex.kannada_balwadi;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapter.AnswerGridAdapter2;
import com.privebex.kannada_balwadi.adapter.QuestionGridAdapter;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class OrderQuizActivity extends AppCompatActivity {

    TextView titleView;
    GridView questionGrid;
    GridView answerGrid;
    /**
     * Score counters: attemptCount starts at 1 from its initializer, an order-button press sets
     * both to 0, and resetQuiz leaves them unchanged.
     */
    public int correctCount = 0;
    public int attemptCount = 1;
    /**
     * Digits in the order they were drawn, shown in the question grid.
     */
    private ArrayList<Integer> questionNumbers;
    /**
     * The same digits sorted in the current direction; the answer grid shows them in this
     * sequence.
     */
    private ArrayList<Integer> answerNumbers;

    /**
     * Display strings of answerNumbers in sorted order, filled at the end of resetQuiz after both
     * adapters are set.
     */
    public ArrayList<String> displayedAnswers;
    /**
     * One entry per position, recreated each round: answerFlags start false, questionEnabled true
     * and questionRevealed false.
     */
    public ArrayList<Boolean> answerFlags;
    public ArrayList<Boolean> questionEnabled;
    public ArrayList<Boolean> questionRevealed;
    FragmentManager fragmentManager;
    /**
     * Assigned by ShowRightAnswerRunnable and dismissed by ResetQuizRunnable, so it stays null
     * until the first praise dialog is shown.
     */
    RightAnswerDialog resultDialog;
    /**
     * Chooses the sort direction and the title text in resetQuiz; starts true.
     */
    Boolean ascending = true;

    /**
     * Maps each number to the marathi_numbers entry at the position its decimal string holds in
     * english_numbers; 7 becomes "7", and if "7" sits at index 7 the result takes
     * marathi_numbers[7]. Every number must appear in english_numbers, because indexOf returns -1
     * otherwise and the array read then throws.
     */
    private ArrayList<String> toMarathiNumbers(ArrayList<Integer> englishNumbers) {

        String[] englishNumberArray = getResources().getStringArray(R.array.english_numbers);
        String[] marathiNumberArray = getResources().getStringArray(R.array.marathi_numbers);

        ArrayList<String> marathiNumberList = new ArrayList<String>();
        for (int i = 0; i < englishNumbers.size(); i++) {
            String numString = Integer.toString(englishNumbers.get(i));
            int position = Arrays.asList(englishNumberArray).indexOf(numString);
            marathiNumberList.add(marathiNumberArray[position]);
        }
        return marathiNumberList;
    }


    /**
     * Collects four distinct digits in draw order in questionNumbers, then sorts a copy into
     * answerNumbers by exchange sort: each position i is swapped with any later smaller value, so
     * [7, 2, 9, 4] becomes [2, 4, 7, 9].
     */
    private void generateAscendingNumbers() {
        questionNumbers = new ArrayList<Integer>();
        answerNumbers = new ArrayList<Integer>();
        // Repeated digits are rejected, so the loop keeps drawing until four of the nine possible
        // digits differ.
        while (questionNumbers.size() < 4) {
            int randomNumber = randomDigit();
            if (!questionNumbers.contains(randomNumber))
                questionNumbers.add(randomNumber);
        }
        answerNumbers.addAll(questionNumbers);

                int size = answerNumbers.size();
                for(int i=0; i< size; i++) {
                    for (int j = i + 1; j < size; j++) {
                        if (answerNumbers.get(i) > answerNumbers.get(j)) {
                            int temp = answerNumbers.get(i);
                            answerNumbers.set(i, answerNumbers.get(j));
                            answerNumbers.set(j, temp);
                        }
                    }
                }
            }

    /**
     * Same draw as generateAscendingNumbers, but the comparison is flipped so a larger later value
     * is swapped forward, turning [7, 2, 9, 4] into [9, 7, 4, 2].
     */
    private void generateDescendingNumbers() {
        questionNumbers = new ArrayList<Integer>();
        answerNumbers = new ArrayList<Integer>();
        while (questionNumbers.size() < 4) {
            int randomNumber = randomDigit();
            if (!questionNumbers.contains(randomNumber))
                questionNumbers.add(randomNumber);
        }
        answerNumbers.addAll(questionNumbers);

        int size = answerNumbers.size();
        for(int i=0; i< size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (answerNumbers.get(i) < answerNumbers.get(j)) {
                    int temp = answerNumbers.get(i);
                    answerNumbers.set(i, answerNumbers.get(j));
                    answerNumbers.set(j, temp);
                }
            }
        }
    }

    /**
     * Returns a value from 1 to 9; each loop pass overwrites result, so only the last draw is
     * returned.
     */
    private static int randomDigit() {
        int result = 0;
        Random random = new Random();
        for (int i = 1; i < 4; i++) {
            // Random digit from 1 to 9
            result = random.nextInt(9) + 1;
        }
        return result;
    }

    /**
     * Starts a new round without touching the score counters: it generates digits for the current
     * direction, sets the matching title, recreates the four-entry flag lists, rebinds both grids
     * and refills displayedAnswers. The flag lists must exist before the adapters are built,
     * because the adapters are constructed with them.
     */
    final void resetQuiz() {
        System.out.println("order type " + ascending);
        if (ascending) {
            generateAscendingNumbers();
            titleView.setText(getResources().getString(R.string.asc_order));
        } else {
            generateDescendingNumbers();
            titleView.setText(getResources().getString(R.string.desc_order));
        }
        toMarathiNumbers(answerNumbers);
        answerFlags = new ArrayList<Boolean>();
        questionEnabled = new ArrayList<Boolean>();
        questionRevealed = new ArrayList<Boolean>();
        displayedAnswers = new ArrayList<String>();
        // Sized from answerNumbers, so each flag list has exactly one entry per displayed digit.
        for (int i = 0; i < answerNumbers.size(); i++) {
            answerFlags.add(false);
            questionEnabled.add(true);
            questionRevealed.add(false);
        }
        setQuestionAdapter();
        setAnswerAdapter();
        displayedAnswers.addAll(toMarathiNumbers(answerNumbers));
    }

    /**
     * Rebuilds the question grid from the drawn order and shares the activity's enabled and
     * revealed lists with the adapter.
     */
    public final void setQuestionAdapter() {
        QuestionGridAdapter adapter = new QuestionGridAdapter(this, toMarathiNumbers(questionNumbers), questionEnabled, questionRevealed);
        questionGrid.setAdapter(adapter);
    }

    /**
     * Rebuilds the answer grid from the sorted digits together with answerFlags.
     */
    public final void setAnswerAdapter() {
        AnswerGridAdapter2 adapter = new AnswerGridAdapter2(this, toMarathiNumbers(answerNumbers), answerFlags);
        answerGrid.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get tracker.
        Tracker t = ((AnalyticsClass) this.getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);

        // Set screen name.
        t.set("&cd", "Order Quiz Activity Screen");

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        t.a = true;

        // The grids and the title must be bound before resetQuiz, which writes the title and sets
        // both adapters.
        setContentView(R.layout.maths_order_quiz_activity);
        answerGrid = (GridView) findViewById(R.id.grid_ans);
        questionGrid = (GridView) findViewById(R.id.grid_que);
        titleView = (TextView) findViewById(R.id.title);
        resetQuiz();
    }

    /**
     * Handles the two order buttons: each sets the direction, zeros both counters and starts a new
     * round. Any other view id is ignored.
     */
    public void orderTypeClick(View v) {
        switch (v.getId()) {
            case R.id.btn_asc:
                ascending = true;
                attemptCount = 0;
                correctCount = 0;
                resetQuiz();
                break;
            case R.id.btn_desc:
                ascending = false;
                attemptCount = 0;
                correctCount = 0;
                resetQuiz();
                break;
            default:
                break;
        }
    }
}
