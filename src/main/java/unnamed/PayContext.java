/*
 * Process-wide static state for one payment flow: order, session and merchant fields, card entry
 * values, tracked activities and the dialogs shown over them. The show methods build a
 * ConfirmDialog on appContext, with style and layout ids looked up by name through PayHelper. They
 * store it in alertDialog or progressDialog, make it non-cancelable and show it. reset returns
 * most fields to their starting values between payments, and finishAllActivities closes every
 * tracked activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * 保存应用记录的信息
 */
public class PayContext {

	public static int statusCode = -1;

	/**
	 * Passed by XmlRequestTask to PayHelper.buildPayRequest; reset does not clear it.
	 */
	public static String orderNumber = "";

	public static String successMessage = "支付成功";

	public static String defaultCode = "0000";

	/************************************************************
	 * 当前状态 : 是否正在支付 : @param : true:是 false:否
	 ************************************************************/
	public static boolean isPaying = false;

	/************************************************************
	 * 是否处于可支付调用状态 : @param : true:是 false:否
	 ************************************************************/
	public static boolean isReady = true;

	/***********************************************************
	 * 支付方式
	 ***********************************************************/
	public static String payMode = "1";

	/***************************************************************************
	 * 重试次数
	 **************************************************************************/
	public static int retryCount = 0;

	/***************************************************************************
	 * sessionID
	 **************************************************************************/
	public static String sessionId = "";

	/***************************************************************************
	 * 商户ID
	 **************************************************************************/
	public static String merchantId = "";

	/***************************************************************************
	 * 发卡行名称
	 **************************************************************************/
	public static String bankName = "";

	/***************************************************************************
	 * 商户编号
	 **************************************************************************/
	public static String merchantNo = "";

	/***************************************************************************
	 * 签到交易日期
	 **************************************************************************/
	public static String transactionDate = "";

	/***************************************************************************
	 * 交易token
	 **************************************************************************/
	public static String sessionToken = "";

	/***************************************************************************
	 * 返回代码
	 **************************************************************************/
	public static String resultCode = "0000";

	/***************************************************************************
	 * 手机号码
	 **************************************************************************/
	public static String phone = "";

	/***************************************************************************
	 * 交易金额
	 **************************************************************************/
	public static String amount = "";

	/***************************************************************************
	 * 交易时间
	 **************************************************************************/
	public static String orderTime = "";

	/***************************************************************************
	 * 当前活动
	 **************************************************************************/
	public static Activity currentActivity = null;

	// 上一个活动
	public static Activity previousActivity = null;

	// 当前的上下文
	public static Context appContext = null;

	// 活动集合
	public static ArrayList openActivities = new ArrayList<Activity>();

	// 等待关闭活动集合
	public static ArrayList pendingActivities = new ArrayList<Activity>();

	// 提示对话框
	public static ConfirmDialog alertDialog = null;

	// 当前的dialog
	public static ConfirmDialog progressDialog = null;

	// 基础dialog
	public static LayoutDialog baseDialog = null;

	// 记录卡到期时间
	public static String expiryDate = "";

	// 记录驾控码
	public static String cvv = "";

	// 记录短信验证码
	public static String smsCode = "";

	// 设置支付超时时长
	public static int timeoutSeconds = 20;

	// 是否取消
	public static boolean isCancelled = false;

	/**
	 * 关闭所有Dialog
	 * 
	 * */
	public static void dismissDialogs() {

		// Only baseDialog and progressDialog are closed here; alertDialog stays open, and both
		// references stay set after dismissal.
		if (PayContext.baseDialog != null)
			PayContext.baseDialog.dismiss();
		if (PayContext.progressDialog != null)
			PayContext.progressDialog.dismiss();

	}

