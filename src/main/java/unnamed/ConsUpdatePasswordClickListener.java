/*
 * Handles the confirm and return buttons of ConsUpdatePasswordActivity. Confirm checks, in order,
 * that the current password is filled, that the new password and its confirmation are filled and
 * equal, and that the new one is 6 to 18 characters. It stops with a tip at the first failure and
 * only then calls PasswordService. Return clears the inputs and closes the activity.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.ConsUpdatePasswordActivity;
import com.xj.SGPhone.AYActivicy.R;

public class ConsUpdatePasswordClickListener implements OnClickListener {

    final ConsUpdatePasswordActivity consUpdatePasswordActivity;

    public ConsUpdatePasswordClickListener(ConsUpdatePasswordActivity consUpdatePasswordActivity) {
        this.consUpdatePasswordActivity = consUpdatePasswordActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cons_gopassword_btnok:
                // 确认修改
                String currentPwd = ConsUpdatePasswordActivity.getCurrentPasswordEdit(consUpdatePasswordActivity).getText().toString();
                if (currentPwd == null || currentPwd.equals("")) {
                    DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, "请输入当前密码！",
                            null);
                    return;
                }
                String password = ConsUpdatePasswordActivity.getNewPasswordEdit(consUpdatePasswordActivity).getText().toString();
                String confirmPassword = ConsUpdatePasswordActivity.getConfirmPasswordEdit(consUpdatePasswordActivity).getText().toString();
                if (password == null || password.equals("") || confirmPassword == null
                        || confirmPassword.equals("") || !password.equals(confirmPassword)) {
                    DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, "两次输入的密码不一致！",
                            null);
                    return;
                }
                // Length counts chars: a 5-character or 19-character password is rejected, while 6
                // and 18 both pass. Only the new password is checked, since the confirmation
                // equals it by now.
                if (password.length() > 18 || password.length() < 6) {
                    DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, "密码长度应在6到18位之间！",
                            null);
                    return;
                }
                // 更新密码
                PasswordService passwordService = new PasswordService();
                // The reply arrives later in ConsUpdatePasswordCallback.onResult, and the inputs
                // stay filled until that reports success.
                passwordService.changePassword(currentPwd, password, new ConsUpdatePasswordCallback(consUpdatePasswordActivity));
                break;
            case R.id.btn_cons_return:
                ConsUpdatePasswordActivity.clearInput(consUpdatePasswordActivity);
                consUpdatePasswordActivity.finish();
                break;
        }
    }
}
