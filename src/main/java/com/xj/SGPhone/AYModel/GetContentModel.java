/*
 * updateContent runs sync on a background AsyncTask, and any exception there is only printed. sync
 * compares the server's versions with AY_PROP_CONFIG and asks for the changed types only, in a
 * single request. It then writes every parsed list and the new version rows inside one
 * transaction. If any write throws, the whole batch rolls back and the stored versions stay old,
 * so the next run asks for the same types again.
 */
package com.xj.SGPhone.AYModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BeanContentValues;
import unnamed.HttpExecutor;
import unnamed.HttpMethod;
import unnamed.HttpRequest;
import unnamed.PriceInfoParser;
import unnamed.PropConfigParser;
import unnamed.ServerAddress;

/**
 * Content sync at start: asks the server for the versions of its content (prices, agreement,
 * general knowledge, service guides, outlets, organisations), fetches the kinds whose version
 * differs from the stored one, and saves them into their tables with the new versions. A reply
 * that is not "succeed" leaves the tables as they were.
 */
public class GetContentModel extends DBHelper {
	/**
	 * "version" and "content?types=..." are appended to this base, and the result goes through
	 * ServerAddress.of before each request.
	 */
	private static final String REST = "http://203.0.113.6:8080/appxj/services/rest/contentmanage/";

	public GetContentModel(Context context) {
		super(context);
	}

	public void updateContent() {
		// A new task is made on every call, because an AsyncTask instance can be executed only
		// once.
		new ContentSyncTask().execute();
	}

	private class ContentSyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				sync();
			} catch (Exception e) {
				// The caller gets no signal of failure; the tables are unchanged unless the
				// transaction below committed.
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Sends a GET through the shared HttpExecutor and returns its reply text unchanged.
	 */
	private static String get(String url) {
		HttpRequest request = new HttpRequest();
		request.setUrl(ServerAddress.of(url));
		request.setMethod(HttpMethod.GET);
		return HttpExecutor.getInstance().send(request);
	}

	void sync() {
		List versions = PropConfigParser.parsePropConfigs(get(REST + "version"));
		// An empty or unparsable version reply ends sync before the database is opened.
		if (versions == null || versions.isEmpty()) {
			return;
		}
		Map<String, String> stored = new HashMap<String, String>();
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("select * from AY_PROP_CONFIG", null);
			// Maps each stored type to its version. If a type appears twice, the row read last
			// wins.
			for (Object o : DataCursorToInfo.copyFieldCusrsor(c, AyPropConfig.class)) {
				AyPropConfig config = (AyPropConfig) o;
				stored.put(config.getAY_PROP_TYPE(), config.getAY_PROP_VERSION());
			}
			c.close();
			List<AyPropConfig> changed = new ArrayList<AyPropConfig>();
			StringBuilder types = new StringBuilder();
			for (Object o : versions) {
				AyPropConfig config = (AyPropConfig) o;
				// A type missing locally gives null from stored.get, which equals nothing, so it
				// counts as changed. Example: server {A:3, B:1} against stored {A:2, B:1} gives
				// changed = [A] and types "A".
				if (!config.getAY_PROP_VERSION().equals(stored.get(config.getAY_PROP_TYPE()))) {
					changed.add(config);
					// The comma goes only between entries, so A and C produce "A,C".
					types.append(types.length() == 0 ? "" : ",").append(config.getAY_PROP_TYPE());
				}
			}
			if (changed.isEmpty()) {
				// Returning inside the outer try still runs its finally, which closes db.
				return;
			}
			PriceInfoParser parser = new PriceInfoParser();
			// A failed parse returns before any write, so neither content nor versions change.
			if (!parser.parse(get(REST + "content?types=" + types))) {
				return;
			}
			db.beginTransaction();
			try {
				// Each replaceAll call wipes the table only when its list is non-empty, which
				// keeps the old rows for kinds the reply left out.
				replaceAll(db, "LADDER_PRICE", parser.getLadderPrices());
				replaceAll(db, "PERIOD_PRICE", parser.getPeriodPrices());
				for (Object o : parser.getGeneralList()) {
					GeneralEntity e = (GeneralEntity) o;
					saveText(db, "GENERAL", e.getSEQUENCENO(), e.getTITLE(), e.getCONTENT(), e.getISDELETE());
				}
				for (Object o : parser.getGuideList()) {
					GeneralEntity e = (GeneralEntity) o;
					saveText(db, "USERGUIDE", e.getSEQUENCENO(), e.getTITLE(), e.getCONTENT(), e.getISDELETE());
				}
				for (Object o : parser.getNetworkList()) {
					SaleNetWork n = (SaleNetWork) o;
					save(db, "SALE_NETWORK", "NETWORK_ID", n.getNETWORK_ID(), n.getNETWORK_ISDELETE(), BeanContentValues.toContentValues(n));
				}
				for (Object o : parser.getOrgCityList()) {
					AySaOrg org = (AySaOrg) o;
					save(db, "SA_ORG", "ORG_NO", org.getORG_NO(), org.ISDELETE, BeanContentValues.toContentValues(org));
				}
				// The versions are written last and in the same transaction, so they are saved
				// only if every content write before them succeeded.
				for (AyPropConfig config : changed) {
					db.replaceOrThrow("AY_PROP_CONFIG", null, BeanContentValues.toContentValues(config));
				}
				db.setTransactionSuccessful();
			} finally {
				// Without setTransactionSuccessful, for example after a throw, endTransaction
				// rolls back every write made since beginTransaction.
				db.endTransaction();
			}
		} finally {
			db.close();
		}
	}

	/** A list that came in replaces the whole table. */
	private static void replaceAll(SQLiteDatabase db, String table, List list) {
		// An empty list returns early, so a reply lacking this kind cannot empty the table.
		if (list.isEmpty()) {
			return;
		}
		// Delete-then-insert runs inside the caller's transaction, so an insert that throws also
		// undoes the delete.
		db.delete(table, null, null);
		for (Object o : list) {
			db.insertOrThrow(table, null, BeanContentValues.toContentValues(o));
		}
	}

	/** A row marked deleted ("1") is removed, any other is inserted or replaced by its key. */
	private static void save(SQLiteDatabase db, String table, String key, String id, String isDelete, ContentValues values) {
		// Only the exact string "1" deletes; null or any other value takes the replace branch.
		if ("1".equals(isDelete)) {
			db.delete(table, key + "=?", new String[] { id });
		} else {
			// The replace matches an existing row through the table's own unique key, not through
			// the key argument.
			db.replaceOrThrow(table, null, values);
		}
	}

	/** GENERAL and USERGUIDE keep their content as a UTF-8 blob. */
	private static void saveText(SQLiteDatabase db, String table, String seq, String title, String content, String isDelete) {
		ContentValues values = new ContentValues();
		values.put("SEQUENCENO", seq);
		values.put("TITLE", title);
		// The text is stored as UTF-8 bytes, so readers must decode the blob with UTF-8 to get it
		// back.
		values.put("CONTENT", content.getBytes(StandardCharsets.UTF_8));
		values.put("ISDELETE", isDelete);
		save(db, table, "SEQUENCENO", seq, isDelete, values);
	}
}
