/*
 * Draws a wheel of nine icon-and-label entries, with only the left half shown, around a central
 * block of text: an amount, a label and a deadline line. The constructor sizes everything once
 * through updateLayout. It scales design values from a 640-wide layout to the display width,
 * builds the MenuItem entries and places them on the circle. dispatchTouchEvent records the
 * pressed entry on down and rotates every entry's angle on vertical drags via spinWheel and
 * updateItemPositions. On release it reports the pressed entry to the MenuActionListener if the
 * finger is still over it. setInfo replaces the central text and requests a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.R;

public class CircleMenuView extends View {
    private MenuActionListener listener;
    private Bitmap backgroundBitmap;
    private Paint paint;
    protected static int noSelection;
    private float centerX;
    private float centerY;
    private float radius;
    private MenuItem[] items;
    /**
     * Shared by all instances; 9 matches the lengths of labels and iconIds, which createItems
     * indexes by position.
     */
    private static int itemCount = 9;
    /**
     * Degrees between neighbouring entries, 360 / 9 = 40, set in createItems.
     */
    private int angleStep;
    /**
     * Width in pixels of the first scaled icon; hit boxes and the label offset use it, and it
     * stays 0 until createItems runs.
     */
    private int itemSize;
    /**
     * Entry found under the finger at a down event; starts at 0.
     */
    private int pressedIndex;
    private String amountText;
    private String balanceLabel;
    private String deadlineText;
    private float amountTextSize;
    private float balanceLabelTextSize;
    private float deadlineTextSize;
    private float itemTextSize;
    private float iconWidth;
    private float iconHeight;
    /**
     * Reference layout size; sizes given for a 640-pixel-wide screen are scaled by display width /
     * designWidth.
     */
    private float designWidth;
    private float designHeight;
    /**
     * Height the layout was last built for; updateLayout does nothing when asked for the same
     * height again.
     */
    private float lastLayoutHeight;
    float scale;
    PointF point1;
    PointF point2;
    int index;
    /**
     * touchStartY is the y of the current down event; lastTouchY is the y at the last applied
     * rotation, which spinWheel uses to ignore small moves.
     */
    private float touchStartY;
    private float lastTouchY;
    private float dragOffset;
    private Display display;
    /**
     * Labels and icons are paired by index; createItems gives entry position i the label and icon
     * at i.
     */
    private String[] labels=new String[]{"当前电量","掌上购电","用户绑定","关于我们","节能常识","掌上购电","用户绑定","服务指南","信息订阅"};
    private Integer[] iconIds=new Integer[]{R.drawable.menu3,R.drawable.menu2,R.drawable.menu1,R.drawable.guanyuwomen,R.drawable.dianfeichongzhi,R.drawable.menu2,R.drawable.menu1,R.drawable.menu5,R.drawable.menu4};
    private Context context;
    static {
        noSelection = -1;
    }

    /**
     * Text sizes, icon size and design dimensions are set in 640-wide design units first, because
     * updateLayout, called last, reads and converts them to pixels.
     */
    public CircleMenuView(Context context, Display display, float viewHeight) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        this.centerX = 0.0f;
        this.centerY = 0.0f;
        this.radius = 0.0f;
        this.itemSize = 0;
        this.amountText = "￥56.75";
        this.balanceLabel = "电费余额";
        this.deadlineText = "截止到12月23日";
        this.amountTextSize = 40.0f;
        this.balanceLabelTextSize = 34.0f;
        this.deadlineTextSize = 24.0f;
        this.itemTextSize = 24.0f;
        this.iconWidth = 108.0f;
        this.iconHeight = 108.0f;
        this.designWidth = 640.0f;
        this.designHeight = 1136.0f;
        this.lastLayoutHeight = 0.0f;
        this.scale = 1.0f;
        this.point1 = new PointF();
        this.point2 = new PointF();
        this.index = 0;
        this.touchStartY = 0.0f;
        this.lastTouchY = 0.0f;
        this.dragOffset = 0.0f;
        // The three text lines start as a single space each until setInfo supplies values.
        this.balanceLabel = " ";
        this.amountText = " ";
        this.deadlineText = " ";
        this.display = display;
        this.context=context;
        updateLayout(viewHeight);
    }

    /**
     * Returns a filtered copy of bitmap stretched to exactly width by height pixels, scaling each
     * axis on its own, so the aspect ratio is not kept.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(width / ((float) srcWidth), height / ((float) srcHeight));
        return Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * Turns each entry's angle in degrees into a point on the circle; with screen y pointing down,
     * 180 lies straight left of the center, 90 straight below and 270 straight above.
     */
    private void updateItemPositions() {
        for (int i = 0; i < this.itemCount; i++) {
            MenuItem menuItem = this.items[i];
            menuItem.x = this.centerX + (float) (this.radius * Math.cos(menuItem.angle * Math.PI / 180.0d));
            menuItem.y = this.centerY + (float) (this.radius * Math.sin(menuItem.angle * Math.PI / 180.0d));
        }
    }

    /**
     * Rebuilds sizes, radius, center, entries and background only when viewHeight differs from the
     * height of the last build.
     */
    private void updateLayout(float viewHeight) {
        if (this.lastLayoutHeight != viewHeight) {
            this.lastLayoutHeight = viewHeight;
            setBackgroundColor(Color.rgb(242, 242, 242));
			// Each design size is multiplied by displayWidth / 640: on a 1080-pixel display the
			// item text size of 24 becomes 40.5 and the 108 icon becomes 182.25 pixels.
			this.amountTextSize = (this.amountTextSize / this.designWidth) * ((float) this.display.getWidth());
			this.balanceLabelTextSize = (this.balanceLabelTextSize / this.designWidth) * ((float) this.display.getWidth());
			this.deadlineTextSize = (this.deadlineTextSize / this.designWidth) * ((float) this.display.getWidth());
			this.itemTextSize = (this.itemTextSize / this.designWidth) * ((float) this.display.getWidth());
			this.iconWidth = (this.iconWidth / this.designWidth) * ((float) this.display.getWidth());
			this.iconHeight = (this.iconHeight / this.designWidth) * ((float) this.display.getWidth());
			// The radius is half the screen width, minus a scaled 100-pixel margin, plus half an
			// icon: on 1080 pixels, 540 - 168.75 + 91.125 = 462.375.
			this.radius = (float) (this.display.getWidth() / 2)
					- (100.0f / this.designWidth * (float) this.display.getWidth())
					+ (this.iconWidth / 2.0f);
			// Keep the wheel inside the view height
			if (radius + iconWidth / 2.0f > viewHeight / 2.0f - iconWidth / 2.0f) {
				// With viewHeight 1000 and that icon, 462.375 + 91.125 exceeds 500 - 91.125, so
				// the radius drops to 500 - 91.125 - 10 = 398.875.
				radius = viewHeight / 2.0f - iconWidth / 2.0f - 10.0f;
			}
			// The center lies radius * 114 / 323 in from the right edge, so most of the circle
			// extends left of it: radius 462.375 on 1080 pixels gives centerX of about 916.8.
			centerX =display.getWidth()-radius*114.0f/323;
			centerY = viewHeight * 0.5f;

            // createItems needs the scaled icon size, and updateItemPositions needs the entries,
            // radius and center set above, so this order must hold.
            createItems();
            updateItemPositions();
            this.backgroundBitmap =BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_1);
            // The background is sized to the wheel's diameter plus half an icon, less a scaled 15
            // pixels, and onDraw centers it on the wheel center.
            this.backgroundBitmap = scaleBitmap(this.backgroundBitmap, this.radius * 2.0f + ((float) (this.items[0].icon.getWidth() / 2)) - ((15.0f / this.designWidth) * ((float) this.display.getWidth())), this.radius * 2.0f + ((float) (this.items[0].icon.getHeight() / 2)) - ((15.0f / this.designWidth) * ((float) this.display.getWidth())));
        }
    }

    /**
     * Rotates every entry by a whole number of degrees that grows with travel since the down
     * event: (|y - startY| / diameter) * 5 + 5, truncated. With radius 400 and 200 pixels of
     * travel, 200/800*5 + 5 = 6.25, so the step is 6 degrees.
     */
    private void spinWheel(float x, float y, float startY) {
        // Moves of under 5 pixels from the last applied position are ignored, so lastTouchY only
        // advances when a rotation is applied.
        if (!(Math.abs(this.lastTouchY - y) < 5.0f)) {
            float distance = (Math.abs(y - startY) / (this.radius * 2.0f)) * 5.0f;
            // Moving down gives a negative step; on the visible left side lower angles lie further
            // down, so entries follow the finger.
            int step = y > this.lastTouchY ? (int) (-(distance + 5.0f)) : (int) (distance + 5.0f);
            this.lastTouchY = y;
            for (int i = 0; i < this.itemCount; i++) {
                this.items[i].angle += step;
            }
        }
    }

    /**
     * Draws the label left of the icon, starting itemTextSize * 4 plus half an icon left of the
     * entry point, with its baseline at y. The icon is then drawn centered on the point, using the
     * alignment and paint that onDraw sets before its item loop.
     */
    private void drawItem(Canvas canvas, Bitmap bitmap, float x, float y, String label) {
        canvas.drawText(label, (x - this.itemTextSize * 4.0f) - ((float)(this.itemSize / 2)), y, this.paint);
        canvas.drawBitmap(bitmap, x - ((float) (bitmap.getWidth() / 2)), y - ((float) (bitmap.getHeight() / 2)), null);
    }

    /**
     * Fires onMenuItem for the entry recorded on down only if the release point is inside that
     * entry's box, itemSize / 2 + 10 pixels each way from its current center, which a rotation in
     * between may have moved.
     */
    private boolean handleItemClick(MotionEvent motionEvent) {
        if (motionEvent.getX() >= this.items[this.pressedIndex].x - ((float) ((this.itemSize / 2) + 10)) && motionEvent.getX() <= this.items[this.pressedIndex].x + ((float) ((this.itemSize / 2) + 10)) && motionEvent.getY() >= this.items[this.pressedIndex].y - ((float) ((this.itemSize / 2) + 10)) && motionEvent.getY() <= this.items[this.pressedIndex].y + ((float) ((this.itemSize / 2) + 10)) && this.listener != null) {
            this.listener.onMenuItem(this.pressedIndex);
        }
        // Always true; dispatchTouchEvent ignores the result and still passes the event to super.
        return true;
    }

    /**
     * Fills positions from 8 down to 0, starting at 260 degrees and adding 40 each time: position
     * 8 sits at 260, 7 at 300 and 0 at 580, the same point as 220. Angles are not wrapped into 0
     * to 360, since cos and sin accept any value.
     */
    private void createItems() {
        this.items = new MenuItem[this.itemCount];
        int angle = 260;
        this.angleStep = 360 / this.itemCount;
        for (int position = this.itemCount - 1; position >= 0; position--) {
            MenuItem menuItem = new MenuItem(this);
            menuItem.angle = angle;
            // Each icon is decoded from its resource id and scaled to the icon size computed in
            // updateLayout.
            menuItem.icon =  scaleBitmap(BitmapFactory.decodeResource(getResources(), this.iconIds[position]), this.iconWidth,this.iconHeight);
            // itemSize comes from the first icon built, position 8's; every icon is scaled to the
            // same target size.
            if (this.itemSize == 0) {
                this.itemSize = menuItem.icon.getWidth();
            }
            menuItem.label = this.labels[position];
            angle += this.angleStep;
            this.items[position] = menuItem;
        }
    }

    /**
     * Null or empty arguments become a single space; postInvalidate lets this be called from any
     * thread.
     */
    public void setInfo(String amount, String label, String deadline) {
        this.amountText = amount;
        this.balanceLabel = label;
        this.deadlineText = deadline;
        if (this.amountText == null || this.amountText.equals("")) {
            this.amountText = " ";
        }
        if (this.balanceLabel == null || this.balanceLabel.equals("")) {
            this.balanceLabel = " ";
        }
        if (this.deadlineText == null || this.deadlineText.equals("")) {
            this.deadlineText = " ";
        }
        postInvalidate();
    }

    public void setMenuListener(MenuActionListener menuActionListener) {
        this.listener = menuActionListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every action except down is passed on to super after its handling.
        switch (motionEvent.getAction()) {
            // DOWN returns true without calling super, so later events still arrive.
            case MotionEvent.ACTION_DOWN:
                this.touchStartY = motionEvent.getY();
                // Every entry is tested, so with overlapping boxes the highest index wins; a touch
                // outside all boxes leaves pressedIndex unchanged.
                for (int i = 0; i < this.itemCount; i++) {
                    if (motionEvent.getX() >= this.items[i].x - ((float) ((this.itemSize / 2) + 10)) && motionEvent.getX() <= this.items[i].x + ((float) ((this.itemSize / 2) + 10)) && motionEvent.getY() >= this.items[i].y - ((float) ((this.itemSize / 2) + 10)) && motionEvent.getY() <= this.items[i].y + ((float) ((this.itemSize / 2) + 10))) {
                        this.pressedIndex = i;
                    }
                }
                return true;
            // Release, cancel and secondary-pointer release all run the same hit test, so any of
            // them can fire the listener.
            case MotionEvent.ACTION_UP:
                handleItemClick(motionEvent);
                break;
            // A drag counts only when x lies between centerX - radius - itemSize and centerX, and
            // the finger is more than 5 pixels above or below the down point.
            case MotionEvent.ACTION_MOVE:
                // Vertical drag over the visible left half of the wheel rotates it
                if (this.centerX > motionEvent.getX() && motionEvent.getX() > this.centerX - this.radius - this.itemSize && Math.abs(this.touchStartY - motionEvent.getY()) > 5.0f) {
                    spinWheel(motionEvent.getX(), motionEvent.getY(), this.touchStartY);
                    // A rotation changes only angles, so positions must be recomputed before the
                    // redraw.
                    updateItemPositions();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handleItemClick(motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handleItemClick(motionEvent);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Any exception thrown while drawing is caught and ignored, so the rest of that frame is
        // not drawn.
        try {
            // The background is centered on the wheel center, so part of it can extend past the
            // right edge.
            canvas.drawBitmap(this.backgroundBitmap, this.centerX - ((float) (this.backgroundBitmap.getWidth() / 2)), this.centerY - ((float) (this.backgroundBitmap.getHeight() / 2)), null);
            this.paint.setColor(Color.rgb(242, 242, 242));
            this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
            this.paint.setTextSize(this.amountTextSize);
            this.paint.setTextAlign(Paint.Align.CENTER);
            if ("无数据".equals(this.amountText)) {
                // The amount's baseline is half its text size below centerY, which centers it
                // vertically on the wheel.
                canvas.drawText(this.amountText, this.centerX, (this.centerY + (this.amountTextSize / 2.0f)), this.paint);
            } else {
                canvas.drawText(this.amountText, this.centerX, (this.centerY + (this.amountTextSize / 2.0f)), this.paint);
            }
            this.paint.setTextSize(this.balanceLabelTextSize);
            // The label sits above the amount, with its baseline half the amount size plus 30
            // pixels above centerY.
            canvas.drawText(this.balanceLabel, this.centerX, ((this.centerY - (this.amountTextSize / 2.0f)) - 30.0f), this.paint);
            this.paint.setTextSize(this.deadlineTextSize);
            if (this.deadlineText != null) {
                // A deadline containing CRLF is drawn as two lines, the second one and a half
                // deadline sizes lower; text after a second CRLF is not drawn.
                String[] split = this.deadlineText.split("\r\n");
                if (split.length > 1) {
                    // The first deadline line's baseline is a full amount size plus 30 pixels
                    // below centerY.
                    canvas.drawText(split[0], this.centerX, (((this.centerY + (this.amountTextSize / 2.0f)) + (this.amountTextSize / 2.0f)) + 30.0f), this.paint);
                    canvas.drawText(split[1], this.centerX, (((((this.centerY + (this.amountTextSize / 2.0f)) + (this.amountTextSize / 2.0f)) + 30.0f) + this.deadlineTextSize) + (this.deadlineTextSize / 2.0f)), this.paint);
                } else {
                    canvas.drawText(this.deadlineText, this.centerX, (((this.centerY + (this.amountTextSize / 2.0f)) + (this.amountTextSize / 2.0f)) + 30.0f), this.paint);
                }
            } else {
                canvas.drawText(this.deadlineText, this.centerX, (((this.centerY + (this.amountTextSize / 2.0f)) + (this.amountTextSize / 2.0f)) + 30.0f), this.paint);
            }
            // Entry labels use left alignment and a grey paint, set once before the loop.
            this.paint.setTextAlign(Paint.Align.LEFT);
            this.paint.setColor(Color.rgb(153, 153, 153));
            this.paint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
            this.paint.setTextSize(this.itemTextSize);
            for (int i = 0; i < this.itemCount; i++) {
                // Entries right of the center are skipped, so only the left half of the wheel is
                // drawn.
                if (this.items[i].visible && !(this.centerX < this.items[i].x)) {
                    drawItem(canvas, this.items[i].icon, this.items[i].x, this.items[i].y, this.items[i].label);
                }
            }
        } catch (Exception e) {
        }
    }
}
