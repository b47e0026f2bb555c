/*
 * Single-method callback that receives a data string through onDataParsed.
 */
package unnamed;

public interface ParseCallback {

	public void onDataParsed(String data);

}
