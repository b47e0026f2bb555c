/*
 * Builds the Apache HttpClient that HttpExecutor shares. It uses a thread-safe connection manager
 * so several tasks can send at once, with plain http on port 80 and https on port 443.
 */
package unnamed;

import java.security.KeyStore;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建HttpExecutor共用的HttpClient
 */
public class HttpClientFactory {

	public static HttpClient create() {
		HttpParams params = new BasicHttpParams();
		// Allows ten seconds to connect and twenty seconds of silence while reading; both values
		// are milliseconds.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// A KeyStore must be loaded before use, so an empty one is created here. If any step
			// throws, https falls back to the library's default SSL socket factory.
			trustStore.load(null, null);
			registry.register(new Scheme("https", new SystemTrustSocketFactory(trustStore), 443));
		} catch (Exception e) {
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		}
		return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}
}
