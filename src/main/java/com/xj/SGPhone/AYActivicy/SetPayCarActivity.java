/*
 * A button stores a mode in start and asks the CardController to read. onComplete, the
 * controller's callback, then either reports a pending write or sends "mode|cardNo" through
 * WriteCardTask with that mode's callback. The callbacks and listeners receive the activity and
 * use the static getters and setters to keep the chain's counters, step numbers and order, trade,
 * card and transfer data between calls. resetState clears the counters and steps for a new run.
 * The status check goes through the byte widths one at a time, through updateDisplay and a
 * recording thread, then restores the saved width.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import unnamed.SetPayCarRecordThread;
import unnamed.ByteWidthCalibrator;
import unnamed.ByteWidthConfig;
import unnamed.CardCommand;
import unnamed.CardController;
import unnamed.CardProtocol;
import unnamed.CardConnection;
import unnamed.CardTransferStartCallback;
import unnamed.ProgressDialogHolder;
import unnamed.QueryCardCallback;
import unnamed.QueryOrderCallback;
import unnamed.RechargeStartCallback;
import unnamed.SetPayCarClickListener;
import unnamed.SetPayCarDismissListener;
import unnamed.SetPayCarResetListener;
import unnamed.SetPayCarVolumeHandler;
import unnamed.WriteCardTask;

/**
 * The card writer screen: reads the card, then runs one getwritecard chain: recharge (read new),
 * pay-card query and write (read set), card query (补写) or card transfer (转卡). The status check
 * samples the reader's replies for each byte width. Its helpers reach its state through the
 * statics below.
 */
public class SetPayCarActivity extends Activity implements CardController.Listener {
    /** Recordings per byte width in the status check. */
    public static int[] slots = new int[5];
    /**
     * getStatusMessages returns this shared array as it is, not a copy.
     */
    private static final String[] statusMessages = {"未检测到读卡器，请插入读卡器！", "读卡器已就绪", "读卡器正忙，请稍候……"};
    /**
     * This is the same array as ByteWidthCalibrator.byteWidths, and counts keeps one entry per
     * width in the same order.
     */
    private static final byte[] widths = ByteWidthCalibrator.byteWidths;

