/*
 * Acts only on a message whose arg1 is 512210 and ignores all others. It issues a fresh money
 * query by account id through a new MoneyQueryListener bound to the same owner, then bumps that
 * owner's retry counter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Retries the money request and counts the attempts.
 */
class MessageHandler extends Handler {
    final MoneyQueryListener host;

    MessageHandler(MoneyQueryListener host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 512210:
                MoneyTask moneyTask = new MoneyTask();
                moneyTask.setMoneyIdCallback(new MoneyQueryListener(host.owner));
                moneyTask.requestMoneyById(host.owner.accountParser.getAcctId());
                host.owner.retryCount++;
                break;
        }
    }
}
