/*
 * Holds a merchant order as five strings. Every field has a setter, but only the order id and
 * amount have getters, so the name, time and description cannot be read back through this class.
 */
package unnamed;

/**
 * 商户订单信息
 */
public class AccountInfo {

	// 商户名称
	private String merchantName;

	// 商户订单号
	private String merchantOrderId;

	// 订单时间
	private String merchantOrderTime;

	// 订单金额
	private String merchantOrderAmt;

	// 订单描述
	private String merchantOrderDesc;

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getMerchantOrderId() {
		return merchantOrderId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	/**
	 * The amount is kept as text, so any number format or rounding is whatever the caller stored.
	 */
	public String getMerchantOrderAmt() {
		return merchantOrderAmt;
	}

	public void setMerchantOrderAmt(String merchantOrderAmt) {
		this.merchantOrderAmt = merchantOrderAmt;
	}

	public void setMerchantOrderDesc(String merchantOrderDesc) {
		this.merchantOrderDesc = merchantOrderDesc;
	}
}
