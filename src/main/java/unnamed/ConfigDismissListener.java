/*
 * Only dismisses the dialog on click; the calibrator already saved its width and factor before
 * showing it.
 */
package unnamed;

import android.content.DialogInterface;

class ConfigDismissListener implements DialogInterface.OnClickListener {
  final ByteWidthCalibrator owner;

  ConfigDismissListener(ByteWidthCalibrator byteWidthCalibrator) {
    owner = byteWidthCalibrator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();      
  }
}
