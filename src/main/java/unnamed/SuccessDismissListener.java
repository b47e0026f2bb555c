package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the success dialog shown after the final pair is chosen; width and factor are saved
 * before it appears.
 */
class SuccessDismissListener implements DialogInterface.OnClickListener {
  final ByteWidthCalibrator owner;

  SuccessDismissListener(ByteWidthCalibrator byteWidthCalibrator) {
    owner = byteWidthCalibrator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
