/*
 * Holds one USER_CONS_RELA row, linking a user to a consumer number, as five strings with a getter
 * and setter each. Nothing checks that the pair is unique or that any field is set.
 */
package com.xj.SGPhone.AYModel;

/**
 * Relation of a user to one bound consumer number (table USER_CONS_RELA). Field names are the column names.
 */
public class UserConsRela {
	/**
	 * USER_NO and CONS_NO together name the link; the other fields travel with it as plain copies.
	 */
	private String USER_NO;
	private String CONS_NO;
	private String CONS_NAME;
	private String CONS_ELEC_ADDR;
	private String ORG_NO;

	public String getUSER_NO() {
		return USER_NO;
	}

	public void setUSER_NO(String uSER_NO) {
		USER_NO = uSER_NO;
	}

	public String getCONS_NO() {
		return CONS_NO;
	}

	public void setCONS_NO(String cONS_NO) {
		CONS_NO = cONS_NO;
	}

	public String getCONS_NAME() {
		return CONS_NAME;
	}

	public void setCONS_NAME(String cONS_NAME) {
		CONS_NAME = cONS_NAME;
	}

	public String getCONS_ELEC_ADDR() {
		return CONS_ELEC_ADDR;
	}

	public void setCONS_ELEC_ADDR(String cONS_ELEC_ADDR) {
		CONS_ELEC_ADDR = cONS_ELEC_ADDR;
	}

	public String getORG_NO() {
		return ORG_NO;
	}

	public void setORG_NO(String oRG_NO) {
		ORG_NO = oRG_NO;
	}
}
