/*
 * Builds the purchase screen in code: a header with a back button and title, an instruction line,
 * a consumer list and a bottom bar of three action buttons. The list adapter and item listener tie
 * these parts together. Tapping a row tags the buttons with that row's ReadUserInfo and sets their
 * visibility, and each button's listener reads the tag to open the next screen. The listeners cast
 * the stored context to Activity. release() lets the owner free the card-read controller when the
 * screen goes away.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;

/**
 * Purchase view controller.
 *
 * Displays a list of consumer users and provides buy/write-card actions
 * for the selected user.
 */
public class PurchaseView {
    /**
     * Shared with every listener and the adapter, which use it to build views, show dialogs and
     * start activities.
     */
    Context context;
    /**
     * Card-read panel that release() frees and the read-card button frees and clears before
     * leaving the screen; it may be null.
     */
    CardReadPanel controller;

    public PurchaseView(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns a full-screen RelativeLayout whose children are placed by rules that refer to
     * sibling ids, so each id must be set before another view's rule reads it through getId().
     */
    public View createView() {
        RelativeLayout containerLayout = new RelativeLayout(context);
        containerLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        containerLayout.setBackgroundColor(ColorPalette.BACKGROUND_GRAY);

        RelativeLayout headerLayout = new RelativeLayout(context);
        // The header, instruction text and button bar get ids so the instruction can sit below the
        // header and the list can sit between the instruction and the bar.
        headerLayout.setId(6577280);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.setBackgroundResource(R.drawable.top_bg);
        headerLayout.setLayoutParams(headerParams);

        Button backBtn = new Button(context);
        backBtn.setText(null);
        backBtn.setOnClickListener(new PurchaseBackClickListener(this));
        backBtn.setBackgroundResource(R.drawable.back1_bg);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ((int) ScreenMetrics.getLargeSize()) * 2, (int) ((ScreenMetrics.getLargeSize() * 4.0f) / 3.0f));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0f), 0, 0, 0);
        backBtn.setLayoutParams(backParams);
        headerLayout.addView(backBtn);

        TextView titleText = new TextView(context);
        titleText.setText("掌上购电"); // 掌上购电
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getLargeSize());
        titleText.setTextColor(ColorPalette.WHITE);
        titleText.setShadowLayer(1.0f, 0.0f, 1.0f, ColorPalette.BORDER_GRAY);
        titleText.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleText.setLayoutParams(titleParams);
        headerLayout.addView(titleText);
        containerLayout.addView(headerLayout);

        TextView instructionText = new TextView(context);
        instructionText.setId(6577281);
        instructionText.setText("请选择购电的户号:"); // 请选择购电的户号
        instructionText.setGravity(Gravity.LEFT);
        instructionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getWideSize());
        instructionText.setTextColor(ColorPalette.BLACK);
        instructionText.setBackgroundColor(ColorPalette.DIVIDER_GRAY);
        RelativeLayout.LayoutParams instructionParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        instructionParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        instructionText.setLayoutParams(instructionParams);
        containerLayout.addView(instructionText);

        // Button layout at the bottom
        RelativeLayout buttonLayout = new RelativeLayout(context);
        buttonLayout.setId(6577282);
        buttonLayout.setBackgroundColor(ColorPalette.DIVIDER_GRAY);

        // Purchase button, hidden until a user is selected
        Button purchaseBtn = new Button(context);
        // Made visible by ItemClickListener only for types 10 and 11; the other two buttons start
        // visible and rely on their listeners' null-tag check.
        purchaseBtn.setVisibility(View.GONE);
        purchaseBtn.setOnClickListener(new StartPurchaseListener(this));
        purchaseBtn.setText("开始购电"); // 开始购电
        purchaseBtn.setId(65772821);
        purchaseBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getMediumLargeSize());
        purchaseBtn.setBackgroundResource(R.drawable.tijiao_btn_bg);
        RelativeLayout.LayoutParams purchaseParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int)(ScreenMetrics.getWideSize() * 2.5f));
        purchaseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        purchaseParams.setMargins(0, 0, 0, (int)ScreenMetrics.getHairlineSize());
        purchaseBtn.setLayoutParams(purchaseParams);
        buttonLayout.addView(purchaseBtn);

        // Buy and write card button
        Button buyAndWriteBtn = new Button(context);
        // This listener shows a confirmation dialog first, whereas the purchase button opens the
        // payment screen at once.
        buyAndWriteBtn.setOnClickListener(new WriteCardClickListener(this));
        buyAndWriteBtn.setText("开始购电"); // 开始购电
        buyAndWriteBtn.setId(65772822);
        buyAndWriteBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getMediumLargeSize());
        buyAndWriteBtn.setBackgroundResource(R.drawable.tijiao_btn_bg);
        RelativeLayout.LayoutParams buyAndWriteParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int)(ScreenMetrics.getWideSize() * 2.5f));
        buyAndWriteParams.addRule(RelativeLayout.BELOW, purchaseBtn.getId());
        buyAndWriteParams.setMargins(0, 0, 0, (int)ScreenMetrics.getHairlineSize());
        buyAndWriteBtn.setLayoutParams(buyAndWriteParams);
        buttonLayout.addView(buyAndWriteBtn);

        // 已购电，直接写卡 button
        Button readCardBtn = new Button(context);
        readCardBtn.setOnClickListener(new ReadCardClickListener(this));
        readCardBtn.setText("已购电，直接写卡"); // 已购电，直接写卡
        readCardBtn.setId(65772823);
        readCardBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getMediumLargeSize());
        readCardBtn.setBackgroundResource(R.drawable.btn_readcard_hs_bg);
        RelativeLayout.LayoutParams readCardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int)(ScreenMetrics.getWideSize() * 2.5f));
        readCardParams.addRule(RelativeLayout.BELOW, buyAndWriteBtn.getId());
        readCardBtn.setLayoutParams(readCardParams);
        buttonLayout.addView(readCardBtn);

        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setPadding((int)ScreenMetrics.getMediumLargeSize(), (int)ScreenMetrics.getThinSize(),
                (int)ScreenMetrics.getMediumLargeSize(), (int)ScreenMetrics.getThinSize());
        containerLayout.addView(buttonLayout);

        // Consumer list view
        View listContainer = View.inflate(context, R.layout.new_skin_readcar_list_view, null);
        ListView userListView = (ListView) listContainer.findViewById(R.id.new_lv_main);

        // The adapter keeps this same list, and selectPosition changes the IS_SELECTED flags on
        // its items in place.
        ArrayList consumerList = ConsumerStore.buildConsumerInfos();
        UserListAdapter listAdapter = new UserListAdapter(this, context, consumerList);
        userListView.setAdapter(listAdapter);
        // The three buttons are handed to the item listener, which sets their tags and visibility
        // on each row tap.
        userListView.setOnItemClickListener(new ItemClickListener(this, purchaseBtn, listAdapter, buyAndWriteBtn, readCardBtn));

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, instructionText.getId());
        // Anchoring the list below the instruction and above the bar makes it fill only the space
        // between them, so the bar stays at the bottom however many consumers there are.
        listParams.addRule(RelativeLayout.ABOVE, buttonLayout.getId());
        listContainer.setLayoutParams(listParams);
        containerLayout.addView(listContainer);

        return containerLayout;
    }

    /**
     * Does nothing when controller is null; otherwise it releases the panel but does not clear the
     * field.
     */
    public void release() {
        if (controller != null) {
            controller.release();
        }
    }
}
