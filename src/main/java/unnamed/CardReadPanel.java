/*
 * Reads a card as a sequence of file requests over a CardConnection, and also sends single write
 * commands. readCard, readFiles and readSingleFile set fileSequence and resultCallback, then
 * startRead either opens device selection or goes straight to beginRead, which resets the position
 * and retry count and sends the first request. handleReadResult takes the outcome of each request,
 * stores the reply in cardData, then advances, retries or stops, and ends through notifyResult.
 * The write methods skip device selection and go through startAuth. All progress lives in fields
 * that the listener and callback classes read and change directly, so starting a second operation
 * mid-read overwrites the first one's sequence and position.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class CardReadPanel {
    CardConnection cardConnection;
    ProgressDialog progressDialog;
    private ResultCallback resultCallback;
    ResultCallback statusListener;
    /**
     * Set by DeviceInitListener when a device is chosen, and stopped and cleared by
     * DeviceConnectedCallback once the device reports any code other than 4.
     */
    ByteWidthCalibrator deviceManager;
    ResultCallback authCallback;
    CardWriteCommand authCommand;
    /**
     * Message passed along with both status 2 and status 3 results.
     */
    String readFailMessage = "读卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否常红色闪烁或绿色常亮（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、部分手机需要设置声音中关闭Hi-Fi、滤音等音效\r\n4、购电卡的芯片须朝设备的正面\r\n5、可能您的购电卡已经损坏";
    private String readDoneMessage = "读取完成！";
    String writeFailMessage = "读写卡失败，请按照以下提供信息检查您的设备状态：\r\n1、指示灯是否常红色闪烁或绿色常亮（检查电源打开、重新插卡、电池电量不足）\r\n2、检查设备耳机头是否插好\r\n3、部分手机需要设置声音中关闭Hi-Fi、滤音等音效\r\n4、购电卡的芯片须朝设备的正面\r\n5、可能您的购电卡已经损坏";
    /**
     * Default request order, replaced by readCard, readFiles or readSingleFile before a read
     * starts; CARD_RESET yields no stored field.
     */
    CardCommand[] fileSequence = {CardCommand.CARD_RESET, CardCommand.PARAMETER_FILE, CardCommand.MONEY_FILE, CardCommand.FEE_FILE, CardCommand.FEE_FILE_2, CardCommand.RETURN_FILE, CardCommand.CARD_NO, CardCommand.CARD_RANDOM, CardCommand.CARD_INFO};
    /**
     * Consecutive failed attempts for the current file; reset to 0 whenever fileIndex advances,
     * and reaching 4 ends the retries.
     */
    int retryCount = 0;
    /**
     * Position in fileSequence of the file being requested; equals fileSequence.length once every
     * file is done.
     */
    int fileIndex = 0;
    /**
     * True while waiting for a new connection or a selected device to come up; the callbacks clear
     * it so each acts only once.
     */
    boolean initializing = false;
    int counter = 0;
    String argument = "";
    Context context;
    /**
     * Fields read so far; replaced with a fresh object by readCard and ReadStartCallback, and set
     * to null by release.
     */
    InfoBean cardData;

    public CardReadPanel(Context context) {
        this.context = context;
        this.cardData = new InfoBean();
    }

    /**
     * Status 1 with usable data stores it and advances; status 1 with unusable data, and status 2,
     * count as one failed attempt and the same file is requested again; any other status stops the
     * read with status 3. Example: fail, fail, succeed gives retryCount 1, 2, then 0 with
     * fileIndex moved on.
     */
    void handleReadResult(int status, String str) {
        switch (status) {
            case 1:
                // The reset step has no payload to store, so any status-1 reply counts as success.
                if (this.fileSequence[this.fileIndex] == CardCommand.CARD_RESET) {
                    this.fileIndex++;
                    this.retryCount = 0;
                    break;
                } else if (str != null && !"".equals(str) && !str.contains("1104ff81002d")) {
                    storeCardField(this.fileSequence[this.fileIndex], str);
                    this.fileIndex++;
                    this.retryCount = 0;
                    break;
                } else {
                    // Null, empty, or replies containing the marker string are retried, not
                    // stored, so they never reach cardData.
                    this.retryCount++;
                    break;
                }
            case 2:
                this.retryCount++;
                break;
            default:
                notifyResult(3, this.readFailMessage);
                return;
        }
        // Reached only after four failures in a row for one file. Failures at positions 0 to 3 let
        // the user choose through a dialog; later positions report status 2 to resultCallback.
        if (this.retryCount == 4) {
            if (this.fileIndex <= 3) {
                // The dialog cannot be dismissed without a button; no further request is sent from
                // here, so what follows depends on the chosen button's listener.
                new AlertDialog.Builder(this.context).setTitle("读取数据失败").setMessage("您可以选择以下操作：\n\n1.重试：建议您重新插拔购电宝及电卡，待指示灯亮起后，再进行此操作\n2.更换设备：若您更换过购电宝，建议重新初始化\n3.取消：取消读取数据。\n").setNegativeButton("重试", new ResetClickListener(this)).setNeutralButton("更换设备", new ChangeDeviceClickListener(this)).setPositiveButton("取消", new CancelReadClickListener(this)).setCancelable(false).show();
                return;
            } else {
                notifyResult(2, this.readFailMessage);
                return;
            }
        }
        // Progress counts completed positions out of the total, sent to statusListener with code 9
        // and shown on the dialog. Example: after the third success in a nine-file sequence it
        // reads 3/9.
        if (this.progressDialog != null) {
            if (this.statusListener != null) {
                this.statusListener.onResult(9, "正在读卡，读取进度[" + this.fileIndex + "/" + this.fileSequence.length + "]");
            }
            this.progressDialog.setMessage("正在读卡，读取进度[" + this.fileIndex + "/" + this.fileSequence.length + "],请稍等……");
        }
        // Checked after the retry test, so the last file's success (retryCount 0) ends here with
        // status 1 and the done message.
        if (this.fileIndex == this.fileSequence.length) {
            this.progressDialog.setMessage("正在读卡，读取进度[" + this.fileSequence.length + "/" + this.fileSequence.length + "],请稍等……");
            if (this.statusListener != null) {
                this.statusListener.onResult(9, "正在读卡，读取进度[" + this.fileSequence.length + "/" + this.fileSequence.length + "]");
            }
            notifyResult(1, this.readDoneMessage);
            return;
        }
        // Sends the same file again after a failure, or the next one after a success, because
        // fileIndex moves only on success.
        readFileAsync(this.fileSequence[this.fileIndex], new FileReadResultCallback(this));
    }

    /**
     * Copies one reply into the InfoBean field matched to its command; commands without a case,
     * such as CARD_RESET, are ignored. FEE2_FILE_2 goes through appendDeviceId instead of a
     * setter.
     */
    private void storeCardField(CardCommand command, String fieldValue) {
        switch (command) {
            case PARAMETER_FILE:
                this.cardData.setName(fieldValue);
                return;
            case MONEY_FILE:
                this.cardData.setVersion(fieldValue);
                return;
            case RETURN_FILE:
                this.cardData.setHardware(fieldValue);
                return;
            case FEE_FILE:
                this.cardData.setSerial(fieldValue);
                return;
            case FEE_FILE_2:
                this.cardData.setImei(fieldValue);
                return;
            case CARD_NO:
                this.cardData.setProduct(fieldValue);
                return;
            case CARD_RANDOM:
                this.cardData.setManufacturer(fieldValue);
                return;
            case FEE2_FILE:
                this.cardData.setDeviceId(fieldValue);
                return;
            case FEE2_FILE_2:
                this.cardData.appendDeviceId(fieldValue);
                return;
            case CARD_INFO:
                this.cardData.setBoard(fieldValue);
                return;
            case READ_VOLT:
                this.cardData.setBootloader(fieldValue);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the command, argument and callback, creates the connection on first use, and sends
     * the command with a ConnectionCallback. It bypasses startRead, so there is no device
     * selection or progress dialog.
     */
    private void startAuth(CardWriteCommand command, String argument, ResultCallback callback) {
        this.counter = 0;
        this.authCallback = callback;
        this.argument = argument;
        this.authCommand = command;
        if (this.cardConnection == null) {
            this.cardConnection = new CardConnection(this.context);
        }
        this.cardConnection.setCallback(new ConnectionCallback(this));
        this.cardConnection.sendWriteCommand(this.authCommand, this.argument);
    }

    /**
     * Dismisses and drops the progress dialog before calling resultCallback, so a callback that
     * starts another read gets a new dialog from beginRead. Nothing is delivered when no result
     * callback is set.
     */
    void notifyResult(int status, String message) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.resultCallback != null) {
            this.resultCallback.onResult(status, message);
        }
    }

    /**
     * Replaces the connection's callback before sending so the reply to this request reaches the
     * given callback; the connection must already exist.
     */
    void readFileAsync(CardCommand command, ResultCallback callback) {
        this.cardConnection.setCallback(callback);
        this.cardConnection.sendReadCommand(command);
    }

    public InfoBean getCardData() {
        return this.cardData;
    }

    /**
     * Returns the stored value for a command, or null for commands with no case here, such as
     * CARD_RESET and READ_VOLT.
     */
    public String getFieldValue(CardCommand command) {
        String result = null;
        switch (command) {
            case PARAMETER_FILE:
                result = this.cardData.getName();
                break;
            case MONEY_FILE:
                result = this.cardData.getVersion();
                break;
            case RETURN_FILE:
                result = this.cardData.getHardware();
                break;
            case FEE_FILE:
                result = this.cardData.getSerial();
                break;
            case FEE_FILE_2:
                result = this.cardData.getSerial();
                break;
            case CARD_NO:
                result = this.cardData.getProduct();
                break;
            case CARD_RANDOM:
                result = this.cardData.getManufacturer();
                break;
            case FEE2_FILE:
                result = this.cardData.getDeviceId();
                break;
            case FEE2_FILE_2:
                result = this.cardData.getDeviceId();
                break;
            case CARD_INFO:
                result = this.cardData.getBoard();
                break;
        }
        return result;
    }

    /**
     * Replaces the sequence with a one-element array holding only this command.
     */
    public void readSingleFile(CardCommand command, ResultCallback callback) {
        this.fileSequence = new CardCommand[]{command};
        this.resultCallback = callback;
        startRead();
    }

    public void setStatusListener(ResultCallback listener) {
        this.statusListener = listener;
    }

    public void writeAuthCard(String argument, ResultCallback callback) {
        startAuth(CardWriteCommand.AuthCard, argument, callback);
    }

    /**
     * In protocol mode 0 a leading CARD_RESET is dropped, so [CARD_RESET, MONEY_FILE, FEE_FILE]
     * becomes [MONEY_FILE, FEE_FILE]; otherwise the caller's array itself is used. files must hold
     * at least one element, since files[0] is read first.
     */
    public void readFiles(CardCommand[] files, ResultCallback callback) {
        int i = 0;
        if (CardProtocol.protocolMode == 0 && files[0] == CardCommand.CARD_RESET) {
            this.fileSequence = new CardCommand[(files.length - 1)];
            while (i < this.fileSequence.length) {
                this.fileSequence[i] = files[i + 1];
                i++;
            }
        } else {
            this.fileSequence = files;
        }
        this.resultCallback = callback;
        startRead();
    }

    /**
     * Dismisses any dialog and closes the connection; cardData becomes null, so getCardData
     * returns null until readCard runs again.
     */
    public void release() {
        this.cardData = null;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.cardConnection != null) {
            this.cardConnection.close();
        }
    }

    /**
     * Reads the full set into a fresh InfoBean; protocol mode 0 leaves out CARD_RESET, giving
     * eight requests instead of nine.
     */
    public void readCard(ResultCallback callback) {
        ByteWidthCalibrator.restoreConfig(this.context);
        if (CardProtocol.protocolMode == 0) {
            this.fileSequence = new CardCommand[]{CardCommand.PARAMETER_FILE, CardCommand.MONEY_FILE, CardCommand.FEE_FILE, CardCommand.FEE_FILE_2, CardCommand.RETURN_FILE, CardCommand.CARD_NO, CardCommand.CARD_RANDOM, CardCommand.CARD_INFO};
        } else {
            this.fileSequence = new CardCommand[]{CardCommand.CARD_RESET, CardCommand.PARAMETER_FILE, CardCommand.MONEY_FILE, CardCommand.FEE_FILE, CardCommand.FEE_FILE_2, CardCommand.RETURN_FILE, CardCommand.CARD_NO, CardCommand.CARD_RANDOM, CardCommand.CARD_INFO};
        }
        this.resultCallback = callback;
        this.cardData = new InfoBean();
        startRead();
    }

    public void writeMoneyFile(String argument, ResultCallback callback) {
        startAuth(CardWriteCommand.WriteMoneyFile, argument, callback);
    }

    public void writeReturnFile(String argument, ResultCallback callback) {
        startAuth(CardWriteCommand.WriteReturnFile, argument, callback);
    }

    public void writeParameterFile(String argument, ResultCallback callback) {
        startAuth(CardWriteCommand.WriteParameterFile, argument, callback);
    }

    /**
     * When the stored device setting cannot be restored, the user picks a device first and
     * DeviceInitListener continues to beginRead; otherwise reading starts at once.
     */
    final void startRead() {
        if (!ByteWidthCalibrator.restoreConfig(this.context)) {
            new DeviceSelectLauncher(this.context).show(new DeviceInitListener(this));
        } else {
            beginRead();
        }
    }

    /**
     * With no connection yet, only the connection is created, and ReadStartCallback sends the
     * first request later while initializing is true. With an existing connection, the dialog is
     * shown and the first request is sent now.
     */
    final void beginRead() {
        if (this.cardConnection == null) {
            this.initializing = true;
            this.cardConnection = new CardConnection(this.context);
            this.cardConnection.setResultListener(new ReadStartCallback(this));
        } else {
            if (this.progressDialog == null) {
                this.progressDialog = ProgressDialog.show(this.context, "", "正在读取数据，请稍等……");
            }
            this.progressDialog.show();
            this.fileIndex = 0;
            // Mode 0 skips a leading CARD_RESET; a nine-file sequence starting with it begins at
            // index 1.
            if (CardProtocol.protocolMode == 0 && this.fileSequence[0] == CardCommand.CARD_RESET) {
                this.fileIndex = 1;
            }
            this.retryCount = 0;
            readFileAsync(this.fileSequence[this.fileIndex], new FileReadResultCallback(this));
        }
    }
}
