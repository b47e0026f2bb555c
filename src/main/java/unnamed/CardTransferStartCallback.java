/*
 * Receives the transfer number for a card transfer and resets the shared retry counter and card
 * fields. It then queries the transfer details with CardTransferResultCallback, which does the
 * retrying and the card write.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.SetPayCarActivity;

public class CardTransferStartCallback implements WriteCardListener
{
    final SetPayCarActivity activity;

    private CardTransferStartCallback(SetPayCarActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The second argument is never read; this constructor only delegates to the private one.
     */
    public CardTransferStartCallback(SetPayCarActivity activity, CardTransferStartCallback ignored)
    {
        this(activity);
    }

    @Override
    public void onResult(String result)
    {
        SetPayCarActivity.appendLog(activity, result, true);
        // Zero here gives CardTransferResultCallback its three attempts.
        SetPayCarActivity.setTransferRetry(activity, 0);
        /** 转卡编号 **/
        SetPayCarActivity.setTransferNo(activity, result);
        /** 清空读取到转卡信息 **/
        SetPayCarActivity.setCardFields(activity, null);
        // The number is stored before this check, so an empty reply also overwrites it.
        if (result != null && !result.equals("")) {
            SetPayCarActivity.showMessage(activity, "请求转卡信息成功！");
            WriteCardTask task = new WriteCardTask();
            task.sendUuid(SetPayCarActivity.getTransferNo(activity), new CardTransferResultCallback(activity));
        } else {
            // With an empty result it waits 4 seconds, then says the request failed.
            try
            {
                Thread.sleep(4000);
            }
            catch (Exception ex) {}
            SetPayCarActivity.showMessage(activity, "请求转卡信息失败！");
            ProgressDialogHolder.dismissProgress();
        }
    }
}
