/*
 * Runs a yes/no quiz over habit statements loaded from the database for the chosen language and
 * quiz type, counting one point for each "yes" answer. onCreate reads the language setting and the
 * "type" extra, picks labels, messages and button images, shuffles the questions and shows the
 * first. onClick shows a feedback dialog that closes after 2.8 s, and advanceQuestion moves to the
 * next question after 3.5 s, so each answer posts two delayed tasks on the shared handler. After
 * the last answer the score is saved under the language prefix plus the type, and showFinalScore
 * closes the screen. Leaving with Back may save a partial score, and onDestroy drops any pending
 * handler tasks.
 */
package com.privebex.kannada_balwadi;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.database.DatabaseAccess;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class QuestionGoodHabitActivity extends AppCompatActivity
        implements TextToSpeech.OnInitListener, View.OnClickListener {
    /**
     * Shuffled questions for this run; questionIndex points into this list.
     */
    ArrayList<GoodHabit> questions;
    RightAnswerDialog resultDialog;
    FragmentManager fragmentManager;
    private SharedPreferences preferences;
    String[] goodMessages;
    int[] buttonImages;
    String lastQuestionLabel;
    String firstQuestionLabel;
    String scoreLabel;
    String category;
    String[] badMessages;
    String type;
    int score = 0;
    /**
     * Index of the question on screen; after the final answer it reaches questions.size().
     */
    int questionIndex = 0;
    Handler handler = new Handler();
    private FirebaseAnalytics analytics;
    private TextToSpeech tts;
    private TextView habitText;
    private TextView yesButton;
    private TextView noButton;
    private TextView scoreView;
    private int categoryId = 0;
    /**
     * Either "english_" or "kannada_", set in onCreate and put in front of type to form the key
     * scores are saved under.
     */
    private String keyPrefix = "";

    /**
     * Builds a random order by removing a random element from data until it is empty, so the
     * caller's list ends up empty, and sets each item's order field to its 1-based position. For
     * example, [A,B,C] with picks 2, 0, 0 gives C(1), A(2), B(3).
     */
    private static ArrayList<GoodHabit> shuffleQuestions(ArrayList<GoodHabit> data) {
        ArrayList<GoodHabit> listShuffled = new ArrayList<>();
        int i = 1;

        while (data.size() > 0) {
            int randomNumber = new Random().nextInt(data.size());
            GoodHabit datum = data.get(randomNumber);
            datum.order = i++;
            listShuffled.add(datum);
            data.remove(randomNumber);
        }
        return listShuffled;
    }

    private void advanceQuestion() {
        // The 3.5 s delay is longer than the 2.8 s feedback delay, so the answer dialog is gone
        // before the next question appears.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                questionIndex++;

                if (questionIndex < questions.size())
                    showQuestion(questions.get(questionIndex));

                // True once, after the final answer: with 5 questions, answering at index 4 moves
                // the index to 5, so nothing is shown and the score is saved.
                if (questionIndex == questions.size()) {
                    DatabaseAccess databaseAccess = DatabaseAccess.getInstance(QuestionGoodHabitActivity.this);
                    databaseAccess.open();
                    // The key becomes the language prefix plus the quiz type, for example
                    // "english_" + type.
                    type = keyPrefix + type;
                    databaseAccess.saveScore(score, type);
                    databaseAccess.close();
                }
            }
        }, 3500);
    }

    /**
     * Re-enables the two buttons that onClick disabled, then slides in the new habit text.
     */
    public final void showQuestion(GoodHabit question) {
        yesButton.setEnabled(true);
        noButton.setEnabled(true);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);

        habitText.setText(question.text);
        habitText.startAnimation(animation);
    }

    /**
     * Shows the score for 5 s, then closes the activity. It runs from the handler, possibly after
     * the user has left the screen and its state is saved.
     */
    public final void showFinalScore() {
        resultDialog = new RightAnswerDialog();
        fragmentManager.beginTransaction().add(resultDialog, "dialog").commitAllowingStateLoss();
        // Setting fields after the commit still takes effect because the transaction runs later on
        // the main thread, before onCreateDialog reads them.
        resultDialog.backgroundResId = getResources().getIdentifier("good", "drawable", getPackageName());
        resultDialog.setCancelable(false);
        resultDialog.message = "Score is :" + Integer.toString(score);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                resultDialog.dismissAllowingStateLoss();
                finish();
            }
        }, 5000);
    }

    @Override
    public void onBackPressed() {

        // Saves on Back only when at least one point was earned and the last question is not on
        // screen. With 5 questions, leaving at index 3 with score 2 saves 2, while leaving at
        // index 4 saves nothing here.
        if (questionIndex < questions.size() - 1 && score > 0) {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
            databaseAccess.open();
            type = keyPrefix + type;
            databaseAccess.saveScore(score, type);
            databaseAccess.close();
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // Disabling both buttons keeps a single answer from scoring twice; showQuestion
        // enables both again.
        if (viewId == R.id.yes) {
            yesButton.setEnabled(false);
            noButton.setEnabled(false);
            // Only "yes" answers add a point; "no" leaves the score unchanged.
            score++;
            scoreView.setText(scoreLabel + score);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
            yesButton.startAnimation(animation);

            resultDialog = new RightAnswerDialog();
            // The background drawable is looked up by its name, "good".
            resultDialog.backgroundResId = getResources().getIdentifier("good", "drawable", getPackageName());
            resultDialog.show(fragmentManager, "dialog");
            // Gives 0..2, which matches the three entries in
            // goodMessages and badMessages.
            int random = new Random().nextInt(3);
            System.out.println("Random number = " + random);
            resultDialog.message = goodMessages[random];
            resultDialog.setCancelable(false);
            // When this task runs, questionIndex still holds the answered question because
            // advanceQuestion's 3.5 s task has not run yet. That lets the last-question check call
            // showFinalScore.
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    resultDialog.dismissAllowingStateLoss();

                    if (questionIndex == questions.size() - 1) {
                        showFinalScore();
                    }
                }
            }, 2800);

            advanceQuestion();
        } else if (viewId == R.id.no) {
            yesButton.setEnabled(false);
            noButton.setEnabled(false);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
            noButton.startAnimation(animation);

            resultDialog = new RightAnswerDialog();
            // A "no" answer uses the "bad" drawable and one of three badMessages.
            resultDialog.backgroundResId = getResources().getIdentifier("bad", "drawable", getPackageName());
            resultDialog.show(fragmentManager, "dialog");
            int random = new Random().nextInt(3);
            resultDialog.message = badMessages[random];
            resultDialog.setCancelable(false);

            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    resultDialog.dismissAllowingStateLoss();

                    if (questionIndex == questions.size() - 1) {
                        showFinalScore();
                    }
                }
            }, 2800);
            advanceQuestion();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_good_habit);

        analytics = FirebaseAnalytics.getInstance(this);

        preferences = getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE);
        // Defaults to 0 when the value is unset, which selects the else branch below.
        categoryId = preferences.getInt("category_id", 0);
        type = getIntent().getStringExtra("type");

        //Button images and messages depend on the selected language
        if (categoryId == 1) {
            buttonImages = new int[]{R.drawable.yes_english, R.drawable.no_english};
            goodMessages = new String[]{"Very Good", "Good", "Excellent "};
            badMessages = new String[]{"Very Bad", "ohh.. This is too Bad!", "This is not Good"};
            lastQuestionLabel = "Last Question";
            firstQuestionLabel = "First Question";
            scoreLabel = "Score:";
            keyPrefix = "english_";
        } else {
            buttonImages = new int[]{R.drawable.yes_marathi, R.drawable.no_marathi};
            goodMessages = new String[]{"बहुत अच्छे", "बढिया", "बहोत खूब "};
            badMessages = new String[]{"खराब", "यह अच्छा नहीं", "बुरी बात"};
            lastQuestionLabel = "आखरी सवाल";
            firstQuestionLabel = "";
            scoreLabel = "गुण :";
            keyPrefix = "kannada_";
        }

        // Used in the analytics screen name and in the scoreboard event name.
        category = categoryId == 1 ? "English" : "Hindi";
        Tracker tracker = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
        tracker.set("&cd", category + " GoodHabit Quiz Activity Screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        tracker.a = true;
        fragmentManager = getFragmentManager();

        //Initializing all the elements
        habitText = (TextView) findViewById(R.id.habit);
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        yesButton.setBackgroundResource(buttonImages[0]);
        noButton.setBackgroundResource(buttonImages[1]);
        scoreView = (TextView) findViewById(R.id.text_Score);

        // Tapping the score logs the event to Flurry and Firebase and opens the scoreboard for the
        // current type.
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String scoreEvent = category + "_GoodHabit_Score";
                com.flurry.android.FlurryAgent.logEvent(scoreEvent);
                Bundle bundle = new Bundle();
                bundle.putString(scoreEvent, scoreEvent);
                analytics.logEvent("event_ScoreActivity", bundle);

                Intent intentToScoreboard = new Intent(getApplicationContext(), ScoreboardActivity.class);
                intentToScoreboard.putExtra("type", type);
                startActivity(intentToScoreboard);
            }
        });

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();

        // The question table depends on the language; type names the table set passed to the
        // database.
        if (categoryId == 1){
            questions = shuffleQuestions(databaseAccess.getEnglishHabitsByTable(type));
        } else {
            questions = shuffleQuestions(databaseAccess.getKannadaHabitsByTable(type));
        }
        databaseAccess.close();
        // The displayed score is the label followed by the count, for example "Score:0".
        scoreView.setText(scoreLabel + score);

        System.out.println("DATA = " + questions);
        System.out.println("GoodHabit msg = " + goodMessages[0]);
        // The first question is shown directly; an empty question list would make get(0) throw.
        showQuestion(questions.get(0));
    }

    @Override
    protected void onDestroy() {
        // Drops the pending feedback, advance and finish tasks, so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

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
