/*
 * Handles the server reply to a bind request made from the add-account screen. Success shows a tip
 * and re-requests the account list; failure dismisses the progress indicator and shows the
 * server's error or a default message.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 绑定当前用电户号回调监听器
 * 异步侦听Add 户号结果
 *
 */
public class BindConsCallback implements AddConsNoCallback {
    final ConsLogoAddConsNOActivity activity;

    public BindConsCallback(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddConsNoResult(String result) {
        LoginParser parser = new LoginParser();
        // LoginParser decides success from the raw reply; the failure text is read from the same
        // parser afterwards.
        if (parser.parseBindResponse(result)) {
            //绑定户号成功
            DialogUtil.showSingleTipDialog(
                    activity, "绑定户号成功！", null);
            //重新获取用户列表信息
            ConsLogoAddConsNOActivity.getModel(activity).RequestSelectConsNo(new UserConsListCallback(activity, false));
        } else {
            //绑定户号失败
            String bindError = parser.getBindError();
            // Both a null and an empty error fall back to the fixed mismatch message.
            if (bindError == null || bindError.equals("")) {
                bindError = "您输入的内容与系统预留信息不符，请重新输入！";
            }
            ProgressDialogHolder.dismissProgress();
            DialogUtil.showSingleTipDialog(
                    activity, bindError, null);
        }
    }
}
