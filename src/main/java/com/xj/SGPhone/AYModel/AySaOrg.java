package com.xj.SGPhone.AYModel;

/**
 * An organisation of the power company (table SA_ORG, exactly the four columns with getters;
 * ATTR4 holds the parent org). ISDELETE and version come with the content sync only.
 */
public class AySaOrg {
	/**
	 * Only these four fields have getters and setters. ISDELETE and version are set by the sync
	 * and never read back here.
	 */
	private String ORG_NO;
	private String ORG_AREA;
	private String ORG_NAME;
	/**
	 * This holds the ORG_NO of the parent organisation.
	 */
	private String ATTR4;
	String ISDELETE;
	String version;

	public String getORG_NO() {
		return ORG_NO;
	}

	public void setORG_NO(String oRG_NO) {
		ORG_NO = oRG_NO;
	}

	public String getORG_AREA() {
		return ORG_AREA;
	}

	public void setORG_AREA(String oRG_AREA) {
		ORG_AREA = oRG_AREA;
	}

	public String getORG_NAME() {
		return ORG_NAME;
	}

	public void setORG_NAME(String oRG_NAME) {
		ORG_NAME = oRG_NAME;
	}

	public String getATTR4() {
		return ATTR4;
	}

	public void setATTR4(String aTTR4) {
		ATTR4 = aTTR4;
	}

	public void setISDELETE(String iSDELETE) {
		ISDELETE = iSDELETE;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
