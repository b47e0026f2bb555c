/*
 * Handles each reply to a card record query started by QueryCardCallback, keeping its state in
 * SetPayCarActivity: the order number to poll, a poll counter and the parsed record fields. An
 * unparsed, non-empty reply schedules another delayed query with a fresh callback of this class.
 * Any other reply is split into fields, logged as a readable summary with one block per payment,
 * and shown in the account and address views. The failure ending and both parsed endings close the
 * progress dialog.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class CardQueryResultCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    CardQueryResultCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Maps the type code to one of three labels: "1" and "0" each get their own label, and
     * anything else, null included, gets the third.
     */
    private String getPaymentType(String value) {
        String payType = "";
        if ((value != null) && ("1".equals(value))) {
            payType = "冲正";
        } else if ((value != null) && ("0".equals(value))) {
            payType = "缴费";
        } else {
            payType = "未知";
        }
        return payType;
    }

    /**
     * Reads the value as a count of hundredths, so "1234" gives "12.34". A null or non-numeric
     * value throws inside the try and yields an empty string.
     */
    private String formatAmount(String value) {
        String r = "";
        try
        {
            r = String.valueOf(Double.valueOf(value).doubleValue() / 100.0D);
        } catch (Exception ex) {}
        return r;
    }

    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        CardResponse response = new CardResponse();
        // A reply that does not parse is polled again, 5 seconds later, while pollCount is at most
        // 3; then the query fails.
        if ((!response.parseStatus(result)) && (result != null) && (!"".equals(result)))
        {
            SetPayCarActivity.setPollCount(activity, SetPayCarActivity.getPollCount(activity) + 1);
            if (SetPayCarActivity.getPollCount(activity) <= 3)
            {
                WriteCardTask task = new WriteCardTask();
                task.sendUuidLater(SetPayCarActivity.getOrderNo(activity), new CardQueryResultCallback(activity), 5000);
            } else {
                Toast.makeText(activity, "查询失败！", Toast.LENGTH_SHORT).show();
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            // Splits the parsed value on '|' and '#'; a null or empty result leaves it empty.
            String[] values = response.returnValue.replace("|", "#").split("#");
            // This branch is also reached when the result is null or empty, because the retry
            // branch needs a non-empty reply. Ten or more fields count as a found record. A
            // shorter list just closes the progress dialog without a message.
            if (values.length >= 10) {
                SetPayCarActivity.setRecordFields(activity, values);
                // Once a record is found, the counter is set above the retry limit of 3.
                SetPayCarActivity.setPollCount(activity, 99);
                try {
                    String errorMessageStr = "";
                    // Field 19 is logged as the count. A value above zero builds the full summary,
                    // and zero or less logs a not-found line instead.
                    int temped = Integer.valueOf(values[19]).intValue();
                    if (temped > 0) {
                        if (values.length > 19) {
                            // Each payment takes three fields from index 20 on: the first goes
                            // through formatAmount, the second is logged as it is, and the third
                            // goes through getPaymentType. With 23 fields, (23-19)/3 gives 1
                            // block, read from indexes 20, 21 and 22.
                            for (int i=0; i<(values.length-19)/3; i++) {
                                errorMessageStr = errorMessageStr + "\r\n" + "---------------------";
                                errorMessageStr = errorMessageStr + "\r\n" + "<--第"+(i+1)+" 次缴费-->";
                                errorMessageStr = errorMessageStr + "\r\n" + "缴费金额:" + formatAmount(values[20+i*3]);
                                errorMessageStr = errorMessageStr + "\r\n" + "缴费日期:" + values[21+i*3];
                                errorMessageStr = errorMessageStr + "\r\n" + "缴费类型:" + getPaymentType(values[22+i*3]);
                                errorMessageStr = errorMessageStr + "\r\n" + "---------------------";
                            }
                        }
                        // Fields 6, 7 and 17 are logged as they are, and field 18 goes through
                        // formatAmount as an amount.
                        String str1 = "户号：" + values[6] + "\r\n" +
                                      "户名：" + values[7] + "\r\n" +
                                      "表号：" + values[17] + "\r\n" +
                                      "总金额：" + formatAmount(values[18]) + "\r\n" +
                                      "本次转卡的购电次数：" + temped + errorMessageStr;
                        SetPayCarActivity.appendLog(activity, str1, false);
                    } else {
                        SetPayCarActivity.appendLog(activity, "\r\n未查询到转卡次数！", false);
                    }
                }
                catch (Exception ex) {}
                // Runs after the try whether or not the summary was logged.
                SetPayCarActivity.getAccountView(activity).setText("户号：" + values[6]);
                SetPayCarActivity.getAddressView(activity).setText("地址："+values[7]);
                ProgressDialogHolder.dismissProgress();
            } else {
                ProgressDialogHolder.dismissProgress();
            }
        }
    }
}
