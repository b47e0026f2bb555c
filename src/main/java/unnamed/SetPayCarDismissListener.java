/*
 * Dialog button handler that only closes the dialog it was called from; it changes no state of
 * SetPayCarActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class SetPayCarDismissListener implements DialogInterface.OnClickListener
{
    final SetPayCarActivity activity;

    public SetPayCarDismissListener(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
