package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;
import com.xj.SGPhone.AYModel.AyUser;

/**
 * Sends the subscription built from AyUser's flags and keywords; the reply goes to
 * ConsConfigSaveCallback on the UI thread.
 */
public class SubscribeTask extends AsyncTask {
    private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/");
    final ConsConfigActivity activity;

    public SubscribeTask(ConsConfigActivity activity) {
        this.activity = activity;
    }

    private String sendRequest(String... urls) {
        HttpExecutor executor = HttpExecutor.getInstance();
        HttpRequest request = new HttpRequest();
        //api路径
        request.setUrl(urls[0]);
        request.setMethod(HttpMethod.POST);
        request.putParam("session_key", AyUser.getSESSION_KEY());
        request.setBody(urls[1]);
        return executor.send(request);
    }

    public void putSubscribeData() {
        this.execute(new String[]{baseUrl + "subscribe", new SubscribeParser().buildSubscribeXml()});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        SessionManager.checkSession((String) result);
        new ConsConfigSaveCallback(activity, null).onSubscribeResult((String) result);
    }
}
