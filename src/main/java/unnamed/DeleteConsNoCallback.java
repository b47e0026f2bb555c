/*
 * Callback that ConsAccountTask calls on the UI thread with a delete request's reply.
 */
package unnamed;

public interface DeleteConsNoCallback {

	public void onDeleteConsNoResult(String result);

}
