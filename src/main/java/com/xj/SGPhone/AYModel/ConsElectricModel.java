package com.xj.SGPhone.AYModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.BeanContentValues;
import unnamed.ConsAccountTask;
import unnamed.ElectricReadParser;
import unnamed.ParseCallback;
import unnamed.PriceParser;
import unnamed.StringHandler;

/**
 * The consumers of the signed-in user and their usage data.
 */
public class ConsElectricModel extends DBHelper {

	public ConsElectricModel(Context context) {
		super(context);
	}

	/**
	 * The current user's consumers as parallel arrays: [0] numbers, [1] number, two spaces and
	 * name, [3] types (CONS_ELEC_ADDR), [4] orgs; null when there is none.
	 */
	public Object[] getConsNoNameObject() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select CONS_NO,CONS_NAME,CONS_ELEC_ADDR,ORG_NO from USER_CONS_RELA where USER_NO=? order by CONS_NO",
					new String[] { AyUser.getUSER_NO() });
			int n = c.getCount();
			if (n == 0) {
				return null;
			}
			// Index 2 stays null so that types and orgs keep positions 3 and 4.
			String[] nos = new String[n], names = new String[n], types = new String[n], orgs = new String[n];
			for (int i = 0; c.moveToNext(); i++) {
				nos[i] = c.getString(0);
				names[i] = nos[i] + "  " + c.getString(1);
				types[i] = c.getString(2);
				orgs[i] = c.getString(3);
			}
			return new Object[] { nos, names, null, types, orgs };
		} finally {
			if (c != null) {
				c.close();
			}
			// Each method opens and closes its own database, so none of them can be called with
			// another one's handle.
			db.close();
		}
	}

	/**
	 * At logout: removes the saved user, its consumer numbers and their data.
	 */
	public void deleteConsUserDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// This clears everything, the user included. deleteDB leaves AY_USER and
			// USER_CONS_RELA in place.
			for (String table : new String[] { "AY_USER", "USER_CONS_RELA", "CONS_ELECTRIC",
					"CONS_READ_ELECTRIC", "CONS_METER_DATA", "CONS_PRC_INFO" }) {
				db.delete(table, null, null);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * On an upgrade that keeps the database: removes the stored consumer data, which is fetched
	 * again.
	 */
	public void deleteDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (String table : new String[] { "CONS_ELECTRIC", "CONS_READ_ELECTRIC",
					"CONS_METER_DATA", "CONS_PRC_INFO" }) {
				db.delete(table, null, null);
			}
		} finally {
			db.close();
		}
	}

	/**
	 * The consumer's bound row (its type, CONS_ELEC_ADDR) joined with its balance and usage; the
	 * number comes from USER_CONS_RELA, so it is there before any data is.
	 */
	public List<ConsElectric> selectConsLeftJoinRelaElectric(String consNo) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select r.CONS_NO as CONS_NO,r.CONS_ELEC_ADDR as CONS_ELEC_ADDR,e.REMAINING_RMB as REMAINING_RMB,"
					+ "e.UPDATE_DATE as UPDATE_DATE,e.ELECTRIC_MONTH as ELECTRIC_MONTH,e.ELECTRIC_BEGIN_DAY as ELECTRIC_BEGIN_DAY,"
					+ "e.ELECTRIC_END_DAY as ELECTRIC_END_DAY from USER_CONS_RELA r left join CONS_ELECTRIC e on r.CONS_NO=e.CONS_NO"
					+ " where r.USER_NO=? and r.CONS_NO=?", new String[] { AyUser.getUSER_NO(), String.valueOf(consNo) });
			return DataCursorToInfo.copyFieldCusrsor(c, ConsElectric.class);
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/** The data is due when it was not brought up to date from the server today. */
	public boolean getISConsNoUpdate(String consNo) {
		String last = selectElectric(consNo, "REAL_UPDATE_DATE");
		// Only the first ten characters are compared: a stored yyyy-MM-dd HH:mm:ss counts as
		// today's when its date part equals today's yyyy-MM-dd.
		return last == null || !last.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	/** The balance may be refreshed when it is more than 30 minutes old (or has no time). */
	public boolean getISConsNoUpdatebtn_cons_rmb_refresh(String consNo) {
		try {
			// A null or unparsable UPDATE_DATE throws into the catch, so a refresh is allowed.
			Date last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(selectElectric(consNo, "UPDATE_DATE"));
			// 30 * 60 * 1000 is 1,800,000 ms. The data is stale strictly after that, not at
			// exactly 30 minutes.
			return System.currentTimeMillis() - last.getTime() > 30 * 60 * 1000L;
		} catch (Exception e) {
			return true;
		}
	}

	private String selectElectric(String consNo, String column) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			// The column is joined into the SQL text as it is, so pass only column names written
			// in this class.
			c = db.rawQuery("select " + column + " from CONS_ELECTRIC where CONS_NO=?", new String[] { String.valueOf(consNo) });
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/** Records when the consumer's data was last brought up to date from the server. */
	public void saveConsRealUpdateDate(String consNo, String dateTime) {
		ContentValues values = new ContentValues();
		values.put("REAL_UPDATE_DATE", dateTime);
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			saveElectric(db, consNo, values);
		} finally {
			db.close();
		}
	}

	static void saveElectric(SQLiteDatabase db, String consNo, ContentValues values) {
		// The method updates first and inserts only when no row matched, so the other columns of
		// an existing row are kept. On insert it adds CONS_NO to the caller's values.
		if (db.update("CONS_ELECTRIC", values, "CONS_NO=?", new String[] { consNo }) == 0) {
			values.put("CONS_NO", consNo);
			db.insert("CONS_ELECTRIC", null, values);
		}
	}

	/** The latest stored reading on or before the day of the given "yyyy-MM-dd HH:mm:ss" time. */
	public ConsReadElectric selectConsReadElectricToDate(String consNo, String dateTime) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from CONS_READ_ELECTRIC where CONS_NO=? and READ_DATE<=? order by READ_DATE desc limit 1",
					new String[] { String.valueOf(consNo), dateTime.substring(0, 10) });
			ArrayList list = DataCursorToInfo.copyFieldCusrsor(c, ConsReadElectric.class);
			return list.isEmpty() ? null : (ConsReadElectric) list.get(0);
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/**
	 * Saves the combined reply: the readings, the balance and the prices. The usage shown is that
	 * of the current billing period (from the 25th): the latest reading less the one at its start,
	 * or the earliest one stored after it. Throws when the reply is not a succeeded one.
	 */
	public void ParserAllData(String xml) throws Exception {
		ElectricReadParser reads = new ElectricReadParser();
		PriceParser prices = new PriceParser();
		// Both parsers read the same reply. If either fails, the method throws before anything is
		// written.
		if (!reads.load(xml) || !prices.parsePrices(xml)) {
			throw new Exception("no data");
		}
		// The reply is taken to be for one consumer. The first entry's number is used for every
		// reading, and an empty list throws.
		ConsElectric electric = (ConsElectric) reads.getElectrics().get(0);
		String consNo = electric.getCONS_NO();
		SQLiteDatabase db = this.getWritableDatabase();
		// The readings, prices and balance row are all committed together, or none of them is.
		db.beginTransaction();
		try {
			for (Object o : reads.getReadings()) {
				ConsReadElectric reading = (ConsReadElectric) o;
				reading.setCONS_NO(consNo);
				// With CONFLICT_REPLACE, a reading that clashes with a stored row overwrites it
				// instead of failing.
				db.insertWithOnConflict("CONS_READ_ELECTRIC", null, BeanContentValues.toContentValues(reading), SQLiteDatabase.CONFLICT_REPLACE);
			}
			// The consumer's prices are replaced as a whole, so a price missing from the reply is
			// removed.
			db.delete("CONS_PRC_INFO", "CONS_NO=?", new String[] { consNo });
			for (Object price : prices.getPriceList()) {
				db.insert("CONS_PRC_INFO", null, BeanContentValues.toContentValues(price));
			}
			ContentValues values = new ContentValues();
			// A reply without a balance keeps the stored balance and its time. Only
			// REAL_UPDATE_DATE and the usage change.
			if (electric.getREMAINING_RMB() != null) {
				values.put("REMAINING_RMB", electric.getREMAINING_RMB());
				values.put("UPDATE_DATE", electric.getUPDATE_DATE());
			}
			values.put("REAL_UPDATE_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// This runs inside the transaction, so it sees the readings just inserted, newest
			// first.
			Cursor c = db.rawQuery("select * from CONS_READ_ELECTRIC where CONS_NO=? order by READ_DATE desc", new String[] { consNo });
			ArrayList stored = DataCursorToInfo.copyFieldCusrsor(c, ConsReadElectric.class);
			c.close();
			if (!stored.isEmpty()) {
				ConsReadElectric last = (ConsReadElectric) stored.get(0);
				Calendar start = Calendar.getInstance();
				start.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(last.getREAD_DATE()));
				// The period starts on the 25th. A latest reading on the 10th of a month gives a
				// start on the 25th of the month before. A reading on the 27th gives the 25th of
				// the same month.
				if (start.get(Calendar.DAY_OF_MONTH) < 25) {
					start.add(Calendar.MONTH, -1);
				}
				start.set(Calendar.DAY_OF_MONTH, 25);
				String startDay = new SimpleDateFormat("yyyy-MM-dd").format(start.getTime());
				ConsReadElectric first = last;
				// This walks from newest to oldest and stops at the first reading on or before the
				// start. If there is none, first ends as the oldest stored reading.
				for (Object o : stored) {
					first = (ConsReadElectric) o;
					if (first.getREAD_DATE().compareTo(startDay) <= 0) {
						break;
					}
				}
				// For example, 1250.5 - 1180 gives "70.5". A READ_TXT that is not a number throws,
				// and the whole save is rolled back.
				values.put("ELECTRIC_MONTH", new DecimalFormat("0.##").format(Double.parseDouble(last.getREAD_TXT()) - Double.parseDouble(first.getREAD_TXT())));
				values.put("ELECTRIC_BEGIN_DAY", first.getREAD_DATE());
				values.put("ELECTRIC_END_DAY", last.getREAD_DATE());
			}
			saveElectric(db, consNo, values);
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, endTransaction rolls back every write
			// above.
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Asks for the consumer's readings since the given day (yyyyMMdd), balance and prices in one
	 * reply; types names the parts.
	 */
	public void RequestAll(String consNo, String types, String from, final ParseCallback callback) {
		new ConsAccountTask().post("getconsall", ConsAccountTask.form("consno", consNo, "types", types, "begindate", from),
				new StringHandler() {
					@Override
					public void handle(String value) {
						callback.onDataParsed(value);
					}
				});
	}
}
