package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYModel.AyUser;

/**
 * Fetches power-cut notices: those of an organisation, or the ones the signed-in user follows.
 * The reply reaches the list callback on the UI thread, so the callback may be set just after the
 * request is started.
 */
public class NoticeTask extends AsyncTask {
    private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/");
    private CutCallback callback;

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

    public void setListCallback(CutCallback callback) {
        this.callback = callback;
    }

    public void requestOrgNotices(String orgNo) {
        this.execute(new String[]{baseUrl + "getnotice", "orgno=" + orgNo});
    }

    public void requestMyNotices() {
        this.execute(new String[]{baseUrl + "getmynotice", ""});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // A stale session sends the user to login; the callback still runs so the list reloads.
        SessionManager.checkSession((String) result);
        if (callback != null) {
            callback.onResult((String) result);
        }
    }
}
