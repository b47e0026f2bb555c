/*
 * ConsInfoLoader calls it with a submit reply whose status is succeed.
 */
package unnamed;

public interface SuccessCallback {

	public void onSuccess(String result);

}
