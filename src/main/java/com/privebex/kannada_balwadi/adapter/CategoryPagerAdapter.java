/*
 * Builds the main screen's category pages, one per entry in images, each with an intro tile plus
 * quiz, score and pairing tiles. The constructor reads category_id from the APP_CATEGORY
 * preferences and fills labels, titles and categoryTypes with English text when it is 1 and with
 * Kannada text otherwise; these arrays are matched by page position. instantiateItem inflates a
 * page, keeps its holder as the view tag, sets tile visibility, styles the labels with one shared
 * OutlinedTextSpan, and wires click listeners that log to Flurry and Firebase and then start an
 * activity with position-based extras. clearShaders reads those tags back from the pager's
 * children, so it relies on every page having been built here.
 */
package com.privebex.kannada_balwadi.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.privebex.kannada_balwadi.EnglishAlphabetsCanvasActivity;
import com.privebex.kannada_balwadi.Grid_Activity;
import com.privebex.kannada_balwadi.IntroductionActivity;
import com.privebex.kannada_balwadi.IntroductionGoodHabitActivity;
import com.privebex.kannada_balwadi.MainActivity;
import com.privebex.kannada_balwadi.PairingGameActivity;
import com.privebex.kannada_balwadi.QuestionGoodHabitActivity;
import com.privebex.kannada_balwadi.QuizMainActivity;
import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.ScoreboardActivity;
import com.privebex.kannada_balwadi.Utility.HighlightTouchListener;
import com.privebex.kannada_balwadi.Utility.OutlinedTextSpan;

public final class CategoryPagerAdapter extends android.support.v4.view.PagerAdapter{

	/**
	 * Used for inflating, shared preferences, starting activities and finding the viewPager in
	 * clearShaders.
	 */
	MainActivity activity;
	private String[] titles;
	/**
	 * Its length sets the page count, so titles, categoryTypes and titlesEnglish must have at
	 * least as many entries; all four hold 16 here and are indexed by the same position.
	 */
	private int[] images;
	/**
	 * Keys that decide which activity a tile opens; they are also passed on as the "type" or
	 * "category" extra.
	 */
	String[] categoryTypes;	
	private android.content.SharedPreferences prefs;
	private String quizLabel;
	private String scoreLabel;
	private String pairingLabel;
	/**
	 * 1 selects English; any other value, including the default 0 when nothing is stored, selects
	 * Kannada.
	 */
	private int categoryId = 0;

	String categoryName;
	/**
	 * Stays English whatever categoryId is, so score event names are built from English titles.
	 */
	String[] titlesEnglish;

	/**
	 * One listener and one span instance are shared by the tiles of every page.
	 */
	private HighlightTouchListener touchListener;
	private OutlinedTextSpan spanStyle; 

    /**
     * Replaced on each instantiateItem call, so it holds the last page built, which need not be
     * the page on screen when the pager builds neighbouring pages in advance.
     */
    public CategoryViewHolder currentHolder = null;
    final FirebaseAnalytics analytics;

    /**
     * The layouts are the tap targets; the TextViews carry the styled labels.
     */
    public static final class CategoryViewHolder {
		public LinearLayout introLayout;
		public LinearLayout quizLayout;
		public LinearLayout scoreLayout;
		public LinearLayout pairingLayout;

		TextView introText;
		TextView quizText;
		TextView scoreText;
		TextView pairingText;		

		CategoryViewHolder() {}
	}
	
	/**
	 * Reassigned for every page built, so only the last page's strings stay here.
	 */
	private SpannableString introTitle;
	private SpannableString quizTitle;
	private SpannableString scoreTitle;
	private SpannableString pairingTitle;

