/*
 * Starts the second step of a balance refresh: when the first reply yields an account id, it
 * resets the retry count and queries by that id, with MoneyQueryListener handling the reply.
 */
package unnamed;

class PayStepListener implements MoneyCallback {
    final MainConsPage owner;

    PayStepListener(MainConsPage mainConsPage) {
        owner = mainConsPage;
    }

    @Override
    public void onMoneyResult(String xml) {
        if (owner.accountParser.parseAcctId(xml)) {
            owner.retryCount = 0;
            MoneyTask moneyTask = new MoneyTask();
            moneyTask.setMoneyIdCallback(new MoneyQueryListener(owner));
            moneyTask.requestMoneyById(owner.accountParser.getAcctId());
        }
    }
}
