package com.xj.SGPhone.AYModel;

import java.io.Serializable;

/**
 * A bound consumer as the purchase screens show it; passed on in intents.
 */
public class ReadUserInfo implements Serializable {
	/**
	 * Serializable with public fields, so every field travels in an intent; a new field must be
	 * serializable too.
	 */
	public String CONS_NO;
	public String CONS_NAME;
	public String CONS_TYPE;
	public String CONS_ORG;
	public String transType;
	public int CONS_TYPE_INT;
	public String CONS_NO_TXT;
	public String CONS_NOTE;
	public boolean IS_SELECTED;
}
