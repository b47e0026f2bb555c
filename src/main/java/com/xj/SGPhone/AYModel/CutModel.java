/*
 * Keeps a local SQLite copy of POWER_CUT rows and an org tree from sa_org for the screens that
 * pick and filter them. The constructor loads the org tree into parallel arrays, which the getters
 * and the index lookups share by position. SaveCutData inserts or updates fetched rows, and
 * getListViewData reads them back with filters and joined to org names. Network fetches go through
 * NoticeTask, which reports to the given callback. Each database method opens its own handle and
 * closes it before returning, and mapping depends on the static CursorMapper factory being set
 * right before each mapToList call.
 */
package com.xj.SGPhone.AYModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BeanContentValues;
import unnamed.CursorMapper;
import unnamed.NoticeTask;
import unnamed.CutCallback;
import unnamed.ObjectFactory;

public class CutModel extends DBHelper {
	public CutModel(Context context) {
		super(context);
		// The org arrays are filled only here; if that load fails they stay null and the getters
		// return null.
		this.getORGName();
	}

	/**
	 * Parallel arrays with one slot per top-level row of getORGName's query, the '--' row
	 * included; orgNameList and orgNoList hold that row's children at the same index, and the
	 * getters return these arrays themselves.
	 */
	private String[] orgNames, orgNos, areaNames;
	private String[][] orgNameList, orgNoList;

	public void GetMySelectCut(CutCallback callback) {
		// Without a session key the callback gets an empty string at once and no request is made.
		if (AyUser.getSESSION_KEY() == null || "".equals(AyUser.getSESSION_KEY())) {
			if(callback!=null){
				callback.onResult("");
			}
			return;
		}
		NoticeTask task=new NoticeTask();
		task.setListCallback(callback);
		task.requestMyNotices();
	}

	public void GetSelectCut(String orgNo,CutCallback callback) {
		// A null or empty org number ends with an empty-string result instead of a request.
		if (orgNo == null || orgNo.equals("")) {
			if(callback!=null){
				callback.onResult("");
			}
			return;
		}
		NoticeTask task=new NoticeTask();
		task.requestOrgNotices(orgNo);
		task.setListCallback(callback);
		
	}

