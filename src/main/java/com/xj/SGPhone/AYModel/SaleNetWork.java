/*
 * Holds one SALE_NETWORK row as thirteen strings, each with a getter and setter, and is
 * Serializable so an instance can be passed whole. In GetContentModel.sync each instance becomes a
 * row through BeanContentValues.toContentValues. NETWORK_ID and NETWORK_ISDELETE also decide there
 * whether that row is replaced or deleted.
 */
package com.xj.SGPhone.AYModel;

import java.io.Serializable;

/**
 * A business outlet (table SALE_NETWORK). Field names are the column names.
 */
public class SaleNetWork implements Serializable {
	/**
	 * The key GetContentModel.save deletes by when NETWORK_ISDELETE is "1". A replace needs it
	 * set, or it cannot match the row it replaces.
	 */
	private String NETWORK_ID;
	private String NETWORK_NAME;
	private String NETWORK_AREA;
	private String NETWORK_ORG;
	/**
	 * NETWORK_GPS and the separate LAT and LON fields are independent strings; neither is derived
	 * from or kept in step with the other.
	 */
	private String NETWORK_GPS;
	private String NETWORK_GPS_LAT;
	private String NETWORK_GPS_LON;
	private String NETWORK_PHONE;
	/**
	 * Opening hours stay as text; no format or ordering of start and end is enforced here.
	 */
	private String NETWORK_START_TIME;
	private String NETWORK_END_TIME;
	private String NETWORK_TYPE;
	private String NETWORK_ADDR;
	/**
	 * Only the exact value "1" makes a sync delete the outlet. null or any other value keeps or
	 * replaces it.
	 */
	private String NETWORK_ISDELETE;

	public String getNETWORK_ID() {
		return NETWORK_ID;
	}

	public void setNETWORK_ID(String nETWORK_ID) {
		NETWORK_ID = nETWORK_ID;
	}

	public String getNETWORK_NAME() {
		return NETWORK_NAME;
	}

	public void setNETWORK_NAME(String nETWORK_NAME) {
		NETWORK_NAME = nETWORK_NAME;
	}

	public String getNETWORK_AREA() {
		return NETWORK_AREA;
	}

	public void setNETWORK_AREA(String nETWORK_AREA) {
		NETWORK_AREA = nETWORK_AREA;
	}

	public String getNETWORK_ORG() {
		return NETWORK_ORG;
	}

	public void setNETWORK_ORG(String nETWORK_ORG) {
		NETWORK_ORG = nETWORK_ORG;
	}

	public String getNETWORK_GPS() {
		return NETWORK_GPS;
	}

	public void setNETWORK_GPS(String nETWORK_GPS) {
		NETWORK_GPS = nETWORK_GPS;
	}

	public String getNETWORK_GPS_LAT() {
		return NETWORK_GPS_LAT;
	}

	public void setNETWORK_GPS_LAT(String nETWORK_GPS_LAT) {
		NETWORK_GPS_LAT = nETWORK_GPS_LAT;
	}

	public String getNETWORK_GPS_LON() {
		return NETWORK_GPS_LON;
	}

	public void setNETWORK_GPS_LON(String nETWORK_GPS_LON) {
		NETWORK_GPS_LON = nETWORK_GPS_LON;
	}

	public String getNETWORK_PHONE() {
		return NETWORK_PHONE;
	}

	public void setNETWORK_PHONE(String nETWORK_PHONE) {
		NETWORK_PHONE = nETWORK_PHONE;
	}

	public String getNETWORK_START_TIME() {
		return NETWORK_START_TIME;
	}

	public void setNETWORK_START_TIME(String nETWORK_START_TIME) {
		NETWORK_START_TIME = nETWORK_START_TIME;
	}

	public String getNETWORK_END_TIME() {
		return NETWORK_END_TIME;
	}

	public void setNETWORK_END_TIME(String nETWORK_END_TIME) {
		NETWORK_END_TIME = nETWORK_END_TIME;
	}

	public String getNETWORK_TYPE() {
		return NETWORK_TYPE;
	}

	public void setNETWORK_TYPE(String nETWORK_TYPE) {
		NETWORK_TYPE = nETWORK_TYPE;
	}

	public String getNETWORK_ADDR() {
		return NETWORK_ADDR;
	}

	public void setNETWORK_ADDR(String nETWORK_ADDR) {
		NETWORK_ADDR = nETWORK_ADDR;
	}

	public String getNETWORK_ISDELETE() {
		return NETWORK_ISDELETE;
	}

	public void setNETWORK_ISDELETE(String nETWORK_ISDELETE) {
		NETWORK_ISDELETE = nETWORK_ISDELETE;
	}
}
