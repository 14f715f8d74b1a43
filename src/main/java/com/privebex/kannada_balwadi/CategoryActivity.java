/*
 * Shows the intro, quiz and score buttons for one topic, given by the "id" and "type" intent
 * extras. onCreate reads the saved category_id preference and picks the button images plus three
 * parallel arrays of string resource names, one name per topic index. A tap resolves the name at
 * itemId to a string resource, logs it to Flurry, animates and disables that button, then posts a
 * delayed Runnable that opens the next activity. handler and pendingAction are shared by the three
 * buttons, so a newer tap cancels an older pending one. onResume re-enables the buttons and
 * onDestroy drops any pending action.
 */
package com.privebex.kannada_balwadi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class CategoryActivity extends AppCompatActivity {
    private Button introButton, testButton, scoreButton;
    int itemId;
    String type;
    /**
     * Set to each newly created instance in onCreate.
     */
    static CategoryActivity instance;
    private SharedPreferences prefs;
    /**
     * Value 1 selects the English set below; any other value, including the default 0, selects the
     * other set.
     */
    private int category = 0;
    private int[] buttonBackgrounds;
    private String[] introKeys;
    private String[] quizKeys;
    private String[] scoreKeys;
    Handler handler = new Handler();
    Runnable pendingAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Get the English(1)/Marathi(0) language
        prefs = getSharedPreferences("APP_CATEGORY", MODE_PRIVATE);
        category = prefs.getInt("category_id", 0);  //0 is the default value.


        // Category wise resources
        if (category == 1) {
            // Images in the order intro, quiz, score, read back at indices 0, 1 and 2.
            buttonBackgrounds = new int[]{R.drawable.intro_english, R.drawable.quiz_english, R.drawable.score_english};

            // Indexed by itemId. The three English arrays have 17 entries, so itemId must be 0 to
            // 16; index 10 names profession_english_intro_clicked.
            introKeys = new String[]{ "barakhadi_clicked", "number_english_intro_clicked", "color_english_intro_clicked",                // Flurry:
                    "shape_english_intro_clicked", "animal_english_intro_clicked", "bird_english_intro_clicked", "flower_english_intro_clicked",
                    "fruit_english_intro_clicked", "vehicle_english_intro_clicked", "vegetable_english_intro_clicked", "profession_english_intro_clicked",
                    "electronics_english_intro_clicked", "dangerous_english_intro_clicked", "part_english_intro_clicked", "school_english_intro_clicked",
                    "sports_english_intro_clicked", "goodhabit_english_intro_clicked"};

            quizKeys = new String[]{ "barakhadi_clicked", "number_english_quiz_clicked", "color_english_quiz_clicked",                    // Flurry:
                    "shape_english_quiz_clicked", "animal_english_quiz_clicked", "bird_english_quiz_clicked", "flower_english_quiz_clicked",
                    "fruit_english_quiz_clicked", "vehicle_english_quiz_clicked", "vegetable_english_quiz_clicked", "profession_english_quiz_clicked",
                    "electronics_english_quiz_clicked", "dangerous_english_quiz_clicked", "part_english_quiz_clicked", "school_english_quiz_clicked",
                    "sports_english_quiz_clicked", "goodhabit_english_quiz_clicked"};

            scoreKeys = new String[]{ "barakhadi_clicked", "number_english_score_clicked", "color_english_score_clicked",                // Flurry:
                    "shape_english_score_clicked", "animal_english_score_clicked", "bird_english_score_clicked", "flower_english_score_clicked",
                    "fruit_english_score_clicked", "vehicle_english_score_clicked", "vegetable_english_score_clicked", "profession_english_score_clicked",
                    "electronics_english_score_clicked", "dangerous_english_score_clicked", "part_english_score_clicked", "school_english_score_clicked",
                    "sports_english_score_clicked", "goodhabit_english_score_clicked" };
        } else {
            buttonBackgrounds = new int[]{R.drawable.intro_marathi, R.drawable.quiz_marathi, R.drawable.score_marathi};

            // These arrays have 12 entries, so itemId must be 0 to 11 in this set. Index 10 here
            // names goodhabit_intro_clicked, so the same itemId maps to a different topic name in
            // each set.
            introKeys = new String[]{ "barakhadi_clicked", "number_intro_clicked", "color_intro_clicked",                // Flurry:
                    "shape_intro_clicked", "animal_intro_clicked", "bird_intro_clicked", "flower_intro_clicked",
                    "fruit_intro_clicked", "vehicle_intro_clicked", "vegetable_intro_clicked", "goodhabit_intro_clicked",
                    "devghar_clicked"};

            quizKeys = new String[]{ "barakhadi_clicked", "number_quiz_clicked", "color_quiz_clicked",                    // Flurry:
                    "shape_quiz_clicked", "animal_quiz_clicked", "bird_quiz_clicked", "flower_quiz_clicked",
                    "fruit_quiz_clicked", "vehicle_quiz_clicked", "vegetable_quiz_clicked", "goodhabit_quiz_clicked",
                    "devghar_clicked"};

            scoreKeys = new String[]{ "barakhadi_clicked", "number_score_clicked", "color_score_clicked",                // Flurry:
                    "shape_score_clicked", "animal_score_clicked", "bird_score_clicked", "flower_score_clicked",
                    "fruit_score_clicked", "vehicle_score_clicked", "vegetable_score_clicked", "goodhabit_score_clicked",
                    "devghar_clicked" };
        }


        // Defaults to 0 when the extra is absent; it indexes the key arrays in each click handler.
        itemId = getIntent().getIntExtra("id", 0);
        // Null when the extra is absent; the delayed runnables call type.equals, so callers must
        // supply it.
        type = getIntent().getStringExtra("type");
        introButton = (Button) findViewById(R.id.btn_intro);
        testButton = (Button) findViewById(R.id.btn_test);
        scoreButton = (Button) findViewById(R.id.btn_score);

        introButton.setBackgroundResource(buttonBackgrounds[0]);
        testButton.setBackgroundResource(buttonBackgrounds[1]);
        scoreButton.setBackgroundResource(buttonBackgrounds[2]);

        // One animation instance is shared by all three buttons.
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.category_btn_anim);
        instance = this;

        introButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Flurry START
                int flurryResourceId1 = getResources().getIdentifier( introKeys[ itemId ], "string", getPackageName() );
                // getIdentifier gives 0 when no string resource has that name, and getString(0)
                // then throws Resources.NotFoundException, so every key must exist as a string
                // resource.
                com.flurry.android.FlurryAgent.logEvent( getResources().getString( flurryResourceId1 ) );           // Flurry
                System.out.println("Flurry res inIntro = " + flurryResourceId1 + " Flurry name = " + introKeys[ itemId ] );
                // Flurry END

                introButton.startAnimation(animation);
                // Blocks repeat taps on this button until onResume; the other two buttons stay
                // clickable.
                introButton.setClickable(false);

                // Only the latest action is kept in pendingAction, so a tap first removes the one
                // still pending; onDestroy removes it when the menu is left.
                handler.removeCallbacks(pendingAction);
                // Routes by type: "goodhabit" opens IntroductionGoodHabitActivity and anything
                // else opens IntroductionActivity. Both receive the topic index as "id".
                pendingAction = new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (type.equals("goodhabit")) {
                            Intent intent = new Intent(CategoryActivity.this, IntroductionGoodHabitActivity.class);
                            intent.putExtra("id", itemId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CategoryActivity.this, IntroductionActivity.class);
                            intent.putExtra("id", itemId);
                            startActivity(intent);
                        }
                    }
                };
                // Intro waits 1000 ms, while the quiz and score buttons wait 800 ms. The handler
                // was created with the activity, so the runnable runs on the main thread.
                handler.postDelayed(pendingAction, 1000);
            }
        });


        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Flurry START
                int flurryResourceId2 = getResources().getIdentifier( quizKeys[ itemId ], "string", getPackageName() );
                com.flurry.android.FlurryAgent.logEvent( getResources().getString( flurryResourceId2 ) );           // Flurry
                System.out.println("Flurry res inQuiz = " + flurryResourceId2 + " Flurry name = " + quizKeys[ itemId ] );
                // Flurry END

                testButton.startAnimation(animation);
                testButton.setClickable(false);

                handler.removeCallbacks(pendingAction);
                pendingAction = new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        // The quiz targets receive "type" instead of the topic index.
                        if (type.equals("goodhabit")) {
                            Intent intent = new Intent(CategoryActivity.this, QuestionGoodHabitActivity.class);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CategoryActivity.this, QuizMainActivity.class);
                            intent.putExtra("type", type);
                            startActivity(intent);
                        }
                    }
                };
                handler.postDelayed(pendingAction, 800);
            }
        });

        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {

                // Flurry START
                int flurryResourceId3 = getResources().getIdentifier( scoreKeys[ itemId ], "string", getPackageName() );
                com.flurry.android.FlurryAgent.logEvent( getResources().getString( flurryResourceId3 ) );        // Flurry
                System.out.println("Flurry res inScore = " + flurryResourceId3 + " Flurry name = " + scoreKeys[ itemId ] );
                // Flurry END

                scoreButton.startAnimation(animation);
                scoreButton.setClickable(false);

                handler.removeCallbacks(pendingAction);
                pendingAction = new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        // There is no goodhabit branch here; every type opens ScoreboardActivity.
                        Intent intent = new Intent(CategoryActivity.this, ScoreboardActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                };

                handler.postDelayed(pendingAction, 800);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate, and again when a started activity returns here, re-enabling
        // the button tapped before.
        introButton.setClickable(true);
        testButton.setClickable(true);
        scoreButton.setClickable(true);
    }

    @Override
    protected void onDestroy() {
        // Removes the last posted action so it can't start an activity after this one is
        // destroyed.
        handler.removeCallbacks(pendingAction);
        super.onDestroy();
    }

}