	/**
	 * Returns true only when every element was inserted or updated, so an empty list gives true; a
	 * row that throws is skipped and not counted, which makes the result false.
	 */
	public boolean SaveCutData(ArrayList dataList) {
		Boolean isSave = false;
		int count = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			try{
				// Drops rows whose end time sorts before yesterday's date, with SQLite's 'now'
				// taken in UTC; a failure here is ignored so saving still goes ahead.
				db.execSQL("delete from POWER_CUT where CUT_TIME_END<date(strftime('%Y-%m-%d','now', '-1 day'))");
			}catch(Exception e){}
			for (int i = 0; i < dataList.size(); i++) {
				SQLiteStatement stmt = null;
				try {
					// Each element must be a PowerCut; any other type throws, and the per-row
					// catch swallows it.
					ContentValues values = BeanContentValues.toContentValues((PowerCut) dataList.get(i));
					String cutId=values.get("CUT_ID").toString();
					String cutType=values.get("CUT_TYPE").toString();
					// Type "99" ids get a "99" prefix, e.g. id 123 is looked up and stored as
					// 99123, so they sit under a different key from an unprefixed 123.
					if("99".equals(cutType)){
						cutId="99"+cutId;
						values.put("CUT_ID", cutId);
					}
					stmt=db.compileStatement(new StringBuilder("select count(1) from POWER_CUT").append(" where CUT_ID=?").toString());
					stmt.bindString(1, cutId);
							
					long countid = stmt.simpleQueryForLong();
					if (countid > 0)// 修改
					{
						// CUT_ID is the match key, so it is taken out of the values and the update
						// changes only the other columns.
						values.remove("CUT_ID");
						long lx=db.update("POWER_CUT", values, "CUT_ID=?",new String[]{cutId});
						if ( lx> 0) {
							count++;
						}
					} else {
						long l = db.insert("POWER_CUT", null, values);
						if (l > 0) {
							count++;
						}
					}
				} catch (Exception e) {
				} finally {
					try {
						// stmt is still null if the failure came before compileStatement; the
						// catch absorbs that case.
						stmt.close();
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		if (count == dataList.size()) {
			isSave = true;
		}
		return isSave;
	}

	public String[] getArecName() {
		return areaNames;
	}

	public ArrayList getListViewData(String type, String orgNo,
			String cutTimeBegin, String cutTimeEnd, String area) {
		// In the result, CUT_ORG_NO holds the org name and CUT_AREA the org area from SA_ORG, and
		// cuts with no matching org row are left out by the join.
		String sql = "select cut.CUT_ID,sa.org_name as CUT_ORG_NO,cut.CUT_TYPE,sa.ORG_AREA as CUT_AREA,cut.CUT_TIME_BEGIN,cut.CUT_TIME_END,cut.CUT_RANGE"
				+ " from POWER_CUT cut,SA_ORG sa "
				+ " where sa.org_no=cut.CUT_ORG_NO ";
		ArrayList<String> args = new ArrayList<String>();
		// Each known type adds a CUT_TYPE filter, e.g. QT matches '02' or '06', while an unknown
		// type adds none; WDGZ also clears orgNo so no org filter applies.
		if (type != null && !type.equals("")) {
			if (type.equals("PLAN")) {
				sql += " and CUT_TYPE='01'";
			} else if (type.equals("LSTD")) {
				sql += " and CUT_TYPE='07'";
			} else if (type.equals("GZTD")) {
				sql += " and CUT_TYPE='02'";
			} else if (type.equals("CFTD")) {
				sql += " and CUT_TYPE='06'";
			} else if (type.equals("WDGZ")) {
				sql += " and CUT_TYPE='99'";
				orgNo = "";
			} else if (type.equals("QT")) {
				sql += " and (CUT_TYPE='02' or CUT_TYPE='06') ";
			}

		}
		if (orgNo != null && !orgNo.equals("")) {
			sql += " and CUT_ORG_NO like ?";
			args.add("%" + orgNo + "%");
		}
		if (cutTimeBegin != null && !cutTimeBegin.equals("")) {
			// cutTimeBegin is a year-month; adding "-01" gives that month's first day, and
			// comparing against the day before keeps cuts that begin on or after it.
			sql += " and date(CUT_TIME_BEGIN)>date(?,'-1 day')";
			args.add(cutTimeBegin + "-01");
		}
		if (cutTimeEnd != null && !cutTimeEnd.equals("")) {
			// The bound is the first day of the month after the end month.
			sql += " and date(CUT_TIME_END)<date(?,'+1 month')";
			args.add(cutTimeEnd + "-01");
		}
		if(area!=null&&!"".equals(area)){
			// area is written into the SQL text instead of being bound, so quotes are stripped
			// from it first.
			sql+=" and cut.CUT_RANGE like '%"+area.replace("'", "")+"%'";
		}
		// The factory is static shared state, so it is switched to PowerCut right before mapping,
		// since other methods set it to AySaOrg.
		CursorMapper.setFactory(new ObjectFactory() {
			public Object newObject() {
				return new PowerCut();
			}
		});
		Cursor c = null;
		SQLiteDatabase db = null;
		ArrayList dataList = new ArrayList();
		db = this.getWritableDatabase();
		try {
			// Any query or mapping error leaves the empty list to be returned.
			c = db.rawQuery(sql, args.toArray(new String[args.size()]));
			dataList = CursorMapper.mapToList(c);
		} catch (Exception ex) {
		} finally {
			try {
				c.close();
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		return dataList;
	}

	public String[] getMonth() {
		// Labels run "1" to "12" with no zero padding.
		String monthString[] = new String[12];
		for (int i = 0; i < 12; i++) {
			monthString[i] = String.valueOf(i + 1);
		}
		return monthString;
	}

	public String[][] getOrgNOList() {
		return orgNoList;
	}

	public String[] getOrgName() {
		return orgNames;
	}

	public String[][] getOrgNameList() {
		return orgNameList;
	}

	/**
	 * Result slots are [0] org numbers, [1] names and [2] an empty string, for the orgs whose
	 * attr4 equals orgNo; with no match or an error all three stay null, and the local arrays
	 * shadow the fields, which stay unchanged.
	 */
	public Object[] getOrgNameListStr(String orgNo) {
		ArrayList AySaOrgList = new ArrayList();
		String sql = "select * from sa_org where attr4=?  order by org_no asc";
		String[] orgNames = null, orgNos = null;
		Object[] result = new Object[3];
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		try {
			CursorMapper
					.setFactory(new ObjectFactory() {
						@Override
						public Object newObject() {
							return new AySaOrg();
						}
					});
			c = db.rawQuery(sql, new String[] { orgNo });
			AySaOrgList = new ArrayList();
			AySaOrgList = CursorMapper.mapToList(c);
			if (AySaOrgList != null && AySaOrgList.size() > 0) {
				orgNames = new String[AySaOrgList.size()];
				orgNos = new String[AySaOrgList.size()];
				for (int i = 0; i < AySaOrgList.size(); i++) {
					AySaOrg authAySaOrg = (AySaOrg) AySaOrgList.get(i);
					orgNos[i] = authAySaOrg.getORG_NO();
					orgNames[i] = authAySaOrg.getORG_NAME();
				}
				result[0] = orgNos;
				result[1] = orgNames;
				result[2]="";
				return result;
			}
		} catch (Exception ex) {

		} finally {
			try {
				c.close();
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public String[] getOrgNo() {
		return orgNos;
	}

	public String getOrgSelectName(String orgno) {
		String brName = "";
		// The last matching index wins; a match at index 0 and no match both give an empty string.
		if (orgNos != null && orgNos.length > 0) {
			int br = 0;
			for (int i = 0; i < orgNos.length; i++) {
				if (orgNos[i] != null && orgNos[i].equals(orgno)) {
					br = i;
				}
			}
			brName = br == 0 ? "" : areaNames[br];
		}
		return brName;
	}

	public String[] getYear() {
		// Previous, current and next year as strings, taken from the device clock.
		String yearString[] = new String[3];
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy");
		String year = ft.format(date);
		yearString[0] = String.valueOf(Integer.valueOf(year) - 1);
		yearString[1] = String.valueOf(Integer.valueOf(year));
		yearString[2] = String.valueOf(Integer.valueOf(year) + 1);
		return yearString;
	}

	public int getAreaIndex(String orgno) {
		int index = 0;
		// Org numbers shorter than five characters, or a missing tree, give 0.
		if (orgno == null || orgno.length() < 5 || orgNoList == null
				|| orgNoList.length <= 0)
			return index;
		// Returns the first top-level index whose child list holds orgno; orgNos and orgNoList
		// have the same length because getORGName sizes them together.
		for (int i = 0; i < orgNos.length; i++) {
			if (orgNoList[i] != null) {
				String[] childNos = orgNoList[i];
				for (int j = 0; j < childNos.length; j++) {
					if (childNos[j] != null && childNos[j].equals(orgno)) {
						return i;
					}
				}
			}
		}
		for (int i = 0; i < orgNos.length; i++) {
			if (orgNoList[i] == null
					|| !orgNoList[i].equals(orgno.substring(0, 5)))
				continue;
			return index;
		}

		// Without a child match the result is 0, the same as for the first slot.
		return index;
	}

	/**
	 * Returns the last index where br equals orgno, or 0 when nothing matches or an input is
	 * empty, so 0 also means not found.
	 */
	public int getOrgIndex(String orgno, String[] br) {
		if (br == null || br.length == 0 || orgno == null || orgno.equals(""))
			return 0;
		int index = 0;
		for (int i = 0; i < br.length; i++) {
			if (br[i] == null || ! br[i].equals(orgno))
				continue;
			index = i;
		}
		return index;
	}

	/**
	 * Returns the first Org_NO by cons_no for the current user, or an empty string when there is
	 * no row (simpleQueryForString then throws) or on any error.
	 */
	public String selectUserOrgNolimit() {	String orgnono = "";
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "select Org_NO from USER_CONS_RELA where USER_NO=? order by cons_no limit 0,1";
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(sql);
			stmt.bindString(1, AyUser.getUSER_NO());
			orgnono = stmt.simpleQueryForString();
			if(orgnono==null){
				orgnono="";
			}
		} catch (Exception ex) {
			orgnono = "";
		} finally {
			try {
				stmt.close();
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
		return orgnono;
	}

	/**
	 * Loads top-level orgs with attr4 '65101' plus a '--' placeholder row added by the union,
	 * sorted by org_no, and for each row loads the orgs whose attr4 equals its ORG_NO as its
	 * children.
	 */
	private void getORGName() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = null;
		try {
			CursorMapper
					.setFactory(new ObjectFactory() {

						@Override
						public Object newObject() {
							return new AySaOrg();
						}
					});
			ArrayList<AySaOrg> AySaOrgList = new ArrayList<AySaOrg>();
			c = db.rawQuery(
					"select * from sa_org where attr4='65101' "
							+ "union select '--' as ORG_NO,'--' AS ORG_AREA,'--'AS ORG_NAME,'--' AS ATTR4 "
							+ "order by org_no asc", null);
			AySaOrgList = CursorMapper.mapToList(c);
			if (AySaOrgList != null && AySaOrgList.size() != 0) {
				orgNames = new String[AySaOrgList.size()];
				areaNames = new String[AySaOrgList.size()];
				orgNos = new String[AySaOrgList.size()];
				// Each row starts with one slot, so an org without children keeps a single null
				// entry; the lookups null-check for this.
				orgNameList = new String[AySaOrgList.size()][1];
				orgNoList = new String[AySaOrgList.size()][1];
				for (int i = 0; i < AySaOrgList.size(); i++) {
					AySaOrg authAySaOrg = AySaOrgList.get(i);
					orgNames[i] = authAySaOrg.getORG_NAME();
					orgNos[i] = authAySaOrg.getORG_NO();
					areaNames[i] = authAySaOrg.getORG_AREA();
					// 第二次查询
					Cursor childCursor = db.rawQuery("select * from sa_org where attr4='"
							+ authAySaOrg.getORG_NO() + "' order by org_no asc",
							null);
					ArrayList<AySaOrg> childList = new ArrayList<AySaOrg>();
					try {
						childList = CursorMapper.mapToList(childCursor);
					} catch (Exception e) {
					} finally {
						try {
							childCursor.close();
						} catch (Exception e) {
						}
					}
					if (childList != null && childList.size() != 0) {
						String[] childNames = new String[childList.size()];
						String[] childNos = new String[childList.size()];
						for (int k = 0; k < childList.size(); k++) {
							AySaOrg child = childList.get(k);
							childNames[k] = child.getORG_NAME();
							childNos[k] = child.getORG_NO();
						}
						orgNameList[i] = childNames;
						orgNoList[i] = childNos;
					}
				}
			}
		} catch (Exception ex) {

		} finally {
			try {
				c.close();
			} catch (Exception e) {
			}
			try {
				db.close();
			} catch (Exception e) {
			}
		}
	}
	
}
