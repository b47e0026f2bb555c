package com.xj.SGPhone.AYModel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BeanContentValues;
import unnamed.ChartPoint;
import unnamed.ConsAccountTask;
import unnamed.DataExecCallback;
import unnamed.StringHandler;

/**
 * A consumer's monthly meter data (table CONS_METER_DATA, one row per billing date yyyyMM25) and
 * its requests: the monthly readings and the smart meter's real-time ("186") read.
 */
public class ConsMeterDataModel extends DBHelper {

	public ConsMeterDataModel(Context context) {
		super(context);
	}

	/** The consumer's months, newest first; empty without a number. */
	public ArrayList GetConsMeterDataArrayList(String consNo) {
		// A null or empty number returns an empty list without opening the database.
		if (consNo == null || "".equals(consNo)) {
			return new ArrayList();
		}
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from CONS_METER_DATA where CONS_NO=? order by THEDATE desc", new String[] { consNo });
			return DataCursorToInfo.copyFieldCusrsor(c, CONS_METER_DATA_info.class);
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/**
	 * The chart's six months ending with the newest month of the list (newest first), oldest
	 * first; a month without data has value 0. A month's point is set against the month of the
	 * data before it, so a reading that covers two months is told apart. Tier flags: kWh in the
	 * second (READ_LADDER1) and third (READ_LADDER2) tier.
	 */
	public ArrayList GetLineDataClassDataArrayList(List list) {
		ArrayList points = new ArrayList();
		if (list == null || list.size() == 0) {
			return points;
		}
		Calendar month = Calendar.getInstance();
		try {
			// The newest month is read from the first element, so the list must be newest first. A
			// null THEDATE or one shorter than six characters gives no points.
			month.setTime(new SimpleDateFormat("yyyyMM").parse(((CONS_METER_DATA_info) list.get(0)).getTHEDATE().substring(0, 6)));
		} catch (Exception e) {
			return points;
		}
		// Starting five months back yields six slots ending with the newest. For example, a newest
		// month of June gives January to June.
		month.add(Calendar.MONTH, -5);
		SimpleDateFormat ym = new SimpleDateFormat("yyyyMM");
		for (int i = 0; i < 6; i++) {
			String slot = ym.format(month.getTime());
			int m = month.get(Calendar.MONTH) + 1;
			// This is the default point for a month without a row: value 0, no earlier date, and
			// both tier flags "0".
			ChartPoint point = new ChartPoint(m, "0", m + "月", null, "0", "0");
			for (int j = 0; j < list.size(); j++) {
				CONS_METER_DATA_info info = (CONS_METER_DATA_info) list.get(j);
				if (info.getTHEDATE() != null && info.getTHEDATE().startsWith(slot)) {
					// This is the next older row's date. The oldest row uses its own date, since
					// nothing comes before it.
					String before = j + 1 < list.size() ? ((CONS_METER_DATA_info) list.get(j + 1)).getTHEDATE() : info.getTHEDATE();
					point = new ChartPoint(m, info.getTOTAL(), m + "月", before,
							flag(info.getREAD_LADDER1()), flag(info.getREAD_LADDER2()));
					break;
				}
			}
			points.add(point);
			month.add(Calendar.MONTH, 1);
		}
		return points;
	}

	private static String flag(String kWh) {
		try {
			return Double.parseDouble(kWh) > 0 ? "1" : "0";
		} catch (Exception e) {
			return "0";
		}
	}

	/** Saves the months, replacing a stored month of the same consumer and date. */
	public void SaveConsMeterDataModel(List list) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			for (Object info : list) {
				db.insertWithOnConflict("CONS_METER_DATA", null, BeanContentValues.toContentValues(info), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * The monthly reply holds the meter's readings at each billing date (newest first): each
	 * month becomes the usage since the date before it. The oldest row, which only gives the
	 * start of the first month, is removed.
	 */
	public void ListDataModelJS(List list) {
		if (list == null || list.size() == 0) {
			return;
		}
		DecimalFormat f = new DecimalFormat("0.##");
		// The loop runs from newest to oldest, so prev still holds its raw reading when cur is
		// computed. Reversing the order would subtract usages instead of readings.
		for (int i = 0; i < list.size() - 1; i++) {
			CONS_METER_DATA_info cur = (CONS_METER_DATA_info) list.get(i);
			CONS_METER_DATA_info prev = (CONS_METER_DATA_info) list.get(i + 1);
			cur.setTOTAL(minus(f, cur.getTOTAL(), prev.getTOTAL()));
			cur.setREAD1(minus(f, cur.getREAD1(), prev.getREAD1()));
			cur.setREAD2(minus(f, cur.getREAD2(), prev.getREAD2()));
			cur.setREAD3(minus(f, cur.getREAD3(), prev.getREAD3()));
			cur.setREAD4(minus(f, cur.getREAD4(), prev.getREAD4()));
		}
		// The oldest row only marks the start of the first month. A list of one row ends up empty.
		list.remove(list.size() - 1);
	}

	private static String minus(DecimalFormat f, String a, String b) {
		try {
			return f.format(Double.parseDouble(a) - Double.parseDouble(b));
		} catch (Exception e) {
			// A missing value or a non-number on either side keeps the raw value a.
			return a;
		}
	}

	/** The newest stored billing date as yyyy-MM-dd; without one, that of seven months ago. */
	public String GetConsMeterDataMaxDate(String consNo) {
		try {
			// Any failure to read or parse the date gives "".
			return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(GetConsMeterDataMaxDateYYMMDD(consNo)));
		} catch (Exception e) {
			return "";
		}
	}

	/** The newest stored billing date as yyyyMMdd; without one, that of seven months ago. */
	public String GetConsMeterDataMaxDateYYMMDD(String consNo) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select max(THEDATE) from CONS_METER_DATA where CONS_NO=?", new String[] { consNo });
			// max() always returns one row, which holds null when nothing is stored, hence the
			// null check.
			if (c.moveToFirst() && c.getString(0) != null) {
				return c.getString(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MONTH, -7);
		// The digits 25 are not pattern letters, so they appear as written. The fallback is always
		// the 25th of the month seven months back.
		return new SimpleDateFormat("yyyyMM25").format(start.getTime());
	}

	/** Asks for the meter's readings at the billing dates from the given date on. */
	public void GetConsMeterReadDataModel(String consNo, String from, DataExecCallback callback) {
		request("getmeterdata", consNo, from, callback);
	}

	/** The smart meter's real-time read: the months' usage and cost from the given date on. */
	public void GetConsMeterReadDataModel186(String consNo, String from, DataExecCallback callback) {
		request("getmeterdata186", consNo, from, callback);
	}

	private void request(String action, String consNo, String from, final DataExecCallback callback) {
		new ConsAccountTask().post(action, ConsAccountTask.form("consno", consNo, "begindate", from), new StringHandler() {
			@Override
			public void handle(String value) {
				callback.onDataReceived(value);
			}
		});
	}
}
