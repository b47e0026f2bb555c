/*
 * Opens SGPhoneDB.db at version 1. On first creation it reads the SQL asset fully into memory,
 * blanks comment lines, splits the text on semicolons and runs each non-blank statement.
 * Subclasses share this open logic through their own getWritableDatabase calls.
 */
package com.xj.SGPhone.AYModel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The local database SGPhoneDB.db. When the bundled copy was not installed, onCreate makes its
 * tables from the schema text in the assets (SGPhoneDB.sql).
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "SGPhoneDB.db";
	private final Context context;

	public DBHelper(Context context) {
		// A null cursor factory gives the default cursors; version 1 is what onCreate and
		// onUpgrade are measured against.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			InputStream in = context.getAssets().open("SGPhoneDB.sql");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, and the loop stops on any result of 0 or
			// less.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			// Whole lines starting with -- are emptied before the split on ";". Pieces left blank,
			// such as the text after the last ";", are skipped below.
			for (String sql : out.toString("UTF-8").replaceAll("(?m)^--.*$", "").split(";")) {
				if (sql.trim().length() > 0) {
					db.execSQL(sql);
				}
			}
		} catch (IOException e) {
			// Turning the IOException into an unchecked exception makes opening the database fail
			// instead of leaving it without tables.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
