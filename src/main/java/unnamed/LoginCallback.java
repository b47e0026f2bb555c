/*
 * Handles the login reply. On success it saves the user and either finishes with result 2 or, when
 * no area id came back, loads the area list through ConsInfoCallback. On failure it dismisses the
 * progress indicator and shows a captcha row, a tip or the parser's error message.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;

public class LoginCallback implements LoginResultCallback {
    /**
     * Package-visible so ConsInfoCallback can finish this activity.
     */
    final ConsLogoActivity activity;

    LoginCallback(ConsLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(String response) {
        LoginParser parser = new LoginParser();

        if (parser.parseLoginResponse(response)) {
            // 保存登录的消息到本地库里
            ConsLogoActivity.getModel(activity).SaveAyUserToDB();

            // 获取用户信息到model中
            ConsLogoActivity.getModel(activity).getAyUserData();

            //尚没获取区域信息，获取区域信息
            if(TextUtils.isEmpty(parser.getAreaId())
            ) {
                //获取用户区域信息回调接口
                ConsInfoLoader reader = new ConsInfoLoader();
                // Taken when the area id is null or empty; the progress indicator stays up until
                // ConsInfoCallback dismisses it.
                reader.load(new ConsInfoCallback(this));
            } else {
                SessionManager.clearRedirect();
                // 登录成功
                Intent intent = new Intent();
                // Result 2 signals a completed login to the caller.
                activity.setResult(2, intent);
                activity.finish();
            }
        } else {
            ProgressDialogHolder.dismissProgress();

            // 提示用户登录失败的信息
            String captcha = parser.getCaptcha();
            // A non-empty captcha is shown in the verify row and returns early, so errorMessage is
            // skipped; an empty one hides the row and falls through.
            try {
                // 显示验证码
                if (captcha == null || captcha.equals("")) {
                    ConsLogoActivity.getVerifyRow(activity).setVisibility(View.GONE);
                } else {
                    ConsLogoActivity.getVerifyText(activity).setText(captcha);
                    ConsLogoActivity.getVerifyRow(activity).setVisibility(View.VISIBLE);

                    DialogUtil.showSingleTipDialog(
                            activity,
                            "您输入的密码或验证码不正确，登录失败，请重新输入！",
                            null);

                    return;
                }
            } catch (Exception ex) {
                // Any exception while updating the row hides it and shows the captcha text itself
                // as the tip.
                ConsLogoActivity.getVerifyRow(activity).setVisibility(View.GONE);

                DialogUtil.showSingleTipDialog(
                        activity,
                        captcha,
                        null);
            }

            // The field is read directly; a null or empty value shows no tip.
            String errorMessage = parser.errorMessage;
            if (errorMessage != null && !errorMessage.equals("")) {
                DialogUtil.showSingleTipDialog(
                        activity,
                        errorMessage,
                        null);
            }
        }
    }
}
