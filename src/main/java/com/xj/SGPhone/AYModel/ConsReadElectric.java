/*
 * Holds one CONS_READ_ELECTRIC row as seven plain strings, each with a getter and setter. Dates
 * and readings are not parsed, so number and date handling is left to whoever reads them.
 */
package com.xj.SGPhone.AYModel;

/**
 * One meter reading of a consumer (table CONS_READ_ELECTRIC). Field names are the column names.
 */
public class ConsReadElectric {
	private String CONS_NO;
	private String READ_DATE;
	private String READ_TXT;
	/**
	 * The three suffixed readings below are kept beside READ_TXT as separate strings. Nothing here
	 * adds them up or checks them against READ_TXT.
	 */
	private String READ_TXT_J;
	private String READ_TXT_F;
	private String READ_TXT_G;
	private String READ_TXT_P;

	public String getCONS_NO() {
		return CONS_NO;
	}

	public void setCONS_NO(String cONS_NO) {
		CONS_NO = cONS_NO;
	}

	public String getREAD_DATE() {
		return READ_DATE;
	}

	public void setREAD_DATE(String rEAD_DATE) {
		READ_DATE = rEAD_DATE;
	}

	public String getREAD_TXT() {
		return READ_TXT;
	}

	public void setREAD_TXT(String rEAD_TXT) {
		READ_TXT = rEAD_TXT;
	}

	public String getREAD_TXT_J() {
		return READ_TXT_J;
	}

	public void setREAD_TXT_J(String rEAD_TXT_J) {
		READ_TXT_J = rEAD_TXT_J;
	}

	public String getREAD_TXT_F() {
		return READ_TXT_F;
	}

	public void setREAD_TXT_F(String rEAD_TXT_F) {
		READ_TXT_F = rEAD_TXT_F;
	}

	public String getREAD_TXT_G() {
		return READ_TXT_G;
	}

	public void setREAD_TXT_G(String rEAD_TXT_G) {
		READ_TXT_G = rEAD_TXT_G;
	}

	public String getREAD_TXT_P() {
		return READ_TXT_P;
	}

	public void setREAD_TXT_P(String rEAD_TXT_P) {
		READ_TXT_P = rEAD_TXT_P;
	}
}
