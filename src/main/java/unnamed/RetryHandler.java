/*
 * Performs one re-query in the balance polling chain when the delayed message arrives. It issues a
 * new query by the stored account id with a fresh MoneyQueryListener, then increments the page's
 * retry count, so the next pending reply takes the 3 s path. Messages with any other arg1 are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
    final MoneyQueryListener owner;

    RetryHandler(MoneyQueryListener moneyQueryListener) {
        owner = moneyQueryListener;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.arg1) {
            case 512210:
                MoneyTask moneyTask = new MoneyTask();
                moneyTask.setMoneyIdCallback(new MoneyQueryListener(
                        owner.owner));
                moneyTask.requestMoneyById(owner.owner.accountParser.getAcctId());
                MainConsPage mainConsPage = owner.owner;
                mainConsPage.retryCount++;
                break;
            default:
                break;
        }
    }
}
