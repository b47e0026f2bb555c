/*
 * Starts the unbind flow for a long-pressed account row by passing its account number to the
 * activity's confirmUnbind. Null items and empty numbers are skipped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYModel.UserConsRela;

/**
 * 用电户号列表项长按点击事件监听器
 *
 */
public class ConsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConsLogoAddConsNOActivity activity;

    public ConsItemLongClickListener(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView av, View v, int pos, long id) {
        // The adapter item at the pressed position is cast to UserConsRela; null means no action.
        final UserConsRela co = (UserConsRela) ConsLogoAddConsNOActivity.getConsAdapter(activity)
                .getItem(pos);
        if (co != null) {
            //询问删除用户对话框
            String consNo = co.getCONS_NO();
            if (consNo != null && !consNo.equals("")) {
                // Only this call is made; the unbind request itself comes later, from
                // DeleteConsClickListener.
                activity.confirmUnbind(consNo);
            }
        }
        // Returning true consumes the long press even when nothing was done, so no ordinary click
        // follows.
        return true;
    }
}
