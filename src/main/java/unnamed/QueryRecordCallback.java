/*
 * Handles the reply to the purchase-record query. It splits a '|'-separated record, and if the
 * record's counter exceeds PayMessageBuilder.status, it stores three fields in PayMessageBuilder
 * statics and starts the four-step card write through writeAuthCard and WriteStepOneCallback.
 * Empty replies, short replies and records that are not newer all end the flow by closing the
 * progress dialog.
 */
package unnamed;

class QueryRecordCallback
        implements CardResultCallback {
    final SubmitPageBuilder builder;

    QueryRecordCallback(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onCardResult(String paramString) {
        if ((paramString == null) || ("".equals(paramString))) {
            builder.appendLog("查询购电记录失败,请检查网络是否正常。");
            ProgressDialogHolder.dismissProgress();
            return;
        }
        // split takes a regex, so the pipe goes inside a character class; a bare "|" would match
        // the empty string and split between every character.
        String[] arrayOfString = paramString.split("[|]");
        // fields up to index 10 are read below
        if (arrayOfString.length >= 11) {
            String purchase = arrayOfString[2];
            // Field 2 is read as hex: chars 0-8 are the amount and chars 8-16 the record count.
            // For example, "00000005" at 8-16 parses to 5, which must be above
            // PayMessageBuilder.status for the write to start.
            if (PayMessageBuilder.status < Integer.parseInt(purchase.substring(8, 16), 16)) {
                builder.appendLog("写第" + Integer.parseInt(purchase.substring(8, 16), 16) + "次购电记录，转卡金额：" + PayMessageBuilder.formatAmount(purchase.substring(0, 8)) + "元。");
                // The auth data is the manufacturer string followed by fields 8, 9 and 10,
                // upper-cased before it is written.
                String authData = String.valueOf(builder.cardInfo.getManufacturer()) + arrayOfString[8] + arrayOfString[9] + arrayOfString[10];
                // The later steps read these statics: step one writes lastTag, step two writes
                // lastError and step three writes lastInfo. They must be set before writeAuthCard
                // starts the chain.
                PayMessageBuilder.lastTag = arrayOfString[1];
                PayMessageBuilder.lastError = arrayOfString[2];
                PayMessageBuilder.lastInfo = arrayOfString[7];
                if (builder.cardManager != null)
                    builder.cardManager.writeAuthCard(authData.toUpperCase(), new WriteStepOneCallback(builder));
            } else {
                ProgressDialogHolder.dismissProgress();
                builder.appendLog("未从您账户上查询到购电记录。");
                DialogUtil.showSingleTipDialog(builder.context, "未从您账户上查询到购电记录。", null);
            }
        } else {
            ProgressDialogHolder.dismissProgress();
            builder.appendLog("未从您账户上查询到购电记录。");
        }
    }
}
