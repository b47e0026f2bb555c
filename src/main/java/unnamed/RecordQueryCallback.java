/*
 * Parses the /50 purchase-record reply. When the server's purchase count is ahead of the local
 * status, it reports the record, enables the rewrite button and tells the user to rewrite the
 * card. Otherwise it hands off to the /52 query.
 */
package unnamed;

class RecordQueryCallback implements CardResultCallback {
    final SubmitPageBuilder builder;

    RecordQueryCallback(SubmitPageBuilder submitPageBuilder) {
        this.builder = submitPageBuilder;
    }

    @Override
    public void onCardResult(String reply) {
        if (reply == null || "".equals(reply)) {
            ProgressDialogHolder.dismissProgress();
            this.builder.appendLog("查询购电记录失败,请检查网络是否正常。");
            return;
        }
        // The pipe sits in a character class so split treats it literally, not as regex
        // alternation; trailing empty fields are dropped and don't count toward the ten.
        String[] split = reply.split("[|]");
        if (split.length < 10) {
            ProgressDialogHolder.dismissProgress();
            this.builder.appendLog("未从您账户上查询到购电记录。");
            return;
        }
        String purchase = split[2];
        // Field 2 needs at least 16 hex digits: digits 8 to 16 are the purchase count, so
        // "000003E800000005" gives 5, and digits 0 to 8 go to formatAmount.
        int parseInt = Integer.parseInt(purchase.substring(8, 16), 16);
        if (PayMessageBuilder.status >= parseInt) {
            this.builder.appendLog("正在查询购电数据，请稍待……");
            this.builder.queryPurchaseRecordAlt();
            return;
        }
        ProgressDialogHolder.dismissProgress();
        StringBuilder sb = new StringBuilder("查询到第");
        sb.append(Integer.parseInt(purchase.substring(8, 16), 16));
        sb.append("次购电记录，转卡金额：");
        sb.append(PayMessageBuilder.formatAmount(purchase.substring(0, 8)));
        sb.append("元。");
        this.builder.appendLog(sb.toString());
        SubmitPageBuilder.updateSubmitButton(this.builder, true);
        DialogUtil.showSingleTipDialog(this.builder.context, "系统购电次数与购电卡上购电次数不一致，请您执行“补写购电卡”完成写卡。", null);
    }
}
