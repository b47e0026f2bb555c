/*
 * Posts a request body to a URL as a background task and reports the outcome through shared
 * AppConfig fields rather than its return value. doWork calls postRequest, which builds a fresh
 * Apache HttpClient, sends the body through RequestBodyWriter with the sessionId and cookie
 * headers, and leaves the reply in AppConfig.responseText. On an empty reply or a failed execute
 * it clears both responseText and pendingRequest, which the polling loops in MerchantQueryTask and
 * PaymentTask take as a signal to stop waiting. Afterwards any JSESSIONID cookie from the reply is
 * saved in AppConfig.cookie for the next request.
 */
package unnamed;

import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpRequestTask extends CallbackTask {
    private String url;
    private String requestBody;

    public HttpRequestTask(TaskCallback cb, String url, String body) {
        super(cb);
        this.url = url;
        this.requestBody = body;
        this.retryable = false;
    }

    @Override
    public Object doWork() {
        return postRequest();
    }

    public Integer postRequest() {
        // Cleared first so a waiting poller cannot mistake an earlier reply for this one.
        AppConfig.responseText = null;
        SSLSocketFactory sf;
        List cookies;
        ResponseHandler responseHandler;
        BasicHttpParams params;

        try {
            sf = SSLSocketFactory.getSocketFactory();

            params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            // https URLs without an explicit port connect to 8602, not 443.
            registry.register(new Scheme("https", sf, 8602));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            HttpClient httpClient = new DefaultHttpClient(ccm, params);
            httpClient.getParams().setIntParameter("http.connection.timeout",
                    600000); // time 10 minutes
            httpClient.getParams().setIntParameter("http.socket.timeout",
                    120000); // time 2minutes
            httpClient.getParams().setIntParameter("http.socket.buffer-size",
                    4 * 1024);

            HttpPost httpPost = new HttpPost(url.trim());
            // The cookie header carries the JSESSIONID saved by an earlier call in the loop below,
            // so successive calls share one server session.
            httpPost.setHeader("sessionId", AppConfig.sessionId);
            httpPost.setHeader("cookie", AppConfig.cookie);

            RequestBodyWriter reqWriter = new RequestBodyWriter(this);
            reqWriter.body = requestBody;
            reqWriter.charset = "utf-8";

            httpPost.setEntity(new EntityTemplate(reqWriter));
            responseHandler = new BasicResponseHandler();

            try {
                String tmp = (String) httpClient.execute(httpPost,
                        responseHandler);

                // An empty reply counts as failure; nulling pendingRequest lets the waiting task
                // give up at once instead of polling to its limit.
                if (tmp == null || tmp.equals("")) {
                    AppConfig.responseText = null;
                    AppConfig.pendingRequest = null;
                } else {
                    AppConfig.responseText = tmp;
                }
            } catch (Exception e) {
                AppConfig.responseText = null;
                AppConfig.pendingRequest = null;
                e.printStackTrace();
            }

            // The cookie store belongs to this new client, so it holds only cookies from this
            // reply; without a JSESSIONID the old AppConfig.cookie stays.
            cookies = ((AbstractHttpClient) httpClient).getCookieStore()
                    .getCookies();
            for (int i = 0; i < cookies.size(); i++) {
                if ("JSESSIONID"
                        .equals(((Cookie) cookies.get(i)).getName())) {
                    AppConfig.cookie = "JSESSIONID="
                            + ((Cookie) cookies.get(i)).getValue();
                    break;
                }
            }

            // The value is fixed; callers read AppConfig instead.
            return 0;
        } catch (Throwable e) {
            // Setup failures escape unchecked so doWork needs no throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable pass without wrapping; the
        // RuntimeException return type only allows writing throw rethrow(e).
        throw (T) thrown;
    }
}