	// 删除卡
	public static void showDeleteCardDialog(int position) {
		// The position is ignored; a fixed layout is always looked up by name.
		alertDialog = new ConfirmDialog(
				PayContext.appContext,
				PayHelper.readStaticInt(PayHelper.rPackageName, "style", "umspay_mydialog"),
				PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog"),
				"确定删除此银行卡记录吗?", true, "del");
		// With touch-outside and back-key cancel both off, only a dismiss call or the dialog's own
		// controls close it; the new instance replaces alertDialog without dismissing the one it
		// held.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	// 显示对话框
	public static void showDialog(int layout, String message, boolean useTwoButtons, String action) {

		// Each call replaces alertDialog; a dialog it held before is not dismissed here.
		alertDialog = new ConfirmDialog(
				PayContext.appContext,
				PayHelper.readStaticInt(PayHelper.rPackageName, "style", "umspay_mydialog"),
				layout, message, useTwoButtons, action);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		// Only the layout resolved by name as the red dialog layout gets the extra window
		// animation; any other layout keeps the style's default.
		if (layout == PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_red"))
			alertDialog.getWindow().setWindowAnimations(
					PayHelper.readStaticInt(PayHelper.rPackageName, "style", "umspay_mystyle"));
		alertDialog.show();

	}

	// 显示进度对话框
	public static void showProgressDialog(String contents) {
		// Built on whatever appContext holds at call time, and reset sets that to null, so a
		// context has to be assigned again before any show method runs.
		progressDialog = new ConfirmDialog(
				PayContext.appContext,
				PayHelper.readStaticInt(PayHelper.rPackageName, "style", "umspay_mydialog"),
				PayHelper.readStaticInt(PayHelper.rPackageName, "layout", "umspay_dialog_pg"),
				contents, false, null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

	// 清理活动
	public static void finishAllActivities() {

		// 待关闭的所有活动
		for (int i = 0; i < PayContext.openActivities.size(); i++) {
			// Activities already finishing are skipped rather than finished again; both lists are
			// cleared afterwards, so a later call only sees activities added since.
			Activity activity = (Activity) PayContext.openActivities.get(i);

			// 获取到非正在释放状态的活动，关闭它
			if (!activity.isFinishing())
				activity.finish();
		}

		// 关闭等待关闭的活动
		for (Activity activity : (ArrayList<Activity>) PayContext.pendingActivities) {

			// 获取到非正在释放状态的活动，关闭它
			if (!activity.isFinishing())
				activity.finish();
		}

		// 将两个集合都清空
		PayContext.openActivities.clear();
		PayContext.pendingActivities.clear();

	}

	// 更新进度条显示信息
	public static void updateProgress(String contents) {
		// Does nothing when no progress dialog was ever shown; otherwise it updates the last one
		// created, even if it has been dismissed.
		if (PayContext.progressDialog != null) {
			PayContext.progressDialog.setMessage(contents);
		}
	}

	// 银行卡类型
	public static String cardTypeName(String type) {

		// Maps a type code to its name, e.g. "02" gives the credit-card label; any other code
		// gives "", and a null type throws NullPointerException at equals.
		String r = "";

		if (type.equals("01")) {
			r = "借记卡";
		} else if (type.equals("02")) {
			r = "信用卡";
		} else if (type.equals("03")) {
			r = "储值卡";
		}
		return r;

	}

	/**
	 * 初始化全局变量
	 * 
	 * */

	public static void reset() {

		// 初始化支付状态：false 可以开始新一轮的支付
		PayContext.isPaying = false;

		// 可以发起支付
		PayContext.isReady = true;

		// 支付方式
		PayContext.payMode = "1";

		// 重试次数 0次
		PayContext.retryCount = 0;

		// sessionid为空
		PayContext.sessionId = "";

		// MerchantId 为空
		PayContext.merchantId = "";

		// 银行名称为空
		PayContext.bankName = "";

		// 商户编号也为空
		PayContext.merchantNo = "";

		// 清空交易日期
		PayContext.transactionDate = "";

		// 交易token清空
		PayContext.sessionToken = "";

		// 返回代码
		PayContext.resultCode = "0000";
		// 手机号码
		PayContext.phone = "";

		// 交易金额
		PayContext.amount = "";

		// 交易时间
		PayContext.orderTime = "";

		// 活动置空
		PayContext.currentActivity = null;

		// 上一个活动
		PayContext.previousActivity = null;

		// 当前的应用上下文
		PayContext.appContext = null;

		// 清空活动记录
		PayContext.openActivities.clear();

		// 清空等待释放的活动
		PayContext.pendingActivities.clear();

		// 银行卡有效期
		PayContext.expiryDate = "";

		// 驾控码
		PayContext.cvv = "";

		// 短信验证码
		PayContext.smsCode = "";

		// 支付超时时间
		PayContext.timeoutSeconds = 20;

		// 初始化为false 未取消
		PayContext.isCancelled = false;

		// 支付倒计时为真
		PayHelper.enableTimeout = true;

		// statusCode, orderNumber, successMessage, defaultCode and the three dialog references are
		// not touched by reset; the card list from ResponseXmlHandler is emptied in place when
		// present.
		if (ResponseXmlHandler.cardDetails != null)
			ResponseXmlHandler.cardDetails.clear();

	}

}
