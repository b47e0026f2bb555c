/*
 * A mutable description of one HTTP call that HttpExecutor reads: URL, method, body, header params
 * and a query string built by addQueryParam.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

	private String url = null;
	private HttpMethod method = null;
	private Map params = null;
	private Object body = null;
	private Object tag = null;
	private String queryString = null;

	public HttpRequest() {
		// Created here so putParam never writes into a null map.
		params = new HashMap();
	}

	public String getUrl() {
		return url;
	}

	public void setBody(Object bodyParams) {
		body = bodyParams;
	}

	public void setUrl(String serviceUrl) {
		url = serviceUrl;
	}

	public void putParam(String key, Object value) {
		params.put(key, value);
	}

	public void addQueryParam(String key, String value) {

		// The first call starts with "?" and later calls add "&". For example, ("a","1") then
		// ("b","2") gives "?a=1&b=2".
		if (queryString == null || "".endsWith(queryString)) {
			queryString = "?";
		} else {
			queryString += "&";
		}

		queryString += key + "=" + value;

	}

	public void setMethod(HttpMethod m) {
		method = m;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public Map getParams() {
		return params;
	}

	public Object getBody() {
		return body;
	}

	public String getQueryString() {
		return queryString;
	}

}