	public CategoryPagerAdapter(MainActivity activity)
	{
		this.activity = activity;		
        // The preference file and key must match wherever the category choice is stored.
        prefs = activity.getSharedPreferences("APP_CATEGORY", Context.MODE_PRIVATE);
        categoryId = prefs.getInt("category_id", 0);
        analytics = FirebaseAnalytics.getInstance(this.activity);

        touchListener = new HighlightTouchListener();
        spanStyle = new OutlinedTextSpan();

		// Prefix for analytics event names, e.g. categoryId 1 and page 1 give
		// "English_Introduction_number".
		categoryName = (categoryId == 1) ? "English" : "Kannada";

		if(categoryId == 1){

			scoreLabel = "Score";
			quizLabel = "Quiz";
			pairingLabel = "Pairing";

			// Trailing spaces and the "\n" in these titles are shown as written and count toward
			// the span length.
			titles = new String[] { "Alphabets", "Numbers", "Colors", "Shapes", "Animals ",  "Birds ", "Flowers ", "Fruits ", "Vehicles ", "Vegetables ", "Profession", "Electronics", "Dangerous \n Things",  "Body Parts", "School Items", "Sports"};      
			images = new int[] { R.drawable.introeng,R.drawable.intronum,R.drawable.intro3, R.drawable.intro4,R.drawable.intro5, R.drawable.intro6, R.drawable.intro7, R.drawable.intro8, R.drawable.intro9,R.drawable.intro10,R.drawable.intro11, R.drawable.intro12, R.drawable.intro13, R.drawable.intro14, R.drawable.intro15,R.drawable.intro16};
			categoryTypes = new String[] { "alphabet", "number", "color", "shape", "animal", "bird", "flower", "fruit", "vehicle", "vegetable", "profession", "electronics", "dangerous", "parts", "school", "sport"};
		}
        else {
					    
			scoreLabel = "\u0c97\u0cc1\u0cb0\u0cc1\u0ca4\u0cc1";
			quizLabel = "\u0c95\u0cc6\u0cc2\u0ca8\u0cc6\u0caf \u0caa\u0ccd\u0cb0\u0cb6\u0ccd\u0ca8\u0cc6";
			pairingLabel = "\u0c9c\u0cc6\u0cc2\u0cd5\u0ca1\u0cbf\u0c97\u0cb3\u0cc1";

			titles = new String[] { "\u0cb5\u0cb0\u0ccd\u0ca3\u0cae\u0cbe\u0cb2\u0cc6\u0c97\u0cb3\u0cc1", "\u0cb8\u0c82\u0c96\u0ccd\u0caf\u0cc6\u0c97\u0cb3\u0cc1", "\u0cac\u0ca3\u0ccd\u0ca3\u0c97\u0cb3\u0cc1", "\u0c86\u0c95\u0cbe\u0cb0\u0c97\u0cb3\u0cc1", "\u0caa\u0ccd\u0cb0\u0cbe\u0ca3\u0cbf\u0c97\u0cb3\u0cc1",  "\u0caa\u0c95\u0ccd\u0cb7\u0cbf\u0c97\u0cb3\u0cc1", "\u0cb9\u0cc2\u0c97\u0cb3\u0cc1 ", "\u0cb9\u0ca3\u0ccd\u0ca3\u0cc1\u0c97\u0cb3\u0cc1 ", "\u0cb5\u0cbe\u0cb9\u0ca8\u0c97\u0cb3\u0cc1", "\u0ca4\u0cb0\u0c95\u0cbe\u0cb0\u0cbf\u0c97\u0cb3\u0cc1", "\u0c95\u0cb8\u0cc1\u0cac\u0cc1", "\u0c8e\u0cb2\u0cc6\u0c95\u0ccd\u0c9f\u0ccd\u0cb0\u0cbe\u0ca8\u0cbf\u0c95\u0ccd\u0cb8\u0ccd", "\u0ca1\u0cc6\u0cd5\u0c82\u0c9c\u0cb0\u0cb8\u0ccd \u0ca5\u0cbf\u0c82\u0c97\u0ccd\u0cb8\u0ccd", "\u0ca6\u0cc7\u0cb9\u0ca6 \u0cad\u0cbe\u0c97\u0c97\u0cb3\u0cc1", "\u0cb6\u0cbe\u0cb2\u0cbe \u0cb5\u0cb8\u0ccd\u0ca4\u0cc1\u0c97\u0cb3\u0cc1", "\u0c95\u0ccd\u0cb0\u0cbf\u0cd5\u0ca1\u0cc6" };
			images = new int[] { R.drawable.intromar,R.drawable.intronummar,R.drawable.intro3, R.drawable.intro4,R.drawable.intro5, R.drawable.intro6, R.drawable.intro7, R.drawable.intro8, R.drawable.intro9,R.drawable.intro10,R.drawable.intro11, R.drawable.intro12, R.drawable.intro13, R.drawable.intro14, R.drawable.intro15,R.drawable.intro16};
			// Differs from the English list only at index 0, so the first tile opens Grid_Activity
			// instead of EnglishAlphabetsCanvasActivity.
			categoryTypes = new String[] { "barakhadi", "number", "color", "shape", "animal", "bird", "flower", "fruit", "vehicle", "vegetable", "profession", "electronics", "dangerous", "parts", "school", "sport"};
		}
		titlesEnglish = new String[] { "Alphabets", "Numbers", "Colors", "Shapes", "Animals ",  "Birds ", "Flowers ", "Fruits ", "Vehicles ", "Vegetables ", "Profession", "Electronics", "Dangerous \n Things",  "Body Parts", "School Items", "Sports"};        
	}

	// Number of pages
	@Override
	public final int getCount() {
		// With 16 images there are 16 pages, positions 0 to 15.
		return images.length;
	}

