/*
 * Shows a fixed number in a grid, one cell per digit, written with numerals from the
 * marathi_numbers resource array. onCreate converts the string "2576" through toMarathiNumerals
 * and hands the result to NumberAdapter. setDisplayText writes to numberText, which is found in
 * onCreate, so it works only after that.
 */
package com.privebex.kannada_balwadi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapters.NumberAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class DecimalIntroductionActivity extends AppCompatActivity {

    GridView gridView;
    TextView numberText;


    // ====== Convert English number to Marathi Array List Method ====== //
    private ArrayList<String> toMarathiNumerals(String string) {

        // Splits the input into one-character strings, finds each one in english_numbers and takes
        // the entry at the same index of marathi_numbers, so the two arrays must list matching
        // numerals in the same order. "2576" gives a list of four entries, one per character, in
        // order. A character not in english_numbers gets index -1, and the array read then throws
        // ArrayIndexOutOfBoundsException.
        char[] number;
        number = string.toCharArray();
        int index = 0;

        String[] englishStringChars = new String[number.length];
        for (char now : number)
            englishStringChars[index++] = String.valueOf(now);

        String[] englishNumbers = getResources().getStringArray(R.array.english_numbers);
        String[] marathiNumbers = getResources().getStringArray(R.array.marathi_numbers);

        ArrayList<String> marathiNumbersConverted = new ArrayList<>();
        for (String now : englishStringChars) {
            int position = Arrays.asList(englishNumbers).indexOf(now);
            marathiNumbersConverted.add(marathiNumbers[position]);
        }
        return marathiNumbersConverted;
    }


    // ====== Show the given text in the number view ====== //
    public final void setDisplayText( String str )
    {
        numberText.setText(str);
    }


    // ====== onCreate Method ====== //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maths_decimal_intro_activity);

        // Set screen name for Analytics
        Tracker mTracker = ((AnalyticsClass) getApplication()).getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
        mTracker.set("&cd", "Decimal Intro Activity Screen");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.a = true;

        gridView = (GridView) findViewById(R.id.gridView1);
        numberText = (TextView) findViewById(R.id.textView);

        // The input is fixed here rather than taken from the intent.
        String numberToConvert = "2576";

        ArrayList<String> marathi = toMarathiNumerals(numberToConvert);
        gridView.setAdapter(new NumberAdapter(this, marathi));
    }
}
