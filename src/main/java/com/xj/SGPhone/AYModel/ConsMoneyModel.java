package com.xj.SGPhone.AYModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Saves a refreshed balance of a consumer (table CONS_ELECTRIC); its time, UPDATE_DATE, is also
 * what the once-per-30-minutes rule of the refresh reads.
 */
public class ConsMoneyModel extends DBHelper {

	public ConsMoneyModel(Context context) {
		super(context);
	}

	/**
	 * Balance and time go in one save, so the 30-minute rule reads the time of the balance shown.
	 * The handle is closed even when the save throws.
	 */
	public void SaveMoney(String consNo, String time, String money) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("REMAINING_RMB", money);
			values.put("UPDATE_DATE", time);
			ConsElectricModel.saveElectric(db, consNo, values);
		} finally {
			db.close();
		}
	}
}
