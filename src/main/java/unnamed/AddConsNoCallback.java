/*
 * Single-method listener that receives one result string per call.
 */
package unnamed;

public interface AddConsNoCallback {

	public void onAddConsNoResult(String result);

}
