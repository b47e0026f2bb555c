/*
 * Animates a pie chart of three values. The sweep widens 7 degrees per progress step and is
 * painted red over the first share, yellow over the second and green over the third. setValues
 * parses the numbers, resets progress and registers a global-layout listener. A separate layout
 * listener, frame handler and timer thread, reached through the static accessors, advance progress
 * and trigger redraws. A click listener is attached in init.
 */
package com.xj.SGPhone.AYCustomWidget.CurveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ThreeSampleClickListener;
import unnamed.ThreeSampleFrameHandler;
import unnamed.ThreeSampleLayoutListener;
import unnamed.ThreeSampleTimerThread;

public class CanvasThreeSampleView extends View{
	
	
	private ThreeSampleTimerThread listener;
	private Paint paint;
	private int progress = 0;
	private float firstValue = 0,secondValue = 0,thirdValue = 0;
	/**
	 * Red, yellow and green paint the first, second and third shares.
	 */
	private int colorLow = Color.rgb(255, 0, 0), colorMid = Color.rgb(255, 255, 10), colorHigh = Color.rgb(0, 255, 0);
	/**
	 * Init sets this to the view itself, so getSelf returns the same instance it is given.
	 */
	private CanvasThreeSampleView selfView;
	
	public CanvasThreeSampleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CanvasThreeSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        init();
    }
    public CanvasThreeSampleView(Context context) {
        super(context);
        init();
    }

    // Static accessors used by the helper handlers and listeners
    public static int getProgress(CanvasThreeSampleView view) {
        return view.progress;
    }

    public static void setProgress(CanvasThreeSampleView view, int progress) {
        view.progress = progress;
    }

    public static void setListener(CanvasThreeSampleView view, ThreeSampleTimerThread listener) {
        view.listener = listener;
    }

    public static CanvasThreeSampleView getSelf(CanvasThreeSampleView view) {
        return view.selfView;
    }

    public static ThreeSampleTimerThread getListener(CanvasThreeSampleView view) {
        return view.listener;
    }

    public void init(){
        selfView = this;
        
        // Every constructor goes through init, so each instance gets the click listener and an
        // anti-aliased paint. The blue set here is replaced by drawPie before any arc is drawn.
        selfView.setOnClickListener(new ThreeSampleClickListener(this));
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
    }

    public void setValues(String a, String b, String c){
    	try{
        	// Absolute values are taken, so "-3" counts as 3. A null or non-numeric string throws
        	// and is caught below.
        	float first = Math.abs(Float.valueOf(a)), second = Math.abs(Float.valueOf(b));
        	// A parse failure keeps all three earlier values and the pie as it is.
        	thirdValue = Math.abs(Float.valueOf(c));
        	firstValue = first;
        	secondValue = second;
    	}catch (Exception e){
    		return;
    	}
    	
        // Progress restarts at 0 only after a successful parse, so each new set of values replays
        // the animation from an empty pie.
        progress = 0;
        // A new layout listener is registered on every successful call.
        selfView.getViewTreeObserver().addOnGlobalLayoutListener(new ThreeSampleLayoutListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPie(canvas);
    }

    private void drawPie(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        RectF r = new RectF(2, 2, (getWidth() - 4), (getHeight() - 4));
        // When all three values are zero, ratio is infinite, the slice bounds are NaN, and only
        // the width >= 360 branch can draw.
        float total = firstValue + secondValue + thirdValue;
        // Ratio converts a value to degrees: values 1, 2 and 3 give a total of 6 and a ratio of
        // 60, so the slices end at 60, 180 and 360 degrees.
        float ratio = 360f / total;
        // Progress 10 gives a 70-degree sweep; step 52 (364 degrees) is the first to reach the
        // full circle.
        float width = (float) (progress * 7);

        // At most one branch matches a given width. Each later branch repaints the earlier colours
        // on top of its own sweep so the inner slices keep their colours. With ratio 60 and width
        // 70, the middle branch draws yellow from 0 to 70, then red from 0 to 60.
        if (width <= firstValue * ratio) {
            paint.setColor(colorLow);
            canvas.drawArc(r, 0, width, true, paint);
        }

        if (width <= (firstValue + secondValue) * ratio && width > firstValue * ratio) {
            paint.setColor(colorMid);
            canvas.drawArc(r, 0, width, true, paint);
            paint.setColor(colorLow);
            canvas.drawArc(r, 0, firstValue * ratio, true, paint);
        }

        // Any width of 360 or more also lands here, and the sweep is capped at 360 so overshoot
        // still shows a full pie.
        if ((width <= (firstValue + secondValue + thirdValue) * ratio && width > (firstValue + secondValue) * ratio)
            || width >= 360) {
            paint.setColor(colorHigh);
            if(width >= 360)canvas.drawArc(r, 0, 360, true, paint);
            else canvas.drawArc(r, 0, width, true, paint);
            paint.setColor(colorMid);
            canvas.drawArc(r, 0, (firstValue + secondValue) * ratio, true, paint);
            paint.setColor(colorLow);
            canvas.drawArc(r, 0, firstValue * ratio, true, paint);
        }
    }
    
    /**
     * As a field initializer, this handler is built before init runs, while selfView is still
     * null.
     */
    public final Handler refreshHandler = new 	ThreeSampleFrameHandler(this);
		  
}
