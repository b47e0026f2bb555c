/*
 * Holds four strings with a get and set pair each; each setter name is "set" plus the field name,
 * the form DataCursorToInfo looks up when it fills objects from cursor columns.
 */
package com.xj.SGPhone.AYModel;

public class GeneralEntity{ 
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
