/*
 * Runs a ten-question quiz: each question shows four random digits from 1 to 9, as Marathi
 * numerals, in one grid, and the first four entries of type_quiz, shuffled, in another. onCreate
 * builds the first question. nextButtonClicked posts a praise dialog and later dismisses it and
 * calls nextQuestion again. The two posted runnables share the activity's fm and rightAnswerDialog
 * fields, so the praise has to run before the dismiss. Once the tenth question is answered,
 * nextQuestion shows a non-cancelable completion dialog instead.
 */
package com.privebex.kannada_balwadi;

import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privebex.kannada_balwadi.Utility.AnalyticsClass;
import com.privebex.kannada_balwadi.adapter.DecimalChoiceAdapter;
import com.privebex.kannada_balwadi.adapter.DecimalOptionAdapter;
import com.privebex.kannada_balwadi.e.ResetDialogFragment;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;
import com.privebex.kannada_balwadi.d.AnswerOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class DecimalQuizActivity extends AppCompatActivity{
	private ResetDialogFragment quizCompleteDialog;
    RightAnswerDialog rightAnswerDialog;
	GridView numberGrid,optionGrid;
	public String[] typeNames;
	/**
	 * Indices 0 to 3 in this question's random order; nextQuestion rebuilds it before showOptions
	 * reads it.
	 */
	ArrayList<Integer> optionIndices;
	/**
	 * One list reused across questions: showOptions clears and refills it and hands it to a new
	 * adapter each time.
	 */
	ArrayList<AnswerOption> options=new ArrayList<AnswerOption>();
	public int questionNumber=1,answerIndex;
	 FragmentManager fm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maths_decimal_quiz_activity);
		AnalyticsClass application = (AnalyticsClass) getApplication();
		Tracker mTracker = application.getTracker(AnalyticsClass.TrackerType.APP_TRACKER);
	      mTracker.set("&cd", "Decimal Quiz Activity Screen");
	        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	        mTracker.a = true;
		numberGrid=(GridView)findViewById(R.id.gridView1);
		optionGrid=(GridView)findViewById(R.id.gridView2);
		typeNames=getResources().getStringArray(R.array.type_quiz);
		nextQuestion();
	}
	/**
	 * Runs questions 1 to 10; the counter is bumped after building the question, so it reaches 11
	 * with question ten, and the eleventh call, once question ten is answered, shows the dialog.
	 */
	public final void nextQuestion(){
		if(questionNumber<=10){
			optionIndices= new ArrayList<Integer>();
	    	 // randomIndex yields only 0 to 3, so this ends exactly when all four values are
	    	 // drawn, leaving a shuffle of 0 to 3; fewer possible values would loop forever.
	    	 while(optionIndices.size() < 4){
	     	        int random = randomIndex();
	     	        if(!optionIndices.contains(random)){
	     	        	optionIndices.add(random);
	     	        }
	     	    }
	    	showOptions();
	    	questionNumber++;
	    	numberGrid.setEnabled(false);
	    	// For example, "1593" from randomDigits becomes the four Marathi numerals for 1, 5, 9
	    	// and 3.
	    	numberGrid.setAdapter(new DecimalChoiceAdapter(this, toMarathiDigits(randomDigits())));
		}
		// Checked only when no question was built, so question ten stays open until it is
		// answered.
		else if(questionNumber==11){
			fm = getFragmentManager();
	    	quizCompleteDialog = new ResetDialogFragment();
	    	fm.beginTransaction().add(quizCompleteDialog, "dialog").commitAllowingStateLoss();
	    	    // The commit only schedules the add, so this flag still applies before the dialog
	    	    // is built; commitAllowingStateLoss also avoids the exception a plain commit
	    	    // throws after state is saved.
	    	    quizCompleteDialog.setCancelable(false);
		}
		
	}
	/**
	 * After a right answer: praise shortly, then dismiss it and go on to the next question.
	 */
	public final void nextButtonClicked(){
		Handler handler=new Handler();
		// Both delays count from now: praise appears at 300 ms and is dismissed at 2500 ms, which
		// relies on PraiseRunnable having stored rightAnswerDialog first.
		handler.postDelayed(new PraiseRunnable(this), 300);
		handler.postDelayed(new NextQuestionRunnable(this), 2500);
	}
	private ArrayList<String> toMarathiDigits(String string) {
		char chars[] = string.toCharArray();
		String num[] = new String[chars.length];
		for (int i=0; i<chars.length; i++) {
			num[i] = String.valueOf(chars[i]);
		}
		String[]englishNumbers=getResources().getStringArray(R.array.english_numbers);
		String[]marathiNumbers=getResources().getStringArray(R.array.marathi_numbers);
		ArrayList<String> marathiDigits=new ArrayList<String>();
		
		for(int i=0;i<num.length;i++){
			String number=num[i];
			// Every character must appear in english_numbers, or indexOf gives -1 and the read
			// below throws; the same index picks the Marathi entry, so the two arrays must line
			// up.
			int index=Arrays.asList(englishNumbers).indexOf(number);
			marathiDigits.add(marathiNumbers[index]);
		}
		
		
		return marathiDigits;
	}
	private void showOptions() {
		options.clear();
	    for (int i = 0; i < optionIndices.size(); i++) {
	        int typeIndex = optionIndices.get(i);
	        options.add(new AnswerOption(typeNames[typeIndex], typeIndex));
	    }
	    optionGrid.setAdapter(new DecimalOptionAdapter(this, options));
	}
	public static int randomIndex() {
		Random random=new Random();
		int index=0;
		// Each pass overwrites index, so the result is the last of four draws, in 0 to 3.
		for(int i=0;i<4;i++){
			index=random.nextInt(4);
		}
		return index;
	}
	private static String randomDigits() {
		String digits="";
		Random random=new Random();
		for(int i=1;i<=4;i++){
			// nextInt(9) is 0 to 8, and adding 1 gives 1 to 9, so zero never appears; draws 0, 4,
			// 8, 2 give "1593".
			int digit=random.nextInt(9);
			digits+=Integer.toString(digit+1);
		}
		return digits;
	}
	/**
	 * Shows a praise from right_ans shortly after a right answer.
	 */
	public static final class PraiseRunnable
	implements Runnable {
	    final DecimalQuizActivity activity;

	    public PraiseRunnable(DecimalQuizActivity decimalQuizActivity) {
	        this.activity = decimalQuizActivity;
	    }

	    @Override
	    public final void run() {
	        // Picks one of the first three right_ans entries, so that array needs at least three.
	        int n = new Random().nextInt(3);
	        String[] rightAnswers = this.activity.getResources().getStringArray(R.array.right_ans);
	        this.activity.fm = this.activity.getFragmentManager();
	        this.activity.rightAnswerDialog = new RightAnswerDialog();
	        this.activity.fm.beginTransaction().add(this.activity.rightAnswerDialog, "dialog").commitAllowingStateLoss();
	        this.activity.rightAnswerDialog.setCancelable(false);
	        // Set after the dialog is added; it reads message only when its view is built later, which
	        // is why this order still works.
	        this.activity.rightAnswerDialog.message = rightAnswers[n];
	    }
	}
	/**
	 * Closes the praise and goes on to the next question.
	 */
	public static final class NextQuestionRunnable
	implements Runnable {
	    final DecimalQuizActivity activity;

	    public NextQuestionRunnable(DecimalQuizActivity decimalQuizActivity) {
	        this.activity = decimalQuizActivity;
	    }

	    @Override
	    public final void run() {
	        // Dismisses the dialog PraiseRunnable stored 2.2 seconds earlier.
	        this.activity.rightAnswerDialog.dismissAllowingStateLoss();
	        this.activity.nextQuestion();
	    }
	}
}
