/*
 * Calibration is event-driven: each evaluateRound call sends one command through the recorder,
 * whose reply reaches CalibrationCallback, which scores it into counts and calls evaluateRound
 * again. The two classes share widthIndex, commandIndex and counts. For each factor every byte
 * width gets the whole command list. A width that reaches maxRounds points ends the run at once.
 * Otherwise the best width per factor goes into results, and after the last factor the best pair
 * is judged. start must run first, because it allocates results and sets commandIndex to -1.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/*
 * Sends the command list to the card for every byte width and factor,
 * scores the answers and saves the pair with the highest score.
 */

public class ByteWidthCalibrator {
  // byte widths
  public static byte[] byteWidths = new byte[] { 0, 8, 6, 10 };
  
  // factors
  private final float [] factors = new float[]{1.0f, 0.9f};
  
  // command list
  static CardCommand [] cardCommands = new CardCommand[] { CardCommand.CARD_RESET,
      CardCommand.PARAMETER_FILE,
      CardCommand.PARAMETER_FILE,
      CardCommand.PARAMETER_FILE,
      CardCommand.PARAMETER_FILE,
      CardCommand.PARAMETER_FILE
      };

  // whole index of the byte width array
  int widthIndex = 0;

  // evaluation count of the bytewidth array , same index with it
  int [] counts = new int[byteWidths.length];
  
  // command index
  int commandIndex = 0;
  
  // fator index
  private int factorIndex = 0;
  
  // all the results of the factor
  private Object[] results;
  
  // when max count of a factor meets this, will see the initialization success 
  private final int maxRounds = 5;
 
  /**
   * Pass number shown in the progress message; start sets 1, and it grows after every width pass
   * and on each factor switch.
   */
  private int round = 0;
  
  // calibration callback
  ResultCallback callback;
  
  /**
   * Its command listener is the CalibrationCallback, so each reply drives the next step; stop sets
   * it to null, after which nothing more is sent.
   */
  CardConnection recorder;
 
  ProgressDialog progressDialog;
  Context context;
  
  /**
   * When false no dialog is shown, and a final failure is reported directly as code 2 through
   * callback.
   */
  boolean showDialogs =true;
  
  public ByteWidthCalibrator(Context context){
    this.context = context;
    recorder = new CardConnection(context);
    recorder.setCommandListener(new CalibrationCallback(this));
  }
  
  /**
   * Returns true whenever both saved strings are non-empty; a parse exception is swallowed, so
   * ByteWidthConfig may then be left unchanged.
   */
  public static boolean restoreConfig (Context context){
    String bw = PrefsHelper.getPref(context, "voicecommconfig2", "bytewidth");
    String fz = PrefsHelper.getPref(context, "voicecommconfig2", "bytewidthFZ");
    if(bw != null && fz != null && !"".equals(fz) && !"".equals(bw)){
      try {
        ByteWidthConfig.byteWidth =  (byte) Integer.valueOf(bw).intValue();
        ByteWidthConfig.setFactor(Float.valueOf(fz));
      } catch (Exception e) {
      }
      return true;
    }
    return false;
  }
  
  /**
   * Empty values make restoreConfig return false and getSavedStatus return 0.
   */
  public static void clearSavedConfig(Context context){
    PrefsHelper.savePref(context, "voicecommconfig2", "bytewidth", "");
    PrefsHelper.savePref(context, "voicecommconfig2", "bytewidthFZ", "");
  }
  
  
  
  /**
   * Example: nothing saved gives 0, saved "8" gives 1, saved "0" (byteWidths[0]) gives 2.
   */
  public static int getSavedStatus(Context context){
	  // not config
	  int value = 0;
	  
	  String bw =
	      PrefsHelper.getPref(context, "voicecommconfig2", "bytewidth");
	  if (!TextUtils.isEmpty(bw)) {
		// configured
		value = 1;
		if (TextUtils.equals(bw, String.valueOf(byteWidths[0])))
		{
		  value = 2;
	}
    }
	  
    return value;
  }
  
