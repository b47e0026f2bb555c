/*
 * Handles the reply to a card query for SetPayCarActivity. A reply that parses as success is split
 * into fields. With at least 16 fields, it builds a 50-byte frame from the card number and fields
 * 13 to 15, turns the frame into audio samples and plays them through the card reader. A failed
 * reply schedules another query by trade number.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class PayCarQueryCallback implements WriteCardListener {
   final SetPayCarActivity activity;

   PayCarQueryCallback(SetPayCarActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(String preCardString) {
      SetPayCarActivity.appendLog(activity, preCardString, true);
      CardResponse preCardResponse = new CardResponse();
      boolean flag = preCardResponse.parseStatus(preCardString);
      if (flag) {
         String debugStr = preCardResponse.returnValue;
         // Turning '|' into '#' lets one split handle both separators. For example, "a|b#c" gives
         // three fields.
         String[] msgs = debugStr.replace("|", "#").split("#");
         SetPayCarActivity.setFields(activity, msgs);
         // 查询成功后写卡
         if (msgs.length >= 16) {
            // 获取写卡参数
            SetPayCarActivity.setQueryCount(activity, 99);
            // The fields are read back from the activity after setFields, so indexes 13 to 15
            // refer to what setFields stored there.
            String writeStr = (SetPayCarActivity.getCardReader(activity).getCardNo()
               + SetPayCarActivity.getFields(activity)[13]
               + SetPayCarActivity.getFields(activity)[14]
               + SetPayCarActivity.getFields(activity)[15]);
            // Frame layout: the codec header first, then the hex-decoded write string, the
            // checksum at byte 48 and the fixed byte 0x16 at byte 49. Header plus data must fit in
            // 48 bytes, or the tail bytes overwrite the data. Past 50 bytes, arraycopy throws.
            byte[] tempBytes = new byte[50];

            byte[] writeByte = CardToneCodec.hexToBytes(writeStr);
            System.arraycopy(CardToneCodec.header, 0, tempBytes, 0, CardToneCodec.header.length);
            System.arraycopy(writeByte, 0, tempBytes, CardToneCodec.header.length, writeByte.length);
            tempBytes[48] = (byte) CardToneCodec.checksum(tempBytes, 2, 46);
            tempBytes[49] = 0x16;

            // The hex form of the outgoing frame is logged before playback.
            String debugSend = CardToneCodec.bytesToHex(tempBytes);
            SetPayCarActivity.appendLog(activity, debugSend, true);

            short[] samples = CardToneCodec.bitsToSamples(tempBytes, CardToneCodec.samplesPerBit);
            SetPayCarActivity.setState(activity, 11);
            SetPayCarActivity.getCardReader(activity).stop();
            SetPayCarActivity.getCardReader(activity).play(samples);
         } else {
            // A successful reply with fewer than 16 fields writes nothing and just closes the
            // progress dialog.
            ProgressDialogHolder.dismissProgress();
         }
      } else {
         // 查询失败
         SetPayCarActivity.setQueryCount(activity, 1 + SetPayCarActivity.getQueryCount(activity));
         // Up to three retries, each 5 seconds later; no thread waits for them.
         if (SetPayCarActivity.getQueryCount(activity) <= 3) {
            WriteCardTask task = new WriteCardTask();
            PayCarQueryCallback preCallback = new PayCarQueryCallback(
               activity);
            // Each retry gets a new callback bound to the same activity, so the retry count lives
            // on the activity, not on the callback.
            task.sendUuidLater(SetPayCarActivity.getTradeNo(activity), preCallback, 5000);
         } else {
            Toast.makeText(activity, "查询失败！", Toast.LENGTH_SHORT).show();
            ProgressDialogHolder.dismissProgress();
         }
      }

   }
}
