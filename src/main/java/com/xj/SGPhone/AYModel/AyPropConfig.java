package com.xj.SGPhone.AYModel;

/**
 * Version of one kind of content (table AY_PROP_CONFIG). Field names are the column names.
 */
public class AyPropConfig {
	/**
	 * Both values are kept as the strings read from and written to the column of the same name.
	 */
	private String AY_PROP_TYPE;
	private String AY_PROP_VERSION;

	public String getAY_PROP_TYPE() {
		return AY_PROP_TYPE;
	}

	public void setAY_PROP_TYPE(String aY_PROP_TYPE) {
		AY_PROP_TYPE = aY_PROP_TYPE;
	}

	public String getAY_PROP_VERSION() {
		return AY_PROP_VERSION;
	}

	public void setAY_PROP_VERSION(String aY_PROP_VERSION) {
		AY_PROP_VERSION = aY_PROP_VERSION;
	}
}
