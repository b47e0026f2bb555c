/*
 * Paints one of two pictures chosen by a status string. "UPDATE" draws a green circle filled from
 * the bottom like a liquid level that rises with value. "UpdateCanvasOnClick" draws a ring of
 * twelve green wedges rotated by phase. Value, phase, the timer thread and the callback sit in
 * private fields that outside handler and thread classes read and write through the static
 * accessors, each of which takes the view instance. setStatus posts an empty message to the
 * restart handler when it enters the wedge mode, then invalidates so onDraw repaints.
 */
package com.xj.SGPhone.AYCustomWidget.CurveView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import unnamed.SampleCallback;
import unnamed.SampleFrameHandler;
import unnamed.SampleResetHandler;
import unnamed.SampleRestartHandler;
import unnamed.SampleTickHandler;
import unnamed.SampleTimerThread;

public class CanvasSampleView extends View {

	private SampleTimerThread listener;
	private SampleCallback callback;
	
	private Paint paint; 
	/**
	 * Status starts empty, so onDraw paints nothing until setStatus picks a mode; a null status
	 * also paints nothing.
	 */
	private String status="";
	/**
	 * Range is the full scale for value and stays 100, because nothing in this class assigns it;
	 * drawUpdateArc uses range/2 as its midpoint.
	 */
	private double range = 100;
	private double value = 0;
	private double extra = 0;
	private double phase = 0;
	/**
	 * Init sets this to the view itself, so getSelf returns the same instance the caller passed
	 * in.
	 */
	private CanvasSampleView selfView;
	
	// Static accessors used by the helper handlers and threads
	public static CanvasSampleView getSelf(CanvasSampleView view) {
		return view.selfView;
	}

	public static void setValue(CanvasSampleView view, double value) {
		view.value = value;
	}

	public static void setListener(CanvasSampleView view, SampleTimerThread listener) {
		view.listener = listener;
	}

	public static double getExtra(CanvasSampleView view) {
		return view.extra;
	}

	public static void setPhase(CanvasSampleView view, double phase) {
		view.phase = phase;
	}

	public static double getValue(CanvasSampleView view) {
		return view.value;
	}

	public static SampleCallback getCallback(CanvasSampleView view) {
		return view.callback;
	}

	public static double getPhase(CanvasSampleView view) {
		return view.phase;
	}

	public static SampleTimerThread getListener(CanvasSampleView view) {
		return view.listener;
	}
	
    public CanvasSampleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors call init, so paint exists before the first onDraw.
        init();
    }

    public CanvasSampleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
   
    public void init() {
    	selfView = this;
    	paint = new Paint();
    }

    public void setStatus(String a){
    	status = a;
    	if(status!=null){
    		if(status.equals("UpdateCanvasOnClick"))
    		{
    			// The message carries no what code or data; its arrival alone is the signal to the
    			// restart handler.
    			Message msg = new Message();
    			redrawHandler.sendMessage(msg);
    		}
    	}
    	// Invalidate runs for every status, null included, so any call to setStatus schedules a
    	// repaint.
    	selfView.invalidate();
    }
    
    @Override protected void onDraw(Canvas canvas) {
    	if(status!=null){
    		if(status.equals("UPDATE")){
    			paint.setColor(Color.rgb(5, 255, 2));
    			drawUpdateArc(canvas);
    		}
    		else if(status.equals("UpdateCanvasOnClick"))
    			drawSegments(canvas);
    	}
    }

   
    /**
     * Twelve 35-degree wedges start 30 degrees apart, so they cover the full circle and each
     * overlaps the next by 5 degrees. The green channel steps from 192 to 225 in steps of 3. Wedge
     * i starts at i*30 + 30*phase: at phase 0.5, wedge 2 starts at 75 degrees, and phase 1.0 turns
     * the ring by one wedge.
     */
    private void drawSegments(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The left and top margins are 4, but right and bottom are width-8 and height-8, so those
        // margins are 8.
        RectF r = new RectF(4, 4, (getWidth() - 8), (getHeight() - 8));
        int counter = 0;
       
        paint.setColor(Color.rgb(13, 192, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 195, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 198, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 201, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 204, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 207, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 210, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 213, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 216, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 219, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 222, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
        paint.setColor(Color.rgb(13, 225, 24));
        canvas.drawArc(r, (float) (counter++ * 30 + 30 * phase), 35, true, paint);
    }

    private void drawUpdateArc(Canvas canvas) {
       
    	paint.setStyle(Paint.Style.FILL);
      
        RectF r = new RectF(5, 5,
                (getWidth() - 10), (getHeight() - 10));

        // With the default range of 100, half is 50 and offset runs from -50 at value 0 to +50 at
        // value 100.
        double half = range / 2;
        double offset = value - half;
        
        // This equals asin(offset/half), from -90 to +90 degrees. For example, value 75 gives
        // offset 25 and an angle of 30. The formula is only defined for value between 0 and range.
        double angle = Math.toDegrees(Math.atan2(offset, Math.sqrt(half * half - offset * offset)));
       
        // The arc runs from -angle to 180+angle, filled as a chord segment because useCenter is
        // false. Angle 0 fills the bottom half, 30 gives a 240-degree segment, 90 fills the whole
        // circle, and -90 draws nothing.
        canvas.drawArc(r, (float) (-1.0 * angle), (float) (angle * 2 + 180), false, paint);
       
    }
    
    /**
     * These handlers are field initializers, which run after the View constructor but before init,
     * so selfView and paint are still null when each handler is built.
     */
    public final Handler updateHandler = new SampleTickHandler(this);
    
   public final Handler clickHandler = new SampleResetHandler(this);

    public final Handler stateHandler = new SampleFrameHandler(this);

    /**
     * Package-private; this is the handler that setStatus messages when entering the wedge mode.
     */
    final Handler redrawHandler = new SampleRestartHandler(this);

}
