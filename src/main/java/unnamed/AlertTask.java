package unnamed;

import android.os.AsyncTask;

/**
 * 推送消息: asks the server for the messages of a push key and hands the reply to the callback
 * on the UI thread.
 */
public class AlertTask extends AsyncTask {
    private final String url = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/pushmessage");
    private AlertCallback callback;

    public void requestAlert(String key) {
        // An AsyncTask runs only once: a second execute throws, so each request needs a new
        // AlertTask.
        this.execute(new String[]{"key=" + key});
    }

    public void setCallback(AlertCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        HttpRequest request = new HttpRequest();
        request.setUrl(url);
        request.setMethod(HttpMethod.POST);
        request.putParam("Content-Type", "application/x-www-form-urlencoded");
        // The single parameter is the form body "key=..."; the key goes in as is, so it must
        // already be form-encoded.
        request.setBody(((String[]) params)[0]);
        return HttpExecutor.getInstance().send(request);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Without a callback the reply is dropped, so setCallback must come before the task
        // finishes.
        if (callback != null) {
            callback.onAlertResult((String) result);
        }
    }
}