  /**
   * The dialog is built once and is not cancelable; later calls only change its text to the
   * current round. With showDialogs off it is built but never shown.
   */
  private void showProgress(){
    if(progressDialog==null){
      progressDialog = new ProgressDialog(context);
      progressDialog.setMessage("初始化配置约需要30秒至3分钟，请耐心等待……");
      progressDialog.setCancelable(false);
      if (showDialogs)
          progressDialog.show();
    }
    progressDialog.setMessage("正在进行第"+round+"轮匹配，请耐心等待……");
  }
  
  final void evaluateRound () {
    // Success comes as soon as the width under test has 5 points; the current width and factor are
    // saved and no further command is sent.
    if (counts[widthIndex] >= maxRounds) {
      // success
      if (progressDialog != null) {
        progressDialog.dismiss();
        progressDialog = null;
      }
      if (callback != null) {
        callback.onResult(1, null);
      }
      
      if (showDialogs)
	      new AlertDialog.Builder(context)
	          .setTitle("提示")
	          .setMessage("初始化配置成功！")
	          .setNegativeButton("确定", new ConfigDismissListener(this))
	          .show();
      
      // save
      PrefsHelper.savePref(context, 
          "voicecommconfig2", "bytewidth", String.valueOf(byteWidths[widthIndex]));
      ByteWidthConfig.byteWidth = byteWidths[widthIndex];
      
      PrefsHelper.savePref(context, 
          "voicecommconfig2", "bytewidthFZ", String.valueOf(factors[factorIndex] ));
      ByteWidthConfig.setFactor(factors[factorIndex]);
      
    } else {
      // start leaves this at -1, so the first call sends index 0. With 6 commands, moving past
      // index 5 wraps to 0 and moves on to the next width.
      commandIndex++;
      if (commandIndex == cardCommands.length) {
        // finish a round, rest command index and append bw index for it.
        commandIndex = 0;
        // append byte array index
        widthIndex +=1;
        round++;
      }
      
      // All 4 widths have been tried for the current factor.
      if (widthIndex == byteWidths.length) {
        // get the max bw sum
        int index = 0;
        int max = 0;
        for (int i = 0; i < counts.length; i++) {
          // Using >= lets ties go to the later width; if every count is 0 the last width (index 3)
          // is picked.
          if (counts[i] >= max) {
            max = counts[i];
            index = i;
          }
        }
        
        widthIndex = 0;

        if(progressDialog!=null){
          progressDialog.dismiss();
          progressDialog = null;
        }
        
        // Each entry is {Byte width, Integer score}; the loop below unboxes them by these types.
        results[factorIndex] = new Object[]{byteWidths[index], counts[index]};
        if(factorIndex+1 == results.length){
          int max2 = 0;
          int index2 = 0;
          Object[] res2;
          for(int i=0;i<results.length;i++){
            res2 = (Object[]) results[i];
            // Strict < keeps the earlier factor on ties; with all scores 0, index2 stays 0.
            if(max2<(Integer)res2[1]){
              max2 = (Integer) res2[1];
              index2 = i;
            }
          }
          res2 = (Object[]) results[index2];
          
          if(progressDialog!=null){
  	        progressDialog.dismiss();
  	        progressDialog = null;
  	      }
          
          // we got max byte width
          if (max2 >= maxRounds) {
        	if (showDialogs)  
	            new AlertDialog.Builder(context)
	                .setTitle("提示")
	                .setMessage("初始化配置成功！")
	                .setNegativeButton("确定", new SuccessDismissListener(this))
	                .show();
        	
            // Saved under the same keys that restoreConfig and getSavedStatus read.
            PrefsHelper.savePref(context, 
                "voicecommconfig2", "bytewidth", String.valueOf((Byte)res2[0]));
            
            PrefsHelper.savePref(context, 
                "voicecommconfig2", "bytewidthFZ", String.valueOf(factors[index2] ));
            
            ByteWidthConfig.byteWidth = (Byte)res2[0];
            ByteWidthConfig.setFactor(factors[index2]);
            
            if (callback != null) {
              callback.onResult(1, null);
            }
            
            return;
          }
          // guess bytewidth on this device cannot be used
          if (showDialogs)
          new AlertDialog.Builder(context)
          .setTitle("初始化配置失败")
          .setMessage("请按照以下提示信息检查您设备的状态：\r\n" +
          		"1.指示灯是否闪烁（检查电源打开、重新插卡、电池电量不足）\r\n" +
          		"2.根据手机型号尝试设置设备国际国内模式，详见说明书\r\n" +
          		"3.检查设备耳机头是否插好\r\n" +
          		"4.部分手机需要设置声音中关闭Hi-Fi、滤音等音效\r\n" +
          		"5.如果以上操作仍不能初始化成功，可能是设备不兼容，请使用PC版程序读写购电卡。" +
          		"")
          .setNegativeButton("确定", new CalibrationFailedListener(this))
          .show();
          else
          {
        	// With dialogs on, CalibrationFailedListener reports code 2 only once the user presses
        	// the button.
        	if (callback != null)
                callback.onResult(2, null);
          }
          
          return;
        } else {
          // reset to next factor
          factorIndex += 1;
          // Next factor starts fresh: counts cleared and width back to 0. commandIndex 0 makes the
          // send below start with CARD_RESET.
          round++;
          widthIndex = 0;  
          counts = new int[byteWidths.length];
          commandIndex = 0;
        }
      }
      
      // The global width and factor are set to the pair under test before its command is sent.
      ByteWidthConfig.byteWidth = byteWidths[widthIndex];
      ByteWidthConfig.setFactor(factors[factorIndex]);
      
      showProgress();
      
      if (recorder != null) {
        // The first send of a pass is the reset at index 0, which CalibrationCallback scores as a
        // reset.
        if (widthIndex == 0 && commandIndex == 0) {
          // Both branches send the same command, since commandIndex is 0 in the first.
          recorder.send(cardCommands[0]);
        } else {
          recorder.send(cardCommands[commandIndex]);
        }
      }
    }
  }
  
