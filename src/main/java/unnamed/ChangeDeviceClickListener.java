/*
 * Dialog button handler that dismisses the panel's progress dialog if one exists, clears the
 * calibrator's saved configuration for the panel's context, then starts reading again.
 */
package unnamed;

import android.content.DialogInterface;

class ChangeDeviceClickListener implements DialogInterface.OnClickListener {
    final CardReadPanel owner;

    ChangeDeviceClickListener(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
        }
        ByteWidthCalibrator.clearSavedConfig(owner.context);
        owner.startRead();
    }
}
