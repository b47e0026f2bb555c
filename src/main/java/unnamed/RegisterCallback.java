/*
 * Handles the registration reply. It first re-checks the page fields in the same order as the OK
 * button, each failure dismissing progress and showing a tip, and only then looks at the parsed
 * status. On "true" it fills the static AyUser fields, saves them and requests login with a
 * LoginAfterRegisterCallback. That callback reaches the activity through this object.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;
import com.xj.SGPhone.AYModel.AyUser;

/**
 * 注册请求响应回调。
 * Callback invoked when user registration response is received.
 * On success, sets user data and triggers automatic login.
 */
public class RegisterCallback implements RegisterResultCallback {

    /**
     * Also read by LoginAfterRegisterCallback through its reference to this callback.
     */
    final ConsLogoKaiTongActivity activity;

    public RegisterCallback(ConsLogoKaiTongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterResult(String response) {
        LoginParser parser = new LoginParser();
        // The status is parsed up front but consulted only after every field check passes.
        String status = parser.parseResultInfo(response);
        // Fields are read again when the reply arrives, so their values at that moment are what
        // get validated and stored.
        if (!InputValidator.isValidPhone(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString())) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "请输入正确手机号码！", null);
        } else if (!InputValidator.isValidCertNo(ConsLogoKaiTongActivity.getCertNoEdit(activity).getText().toString())) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "请输入正确证件号码！", null);
        } else if (ConsLogoKaiTongActivity.getPwdEdit(activity).getText() != null
                && ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString().equals("")) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "请输入正确密码！", null);
        } else if (ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText() != null
                && ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().equals("")) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "请在确认密码处输入正确密码！", null);
        } else if (!ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString()
                .equals(ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString())) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "两次输入的密码不一致！", null);
        } else if (ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().length() > 18
                || ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().length() < 6) {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "密码长度应在6到18位之间！", null);
        } else if (status != null && status.equals("true")) {
            // The phone fills both USER_NO and USER_PHONE, and the remaining fields are set to
            // empty strings.
            AyUser.setUSER_NO(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString());
            AyUser.setUSER_DOCUMENTS(ConsLogoKaiTongActivity.getCertNoEdit(activity).getText().toString());
            AyUser.setUSER_IS_NOTLOGO("");
            AyUser.setUSER_IS_PASSWOED("");
            AyUser.setUSER_ORG("");
            AyUser.setUSER_PASSWORD(ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString());
            AyUser.setUSER_PHONE(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString());
            AyUser.setUSER_SIGN("");
            // The user is saved before login, and LoginAfterRegisterCallback saves again after the
            // login reply.
            ConsLogoKaiTongActivity.getService(activity).SaveAyUserToDB();
            // No dismiss on this path: the progress dialog stays open until
            // LoginAfterRegisterCallback closes it.
            ConsLogoKaiTongActivity.getService(activity).RequestDenglu(
                    new LoginAfterRegisterCallback(this), null);
        } else {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(activity, "注册失败！", null);
        }
    }
}
