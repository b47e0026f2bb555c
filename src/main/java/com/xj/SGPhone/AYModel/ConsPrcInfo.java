/*
 * Holds one CONS_PRC_INFO row as four strings, each with its own getter and setter. Nothing is
 * parsed or checked, so KWH_PRC stays text.
 */
package com.xj.SGPhone.AYModel;

/**
 * Price code of a consumer (table CONS_PRC_INFO). Field names are the column names.
 */
public class ConsPrcInfo {
	/**
	 * Null until its setter runs, because no constructor fills the fields; callers must allow any
	 * getter to return null.
	 */
	private String CONS_NO;
	private String KWH_PRC;
	private String PRC_TI_CODE;
	private String RANGE_TYPE_CODE;

	public String getCONS_NO() {
		return CONS_NO;
	}

	public void setCONS_NO(String cONS_NO) {
		CONS_NO = cONS_NO;
	}

	public String getKWH_PRC() {
		return KWH_PRC;
	}

	public void setKWH_PRC(String kWH_PRC) {
		KWH_PRC = kWH_PRC;
	}

	public String getPRC_TI_CODE() {
		return PRC_TI_CODE;
	}

	public void setPRC_TI_CODE(String pRC_TI_CODE) {
		PRC_TI_CODE = pRC_TI_CODE;
	}

	public String getRANGE_TYPE_CODE() {
		return RANGE_TYPE_CODE;
	}

	public void setRANGE_TYPE_CODE(String rANGE_TYPE_CODE) {
		RANGE_TYPE_CODE = rANGE_TYPE_CODE;
	}
}
