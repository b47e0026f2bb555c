package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;

/**
 * 注册后自动登录回调。
 * Callback invoked after auto-login following successful registration.
 */
class LoginAfterRegisterCallback implements LoginResultCallback {

    final RegisterCallback registerCallback;

    LoginAfterRegisterCallback(RegisterCallback callback) {
        this.registerCallback = callback;
    }

    @Override
    public void onLoginResult(String response) {
        // Registration has already succeeded, so the user is saved again and success is shown
        // whatever the login result.
        LoginParser oParser = new LoginParser();
        boolean loggedIn = oParser.parseLoginResponse(response);
        ConsLogoKaiTongActivity.getService(registerCallback.activity).SaveAyUserToDB();
        ProgressDialogHolder.dismissProgress();
        DialogUtil.showSingleTipDialog(registerCallback.activity, "注册成功！", null);
        // Binding needs the session, so it is offered only when the login succeeded.
        if (loggedIn) {
            registerCallback.activity.finishRegister();
        }
    }
}
