/*
 * Lists the saved scores for one quiz type, which it reads from the "type" extra. It counts the
 * rows of the type's "_quiz_data" table as the number of questions. It then puts the language
 * prefix in front of the type to form the key scores are stored under. Finally it passes the
 * scores and the question count to ScoreAdapter. It also loads the dates stored for the type and
 * formats today's date.
 */
package com.privebex.kannada_balwadi;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.privebex.kannada_balwadi.adapter.ScoreAdapter;
import com.privebex.kannada_balwadi.database.DatabaseAccess;
import com.privebex.kannada_balwadi.d.Score;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreboardActivity extends AppCompatActivity {

    String quizType;
    DatabaseAccess database;
    List<String> dates;
    int count;
    ArrayList<Score> scores;
    ScoreAdapter adapter;
    SharedPreferences preferences;
    String todayDate;

    private ListView scoreList;
    private TextView scoreTitle;
    private int categoryId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard);

        preferences = getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE);
        categoryId = preferences.getInt("category_id", 0);

        scoreList = (ListView) findViewById(R.id.score_list);
        scoreTitle = (TextView) findViewById(R.id.textScore);

        quizType = getIntent().getStringExtra("type");

        // Gives day/month/year with a fixed US locale, so digits do not vary with the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date resultdate = new Date(System.currentTimeMillis());
        todayDate = sdf.format(resultdate);

        database = DatabaseAccess.getInstance(this);
        database.open();
        dates = new ArrayList<>();
        dates = database.getDatesByType(quizType);
        // Number of questions in this quiz
        Cursor cursor = database.database.rawQuery("SELECT * FROM " + quizType + "_quiz_data", null);
        // The row count is the question total that ScoreAdapter receives.
        count = cursor.getCount();
        cursor.close();
        database.close();

        System.out.println("***Date wise List***  " + dates);

        // The prefix must match the one used when saving.
        if(categoryId == 1) {
            quizType = "english_" + quizType;
            scoreTitle.setText("Score");
        } else {
            quizType = "kannada_" + quizType;
            scoreTitle.setText("ಗುರುತು");
        }
        // The database was closed after the count query, so it is opened again for the score read.
        database.open();
        scores = database.getScoresByType(quizType);
        database.close();

        adapter = new ScoreAdapter(this, scores, count);
        scoreList.setAdapter(adapter);

    }
}
