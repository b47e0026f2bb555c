/*
 * Sends one UTF-8 POST with a string body through the Apache HTTP client and hands the reply back
 * through static fields in UmsGlobalInfo. get builds a fresh client on each call, with https going
 * through EasySSLSocketFactory. It writes netResult only while this task is still
 * UmsGlobalInfo.currentHttpTask, and AsyncAddCard polls that field. An empty reply or an error
 * clears currentHttpTask, which the poller treats as failure. get returns 0 on every path that
 * returns, so the outcome travels only through those shared fields.
 */
package com.xj.SGPhone.AYElec;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpTask extends Task{
	private String content;
	private String url;

	public HttpTask(TaskListener listener, String bizURL,
			String content) {
		super(listener);
		this.url = bizURL;
		this.content = content;
		// cancelConnect is inherited from Task and passed to the listener when a task fails.
		this.cancelConnect = false;
	}

	public Integer get() {
		Integer result = 0;
		try {
			// 初始化keystore
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null gives an empty store. It only feeds the superclass constructor,
			// because EasySSLSocketFactory's sockets use the platform trust managers.
			trustStore.load(null, null);
			// 实例化socket
			SSLSocketFactory sf = new EasySSLSocketFactory(trustStore);
			// EasySSLSocketFactory calls this verifier after creating each layered socket.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			// 设置httpParams
			HttpParams httpParams = new BasicHttpParams();
			// 版本信息
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			// utf8
			HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);

			// 注册
			SchemeRegistry registry = new SchemeRegistry();
			registry
					.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// 8602 is the default only for https URLs that name no port; an explicit port in the
			// URL takes precedence.
			registry.register(new Scheme("https", sf, 8602));

			// 定义client
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, registry);
			
			HttpClient httpClient =  new DefaultHttpClient(ccm, httpParams); 
			// Up to 60 seconds to connect and 120 seconds per read, both longer than
			// AsyncAddCard's roughly 20-second poll. A late reply is then dropped by the identity
			// check below.
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SO_TIMEOUT, 1000 * 120);
			httpClient.getParams().setIntParameter(
					HttpConnectionParams.SOCKET_BUFFER_SIZE, 4 * 1024);

			// 处理请求
			HttpPost request = new HttpPost(url.trim());
			
			StreamEntity reqEntity = new StreamEntity();
			reqEntity.data = content;
			reqEntity.encode = "utf-8";
			request.setEntity(new EntityTemplate(reqEntity));

			// 获取response
			
			// Create a response handler
			ResponseHandler responseHandler = new BasicResponseHandler();
			try {
			// BasicResponseHandler returns the body as a string for status codes below 300 and
			// throws HttpResponseException otherwise, which lands in the catch below.
			String responseBody = (String)httpClient.execute(request,responseHandler);
			// A request that was given up, or followed by a newer one, writes nothing.
			if (UmsGlobalInfo.currentHttpTask != this) {
				return result;
			}
			// An empty body is treated like a failure, so the poller stops waiting instead of
			// timing out.
			if(responseBody==null || responseBody.equals("")) {
				UmsGlobalInfo.netResult = null;
				UmsGlobalInfo.currentHttpTask = null;
				return result;
			}
			UmsGlobalInfo.netResult = responseBody;
			} catch(Exception e) {
				// The identity check keeps a stale task from clearing state that a newer task
				// owns.
				if (UmsGlobalInfo.currentHttpTask == this) {
					UmsGlobalInfo.netResult = null;
					UmsGlobalInfo.currentHttpTask = null;
				}
				e.printStackTrace();
			}
			
			// The outer catch passes anything thrown during setup on to Task.call, which reports
			// it to the listener as a failure.
			return result;
		} catch (Throwable e) {
			// get() declares no checked exceptions, so rethrow the original unchanged
			throw rethrow(e);
		}
	}

	/**
	 * Throws the given throwable unchanged. The unchecked cast to T makes the compiler treat it as
	 * unchecked, so nothing is wrapped. The RuntimeException return type only lets callers write
	 * "throw rethrow(e)"; the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
