/*
 * Handles the /52 reply. If the server holds a purchase newer than the local status, it logs it,
 * enables the rewrite button and stores three reply fields in PayMessageBuilder. It then starts
 * writing the auth data to the card, continuing in WriteStepOneCallback. Every other outcome only
 * logs a message or shows a dialog.
 */
package unnamed;

class RecordSyncCallback implements CardResultCallback {
    final SubmitPageBuilder builder;

    RecordSyncCallback(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onCardResult(String reply) {
        ProgressDialogHolder.dismissProgress();
        String noRecord = "未从您账户上查询到购电记录。";
        if (reply == null || "".equals(reply)) {
            ProgressDialogHolder.dismissProgress();
            this.builder.appendLog("查询购电记录失败,请检查网络是否正常。");
            return;
        }
        String[] split = reply.split("[|]");
        // Eleven fields are needed because split[10] is read below; a shorter reply is reported as
        // having no record yet.
        if (split.length < 11) {
            ProgressDialogHolder.dismissProgress();
            this.builder.appendLog("未从您账户上查询到购电记录，如果你刚刚完成购电，系统将在2分钟之内为您生成购电文件，请稍后再试！。");
            DialogUtil.showSingleTipDialog(this.builder.context, noRecord, null);
            return;
        }
        String purchase = split[2];
        // Same layout as the /50 reply: hex digits 8 to 16 of field 2 are the count, so a count
        // not above status means there is nothing new to write.
        int parseInt = Integer.parseInt(purchase.substring(8, 16), 16);
        if (PayMessageBuilder.status >= parseInt) {
            this.builder.appendLog(noRecord);
            DialogUtil.showSingleTipDialog(this.builder.context, noRecord, null);
            return;
        }
        StringBuilder sb = new StringBuilder("查询到第");
        sb.append(Integer.parseInt(purchase.substring(8, 16), 16));
        sb.append("次购电记录，转卡金额：");
        sb.append(PayMessageBuilder.formatAmount(purchase.substring(0, 8)));
        sb.append("元。");
        SubmitPageBuilder.updateSubmitButton(this.builder, true);
        this.builder.appendLog(sb.toString());
        // The auth data is the manufacturer followed by fields 8, 9 and 10.
        String authData = new StringBuilder(String.valueOf(this.builder.cardInfo.getManufacturer())).append(split[8]).append(split[9]).append(split[10]).toString();
        PayMessageBuilder.lastTag = split[1];
        PayMessageBuilder.lastError = split[2];
        PayMessageBuilder.lastInfo = split[7];
        if (this.builder.cardManager != null) {
            // Upper-casing is applied to the whole joined string, so the manufacturer and all
            // three fields are normalised before the write.
            this.builder.cardManager.writeAuthCard(authData.toUpperCase(), new WriteStepOneCallback(this.builder));
        }
    }
}
