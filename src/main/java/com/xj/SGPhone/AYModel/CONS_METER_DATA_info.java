/*
 * Holds one billing month of a consumer's meter data as strings. DataCursorToInfo.copyFieldCusrsor
 * fills it from CONS_METER_DATA, and BeanContentValues.toContentValues saves it. A row arrives
 * from the server holding cumulative meter readings. ConsMeterDataModel.ListDataModelJS turns
 * TOTAL and READ1 to READ4 into usage against the next-older row, and the chart reads TOTAL,
 * THEDATE and the two ladder fields.
 */
package com.xj.SGPhone.AYModel;

/**
 * Monthly meter data of a consumer (table CONS_METER_DATA). Field names are the column names.
 */
public class CONS_METER_DATA_info {
	private String CONS_NO;
	/**
	 * Billing date as yyyyMMdd with the day 25, for example 20240125.
	 * GetLineDataClassDataArrayList matches its first six characters, 202401, to a chart month,
	 * and its maximum is what GetConsMeterDataMaxDateYYMMDD returns.
	 */
	private String THEDATE;
	/**
	 * Numeric text. After ListDataModelJS it is the month's usage: 1250.5 less 1100 in the older
	 * row gives 150.5, formatted with at most two decimals. Text that does not parse is left as it
	 * was.
	 */
	private String TOTAL;
	private String READ1;
	private String READ2;
	private String READ3;
	private String READ4;
	/**
	 * For this field and READ_LADDER2, the chart flags the month as reaching the tier when the
	 * value parses to more than 0; empty or non-numeric text gives flag 0.
	 */
	private String READ_LADDER1;
	private String READ_LADDER2;
	private String MONEY_READ1;
	private String MONEY_READ2;
	private String MONEY_READ3;
	private String MONEYLADDER1;
	private String MONEYLADDER2;
	private String NOLADDER_TOTALMONEY;
	private String PRICE_READ1;
	private String PRICE_READ2;
	private String PRICE_READ3;
	private String PRICE_LADDER1;
	private String PRICE_LADDER2;

	public String getCONS_NO() {
		return CONS_NO;
	}

	public void setCONS_NO(String cONS_NO) {
		CONS_NO = cONS_NO;
	}

	public String getTHEDATE() {
		return THEDATE;
	}

	public void setTHEDATE(String tHEDATE) {
		THEDATE = tHEDATE;
	}

	public String getTOTAL() {
		return TOTAL;
	}

	public void setTOTAL(String tOTAL) {
		TOTAL = tOTAL;
	}

	public String getREAD1() {
		return READ1;
	}

	public void setREAD1(String rEAD1) {
		READ1 = rEAD1;
	}

	public String getREAD2() {
		return READ2;
	}

	public void setREAD2(String rEAD2) {
		READ2 = rEAD2;
	}

	public String getREAD3() {
		return READ3;
	}

	public void setREAD3(String rEAD3) {
		READ3 = rEAD3;
	}

	public String getREAD4() {
		return READ4;
	}

	public void setREAD4(String rEAD4) {
		READ4 = rEAD4;
	}

	public String getREAD_LADDER1() {
		return READ_LADDER1;
	}

	public void setREAD_LADDER1(String rEAD_LADDER1) {
		READ_LADDER1 = rEAD_LADDER1;
	}

	public String getREAD_LADDER2() {
		return READ_LADDER2;
	}

	public void setREAD_LADDER2(String rEAD_LADDER2) {
		READ_LADDER2 = rEAD_LADDER2;
	}

	public String getMONEY_READ1() {
		return MONEY_READ1;
	}

	public void setMONEY_READ1(String mONEY_READ1) {
		MONEY_READ1 = mONEY_READ1;
	}

	public String getMONEY_READ2() {
		return MONEY_READ2;
	}

	public void setMONEY_READ2(String mONEY_READ2) {
		MONEY_READ2 = mONEY_READ2;
	}

	public String getMONEY_READ3() {
		return MONEY_READ3;
	}

	public void setMONEY_READ3(String mONEY_READ3) {
		MONEY_READ3 = mONEY_READ3;
	}

	public String getMONEYLADDER1() {
		return MONEYLADDER1;
	}

	public void setMONEYLADDER1(String mONEYLADDER1) {
		MONEYLADDER1 = mONEYLADDER1;
	}

	public String getMONEYLADDER2() {
		return MONEYLADDER2;
	}

	public void setMONEYLADDER2(String mONEYLADDER2) {
		MONEYLADDER2 = mONEYLADDER2;
	}

	public String getNOLADDER_TOTALMONEY() {
		return NOLADDER_TOTALMONEY;
	}

	public void setNOLADDER_TOTALMONEY(String nOLADDER_TOTALMONEY) {
		NOLADDER_TOTALMONEY = nOLADDER_TOTALMONEY;
	}

	public String getPRICE_READ1() {
		return PRICE_READ1;
	}

	public void setPRICE_READ1(String pRICE_READ1) {
		PRICE_READ1 = pRICE_READ1;
	}

	public String getPRICE_READ2() {
		return PRICE_READ2;
	}

	public void setPRICE_READ2(String pRICE_READ2) {
		PRICE_READ2 = pRICE_READ2;
	}

	public String getPRICE_READ3() {
		return PRICE_READ3;
	}

	public void setPRICE_READ3(String pRICE_READ3) {
		PRICE_READ3 = pRICE_READ3;
	}

	public String getPRICE_LADDER1() {
		return PRICE_LADDER1;
	}

	public void setPRICE_LADDER1(String pRICE_LADDER1) {
		PRICE_LADDER1 = pRICE_LADDER1;
	}

	public String getPRICE_LADDER2() {
		return PRICE_LADDER2;
	}

	public void setPRICE_LADDER2(String pRICE_LADDER2) {
		PRICE_LADDER2 = pRICE_LADDER2;
	}
}
