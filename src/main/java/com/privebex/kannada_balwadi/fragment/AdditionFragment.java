/*
 * Runs an addition puzzle. A question is shown above a grid of nine numbers laid over a jigsaw
 * picture, and tapping the cell that holds the sum hides that cell and moves to the next question.
 * The arrays questionBank, optionValueSets and correctPositionSets are indexed together by
 * setIndex, which loadNextSet advances and wraps around. When all nine questions of a set are
 * answered, onItemClick posts a delayed praise sound and dialog through handler, then dismisses
 * the dialog and loads the next set.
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

public final class AdditionFragment extends Fragment implements AdapterView.OnItemClickListener{
	private TextView questionText;
	private String[] questions;
	private GridView gridView;
	private LinearLayout gridContainer;
	/**
	 * The nine numbers of the current set, shown in grid cell order.
	 */
	private int[] optionValues;
	/**
	 * For the current set, correctPositions[i] is the grid cell that holds the answer to
	 * questions[i].
	 */
	private int[] correctPositions;

	private AnswerGridAdapter adapter;
	/**
	 * Index of the question on screen; it stops at the last question instead of running past it.
	 */
	private int questionIndex;
	/**
	 * Counts correct taps in the current set; reaching questions.length completes the set.
	 */
	private int correctCount;
	/**
	 * Set to -1 in onCreateView so that the first loadNextSet selects set 0.
	 */
	private int setIndex;
	Handler handler;
	RightAnswerDialog resultDialog;
	FragmentManager fragmentManager;
	/**
	 * Pixel height of one grid row, computed in onCreateView and passed to each new adapter.
	 */
	private int itemHeight;
	
	/**
	 * One background picture per set, indexed by setIndex, so this array needs as many entries as
	 * questionBank has sets.
	 */
	private int[] jigsawImages = {R.drawable.jigsaw3320,
								 R.drawable.jigsaw4320,
								 R.drawable.jigsaw1320,
								 R.drawable.jigsaw2320,
								 R.drawable.jigsaw5320
								 };
	
	  /**
	   * Five sets of nine questions. questionBank[s][i] is answered by
	   * optionValueSets[s][correctPositionSets[s][i]]; for example, set 0 question 0 (5 + 2) has
	   * position 2, and optionValueSets[0][2] is 7.
	   */
	  private String[][] questionBank = {
				{ "5 + 2 = ?", "10 + 7 = ?", "4 + 9 = ?", "11 + 8 = ?","13 + 8 = ?","20 + 5 = ?","19 + 1 = ?","7 + 9 = ?","3 + 1 = ?"},
				{ "13 + 5 = ?", "24 + 7 = ?", "19 + 1 = ?", "9 + 1 = ?","22 + 8 = ?","5 + 2 = ?","13 + 9 = ?","11 + 5 = ?","10 + 1 = ?"},
				{ "12 + 2 = ?", "5 + 3 = ?", "10 + 2= ?", "3 + 4 = ?","17 + 4 = ?","15 + 1 = ?","19 + 5 = ?","6 + 4 = ?","8 + 5 = ?"},
				{ "10 + 2 = ?", "22 + 2 = ?", "16 + 3 = ?", "20 + 1 = ?","11 + 3 = ?","19 + 1 = ?","24 + 3 = ?","21 + 7 = ?","30 + 3 = ?"},
				{ "13 + 3 = ?", "22 + 4 = ?", "16 + 13 = ?", "5 + 3 = ?","20 + 14 = ?","8 + 1 = ?","30 + 9 = ?","28 + 3 = ?","7 + 4 = ?"},
	};
	private int[][] optionValueSets = {
			{20 ,16, 7,  4, 19, 17, 25, 13, 21},
			{ 16,  7, 18, 11, 10, 20, 30, 22, 31},
			{ 12,  16, 10, 7, 14, 13, 24, 8, 21},
			{ 20, 28, 33, 24, 21, 14, 27, 12, 19},
			{ 29, 9,  31, 8, 16, 11, 39, 26, 34}
	};
	// grid position of the right answer for each question of a set
	private int[][] correctPositionSets = {
			{2, 5, 7, 4, 8, 6, 0, 1, 3},
			{2, 8, 5, 4, 6, 1, 7, 0, 3},
			{4, 7, 0, 3, 8, 1, 6, 2, 5},
			{7, 3, 8, 4, 5, 0, 6, 1, 2},
			{4, 7, 0, 3, 8, 1, 6, 2, 5},
	};
	
	 private void showQuestion() {
		 questionText.setText(questions[questionIndex]);
	    }
	 
      /**
       * Raw resource names of the praise sounds; the same random index also picks from the
       * right_ans string array, so that array needs at least three entries.
       */
      private String[] praiseSoundNames = {"khup_chaan",
    		  								"are_wa",
    		  								"apratim"};
    @Override
    public View onCreateView(final LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState)
    {
    	    	
        final View view = inflater.inflate(R.layout.fragment_addition, null);
        handler = new Handler();

        //Get screen height
       	DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		itemHeight = dm.heightPixels;
        
        	// The row height is (half the screen height + 200) / 3, using integer division. For
        	// example, 1920 px gives 960, then 1160, then 386, so the grid is 3 * 386 = 1158 px
        	// tall.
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
       // The container gets the same 3-row height as the grid so it wraps it exactly, with the
       // margins added outside.
       gridContainer.setLayoutParams(holderParams);
       gridContainer.setPadding(5,5,2,5);
       
        this.questionText = (TextView) view.findViewById(R.id.questionText);
        
       Log.e("gridHeight","" + itemHeight);
        // Must run after questionText and gridView are looked up, because it sets the adapter and
        // shows the first question.
        loadNextSet();
        
    
            return view;
    }
    /**
     * Moves setIndex to the next set, going 0 to 4 and then back to 0, and resets progress. It
     * then installs that set's background, numbers, answer positions and first question, and
     * builds a new adapter.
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
    	// A tap on any other cell does nothing, so wrong answers are ignored.
    	if(position  == correctPositions[questionIndex])
    	{	v.setVisibility(View.GONE);
    		correctCount++;
    		// With nine questions, the index advances only while it is at most 7, so after the
    		// final answer it stays on the last question.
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
    	        // commitAllowingStateLoss lets the dialog be added even if the activity has
    	        // already saved its state.
    	        fragmentManager.beginTransaction().add(resultDialog, "dialog").commitAllowingStateLoss();
    	        resultDialog.setCancelable(false);
    	        //set message to dialog
    	        resultDialog.message = rightMessages[msgNumber];
  			 	// After another 2 seconds the dialog is dismissed and the next set is loaded, so
  			 	// about 2.5 seconds pass between the last correct tap and the new puzzle.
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
