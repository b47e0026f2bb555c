/*
 * Handles the verification-code reply. It dismisses the progress dialog opened for the request,
 * then parses the reply with LoginParser. It either fills the code field or shows a tip.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;

/**
 * 验证码请求响应回调。
 * Callback invoked when SMS verification code response is received.
 * Auto-fills the code field on success.
 */
public class KaiTongCheckcodeCallback implements CheckCodeResultCallback {

    final ConsLogoKaiTongActivity activity;

    public KaiTongCheckcodeCallback(ConsLogoKaiTongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckCodeResult(String response) {
        ProgressDialogHolder.dismissProgress();
        LoginParser oParser = new LoginParser();
        // On failure getAuthcode() is reused as the message: a non-empty value is shown as is,
        // otherwise a generic "get the code again" tip appears.
        boolean sent = oParser.parseAuthcodeResponse(response);
        if (sent) {
            ConsLogoKaiTongActivity.getCheckCodeEdit(activity).setText(oParser.getAuthcode());
        } else {
            if (oParser.getAuthcode() != null && !oParser.getAuthcode().equals("")) {
                DialogUtil.showSingleTipDialog(activity, oParser.getAuthcode(), null);
            } else {
                DialogUtil.showSingleTipDialog(activity, "获取验证码失败，请重新获取！", null);
            }
        }
    }
}
