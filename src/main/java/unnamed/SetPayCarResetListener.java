package unnamed;

import android.content.DialogInterface;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

/**
 * Dialog action that clears all counts, one per byte width, and redraws.
 */
public class SetPayCarResetListener implements DialogInterface.OnClickListener
{
    final SetPayCarActivity activity;

    public SetPayCarResetListener(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // A fresh array starts every count at zero and has one per byte width.
        SetPayCarActivity.setCounts(activity, new int[SetPayCarActivity.getByteWidths(activity).length]);
        SetPayCarActivity.updateDisplay(activity);
    }
}
