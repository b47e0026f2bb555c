/*
 * Holds one PERIOD_PRICE row as five strings, each with a getter and setter. The three prices stay
 * text and are not checked against one another or against MONTHSCOPE.
 */
package com.xj.SGPhone.AYModel;

/**
 * Time-of-use prices (table PERIOD_PRICE). Field names are the column names.
 */
public class PeriodPriceEntity {
	/**
	 * Every field is null until set, because the class declares no constructor of its own.
	 */
	private String TYPE;
	private String MONTHSCOPE;
	private String PRICE_F;
	private String PRICE_G;
	private String PRICE_P;

	public String getTYPE() {
		return TYPE;
	}

	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}

	public String getMONTHSCOPE() {
		return MONTHSCOPE;
	}

	public void setMONTHSCOPE(String mONTHSCOPE) {
		MONTHSCOPE = mONTHSCOPE;
	}

	public String getPRICE_F() {
		return PRICE_F;
	}

	public void setPRICE_F(String pRICE_F) {
		PRICE_F = pRICE_F;
	}

	public String getPRICE_G() {
		return PRICE_G;
	}

	public void setPRICE_G(String pRICE_G) {
		PRICE_G = pRICE_G;
	}

	public String getPRICE_P() {
		return PRICE_P;
	}

	public void setPRICE_P(String pRICE_P) {
		PRICE_P = pRICE_P;
	}
}
