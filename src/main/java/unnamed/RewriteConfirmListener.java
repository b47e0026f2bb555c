/*
 * Starts the card write once the user confirms the warning. It shows a progress dialog, logs the
 * warning and posts message50 to the meter's /50 path with the same timing array as
 * queryPurchaseRecord. The reply goes to QueryRecordCallback.
 */
package unnamed;

import android.view.View;

class RewriteConfirmListener implements View.OnClickListener {
    final CardRandomReadCallback callback;

    RewriteConfirmListener(CardRandomReadCallback cardRandomReadCallback) {
        this.callback = cardRandomReadCallback;
    }

    @Override
    public void onClick(View view) {
        ProgressDialogHolder.showReadCardProgress(this.callback.builder.context, 100);
        this.callback.builder.appendLog("正在写购电卡，此过程请勿做以下操作：\n1.关闭程序。\n2.取出购电卡。\n3.取出读写卡器。\n正在写卡，请稍等……");
        CardQuery.startCardQuery("card/infosubmit/" + PayMessageBuilder.meterNo + "/50", PayMessageBuilder.message50, new QueryRecordCallback(this.callback.builder), new long[]{3000, 3000, 3000, 3000});
    }
}
