/*
 * Callback that ConsAccountTask calls on the UI thread with the reply to a check-code request.
 */
package unnamed;

public interface CheckCodeResultCallback {

	public void onCheckCodeResult(String result);

}
