/*
 * Sends HTTP requests described by HttpRequest through one HttpClient held by the executor, and
 * returns the response body as text. send and sendRequest both end in execute. execute builds a
 * GET, POST, PUT or DELETE request, turns Map or List bodies into JSON and copies params into
 * headers. It then runs the request, keeps the response in lastResponse and reads the body through
 * ResponseReader. Any failure yields null instead of an exception.
 */
package unnamed;

import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

/**
 * 
 * Shared class to perform HTTP requests to and from the web services.
 *
 */
public class HttpExecutor {

	/**
	 * Created lazily by getInstance and reused on every later call.
	 */
	private static HttpExecutor instance = null;

	private HttpClient client = null;
	/**
	 * Replaced by each executed request, so it only ever holds the most recent response.
	 */
	private HttpResponse lastResponse = null;

	public HttpExecutor() {
		client = HttpClientFactory.create();
	}

	/**
	 * Transforms a {@code Map} or {@code List} into a JSON {@code String};
	 * any other object into its string value.
	 */
	private String serializeBody(Object requestBody) {

		String body = null;

		// A Map becomes a JSON object and a List a JSON array, and an empty collection gives ""
		// through JsonUtils. Anything else goes through String.valueOf.
		if (requestBody instanceof Map) {

			body = JsonUtils.toJsonObject((Map) requestBody);

		} else if (requestBody instanceof List) {
			body = JsonUtils.toJsonArray((List) requestBody);
		} else {
			body = String.valueOf(requestBody);
		}

		body = normalize(body);

		return body;

	}

	private String normalize(String s) {
		return s;
	}

	private String execute(HttpClient client, HttpRequest req) {

		String responseBody = null;
		HttpUriRequest httpRequest = null;

		try {

			Map params = null;
			Object body = req.getBody();
			HttpMethod method = req.getMethod();

			// A null method makes this switch throw NullPointerException, which the generic catch
			// turns into a null result.
			switch (method) {

			case GET:

				String url = req.getUrl();
				String qs = req.getQueryString();

				// The test passes only for a non-empty qs, because "".endsWith(x) is true only
				// when x is empty. qs already carries its leading "?" from addQueryParam, so a URL
				// plus "?k=v" is sent as is.
				if (qs != null && !"".endsWith(qs)) {
					url += qs;
				}

				httpRequest = new HttpGet(url);

				break;

			case POST:

				httpRequest = new HttpPost(req.getUrl());

				if (body != null) {

					String postBody = serializeBody(body);
					StringEntity sEntity = new StringEntity(postBody, "UTF-8");

					((HttpPost) httpRequest).setEntity(sEntity);

				}

				break;

			case PUT:

				httpRequest = new HttpPut(req.getUrl());

				if (body != null) {

					String putBody = serializeBody(body);
					StringEntity s = new StringEntity(putBody, "UTF-8");
					((HttpPut) httpRequest).setEntity(s);

				}

				break;

			case DELETE:
				httpRequest = new HttpDelete(req.getUrl());
				break;
			}

			// These are set after the switch, so they apply to every method regardless of body
			// type.
			httpRequest.getParams().setParameter("; charset=", "UTF-8");
			httpRequest.setHeader("Content-type", "text/xml");

			// params become request headers, not query or form fields. Map and List values are
			// sent as JSON and null values are skipped. setHeader replaces an earlier header with
			// the same name.
			params = req.getParams();

			if (params != null && !params.isEmpty()) {

				Set entrySet = params.entrySet();

				for (Iterator iterator = entrySet.iterator(); iterator
						.hasNext();) {

					Map.Entry entry = (Map.Entry) iterator.next();
					Object headerVal = entry.getValue();

					String headerValue = null;

					if (headerVal != null) {

						if (headerVal instanceof Map
								|| headerVal instanceof List) {
							headerValue = serializeBody(headerVal);
						} else {
							headerValue = String.valueOf(headerVal);
						}

						String headerName = (String) entry.getKey();
						httpRequest.setHeader(headerName, headerValue);

					}

				}

			}

			lastResponse = client.execute(httpRequest);

			if (lastResponse != null) {
				responseBody = ResponseReader.readBody(lastResponse);
			}

		} catch (SocketTimeoutException e) {
			// Timeouts return null silently, while other exceptions print a stack trace and also
			// return null.
			responseBody = null;

		} catch (Exception e) {

			responseBody = null;
			e.printStackTrace();

		} finally {
			try {
				// Runs after the body has been read and releases the request. Any exception here
				// is ignored, including the one thrown when building the request failed and
				// httpRequest is still null.
				httpRequest.abort();
			} catch (Exception e) {

			}
		}

		return responseBody;
	}

	public static HttpExecutor getInstance() {

		if (instance == null) {
			instance = new HttpExecutor();
		}

		return instance;
	}

	private void validate(HttpRequest request) {

		if (request.getUrl() == null) {

		}

		if (request.getMethod() == null) {

		}

	}

	/**
	 * Synchronized on the executor, so calls through send run one at a time. Any exception from
	 * sendRequest is dropped and null is returned.
	 */
	public synchronized String send(HttpRequest r) {
		String responseBody = null;
		try {
			responseBody = sendRequest(r);
		} catch (Exception e) {
		}
		return responseBody;
	}

	/**
	 * Send a request to obtain a response.
	 *  
	 */

	public String sendRequest(HttpRequest request) {

		validate(request);

		return execute(client, request);

	}

}
