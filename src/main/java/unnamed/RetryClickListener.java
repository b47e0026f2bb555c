package unnamed;

import android.content.DialogInterface;

/**
 * Restarts the recorder when present, then reports result code 2 so the caller sees calibration as
 * failed.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
  final ByteWidthCalibrator owner;

  RetryClickListener(ByteWidthCalibrator byteWidthCalibrator) {
    owner = byteWidthCalibrator;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if(owner.recorder != null){
      owner.recorder.restart();                
    }
    if(owner.callback!=null){
      owner.callback.onResult(2, null);
    }
  }
}
