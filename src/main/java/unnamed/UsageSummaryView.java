/*
 * Draws a usage summary in two columns split by a vertical line. The left column holds a label, a
 * large usage figure with its unit, a comparison sentence with a percentage, and an energy-index
 * label followed by activeCount leaf icons. The right column holds an economy-index label, a grade
 * text, and three stacked icons with a grade level and score unit below. The constructor scales
 * every size from a 640-pixel design to the display, then by a factor that fits the stacked rows
 * into viewWidth. setData replaces the shown strings and count and requests a redraw.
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
import android.os.Handler;
import android.view.Display;
import android.view.View;

public class UsageSummaryView extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Used as the vertical extent: the rows are fitted to it, and the separator line runs down to
	 * it less topMargin.
	 */
	private float viewWidth = 0;

	private float topMargin = 33.0f;
	private float rowGap = 33.0f;
	private float leftMargin = 24.0f;

	private float designWidth = 640.0f;

	private String valueLabel = "2013年9月用电量";
	String value = "351";
	private String unitSuffix = "度";

	private String compareLabel = "当月你比";
	private String percentText = "80%";
	private String savingLabel = "的用户节约用电";

	private String energyIndexLabel = "节能指数";
	private String economyIndexLabel = "用电经济指数";

	private String gradeText = "优";
	private String gradeLevel = "1";
	private String scoreUnit = "分";

	private float valueTextSize = 30f;
	private float numberTextSize = 60f;
	private float labelTextSize = 24f;
	private float smallTextSize = 18f;
	private float unitTextSize = 30f;
	private float indexTextSize = 24f;
	private float bottomTextSize = 24f;
	private float gradeTextSize = 40f;
	private float spareSize = 40f;
	private float scoreTextSize = 18f;

	private int blackColor = Color.rgb(0, 0, 0);
	private int greenColor = Color.rgb(39, 184, 22);
	private int grayColor = Color.rgb(136, 136, 136);
	private int orangeColor = Color.rgb(255, 102, 0);

	private float separatorX = 364.0f;
	private float remainingSpace = 0.0f;

	private float bulbWidth = 27.0f;
	private float bulbHeight = 29.0f;
	private float gapSize = 20.0f;
	private float rowSpacing = 10f;
	private float iconSize = 150f;
	private Bitmap leafBitmap;
	private Bitmap iconBitmap1;
	private Bitmap iconBitmap2;
	private Bitmap iconBitmap3;
	/**
	 * Number of leaf icons drawn after the energy-index label; zero or less draws none.
	 */
	private int activeCount = 0;

	/* 用value做动画演示 */
	String[] valueSamples = { "8", "88", "828", "8234", "12348", "8.9", "88.8", "888.5", "8234.6", "82345.7", "1.88",
			"11.99", "123.88", "1234.22", "12345.88" };
	/**
	 * Index into valueSamples of the next value ValueCycleHandler will show.
	 */
	int sampleIndex = 0;
	private Display display;
	/**
	 * Nothing here sends the handler a message, so value only cycles through valueSamples if
	 * something else posts to it.
	 */
	private Handler updateHandler = new ValueCycleHandler(this);
	final Object lock = new Object();

	public UsageSummaryView(Context context, float viewWidth) {
		super(context);

		this.viewWidth = viewWidth;
		valueLabel = " ";
		value = " ";
		percentText = " ";
		gradeText = " ";
		gradeLevel = " ";

		// The context must be an Activity, or the cast throws; the default display's width drives
		// all scaling.
		display = ((Activity) context).getWindowManager().getDefaultDisplay();

		// Converts design sizes to display pixels, e.g. topMargin 33 on a 1080-pixel display
		// becomes 33 / 640 × 1080 = 55.6875.
		topMargin = topMargin / designWidth * display.getWidth();
		rowGap = rowGap / designWidth * display.getWidth();
		leftMargin = leftMargin / designWidth * display.getWidth();
		valueTextSize = valueTextSize / designWidth * display.getWidth();
		numberTextSize = numberTextSize / designWidth * display.getWidth();
		labelTextSize = labelTextSize / designWidth * display.getWidth();
		smallTextSize = smallTextSize / designWidth * display.getWidth();
		unitTextSize = unitTextSize / designWidth * display.getWidth();
		indexTextSize = indexTextSize / designWidth * display.getWidth();
		bottomTextSize = bottomTextSize / designWidth * display.getWidth();
		gradeTextSize = gradeTextSize / designWidth * display.getWidth();
		spareSize = spareSize / designWidth * display.getWidth();
		scoreTextSize = scoreTextSize / designWidth * display.getWidth();
		bulbWidth = bulbWidth / designWidth * display.getWidth();
		bulbHeight = bulbHeight / designWidth * display.getWidth();
		gapSize = gapSize / designWidth * display.getWidth();
		rowSpacing = rowSpacing / designWidth * display.getWidth();
		iconSize = iconSize / designWidth * display.getWidth();

		// Height of the left column's stack: both margins, the three text rows, two gaps, the row
		// spacing and the bottom row.
		float totalHeight = topMargin * 2 + valueTextSize + numberTextSize + unitTextSize + gapSize * 2 + rowSpacing
				+ bottomTextSize;

		float scale;
		// A taller stack is shrunk to fit: totalHeight 300 with viewWidth 250 gives 250/300. A
		// shorter one grows by the relative gap: totalHeight 200 gives 1 + 50/250 = 1.2.
		if (totalHeight > viewWidth) {
			scale = viewWidth / totalHeight;
		} else {
			scale = 1.0f + ((viewWidth - totalHeight) / viewWidth);
		}

		topMargin = topMargin * scale;
		rowGap = rowGap * scale;
		leftMargin = leftMargin * scale;
		valueTextSize = valueTextSize * scale;
		numberTextSize = numberTextSize * scale;
		labelTextSize = labelTextSize * scale;
		smallTextSize = smallTextSize * scale;
		unitTextSize = unitTextSize * scale;
		indexTextSize = indexTextSize * scale;
		bottomTextSize = bottomTextSize * scale;
		gradeTextSize = gradeTextSize * scale;
		spareSize = spareSize * scale;
		scoreTextSize = scoreTextSize * scale;
		bulbWidth = bulbWidth * scale;
		bulbHeight = bulbHeight * scale;
		gapSize = gapSize * scale;
		rowSpacing = rowSpacing * scale;
		iconSize = iconSize * scale;

		// The leaf uses the scaled bulb dimensions; the three icons are squares of iconSize.
		leafBitmap = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), com.xj.SGPhone.AYActivicy.R.drawable.yezi),
				bulbWidth, bulbHeight);

		iconBitmap1 = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), com.xj.SGPhone.AYActivicy.R.drawable.zp_1),
				iconSize, iconSize);
		iconBitmap2 = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), com.xj.SGPhone.AYActivicy.R.drawable.zp_2),
				iconSize, iconSize);
		iconBitmap3 = scaleBitmap(
				BitmapFactory.decodeResource(context.getResources(), com.xj.SGPhone.AYActivicy.R.drawable.zp_3),
				iconSize, iconSize);

		// separatorX gets only the display scaling, not the fit factor; remainingSpace is the
		// width to the right of the one-pixel line.
		separatorX = separatorX / designWidth * display.getWidth();
		remainingSpace = display.getWidth() - separatorX - 1;

	}

	private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		int x = bitmap.getWidth();
		int y = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(width / x, height / y);
		return Bitmap.createBitmap(bitmap, 0, 0, x, y, matrix, true);
	}

	/**
	 * value and gradeLevel must not be null, since draw calls length() on them; postInvalidate
	 * lets this be called off the UI thread.
	 */
	public void setData(String valueLabel, String value, String percent, String gradeText, String gradeLevel,
			int activeCount) {
		this.valueLabel = valueLabel;
		this.value = value;
		this.percentText = percent;
		this.gradeText = gradeText;
		this.gradeLevel = gradeLevel;
		this.activeCount = activeCount;

		this.postInvalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		float centerY;

		/* 画分隔符 */
		paint.setStrokeWidth(1f);
		paint.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
		canvas.drawLine(separatorX, topMargin, separatorX, viewWidth - topMargin, paint);

		/* 标签 */
		paint.setColor(blackColor);
		paint.setShadowLayer(0.1f, 0.1f, 0.1f, Color.rgb(200, 200, 200));
		paint.setTextSize(valueTextSize);
		// Baselines are running sums of the row sizes above, so changing one size shifts every row
		// below it.
		centerY = topMargin + valueTextSize;
		canvas.drawText(valueLabel, leftMargin, centerY, paint);

		/* 数值 */
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(greenColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(numberTextSize);
		centerY = topMargin + valueTextSize + numberTextSize + gapSize;
		int valueLen = value.length();
		// The figure is centered labelTextSize to the left of the left column's middle, leaving
		// room for the unit.
		canvas.drawText(value, separatorX / 2 - labelTextSize, centerY, paint);

		/* 单位 */
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(labelTextSize);
		// The unit starts past the figure's estimated right edge, at a quarter of numberTextSize
		// per character from center. It adds a gap of numberTextSize / 8 when value has a '.'
		// after its first character and / 4 otherwise. For "351" with numberTextSize 60 this gives
		// separatorX / 2 + 45 − labelTextSize + 15.
		float unitStartX = separatorX / 2 + valueLen * 1f * numberTextSize / 4 - labelTextSize
				+ (value.indexOf(".") > 0 ? numberTextSize / 8 : numberTextSize / 4);
		canvas.drawText(unitSuffix, unitStartX, centerY, paint);

		/* 比较 */
		paint.setColor(grayColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(smallTextSize);
		centerY = topMargin + valueTextSize + numberTextSize + unitTextSize + gapSize * 2;
		canvas.drawText(compareLabel, leftMargin, centerY, paint);

		paint.setColor(orangeColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(unitTextSize);
		// Skips the four-character compare label at smallTextSize per character, plus 6 pixels.
		float offsetX = leftMargin + smallTextSize * 4 + 6;
		canvas.drawText(percentText, offsetX, centerY, paint);

		paint.setColor(grayColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(smallTextSize);
		// The saving label starts after a fixed allowance for the percentage text that does not
		// depend on percentText's length.
		offsetX = leftMargin + smallTextSize * 4 + 6 + unitTextSize / 2 * 6.5f / 4 + unitTextSize + 6;
		canvas.drawText(savingLabel, offsetX, centerY, paint);

		/* 指数 */
		paint.setColor(grayColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(bottomTextSize);
		centerY = topMargin + valueTextSize + numberTextSize + unitTextSize + gapSize * 2 + rowSpacing + bottomTextSize;
		canvas.drawText(energyIndexLabel, leftMargin, centerY, paint);

		/* 指数图标 */

		for (int i = 0; i < activeCount; i++) {
			// Leaves step right by their width plus 3 pixels; the first starts at leftMargin + 4 ×
			// bottomTextSize + leafWidth / 2, past the four-character label.
			float iconX = leftMargin + bottomTextSize * 4 + leafBitmap.getWidth() / 2f + 3 * i + leafBitmap.getWidth()
					* i;
			// The leaf top sits rowSpacing below the comparison baseline, shifted by half of leaf
			// height minus bottomTextSize.
			float iconY = topMargin + valueTextSize + numberTextSize + gapSize * 2 + rowSpacing + unitTextSize
					+ (leafBitmap.getHeight() - bottomTextSize) / 2;
			canvas.drawBitmap(leafBitmap, iconX, iconY, null);
		}

		/* 经济指数标签 */
		paint.setColor(grayColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(indexTextSize);
		// Ends the six-character label about where the grade begins, allowing indexTextSize per
		// character plus two 10-pixel gaps.
		canvas.drawText(economyIndexLabel,
				display.getWidth() - leftMargin - 10 - gradeTextSize - 10 - indexTextSize * 6, topMargin + valueTextSize,
				paint);

		/* 等级 */
		paint.setColor(greenColor);
		paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(255, 255, 255));
		paint.setTextSize(gradeTextSize);
		// The baseline is topMargin plus the mean of indexTextSize and gradeTextSize.
		canvas.drawText(gradeText, display.getWidth() - leftMargin - 10 - gradeTextSize, topMargin + indexTextSize
				+ (gradeTextSize - indexTextSize) / 2, paint);

		/* 图标 */

		float iconCenterX = separatorX + 1 + remainingSpace / 2;
		float iconX = iconCenterX - iconSize / 2;
		float iconY = topMargin + gradeTextSize + rowSpacing;
		// The three icons share one position and draw in order 3, 2, 1, so iconBitmap1 lands on
		// top.
		canvas.drawBitmap(iconBitmap3, iconX, iconY, null);
		canvas.drawBitmap(iconBitmap2, iconX, iconY, null);
		canvas.drawBitmap(iconBitmap1, iconX, iconY, null);

		iconY = topMargin + gradeTextSize + rowSpacing + iconSize / 2 + gradeTextSize / 4;
		// gradeLevel is still drawn with the grade block's green color and gradeTextSize,
		// left-aligned. Its start moves left by (length + 1) / 2 × gradeTextSize / 2, so "85"
		// starts 0.75 × gradeTextSize left of the icon center.
		int gradeLen = gradeLevel.length() + 1;
		iconCenterX = iconCenterX - gradeLen / 2f * gradeTextSize / 2;
		canvas.drawText(gradeLevel, iconCenterX, iconY, paint);

		paint.setTextSize(scoreTextSize);
		iconCenterX = separatorX + 1 + remainingSpace / 2;
		// The score unit starts right of center by length / 2 × gradeTextSize / 2, e.g. 0.5 ×
		// gradeTextSize for "85".
		iconCenterX = iconCenterX + gradeLevel.length() / 2f * gradeTextSize / 2;
		canvas.drawText(scoreUnit, iconCenterX, iconY, paint);
	}
}
