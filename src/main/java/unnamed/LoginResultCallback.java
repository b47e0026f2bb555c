/*
 * Callback that ConsAccountTask calls on the UI thread with the login reply.
 */
package unnamed;

public interface LoginResultCallback {

	public void onLoginResult(String result);

}
