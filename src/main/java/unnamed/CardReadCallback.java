/*
 * Receives the card reader's result for the add-account screen, fills the number and key edits
 * from the card data, then releases the reader and clears it on the activity. Only resultType 1 is
 * acted on.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;

/**
 * 读卡回调函数
 */
public class CardReadCallback implements ResultCallback {
    final ConsLogoAddConsNOActivity activity;

    public CardReadCallback(ConsLogoAddConsNOActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultType, String result) {
        // Any other result type is ignored, and the reader is then neither released nor cleared.
        if ( resultType == 1) {
            // The card name is read again for the key, so it must stay unchanged between these two
            // calls.
            String cons = PayMessageBuilder.extractMeterNo(ConsLogoAddConsNOActivity.getCardReader(activity).getCardData().getName());
            if (cons != null && !"".equals(cons)) {
                String key = ConsLogoAddConsNOActivity.getCardReader(activity).getCardData().getName();
                // Takes the four characters at indexes 68 to 71; a name shorter than 72 characters
                // throws here.
                key = key.substring(68, 72);
                ConsLogoAddConsNOActivity.getConsNoEdit(activity).setText(cons);
                ConsLogoAddConsNOActivity.getPwdEdit(activity).setText(key);
            } else {
                DialogUtil.showSingleTipDialog(
                        activity, "未读取到户号！", null);
            }
            // Release and clearing run whether or not a number was found, so each read uses the
            // reader only once.
            ConsLogoAddConsNOActivity.getCardReader(activity).release();
            ConsLogoAddConsNOActivity.setCardReader(activity, null);
        }
    }
}
