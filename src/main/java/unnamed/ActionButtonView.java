/*
 * Draws a bottom-bar button: an icon over a caption, with a hover bitmap behind them while touched
 * or selected. The constructor rescales all sizes from a 640-pixel base width to the real display
 * width, prepares both bitmaps once and fixes the layout size. Touch events and setSelected only
 * flip flags and request a redraw, and draw reads those flags on each pass. A left-aligned button
 * is shifted right by the stroke width and gets a two-line divider on its left edge.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.xj.SGPhone.AYActivicy.R;

public class ActionButtonView extends View implements View.OnTouchListener {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap normalIcon;
	private Bitmap pressedIcon;
	private Display display;

	private float textSize = 15;
	private float topPadding = 12;
	private float gap = 8;
	private float baseWidth = 640;
	private float buttonWidth;
	private float buttonHeight = 100;
	private float iconSize;
	private float strokeWidth = 2;
	private int textColor = Color.rgb(255, 255, 255);
	private String text = "";
	private Boolean pressed = false;
	private Boolean leftAligned;
	private boolean selectedFlag;

	/**
	 * The context must be an Activity, since it is cast to one to read the display width.
	 */
	public ActionButtonView(Context context, Integer normalImage,
			String bottomText, Boolean leftAligned, OnClickListener onClick) {
		super(context);
		this.text = bottomText;
		this.leftAligned = leftAligned;
		display = ((Activity) context).getWindowManager().getDefaultDisplay();

		// On a 1080-pixel display the factor is 1080/640 = 1.6875, so textSize 15 becomes 25.3125
		// and buttonHeight 100 becomes 168.75.
		textSize = textSize / baseWidth * display.getWidth();
		topPadding = topPadding / baseWidth * display.getWidth();
		gap = gap / baseWidth * display.getWidth();
		buttonHeight = buttonHeight / baseWidth * display.getWidth();
		// The icon gets the height left after two paddings, the gap and one text line: at 1080,
		// 168.75 - 40.5 - 13.5 - 25.3125 = 89.4375.
		iconSize = buttonHeight - topPadding * 2 - gap - textSize;
		strokeWidth = strokeWidth / baseWidth * display.getWidth();

		// A fifth of the display width, plus the stroke when left-aligned and minus it otherwise:
		// 219.375 or 212.625 at 1080.
		if (leftAligned) {
			buttonWidth = display.getWidth() / (float) 5 + strokeWidth;
		} else {
			buttonWidth = display.getWidth() / (float) 5 - strokeWidth;
		}

		this.normalIcon = BitmapFactory.decodeResource(context.getResources(),
				normalImage);
		this.normalIcon = scaleBitmap(this.normalIcon, iconSize, iconSize);

		this.pressedIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bottom_btn_hover);
		this.pressedIcon = scaleBitmap(this.pressedIcon, buttonWidth,
				buttonHeight);

		this.setLayoutParams(new LinearLayout.LayoutParams((int) buttonWidth,
				(int) buttonHeight));

		this.setOnClickListener(onClick);
		this.setOnTouchListener(this);
	}

	private Bitmap scaleBitmap(Bitmap origin, float newWidth, float newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = newWidth / width;
		float scaleHeight = newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// The matrix stretches the bitmap to exactly the requested size, ignoring its aspect
		// ratio.
		return Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
	}

	private void setPressedState(Boolean pressed) {
		if (this.pressed != pressed) {
			this.pressed = pressed;
			this.postInvalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {

		// The hover bitmap is drawn first so the icon and caption land on top of it.
		if (this.pressed) {

			canvas.drawBitmap(this.pressedIcon, 0, 0, null);
		}

		if (this.selectedFlag) {
			canvas.drawBitmap(this.pressedIcon, 0, 0, null);
		}

		paint.setColor(this.textColor);
		paint.setShadowLayer(0.1f, 0.1f, 0.1f, Color.rgb(200, 200, 200));
		paint.setTextSize(textSize);

		if (this.leftAligned) {
			canvas.drawBitmap(this.normalIcon, strokeWidth + buttonWidth / 2
					- iconSize / 2, topPadding, null);
			// Caption width is estimated as textSize per character to centre it; its baseline
			// works out to buttonHeight - topPadding.
			canvas.drawText(this.text, strokeWidth + buttonWidth / 2 - textSize
					* this.text.length() / 2, topPadding + iconSize + gap
					+ textSize, paint);

			paint.setStrokeWidth(strokeWidth / 2);
			paint.setColor(Color.rgb(25, 156, 140));
			canvas.drawLine(0, 0, 0, buttonHeight, paint);
			paint.setColor(Color.rgb(88, 199, 190));
			canvas.drawLine(strokeWidth / 2, 0, strokeWidth / 2, buttonHeight,
					paint);

		} else {

			canvas.drawText(this.text, buttonWidth / 2 - textSize
					* this.text.length() / 2, topPadding + iconSize + gap
					+ textSize, paint);
			canvas.drawBitmap(this.normalIcon, buttonWidth / 2 - iconSize / 2,
					topPadding, null);

		}
	}// draw()

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressedState(true);
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_OUTSIDE:
			break;
		case MotionEvent.ACTION_UP:
			setPressedState(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressedState(false);
			break;
		default:
			setPressedState(false);
			break;
		}

		// Returning false leaves the event unconsumed, so the View still fires the OnClickListener
		// set in the constructor.
		return false;
	}

	@Override
	public void setSelected(boolean selected) {

		if (selected != this.selectedFlag) {
			this.selectedFlag = selected;
			this.postInvalidate();
		}
	}

}
