/*
 * Mutable holder for card binding input: account number, bank code, expiry date, security code and
 * phone number, with getters and setters that store values unchecked. AppState keeps two
 * instances, session and cardInfo, for screens to share.
 */
package unnamed;

/**
 * 绑卡信息
 * 
 */
public class PaymentInfo {

	// 卡号
	private String accountNumber;

	// 银行编码
	private String bankCode;

	// 有效期
	private String expiryDate;

	// 驾控码
	private String securityCode;

	// 手机号码
	private String phoneNumber;

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