	// Whether the page view is the given page object
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	// Creates the page for the given position
	@Override
	public final Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    // attachToRoot is false because the view is added to the container further down; attaching
	    // it here as well would add it twice.
	    View view = inflater.inflate(R.layout.category_pager_adapter_layout, container, false);	    

	    currentHolder = new CategoryViewHolder();

        currentHolder.introLayout = (LinearLayout) view.findViewById(R.id.layoutIntro);
        currentHolder.quizLayout = (LinearLayout) view.findViewById(R.id.layoutQuiz);
        currentHolder.scoreLayout = (LinearLayout) view.findViewById(R.id.layoutScore);
        currentHolder.pairingLayout = (LinearLayout) view.findViewById(R.id.layoutPairing);       

        currentHolder.introText = (TextView) view.findViewById(R.id.textIntro);
        currentHolder.quizText = (TextView) view.findViewById(R.id.textQuiz);
        currentHolder.scoreText = (TextView) view.findViewById(R.id.textScore);
        currentHolder.pairingText = (TextView) view.findViewById(R.id.textPairing);

        currentHolder.introLayout.setOnTouchListener(touchListener);
        currentHolder.quizLayout.setOnTouchListener(touchListener);
        currentHolder.scoreLayout.setOnTouchListener(touchListener);
        currentHolder.pairingLayout.setOnTouchListener(touchListener);

        // clearShaders later reads this tag from each pager child.
        view.setTag(currentHolder);

        int leftMargin = 0, topMargin = 0, rightMargin = 0, bottomMargin = 0;        

        // Position 12 is the title that contains a line break; it gets a 5 px bottom margin, every
        // other page 25 px.
        if(position == 12) {
        	bottomMargin = 5;
        }
        else {
        	bottomMargin = 25;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);        

