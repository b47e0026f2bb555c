/*
 * Sends card-write requests as form-encoded POSTs on a background thread and passes the response
 * text to a WriteCardListener. sendValue and sendUuid each store the listener and action, then
 * start the task with the getwritecard URL and a form body; sendUuidLater schedules sendUuid on
 * the main thread after a delay.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.xj.SGPhone.AYModel.AyUser;

/**
 * 写卡
 */
public class WriteCardTask extends AsyncTask {
    private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/");
    private String action ="";
    private WriteCardListener callback;
    private String sendRequest(String... urls) {
        String ret = null;
        HttpExecutor executor = HttpExecutor.getInstance();
        HttpRequest request = new HttpRequest();
        //api路径
        request.setUrl(urls[0]);

        // The POST setup only happens for the getConsNONAME action, which both public senders set;
        // with any other action only the URL is set here.
        if (this.action != null) {
            if (this.action.equals("getConsNONAME")) {
                request.setMethod(HttpMethod.POST);
                request.putParam("session_key", AyUser.getSESSION_KEY());
                // urls[1] is the form body built by the senders, sent together with the session
                // key as a request parameter.
                request.setBody(urls[1]); // set the body
                request.putParam("Content-Type",
                        "application/x-www-form-urlencoded");
            }
        }

        ret = executor.send(request);
        return ret;
    }

    protected void deliverResult(String result){
        super.onPostExecute(result);
        callback.onResult(result);
    }

    public void sendValue(String val, WriteCardListener callback){
        this.callback= callback;
        this.action = "getConsNONAME";
        // The body is deviceid=01&sendval= followed by val as given, so a val of 5 yields
        // deviceid=01&sendval=5.
        this.execute(new String[]{baseUrl+"getwritecard","deviceid=01&sendval="+val});
    }
    public void sendUuid(String uuid, WriteCardListener callback){
        this.callback= callback;
        this.action = "getConsNONAME";
        this.execute(new String[]{baseUrl+"getwritecard","deviceid=01&uuid="+uuid});
    }
    /** Polls again after delay ms, timed by the main looper, so no thread waits for it. */
    public void sendUuidLater(final String uuid, final WriteCardListener callback, long delay){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                sendUuid(uuid, callback);
            }
        }, delay);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }
}
