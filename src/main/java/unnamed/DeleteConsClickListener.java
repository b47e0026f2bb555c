/*
 * Sends the unbind request for the account number given at construction, after showing the
 * progress indicator. UnbindConsCallback handles the reply.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 删除用户事件监听器
 *
 */
public class DeleteConsClickListener implements View.OnClickListener {
    final ConsLogoAddConsNOActivity activity;
    //用户号
    private final String consNo;

    public DeleteConsClickListener(ConsLogoAddConsNOActivity activity, String consNo) {
        this.activity = activity;
        this.consNo = consNo;
    }

    @Override
    public void onClick(View view) {
        // UnbindConsCallback dismisses this indicator only on failure.
        ProgressDialogHolder.showProgress(activity);
        //解除绑定的户号
        ConsLogoAddConsNOActivity.getModel(activity).RequestDeleteConsNo(consNo, new UnbindConsCallback(activity));
    }
}
