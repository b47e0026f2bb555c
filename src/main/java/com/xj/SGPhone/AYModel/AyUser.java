/*
 * Holds the signed-in user as process-wide static state, so every model reads the same values
 * without a user object being passed around. ConsLogoModel.getAyUserData fills these fields from
 * the saved row and SaveAyUserToDB writes them back, so calling a setter alone changes only
 * memory. USER_NO limits the consumer queries in the models, and RequestDenglu sends USER_NO and
 * USER_PASSWORD to the server.
 */
package com.xj.SGPhone.AYModel;

/**
 * The signed-in user, held in static fields. It is saved to and loaded from the table AY_USER by
 * BeanContentValues.staticToContentValues and CursorMapper.populateString, which map every declared
 * field to the column of the same name: declare no other field here.
 */
public class AyUser {
	/**
	 * Every field starts as an empty string, not null, so a getter returns null only after its
	 * setter was given null. The models pass getUSER_NO() as a bind argument to rawQuery and
	 * delete, and Android rejects a null bind argument.
	 */
	private static String SESSION_KEY = "";
	private static String SESSION_SECRET = "";
	private static String USER_AREA = "";
	private static String USER_DOCUMENTS = "";
	private static String USER_EXPRIE_DATE = "";
	private static String USER_IS_NOTLOGO = "";
	private static String USER_IS_PASSWOED = "";
	private static String USER_NAME = "";
	/**
	 * Every query on USER_CONS_RELA is limited to this number, so it must be set, by login or by
	 * getAyUserData, before the consumer lists are read or replaced.
	 */
	private static String USER_NO = "";
	private static String USER_ORG = "";
	/**
	 * Kept in memory and in the saved row because RequestDenglu reads the password from here
	 * instead of taking it as an argument.
	 */
	private static String USER_PASSWORD = "";
	private static String USER_PHONE = "";
	private static String USER_SIGN = "";
	private static String IS_DXDY = "";
	private static String IS_JTBH = "";
	private static String IS_XXTS = "";
	private static String IS_YETS = "";
	private static String IS_NOTICE = "";
	private static String NOTICE_TXT = "";

	public static String getSESSION_KEY() {
		return SESSION_KEY;
	}

	public static void setSESSION_KEY(String sESSION_KEY) {
		SESSION_KEY = sESSION_KEY;
	}

	public static String getSESSION_SECRET() {
		return SESSION_SECRET;
	}

	public static void setSESSION_SECRET(String sESSION_SECRET) {
		SESSION_SECRET = sESSION_SECRET;
	}

	public static String getUSER_AREA() {
		return USER_AREA;
	}

	public static void setUSER_AREA(String uSER_AREA) {
		USER_AREA = uSER_AREA;
	}

	public static String getUSER_DOCUMENTS() {
		return USER_DOCUMENTS;
	}

	public static void setUSER_DOCUMENTS(String uSER_DOCUMENTS) {
		USER_DOCUMENTS = uSER_DOCUMENTS;
	}

	public static String getUSER_EXPRIE_DATE() {
		return USER_EXPRIE_DATE;
	}

	public static void setUSER_EXPRIE_DATE(String uSER_EXPRIE_DATE) {
		USER_EXPRIE_DATE = uSER_EXPRIE_DATE;
	}

	public static String getUSER_IS_NOTLOGO() {
		return USER_IS_NOTLOGO;
	}

	public static void setUSER_IS_NOTLOGO(String uSER_IS_NOTLOGO) {
		USER_IS_NOTLOGO = uSER_IS_NOTLOGO;
	}

	public static String getUSER_IS_PASSWOED() {
		return USER_IS_PASSWOED;
	}

	public static void setUSER_IS_PASSWOED(String uSER_IS_PASSWOED) {
		USER_IS_PASSWOED = uSER_IS_PASSWOED;
	}

	public static String getUSER_NAME() {
		return USER_NAME;
	}

	public static void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}

	public static String getUSER_NO() {
		return USER_NO;
	}

	/**
	 * Changing the number changes which USER_CONS_RELA rows getUserConsRela returns and which rows
	 * saveUSER_CONS_RELAData deletes.
	 */
	public static void setUSER_NO(String uSER_NO) {
		USER_NO = uSER_NO;
	}

	public static String getUSER_ORG() {
		return USER_ORG;
	}

	public static void setUSER_ORG(String uSER_ORG) {
		USER_ORG = uSER_ORG;
	}

	public static String getUSER_PASSWORD() {
		return USER_PASSWORD;
	}

	public static void setUSER_PASSWORD(String uSER_PASSWORD) {
		USER_PASSWORD = uSER_PASSWORD;
	}

	public static String getUSER_PHONE() {
		return USER_PHONE;
	}

	public static void setUSER_PHONE(String uSER_PHONE) {
		USER_PHONE = uSER_PHONE;
	}

	public static String getUSER_SIGN() {
		return USER_SIGN;
	}

	public static void setUSER_SIGN(String uSER_SIGN) {
		USER_SIGN = uSER_SIGN;
	}

	public static String getIS_DXDY() {
		return IS_DXDY;
	}

	public static void setIS_DXDY(String iS_DXDY) {
		IS_DXDY = iS_DXDY;
	}

	public static String getIS_JTBH() {
		return IS_JTBH;
	}

	public static void setIS_JTBH(String iS_JTBH) {
		IS_JTBH = iS_JTBH;
	}

	public static String getIS_XXTS() {
		return IS_XXTS;
	}

	public static void setIS_XXTS(String iS_XXTS) {
		IS_XXTS = iS_XXTS;
	}

	public static String getIS_YETS() {
		return IS_YETS;
	}

	public static void setIS_YETS(String iS_YETS) {
		IS_YETS = iS_YETS;
	}

	public static String getIS_NOTICE() {
		return IS_NOTICE;
	}

	public static void setIS_NOTICE(String iS_NOTICE) {
		IS_NOTICE = iS_NOTICE;
	}

	public static String getNOTICE_TXT() {
		return NOTICE_TXT;
	}

	/**
	 * Like the other setters, this only changes memory; the text reaches AY_USER on the next
	 * SaveAyUserToDB.
	 */
	public static void setNOTICE_TXT(String nOTICE_TXT) {
		NOTICE_TXT = nOTICE_TXT;
	}
}
