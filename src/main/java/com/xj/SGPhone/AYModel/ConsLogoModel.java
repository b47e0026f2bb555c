/*
 * Keeps the signed-in user and its bound consumer numbers in SQLite and sends the account
 * requests. The table methods copy between AyUser and AY_USER and read or replace the
 * USER_CONS_RELA rows of AyUser's current USER_NO, so AyUser must hold the right user first. The
 * Request methods only post an action and form through ConsAccountTask with the given callback and
 * write no table themselves. Each table method opens its own database handle and closes it before
 * returning.
 */
package com.xj.SGPhone.AYModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import unnamed.BeanContentValues;
import unnamed.CursorMapper;
import unnamed.AddConsNoCallback;
import unnamed.CheckCodeResultCallback;
import unnamed.ConsAccountTask;
import unnamed.ConsDataListener;
import unnamed.DeleteConsNoCallback;
import unnamed.LoginResultCallback;
import unnamed.LoginParser;
import unnamed.RegisterResultCallback;

/**
 * The signed-in user and the consumer numbers bound to it: kept in the tables AY_USER and
 * USER_CONS_RELA.
 */
public class ConsLogoModel extends DBHelper {

	public ConsLogoModel(Context context) {
		super(context);
	}

	/**
	 * Loads the saved user into AyUser; without a saved user AyUser stays as it is.
	 */
	public void getAyUserData() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from AY_USER", null);
			CursorMapper.populateString(c, AyUser.class.getName());
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/**
	 * Saves AyUser, the session included, as the one user row.
	 */
	public boolean SaveAyUserToDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			// The values are read from AyUser's current static fields before anything is deleted,
			// so the saved row holds whatever the setters last stored.
			ContentValues values = BeanContentValues.staticToContentValues(AyUser.class.getName());
			// The delete and the insert share one transaction. If the insert throws, the delete is
			// rolled back, the old row stays and false is returned; after a success the table
			// holds exactly one row.
			db.delete("AY_USER", null, null);
			db.insertOrThrow("AY_USER", null, values);
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * The consumer numbers of the current user, as UserConsRela, by number.
	 */
	public ArrayList getUserConsRela() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from USER_CONS_RELA where USER_NO=? order by CONS_NO",
					new String[] { AyUser.getUSER_NO() });
			return DataCursorToInfo.copyFieldCusrsor(c, UserConsRela.class);
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
	}

	/**
	 * Replaces the current user's consumer numbers with the given UserConsRela list.
	 */
	public boolean saveUSER_CONS_RELAData(ArrayList list) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			// Only the current user's rows are deleted; rows of any other USER_NO stay in the
			// table.
			db.delete("USER_CONS_RELA", "USER_NO=?", new String[] { AyUser.getUSER_NO() });
			for (Object rela : list) {
				// With insertOrThrow, one bad row aborts the whole replacement: the transaction is
				// rolled back, the previous list stays and false is returned. An empty list
				// deletes the user's rows and returns true.
				db.insertOrThrow("USER_CONS_RELA", null, BeanContentValues.toContentValues(rela));
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 登录：账号和密码取自AyUser，verify为验证码（可为null）
	 */
	public void RequestDenglu(LoginResultCallback callback, String verify) {
		// The credentials come from AyUser, so USER_NO and USER_PASSWORD must be set before the
		// call.
		new ConsAccountTask().post("login", ConsAccountTask.form("userno", AyUser.getUSER_NO(),
				"password", AyUser.getUSER_PASSWORD(), "verify", verify), callback);
	}

	/**
	 * 获取当前用户绑定的用电户号列表
	 */
	public void RequestSelectConsNo(ConsDataListener callback) {
		new ConsAccountTask().post("getconsno", "", callback);
	}

	/**
	 * 绑定用电户号：type 3 验证身份证后6位，type 4 验证预留手机号和短信验证码；verify为Base64
	 */
	public void RequestAddConsNo(String consNo, String verify, String type, AddConsNoCallback callback) {
		new ConsAccountTask().post("bindconsno",
				ConsAccountTask.form("consno", consNo, "verify", verify, "type", type), callback);
	}

	public void RequestAddConsNo(String consNo, AddConsNoCallback callback) {
		// Binds without an identity check, passing verify and type as null.
		RequestAddConsNo(consNo, null, null, callback);
	}

	/**
	 * 解除用电户号绑定
	 */
	public void RequestDeleteConsNo(String consNo, DeleteConsNoCallback callback) {
		new ConsAccountTask().post("unbindconsno", ConsAccountTask.form("consno", consNo), callback);
	}

	/**
	 * 绑定户号时向预留手机号发送验证码
	 */
	public void RequestBindCheckcode(String consNo, String phone, CheckCodeResultCallback callback) {
		new ConsAccountTask().post("getbindcheckcode",
				ConsAccountTask.form("consno", consNo, "phone", phone), callback);
	}

	/**
	 * 注册时向手机号发送验证码
	 */
	public void RequestCheckcode(String phone, CheckCodeResultCallback callback) {
		new ConsAccountTask().post("getcheckcode", ConsAccountTask.form("phone", phone), callback);
	}

	/**
	 * 注册
	 */
	public void RequestZhuChe(ConsLogoZhuChe user, RegisterResultCallback callback) {
		// The request body is the XML built from the whole ConsLogoZhuChe object rather than a
		// form.
		new ConsAccountTask().post("register", new LoginParser().toXml(user), callback);
	}
}
