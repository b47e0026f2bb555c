/*
 * Draws a six-column usage line chart: a title, a background trend image, a name under each
 * column, a dot for each positive value, and connecting lines and value labels revealed by an
 * animation. The constructor scales all sizes from a 640-wide layout to the display, then by one
 * ratio that fits the stack into the given height. updateData lays out the ChartPoint list through
 * layoutData and, at most once per two seconds, starts an AnimationThread. Its steps reach
 * animationStep through AnimationHandler and decide what onDraw shows. onTouch and selectPoint
 * pick a point, and a click then hands that point's name to the item click listener as the view's
 * tag.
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
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;

public class UsageChartView extends View implements View.OnClickListener, View.OnTouchListener {
    private Paint paint;
    private String title;
    /**
     * The same list passed to updateData, with layout fields written into its points; null until
     * the first update, and entries may be null.
     */
    private ArrayList dataPoints;
    private float titleTextSize;
    private float labelTextSize;
    private float valueTextSize;
    private float unitTextSize;
    private float smallTextSize;
    /**
     * Plot height in pixels, from 321 design pixels; it sets the trend image height and the
     * vertical scale of the points.
     */
    private float chartHeight;
    private float referenceWidth;
    private float referenceHeight;
    private float availableHeight;
    /**
     * Fit ratio from the constructor, reused in layoutData for the height of per-point icons.
     */
    private float scale;
    private long lastUpdateTime;
    private AnimationThread animationThread;
    /**
     * Current animation step, 0 to 12, written by AnimationHandler and read by onDraw.
     */
    int animationStep;
    Handler animationHandler;
    /**
     * Held by each AnimationThread for its whole run, which keeps runs from overlapping.
     */
    final Object lock;
    /**
     * pressedIndex is the point hit at the last down event, -1 for none; activeIndex is the point
     * that gets the hover marker and whose name onClick reports.
     */
    private int pressedIndex;
    private int activeIndex;
    private Display display;
    private Bitmap trendBitmap;
    private Bitmap dotBitmap;
    private Bitmap level1Bitmap;
    private Bitmap level2Bitmap;
    private Bitmap level3Bitmap;
    private Bitmap level4Bitmap;
    private Bitmap dotHoverBitmap;
    private View.OnClickListener clickListener;

    public UsageChartView(Context context, Display display, float availableHeight) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.title = "用电曲线图";
        this.titleTextSize = 30.0f;
        this.labelTextSize = 24.0f;
        this.valueTextSize = 24.0f;
        this.unitTextSize = 18.0f;
        this.smallTextSize = 18.0f;
        this.chartHeight = 250.0f;
        this.referenceWidth = 640.0f;
        this.referenceHeight = 1136.0f;
        this.availableHeight = 0.0f;
        this.scale = 1.0f;
        this.lastUpdateTime = 0;
        this.animationThread = null;
        this.animationStep = 0;
        this.animationHandler = new AnimationHandler(this);
        this.lock = new Object();
        this.pressedIndex = -1;
        this.activeIndex = -1;

        this.display = display;
        this.availableHeight = availableHeight;
        // Design sizes become pixels by width / 640; at 640 pixels wide they are unchanged, and
        // the stack summed below is 90 + 321 + 24 + 5 + 24 = 464 pixels.
        this.chartHeight = (321.0f / this.referenceWidth) * ((float) display.getWidth());
        this.titleTextSize = (this.titleTextSize / this.referenceWidth) * ((float) display.getWidth());
        this.labelTextSize = (this.labelTextSize / this.referenceWidth) * ((float) display.getWidth());
        this.valueTextSize = (this.valueTextSize / this.referenceWidth) * ((float) display.getWidth());
        this.unitTextSize = (this.unitTextSize / this.referenceWidth) * ((float) display.getWidth());
        this.smallTextSize = (this.smallTextSize / this.referenceWidth) * ((float) display.getWidth());

        // Stretch or shrink all sizes so the chart fills the available height
        float heightSum = this.titleTextSize * 3.0f + this.chartHeight + this.labelTextSize + 5.0f + this.labelTextSize;
        // A sum above availableHeight is shrunk to fit it: 900 against 800 gives 800/900. Below it,
        // the ratio grows by the relative gap: 600 against 800 gives 1 + 200/800 = 1.25.
        float ratio = 1.0f;
        if (heightSum > this.availableHeight) {
            ratio = this.availableHeight / heightSum;
        } else if (heightSum < this.availableHeight) {
            ratio = 1.0f + ((this.availableHeight - heightSum) / this.availableHeight);
        }
        // The plot height and all text sizes take the ratio; the trend image width stays the
        // screen width minus two margins.
        this.scale = ratio;
        this.chartHeight *= ratio;
        this.titleTextSize *= ratio;
        this.labelTextSize *= ratio;
        this.valueTextSize *= ratio;
        this.unitTextSize *= ratio;
        this.smallTextSize *= ratio;
        // The trend image spans the width minus a 0.0359375-width margin on each side (23 pixels
        // at 640) and exactly the fitted plot height, which onDraw uses to place the column names.
        this.trendBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.zoushitu), ((float) display.getWidth()) - 0.0359375f * display.getWidth() * 2.0f, this.chartHeight);
        // The dot is 0.01875 of the width (12 pixels at 640) times the ratio; its half-width
        // offsets every point and line.
        this.dotBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dian), display.getWidth() * 0.01875f * ratio, display.getWidth() * 0.01875f * ratio);
        // Tier badge size is 53 by 36 pixels at 640 before the ratio; the first tier badge also
        // sizes the touch hit boxes.
        float width = display.getWidth() * 0.0828125f;
        float height = display.getWidth() * 0.05625f;
        this.level1Bitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dang1), width * ratio,  height * ratio);
        this.level2Bitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dang2), width * ratio,height * ratio);
        this.level3Bitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dang3), width * ratio, height * ratio);
        // Left at its decoded size; layoutData stretches it per point to fit that point's label
        // length.
        this.level4Bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dang4);
        // The hover marker is twice the dot size and is centered on the active point's dot.
        this.dotHoverBitmap = scaleBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dian_hover), 0.0375f * display.getWidth() * ratio, ratio * (0.0375f * display.getWidth()));
        setBackgroundColor(Color.rgb(236, 236, 236));
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    /**
     * Stretches bitmap to exactly width by height pixels, each axis on its own, with filtering.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(width / ((float) srcWidth), height / ((float) srcHeight));
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * Makes the pressed point active when the touch lies in its box: level1 badge width + 10
     * pixels to each side, from the top of the value-and-badge stack above the point down to
     * unitTextSize + 20 below it. Points without a positive value are never selected.
     */
    private void selectPoint(MotionEvent motionEvent) {
        if (this.pressedIndex >= 0) {
            ChartPoint chartPoint =(ChartPoint) this.dataPoints.get(this.pressedIndex);
            if (chartPoint != null && chartPoint.value > 0.0f && motionEvent.getX() >= chartPoint.leftMargin - (((float) this.level1Bitmap.getWidth()) + 10.0f) && motionEvent.getX() <= chartPoint.leftMargin + (((float) this.level1Bitmap.getWidth()) + 10.0f) && motionEvent.getY() >= chartPoint.topMargin - (this.valueTextSize + this.unitTextSize + ((float) this.level1Bitmap.getHeight()) + ((float) this.dotBitmap.getHeight()) + 10.0f) && motionEvent.getY() <= chartPoint.topMargin + (this.unitTextSize + 20.0f)) {
                Log.i("TGA", this.activeIndex + "//" + this.pressedIndex);
                this.activeIndex = this.pressedIndex;
                postInvalidate();
            }
        }
    }

    /**
     * Prepares the points for drawing in three passes. The first checks whether any point carries
     * a tier flag. The second assigns tier icons and labels while finding the maximum value and
     * the last positive point. The third computes screen positions and line start points. Null
     * entries are skipped in every pass.
     */
    private void layoutData(ArrayList arrayList) {
        boolean hasFlaggedPoint = false;
        int index = 0;
        // Stops at the first point with either tier flag.
        while (index < arrayList.size()) {
            ChartPoint chartPoint =(ChartPoint) arrayList.get(index);
            if (chartPoint == null || (!chartPoint.secondTier && !chartPoint.thirdTier)) {
                index++;
            } else {
                hasFlaggedPoint = true;
                break;
            }
        }
        // Pick the tier icon and label, from the flags if any point has one, else from the value
        float maxValue = 0.0f;
        for (index = 0; index < arrayList.size(); index++) {
            ChartPoint chartPoint =(ChartPoint) arrayList.get(index);
            if (chartPoint != null) {
                if (chartPoint.value > 0.0f) {
                    // activeIndex ends as the last point with a positive value, so the latest
                    // reading starts selected.
                    this.activeIndex = index;
                }
                if (!hasFlaggedPoint) {
                    // Value thresholds: 180 gives the first tier, 200 the second, and 280 or more
                    // the third.
                    if (chartPoint.value <= 180.0f) {
                        chartPoint.icon = this.level1Bitmap;
                        chartPoint.label = "一档";
                    } else if (chartPoint.value > 180.0f && chartPoint.value < 280.0f) {
                        chartPoint.icon = this.level2Bitmap;
                        chartPoint.label = "二档";
                    } else {
                        chartPoint.icon = this.level3Bitmap;
                        chartPoint.label = "三档";
                    }
                } else {
                    if (chartPoint.secondTier) {
                        chartPoint.icon = this.level2Bitmap;
                        chartPoint.label = "二档";
                    }
                    // Checked after secondTier, so a point with both flags ends as the third
                    // tier.
                    if (chartPoint.thirdTier) {
                        chartPoint.icon = this.level3Bitmap;
                        chartPoint.label = "三档";
                    }
                    // A point with neither flag falls back to the first tier even when other
                    // points are flagged.
                    if (!(chartPoint.thirdTier || chartPoint.secondTier)) {
                        chartPoint.icon = this.level1Bitmap;
                        chartPoint.label = "一档";
                    }
                }
                if (chartPoint.value > maxValue) {
                    maxValue = chartPoint.value;
                }
            }
        }
        // Adds one sixth of headroom above the maximum: a maximum of 300 gives range 350, so the
        // highest point rises 300/350, about 86%, of the usable plot height.
        float range = maxValue + (maxValue / 6.0f);
        int position = 0;
        while (position < arrayList.size()) {
            ChartPoint chartPoint =(ChartPoint) arrayList.get(position);
            if (chartPoint == null) {
                position++;
                continue;
            }
            // y grows downward: value 0 sits at the plot bottom and higher values rise. At width
            // 640, ratio 1 and a 12-pixel dot, topMargin = 321 + 90 - 1 - 6 - value / range * 281,
            // so 0 gives 404 and 300 of 350 gives about 163.
            chartPoint.topMargin = this.chartHeight + this.titleTextSize * 3.0f - 0.0015625f * this.display.getWidth() - ((float) (this.dotBitmap.getWidth() / 2)) - chartPoint.value / range * (this.chartHeight - 0.0625f * this.display.getWidth());
            // Columns are 0.1546875 of the width apart: at 640 pixels a 12-pixel dot's left edge
            // is 82 + 99 * position. Null entries still take their column slot.
            chartPoint.leftMargin = 0.1375f * this.display.getWidth() - ((float) (this.dotBitmap.getWidth() / 2)) + 0.1546875f * this.display.getWidth() * position;
            if (position > 0) {
                // Link to the nearest earlier point that has a value
                for (int previous = position - 1; previous >= 0; previous--) {
                    // Earlier points without a positive value are passed over, so a line bridges
                    // gaps back to the last positive point.
                    ChartPoint previousPoint = (ChartPoint)arrayList.get(previous);
                    if (previousPoint != null && previousPoint.value > 0.0f) {
                        // Only with a linked earlier point does monthsAgo above 1 relabel this
                        // point, e.g. 3 gives a three-character label. The point then gets the
                        // fourth image stretched to unitTextSize * (1 + label length) wide.
                        if (chartPoint.monthsAgo > 1) {
                            chartPoint.label = "近" + chartPoint.monthsAgo + "月";
                            chartPoint.icon = scaleBitmap(this.level4Bitmap, this.unitTextSize + (this.unitTextSize * ((float) chartPoint.label.length())), 0.05625f * this.display.getWidth() * this.scale);
                        }
                        // The line starts at the earlier point's top-left; onDraw offsets both
                        // ends by half a dot to join dot centers.
                        chartPoint.lineStartX = previousPoint.leftMargin;
                        chartPoint.lineStartY = previousPoint.topMargin;
                        break;
                    }
                }
            }
            position++;
        }
        // The passed list is kept as is, its points now carrying the fields set above.
        this.dataPoints = arrayList;
    }

    /**
     * Restarts the reveal from step 0. The new thread waits on lock until a running one has sent
     * all its steps, since an interrupt only shortens one of its sleeps.
     */
    public void startAnimation() {
        this.animationStep = 0;
        if (this.animationThread != null) {
            try {
                this.animationThread.interrupt();
            } catch (Exception e) {
            }
        }
        this.animationThread = new AnimationThread(this);
        this.animationThread.start();
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * A call within 2000 ms of the last accepted one keeps the running animation, which draws the
     * new data.
     */
    public void updateData(ArrayList chartPoints) {
        layoutData(chartPoints);
        // A call 1500 ms after the last accepted one only lays out again; one at 2000 ms or later
        // resets the clock and restarts the animation as startAnimation does.
        if (this.lastUpdateTime + 2000 <= System.currentTimeMillis()) {
            this.lastUpdateTime = System.currentTimeMillis();
            this.animationStep = 0;
            if (this.animationThread != null) {
                try {
                    this.animationThread.interrupt();
                } catch (Exception e) {
                }
            }
            this.animationThread = new AnimationThread(this);
            this.animationThread.start();
        }
    }

    @Override
    public void onClick(View view) {
        // A click with no active point, or with no listener set, is ignored.
        if (this.activeIndex >= 0 && this.clickListener != null) {
            // The active point's name travels as the view's tag, the only data the listener
            // receives.
            view.setTag(((ChartPoint) this.dataPoints.get(this.activeIndex)).name);
            this.clickListener.onClick(view);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The trend image starts three title sizes from the top; the title baseline sits at two
        // title sizes.
        canvas.drawBitmap(this.trendBitmap, 0.0359375f * this.display.getWidth(), this.titleTextSize * 3.0f, null);
        this.paint.setColor(Color.rgb(13, 13, 13));
        this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
        this.paint.setTextSize(this.titleTextSize);
        canvas.drawText(this.title, 0.0359375f * this.display.getWidth(), (this.titleTextSize * 2.0f) , this.paint);
        this.paint.setColor(Color.rgb(102, 102, 102));
        this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        this.paint.setTextSize(this.labelTextSize);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // Columns are read for indices 0 to 5, so a non-empty list must hold at least six entries.
        if (this.dataPoints != null && this.dataPoints.size() > 0) {
            int i = 0;
            while(i < 6){
                ChartPoint chartPoint = (ChartPoint) this.dataPoints.get(i);
                if (chartPoint == null || chartPoint.value <= 0.0f) {
                    if (chartPoint != null) {
                        this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                        this.paint.setTextSize(this.labelTextSize);
                        this.paint.setColor(Color.rgb(102, 102, 102));
                        // Names are centered under each column at 0.1390625 of the width plus one
                        // column step per index, one label size plus 5 pixels below the trend
                        // image.
                        canvas.drawText(chartPoint.name, 0.1390625f * this.display.getWidth() + 0.1546875f * this.display.getWidth() * i, this.titleTextSize * 3.0f + ((float) this.trendBitmap.getHeight()) + this.labelTextSize + 5.0f, this.paint);
                    }
                } else {
                    this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                    this.paint.setTextSize(this.labelTextSize);
                    this.paint.setColor(Color.rgb(102, 102, 102));
                    canvas.drawText(chartPoint.name, 0.1390625f * this.display.getWidth() + 0.1546875f * this.display.getWidth() * i, this.titleTextSize * 3.0f + ((float) this.trendBitmap.getHeight()) + this.labelTextSize + 5.0f, this.paint);
                    // Only points with a positive value get a dot.
                    canvas.drawBitmap(this.dotBitmap, chartPoint.leftMargin, chartPoint.topMargin, null);
                }
                i++;
            }
            this.paint.setTextAlign(Paint.Align.LEFT);
            // Lines appear one per animation step, at most six
            int lineCount = this.animationStep;
            if (this.animationStep >= 6) {
                lineCount = 6;
            }
            // Step n draws the lines into points 1 to n - 1: step 3 draws the lines ending at
            // points 1 and 2, and from step 6 on all five are drawn.
            for (i = 1; i < lineCount; i++) {
                ChartPoint chartPoint = (ChartPoint) this.dataPoints.get(i);
                // A line needs a positive value and positive start coordinates, which layoutData
                // sets only when an earlier positive point exists.
                if (chartPoint != null && !(chartPoint.value <= 0.0f) && i > 0 && chartPoint.lineStartX > 0.0f && chartPoint.lineStartY > 0.0f) {
                    this.paint.setColor(Color.rgb(30, 218, 8));
                    this.paint.setStrokeWidth(0.0015625f * this.display.getWidth());
                    canvas.drawLine(chartPoint.lineStartX + ((float) (this.dotBitmap.getWidth() / 2)), (((float) (this.dotBitmap.getWidth() / 2)) + chartPoint.lineStartY) , chartPoint.leftMargin + ((float) (this.dotBitmap.getWidth() / 2)), chartPoint.topMargin + ((float) (this.dotBitmap.getWidth() / 2)), this.paint);
                }
            }
            // Steps 7 to 12 reveal value labels for points 0 to animationStep - 7, so step 12, the
            // last one sent, shows points 0 to 5.
            if (this.animationStep >= 6) {
                for (i = 0; i < this.animationStep - 6; i++) {
                    ChartPoint chartPoint = (ChartPoint) this.dataPoints.get(i);
                    if (!(chartPoint == null || chartPoint.value <= 0.0f)) {
                        this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                        this.paint.setTextSize(this.labelTextSize);
                        this.paint.setColor(Color.rgb(102, 102, 102));
                        this.paint.setTextSize(this.valueTextSize);
                        // The value string is shifted left by a quarter of its estimated width
                        // plus half a unit size, with its baseline half a dot above the dot's top.
                        canvas.drawText(chartPoint.valueText, (chartPoint.leftMargin - ((this.valueTextSize * ((float) chartPoint.valueText.length())) / 4.0f)) - (this.unitTextSize / 2.0f), chartPoint.topMargin - ((float) (this.dotBitmap.getHeight() / 2)), this.paint);
                        this.paint.setTextSize(this.unitTextSize);
                        // The unit follows right of the value, offset by the same width estimate
                        // plus two pixels per character.
                        canvas.drawText("度", chartPoint.leftMargin + this.valueTextSize * chartPoint.valueText.length() / 4.0f + chartPoint.valueText.length() * 2 - this.unitTextSize / 2.0f, chartPoint.topMargin - ((float) (this.dotBitmap.getHeight() / 2)), this.paint);
                        // The hover marker appears only once the active point's label has been
                        // revealed.
                        if (this.activeIndex == i) {
                            canvas.drawBitmap(this.dotHoverBitmap, (chartPoint.leftMargin - ((float) (this.dotHoverBitmap.getWidth() / 2))) + ((float) (this.dotBitmap.getHeight() / 2)), (chartPoint.topMargin - ((float) (this.dotHoverBitmap.getHeight() / 2))) + ((float) (this.dotBitmap.getHeight() / 2)), null);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Before any data the touch is neither consumed nor tracked.
        if (this.dataPoints == null) {
            return false;
        }
        // Returning false lets the click listener still fire.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each down starts fresh; the first point in index order whose box holds the touch
                // wins.
                this.pressedIndex = -1;
                int i = 0;
                while (i < this.dataPoints.size()) {
                    ChartPoint chartPoint = (ChartPoint) this.dataPoints.get(i);
                    // The same box as selectPoint's, but with its bottom edge only 20 pixels below
                    // the point, so any hit here also passes selectPoint's test and becomes
                    // active.
                    if (chartPoint != null && chartPoint.value > 0.0f && motionEvent.getX() >= chartPoint.leftMargin - (((float) this.level1Bitmap.getWidth()) + 10.0f) && motionEvent.getX() <= chartPoint.leftMargin + (((float) this.level1Bitmap.getWidth()) + 10.0f) && motionEvent.getY() >= chartPoint.topMargin - ((((this.valueTextSize + this.unitTextSize) + ((float) this.level1Bitmap.getHeight())) + ((float) this.dotBitmap.getHeight())) + 10.0f) && motionEvent.getY() <= chartPoint.topMargin + 20.0f) {
                        this.pressedIndex = i;
                        selectPoint(motionEvent);
                        break;
                    }
                    i++;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pressedIndex > -1) {
                    // After a successful down, activeIndex equals pressedIndex, so this reads the
                    // pressed point.
                    ChartPoint chartPoint = (ChartPoint) this.dataPoints.get(this.activeIndex);
                    // Moving more than the badge width plus 40 pixels away on either axis drops
                    // the press; activeIndex and its marker stay.
                    if (Math.abs(chartPoint.leftMargin - motionEvent.getX()) > ((float) this.level1Bitmap.getWidth()) + 40.0f || Math.abs(chartPoint.topMargin - motionEvent.getY()) > ((float) this.level1Bitmap.getWidth()) + 40.0f) {
                        this.pressedIndex = -1;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
