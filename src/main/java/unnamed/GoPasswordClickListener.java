/*
 * Reacts to the forgot-password page's buttons. Return hides the keyboard and closes the page. OK
 * hides the keyboard and validates the phone and then the certificate field. It then shows a
 * progress dialog and passes both values to PasswordService with a PasswordSendCallback, which
 * handles the reply and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoGoPasswordActivity;
import com.xj.SGPhone.AYActivicy.R;

/**
 * 忘记密码页面的点击事件监听器。
 * Handles click events on the "forgot password" page: return and OK (send password).
 */
public class GoPasswordClickListener implements View.OnClickListener {

    final ConsLogoGoPasswordActivity activity;

    public GoPasswordClickListener(ConsLogoGoPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than these two buttons are ignored.
        switch (v.getId()) {
            case R.id.btn_cons_return: {
                ConsLogoGoPasswordActivity.closeKeyboard(activity);
                activity.finish();
                break;
            }
            case R.id.btn_cons_gopassword_btnok: {
                ConsLogoGoPasswordActivity.closeKeyboard(activity);
                // Validation stops at the first bad field, showing one tip and returning before
                // any request is made.
                if (!InputValidator.isValidPhone(ConsLogoGoPasswordActivity.getPhoneEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确手机号码！", null);
                    return;
                }
                if (!InputValidator.isValidCertNo(ConsLogoGoPasswordActivity.getCertNoEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确证件号码！", null);
                    return;
                }

                // Progress is shown before the request; PasswordSendCallback dismisses it when the
                // response arrives.
                ProgressDialogHolder.showProgress(activity);
                PasswordService passwordSvc = new PasswordService();
                // Certificate number goes first and phone second, matching sendPassword's
                // parameter order.
                passwordSvc.sendPassword(
                        ConsLogoGoPasswordActivity.getCertNoEdit(activity).getText().toString(),
                        ConsLogoGoPasswordActivity.getPhoneEdit(activity).getText().toString(),
                        new PasswordSendCallback(activity));
                break;
            }
        }
    }
}
