/*
 * Callback that ConsAccountTask calls on the UI thread with the registration reply.
 */
package unnamed;

public interface RegisterResultCallback {

	public void onRegisterResult(String result);

}
