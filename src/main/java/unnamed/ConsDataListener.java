/*
 * Callback that ConsAccountTask calls on the UI thread with a consumer-data reply.
 */
package unnamed;

public interface ConsDataListener {

	public void onConsDataLoaded(String data);

}
