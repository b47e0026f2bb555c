/*
 * ConsAccountTask hands it the reply to PasswordService.changePassword.
 */
package unnamed;

public interface PasswordChangeCallback {

	public void onResult(String result);

}
