/*
 * Receives the reply to MoneyTask.requestMoney, the account query id request.
 */
package unnamed;

public interface MoneyCallback {

	public void onMoneyResult(String xml);

}
