package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYModel.AyUser;

/**
 * Posts a card record query to the card service; a failed request is tried again after each of
 * the given delays. The callback hears once: the reply, or null.
 */
public class CardQuery extends AsyncTask<Object, Void, String> {
    private CardResultCallback callback;
    private long[] delays;

    public static void startCardQuery(String path, String body, CardResultCallback callback, long[] delays) {
        CardQuery query = new CardQuery();
        query.callback = callback;
        query.delays = delays;
        query.execute(ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/") + path, body);
    }

    @Override
    protected String doInBackground(Object... params) {
        HttpRequest request = new HttpRequest();
        request.setUrl((String) params[0]);
        request.setMethod(HttpMethod.POST);
        request.putParam("session_key", AyUser.getSESSION_KEY());
        request.setBody(params[1]);
        String reply = HttpExecutor.getInstance().send(request);
        for (int i = 0; (reply == null || "".equals(reply)) && i < delays.length; i++) {
            try {
                Thread.sleep(delays[i]);
            } catch (InterruptedException e) {
                return null;
            }
            reply = HttpExecutor.getInstance().send(request);
        }
        return reply;
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onCardResult(result);
    }
}
