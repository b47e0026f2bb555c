package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYModel.AyUser;

/**
 * Asks for the unpaid bills and the payments of the signed-in user's consumers; the reply, read
 * by RcvblFlowParser, goes to the handler on the UI thread.
 */
public class RcvblFlowTask extends AsyncTask {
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

    public void requestFlows(StringHandler callback) {
        this.callback = callback;
        this.execute(new String[]{baseUrl + "getrcvblflow", ""});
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
