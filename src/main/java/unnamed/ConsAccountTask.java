/*
 * Each instance sends one POST. post or logout stores the callback and session key, then calls
 * execute; sendRequest runs off the UI thread, and onPostExecute passes the reply to
 * SessionManager before the callback. An AsyncTask can be executed only once, so every request
 * needs a new ConsAccountTask.
 */
package unnamed;

import android.os.AsyncTask;

import com.xj.SGPhone.AYModel.AyUser;

import java.net.URLEncoder;

/**
 * REST请求：账户（登录、注册、验证码、绑定和解绑户号、户号列表、密码、服务区域、注销），户号数据、余额、账单、停电公告和订阅。
 * Posts one request off the UI thread, lets SessionManager see the reply, then hands it to the
 * callback on the UI thread through the callback's own method.
 */
public class ConsAccountTask extends AsyncTask {
	/**
	 * Resolved through ServerAddress.of when the task is created, so the server property has to be
	 * set before then.
	 */
	private final String baseUrl = ServerAddress.of("http://203.0.113.6:8080/appxj/services/rest/");
	private Object callback;
	private String sessionKey;

	private String sendRequest(String... params) {
		HttpExecutor executor = HttpExecutor.getInstance();
		HttpRequest request = new HttpRequest();
		request.setUrl(params[0]);
		request.setMethod(HttpMethod.POST);
		request.putParam("session_key", sessionKey);
		request.setBody(params[1]);
		// The registration body is XML (HttpExecutor's default type); the others are forms.
		if (!params[1].startsWith("<")) {
			request.putParam("Content-Type", "application/x-www-form-urlencoded");
		}
		return executor.send(request);
	}

	/** 注销：通知服务器结束会话，不等待结果 */
	public void logout(String sessionKey) {
		this.sessionKey = sessionKey;
		// Logout leaves callback null, so onPostExecute returns before SessionManager ever sees
		// the reply.
		this.execute(new String[] { baseUrl + "logout", "" });
	}

	public void post(String action, String body, Object callback) {
		this.callback = callback;
		// The session key is read when post is called, not when the background request runs.
		this.sessionKey = AyUser.getSESSION_KEY();
		this.execute(new String[] { baseUrl + action, body });
	}

	/** A form body from name/value pairs; null values are left out. */
	public static String form(String... pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			// The loop stops once i + 1 reaches the length, so a trailing name with no value is
			// dropped. For example, form("a","1","b",null,"c") skips b because its value is null,
			// stops before c, and gives "a=1".
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				if (pairs[i + 1] != null) {
					// The "&" goes in only after something has been written, so skipping the first
					// pair leaves no leading separator.
					sb.append(sb.length() > 0 ? "&" : "").append(pairs[i]).append('=')
							.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
				}
			}
		} catch (Exception e) {
		}
		return sb.toString();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String reply = (String) result;
		// With no callback, SessionManager.checkSession is skipped as well.
		if (callback == null) {
			return;
		}
		SessionManager.checkSession(reply);
		// Only the first matching interface in this order is called, so an object that implements
		// several of them gets only the earliest one.
		if (callback instanceof LoginResultCallback) {
			((LoginResultCallback) callback).onLoginResult(reply);
		} else if (callback instanceof RegisterResultCallback) {
			((RegisterResultCallback) callback).onRegisterResult(reply);
		} else if (callback instanceof CheckCodeResultCallback) {
			((CheckCodeResultCallback) callback).onCheckCodeResult(reply);
		} else if (callback instanceof AddConsNoCallback) {
			((AddConsNoCallback) callback).onAddConsNoResult(reply);
		} else if (callback instanceof DeleteConsNoCallback) {
			((DeleteConsNoCallback) callback).onDeleteConsNoResult(reply);
		} else if (callback instanceof ConsDataListener) {
			((ConsDataListener) callback).onConsDataLoaded(reply);
		} else if (callback instanceof PasswordCallback) {
			((PasswordCallback) callback).onPasswordSent(reply);
		} else if (callback instanceof PasswordChangeCallback) {
			((PasswordChangeCallback) callback).onResult(reply);
		} else if (callback instanceof StringHandler) {
			((StringHandler) callback).handle(reply);
		}
	}
}
