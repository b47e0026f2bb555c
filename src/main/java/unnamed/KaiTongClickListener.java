/*
 * Drives the registration page's buttons. The check-code button validates the phone and allows at
 * most one request per 10 seconds, keeping the last request time on the activity; replies go to
 * KaiTongCheckcodeCallback. The OK button validates phone, certificate number and both passwords
 * in order, then builds a ConsLogoZhuChe from the fields. It sends that with a RegisterCallback,
 * which repeats the same checks on the reply.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoKaiTongActivity;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ConsLogoZhuChe;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 开通注册页面的点击事件监听器。
 * Handles click events on the registration page: return, request check code, and confirm.
 */
public class KaiTongClickListener implements View.OnClickListener {

    final ConsLogoKaiTongActivity activity;

    public KaiTongClickListener(ConsLogoKaiTongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cons_return:
                activity.finish();
                break;
            // Each check-code path requires a valid phone first; an invalid one shows a tip and
            // sends nothing.
            case R.id.btn_cons_kaitong_checkcode:
                if (!InputValidator.isValidPhone(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确手机号码！", null);
                } else if (ConsLogoKaiTongActivity.getLastCheckcodeTime(activity) == 0) {
                    ConsLogoKaiTongActivity.setLastCheckcodeTime(activity, System.currentTimeMillis());
                    ProgressDialogHolder.showProgress(activity);
                    ConsLogoKaiTongActivity.getService(activity).RequestCheckcode(
                            ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString(),
                            new KaiTongCheckcodeCallback(activity));
                } else if (System.currentTimeMillis() - ConsLogoKaiTongActivity.getLastCheckcodeTime(activity) > 10000) {
                    ProgressDialogHolder.showProgress(activity);
                    ConsLogoKaiTongActivity.getService(activity).RequestCheckcode(
                            ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString(),
                            new KaiTongCheckcodeCallback(activity));
                    ConsLogoKaiTongActivity.setLastCheckcodeTime(activity, System.currentTimeMillis());
                } else {
                    DialogUtil.showSingleTipDialog(activity, "10秒内只能发送一次！", null);
                }
                break;
            case R.id.btn_cons_kaitong_btnok:
                if (!InputValidator.isValidPhone(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确手机号码！", null);
                } else if (!InputValidator.isValidCertNo(ConsLogoKaiTongActivity.getCertNoEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确证件号码！", null);
                } else if (ConsLogoKaiTongActivity.getPwdEdit(activity).getText() != null
                        && ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString().equals("")) {
                    DialogUtil.showSingleTipDialog(activity, "请输入正确密码！", null);
                } else if (ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText() != null
                        && ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().equals("")) {
                    DialogUtil.showSingleTipDialog(activity, "请在确认密码处输入正确密码！", null);
                } else if (!ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString()
                        .equals(ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString())) {
                    DialogUtil.showSingleTipDialog(activity, "两次输入的密码不一致！", null);
                } else if (ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().length() > 18
                        || ConsLogoKaiTongActivity.getConfirmPwdEdit(activity).getText().toString().length() < 6) {
                    DialogUtil.showSingleTipDialog(activity, "密码长度应在6到18位之间！", null);
                } else {
                    ConsLogoZhuChe user = new ConsLogoZhuChe();
                    // The phone number serves as both id and tel, and the name is sent as an empty
                    // string.
                    user.setId(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString());
                    user.setIdcard(ConsLogoKaiTongActivity.getCertNoEdit(activity).getText().toString());
                    user.setPassword(ConsLogoKaiTongActivity.getPwdEdit(activity).getText().toString());
                    user.setTel(ConsLogoKaiTongActivity.getPhoneEdit(activity).getText().toString());
                    user.setName("");
                    Date aDate = new Date();
                    // Timestamp is the device's local time as 14 digits, year through seconds,
                    // with no separators.
                    String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(aDate);
                    user.setTimestamp(timestamp);
                    // The check code is taken from the field as it stands, whether typed or filled
                    // by KaiTongCheckcodeCallback.
                    user.setAuthcode(ConsLogoKaiTongActivity.getCheckCodeEdit(activity).getText().toString());
                    // Progress stays up until RegisterCallback, or the login that follows it,
                    // dismisses it.
                    ProgressDialogHolder.showProgress(activity);
                    ConsLogoKaiTongActivity.getService(activity).RequestZhuChe(user, new RegisterCallback(activity));
                }
                break;
        }
    }
}