    private CardController reader;
    private Handler handler;
    private AudioRecord audioRecord;
    private TextView logView, accountView, addressView;
    /**
     * mode is 1, 3, 4 or 5 once a button has started a read; state 11 or writeStep 1 marks the
     * next completion as a write.
     */
    private int mode, pollCount, queryCount, transferRetry, received, currentIndex, step, rechargeStep, state, writeStep;
    /**
     * This holds one reply count per width; setCounts replaces it and restarts the check at index
     * 0.
     */
    private int[] counts = new int[widths.length];
    private long lastTapTime;
    /**
     * While this is false, appendLog drops debug lines.
     */
    private boolean logEnabled;
    private String orderNo, transferNo, rechargeNo, cardNo, tradeNo, cardHex;
    private String[] cardFields, fields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pay_car_view);
        // This activity is both the controller's context and its listener, so onComplete is called
        // back here.
        reader = new CardController(this, this);
        handler = new SetPayCarVolumeHandler(this);
        logView = (TextView) findViewById(R.id.txt_log);
        accountView = (TextView) findViewById(R.id.txt_cons_no);
        addressView = (TextView) findViewById(R.id.txt_cons_address);
        SetPayCarClickListener listener = new SetPayCarClickListener(this);
        // One shared listener serves all seven views.
        for (int id : new int[]{R.id.btn_cons_return, R.id.btn_readdata_new_config, R.id.btn_readdata_new,
                R.id.btn_readsetdata, R.id.btn_bxy, R.id.btn_zk, R.id.txt_cons_bxk_ts}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** A read ended: start the mode's chain; a write ended: show its result. */
    @Override
    public void onComplete(boolean done) {
        // A pending write is checked before the card number, so a write's completion is never read
        // as the start of a new chain.
        if (state == 11 || writeStep == 1) {
            String r = reader.writeAuthResult;
            // Success needs a '9' at index 16, and the length test keeps charAt in range. Example:
            // a 17-character result that ends in '9' succeeds, and a 16-character result fails.
            showMessage(this, r != null && r.length() > 16 && r.charAt(16) == '9' ? "写卡成功！" : "写卡失败！");
            // Both flags are cleared so that the next completion is taken as a read.
            state = writeStep = 0;
            ProgressDialogHolder.dismissProgress();
            return;
        }
        // A missing card number or card id ends the run here, with a message and the progress
        // dialog closed.
        if (reader.getCardNo() == null || reader.getCardId() == null) {
            showMessage(this, "读卡失败，请检查读卡器和购电卡！");
            ProgressDialogHolder.dismissProgress();
            return;
        }
        appendLog(this, "卡号：" + reader.getCardNo(), true);
        // Example: mode 3 with card number 123 sends "3|123".
        String card = mode + "|" + reader.getCardNo();
        switch (mode) {
            case 1:
                new WriteCardTask().sendValue(card, new RechargeStartCallback(this, null));
                break;
            case 3:
                new WriteCardTask().sendValue(card, new QueryOrderCallback(this));
                break;
            case 4:
                new WriteCardTask().sendValue(card, new QueryCardCallback(this));
                break;
            // Mode 5 takes this branch, and so does any other mode that has no case of its own.
            default:
                new WriteCardTask().sendValue(card, new CardTransferStartCallback(this, null));
                break;
        }
    }

    /**
     * The mode is stored before the read, because onComplete branches on it.
     */
    private static void start(SetPayCarActivity a, int mode) {
        a.mode = mode;
        showMessage(a, "正在读卡，请稍候……");
        a.reader.readCard();
    }

    public static void startReadNew(SetPayCarActivity a) {
        start(a, 1);
    }

    public static void startReadSet(SetPayCarActivity a) {
        start(a, 3);
    }

    public static void startBxy(SetPayCarActivity a) {
        start(a, 4);
    }

    public static void startZk(SetPayCarActivity a) {
        start(a, 5);
    }

    public static void resetState(SetPayCarActivity a) {
        // The mode and the order, transfer, recharge, card, trade and card-hex values are kept.
        a.pollCount = a.queryCount = a.transferRetry = a.step = a.rechargeStep = a.state = a.writeStep = 0;
        a.cardFields = a.fields = null;
        a.logView.setText("");
    }

    /** Debug lines show only while the log is on. */
    public static void appendLog(SetPayCarActivity a, String s, boolean debug) {
        // Non-debug lines are always shown; debug lines are shown only while logEnabled is true.
        if (!debug || a.logEnabled) {
            a.logView.append(s + "\r\n");
        }
    }

    public static void showMessage(SetPayCarActivity a, String s) {
        appendLog(a, s, false);
    }

    /** The status check: records slots.length replies for each byte width, shows the counts, restores the saved width. */
    public static void updateDisplay(SetPayCarActivity a) {
        StringBuilder sb = new StringBuilder("检测结果：");
        // slots.length is 5 as initialized. Example: counts of {3, 0} for two widths append "
        // w0=3/5 w1=0/5", where w0 and w1 are the two widths.
        for (int i = 0; i < a.counts.length; i++) {
            sb.append(" ").append(widths[i]).append("=").append(a.counts[i]).append("/").append(slots.length);
        }
        a.accountView.setText(sb.toString());
        // While currentIndex is below counts.length, another width remains to be checked; once it
        // reaches the end, the check is over.
        if (a.currentIndex < a.counts.length) {
            // The width is set before the card-number command is encoded and played, and the
            // reader is stopped before the recording thread starts.
            ByteWidthConfig.byteWidth = widths[a.currentIndex];
            a.reader.stop();
            CardConnection.play(CardProtocol.encodeFileCommand(CardCommand.CARD_NO));
            new SetPayCarRecordThread(a).start();
        } else {
            // When no saved width can be restored, the width falls back to 0.
            if (!ByteWidthCalibrator.restoreConfig(a)) {
                ByteWidthConfig.byteWidth = 0;
            }
            // The dialog repeats the summary; its negative button hands the activity to
            // SetPayCarResetListener for a new check.
            new AlertDialog.Builder(a).setTitle("提示").setMessage(sb.toString())
                    .setPositiveButton("确定", new SetPayCarDismissListener(a))
                    .setNegativeButton("重新检测", new SetPayCarResetListener(a)).show();
        }
    }

    /**
     * These static accessors give the helper classes access to the private state that the chain
     * and the check keep between calls.
     */
    public static CardController getCardReader(SetPayCarActivity a) {
        return a.reader;
    }

    public static String[] getStatusMessages(SetPayCarActivity a) {
        return statusMessages;
    }

    public static byte[] getByteWidths(SetPayCarActivity a) {
        return widths;
    }

    /**
     * This starts a fresh check: index 0 and no replies received.
     */
    public static void setCounts(SetPayCarActivity a, int[] counts) {
        a.counts = counts;
        a.currentIndex = 0;
        a.received = 0;
    }

    public static int[] getCounts(SetPayCarActivity a) {
        return a.counts;
    }

    public static int getReceived(SetPayCarActivity a) {
        return a.received;
    }

    public static void setReceived(SetPayCarActivity a, int n) {
        a.received = n;
    }

    public static int getCurrentIndex(SetPayCarActivity a) {
        return a.currentIndex;
    }

    public static void setCurrentIndex(SetPayCarActivity a, int n) {
        a.currentIndex = n;
    }

    public static AudioRecord getAudioRecord(SetPayCarActivity a) {
        return a.audioRecord;
    }

    public static void setAudioRecord(SetPayCarActivity a, AudioRecord r) {
        a.audioRecord = r;
    }

    public static Handler getHandler(SetPayCarActivity a) {
        return a.handler;
    }

    public static long getLastTapTime(SetPayCarActivity a) {
        return a.lastTapTime;
    }

    public static void setLastTapTime(SetPayCarActivity a, long t) {
        a.lastTapTime = t;
    }

    public static boolean isLogEnabled(SetPayCarActivity a) {
        return a.logEnabled;
    }

    public static void setLogEnabled(SetPayCarActivity a, boolean on) {
        a.logEnabled = on;
    }

    public static TextView getAccountView(SetPayCarActivity a) {
        return a.accountView;
    }

    public static TextView getAddressView(SetPayCarActivity a) {
        return a.addressView;
    }

    public static String[] getCardFields(SetPayCarActivity a) {
        return a.cardFields;
    }

    public static void setCardFields(SetPayCarActivity a, String[] v) {
        a.cardFields = v;
    }

    public static void setFields(SetPayCarActivity a, String[] v) {
        a.fields = v;
    }

    public static String[] getFields(SetPayCarActivity a) {
        return a.fields;
    }

    public static void setRecordFields(SetPayCarActivity a, String[] v) {
    }

    /** The write data of a transfer: the card random and the transfer fields. */
    public static void setCardHex(SetPayCarActivity a, String hex) {
        a.cardHex = hex;
    }

    public static String getCardHex(SetPayCarActivity a) {
        return a.cardHex;
    }

    public static int getPollCount(SetPayCarActivity a) {
        return a.pollCount;
    }

    public static void setPollCount(SetPayCarActivity a, int n) {
        a.pollCount = n;
    }

    public static int getQueryCount(SetPayCarActivity a) {
        return a.queryCount;
    }

    public static void setQueryCount(SetPayCarActivity a, int n) {
        a.queryCount = n;
    }

    public static int getTransferRetry(SetPayCarActivity a) {
        return a.transferRetry;
    }

    public static void setTransferRetry(SetPayCarActivity a, int n) {
        a.transferRetry = n;
    }

    public static void setStep(SetPayCarActivity a, int n) {
        a.step = n;
    }

    public static int getStep(SetPayCarActivity a) {
        return a.step;
    }

    public static void setRechargeStep(SetPayCarActivity a, int n) {
        a.rechargeStep = n;
    }

    public static int getRechargeStep(SetPayCarActivity a) {
        return a.rechargeStep;
    }

    public static void setOrderNo(SetPayCarActivity a, String s) {
        a.orderNo = s;
    }

    public static String getOrderNo(SetPayCarActivity a) {
        return a.orderNo;
    }

    public static void setTransferNo(SetPayCarActivity a, String s) {
        a.transferNo = s;
    }

    public static String getTransferNo(SetPayCarActivity a) {
        return a.transferNo;
    }

    public static void setRechargeNo(SetPayCarActivity a, String s) {
        a.rechargeNo = s;
    }

    public static String getRechargeNo(SetPayCarActivity a) {
        return a.rechargeNo;
    }

    public static void setCardNo(SetPayCarActivity a, String s) {
        a.cardNo = s;
    }

    public static String getCardNo(SetPayCarActivity a) {
        return a.cardNo;
    }

    public static void setTradeNo(SetPayCarActivity a, String s) {
        a.tradeNo = s;
    }

    public static String getTradeNo(SetPayCarActivity a) {
        return a.tradeNo;
    }

    /**
     * Setting state to 11, or writeStep to 1 below, makes the next onComplete report a write
     * result.
     */
    public static void setState(SetPayCarActivity a, int n) {
        a.state = n;
    }

    public static void setWriteStep(SetPayCarActivity a, int n) {
        a.writeStep = n;
    }
}
