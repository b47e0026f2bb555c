package unnamed;

/**
 * The balance refresh requests: requestMoney asks for an account query id (to MoneyCallback),
 * requestMoneyById polls that query's status and balance (to MoneyIdCallback).
 */
public class MoneyTask {
    private MoneyCallback moneyCallback;
    private MoneyIdCallback moneyIdCallback;

    public void setMoneyCallback(MoneyCallback moneyCallback) {
        this.moneyCallback = moneyCallback;
    }

    public void setMoneyIdCallback(MoneyIdCallback moneyIdCallback) {
        this.moneyIdCallback = moneyIdCallback;
    }

    public void requestMoney(String consNo) {
        new ConsAccountTask().post("getconsmoney", ConsAccountTask.form("consno", consNo), new StringHandler() {
            @Override
            public void handle(String value) {
                moneyCallback.onMoneyResult(value);
            }
        });
    }

    public void requestMoneyById(String acctId) {
        new ConsAccountTask().post("getconsmoneybyid", ConsAccountTask.form("acctid", acctId), new StringHandler() {
            @Override
            public void handle(String value) {
                moneyIdCallback.onQueryResult(value);
            }
        });
    }
}
