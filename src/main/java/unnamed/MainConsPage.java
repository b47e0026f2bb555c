/*
 * Builds and fills the consumer overview screen. The constructor inflates the layout and sizes the
 * top bar. getMainView defers building the two swipeable pages until the container has a height,
 * and loadConsData and showElectricData then fill those pages from local models. Widget fields
 * stay null until createBalanceView and createMeterView run, so the update paths check them before
 * use. Small helper classes keep a reference to this page and use its package-private fields
 * (pages, viewPager, accountParser, retryCount, listener) to drive the pager and the balance
 * refresh chain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYCustomWidget.CurveView.CustomViewPager;
import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;
import com.xj.SGPhone.AYModel.ConsElectric;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsMeterDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainConsPage {
    /**
     * Meter panel in the lower part of the balance page; created by createBalanceView and updated
     * from the first electric record.
     */
    MeterView electricInfoView;
    private RelativeLayout topLayout;
    private TextView topTitle;
    /**
     * Reference width: every size is value / 640 * display width, e.g. a 100-unit bar on a 1080 px
     * wide display becomes (int) 168.75 = 168 px.
     */
    private float designWidth = 640;
    /**
     * dateFontSize and moneyFontSize hold design units until createBalanceView rescales them in
     * place to pixels; the span sizes in showElectricData use those pixel values, and a second
     * createBalanceView call would scale them again.
     */
    private float dateFontSize = 18;
    private float moneyFontSize = 30;
    private MainConsSpinner circleView;
    private TextView dateText;
    private TextView remainingMoneyText;
    CustomViewPager viewPager;
    /**
     * False only while the first electric record's address field is "C"; passed to
     * CalcUtil.calcScore when the meter summary is shown.
     */
    private boolean isNormalAddr = true;
    UsageChartView chartView;
    private Button returnButton;
    private List electricList;

    /**
     * Meter records for the selected consumer; only element 0 is shown, and an empty list leads to
     * the dash placeholder in the summary.
     */
    ArrayList meterDataList;
    private ConsMeterDataModel meterDataModel;
    private ConsElectricModel electricModel;
    private ArrayList lineDataList;
    private UsageSummaryView meterDataView;
    private ConsNoSpinner consNoSpinner;
    private Button refreshButton;
    private TextView userIdText;
    private TextView userNameText;
    /**
     * Decides whether the selected consumer may refresh now; while it is null the refresh button
     * does nothing.
     */
    StringMatcher refreshChecker;
    /**
     * Receives the selected consumer number from refresh() and after MoneyQueryListener saves a
     * new balance.
     */
    StringHandler listener;
    Context context;
    private View rootView;
    private Display display;
    /**
     * Counts re-queries in the balance polling chain: PayStepListener resets it to 0, RetryHandler
     * increments it, and MoneyQueryListener stops polling when it reaches 5.
     */
    Integer retryCount = 0;
    /**
     * Shared across the refresh chain: PayStepListener stores the account id through it, and
     * MoneyQueryListener and RetryHandler read that id and the parsed balance fields back from it.
     */
    AccountInfoParser accountParser = new AccountInfoParser();

    /**
     * Filled by GlobalLayoutListener and read by MainPagerAdapter; holds two views after the first
     * layout and is empty before it.
     */
    ArrayList pages = new ArrayList();

    public MainConsPage(Context ctx) {
        context = ctx;
        // Requires an Activity context, because the display comes from its window manager; the
        // cast fails for any other Context.
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        rootView = View.inflate(context, R.layout.new_skin_main_cons, null);

        topLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayour_top);
        topTitle = (TextView) rootView.findViewById(R.id.txt_newskin_top);
        returnButton = (Button) rootView.findViewById(R.id.btn_cons_return);
        returnButton.setOnClickListener(new BackButtonListener(this));
        returnButton.setText("");
        returnButton.setBackgroundResource(R.drawable.home1_bg);
        // The int cast binds before the multiply, so the width is twice the truncated large size
        // and the height four thirds of it; both top buttons use this size, pinned to opposite
        // sides with half a large size of margin.
        RelativeLayout.LayoutParams returnBtnParams = new RelativeLayout.LayoutParams(
                (int) ScreenMetrics.getLargeSize() * 2, (int) (ScreenMetrics
                .getLargeSize() * 4f / 3f));
        returnBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        returnBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        returnBtnParams.setMargins(0, 0, (int) (ScreenMetrics.getLargeSize() / 2f), 0);
        returnButton.setLayoutParams(returnBtnParams);

        Button goudianButton = (Button) rootView.findViewById(R.id.top_goudian_bg);
        goudianButton.setOnClickListener(new ReadCarButtonListener(this));
        goudianButton.setText("");
        goudianButton.setBackgroundResource(R.drawable.top_goudian_bg);
        goudianButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams goudianBtnParams = new RelativeLayout.LayoutParams(
                (int) ScreenMetrics.getLargeSize() * 2, (int) (ScreenMetrics
                .getLargeSize() * 4f / 3f));
        goudianBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        goudianBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goudianBtnParams.setMargins((int) (ScreenMetrics.getLargeSize() / 2f), 0, 0, 0);
        goudianButton.setLayoutParams(goudianBtnParams);

        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 1080 px wide display the bar is (int)(100 / 640 * 1080) = 168 px high and the title
        // font 40 / 640 * 1080 = 67.5 px.
        topLayoutParams.height = (int) (100f / designWidth * display.getWidth());
        topLayout.setLayoutParams(topLayoutParams);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f / designWidth * display.getWidth());
    }

    /**
     * Starts a new thread on each call, so the wait never blocks the caller; the handler receives
     * its message only after the delay.
     */
    final void sendDelayedMessage(final long delay, final Handler handler) {
        new Thread(new DelayedMessageTask(this, delay, handler)).start();
    }

    /**
     * Needs THEDATE with at least six characters, read as a four-digit year and a two-digit month,
     * and a numeric TOTAL; otherwise the exception reaches the catch at the end of
     * showElectricData.
     */
    void showMeterData(CONS_METER_DATA_info meterData) {
        String firstRow = meterData.getTHEDATE().substring(0, 4) + "年"
                + meterData.getTHEDATE().substring(4, 6) + "月用电量";
        int ratio = CalcUtil.calcSavingRatio(meterData.getTOTAL(), context);
        int savePower = (int) CalcUtil.calcSavedPower(Double.valueOf(meterData.getTOTAL()), ratio);
        int score = CalcUtil.calcScore(meterData, isNormalAddr);
        // Grade thresholds: above 85 gets the first label, 61 to 85 the second, and 60 or less the
        // third; a score of 70, for example, yields the second.
        String grade = "-";
        if ((score > 85)) {
            grade = "优";
        } else if (score > 60) {
            grade = "良";
        } else if (score <= 60) {
            grade = "差";
        }
        meterDataView.setData(firstRow, meterData.getTOTAL(), ratio + "%",
                grade, score + "", savePower);
    }

    /**
     * Updates the header texts first, then passes the selected consumer number to the listener, if
     * one is set.
     */
    final void refresh() {
        updateUserInfo();
        if (listener != null) {
            listener.handle(ConsumerStore.getSelectedNo());
        }
    }

    /**
     * Pages are built only after the first layout pass, when the container's height is known. Each
     * call registers another listener, and each listener appends its own two pages, so this should
     * be called once per instance.
     */
    public View getMainView() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayout_main_cons);
        relativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, relativeLayout));
        return rootView;
    }

    /**
     * Balance page: the top 4/9 of curHeight is the info image area, the bottom 5/9 the meter
     * area, and the refresh button straddles the boundary.
     */
    public View createBalanceView(float curHeight) {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout imageContainer = new RelativeLayout(context);
        imageContainer.setBackgroundResource(R.drawable.info_bg);
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setBackgroundColor(Color.rgb(236, 236, 236));
        // Stays disabled until showElectricData finds a record whose consumer number equals its
        // address field.
        refreshButton = new Button(context);
        refreshButton.setBackgroundResource(R.drawable.btn_center_2_bg);
        refreshButton.setEnabled(false);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        float baseLineHeight = (float) 3 / (float) 83 * curHeight;
        // Height is (int)(h * 4 / 9) + 1; with h = 900 that gives 401, and the bottom area below
        // starts at the same 401 px.
        RelativeLayout.LayoutParams imageContainerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (curHeight / 9f * 4f) + 1);
        imageContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageContainer.setLayoutParams(imageContainerLayout);
        // The header stack is the avatar, the name and id rows, and five margins; it must fit
        // above userNameTopY, where the balance and date rows begin.
        float marginTop = 10f;
        float userNameFontSize = (36f / designWidth) * display.getWidth();
        float userIdNameFontSize = (30 / designWidth) * display.getWidth();
        float userHeaderSize = (110 / designWidth) * (float) display.getWidth();
        float imageContainerHeight = curHeight / 9f * 4f + 1;
        float userNameTopY = 0.60722893f * imageContainerHeight;
        // Shrink factor is 1 minus the overflow fraction: with width 640 and h = 600 the stack is
        // 226 px against 162.5 px, so ratio is about 0.61, and the id font shrinks by ratio
        // squared.
        if (5 * marginTop + userNameFontSize + userIdNameFontSize + userHeaderSize > userNameTopY) {
            float ratio = 1f - ((5 * marginTop + userNameFontSize + userIdNameFontSize + userHeaderSize - userNameTopY) / userNameTopY);
            userNameFontSize = userNameFontSize * ratio;
            userIdNameFontSize = userIdNameFontSize * ratio * ratio;
            userHeaderSize = userHeaderSize * ratio;
            marginTop = 10f * ratio;
        }
        circleView = new MainConsSpinner(context);
        circleView.setListener(new RefreshCallback(this));
        RelativeLayout.LayoutParams circleLayout = new RelativeLayout.LayoutParams((int) (userHeaderSize), (int) (userHeaderSize));
        circleLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        circleLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        circleLayout.setMargins(0, (int) (marginTop), 0, 0);
        View circle = circleView.getRootView();
        circle.setLayoutParams(circleLayout);
        imageContainer.addView(circle);
        userNameText = new TextView(context);
        userNameText.setText("");
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, userNameFontSize);
        userNameText.setTextColor(Color.rgb(255, 255, 255));
        userNameText.setShadowLayer(1f, 1, 1, Color.rgb(136, 136, 136));
        userNameText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams userNameTextLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (userNameFontSize + marginTop));
        userNameTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userNameTextLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Rows stack by top margin: the name sits below one margin plus the avatar, and the id
        // below two margins plus the avatar plus the name font.
        userNameTextLayout.setMargins(0, (int) (marginTop + userHeaderSize), 0, 0);
        userNameText.setLayoutParams(userNameTextLayout);
        imageContainer.addView(userNameText);
        userIdText = new TextView(context);
        userIdText.setText("");
        userIdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, userIdNameFontSize);
        userIdText.setTextColor(Color.rgb(255, 255, 255));
        userIdText.setShadowLayer(1.0f, 1, 1, Color.rgb(102, 102, 102));
        RelativeLayout.LayoutParams userIdTextLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (userIdNameFontSize + marginTop));
        userIdTextLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        userIdTextLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        userIdTextLayout.setMargins(0, (int) (marginTop * 2 + userHeaderSize + userNameFontSize), 0, 0);
        userIdText.setLayoutParams(userIdTextLayout);
        imageContainer.addView(userIdText);
        // Space left below userNameTopY for the balance and date rows, about 39% of the image
        // area.
        float height = imageContainerHeight - 0.60722893f * imageContainerHeight;
        moneyFontSize = moneyFontSize / designWidth * display.getWidth();
        dateFontSize = dateFontSize / designWidth * display.getWidth();
        float remainingMoneyTextFontSize = 70f / designWidth * display.getWidth();
        // The balance font must fit twice into that space; with width 640 and h = 900 the space is
        // 401 - 243.5 = 157.5 px against 140 px, so nothing shrinks.
        if (remainingMoneyTextFontSize * 2f > height) {
            float ratio = 1f - ((2f * remainingMoneyTextFontSize - height) / height);
            moneyFontSize = moneyFontSize * ratio;
            dateFontSize = dateFontSize * ratio;
            remainingMoneyTextFontSize = remainingMoneyTextFontSize * ratio;
        }
        remainingMoneyText = new TextView(context);
        remainingMoneyText.setText("");
        remainingMoneyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, remainingMoneyTextFontSize);
        remainingMoneyText.setTextColor(Color.rgb(255, 255, 255));
        remainingMoneyText.setShadowLayer(1, 1, 1, Color.rgb(0x84, 0x84, 0x84));
        remainingMoneyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The right-aligned balance row and the left-aligned date row share this height and top
        // margin, each inset by half the balance font.
        RelativeLayout.LayoutParams remainingMoneyTextLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (imageContainerHeight - userNameTopY - 2f / 83f * curHeight / 9f * 4f));
        remainingMoneyTextLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        remainingMoneyTextLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        remainingMoneyTextLayout.setMargins(0, (int) (userNameTopY), (int) (remainingMoneyTextFontSize / 2f), 0);
        remainingMoneyText.setLayoutParams(remainingMoneyTextLayout);
        imageContainer.addView(remainingMoneyText);
        dateText = new TextView(context);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        dateText.setTextColor(Color.rgb(255, 255, 255));
        dateText.setShadowLayer(1, 1, 1, Color.rgb(0x84, 0x84, 0x84));
        dateText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams dateTextLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) (imageContainerHeight - userNameTopY - 2f / 83f * curHeight / 9f * 4f));
        dateTextLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        dateTextLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        dateTextLayout.setMargins((int) (remainingMoneyTextFontSize / 2f), (int) (userNameTopY), 0, 0);
        dateText.setLineSpacing(dateFontSize / 2f, 1);
        dateText.setLayoutParams(dateTextLayout);
        // Two-line label: the four characters before "\r" get the money size, index 4 ("\r") gets
        // no span, and index 5 onward (from "\n") gets the date size.
        String dateTextString = "剩余电费\r\n截止到--/-- --:--";
        Spannable styledText = new SpannableString(dateTextString);
        styledText.setSpan(new AbsoluteSizeSpan((int) (moneyFontSize) + 1), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan((int) (dateFontSize) + 1), 5,
                styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateText.setText(styledText);
        imageContainer.addView(dateText);
        RelativeLayout.LayoutParams bottomLayoutLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (curHeight / 9f * 5f));
        bottomLayoutLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The bottom area starts just below the image area, with the same +1 px, and takes 5/9 of
        // the height.
        bottomLayoutLayout.setMargins(0, (int) (curHeight / 9f * 4f) + 1, 0, 0);
        bottomLayout.setLayoutParams(bottomLayoutLayout);
        // Top padding is half the button height, so the meter view starts below the lower half of
        // the straddling refresh button.
        bottomLayout.setPadding(0, (int) (80f / designWidth * display.getWidth()) / 2, 0, 0);
        parent.addView(imageContainer);
        parent.addView(bottomLayout);
        RelativeLayout.LayoutParams refreshButtonLayout = new RelativeLayout.LayoutParams(
                (int) (76f / designWidth * display.getWidth()), (int) (80f / designWidth * display.getWidth()));
        refreshButtonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        refreshButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top margin puts the button's centre 2/83 of the image height above the boundary: the
        // image height minus half the button minus that offset.
        refreshButtonLayout.setMargins(0, (int) (curHeight / 9f * 4f - (80f / designWidth * display.getWidth() / 2f) - (2f / 83f * curHeight / 9f * 4f)), 0, 0);
        refreshButton.setLayoutParams(refreshButtonLayout);
        // Height is the bottom area minus the padding above it.
        electricInfoView = new MeterView(context,
                display,
                (int) (curHeight / 9f * 5f) - (int) (80f / designWidth * display.getWidth()) / 2);
        bottomLayout.addView(electricInfoView);
        // Added after both areas, so it draws over the boundary between them.
        parent.addView(refreshButton);

        RelativeLayout.LayoutParams parentLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentLayout);
        return parent;
    }

    /**
     * The models are created once and reused; the three lists are replaced on every call.
     */
    public void loadConsData(String selectedCons) {
        if (electricModel == null) {
            electricModel = new ConsElectricModel(context);
        }

        electricList = new ArrayList();
        meterDataList = new ArrayList();
        lineDataList = new ArrayList();

        if (meterDataModel == null) {
            meterDataModel = new ConsMeterDataModel(context);
        }

        meterDataList = meterDataModel.GetConsMeterDataArrayList(selectedCons);
        // lineDataList is derived here, before the check below, and that check does not clear it.
        lineDataList = meterDataModel.GetLineDataClassDataArrayList(meterDataList);

        // For a null or empty consumer number, electricList stays empty and meterDataList is
        // emptied, so showElectricData takes its placeholder branch and the summary falls back to
        // dashes.
        if ((selectedCons != null) && !selectedCons.equals("")) {
            electricList = electricModel.selectConsLeftJoinRelaElectric(selectedCons);
        } else {
            meterDataList = new ArrayList();
        }

        showElectricData(electricList);
    }

    /**
     * Fills every widget from the first electric record, or with placeholders when there is no
     * record or its address field is "E"; in both cases it then shows the first meter record in
     * the summary.
     */
    public void showElectricData(List electric) {

        // Reset on each call so that a previous "C" record does not carry over.
        isNormalAddr = true;
        if ((electric != null) && electric.size() > 0 && !"E".equals(((ConsElectric) electric.get(0)).getCONS_ELEC_ADDR())) {

            ConsElectric consElectric = (ConsElectric) electric.get(0);
            if (userIdText != null) {
                userIdText.setText(ConsumerStore.getSelectedNo());
            }

            if (userNameText != null) {
                try {
                    // The name is the "txt" entry after the consumer number plus two characters,
                    // e.g. a 10-character number starts the name at index 12; a missing entry or a
                    // short text throws, and the old name stays.
                    String text = (String) ((HashMap) ConsumerStore.getByNo().get(
                            ConsumerStore.getSelectedNo())).get("txt");
                    String name = text.substring(
                            ConsumerStore.getSelectedNo().length() + 2,
                            text.length());
                    userNameText.setText(name);
                } catch (Exception e) {
                }
            }

            String time = PriceFormatter.formatPeriod(consElectric.getELECTRIC_BEGIN_DAY(),
                    consElectric.getELECTRIC_END_DAY());
            // An empty or null period is replaced by a fixed apology message in the meter panel.
            if (time == null || "".equals(time)) {
                time = "抱歉，由于网络等原因!暂未获取到电量电费，详情致电95598";
            }
            if (electricInfoView != null) {
                electricInfoView.update(consElectric.getELECTRIC_MONTH(), time, "", "", "");
            }

            if (chartView != null) {
                chartView.updateData(lineDataList);
            }

            // "C" records show page 1, the meter view, disable the pager and change the score
            // calculation; any other address returns to page 0 and enables the pager.
            if ("C".equals(consElectric.getCONS_ELEC_ADDR())) {
                isNormalAddr = false;
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                    viewPager.setEnabled(false);
                }
            } else {
                isNormalAddr = true;
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                    viewPager.setEnabled(true);
                }
            }

            // Refresh is enabled only when CONS_NO equals the address field.
            if (consElectric.getCONS_NO().equals(consElectric.getCONS_ELEC_ADDR())) {
                if (refreshButton != null) {
                    refreshButton.setBackgroundResource(R.drawable.btn_center_1_bg);
                    refreshButton.setEnabled(true);
                }

            } else {
                if (refreshButton != null) {
                    refreshButton.setBackgroundResource(R.drawable.btn_center_2_bg);
                    refreshButton.setEnabled(false);
                }
            }

            if (remainingMoneyText != null) {
                remainingMoneyText.setText(PriceFormatter.formatValue(PriceFormatter
                        .formatPrice(consElectric.getREMAINING_RMB())));
            }

            if (dateText != null) {

                // The spans below reuse the placeholder's fixed offsets 0-4 and 5-end, so the
                // formatted text must be at least five characters long and begin with the same
                // four-character label.
                String updateTime = PriceFormatter.formatDate(PriceFormatter
                        .formatValue(consElectric.getUPDATE_DATE()), "DATEJZSJ");

                if ("--".equals(updateTime)) {
                    updateTime = "剩余电费\r\n截止到--/-- --:--";
                }
                Spannable styledText = new SpannableString(updateTime);
                styledText.setSpan(
                        new AbsoluteSizeSpan(
                                (int) (moneyFontSize) + 1),
                        0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(
                        new AbsoluteSizeSpan(
                                (int) (dateFontSize) + 1),
                        5,
                        styledText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dateText.setText(styledText);

            }

        } else {

            // Placeholder branch: page 0 with the pager disabled, dashes in the texts, and fixed
            // rate strings in the meter panel.
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
                viewPager.setEnabled(false);
            }

            if (userIdText != null) {
                if (ConsumerStore.getSelectedNo() == null) {
                    userIdText.setText("");
                } else {
                    userIdText.setText(ConsumerStore.getSelectedNo());
                }
            }
            if (userNameText != null) {
                try {
                    String text = (String) ((HashMap) ConsumerStore.getByNo().get(
                            ConsumerStore.getSelectedNo())).get("txt");
                    String name = text.substring(
                            ConsumerStore.getSelectedNo().length() + 2,
                            text.length());
                    userNameText.setText(name);
                } catch (Exception e) {
                    // Unlike the branch above, a failed lookup here shows a not-bound message
                    // instead of keeping the old name.
                    userNameText.setText("当前未绑定户号");
                }
            }

            if (remainingMoneyText != null) {
                remainingMoneyText.setText(PriceFormatter.formatValue(PriceFormatter
                        .formatPrice(null)));
            }

            if (dateText != null) {
                String dateTextString = "剩余电费\r\n截止到--/-- --:--";
                Spannable styledText = new SpannableString(dateTextString);
                styledText.setSpan(
                        new AbsoluteSizeSpan(
                                (int) (moneyFontSize) + 1),
                        0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(
                        new AbsoluteSizeSpan(
                                (int) (dateFontSize) + 1),
                        5,
                        styledText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                dateText.setText(styledText);
            }

            if (electricInfoView != null) {
                electricInfoView.update(null,
                        "抱歉，由于网络等原因!暂未获取到电量电费，详情致电95598",
                        "0.5224元/度", "0.10元/度", "0.30元/度");
            }

            if (chartView != null) {
                chartView.updateData(lineDataList);
            }

            if (meterDataView != null) {
                meterDataView.setData("----年--月用电量", "--", "--%", "--", "--", 0);
            }
        }
        // Runs after both branches: an empty meterDataList or a bad record throws, and the catch
        // restores the dash placeholder.
        try {
            if (meterDataView != null) {
                showMeterData((CONS_METER_DATA_info) meterDataList.get(0));
            }
        } catch (Exception ex) {
            if (meterDataView != null) {
                meterDataView.setData("----年--月用电量", "--", "--%", "--", "--", 0);
            }
        }
    }

    public void setRefreshChecker(StringMatcher checker) {
        refreshChecker = checker;
    }

    /**
     * Called from refresh() and by MoneyQueryListener after a successful save; a null listener
     * skips both.
     */
    public void setListener(StringHandler listener) {
        this.listener = listener;
    }

    /**
     * Meter page: the top area holds a consumer-number bar and the usage summary, with the chart
     * below. The boundary sits 1/83 of the height above the 4/9 mark, and the two parts add up to
     * curHeight, e.g. h = 900 gives 390 + 510.
     */
    public View createMeterView(float curHeight) {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout imageContainer = new RelativeLayout(context);
        imageContainer.setBackgroundColor(Color.rgb(255, 255, 255));
        float baseLineHeight = (float) 1 / (float) 83 * curHeight;
        RelativeLayout.LayoutParams imageContainerLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (curHeight / 9f * 4f - baseLineHeight) + 1);
        imageContainerLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageContainer.setLayoutParams(imageContainerLayout);
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setBackgroundColor(Color.rgb(4, 152, 136));
        RelativeLayout.LayoutParams topLayoutLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (100f / designWidth * display.getWidth()));
        topLayoutLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLayout.setLayoutParams(topLayoutLayout);
        // Both this spinner and the balance page's avatar spinner report through a RefreshCallback
        // on this page.
        consNoSpinner = new ConsNoSpinner(context);
        consNoSpinner.setListener(new RefreshCallback(this));
        topLayout.addView(consNoSpinner.getRootView());
        imageContainer.addView(topLayout);
        // Summary height is the top area minus 1 px and the 100-unit bar; with width 640 and h =
        // 900 that is 400 - 10.8 - 1 - 100, about 288 px.
        meterDataView = new UsageSummaryView(context,
                curHeight / 9f * 4f - baseLineHeight - 1 - (float) 100 / designWidth * (float) display.getWidth());
        RelativeLayout.LayoutParams meterViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (curHeight / 9f * 4f - baseLineHeight - 1 - (float) 100 / designWidth * (float) display.getWidth()));
        meterViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        meterViewLayout.setMargins(0, (int) ((100f / designWidth) * display.getWidth()), 0, 0);
        meterDataView.setLayoutParams(meterViewLayout);
        imageContainer.addView(meterDataView);
        parent.addView(imageContainer);
        RelativeLayout.LayoutParams chartViewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (curHeight / 9f * 5f + baseLineHeight));
        chartViewLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        chartViewLayout.setMargins(0, (int) (curHeight / 9f * 4f - baseLineHeight) + 1, 0, 0);
        chartView = new UsageChartView(context, display, curHeight / 9f * 5f + baseLineHeight);
        chartView.setLayoutParams(chartViewLayout);
        // Chart item clicks go to a MonthSelectListener on this page.
        chartView.setItemClickListener(new MonthSelectListener(this));
        parent.addView(chartView);
        RelativeLayout.LayoutParams parentLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parent.setLayoutParams(parentLayout);
        return parent;
    }

    /**
     * Refreshes only the spinner label and the header texts from ConsumerStore; a failed name
     * lookup keeps the previous name.
     */
    public void updateUserInfo() {
        if (consNoSpinner != null) {
            consNoSpinner.refreshText();
        }
        if (userIdText != null) {
            userIdText.setText(ConsumerStore.getSelectedNo());
        }
        if (userNameText != null) {
            try {
                String text = (String) ((HashMap) ConsumerStore.getByNo().get(ConsumerStore.getSelectedNo())).get("txt");
                String name = text.substring(ConsumerStore.getSelectedNo().length() + 2, text.length());
                userNameText.setText(name);
            } catch (Exception e) {
            }
        }
    }
}
