/*
 * Handles the card's reply to the fourth and last write step. With status 1, a '9' at index 16 of
 * the reply marks success: the handler logs progress 4/4, shows a success dialog and clears
 * builder.cardInfo. After that, the random-file click shows its re-read dialog until the card is
 * read again. A 'd' adds a battery message when chars 18-22 are "0380"; any other code, or a reply
 * too short to slice, logs a write failure.
 */
package unnamed;

class WriteStepFourCallback
        implements ResultCallback {
    final SubmitPageBuilder builder;

    WriteStepFourCallback(SubmitPageBuilder paramSubmitPageBuilder) {
        builder = paramSubmitPageBuilder;
    }

    @Override
    public void onResult(int paramInt, String paramString) {
        // Since this is the last step, the dialog is closed first for every status and code.
        ProgressDialogHolder.dismissProgress();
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
                    builder.appendLog("正在写卡，进度：4/4");
                    builder.appendLog("写购电卡成功，请插表完成充值！");
                    DialogUtil.showSingleTipDialog(builder.context, "写购电卡成功，请插表完成充值！", null);
                    builder.cardInfo = null;
                } else if ("d".equals(code)) {
                    // A 'd' reply needs at least 22 characters; a shorter one falls into the
                    // catch.
                    String str = paramString.substring(18, 22);
                    if ("0380".equals(str))
                        builder.appendLog("电池电量不足，请及时更换电池！");
                    builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                    ProgressDialogHolder.dismissProgress();
                } else {
                    builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                    ProgressDialogHolder.dismissProgress();
                }
            } catch (Exception localException1) {
                builder.appendLog("写卡失败，请尝试重新写卡，如果多次重试仍然失败，请到营业厅咨询！");
                ProgressDialogHolder.dismissProgress();
            }
        } else builder.appendLog(paramString);
    }
}
