/*
 * Receives the reply to MoneyTask.requestMoneyById, the poll of that query.
 */
package unnamed;

public interface MoneyIdCallback {

	public void onQueryResult(String xml);

}
