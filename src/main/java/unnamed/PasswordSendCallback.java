/*
 * Handles the forgot-password reply. It reads the status with ResultParser and dismisses the
 * progress dialog opened by GoPasswordClickListener. It then either closes the page or shows the
 * status text.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.ConsLogoGoPasswordActivity;

/**
 * 密码发送请求回调。
 * Callback for sending forgot-password request.
 */
public class PasswordSendCallback implements PasswordCallback {

    final ConsLogoGoPasswordActivity activity;

    PasswordSendCallback(ConsLogoGoPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordSent(String response) {
        ResultParser resultParser = new ResultParser();
        String status = resultParser.getResultStatus(response);

        ProgressDialogHolder.dismissProgress();
        // "succeed" shows a toast that the password was sent to the phone and closes the page. Any
        // other non-empty status is shown as the tip text. A null or empty status leaves the page
        // open with no message.
        if (status != null && !status.equals("")) {
            if ("succeed".equals(status)) {
                Toast.makeText(activity, "系统已将您的密码发送至您的手机，请注意查收！", Toast.LENGTH_SHORT).show();
                ConsLogoGoPasswordActivity.closeKeyboard(activity);
                activity.finish();
            } else {
                DialogUtil.showSingleTipDialog(activity, status, null);
            }
        }
    }
}
