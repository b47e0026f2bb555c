/*
 * Holds one power-cut row as seven strings, each with a getter and setter. Begin and end times are
 * kept as text, so nothing here checks that the end comes after the begin.
 */
package com.xj.SGPhone.AYModel;

/**
 * A power-cut notice (table POWER_CUT; CUT_AREA only comes from the join with SA_ORG). Field names are the column names.
 */
public class PowerCut {
	private String CUT_ID;
	private String CUT_TYPE;
	private String CUT_ORG_NO;
	/**
	 * A row read from POWER_CUT alone leaves this null. Callers should not expect an area unless
	 * the query joined SA_ORG.
	 */
	private String CUT_AREA;
	private String CUT_TIME_BEGIN;
	private String CUT_TIME_END;
	private String CUT_RANGE;

	public String getCUT_ID() {
		return CUT_ID;
	}

	public void setCUT_ID(String cUT_ID) {
		CUT_ID = cUT_ID;
	}

	public String getCUT_TYPE() {
		return CUT_TYPE;
	}

	public void setCUT_TYPE(String cUT_TYPE) {
		CUT_TYPE = cUT_TYPE;
	}

	public String getCUT_ORG_NO() {
		return CUT_ORG_NO;
	}

	public void setCUT_ORG_NO(String cUT_ORG_NO) {
		CUT_ORG_NO = cUT_ORG_NO;
	}

	public String getCUT_AREA() {
		return CUT_AREA;
	}

	public void setCUT_AREA(String cUT_AREA) {
		CUT_AREA = cUT_AREA;
	}

	public String getCUT_TIME_BEGIN() {
		return CUT_TIME_BEGIN;
	}

	public void setCUT_TIME_BEGIN(String cUT_TIME_BEGIN) {
		CUT_TIME_BEGIN = cUT_TIME_BEGIN;
	}

	public String getCUT_TIME_END() {
		return CUT_TIME_END;
	}

	public void setCUT_TIME_END(String cUT_TIME_END) {
		CUT_TIME_END = cUT_TIME_END;
	}

	public String getCUT_RANGE() {
		return CUT_RANGE;
	}

	public void setCUT_RANGE(String cUT_RANGE) {
		CUT_RANGE = cUT_RANGE;
	}
}
