/*
 * Swaps the label of the activity's confirm button as the code field fills or empties. The other
 * two watcher hooks are left empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 预留手机号验证：验证码输入后，确定按钮由"发送验证码"变为"提交"，清空后再变回
 */
public class CheckCodeWatcher implements TextWatcher {
	final ConsLogoAddConsNOActivity activity;

	public CheckCodeWatcher(ConsLogoAddConsNOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every edit, so the label follows the field's current length rather than
		// the change itself.
		ConsLogoAddConsNOActivity.getAddOkButton(activity).setText(
				s.length() > 0 ? "提交" : "发送验证码");
	}
}
