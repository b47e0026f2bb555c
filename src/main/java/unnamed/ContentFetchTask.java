/*
 * Fetches content with one GET request on a background thread and hands the response text to a
 * listener. fetch stores the listener and starts the task with the fixed URL; doInBackground sends
 * it, and onPostExecute passes the String result through deliverResult to the listener.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * 以GET方式请求内容管理接口
 */

public class ContentFetchTask extends AsyncTask {

	private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/contentmanage/vsoft/a");
	
	private ContentListener callback;
	
	private String sendRequest(String... urls) {
		HttpExecutor executor = HttpExecutor.getInstance();
		HttpRequest request = new HttpRequest();
		//api路径
		request.setUrl(urls[0]);
		request.setMethod(HttpMethod.GET);
		return executor.send(request);
	}
	
	protected void deliverResult(String result){
		super.onPostExecute(result);
		callback.onResult(result);

	}
	
	/**
	 * An AsyncTask instance runs only once, so each fetch needs a new instance.
	 */
	public void fetch(ContentListener callback){
		this.callback= callback;
		this.execute(new String[]{baseUrl});
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return sendRequest((String[]) params);

	}

	@Override
	protected void onPostExecute(Object result) {
		this.deliverResult((String) result);
		
	}

}
