/*
 * Plain mutable holder for a bank card's number, holder name, bank name and type, with getters and
 * setters that store values unchecked; AppState.paymentInfo keeps one instance for screens to
 * share.
 */
package unnamed;

/**
 * 银行卡信息
 * 
 */

public class CardDetail {

	// 卡号
	private String cardNumber;

	// 持卡人
	private String cardHolder;

	// 银行名称
	private String bankName;

	// 类型
	private String cardType;

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

}
