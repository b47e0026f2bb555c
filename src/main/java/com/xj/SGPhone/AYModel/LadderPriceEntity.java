package com.xj.SGPhone.AYModel;

/**
 * One step of the ladder price (table LADDER_PRICE). Field names are the column names.
 */
public class LadderPriceEntity {
	/**
	 * All three stay strings; nothing here parses ADDPRICE or LEVEL.
	 */
	private String LADDERNO;
	private String ADDPRICE;
	private String LEVEL;

	public String getLADDERNO() {
		return LADDERNO;
	}

	public void setLADDERNO(String lADDERNO) {
		LADDERNO = lADDERNO;
	}

	public String getADDPRICE() {
		return ADDPRICE;
	}

	public void setADDPRICE(String aDDPRICE) {
		ADDPRICE = aDDPRICE;
	}

	public String getLEVEL() {
		return LEVEL;
	}

	public void setLEVEL(String lEVEL) {
		LEVEL = lEVEL;
	}
}
