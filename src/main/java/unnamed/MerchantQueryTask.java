/*
 * Runs an order check as an AsyncTask and moves to the main screen or a dialog depending on the
 * answer. The constructor builds the request XML from terminal details and the given ids and
 * encrypts it through PayHelper.buildRequestString. doInBackground hands the encrypted body to an
 * HttpRequestTask on a new TaskExecutor and polls the AppConfig fields that task fills, storing a
 * parsed reply in AppState.response and AppState.cardInfo. onPostExecute opens MainActivity on
 * code "0000"; otherwise it shows a ConfirmDialog whose action comes from the reply or, when there
 * is none, from PayContext.resultCode as left by the session timers.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.hxcr.umspay.activity.MainActivity;

public class MerchantQueryTask extends AsyncTask {
    String requestXml = "";
    String encryptedXml = "";

    public MerchantQueryTask(String transId, String chrCode, String cerSign, String merchantId) {
        PayHelper.restartTimer();

        requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
                + "<umspay applicationId=\"002010\" terminalVersion=\""
                + AppConfig.terminalVersion + "\" terminalModel=\""
                + AppConfig.terminalModel + "\" terminalOs=\""
                + AppConfig.terminalOs + "\" terminalPhysicalNo=\""
                + AppConfig.terminalPhysicalNo + "\" "
                + "terminalId=\"1.0.0\">"
                + "<transId>" + transId + "</transId>"
                + "<chrCode>" + chrCode + "</chrCode>"
                + "<cerSign>" + cerSign + "</cerSign>"
                + "<merchantId>" + merchantId + "</merchantId>"
                + "</umspay>";

        // If encryption throws, the stack trace is printed and encryptedXml keeps its empty
        // default.
        try {
            encryptedXml = PayHelper.buildRequestString(requestXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns null on every failure path (timer finished, request abandoned, no reply within the
	 * poll limit, or a reply parseResponse rejects); handleResult tells these apart only through
	 * PayContext.resultCode.
	 */
	protected PayResult sendRequest(Integer... params) {
		// Build request async task and run it. Wait for response.
        if (PayHelper.enableTimeout) {
            HttpRequestTask httpRequestTask = PayHelper.buildPayRequest(PayContext.orderNumber, encryptedXml);
            AppConfig.taskExecutor = new TaskExecutor(PayContext.appContext);
            // pendingRequest is set before execute, so a null written by a quick failure in
            // HttpRequestTask is not overwritten.
            AppConfig.pendingRequest = httpRequestTask;
            AppConfig.taskExecutor.execute(httpRequestTask);

            int counter = 0;

            // Poll every 0.4 s, about 100 times at most, for the response.
            while (AppConfig.responseText == null) {
                // HttpRequestTask nulls pendingRequest on an empty reply or an error, which ends
                // the wait early.
                if (AppConfig.pendingRequest == null) {
                    AppConfig.pendingRequest = null;
                    return null;
                }

                // counter is tested before it is incremented, so the loop sleeps at most 101
                // times, about 40.4 s, before giving up.
                if (counter++ > 100) {
                    break;
                }

                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (AppConfig.responseText == null) {
                return null;
            } else {
                if (AppConfig.responseText != null) {
                    // A reply that PayHelper.parseResponse rejects is discarded and reported like
                    // no reply at all.
                    boolean success = PayHelper.parseResponse(AppConfig.responseText);
                    if (!success) {
                        AppConfig.responseText = null;
                        return null;
                    }
                }

                // currentTag is static parser state and must name the order-check tag right before
                // this parse.
                XmlParser.currentTag = RequestTags.orderCheckTag;
                ResponseXmlHandler response = (ResponseXmlHandler) XmlParser.parse(AppConfig.responseText, new ResponseXmlHandler());
                AppState.response = response.getResponseInfo();
                AppState.cardInfo = response.getOrderInfo();
                // Cleared so the next request's poll loop starts waiting afresh.
                AppConfig.responseText = null;
                return AppState.response;
            }
        } else {
            return null;
        }
	}

    /**
     * Runs on the UI thread. For a null result, "0000" gives the timeout dialog, "1010" gives the
     * inactivity dialog with killapp when sessionToken is empty and returnmerchant otherwise, and
     * any other code gives an unknown-error dialog.
     */
    protected void handleResult(PayResult result) {
        AppConfig.responseText = null;

        if (result == null) {
            if (PayContext.resultCode.equals("0000")) {
                PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), "网络连接超时，请重试！",
                        false, "removeactivity11");
            } else if (PayContext.resultCode.equals("1010")) {
                if (PayContext.sessionToken.equals("")) {
                    PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"),
                            "由于您过长时间未进行任何操作，为了确保您的帐号安全您无法继续相关操作。",
                            false, "killapp");
                } else {
                    PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"),
                            "由于您过长时间未进行任何操作，为了确保交易安全您不能继续此次交易。",
                            false, "returnmerchant");
                }
            } else {
                PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), "未知错误！",
                        false, "removedialog");
            }
        } else {
            // Any other server code shows the server's message with removeactivity11, whose button
            // builds the result XML from AppState.response and exits.
            if ("0000".equals(result.getCode())) {
                Intent intent = new Intent(PayContext.currentActivity, MainActivity.class);
                PayContext.currentActivity.startActivity(intent);
                PayContext.currentActivity.finish();
            } else {
                PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), result.getMessage(),
                        false, "removeactivity11");
            }
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((PayResult) result);
    }
}
