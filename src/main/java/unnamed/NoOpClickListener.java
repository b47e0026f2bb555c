package unnamed;

import android.content.DialogInterface;

/**
 * Click handler for the failure dialog's button that does nothing itself; the dialog's own click
 * handling closes it.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
  final CalibrationCallback owner;

  NoOpClickListener(CalibrationCallback calibrationCallback) {
    owner = calibrationCallback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }

}
