/*
 * Runs one card request as an AsyncTask. The constructor restarts the PayHelper timer and builds
 * the request from pan and msgExt. onPreExecute shows a progress dialog. doInBackground submits
 * the request on a new TaskExecutor, polls the shared AppConfig.responseText and parses a reply
 * into AppState.response and AppState.bankInfo. onPostExecute shows an error dialog or, on code
 * "0000", starts a card query and opens the input activity.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.hxcr.umspay.activity.UmsInputPayActivity;

/**
 * 异步任务：
 * 1.准备请求数据 2.任务发出，等待任务完成，返回结果进行xml解析 3.跳转到输入界面
 */

public class XmlRequestTask extends AsyncTask {

	String requestXml = "";

	String encryptedRequest = "";

	/**
	 * Set from the constructor but never read.
	 */
	private boolean is_exit = true;

	// 实例化当前任务，初始化XML

	public XmlRequestTask(String pan, String msgExt, boolean isExit) {

		is_exit = isExit;

		// 启动定时器
		PayHelper.restartTimer();

		// 初始化第一个请求 默认applicationId
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<umspay " + "applicationId=\"001060\" "
				+ "terminalVersion=\"" + AppConfig.terminalVersion + "\" " + "terminalModel=\""
				+ AppConfig.terminalModel + "\" " + "terminalOs=\"" + AppConfig.terminalOs + "\" " + "terminalPhysicalNo=\"" + AppConfig.terminalPhysicalNo + "\" "
				+ "terminalId=\"1.0.0\">" + "<pan>"
				+ pan + "</pan>"
				+ "<msgExt>" + msgExt
				+ "</msgExt>" + "</umspay>";

		// If building fails, the stack trace is printed and encryptedRequest stays empty, which is
		// still what gets sent later.
		try {

			// 生成请求报文
			encryptedRequest = PayHelper.buildRequestString(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发起请求，在对话框等待中执行的任务
	protected PayResult sendRequest(Integer... result) {

		// With PayHelper.enableTimeout false, nothing is sent and null is returned, which
		// handleResult turns into a dialog chosen by PayContext.resultCode.
		if (PayHelper.enableTimeout) {

			HttpRequestTask task = PayHelper.buildPayRequest(PayContext.orderNumber, encryptedRequest);

			// 线程池执行器
			AppConfig.taskExecutor = new TaskExecutor(PayContext.appContext);
			// pendingRequest marks the request in flight; if it becomes null while polling, the
			// wait ends with null.
			AppConfig.pendingRequest = task;
			AppConfig.taskExecutor.execute(task);

			// Polls every 400 ms; the i > 100 check comes before the increment, so at most 101
			// sleeps, about 40.4 seconds, pass before giving up with null.
			int i = 0;

			// 等待响应
			while (AppConfig.responseText == null) {

				// 任务已被清除
				if (AppConfig.pendingRequest == null) {
					AppConfig.pendingRequest = null;
					return null;
				}

				// 最多等待约40秒
				if (i > 100) {

					break;
				}

				i++;
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			if (AppConfig.responseText == null) {
				return null;
			}

			if (AppConfig.responseText != null) {
				// A reply rejected by PayHelper.parseResponse is discarded, and responseText is
				// cleared so the next request's polling waits for its own reply.
				if (!PayHelper.parseResponse(AppConfig.responseText)) {
					AppConfig.responseText = null;
					return null;
				}
			}

			// 解析响应
			XmlParser.currentTag = RequestTags.cardBinTag;

			// 解析结果
			ResponseXmlHandler handler = (ResponseXmlHandler) XmlParser.parse(AppConfig.responseText,
					new ResponseXmlHandler());

			// 提取 结果
			AppState.response = handler.getResponseInfo();

			// 获取信息
			AppState.bankInfo = handler.getCardInfo();

			AppConfig.responseText = null;

			return AppState.response;

		} else {

			return null;
		}

	}

	/**
	 * 处理模型返回结果
	 * */
	protected void handleResult(PayResult response) {

		AppConfig.responseText = null;

		PayContext.dismissDialogs();

		if (response == null) {

			// With a null response, resultCode "0000" means no usable reply, so a timeout dialog
			// is shown; "1010" shows an inactivity message with action "killapp" when no
			// sessionToken exists yet, or "returnmerchant" otherwise.
			if (PayContext.resultCode.equals("0000")) {

				PayContext.showDialog(
						PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"),
						"网络连接超时，请重试！", false, "removedialog");

			} else if (PayContext.resultCode.equals("1010")) {

				// 尚未获取sessiontoken
				if (PayContext.sessionToken.equals("")) {

					PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout",
							"umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。", false, "killapp");

				} else {

					PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout",
							"umspay_dialog_yn"), "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。", false, "returnmerchant");
				}

			}
			else {

				PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout",
						"umspay_dialog_yn"), "未知错误！", false, "removedialog");

			}
		}

		// 处理结果返回
		else {

			// 处理条件
			if ("0000".equals(response.getCode())) {

				// The card query is started before the input activity opens; both happen on the UI
				// thread, where AsyncTask runs onPostExecute.
				CardQueryTask cardQueryTask = new CardQueryTask(PayContext.merchantNo, "02");

				cardQueryTask.execute(new Integer[0]);

				// 显示界面
				Intent intent = new Intent(PayContext.currentActivity, UmsInputPayActivity.class);

				PayContext.currentActivity.startActivity(intent);

			} else {

				PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout",
						"umspay_dialog_yn"), response.getMessage(), false, "removedialog");

			}
		}

	}

	@Override
	protected Object doInBackground(Object... result) {
		return sendRequest();
	}

	@Override
	protected void onPostExecute(Object response) {
		handleResult((PayResult) response);

	}

	@Override
	protected void onPreExecute() {
		PayContext.showProgressDialog("请稍候...");
	}

}
