package com.xj.SGPhone.AYModel;

/**
 * A service area (province, city or county) of the area picker.
 */
public class ConsAreaInfo {
	public String area_id;
	public String area_name;
	/**
	 * This is the area_id of the enclosing area, which links a county to its city and a city to
	 * its province.
	 */
	public String area_parent_id;
}
