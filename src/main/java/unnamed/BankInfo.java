/*
 * Holds the card type and bank name that ResponseXmlHandler fills from a card lookup reply,
 * through plain getters and setters.
 */
package unnamed;

/**
 * 请求查询银行卡信息返回结果中的银行信息
 */
public class BankInfo {
	public String getCardType() {
		return cardType;
	}
	
	/** 设置银行卡类型 */
	public void setCardType(String type) {
		cardType = type;
	}
	
	public String getBankName() {
		return bankName;
	}
	
	/** 设置银行卡所属银行名称 */
	public void setBankName(String name) {
		bankName = name;
	}
	
	/** 银行卡类型及所属银行名称 */
	private String cardType, bankName;
}
