/*
 * Custom view for a matching game in which the player drags a line from one dot to a dot with the
 * same value. Dots come from setBitmapList, and hitTest iterates over them, so that list must be
 * set before the first touch. Completed lines are drawn into an offscreen bitmap, while linePath
 * holds only the live stroke; onDraw paints the bitmap, then the stroke, then the dots. After the
 * fourth match and a lift, the view clears the bitmap and asks PairingGameActivity to show a
 * praise dialog and start a new round.
 */
package com.privebex.kannada_balwadi.Utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.privebex.kannada_balwadi.PairingGameActivity;
import com.privebex.kannada_balwadi.R;
import com.privebex.kannada_balwadi.d.ViewState;
import com.privebex.kannada_balwadi.e.RightAnswerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PairingGameView extends View
{
	/**
	 * Draws into bitmap, so matched lines stay on screen after linePath is reset.
	 */
	Canvas offscreenCanvas;
    private Paint pathPaint;
    private Paint pointPaint;
    private Path linePath;
    private Bitmap bitmap;
    private List<ViewState> dots;
    /**
     * Index in selectedDots of the dot the current line starts from; it is reset to 0 on every
     * ACTION_UP or ACTION_CANCEL.
     */
    private int pathIndex=0;
    /**
     * True only while the current stroke began on a dot and has not hit a dot with a different
     * value.
     */
    private boolean isTouching=false;
    /**
     * Set once the current stroke makes a match; it stops any further MOVE handling until the
     * finger lifts.
     */
    private boolean isMatched=false;
    private List<ViewState> selectedDots=new ArrayList<ViewState>();
    /**
     * Half the side of the square hit box around each dot, in pixels.
     */
    private int touchRadius;
    private int matchCount=0;
    private Handler handler=new Handler();
    private Context context;
    public PairingGameView(Context context)
    {
        super(context);
        this.context=context;
        offscreenCanvas=new Canvas();
        linePath=new Path();
        initPaints();
    }
    
    public PairingGameView( Context context, AttributeSet attrs ) 
    {
        super( context, attrs );
        this.context=context;
        offscreenCanvas=new Canvas();
        linePath=new Path();
        initPaints();
    }
    
    public PairingGameView( Context context, AttributeSet attrs, int defStyle ) 
    {
        super( context, attrs, defStyle );
        this.context=context;
        offscreenCanvas=new Canvas();
        linePath=new Path();
        initPaints();
    }   
    
    /**
     * Replaces the paint used for both the live stroke and the committed match lines.
     */
    public void setPaint(Paint paint)
    {
    	pathPaint=paint;
    }
    private void initPaints()
    {
        pathPaint=new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setDither(true);
        pathPaint.setColor(0xFFFF0000);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(13);
        pointPaint=new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(0xFF0000FF);
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeWidth(17);  
        // 24 dp converted to pixels; for example, it is 72 px at density 3.0.
        touchRadius=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getContext().getResources().getDisplayMetrics());
    }
    // Adds the unselected dot under (x, y) to selectedDots unless it is already there
    private boolean hitTest(float x, float y)
    {
        boolean bMatched=false;
        for(ViewState p:dots)
        {
            // The hit area is a square, not a circle: with touchRadius 48, a dot at (100,100) is
            // hit for x and y strictly between 52 and 148.
            if(x>p.x-touchRadius&& x<p.x+touchRadius&& y>p.y-touchRadius&& y<p.y+touchRadius)
            {
            	if(!p.selected){
	            	if(selectedDots.size()>0){
	            		// When the list has entries, p is added as soon as one entry with
	            		// different coordinates is found. The break right after add leaves the
	            		// for-each before it runs again on the changed list. If the only entry is
	            		// p itself, nothing is added, which keeps the start dot from matching
	            		// itself while the finger rests on it.
	            		for(ViewState sP:selectedDots){
	            			if(sP.x==p.x && sP.y==p.y){
	            				bMatched=false;
	            			}else{
	            				bMatched=true;
	            				selectedDots.add(p);
	            				System.out.println("templist size: "+selectedDots.size());
		                        break;
	            			}
	            		}
	            	}else{
	            		bMatched=true;
	            		selectedDots.add(p);
	            		System.out.println("templist size: "+selectedDots.size());
	            	}
            	}
            	if(bMatched){
                    break;
            	}
            }
        }
        return bMatched;
    }
    public Bitmap getBitmap()
    {
        return bitmap;
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(linePath, pathPaint);
        if(dots!=null)
        {
            for(int i=0;i<dots.size();i++)
            {
            	ViewState p=dots.get(i);
                // With a 17 px stroke and round caps, each point is drawn as a dot about 17 px
                // across.
                canvas.drawPoint(p.x,p.y, pointPaint);
            }
        }   
    }
    @Override
    protected void onSizeChanged(int w,int h, int oldw, int oldh)
    {
        super.onSizeChanged(w,h, oldw,oldh);
        // Recreated at the view's size on every size change, which discards any lines committed so
        // far.
        bitmap=Bitmap.createBitmap(this.getWidth(),this.getHeight(),Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);           
        offscreenCanvas.setBitmap(bitmap);      
        invalidate();
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        float x=ev.getX();
        float y=ev.getY();      
        switch(ev.getAction()) 
        {
        	case MotionEvent.ACTION_DOWN:
            // On a fresh stroke selectedDots is empty, so a hit makes the touched dot entry 0, the
            // start of the line.
            if(hitTest(x,y))
            {
                linePath.reset();
                isTouching = true;
            }
            else
            {
                isTouching = false;
            }
            invalidate();
            break;
        
        case MotionEvent.ACTION_MOVE:
            if(isTouching && !isMatched)
            {    
                {
                    linePath.reset();
                    // pathIndex is 0 during a stroke, because isMatched blocks MOVE handling after
                    // the increment below.
                    ViewState p=selectedDots.get(pathIndex);
                    linePath.moveTo(p.x, p.y);
                    // A true result means a second dot was added, so index pathIndex+1 exists.
                    if(hitTest(x, y))
                    {
                        ViewState p1=selectedDots.get(pathIndex+1);
                        if(p.value==p1.value)
                        {
                            // Both dots are marked selected, so hitTest skips them in later
                            // strokes.
                            isMatched=true;
                            p.selected=true;
                            p1.selected=true;
                            linePath.lineTo(p1.x,p1.y);
                            offscreenCanvas.drawPath(linePath,pathPaint);
                            linePath.reset();
                            pathIndex++;
                            Animation anim=AnimationUtils.loadAnimation(context, R.anim.category_btn_anim);
                            p.view.startAnimation(anim);
                            p1.view.startAnimation(anim);
                            matchCount++;
                        }
                        else
                        {
                            // A wrong dot leaves the line ending at the finger and stops tracking
                            // until the next touch-down.
                            linePath.lineTo(x,y);
                            isTouching=false;
                        }
                    }
                    else
                    {
                        linePath.lineTo(x,y);
                    }
                }
            }
            invalidate();
            break;
            
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            linePath.reset();
            isMatched=false;
            linePath.reset();
            isTouching = false;
            pathIndex=0;
            selectedDots.clear();
            // The round ends after the fourth match and is checked on lift. The count is reset
            // before posting, so later lifts during the delay don't post the round end again.
            if(matchCount==4)
            {
            	matchCount=0;
            	handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// CLEAR mode erases every committed line from the bitmap.
						offscreenCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
			            invalidate();
			            PairingGameActivity gameInstance=PairingGameActivity.getInstance();
			            Random random = new Random();
						// Picks index 0, 1 or 2 into praiseTexts.
						int ranNo = random.nextInt(3);
						gameInstance.fragmentManager=gameInstance.getFragmentManager();
						gameInstance.resultDialog = new RightAnswerDialog();
						// commitAllowingStateLoss lets the dialog be added even if the activity's
						// state has already been saved.
						gameInstance.fragmentManager.beginTransaction().add(gameInstance.resultDialog, "dialog").commitAllowingStateLoss();
						gameInstance.resultDialog.setCancelable(false);
			            gameInstance.resultDialog.message=gameInstance.praiseTexts[ranNo];
			            // nextRound runs 2 seconds after the dialog appears, about 3 seconds after
			            // the lift, while initializeRound below runs right away.
			            handler.postDelayed(new Runnable(){
			                public void run()
			                {
			                	gameInstance.nextRound();
			                }
			            },2000);
			            PairingGameActivity.getInstance().initializeRound();
					}
				},1000);
            }  
            invalidate();
            break;
        }
        return true;
    }


	@Override
	protected void onDetachedFromWindow() {
		// Drops pending round-end steps, so they don't run after the view leaves the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public void setBitmapList(List<ViewState> pointList) {
		this.dots=pointList;
		
	}
}
