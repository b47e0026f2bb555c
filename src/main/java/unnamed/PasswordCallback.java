/*
 * ConsAccountTask hands it the reply to PasswordService.sendPassword.
 */
package unnamed;

public interface PasswordCallback {

	public void onPasswordSent(String result);

}
