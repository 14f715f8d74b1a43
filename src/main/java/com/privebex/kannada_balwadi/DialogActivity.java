/*
 * Shows a bouncing layout with an image and text, then slides it down and hides it after 4.8
 * seconds. A static field keeps the latest instance reachable until it is destroyed. Alongside, a
 * counter ticks on an 800 ms repeat.
 */
package com.privebex.kannada_balwadi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogActivity extends Activity {
	
	/**
	 * Holds the last created instance until it is destroyed, so other code can reach it.
	 */
	static DialogActivity instance;
	RelativeLayout layout;
	int counter;
	ImageView image;
	TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity);
        instance=this;
        layout=(RelativeLayout)findViewById(R.id.relative);
        image=(ImageView)findViewById(R.id.image);
        text=(TextView)findViewById(R.id.text);
        Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        bounceAnimation.setRepeatMode(5);
        layout.startAnimation(bounceAnimation);
        counter=0;
        final Handler blinkHandler = new Handler();
        final Handler hideHandler = new Handler();
       // counter counts the reposts, so this stops after five, 800 ms apart.
       blinkHandler.postDelayed(new Runnable() {
    	    @Override
    	    public void run() {
    	        if(counter<5){
    	            counter++;
    	            blinkHandler.postDelayed(this, 800);
    	            
    	        }
    	    }
    	}, 800);
       // Fires at 4800 ms, the moment the counter's sixth run finds it at 5 and stops; the runs at
       // 800, 1600, 2400, 3200 and 4000 raised it.
       hideHandler.postDelayed(new Runnable(){

           @Override
           public void run() {
        	   Animation slideDown = AnimationUtils.loadAnimation( getApplicationContext(),
        	            R.anim.slide_down);

        	// Start animation
        	layout.startAnimation(slideDown);
               // Set right after starting the slide so the layout stays hidden once the animation
               // ends.
               layout.setVisibility(View.INVISIBLE);
           }

       }, 4800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points here, so a newer instance already stored is kept.
        if (instance == this) {
            instance = null;
        }
    }
    
}
