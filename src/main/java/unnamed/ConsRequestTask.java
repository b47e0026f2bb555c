package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYModel.AyUser;

/**
 * One request to the REST services (usage, readings, balance, bills, notices): a form POST with
 * the session key; the reply, or null when the server can't be reached, goes to the handler on the UI thread.
 */
public class ConsRequestTask extends AsyncTask {
    private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/");
    private StringHandler callback;

    private String sendRequest(String... urls) {
        HttpExecutor executor = HttpExecutor.getInstance();
        HttpRequest request = new HttpRequest();
        //api路径
        request.setUrl(urls[0]);
        request.setMethod(HttpMethod.POST);
        request.putParam("session_key", AyUser.getSESSION_KEY());
        request.setBody(urls[1]);
        request.putParam("Content-Type", "application/x-www-form-urlencoded");
        return executor.send(request);
    }

    public void request(String action, String body, StringHandler callback) {
        this.callback = callback;
        this.execute(new String[]{baseUrl + action, body});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        SessionManager.checkSession((String) result);
        callback.handle((String) result);
    }
}
