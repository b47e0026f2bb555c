/*
 * Handles the reply to writeAuthCard, the first of four chained card writes. Each step reads the
 * character at index 16: '9' moves on, while 'd' or any other value logs a failure and closes the
 * progress dialog, ending the chain. On success, this step writes PayMessageBuilder.lastTag as the
 * parameter file and passes its reply to WriteStepTwoCallback. Any status other than 1 closes the
 * dialog and logs the message as it is.
 */
package unnamed;

class WriteStepOneCallback implements ResultCallback {
    final SubmitPageBuilder builder;

    WriteStepOneCallback(SubmitPageBuilder paramSubmitPageBuilder) {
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
                // A reply shorter than 17 characters throws here, and the outer catch turns that
                // into the failure message.
                String code = paramString.substring(16, 17);
                if ("9".equals(code)) {
                    String str1 = "";
                    try {
                        str1 = PayMessageBuilder.lastTag;
                    } catch (Exception localException1) {
                    }
                    // lastTag comes from field 1 of the purchase record; if it is null or empty,
                    // the chain stops instead of writing an empty parameter file.
                    if ((str1 == null) || ("".equals(str1))) {
                        builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                        ProgressDialogHolder.dismissProgress();
                    } else {
                        builder.appendLog("正在写卡，进度：1/4");
                        if (builder.cardManager != null)
                            builder.cardManager.writeParameterFile(str1, new WriteStepTwoCallback(builder));
                    }
                } else if ("d".equals(code)) {
                    // For a 'd' reply, chars 18-22 are compared with "0380" to add the battery
                    // line; a reply under 22 characters goes to the catch instead.
                    String str = paramString.substring(18, 22);
                    if ("0380".equals(str))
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
