package unnamed;

/**
 * Receives the reply of an alert (push message) request.
 */
public interface AlertCallback {

    /**
     * AlertTask calls this from onPostExecute, so on the UI thread.
     */
    void onAlertResult(String result);
}
