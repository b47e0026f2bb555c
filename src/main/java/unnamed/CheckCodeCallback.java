/*
 * Handles the reply to a verification-code request: it always dismisses the progress indicator,
 * then either shows a sent tip and reveals the code field or shows a failure tip.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 验证码回调监听器
 */
public class CheckCodeCallback implements CheckCodeResultCallback {
    final ConsLogoAddConsNOActivity activity;

    public CheckCodeCallback(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckCodeResult(String result) {
        // Dismissed first, so both outcomes leave no progress indicator behind.
        ProgressDialogHolder.dismissProgress();
        LoginParser parse = new LoginParser();
        if (parse.parseAuthcodeResponse(result)) {
            DialogUtil.showSingleTipDialog(
                    activity, "验证码已发送",
                    null);
            // The field stays visible until ConsTypeSelectedListener hides it on the next type
            // change; the bind branch reads it for type 4.
            ConsLogoAddConsNOActivity.getCheckCodeEdit(activity).setVisibility(View.VISIBLE);
        } else {
            DialogUtil.showSingleTipDialog(
                    activity, "手机号验证失败",
                    null);
        }
    }
}
