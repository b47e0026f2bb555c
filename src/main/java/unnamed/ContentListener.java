/*
 * Single-method callback that receives a result string through onResult.
 */
package unnamed;

public interface ContentListener {
	void onResult(String result);
}
