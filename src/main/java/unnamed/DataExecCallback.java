/*
 * Single-method callback that receives a data string through onDataReceived.
 */
package unnamed;

public interface DataExecCallback {

	public void onDataReceived(String data);

}
