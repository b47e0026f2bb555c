/*
 * Handles the login screen's buttons with one switch on the view id: cancel, register, password
 * recovery and login. Registration and recovery are gated on the static
 * NetworkChecker.serverReachable flag. Login hides the keyboard and checks the account and any
 * shown verification code. It then stores the credentials in AyUser and a session keyed by the
 * device's ANDROID_ID. Finally it sends the request, and LoginCallback handles the reply.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;
import com.xj.SGPhone.AYActivicy.ConsLogoGoPasswordActivity;
import com.xj.SGPhone.AYActivicy.ConsLogoRegisteredActivity;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.AyUser;

/**
 * 对按钮进行监听
 */
public class ConsLogoClickListener implements View.OnClickListener {
    /**
     * Login screen whose edits, verify row and model all cases use.
     */
    final ConsLogoActivity activity;

    public ConsLogoClickListener(ConsLogoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cons_return:// 取消按钮操作
                // All three hides share one try, so an exception on the first skips the other two
                // without stopping the cancel.
                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            ConsLogoActivity.getPasswordEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    imm.hideSoftInputFromWindow(ConsLogoActivity.getPhoneEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    imm.hideSoftInputFromWindow(ConsLogoActivity.getVerifyEdit(activity)
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }

                Intent intent = new Intent();
                // The redirect is cleared before setResult(99) and finish, so the caller receives
                // this code for a cancel.
                SessionManager.clearRedirect();
                activity.setResult(99, intent);
                activity.finish();
                break;
            case R.id.btn_cons_logo_registered:// 注册
                // 判断服务器是否连通
                if (NetworkChecker.serverReachable) {
                    Intent registeredIntent = new Intent(
                            activity,
                            ConsLogoRegisteredActivity.class);
                    // Started for a result with request code 1003, so its outcome returns to the
                    // login activity's onActivityResult.
                    activity.startActivityForResult(registeredIntent, 1003);
                } else {
                    DialogUtil.showSingleTipDialog(
                            activity, DialogUtil.connectFailMsg, null);
                }

                break;

            case R.id.btn_cons_logo_notpassword:// 用户密码找回
                // 判断服务器是否连通
                if (NetworkChecker.serverReachable) {
                    Intent passwordIntent = new Intent(
                            activity,
                            ConsLogoGoPasswordActivity.class);
                    // Started without a result code, so nothing comes back to this screen.
                    activity.startActivity(passwordIntent);
                } else {
                    DialogUtil.showSingleTipDialog(
                            activity, DialogUtil.connectFailMsg, null);
                }

                break;

            case R.id.btn_cons_logo_ok:
            {
                // When unreachable, a new check starts and the login is dropped; the user must tap
                // again once the flag changes.
                if (!NetworkChecker.serverReachable) {
                    NetworkChecker.startNetworkCheck(activity);
                    DialogUtil.showSingleTipDialog(activity, DialogUtil.connectFailMsg, null);
                    break;
                }

                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ConsLogoActivity.getPasswordEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    imm.hideSoftInputFromWindow(ConsLogoActivity.getPhoneEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    imm.hideSoftInputFromWindow(ConsLogoActivity.getVerifyEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }

                // 登录
                if (ConsLogoActivity.getPhoneEdit(activity).getText() == null
                        || ConsLogoActivity.getPhoneEdit(activity).getText().toString().length() < 5) {
                    // Null text, or an account shorter than 5 characters, for example "1234",
                    // stops the login before any progress is shown.
                    DialogUtil.showSingleTipDialog(activity,
                                                 "请输入正确账号！", null);
                    break;
                }

                // The verify row is visible only after LoginCallback has shown a captcha from a
                // failed login.
                if (ConsLogoActivity.getVerifyRow(activity).getVisibility() != View.GONE) {
                    String verify = ConsLogoActivity.getVerifyEdit(activity).getText().toString();
                    try {
                        // Empty or non-numeric text throws and shows the tip; a negative number
                        // such as "-5" only breaks, with no tip.
                        if (Integer.valueOf(verify) < 0) {
                            break;
                        }
                    } catch (Exception exception) {
                        DialogUtil.showSingleTipDialog(activity,
                                                     "请输入正确验证码信息！", null);
                        break;
                    }
                }
                // From here on, LoginCallback is responsible for dismissing this indicator.
                ProgressDialogHolder.showProgress(activity);
                // 保存当前用户名和密码
                AyUser.setUSER_PASSWORD(ConsLogoActivity.getPasswordEdit(activity).getText().toString());
                // USER_NO must be set before saveSession reads it back two steps later.
                AyUser.setUSER_NO(ConsLogoActivity.getPhoneEdit(activity).getText()
                        .toString());

                // Session保存机器码和用户号
                String machineCode = Settings.Secure.getString(
                        activity.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // The session pairs the device's ANDROID_ID with the account number just stored.
                SessionState.saveSession(machineCode, AyUser.getUSER_NO());

                // The verify text is always sent, and may be empty when the row is hidden.
                ConsLogoActivity.getModel(activity).RequestDenglu(new LoginCallback(activity),
                        ConsLogoActivity.getVerifyEdit(activity)
                        .getText().toString());
            }
                break;
        }
    }
}
