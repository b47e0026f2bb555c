package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.AYModel.ConsMeterDataModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ConsListCallback;
import unnamed.ConsListRefreshReceiver;
import unnamed.ConsNoUpdateChecker;
import unnamed.ConsRelaCallback;
import unnamed.ConsSelectCallback;
import unnamed.ConsumerStore;
import unnamed.MainConsPage;
import unnamed.MeterDataLoadCallback;
import unnamed.MeterDataSaveCallback;
import unnamed.ParseDataCallback;
import unnamed.ProgressDialogHolder;

/**
 * Root page of the CONS tab, hosted by ConsMainActivityGroup: the selected consumer's balance and
 * tier meter, month summary and six-month chart (MainConsPage), drawn from the local tables and
 * brought up to date from the server when due.
 */
public class ConsMainActivity extends Activity {

	private ConsElectricModel consModel;
	private ConsMeterDataModel meterDataModel;
	private MainConsPage page;
	private ConsListCallback listCallback;
	private ConsumerStore consStore = new ConsumerStore();
	private ConsListRefreshReceiver refreshReceiver;
	/**
	 * True while the bound-list request is out, so onResume sends no second one; cleared through
	 * setLoading.
	 */
	private boolean loading = false;

	public static ConsElectricModel getConsModel(ConsMainActivity a) {
		return a.consModel;
	}

	public static ConsMeterDataModel getMeterDataModel(ConsMainActivity a) {
		return a.meterDataModel;
	}

	public static ConsListCallback getListCallback(ConsMainActivity a) {
		return a.listCallback;
	}

	public static ConsumerStore getConsStore(ConsMainActivity a) {
		return a.consStore;
	}

	public static void setLoading(ConsMainActivity a, boolean loading) {
		a.loading = loading;
	}

	/** After the combined data is saved: the monthly readings since the newest stored month. */
	public static void fetchMeterData(ConsMainActivity a, String consNo) {
		a.meterDataModel.GetConsMeterReadDataModel(consNo, a.meterDataModel.GetConsMeterDataMaxDateYYMMDD(consNo),
				new MeterDataLoadCallback(a, consNo));
	}

	/** The combined request (readings of the last 5 days, balance, prices) for a due consumer. */
	public static void fetchRecentRecords(ConsMainActivity a, String consNo) {
		// Five days back from today; DAY_OF_MONTH rolls into the previous month, so the 3rd after
		// a 30-day month gives the 28th, formatted yyyyMMdd.
		Calendar from = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -5);
		a.consModel.RequestAll(consNo, "0 1 2 4", new SimpleDateFormat("yyyyMMdd").format(from.getTime()),
				new ParseDataCallback(a, consNo));
	}

	/** The smart meter's real-time read since the newest stored month. */
	public static void fetchMeterData186(ConsMainActivity a, String consNo) {
		a.meterDataModel.GetConsMeterReadDataModel186(consNo, a.meterDataModel.GetConsMeterDataMaxDate(consNo),
				new MeterDataSaveCallback(a, consNo));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		consModel = new ConsElectricModel(this);
		meterDataModel = new ConsMeterDataModel(this);
		ConsumerStore.load(consModel.getConsNoNameObject());

		// The page casts its context to Activity and shows dialogs, so it gets the group.
		page = new MainConsPage(getParent());
		page.setListener(new ConsSelectCallback(this));
		page.setRefreshChecker(new ConsNoUpdateChecker(this));
		listCallback = new ConsListCallback(page, consModel);
		setContentView(page.getMainView());

		refreshReceiver = new ConsListRefreshReceiver(this);
		// A broadcast must carry exactly this action to reach the receiver. Registered here,
		// removed in onDestroy.
		registerReceiver(refreshReceiver, new IntentFilter("com.xj.SGPhone.AYActivicy"));
	}

	/**
	 * With a session and the "consupdate" flag "1" (the last list sync failed), the bound list is
	 * asked for again; ConsRelaCallback saves it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Without a non-empty session key nothing is requested.
		if (!loading && AyUser.getSESSION_KEY() != null && !AyUser.getSESSION_KEY().equals("")) {
			SharedPreferences sp = getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE);
			// A missing key reads as "", so only an explicit "1" triggers the request.
			if ("1".equals(sp.getString("consupdate", ""))) {
				loading = true;
				// The dialog goes on the group, as the page's dialogs do.
				ProgressDialogHolder.showProgress(getParent());
				new ConsLogoModel(this).RequestSelectConsNo(new ConsRelaCallback(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver is not registered, for example when
			// onCreate stopped before registering; that is ignored so onDestroy still reaches
			// super.
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the tab's group instead of finishing this page.
			ConsMainActivityGroup.instance.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
