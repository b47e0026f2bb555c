/*
 * Submits a card payment as an AsyncTask and reacts to the server's answer. The constructor
 * restarts the session timer, builds payment XML from the card, PIN and phone fields plus terminal
 * details, and encrypts it. doInBackground sends it through an HttpRequestTask and polls AppConfig
 * for the reply, as MerchantQueryTask does but with a longer limit and a consume-order parse into
 * AppState.orderInfo. On the UI thread a progress dialog appears before the work and its text
 * changes once a reply arrives. onPostExecute may save the card to MainActivity's list, then opens
 * the result screen or a ConfirmDialog chosen from the result code or from PayContext.resultCode.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.hxcr.umspay.activity.MainActivity;
import com.hxcr.umspay.activity.UmsPayResultWuActivity;

public class PaymentTask extends AsyncTask  {
	String requestXml = "";
	String encryptedXml = "";
	String payType = "";
	/**
	 * Honoured only when payType is not "0" and AppState.bankInfo is set; see handleResult.
	 */
	private boolean saveRecord = false;
	String mobileNumber = "";
	/**
	 * Kept for handleResult, which stores the number and shows its last two digits in the card
	 * label.
	 */
	private String pan;

	public PaymentTask(String payType, String transId, String chrCode, String phoneNum,
                       String mobileMac, String pan, String pin, String panDate, String safeCode,
                       String pwd, String sign, String track2, String loginNum,
                       boolean saveRecord) {
		this.payType = payType;
		this.mobileNumber = phoneNum;
		PayContext.isPaying = false;
		this.pan = pan;
		this.saveRecord = saveRecord;
		PayHelper.restartTimer();
		requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
				+ "<umspay applicationId=\"002020\" terminalVersion=\""
				+ AppConfig.terminalVersion + "\" terminalModel=\""
				+ AppConfig.terminalModel + "\" terminalOs=\""
				+ AppConfig.terminalOs + "\" terminalPhysicalNo=\""
				+ AppConfig.terminalPhysicalNo + "\" " + "terminalId=\"1.0.0\">"
				+ "<payType>" + payType + "</payType>" + "<transId>"
				+ transId + "</transId>" + "<chrCode>" + chrCode
				+ "</chrCode>" + "<mobileNumber>" + phoneNum
				+ "</mobileNumber>" + "<mobileMac>" + mobileMac + "</mobileMac>"
				+ "<pan>" + pan + "</pan>" + "<pin>" + pin + "</pin>"
				+ "<panDate>" + panDate + "</panDate>" + "<cvn2>"+ safeCode + "</cvn2>"
				+ "<boxSid>" + pwd + "</boxSid>" + "<cerSign>" + sign
				+ "</cerSign>" + "<loginNum>" + loginNum + "</loginNum>"
				+ "<Track2>" + track2 + "</Track2>" + "</umspay>";

		// If encryption throws, the stack trace is printed and encryptedXml keeps its empty
		// default.
		try {
			this.encryptedXml = PayHelper.buildRequestString(requestXml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Returns null for an expired timer, an abandoned request, no reply within the limit or a
     * rejected reply; handleResult then relies on PayContext.resultCode.
     */
    protected PayResult sendRequest(Integer... params) {
        if (PayHelper.enableTimeout) {
            HttpRequestTask httpRequestTask = PayHelper.buildPayRequest(PayContext.orderNumber, encryptedXml);
            AppConfig.taskExecutor = new TaskExecutor(PayContext.appContext);
            AppConfig.pendingRequest = httpRequestTask;
            // pendingRequest is published before execute so HttpRequestTask can null it on failure
            // without being overwritten.
            AppConfig.taskExecutor.execute(httpRequestTask);

            int counter = 0;

            while (AppConfig.responseText == null) {
                if (AppConfig.pendingRequest == null) {
                    AppConfig.pendingRequest = null;
                    return null;
                }

                // The check comes before the increment, so up to 121 sleeps of 0.5 s, about 60.5
                // s, pass before the loop gives up.
                if (counter++ > 120) {
                    break;
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (AppConfig.responseText == null) {
                return null;
            } else {
                // Runs onProgressUpdate on the UI thread, which changes the progress text while
                // the reply is checked.
                publishProgress(new Integer[]{0});

                if (AppConfig.responseText != null) {
                    // A reply PayHelper.parseResponse rejects is discarded and reported as null.
                    boolean success = PayHelper.parseResponse(AppConfig.responseText);
                    if (!success) {
                        AppConfig.responseText = null;
                        return null;
                    }
                }

                // currentTag is static parser state and must be set before parse, because the query
                // task sets a different tag.
                XmlParser.currentTag = RequestTags.consumeOrderTag;
                ResponseXmlHandler response = (ResponseXmlHandler) XmlParser.parse(AppConfig.responseText, new ResponseXmlHandler());
                AppState.response = response.getResponseInfo();
                AppState.orderInfo = response.getConsumeOrder();
                // Cleared so the next request's poll loop does not see this reply.
                AppConfig.responseText = null;
                return AppState.response;
            }
        } else {
            return null;
        }
    }

    protected void handleResult(PayResult result) {
		// The card is saved whatever the result, as long as bankInfo is set, payType is not "0"
		// and saveRecord was requested.
		if (AppState.bankInfo != null) {
			if (!payType.equals("0") && saveRecord) {
				// Remember the card just used so it can be chosen next time.

				MainActivity.cardNumbers.add(pan);

				// The label joins the bank name with suffixes stripped, the card type name and the
				// last two digits of pan; for pan "6222000012345678" the tail is "-尾号78". pan
				// needs at least two characters or substring throws.
				String showText = PayHelper.stripCompanySuffixes(AppState.bankInfo.getBankName())
						+ PayContext.cardTypeName(AppState.bankInfo.getCardType())
						+ "-尾号" + pan.substring(pan.length() - 2, pan.length());

				MainActivity.cardLabels.add(showText);
				MainActivity.saveCards();
			}
		}

		AppConfig.responseText = null;
		// Open dialogs are dismissed before any result dialog is shown.
		PayContext.dismissDialogs();

		if (AppConfig.statusText != null) {
			AppConfig.statusText.setText("");
		}

		// A null result means the request timed out, failed or was rejected
		// by the response check. Then show dialog as appropriate.
        if (result == null) {
            // Unlike the order check, a timeout here uses removedialog, so the user stays on the
            // payment screen to retry.
            if (PayContext.resultCode.equals("0000")) {
                PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), "网络连接超时，请重试！",
                        false, "removedialog");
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
            // PayContext.transactionDate receives the phone number passed to the constructor
            // before any screen change.
            PayContext.transactionDate = this.mobileNumber;
            // Codes 99052, 0000 and 1018 all open the result screen and finish this one; any other
            // code stays here with a dialog.
            if (result.getCode().equals("99052") || result.getCode().equals("0000") || result.getCode().equals("1018")) {
                Intent intent = new Intent(PayContext.currentActivity, UmsPayResultWuActivity.class);
                PayContext.currentActivity.startActivity(intent);
                PayContext.currentActivity.finish();
            } else {
                if (payType.equals("0") || payType.equals("1")) {
                    // For payType "0" or "1", code 99155 gets a fixed password-error warning
                    // instead of the server's message.
                    if (result.getCode().equals("99155")) {
                        PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), "密码错误,若连续输错3次,发卡行可能锁卡.", false, "removedialog");
                    } else {
                        PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), result.getMessage(),
                                false, "removedialog");
                    }
                } else {
                    PayContext.showDialog(PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_yn"), result.getMessage(),
                            false, "removedialog");
                }
            }
        }
	}

    /**
     * Called from onProgressUpdate to replace the progress dialog's text.
     */
    protected void showProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		PayContext.updateProgress("交易返回中...");
	}

	@Override
	protected Object doInBackground(Object... objects) {
		return sendRequest();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((PayResult) result);
	}

	@Override
	protected void onPreExecute() {
		// Shown on the UI thread before doInBackground starts; handleResult dismisses it.
		PayContext.showProgressDialog("交易处理中...");
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// The cast matches the Integer[] that sendRequest passes to publishProgress.
		showProgress((Integer[]) values);
	}
}
