/*
 * Reconfigures the add-account form when the account-type spinner changes. It clears both text
 * fields, hides the code field, and sets the hint and button label for the chosen position;
 * AddConsClickListener later relies on that label and position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 用户类型选择事件监听器
 *
 */
public class ConsTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final ConsLogoAddConsNOActivity activity;

    public ConsTypeSelectedListener(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Each change starts from empty fields, so text typed for the previous type is not sent
        // with the new one.
        ConsLogoAddConsNOActivity.getPwdEdit(activity).setText("");
        ConsLogoAddConsNOActivity.getCheckCodeEdit(activity).setText("");
        ConsLogoAddConsNOActivity.getCheckCodeEdit(activity).setVisibility(View.GONE);
        // Position 0 asks for the last 6 ID-card digits, and the bind branch requires at least 6
        // characters.
        if (position == 0) {
            ConsLogoAddConsNOActivity.getPwdEdit(activity).setHint("请输入身份证后6位");
            ConsLogoAddConsNOActivity.getAddOkButton(activity).setText("提交");
        } else if (position == 1) {
            // This label is the exact text AddConsClickListener compares to switch into
            // code-request mode.
            ConsLogoAddConsNOActivity.getPwdEdit(activity).setHint("请输入预留手机号");
            ConsLogoAddConsNOActivity.getAddOkButton(activity).setText("发送验证码");
        } else {
            // Any other position clears the hint but leaves the button label as the previous
            // selection set it.
            ConsLogoAddConsNOActivity.getPwdEdit(activity).setHint("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
