/*
 * Handles the card's reply to the parameter-file write, the first of the four chained writes. When
 * status is 1 and index 16 holds '9', it writes PayMessageBuilder.lastError, which holds the same
 * field 2 that supplied the purchase amount and count, as the money file and hands the next reply
 * to WriteStepThreeCallback. A 'd' code, another code, a short reply or an empty lastError logs
 * the write failure and closes the progress dialog. A status other than 1 closes the dialog and
 * logs the message as it arrives.
 */
package unnamed;

class WriteStepTwoCallback
        implements ResultCallback {
    final SubmitPageBuilder builder;

    WriteStepTwoCallback(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onResult(int paramInt, String paramString) {
        if (paramInt == 1) {
            if ((paramString == null) || ("".equals(paramString))) {
                builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                ProgressDialogHolder.dismissProgress();
                return;
            }
            try {
                // A reply shorter than 17 characters throws here, and the catch below reports it
                // as a write failure.
                String code = paramString.substring(16, 17);
                if ("9".equals(code)) {
                    String str1 = "";
                    try {
                        str1 = PayMessageBuilder.lastError;
                    } catch (Exception localException1) {
                    }
                    // A null or empty lastError stops the chain before the money file is written,
                    // leaving only the auth data and parameter file on the card.
                    if ((str1 == null) || ("".equals(str1))) {
                        builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                        ProgressDialogHolder.dismissProgress();
                    } else {
                        builder.appendLog("正在写卡，进度：2/4");
                        if (builder.cardManager != null)
                            builder.cardManager.writeMoneyFile(str1, new WriteStepThreeCallback(builder));
                    }
                } else if ("d".equals(code)) {
                    // For a 'd' reply, chars 18-22 equal to "0380" add the battery line; a reply
                    // under 22 characters lands in the catch.
                    String str2 = paramString.substring(18, 22);
                    if ("0380".equals(str2))
                        builder.appendLog("电池电量不足，购电卡授权失败，请更换电池后重试!");
                    builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                    ProgressDialogHolder.dismissProgress();
                } else {
                    builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                    ProgressDialogHolder.dismissProgress();
                }
            } catch (Exception localException2) {
                builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                ProgressDialogHolder.dismissProgress();
            }
        } else {
            ProgressDialogHolder.dismissProgress();
            builder.appendLog(paramString);
        }
    }
}
