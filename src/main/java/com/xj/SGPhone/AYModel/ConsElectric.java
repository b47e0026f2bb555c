/*
 * Carries one consumer's balance and usage summary as strings, filled by column name from a left
 * join of USER_CONS_RELA with CONS_ELECTRIC. A bound consumer without stored data comes back with
 * every field but the first two null.
 */
package com.xj.SGPhone.AYModel;

/**
 * Balance and usage of one consumer (table CONS_ELECTRIC; CONS_ELEC_ADDR comes from USER_CONS_RELA). Field names are the column names.
 */
public class ConsElectric {
	private String CONS_NO;
	private String CONS_ELEC_ADDR;
	private String REMAINING_RMB;
	/**
	 * Parsed as yyyy-MM-dd HH:mm:ss to decide whether the balance is over 30 minutes old; null or
	 * any other form counts as due.
	 */
	private String UPDATE_DATE;
	/**
	 * Difference of two readings with up to two decimals, from ELECTRIC_BEGIN_DAY to
	 * ELECTRIC_END_DAY.
	 */
	private String ELECTRIC_MONTH;
	private String ELECTRIC_BEGIN_DAY;
	private String ELECTRIC_END_DAY;

	public String getCONS_NO() {
		return CONS_NO;
	}

	public void setCONS_NO(String cONS_NO) {
		CONS_NO = cONS_NO;
	}

	public String getCONS_ELEC_ADDR() {
		return CONS_ELEC_ADDR;
	}

	public void setCONS_ELEC_ADDR(String cONS_ELEC_ADDR) {
		CONS_ELEC_ADDR = cONS_ELEC_ADDR;
	}

	public String getREMAINING_RMB() {
		return REMAINING_RMB;
	}

	public void setREMAINING_RMB(String rEMAINING_RMB) {
		REMAINING_RMB = rEMAINING_RMB;
	}

	public String getUPDATE_DATE() {
		return UPDATE_DATE;
	}

	public void setUPDATE_DATE(String uPDATE_DATE) {
		UPDATE_DATE = uPDATE_DATE;
	}

	public String getELECTRIC_MONTH() {
		return ELECTRIC_MONTH;
	}

	public void setELECTRIC_MONTH(String eLECTRIC_MONTH) {
		ELECTRIC_MONTH = eLECTRIC_MONTH;
	}

	public String getELECTRIC_BEGIN_DAY() {
		return ELECTRIC_BEGIN_DAY;
	}

	public void setELECTRIC_BEGIN_DAY(String eLECTRIC_BEGIN_DAY) {
		ELECTRIC_BEGIN_DAY = eLECTRIC_BEGIN_DAY;
	}

	public String getELECTRIC_END_DAY() {
		return ELECTRIC_END_DAY;
	}

	public void setELECTRIC_END_DAY(String eLECTRIC_END_DAY) {
		ELECTRIC_END_DAY = eLECTRIC_END_DAY;
	}
}
