/*
 * Handles each reply to a balance query by account id. It parses a result code with the page's
 * shared parser, then polls again, saves the balance, or stops. Waiting, saving and stopping all
 * act on state held by the page.
 */
package unnamed;

import android.util.Log;

import com.xj.SGPhone.AYModel.ConsMoneyModel;

class MoneyQueryListener implements MoneyIdCallback {
    final MainConsPage owner;

    MoneyQueryListener(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void onQueryResult(String response) {
        String msgCode = owner.accountParser.parseRemand(response);
        Log.e("mIBGetMoneySelectIDRequest", msgCode);
        // "01" or "04" keeps polling: at count 0 it waits 13 s and re-queries through
        // RetryHandler; at count 5 it closes the progress dialog and stops; any other count waits
        // 3 s with a MessageHandler.
        if ((msgCode != null)
                && (msgCode.equals("01") || msgCode.equals("04"))) {
            if (owner.retryCount == 0) {
                owner.sendDelayedMessage(13000L, new RetryHandler(this));
            } else if (owner.retryCount == 5) {
                ProgressDialogHolder.dismissProgress();
            } else {
                owner.sendDelayedMessage(3000L, new MessageHandler(this));
            }
        } else if ((msgCode != null) && (msgCode.equals("02"))) {
            ConsMoneyModel moneyModel = new ConsMoneyModel(owner.context);
            moneyModel.SaveMoney(owner.accountParser.getConsNo(),
                    owner.accountParser.getQueryTime(),
                    owner.accountParser.getMoney());
            ProgressDialogHolder.dismissProgress();
            if (owner.listener != null) {
                owner.listener.handle(ConsumerStore.getSelectedNo());
            }
        } else if ((msgCode != null) && (msgCode.equals("03"))) {
            ProgressDialogHolder.dismissProgress();
        }
    }
}