  /**
   * After this, evaluateRound sends nothing and setRecorderListener has no effect.
   */
  public void stop(){
    if(recorder != null){
      recorder.close();
      recorder = null;
    }
  }
  
  /**
   * i indexes byteWidths and j indexes factors; an index out of range throws. Example: (0, 0)
   * saves width 0 and factor 1.0.
   */
  public void saveConfig(int i, int j){
    PrefsHelper.savePref(context, 
        "voicecommconfig2", "bytewidth", String.valueOf(byteWidths[i]));
    ByteWidthConfig.byteWidth = byteWidths[i];
    
    PrefsHelper.savePref(context, 
        "voicecommconfig2", "bytewidthFZ", String.valueOf(factors[j] ));
    ByteWidthConfig.setFactor(factors[j]);
  }
  

  /**
   * Sets the listener on the connection itself, not the callback field used for calibration
   * results.
   */
  public void setRecorderListener(ResultCallback callback){
    if(recorder != null){
      recorder.setResultListener(callback);
    }
  }
  
  /**
   * Start calibration
   */
  public void start() {
    widthIndex = 0;
    counts = new int[byteWidths.length];
    // -1 so that the increment in evaluateRound yields 0 and the first send is CARD_RESET.
    commandIndex = -1;
    // also reset factor
    factorIndex = 0;
    
    // initialize results
    results = new Object[factors.length];
    
    counts = new int[byteWidths.length];
    round = 1;
    // counts are all zero here, so this takes the else branch and sends the first command.
    evaluateRound();
  }

  public void setCallback(ResultCallback callback) {
    this.callback = callback;
  }

  /**
   * Width 0 with factor 1.0, which getSavedStatus then reports as 2.
   */
  public void applyDefault() {
    saveConfig(0, 0);
  }
}
