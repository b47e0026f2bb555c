/*
 * Builds one object per cursor row by reflection, pairing each column name with a declared field
 * of exactly that name and calling its setter. The setter name is "set" plus the field name
 * upper-cased, e.g. field TITLE gives setTITLE. Only String fields receive the column value;
 * fields of other types get null.
 */
package com.xj.SGPhone.AYModel;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DataCursorToInfo {

	/**
	 * A null or empty cursor gives an empty list, and the class needs a no-argument constructor; a
	 * failing field is skipped, while an outer failure returns the rows built so far.
	 */
	public static ArrayList copyFieldCusrsor(Cursor c, Class clas) {
		ArrayList datalist = new ArrayList();
		try {
			if (c != null && c.moveToFirst()) {
				String fieldName[] = c.getColumnNames();
				do {
					Object obj = clas.newInstance();
					Class cl = obj.getClass();
					Field[] field = cl.getDeclaredFields();
					for (String nameCur : fieldName) {
						// 处理数据库游标
						int len = field.length;
						for (int j = 0; j < len; j++) {
							try {
								// 处理对象属性
								Field fieldStruct = field[j];
								String strFilesname = fieldStruct.getName();
								if (strFilesname.equals(nameCur)) {
									String firstletter = strFilesname
											.substring(0, 1).toUpperCase();
									String setter = "set"
											+ firstletter
											+ strFilesname.substring(1)
													.toUpperCase();
									Method setMethod = cl.getMethod(setter,
											new Class[] { fieldStruct.getType() });
									Class clsType = fieldStruct.getType();
									Object value = null;
									if (clsType.getName().equals("java.lang.String")) {
										String rs = c
												.getString(c
														.getColumnIndex(nameCur));
										value = rs;
									}
									setMethod.invoke(obj,
											new Object[] { value });
								}
							} catch (Exception e) {
							}
						}
					}
					datalist.add(obj);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		}
		return datalist;
	}
}
