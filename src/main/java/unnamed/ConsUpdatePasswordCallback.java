/*
 * Interprets the reply to a password change. ResultParser reduces it to a string. "succeed" clears
 * the inputs and shows a success dialog whose button closes the activity. Any other non-empty text
 * is shown as the message itself, and null or empty gives a generic failure tip.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsUpdatePasswordActivity;

public class ConsUpdatePasswordCallback implements PasswordChangeCallback {

    final ConsUpdatePasswordActivity consUpdatePasswordActivity;

    ConsUpdatePasswordCallback(ConsUpdatePasswordActivity consUpdatePasswordActivity) {
        this.consUpdatePasswordActivity = consUpdatePasswordActivity;
    }

    @Override
    public void onResult(String pwdData) {
        // 处理密码修改结果
        String rs = new ResultParser().getPasswordResult(pwdData);
        if (rs != null && !rs.equals("")) {
            if ("succeed".equals(rs)) {
                ConsUpdatePasswordActivity.clearInput(consUpdatePasswordActivity);
                DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, "修改密码成功！",
                        new PasswordSuccessClickListener(this));
            } else {
                DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, rs, null);
            }
        } else {
            DialogUtil.showSingleTipDialog(consUpdatePasswordActivity, "修改密码失败！",
                    null);
        }
    }
}
