/*
 * Draws a normal text view, then paints one-pixel black lines on top along whichever of its four
 * edges the layout attributes enable. The constructor reads the four flags once, and onDraw checks
 * them on every frame.
 */
package com.xj.SGPhone.AYCustomWidget.CurveView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ThemeAttrIds;

public class CanvasBorderTextView extends TextView {

	/**
	 * Each flag defaults to false, so a view with no border attributes draws plain text.
	 */
	private boolean topBorder = false;
	private boolean leftBorder = false;
	private boolean rightBorder = false;
	private boolean bottomBorder = false; 
	
	public CanvasBorderTextView(Context context, AttributeSet attrs){  
        super(context, attrs);  
        // Indices 0 to 3 follow the order of ThemeAttrIds.ids; an attribute that is not set falls
        // back to false.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrIds.ids);  
        topBorder = a.getBoolean(0, false);  
        leftBorder = a.getBoolean(1, false);  
        rightBorder = a.getBoolean(2, false);  
        bottomBorder = a.getBoolean(3, false);
        a.recycle(); 
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		 	Paint paint = new Paint();  
	        paint.setColor(Color.BLACK);  
	        // Right and bottom lines use width-1 and height-1 so they fall on the last visible
	        // column or row, not just outside the view.
	        if (topBorder) canvas.drawLine(0, 0, getWidth()-1, 0, paint);  
	        if (leftBorder) canvas.drawLine(0, 0, 0, getHeight(), paint);  
	        if (rightBorder) canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight(), paint);
	        if (bottomBorder) canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, paint);
	        
	}

}
