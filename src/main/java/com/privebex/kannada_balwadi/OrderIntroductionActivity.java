/*
 * Walks a child through ordering four numbers. The grid shows a fixed sequence in local numerals,
 * ascending "1234" or descending "4321", and reveals one more card on each next press. ascStates
 * and descStates hold "true"/"false" strings that OrderCardAdapter receives beside the converted
 * digits. The ascending flag chooses which list and index the next, type and refresh handlers use.
 * onCreate must fill both state lists before any handler runs, because the handlers only call set
 * on existing entries.
 */
package com.privebex.kannada_balwadi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapter.OrderCardAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderIntroductionActivity extends AppCompatActivity{

	GridView gridView;
	/**
	 * Index of the last revealed card in each direction; 0 means only the first card is shown.
	 */
	int ascIndex=0,descIndex=0;
	ArrayList<String> ascStates=new ArrayList<String>();
	ArrayList<String> descStates=new ArrayList<String>();
	TextView typeText;
	String ascSequence="1234",descSequence="4321";
	Boolean ascending=true;

	/**
	 * convert english numbers to respective marathi numbers
	 */
	private ArrayList<String> convertToMarathi(String sequence) {

		// Splits the sequence into one-character strings and swaps each for the entry at the same
		// index in marathi_numbers. Each digit must appear in english_numbers, or indexOf returns
		// -1 and the array access throws.
		char[] charArray_numbers = sequence.toCharArray();
		String[] arr = new String[charArray_numbers.length];
		for (int i = 0; i < charArray_numbers.length; i++) {
			arr[i] = String.valueOf(charArray_numbers[i]);
		}
		String[] english_numbers_array = getResources().getStringArray(
				R.array.english_numbers);
		String[] marathi_numbers_array = getResources().getStringArray(
				R.array.marathi_numbers);
		ArrayList<String> returnList=new ArrayList<String>();
		for (int j = 0; j < arr.length; j++) {
			int position=Arrays.asList(english_numbers_array).indexOf(arr[j]);
			returnList.add(marathi_numbers_array[position]);
		}
        return returnList;
	}
	private void refreshGrid(){
		// Always draws the ascending sequence; the descending branch of nxtButton builds its
		// adapter inline.
		OrderCardAdapter cardAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(ascSequence), ascStates);
		gridView.setAdapter(cardAdapter);
	}
	public void nxtButton(View v){
		if(ascending){
			// The index rises before the check, so presses reveal cards 1, 2 and 3. After that the
			// index keeps rising and nothing changes until a reset.
			ascIndex++;
			if(ascIndex<4){
				ascStates.set(ascIndex, "true");
				refreshGrid();
			}
		}else{
			descIndex++;
			if(descIndex<4){
				descStates.set(descIndex, "true");
				OrderCardAdapter cardAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(descSequence), descStates);
				gridView.setAdapter(cardAdapter);
			}
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maths_order_intro_activity);
		Tracker mTracker;

		// Obtain the shared Tracker instance.
		AnalyticsClass application = (AnalyticsClass) getApplication();
		mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);


		mTracker.set("&cd", "Order Intro Activity Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		mTracker.a = true;
		gridView=(GridView)findViewById(R.id.grid_asc);
		typeText=(TextView)findViewById(R.id.type);
		// Disabled so the cards change only through the buttons, not through taps on the grid.
		gridView.setEnabled(false);
		// Five entries each, with index 0 shown from the start; the handlers reset only indexes 0
		// to 3 and never set index 4 to "true".
		ascStates.add("true");
		for(int i=0;i<4;i++){
			ascStates.add("false");
		}
		descStates.add("true");
		for(int i=0;i<4;i++){
			descStates.add("false");
		}
		refreshGrid();
	}
	/**
	 * Switches direction, resets that direction's index and states so only the first card shows,
	 * and updates the label.
	 */
	public void orderTypeClick(View view){
		switch(view.getId()){
		case R.id.btn_asc:
			ascending=true;
			ascIndex=0;
			typeText.setText(getResources().getString(R.string.asc_order));
			ascStates.set(0, "true");
			for(int i=1;i<4;i++){
				ascStates.set(i, "false");
			}
			OrderCardAdapter ascAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(ascSequence), ascStates);
		    gridView.setAdapter(ascAdapter);
			break;
		case R.id.btn_desc:
			descIndex=0;
			ascending=false;
			typeText.setText(getResources().getString(R.string.desc_order));
			descStates.set(0, "true");
			for(int i=1;i<4;i++){
				descStates.set(i, "false");
			}
			OrderCardAdapter descAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(descSequence), descStates);
			gridView.setAdapter(descAdapter);
			break;
		}
	}
	public void refreshClick(View view){
		// Resets both indexes but only the current direction's states; the other list is reset
		// when its type button is pressed.
		ascIndex=0;descIndex=0;
		if(ascending){
			ascStates.set(0, "true");
			for(int i=1;i<4;i++){
				ascStates.set(i, "false");
			}
			OrderCardAdapter cardAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(ascSequence), ascStates);
		    gridView.setAdapter(cardAdapter);
		}else{
			descStates.set(0, "true");
			for(int i=1;i<4;i++){
				descStates.set(i, "false");
			}
			OrderCardAdapter cardAdapter=new OrderCardAdapter(OrderIntroductionActivity.this, convertToMarathi(descSequence), descStates);
			gridView.setAdapter(cardAdapter);
		}
	}
}
