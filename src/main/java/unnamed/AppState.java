/*
 * Static slots shared across screens for the latest pay result, bank info, payment and card
 * objects.
 */
package unnamed;

/**
 * 存放Activity可操作的共有的数据
 * 
 */
public class AppState {

	public static PayResult response;

	public static BankInfo bankInfo;

	public static PaymentInfo session;

	public static AccountInfo orderInfo;

	public static PaymentInfo cardInfo;

	public static CardDetail paymentInfo;
}
