package com.xj.SGPhone.AYModel;

/**
 * A service guide (table USERGUIDE); the same members as GeneralEntity, declared here because the
 * mappers read declared fields.
 */
public class GuideEntity {
	String SEQUENCENO=null;
	String TITLE=null;
	String CONTENT=null;
	private String ISDELETE;

	public String getCONTENT() {
		return CONTENT;
	}

	public String getISDELETE() {
		return ISDELETE;
	}

	public String getSEQUENCENO() {
		return SEQUENCENO;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public void setISDELETE(String iSDELETE) {
		ISDELETE = iSDELETE;
	}

	public void setSEQUENCENO(String sEQUENCENO) {
		SEQUENCENO = sEQUENCENO;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
	
}
