/*
 * Runs a division puzzle with the same flow as AdditionFragment. A question sits above a grid of
 * nine numbers over a jigsaw picture, and tapping the right quotient hides that cell and moves to
 * the next question. setIndex selects matching rows of questionBank, optionValueSets and
 * correctPositionSets, and loadNextSet cycles through the four sets. After all nine answers,
 * handler posts a praise sound and dialog, then dismisses the dialog and starts the next set.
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

public final class DivisionFragment extends Fragment implements AdapterView.OnItemClickListener{
	private TextView questionText;
	private String[] questions;
	private GridView gridView;
	private LinearLayout gridContainer;
	/**
	 * The nine numbers of the current set, shown in grid cell order.
	 */
	private int[] optionValues;
	/**
	 * For the current set, correctPositions[i] is the cell that holds the quotient for
	 * questions[i].
	 */
	private int[] correctPositions;

	private AnswerGridAdapter adapter;
	/**
	 * Index of the question on screen; it never moves past the last one.
	 */
	private int questionIndex;
	/**
	 * Counts correct taps in the current set; reaching questions.length completes the set.
	 */
	private int correctCount;
	/**
	 * Starts at -1 so that the first loadNextSet picks set 0.
	 */
	private int setIndex;
	Handler handler;
	RightAnswerDialog resultDialog;
	FragmentManager fragmentManager;
	private int itemHeight;
	
	/**
	 * One picture per set, indexed by setIndex; there are four, matching the four question sets.
	 */
	private int[] jigsawImages = {R.drawable.jigsaw4320,
								 R.drawable.jigsaw2320,
								 R.drawable.jigsaw1320,
								 R.drawable.jigsaw3320,
								 };
	  /**
	   * questionBank[s][i] is answered by optionValueSets[s][correctPositionSets[s][i]]; for
	   * example, set 0 question 0 (15 / 3) has position 2, and optionValueSets[0][2] is 5.
	   */
	  private String[][] questionBank = {
			{ "15 / 3 = ?", "22 / 2 = ?", "32 / 2 = ?", "42 / 7 = ?", "18 / 6 = ?", "12 / 6 = ?", "100 / 10 = ?", "21 / 3 = ?", "44 / 11 = ?" },
			{ "33 / 3 = ?", "49 / 7 = ?", "35 / 7 = ?", "70 / 5 = ?", "18 / 3 = ?", "52 / 4 = ?", "24 / 6 = ?", "9 / 3 = ?", "54 / 6 = ?"},
			{ "10 / 2 = ?", "22 / 2 = ?", "16 / 8 = ?", "20 / 5 = ?", "18 / 3 = ?", "19 / 1 = ?", "24 / 3 = ?", "21 / 7 = ?", "30 / 3 = ?"},
			{ "60 / 10 = ?", "63 / 9 = ?", "12 / 4 = ?", "45 / 5 = ?", "90 / 3 = ?", "19 / 1 = ?", "44 / 11 = ?", "26 / 2 = ?", "50/ 5 = ?" },
	};
	private int[][] optionValueSets = {
			{ 7, 2, 5, 4, 6, 16, 3, 10, 11 },
			{ 5, 13, 3, 14, 11, 9, 4, 7, 6,},
			{ 2, 19, 3, 4, 5, 10, 8, 11, 6 },
			{ 3, 19, 13, 9, 6, 10, 4, 7, 30,}
	};
	// grid position of the right answer for each question of a set
	private int[][] correctPositionSets = {
			{2, 8, 5, 4, 6, 1, 7, 0, 3},
			{4, 7, 0, 3, 8, 1, 6, 2, 5},
			{4, 7, 0, 3, 8, 1, 6, 2, 5},
			{4, 7, 0, 3, 8, 1, 6, 2, 5}
	};
	 private void showQuestion() {
		 questionText.setText(questions[questionIndex]);
	  }
	 
	  /**
	   * Raw sound names; the same random index also selects from right_ans, so that string array
	   * needs at least three entries.
	   */
	  private String[] praiseSoundNames = {"khup_chaan",
			  "are_wa",
			  "apratim"};
	@Override
	public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) 
	{
	final View view = inflater.inflate(R.layout.fragment_division, null);
    handler = new Handler();

	//Get screen height
	DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

	itemHeight = dm.heightPixels;
    // The row height is (half the screen height + 200) / 3 with integer division. For example, a
    // 1280 px screen gives 640, then 840, then 280, for a grid 840 px tall.
    itemHeight = itemHeight / 2;		
     setIndex=-1;
     itemHeight +=200;
   	 itemHeight/=3;
     
    gridContainer = (LinearLayout) view.findViewById(R.id.linearGrid);
    gridView = (GridView) view.findViewById(R.id.gridView1);
    
   android.widget.LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 3 * itemHeight);
   gridView.setLayoutParams(gridParams);
   
   
   //GridView Holder
   LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, 3 * itemHeight);
   holderParams.setMargins(10, 10, 10, 10);
   // The container gets the grid's height so it wraps it exactly, with the margins added outside.
   gridContainer.setLayoutParams(holderParams);
   gridContainer.setPadding(5,5,2,5);
   
    this.questionText = (TextView) view.findViewById(R.id.questionText);
    
   Log.e("gridHeight","" + itemHeight);
    // Runs after the views are found, because it sets the grid adapter and the first question
    // text.
    loadNextSet();
    
    return view;		
	}
	
	/**
	 * Advances setIndex from 0 to 3 and then back to 0, resets progress, and installs that set's
	 * background, numbers, answer positions and a new adapter.
	 */
	final void loadNextSet()
    {
    	//reset previous values
    	if(setIndex < questionBank.length-1)
        {
         setIndex++;
        }
        else
        setIndex = 0;
        questionIndex = 0;
        correctCount = 0;
        
        gridView.setBackgroundResource(jigsawImages[setIndex]);
       
    	//set to next set 
    	optionValues = optionValueSets[setIndex];
    	correctPositions = correctPositionSets[setIndex];
 	    questions = questionBank[setIndex];  
        adapter = new AnswerGridAdapter(getActivity(),optionValues,itemHeight);
   
      //setting grid view item
        gridView.setAdapter(adapter);
        
         
        gridView.setOnItemClickListener(this);
        
        //set the questionText to first question
        showQuestion();
    }
    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id)
    {
    	// A tap on a wrong cell changes nothing.
    	if(position  == correctPositions[questionIndex])
    	{	v.setVisibility(View.GONE);
    		correctCount++;
    		// questionIndex only advances while it is below the last index, so it stays on
    		// question 8 after the final answer.
    		if(questionIndex <= (questions.length-2))
        	{
    			questionIndex++;
    			showQuestion();

        	}
    		

    	}    
    	//Last question answered right correctly display message
    	if(correctCount == questions.length)
    	{
    		questionText.setText("");
    		//Display right- message for 2 seconds
    		handler.postDelayed(new Runnable()
    		{
                @Override
               	public void run()
    				{
    					//Soundplayer
    		            int msgNumber = new Random().nextInt(3);
    		            String[] rightMessages = getResources().getStringArray(R.array.right_ans);
    		            int soundId = getResources().getIdentifier(praiseSoundNames[msgNumber],
    							"raw", getActivity().getPackageName());
    					MediaPlayer player;  
    					        
    					player = MediaPlayer.create( getActivity(), soundId );  
    					player.setAudioStreamType(AudioManager.STREAM_MUSIC); 
    					// Released once the praise has played.
    					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    						@Override
    						public void onCompletion(MediaPlayer mp) {
    							mp.release();
    						}
    					});
    				    player.start();
    			        	    				    
    		fragmentManager = getActivity().getFragmentManager();
    	    	
    	        resultDialog = new RightAnswerDialog();        
    	        // commitAllowingStateLoss allows the dialog to be added even after the activity
    	        // has saved its state.
    	        fragmentManager.beginTransaction().add(resultDialog, "dialog").commitAllowingStateLoss();
    	        resultDialog.setCancelable(false);
    	        //set message to dialog
    	        resultDialog.message = rightMessages[msgNumber];
  			 	// After another 2 seconds the dialog closes and the next set loads, roughly 2.5
  			 	// seconds after the last correct tap.
  			 	handler.postDelayed(new Runnable()
  			    {
  			    	@Override
  			    	public void run()
  			    	{
  			    		resultDialog.dismissAllowingStateLoss();
  			    		loadNextSet();
  			    	}
  			    }, 2000);
  			        	
    				}
    			
    		}, 500);
    	
    		 
    	}
    	
    	
}

    // The praise and next-set runnables must not run once the puzzle is closed.
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	handler.removeCallbacksAndMessages(null);
    }
}
