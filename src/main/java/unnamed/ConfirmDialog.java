/*
 * Dialog that shows a message in a one-button or two-button layout and runs the action named by
 * its action string when a button is pressed. Layout and view ids are looked up by name through
 * PayHelper.readStaticInt, so with an action set the layout must hold tv_tishi, dan, shuang,
 * bt_yes, bt_no1 and bt_no2. Most actions set PayContext.successMessage and defaultCode and call
 * PayHelper.buildResultXml before closing every activity, so the result exists before the app
 * exits. "del" instead removes a saved card from MainActivity's lists.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hxcr.umspay.activity.MainActivity;

@SuppressWarnings({ "unused", "deprecation" })
public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {
	int layoutId;
	Context context;
	TextView messageView;
	private String message = "";
	private Button yesButton;
	private Button firstNoButton;
	private Button secondNoButton;
	private boolean useTwoButtons = true; // show the two-button layout instead of the single-button one
	// Chooses what each button does; when null, onCreate wires no buttons, so onClick is never
	// reached through them.
	private String action;
	// Package-private; the caller assigns it before the yes button of a "del" dialog is pressed.
	int recordIndex;

	public ConfirmDialog(Context context, int theme, int layoutId, String message, boolean useTwoButtons, String action) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.message = message;
		this.useTwoButtons = useTwoButtons;
		this.action = action;
	}

	public void exitApp() {
		PayContext.finishAllActivities();
		PayContext.currentActivity.finish();
	}

    // Works only after onCreate has found messageView; earlier calls are ignored and the
    // constructor's message is shown instead, since the field is not updated.
    public void setMessage(String message) {
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	@Override
	public void onClick(View view) {

		// Ids are resolved by name on every click and compared with the clicked view's id.
		if (view.getId() == PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_yes"))
        {
            // exituser records a fixed message with code 2222, builds the result XML, then
            // dismisses and closes every activity.
            if (action.equals("exituser")) {
                PayContext.successMessage = "中途退出";
                PayContext.defaultCode = "2222";
                PayHelper.buildResultXml();

                dismiss();
                exitApp();
            } else if (action.equals("del")) {
                // Both lists lose the same index so labels and numbers stay aligned, and they are
                // persisted before the adapter redraws.
                MainActivity.cardLabels.remove(recordIndex);
                MainActivity.cardNumbers.remove(recordIndex);
                MainActivity.saveCards();

                dismiss();
                MainActivity.cardAdapter.notifyDataSetChanged();
            }
        } else if (view.getId() == PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_no1"))
        {
            dismiss();
        } else if (view.getId() == PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_no2"))
        {
            // returnmerchant and removeactivity11 copy the last server response from AppState into
            // the result, while killapp uses code 3333.
            if (action.equals("removeactivity")) {
                PayContext.currentActivity.finish();
            } else if (action.equals("returnmerchant")) // 返回商户
            {
                PayContext.successMessage = AppState.response.getMessage();
                PayContext.defaultCode = AppState.response.getCode();
                PayHelper.buildResultXml();
                dismiss();
                exitApp();
            } else if (action.equals("killapp")) // 退出
            {
                PayContext.successMessage = "重新支付";
                PayContext.defaultCode = "3333";
                PayHelper.buildResultXml();

                dismiss();
                exitApp();
            } else if (action.equals("removedialog"))
            {
                dismiss();
            } else if (action.equals("removeactivity11"))
            {
                PayContext.successMessage = AppState.response.getMessage();
                PayContext.defaultCode = AppState.response.getCode();
                PayHelper.buildResultXml();
                dismiss();
                exitApp();
            }
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content view must be set before any findViewById call below.
		setContentView(layoutId);

		messageView = (TextView) findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "tv_tishi"));
		messageView.setText(message);

		// Without an action only the message shows, and no button gets a listener.
		if (action != null) {
			RelativeLayout oneButtonLayout = (RelativeLayout) findViewById(PayHelper.readStaticInt(
                    PayHelper.rPackageName, "id", "dan"));
			LinearLayout twoButtonLayout = (LinearLayout) findViewById(PayHelper.readStaticInt(PayHelper.rPackageName,
					"id", "shuang"));

			if (useTwoButtons) {
				oneButtonLayout.setVisibility(View.GONE);
				twoButtonLayout.setVisibility(View.VISIBLE);
			} else {
				oneButtonLayout.setVisibility(View.VISIBLE);
				twoButtonLayout.setVisibility(View.GONE);
			}

			yesButton = (Button) findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_yes"));
			yesButton.setOnClickListener(this);

			firstNoButton = (Button) findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_no1"));
			firstNoButton.setOnClickListener(this);

			secondNoButton = (Button) findViewById(PayHelper.readStaticInt(PayHelper.rPackageName, "id", "bt_no2"));
			secondNoButton.setOnClickListener(this);

			// Only bt_no2's label depends on the action; bt_yes and bt_no1 keep the layout's text.
			if (action.equals("returnmerchant")) {
				secondNoButton.setText("返回商户");
			} else if (action.equals("killapp")) {
				secondNoButton.setText("退 出");
			} else {
				secondNoButton.setText("确 定");
			}

		}

	}
}
