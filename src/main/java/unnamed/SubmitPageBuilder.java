/*
 * Builds the card read/write screen in code and holds the state its listeners and callbacks share:
 * the context, reader panel, card info, last card id and log view. The read button starts a card
 * read, the record callbacks enable the rewrite button, and that button's listener leads to the
 * write. queryPurchaseRecord and queryPurchaseRecordAlt post the /50 and /52 queries, and
 * RecordQueryCallback can chain from the first to the second.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

public class SubmitPageBuilder {
    /**
     * Used as a plain Context for dialogs and system services, and cast to Activity by
     * CloseClickListener.
     */
    Context context;
    /**
     * Null until buildLayout runs, so setSubmitEnabled does nothing before then.
     */
    private Button submitButton;
    /**
     * Created in the constructor and shared by every callback; stopReader releases it.
     */
    CardReadPanel cardManager;
    /**
     * Also null until buildLayout runs, which makes appendLog a no-op for earlier messages.
     */
    private TextView logView;
    /**
     * Must pass PayMessageBuilder.isValid before a write; otherwise the read listener does a full
     * card read.
     */
    InfoBean cardInfo;
    /**
     * Compared with the card's CARD_RANDOM value; a mismatch makes CardRandomReadCallback reload
     * the pay info.
     */
    String lastCardId;

    public SubmitPageBuilder(Context context) {
        this.context = context;
        this.cardManager = new CardReadPanel(context);
        // Status messages from the reader go to a LogResultCallback bound to this builder.
        this.cardManager.setStatusListener(new LogResultCallback(this));
    }

    // Lets the listener and callback classes toggle the private submit button state
    static void updateSubmitButton(SubmitPageBuilder page, boolean enabled) {
        page.setSubmitEnabled(enabled);
    }

    /**
     * The enabled state and the background change together: tijiao_btn_bg goes with enabled,
     * tijiao_btn_enabled with disabled.
     */
    private void setSubmitEnabled(boolean z) {
        if (this.submitButton != null) {
            this.submitButton.setEnabled(z);
            if (z) {
                this.submitButton.setBackgroundResource(R.drawable.tijiao_btn_bg);
            } else {
                this.submitButton.setBackgroundResource(R.drawable.tijiao_btn_enabled);
            }
        }
    }

    /**
     * The reply goes to RecordQueryCallback, which may chain into queryPurchaseRecordAlt.
     */
    final void queryPurchaseRecord() {
        CardQuery.startCardQuery("card/infosubmit/" + PayMessageBuilder.meterNo + "/50", PayMessageBuilder.message50, new RecordQueryCallback(this), new long[]{3000, 3000, 3000, 3000});
    }

    /**
     * Sends the same message50 body as queryPurchaseRecord to the /52 path; RecordSyncCallback
     * handles the reply and can start the card write.
     */
    final void queryPurchaseRecordAlt() {
        CardQuery.startCardQuery("card/infosubmit/" + PayMessageBuilder.meterNo + "/52", PayMessageBuilder.message50, new RecordSyncCallback(this), new long[]{3000, 3000, 3000, 3000});
    }

    /**
     * Builds a RelativeLayout with a title bar on top, the read button below it, the rewrite
     * button pinned to the bottom and a scrolling log in between. The view fields are set here, so
     * logging and button toggling only take effect after this call.
     */
    public View buildLayout() {
        RelativeLayout layout = new RelativeLayout(this.context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(ColorPalette.WHITE);
        RelativeLayout titleBar = new RelativeLayout(this.context);
        // The title bar needs an id so the read button can be placed below it with a BELOW rule.
        titleBar.setId(6577280);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar.setBackgroundResource(R.drawable.top_bg);
        titleBar.setLayoutParams(titleParams);
        Button backButton = new Button(this.context);
        backButton.setText(null);
        backButton.setOnClickListener(new CloseClickListener(this));
        backButton.setBackgroundResource(R.drawable.back1_bg);
        // Sized from getLargeSize: if it returned 36, the button would be 72 wide and 48 high,
        // inset 18 from the left.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(((int) ScreenMetrics.getLargeSize()) * 2, (int) ((ScreenMetrics.getLargeSize() * 4.0f) / 3.0f));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0f), 0, 0, 0);
        backButton.setLayoutParams(backParams);
        titleBar.addView(backButton);
        TextView title = new TextView(this.context);
        title.setText("\u638c\u4e0a\u8d2d\u7535"); //'掌上购电'
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getLargeSize());
        title.setTextColor(ColorPalette.WHITE);
        title.setShadowLayer(1.0f, 0.0f, 1.0f, ColorPalette.BORDER_GRAY);
        title.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        title.setLayoutParams(titleTextParams);
        titleBar.addView(title);
        layout.addView(titleBar);
        Button readButton = new Button(this.context);
        readButton.setOnClickListener(new SubmitPageReadListener(this));
        readButton.setId(65778511);
        readButton.setText("\u8bfb\u5199\u8d2d\u7535\u5361"); //'读写购电卡'
        readButton.setGravity(Gravity.CENTER);
        readButton.setTextColor(ColorPalette.BACKGROUND_GRAY);
        readButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(30.0f));
        readButton.setBackgroundResource(R.drawable.tijiao_btn_bg);
        RelativeLayout.LayoutParams readParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ScreenMetrics.scaleToScreen(70.0f));
        readParams.addRule(RelativeLayout.ALIGN_TOP);
        readParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        readParams.setMargins((int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f));
        readButton.setLayoutParams(readParams);
        layout.addView(readButton);
        Button supportButton = new Button(this.context);
        supportButton.setShadowLayer(1.0f, 1.0f, 1.0f, ColorPalette.SUBTEXT_GRAY);
        supportButton.setTextColor(ColorPalette.WHITE);
        supportButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(19.0f));
        supportButton.setText("\u652f\u6301\u624b\u673a"); //'支持手机'
        supportButton.setBackgroundResource(R.drawable.btn_new_skin_topbtn);
        // The width is seven scaled 20-unit steps and the height matches the back button; the
        // right margin mirrors the back button's left margin.
        RelativeLayout.LayoutParams supportParams = new RelativeLayout.LayoutParams((int) (ScreenMetrics.scaleToScreen(20.0f) * 7.0f), (int) ((ScreenMetrics.getLargeSize() * 4.0f) / 3.0f));
        supportParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        supportParams.addRule(RelativeLayout.CENTER_VERTICAL);
        supportParams.setMargins(0, 0, (int) (ScreenMetrics.getLargeSize() / 2.0f), 0);
        supportButton.setLayoutParams(supportParams);
        titleBar.addView(supportButton);
        supportButton.setOnClickListener(new SupportClickListener(this));
        this.submitButton = new Button(this.context);
        this.submitButton.setOnClickListener(new CardRandomClickListener(this));
        this.submitButton.setText("\u8865\u5199\u8d2d\u7535\u5361"); //'补写购电卡'
        readButton.setId(65778512);
        // Called only after the button exists, since setSubmitEnabled skips a null button; the
        // rewrite button starts disabled until a record callback enables it.
        setSubmitEnabled(false);
        this.submitButton.setTextColor(ColorPalette.BACKGROUND_GRAY);
        this.submitButton.setGravity(Gravity.CENTER);
        this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(30.0f));
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) ScreenMetrics.scaleToScreen(70.0f));
        // The scroll view's 130 px bottom margin (scaled) leaves
        // room for this 70 px button and its 30 px margins.
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        submitParams.setMargins((int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f), (int) ScreenMetrics.scaleToScreen(30.0f));
        this.submitButton.setLayoutParams(submitParams);
        layout.addView(this.submitButton);
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setBackgroundColor(ColorPalette.BACKGROUND_GRAY);
        this.logView = new TextView(this.context);
        this.logView.setText("");
        this.logView.setGravity(Gravity.TOP | Gravity.LEFT);
        this.logView.setTextColor(ColorPalette.TITLE_GRAY);
        this.logView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.scaleToScreen(24.0f));
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.logView.setPadding((int) ScreenMetrics.scaleToScreen(20.0f), 0, (int) ScreenMetrics.scaleToScreen(20.0f), 0);
        this.logView.setLayoutParams(tvParams);
        scrollView.addView(this.logView);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT size, the scroll view fills from below the read button down to the
        // reserved bottom margin.
        scrollParams.addRule(RelativeLayout.BELOW, readButton.getId());
        scrollParams.setMargins(0, 0, 0, (int) ScreenMetrics.scaleToScreen(130.0f));
        scrollView.setLayoutParams(scrollParams);
        layout.addView(scrollView);
        return layout;
    }

    /**
     * Returns the stored string from private preferences, or an empty string when the key is
     * absent or the lookup throws, for example on a non-string value.
     */
    public String getPreference(Context context, String prefsName, String key) {
        try {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void appendLog(String str) {
        if (this.logView != null) {
            // Prepends with CRLF so the newest line is on top: logging "A" and then "B" shows B
            // above A.
            this.logView.setText(str + "\r\n" + this.logView.getText());
        }
    }

    /**
     * Releases the card reader panel created in the constructor.
     */
    public void stopReader() {
        if (this.cardManager != null) {
            this.cardManager.release();
        }
    }

    /**
     * Reads two voice-comm settings and returns false when bytewidth or bytewidthFZ is missing or
     * empty, otherwise true; a false result makes the read listener log a warning.
     */
    public boolean isDeviceSupported() {
        String byteWidth = getPreference(this.context, "voicecommconfig2", "bytewidth");
        String byteWidthFZ = getPreference(this.context, "voicecommconfig2", "bytewidthFZ");
        if (byteWidth == null || byteWidthFZ == null || "".equals(byteWidthFZ) || "".equals(byteWidth)) {
            return false;
        }
        try {
            Integer.valueOf(byteWidth).intValue();
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
