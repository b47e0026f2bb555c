/*
 * Handles every button on the add-account screen and on the number dialog it opens, all through
 * one switch on the view id. The hosting activity holds the shared state: the edit fields, the
 * spinner, the dialog, the model and the entered texts, all read and written through its static
 * accessors. A validated submit shows a progress indicator and hands the request to the model with
 * a BindConsCallback, which reports the result asynchronously. Either the number-plus-verification
 * form or the dialog can start a bind, and each runs its own checks first.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ConsElectricModel;

/**
 * 用户管理界面，添加用户对话框上的按钮点击事件监听器
 *
 */
public class AddConsClickListener implements View.OnClickListener {
    /**
     * Screen whose widgets and model every case reads and writes; it is fixed once, when the
     * listener is built.
     */
    final ConsLogoAddConsNOActivity activity;

    public AddConsClickListener(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    /**
     * One instance serves the screen buttons and also the dialog's OK button and background,
     * because the dialog case registers this same listener on them.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_cons_return:// 取消按钮操作
                try {
                    // Hiding the keyboard is best effort: any exception, such as a null edit or
                    // service, is swallowed so the steps after it still run.
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            ConsLogoAddConsNOActivity.getConsNoEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
                // Reloads ConsumerStore from the model's number/name object before the screen
                // closes.
                ConsumerStore.load(new ConsElectricModel(activity).getConsNoNameObject());
                //关闭当前Activity，返回上一层Activity
                StringHandler refreshListener = ConsLogoAddConsNOActivity.getRefreshListener();
                // If a refresh handler is registered it is called directly with an empty string;
                // only when none exists does a broadcast with action and TYPE extra go out to
                // receivers.
                if (refreshListener != null) {
                    refreshListener.handle("");
                } else {
                    Intent intent = new Intent();
                    intent.setAction("com.xj.SGPhone.AYActivicy");
                    intent.putExtra("TYPE", "RefreshListene");
                    activity.sendBroadcast(intent);
                }
                // Closes the screen only after the refresh has been signalled.
                activity.finish();
                break;
            case R.id.btn_cons_no_add:// 显示添加户号对话框
            {
                // The layout is inflated with no parent; the dialog OK button and background both
                // get this listener, so their clicks come back to the cases further down.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.include_cons_add_select, null);
                ((Button) dialogView.findViewById(R.id.btn_network_select_d)).setOnClickListener(this);
                ((RelativeLayout) dialogView.findViewById(R.id.relativelayout_diolg_main)).setOnClickListener(this);
                // The edit is stored on the activity so the dismiss and OK cases can later read
                // its text and window token.
                ConsLogoAddConsNOActivity.setDialogEdit(activity, (EditText) dialogView.findViewById(R.id.login_username));
                ConsLogoAddConsNOActivity.getDialogEdit(activity).setHint("请输入你的户号");
                // A numeric keyboard, as for the number field on the screen.
                ConsLogoAddConsNOActivity.getDialogEdit(activity).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // A new Dialog replaces any stored one on each tap, so later cases always act on
                // the latest dialog.
                ConsLogoAddConsNOActivity.setDialog(activity, new Dialog(activity, R.style.network_style_dialog));
                ConsLogoAddConsNOActivity.getDialog(activity).setContentView(dialogView);
                ConsLogoAddConsNOActivity.getDialog(activity).show();
            }
                break;
            case R.id.btn_cons_add_ok:// 添加用户事件

                // The button label acts as the mode flag: ConsTypeSelectedListener sets it to this
                // text only for spinner position 1, and then the tap requests a verification code
                // instead of binding.
                if (TextUtils.equals(ConsLogoAddConsNOActivity.getAddOkButton(activity).getText(), "发送验证码")) {
                    // Counts characters only; the digit check happens later, in the bind branch.
                    if (ConsLogoAddConsNOActivity.getConsNoEdit(activity).getText().length() != 10) {
                        DialogUtil.showSingleTipDialog(activity, "输入的用电户号应为10位！", null);
                        return;
                    }
                    // In this mode the second field holds the phone number, and InputValidator
                    // must accept it before any request is sent.
                    if (!InputValidator.isValidPhone(ConsLogoAddConsNOActivity.getPwdEdit(activity).getText().toString())) {
                        DialogUtil.showSingleTipDialog(activity, "请输入正确的手机号码！", null);
                        return;
                    }
                    // CheckCodeCallback dismisses this progress indicator when the reply arrives.
                    ProgressDialogHolder.showProgress(activity);
                    //发送验证码接口
                    ConsLogoAddConsNOActivity.getModel(activity).RequestBindCheckcode(ConsLogoAddConsNOActivity.getConsNoEdit(activity).getText()
                            .toString(), ConsLogoAddConsNOActivity.getPwdEdit(activity).getText().toString(), new CheckCodeCallback(activity));
                } else {
                    // Bind branch, taken for every other button label, such as the one set for
                    // position 0.
                    try {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                ConsLogoAddConsNOActivity.getConsNoEdit(activity).getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }

                    // 添加用电户号到Model中
                    if (ConsLogoAddConsNOActivity.getConsNoEdit(activity) != null) {
                        // The entered number and verification text are copied into the activity
                        // before checking, so they stay stored even when the checks fail.
                        ConsLogoAddConsNOActivity.setConsNoText(activity, ConsLogoAddConsNOActivity.getConsNoEdit(activity).getText().toString());
                        ConsLogoAddConsNOActivity.setConsNameText(activity, ConsLogoAddConsNOActivity.getPwdEdit(activity).getText().toString());
                        // 户号长度判读
                        boolean isOK = true;
                        try {
                            // Long.valueOf throws on empty or non-digit text, and the catch below
                            // maps that to failure; "-123456789" is 10 characters and parses, but
                            // the < 0 test rejects it.
                            if (Long.valueOf(ConsLogoAddConsNOActivity.getConsNoText(activity)) < 0L
                                    || ConsLogoAddConsNOActivity.getConsNoText(activity).length() != 10) {
                                isOK = false;
                            }

                            // Position 0 needs at least 6 characters of verification text, so
                            // "12345" fails and "123456" passes.
                            if (isOK && ConsLogoAddConsNOActivity.getTypeSpinner(activity).getSelectedItemPosition() == 0 && ConsLogoAddConsNOActivity.getConsNameText(activity).length() < 6) {
                                isOK = false;
                            }

                            // Every position above 0 needs at least 11 characters, so a
                            // 10-character entry fails.
                            if (isOK && ConsLogoAddConsNOActivity.getTypeSpinner(activity).getSelectedItemPosition() > 0 && ConsLogoAddConsNOActivity.getConsNameText(activity).length()
                                    < 11) {
                                isOK = false;
                            }
                        } catch (Exception ex) {
                            isOK = false;
                        }
                        // One message covers every failed check, and return leaves the progress
                        // indicator unshown.
                        if (!isOK) {
                            DialogUtil.showSingleTipDialog(
                                    activity, "输入的户号小于10位或验证信息的长度不符合，请核对后重新输入！", null);
                            return;
                        }
                        // BindConsCallback dismisses this indicator on failure; on success it
                        // re-requests the list instead.
                        ProgressDialogHolder.showProgress(activity);
                        // 发送验证信息
                        int type = 0;
                        CharSequence enString = null;
                        try {
                            // Type 3 sends the verification text alone; type 4 sends the phone
                            // field, a single space, then the code field.
                            if (ConsLogoAddConsNOActivity.getTypeSpinner(activity).getSelectedItemPosition() == 0) {
                                type = 3;
                                enString = ConsLogoAddConsNOActivity.getPwdEdit(activity).getText();
                            } else {
                                type = 4;
                                enString = ConsLogoAddConsNOActivity.getPwdEdit(activity).getText() + " " + ConsLogoAddConsNOActivity.getCheckCodeEdit(activity).getText();
                            }
                            // The bytes of enString, in the platform default charset, go through
                            // Base64.encode before sending; any exception here is only printed.
                            ConsLogoAddConsNOActivity.getModel(activity).RequestAddConsNo(ConsLogoAddConsNOActivity.getConsNoEdit(activity)
                                            .getText().toString(),
                                    Base64.encode(enString.toString().getBytes()),
                                    String.valueOf(type), new BindConsCallback(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            // A tap on the dialog background hides the keyboard and dismisses the dialog; nothing
            // happens if no dialog was created.
            case R.id.relativelayout_diolg_main:// 对话框消失操作
                if (ConsLogoAddConsNOActivity.getDialog(activity) != null) {
                    try {
                        InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                ConsLogoAddConsNOActivity.getDialogEdit(activity).getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                    }

                    ConsLogoAddConsNOActivity.getDialog(activity).dismiss();
                }
                break;
            // Dialog OK: binds a number with no verification text.
            case R.id.btn_network_select_d:// 对话框确定操作
                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            ConsLogoAddConsNOActivity.getDialogEdit(activity).getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }

                // 添加用电户号到Model中
                if (ConsLogoAddConsNOActivity.getDialogEdit(activity) != null) {
                    // The dialog is dismissed before validation, so after an invalid entry the
                    // user must open it again.
                    ConsLogoAddConsNOActivity.setConsNoText(activity, ConsLogoAddConsNOActivity.getDialogEdit(activity).getText().toString());
                    ConsLogoAddConsNOActivity.getDialog(activity).dismiss();

                    boolean isOK = true;

                    try {
                        // Same number rule as the form: it must parse as a non-negative long and
                        // be exactly 10 characters.
                        if (Long.valueOf(ConsLogoAddConsNOActivity.getConsNoText(activity)) < 0L
                                || ConsLogoAddConsNOActivity.getConsNoText(activity).length() != 10) {
                            isOK = false;
                        }
                    } catch (Exception ex) {
                        isOK = false;
                    }

                    if (!isOK) {
                        DialogUtil.showSingleTipDialog(
                                activity, "输入的户号小于10位，请核对后重新输入！",
                                null);
                        // Leaves the switch without a request, the same outcome as the form's
                        // return.
                        break;
                    }
                    // This two-argument request sends only the dialog's number, re-read from the
                    // edit, and the same callback handles the reply.
                    ProgressDialogHolder.showProgress(activity);
                    // 发送验证信息
                    ConsLogoAddConsNOActivity.getModel(activity).RequestAddConsNo(ConsLogoAddConsNOActivity.getDialogEdit(activity)
                            .getText().toString(),
                            new BindConsCallback(activity));
                }

                break;
            // Card reading is delegated entirely to the activity.
            case R.id.btn_cons_read_card:
                // 连卡器读卡操作动作
                ConsLogoAddConsNOActivity.startReadCard(activity);
                break;
        }
    }
}
