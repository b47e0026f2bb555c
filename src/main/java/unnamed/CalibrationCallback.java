/*
 * Scores each reply for the calibrator and then asks it for the next step. The command just sent
 * is read through the shared commandIndex: a reset earns a point whatever the result, while other
 * commands earn one only with result code 1 and usable data. Result code 3 ends calibration
 * without calling evaluateRound; any other code earns nothing and the run goes on.
 */
package unnamed;

import android.app.AlertDialog;
import android.util.Log;

class CalibrationCallback implements unnamed.ResultCallback {
  final ByteWidthCalibrator owner;

  CalibrationCallback(ByteWidthCalibrator byteWidthCalibrator) {
    owner = byteWidthCalibrator;
  }

  @Override
  public void onResult(int resultCode, String data) {
    // commandIndex still points at the command whose reply this is, since evaluateRound only
    // advances it afterwards.
    if(unnamed.ByteWidthCalibrator.cardCommands[owner.commandIndex] ==
        unnamed.CardCommand.CARD_RESET){
      // score up for reset
      owner.counts[owner.widthIndex] += 1;
    } else {
      // judge whether the received data is valid
      if (resultCode == 1) {
        // receive data right
        Log.e("Data", "Data"+data);
        
        // Null data, data under 4 characters or data containing the fixed reply string earns no
        // point, but the run still moves on.
        if(data == null || data.length() < 4 || data.contains("1104ff81002d")){
          // data not right, lost one count
        } else {
          // score up
          owner.counts[owner.widthIndex] += 1;
        }
      } else if(resultCode == 3) {
        // calibration failed, stop here
        if(owner.progressDialog!=null){
          owner.progressDialog.dismiss();
          owner.progressDialog = null;
        }
        if(owner.callback!=null){
          owner.callback.onResult(3, null);
        }
        if (owner.showDialogs)
        new AlertDialog.Builder(owner.context)
           .setTitle("初始化配置失败")
           .setMessage("请按照以下提示信息检查您设备的状态：\r\n" +
            "1.指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n" +
            "2.检查设备耳机头是否插好\r\n" +
            "3.部分手机需要设置声音中关闭Hi-Fi、滤音等音效\r\n" +
            "4.购电卡的芯片须朝设备的正面\r\n" +
            "5.可能您的购电卡已经损坏")
           .setNegativeButton("确定", new NoOpClickListener(this))
           .show();
        // Returning here skips evaluateRound, so no further commands are sent.
        return;
      }
    }
    
    // trigger next command
    owner.evaluateRound();
  }
}