        // setMargins takes pixels, so the gap differs between screen densities.
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);        

        currentHolder.introText.setLayoutParams(params);
       
        //the first (alphabet) page has no quiz, score or pairing
        if(position == 0) {
        	currentHolder.quizLayout.setVisibility(View.GONE);
        	currentHolder.scoreLayout.setVisibility(View.GONE);
        	currentHolder.pairingLayout.setVisibility(View.GONE);
        }
        else {
        	currentHolder.quizLayout.setVisibility(View.VISIBLE); 
        	currentHolder.pairingLayout.setVisibility(View.VISIBLE);
        }

        // For position 0 both checks hide pairing; on any other page this check alone decides
        // pairing visibility.
        if (categoryTypes[position].equals("goodhabit") || position == 0) {
        	currentHolder.pairingLayout.setVisibility(View.GONE);
        }
        else {
        	currentHolder.pairingLayout.setVisibility(View.VISIBLE);
        }

		//define the styled Spannable for all TextViews
	    introTitle = new SpannableString(titles[position]);
	    // The span covers the whole title, from index 0 to its length.
	    introTitle.setSpan(spanStyle, 0, titles[position].length(), 0);
	    currentHolder.introText.setText(introTitle, TextView.BufferType.SPANNABLE);

	    quizTitle = new SpannableString(quizLabel);
	    quizTitle.setSpan(spanStyle, 0, quizLabel.length(), 0);
	    currentHolder.quizText.setText(quizTitle, TextView.BufferType.SPANNABLE);

	    scoreTitle = new SpannableString(scoreLabel);
	    scoreTitle.setSpan(spanStyle, 0, scoreLabel.length(), 0);
	    currentHolder.scoreText.setText(scoreTitle, TextView.BufferType.SPANNABLE);

	    pairingTitle = new SpannableString(pairingLabel);
	    pairingTitle.setSpan(spanStyle, 0, pairingLabel.length(), 0);
	    currentHolder.pairingText.setText(pairingTitle, TextView.BufferType.SPANNABLE);

	    // The intro tile's background is the page image at the same index as its title.
	    currentHolder.introLayout.setBackgroundResource(images[position]);

	    // Each listener captures the final position, so it routes by the categoryTypes entry of
	    // its own page.
	    currentHolder.introLayout.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(View v)
	    	{
	    		if(categoryTypes[position].equals("alphabet"))
	    		{
	    			String appEvent =  categoryName + "_AlphabetsActivity";
	    			// The same string is the Flurry event name and both the key and value in the
	    			// Firebase bundle.
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);
	    			
	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_AlphabetsActivity", params);

	    			Intent intent = new Intent(activity, EnglishAlphabetsCanvasActivity.class);
	    			activity.startActivity(intent);
	    		}
	    		else if(categoryTypes[position].equals("barakhadi"))
	    		{
	    			String appEvent =  categoryName + "_Barakhadi";
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);
	    			
	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_BarakhadiActivity", params);

	    			Intent intent = new Intent(activity, Grid_Activity.class);	    			
	    			activity.startActivity(intent);
	    		}
	    		else if (categoryTypes[position].equals("goodhabit"))
	    		{
	    			String appEvent =  categoryName + "_GoodHabit";
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);

	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_GoodHabitActivity", params);

	    			Intent intent = new Intent(activity, IntroductionGoodHabitActivity.class);
	    			// The target activity receives the page position as "id" and the category key
	    			// as "category".
	    			intent.putExtra("id", position);
	    			intent.putExtra("category", categoryTypes[position]);
	    			activity.startActivity(intent);
	    		}
	    		else
	    		{
	    			// For example, page 3 in Kannada logs "Kannada_Introduction_shape".
	    			String appEvent =  categoryName + "_Introduction_" + categoryTypes[position];
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);

	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_IntroductionActivity", params);

	    			Intent intent = new Intent(activity, IntroductionActivity.class);

	    			intent.putExtra("id", position);
	    			intent.putExtra("category", categoryTypes[position]);	    			
	    			activity.startActivity(intent);
	    		}
	    	}
	    });

	    // The quiz tile opens QuestionGoodHabitActivity for "goodhabit" and QuizMainActivity for
	    // every other key.
	    currentHolder.quizLayout.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(View v)
	    	{
	    		if(categoryTypes[position].equals("goodhabit"))
	    		{

	    			String appEvent =  categoryName + "_QuizGoodHabit";
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);
	    			
	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_QuizGoodHabitActivity", params);

	    			Intent intent = new Intent(activity, QuestionGoodHabitActivity.class);
	    			intent.putExtra("type", categoryTypes[position]);	    			
	    			activity.startActivity(intent);
	    		}
	    		else
	    		{
	    			String appEvent =  categoryName + "_Quiz_" + categoryTypes[position];
	    			com.flurry.android.FlurryAgent.logEvent(appEvent);

	    			Bundle params = new Bundle();
	    			params.putString(appEvent, appEvent);
	    			analytics.logEvent("event_QuizActivity", params);

	    			Intent intent = new Intent(activity, QuizMainActivity.class);
	    			intent.putExtra("type", categoryTypes[position]);
	    			// Only the general quiz receives the page position in addition to the type.
	    			intent.putExtra("position", position);	    			
	    			activity.startActivity(intent);
	    		}
	    	}
	    });

	    // Score clicks are logged to Flurry only, under a name such as
	    // "event_Kannada_Numbers_score_click" built from the English title.
	    currentHolder.scoreLayout.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(View v)
	    	{
	    		String analyticsAction = "event_" + categoryName + "_" + titlesEnglish[position] + "_score_click";
	    		com.flurry.android.FlurryAgent.logEvent(analyticsAction);

	    		Intent intent = new Intent(activity, ScoreboardActivity.class);
	    		// ScoreboardActivity gets only the category key, so it shows scores per category
	    		// type.
	    		intent.putExtra("type", categoryTypes[position]);	    		
	    		activity.startActivity(intent);
	    	}
	    });

	    currentHolder.pairingLayout.setOnClickListener(new View.OnClickListener() {

	    	@Override
	    	public void onClick(View v)
	    	{
	    		// For example, page 4 in English logs "English_Pairing_animal".
	    		String appEvent =  categoryName + "_Pairing_" + categoryTypes[position];
    			com.flurry.android.FlurryAgent.logEvent(appEvent);

    			Bundle params = new Bundle();
    			params.putString(appEvent, appEvent);
    			analytics.logEvent("event_PairingActivity", params);

    			Intent intent = new Intent(activity, PairingGameActivity.class);	    		
    			intent.putExtra("id", position);
    			intent.putExtra("type", categoryTypes[position]);
    			activity.startActivity(intent);
	    	}
	    });
	       
	    // The page must be in the container before the pager can match it through
	    // isViewFromObject.
	    container.addView(view);
	      
		return view;
	}

	// Clears the pressed highlight HighlightTouchListener leaves on the tiles of the pages
	public final void clearShaders() {
		// Only children currently attached to the pager, meaning pages built and not yet
		// destroyed, are visited.
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Assumes every child carries the CategoryViewHolder set in instantiateItem.
			CategoryViewHolder holder = (CategoryViewHolder) pager.getChildAt(i).getTag();
			for (View tile : new View[] { holder.introLayout, holder.quizLayout, holder.scoreLayout, holder.pairingLayout }) {
				// Tiles without a background drawable are skipped; the rest lose any color filter
				// on their background.
				if (tile.getBackground() != null) {
					tile.getBackground().clearColorFilter();
				}
			}
		}
	}

	// Removes the page view
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
	    // Removes the same view that instantiateItem added and returned as the page's key.
	    container.removeView((LinearLayout) object);
	}
}
