/*
 * Handles each reply to a card transfer query started by CardTransferStartCallback. A reply that
 * parses with eleven or more fields is stored as the card fields and summarised in a message. It
 * is then packed with the card reader's id into a 50-byte frame, which is turned into audio
 * samples and played through the card reader. A parse failure is retried with a fresh callback 5
 * seconds later until the shared retry counter reaches 3.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class CardTransferResultCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    CardTransferResultCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(String result)
    {
        // Cleared first, so a failed or short reply leaves no fields from an earlier reply.
        SetPayCarActivity.setCardFields(activity, null);
        // The counter starts at 0 in CardTransferStartCallback and rises on every reply. So the
        // first query and two delayed retries run before the failure message appears at a count of
        // 3.
        SetPayCarActivity.setTransferRetry(activity, SetPayCarActivity.getTransferRetry(activity) + 1);
        SetPayCarActivity.appendLog(activity, result, true);
        CardResponse response = new CardResponse();
        if (response.parseStatus(result)) {
            SetPayCarActivity.showMessage(activity, "获取转卡信息成功！");
            String value = response.returnValue;
            try {
                String[] values = value.replace("|", "#").split("#");
                // Fewer than 11 fields ends the flow with the completion message.
                if (values.length < 11) {
                    SetPayCarActivity.showMessage(activity, "转写卡信息成功！");
                    ProgressDialogHolder.dismissProgress();
                } else {
                    SetPayCarActivity.showMessage(activity, "转卡信息验证成功！");

                    /** 解析得到的转卡信息 **/
                    SetPayCarActivity.setCardFields(activity, values);

                    String sb = SetPayCarActivity.getCardFields(activity)[2];
                    // Field 2 packs two 8-character hex parts. Characters 8 to 15 give the logged
                    // count, so "00000003" logs 3, and characters 0 to 7 go through
                    // PayMessageBuilder.formatAmount.
                    String logStr = "转写第" + Integer.parseInt(sb.substring(8, 16), 16) + "次购电记录，转卡金额：" +
                                    PayMessageBuilder.formatAmount(sb.substring(0, 8)) + "元。";
                    SetPayCarActivity.showMessage(activity, logStr);

                    // The card hex is the reader's card id followed by fields 8, 9 and 10, in that
                    // order.
                    SetPayCarActivity.setCardHex(activity,
                            SetPayCarActivity.getCardReader(activity).getCardId() +
                            SetPayCarActivity.getCardFields(activity)[8] +
                            SetPayCarActivity.getCardFields(activity)[9] +
                            SetPayCarActivity.getCardFields(activity)[10]);

                    // Frame layout: CardToneCodec.header at the start, the card hex bytes right
                    // after it, the checksum in byte 48 and 0x16 in byte 49. Any bytes between the
                    // data and the checksum stay zero.
                    byte[] sendbuffer = new byte[50];
                    byte[] datas = CardToneCodec.hexToBytes(SetPayCarActivity.getCardHex(activity));
                    System.arraycopy(CardToneCodec.header, 0, sendbuffer, 0, CardToneCodec.header.length);
                    System.arraycopy(datas, 0,  sendbuffer, CardToneCodec.header.length, datas.length);
                    // CardToneCodec.checksum is given sendbuffer with arguments 2 and 46, and runs
                    // before byte 48 is written.
                    sendbuffer[sendbuffer.length-2] = (byte) CardToneCodec.checksum(sendbuffer, 2, sendbuffer.length -4);
                    sendbuffer[sendbuffer.length-1] = 0x16;
                    String s = CardToneCodec.bytesToHex(sendbuffer);
                    SetPayCarActivity.appendLog(activity, s, true);
                    short[] sData = CardToneCodec.bitsToSamples(sendbuffer, CardToneCodec.samplesPerBit);

                    SetPayCarActivity.setWriteStep(activity, 1);
                    // Moves the retry counter past the limit of 3 once the write starts.
                    SetPayCarActivity.setTransferRetry(activity, 99);
                    SetPayCarActivity.getCardReader(activity).prepareWrite();
                    SetPayCarActivity.getCardReader(activity).playSignal(sData);
                }
            }
            catch (Exception ex) {
                // Any exception in parsing or framing lands here. After a 3-second pause on the
                // calling thread, it shows the same completion message as the short-reply case.
                try
                {
                    Thread.sleep(3000);
                }
                catch (Exception ex2) {}
                Toast.makeText(activity, "转写卡信息成功！", Toast.LENGTH_SHORT).show();
                SetPayCarActivity.showMessage(activity, "转写卡信息成功！");
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            if (SetPayCarActivity.getTransferRetry(activity) < 3) {
                WriteCardTask task = new WriteCardTask();
                task.sendUuidLater(SetPayCarActivity.getTransferNo(activity), new CardTransferResultCallback(activity), 5000);
            } else {
                Toast.makeText(activity, "获取转卡信息失败！", Toast.LENGTH_SHORT).show();
                SetPayCarActivity.showMessage(activity, "获取转卡信息失败！");
                ProgressDialogHolder.dismissProgress();
            }
        }
    }
}
