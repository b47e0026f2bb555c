package unnamed;

import android.content.DialogInterface;

/**
 * Closes the recorder when present, then reports result code 2 so the caller sees calibration as
 * failed.
 */
class CalibrationFailedListener implements DialogInterface.OnClickListener {
  final ByteWidthCalibrator owner;

  CalibrationFailedListener(ByteWidthCalibrator byteWidthCalibrator) {
    owner = byteWidthCalibrator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The recorder is closed before the callback, so the caller never gets code 2 while it is
    // still open.
    if(owner.recorder != null){
      owner.recorder.close();                
    }
    if(owner.callback!=null){
      owner.callback.onResult(2, null);
    }
  }
}
