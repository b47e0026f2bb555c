/*
 * Handles the unbind reply. Only a parsed result equal to "true" counts as success, which shows a
 * tip and reloads the account list; any other result dismisses the progress indicator and shows a
 * failure tip.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 解除用电户号绑定账号回调接口
 *
 */
public class UnbindConsCallback implements DeleteConsNoCallback {
    final ConsLogoAddConsNOActivity activity;

    public UnbindConsCallback(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteConsNoResult(String result) {
        LoginParser parser = new LoginParser();
        String parse = parser.parseResult(result);
        // A null or any other string, such as "false" or "TRUE", is treated as failure.
        if (parse != null && parse.equals("true")) {

            //解除绑定成功
            DialogUtil.showSingleTipDialog(
                    activity, "解除绑定户号成功！", null);
            //重新获取用户信息
            ConsLogoAddConsNOActivity.getModel(activity).RequestSelectConsNo(new UserConsListCallback(activity, false));
        } else {
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(
                    activity, "解除绑定户号失败！", null);
        }
    }
}
