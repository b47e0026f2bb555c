/*
 * Draws a tiered electricity-usage bar: a caption, a background bar, a fill that grows over twenty
 * animation steps, and a needle with the usage figure above the fill's end. update stores prices
 * and usage and starts an animation; MeterAnimationThread posts steps to MeterUpdateHandler, which
 * writes level, progressWidth, segment colors and dot slots into this view's package-private
 * fields and calls postInvalidate. Sizes are authored for a 640-pixel-wide design and scaled to
 * the display.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.View;

import com.xj.SGPhone.AYActivicy.R;

import java.text.DecimalFormat;

public class MeterView extends View implements View.OnClickListener {

	/**
	 * Fill length in pixels from the bar's left inset; onDraw draws fill, needle and figure only
	 * when it is positive.
	 */
	int progressWidth;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private String usageText = "2013-11-25至2013-12-8用电量";
	private float rowHeight = 30f;
	private float textSize = 30f;

	private float barHeight = 50.0f;

	/**
	 * Current animation step, 0 before any message and 20 when finished; onDraw shows the full
	 * usage only at 20.
	 */
	int level = 0;
	double usageValue = 188;
	private float smallSize = 18.0f;
	private float labelSize = 24.0f;

	int barColor1 = Color.rgb(0x88, 0x88, 0x88);
	int barColor2 = Color.rgb(0x88, 0x88, 0x88);
	int barColor3 = Color.rgb(0x88, 0x88, 0x88);
	int activeColor = Color.rgb(0x59, 0x97, 0x1C);
	private int inactiveColor = Color.rgb(0x88, 0x88, 0x88);

	private float designWidth = 640.0f;
	private int availableWidth = 0;

	private float leftLabelWidth = 46.0f;
	private float backgroundHeight = 167.0f;
	float edgeMargin = 30;

	Handler meterHandler = new MeterUpdateHandler(this);
	private long lastUpdateTime = 0;
	private MeterAnimationThread animationThread = null;
	/**
	 * Held by MeterAnimationThread for its whole loop, so a newly started thread cannot post steps
	 * until an earlier one has left that loop.
	 */
	final Object lock = new Object();
	private String priceText1 = "0.5224元/度";
	private String priceText2 = "0.1元/度";
	private String priceText3 = "0.3元/度";

	Display display;
	private Bitmap backgroundBitmap;
	private Bitmap barBitmap;
	private Bitmap needleBitmap;
	private Bitmap dotBitmap;
	Bitmap activeDotBitmap;
	Bitmap dotSlot1;
	Bitmap dotSlot2;
	Bitmap dotSlot3;

	public MeterView(Context context, Display display, int width) {
		super(context);
		usageText = "";
		usageValue = 0;
		availableWidth = width;
		this.display = display;

		// Converts design-pixel sizes to the display: on a 1080-pixel-wide display leftLabelWidth
		// becomes 46 / 640 × 1080 = 77.625.
		leftLabelWidth = leftLabelWidth / designWidth * display.getWidth();
		barHeight = barHeight / designWidth * display.getWidth();
		smallSize = smallSize / designWidth * display.getWidth();
		rowHeight = rowHeight / designWidth * display.getWidth();
		labelSize = labelSize / designWidth * display.getWidth();
		backgroundHeight = backgroundHeight / designWidth * display.getWidth();
		textSize = rowHeight;
		edgeMargin = edgeMargin / designWidth * display.getWidth();

		// Total is the width left after the stacked row, bar and label sizes; the scale grows or
		// shrinks those four sizes by that remainder relative to availableWidth, e.g. total 100
		// with availableWidth 400 gives 1.25 and total −100 gives 0.75. edgeMargin, smallSize and
		// labelSize keep only the display scaling.
		float total = availableWidth - rowHeight - rowHeight / 2 - barHeight - barHeight / 2 - barHeight / 2 - 20
				- leftLabelWidth - 20 - backgroundHeight;
		if (total != 0) {
			float scale;
			if (total > 0) {
				scale = 1.0f + total / availableWidth;
			} else {
				total = Math.abs(total);
				scale = 1.0f - total / availableWidth;
			}
			rowHeight = rowHeight * scale;
			barHeight = barHeight * scale;
			leftLabelWidth = leftLabelWidth * scale;
			backgroundHeight = backgroundHeight * scale;
			textSize = rowHeight;
		}

		backgroundBitmap = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.dianliang_bg), display.getWidth() - edgeMargin
						* 2, backgroundHeight);
		barBitmap = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.dianliang_line), 150f / designWidth
						* display.getWidth(), backgroundHeight);
		needleBitmap = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.zhizhen), 31f / designWidth * display.getWidth(),
				34f / designWidth * display.getWidth());
		dotBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dian_1), 24f / designWidth
				* display.getWidth(), 42f / designWidth * display.getWidth());
		activeDotBitmap = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), R.drawable.dian_2), 24f / designWidth * display.getWidth(),
				42f / designWidth * display.getWidth());
		dotSlot1 = dotBitmap;
		dotSlot2 = dotBitmap;
		dotSlot3 = dotBitmap;

	}

	/**
	 * Returns a new bitmap stretched to exactly width × height; each axis has its own factor, so
	 * the aspect ratio is not kept.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		int x = bitmap.getWidth();
		int y = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(width / x, height / y);
		return Bitmap.createBitmap(bitmap, 0, 0, x, y, matrix, true);
	}

	/**
	 * The pattern 0 rounds to a whole number, e.g. 28.2 becomes 28; a formatting failure falls
	 * back to the plain double text.
	 */
	private String formatValue(Double value) {
		String ret;
		try {
			DecimalFormat format = new DecimalFormat("0");
			ret = format.format(value);
		} catch (Exception e) {
			ret = String.valueOf(value);
		}

		return ret;
	}

	/**
	 * Resets all three segments to the inactive color and dot before starting the new thread, so
	 * each replay begins grey.
	 */
	public void restartAnimation() {
		barColor1 = inactiveColor;
		barColor2 = inactiveColor;
		barColor3 = inactiveColor;
		dotSlot1 = dotBitmap;
		dotSlot2 = dotBitmap;
		dotSlot3 = dotBitmap;

		if (animationThread != null) {
			try {
				animationThread.interrupt();
			} catch (Exception e) {
			}
		}

		animationThread = new MeterAnimationThread(this);
		animationThread.start();
	}

	public void update(String electricityValue, String electricityText, String dj1, String dj2, String dj3) {

		priceText1 = dj1;
		priceText2 = dj2;
		priceText3 = dj3;
		if (priceText1 == null || "".equals(priceText1)) {
			priceText1 = "0.5224元/度";
		}
		if (priceText2 == null || "".equals(priceText2)) {
			priceText2 = "0.1元/度";
		}
		if (priceText3 == null || "".equals(priceText3)) {
			priceText3 = "0.3元/度";
		}

		try {
			// A null or unparsable value throws inside valueOf and becomes 0.
			usageValue = Double.valueOf(electricityValue);
		} catch (Exception e) {
			usageValue = 0;
		}
		usageText = electricityText;
		String temp = "抱歉，由于网络等原因!暂未获取到电量电费，详情致电95598";
		if (temp.equals(electricityText)) {
			// That one fixed failure message is drawn at half the row height.
			textSize = rowHeight / 2;
		} else {
			textSize = rowHeight;
		}
		// Updates less than 2 s apart keep the running animation, which draws the new value.
		if (lastUpdateTime + 2000 <= System.currentTimeMillis()) {
			lastUpdateTime = System.currentTimeMillis();
			restartAnimation();
		}

	}

	@Override
	public void onClick(View v) {
		restartAnimation();
	}

	@Override
	public void onDraw(Canvas canvas) {

		/* 上部文字 */
		paint.setColor(Color.rgb(0x0D, 0x0D, 0x0D));
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
		paint.setTextAlign(Paint.Align.CENTER);
		if (textSize == rowHeight) {
			paint.setTextSize(rowHeight);
		} else {
			paint.setTextSize(textSize);
		}

		canvas.drawText(usageText, display.getWidth() / 2f, rowHeight, paint);

		paint.setTextAlign(Paint.Align.LEFT);

		// Top of the bar: the caption row plus half a row, then one bar height and two half bar
		// heights.
		float barY = rowHeight + rowHeight / 2 + barHeight + barHeight / 2 + barHeight / 2;
		canvas.drawBitmap(backgroundBitmap, edgeMargin, barY, null);

		if (progressWidth > 0) {
			// Stretches the fill to progressWidth pixels, keeping its height, and stores the
			// result back in barBitmap.
			barBitmap = scaleBitmap(barBitmap, progressWidth, barBitmap.getHeight());
			canvas.drawBitmap(barBitmap, edgeMargin + (display.getWidth() - edgeMargin * 2) / 60, rowHeight + rowHeight / 2
					+ barHeight + barHeight / 2 + barHeight / 2, null);
			// Centers the needle on the fill's right end; the fill itself begins W/60 in from the
			// left margin.
			canvas.drawBitmap(needleBitmap, edgeMargin + (display.getWidth() - edgeMargin * 2) / 60 - needleBitmap.getWidth()
					/ 2 + progressWidth,
					rowHeight + rowHeight / 2 + barHeight - needleBitmap.getHeight() + barHeight / 2, null);

			paint.setColor(Color.rgb(0x59, 0x99, 0x71));
			paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
			paint.setTextSize(barHeight);
			paint.setTextAlign(Paint.Align.CENTER);
			String s;
			if (level == 20) {
				s = formatValue(usageValue);
				canvas.drawText(s, edgeMargin + (display.getWidth() - edgeMargin * 2) / 60 - needleBitmap.getWidth() / 2
						+ progressWidth,
						rowHeight + rowHeight / 2 + barHeight - needleBitmap.getHeight() - barHeight / 4 + barHeight / 2, paint);
			} else {
				// While animating, the figure counts up in twentieths: usageValue 188 at step 3
				// shows 188 / 20 × 3 = 28.2, formatted as 28.
				s = formatValue(usageValue / 20 * level);
				canvas.drawText(s,
						edgeMargin + (display.getWidth() - edgeMargin * 2) / 60 - needleBitmap.getWidth() / 2 + progressWidth,
						rowHeight + rowHeight / 2 + barHeight - needleBitmap.getHeight() - barHeight / 4 + barHeight / 2, paint);
			}

			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(labelSize);
			// Places the unit after the centered figure, estimating the figure's half-width as a
			// quarter of barHeight per character.
			canvas.drawText(
					"度",
					edgeMargin + (display.getWidth() - edgeMargin * 2) / 60 - needleBitmap.getWidth() / 2 + progressWidth + s.length()
							/ 4.0f * barHeight + labelSize / 4,
					rowHeight + rowHeight / 2 + barHeight - needleBitmap.getHeight() - barHeight / 4 + barHeight / 2, paint);

		}
	}
}
