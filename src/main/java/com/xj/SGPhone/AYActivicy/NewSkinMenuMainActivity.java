/*
 * Shows one summary figure for the selected consumer number inside a circle menu view, taking it
 * from local tables or asking the server for fresh data. The activity runs inside an activity
 * group, so its parent supplies the context for inflation, models, dialogs and progress. onCreate
 * loads ConsumerStore, builds a header, a number spinner and the main area scaled to a 640-pixel
 * design width, then registers a broadcast receiver. refreshData and onResume choose a request
 * from the first joined electricity row. Local paths go through loadConsInfo, which finds the
 * matching ReadUserInfo and has showConsSummary write to resultView.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;
import com.xj.SGPhone.AYModel.ConsElectric;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.AYModel.ConsMeterDataModel;
import com.xj.SGPhone.AYModel.ReadUserInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ConsNoSpinner;
import unnamed.CircleMenuView;
import unnamed.StringHandler;
import unnamed.ConsLogoSaveCallback;
import unnamed.ConsumerStore;
import unnamed.DataParseCallback;
import unnamed.LayoutReadyListener;
import unnamed.ProgressDialogHolder;
import unnamed.LogoutClickListener;
import unnamed.MeterDataCallback;
import unnamed.DialogUtil;
import unnamed.NetworkChecker;
import unnamed.PriceFormatter;
import unnamed.RealDataCallback;
import unnamed.RefreshReceiver;
import unnamed.ScreenMetrics;

public class NewSkinMenuMainActivity extends Activity {

	private RelativeLayout topLayout;
	private TextView titleText;
	private Button returnButton;

	private LinearLayout mainLayout;

	private ConsElectricModel electricModel;
	private ConsMeterDataModel meterDataModel;

	private ConsNoSpinner spinner;
	private LinearLayout spinnerLayout;

	private Display screen;
	/**
	 * Reference screen width in pixels. Sizes are written for it and scaled as value / 640 ×
	 * actual width, so on a 720-pixel-wide display a height of 100 becomes 112 after the int cast.
	 */
	private float designWidth = 640;
	private StringHandler menuModel;
	/**
	 * Set through setLoggingOut. onResume clears it and runs refreshData once, but only when the
	 * spinner already exists.
	 */
	private Boolean needsRefresh = false;

	private Context context;
	/**
	 * Stays false until refreshData first runs, and onResume skips its server refresh until then.
	 */
	private Boolean loaded;

	private CircleMenuView resultView;

	/**
	 * Registered in onCreate for the action string used there and unregistered in onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new RefreshReceiver(this);
	/**
	 * Guards the consumer-list request in onResume so only one is started until setConsUpdating
	 * clears it.
	 */
	private Boolean updateRequested = false;

	public NewSkinMenuMainActivity()
	{
		loaded = false;
	}

	/**
	 * Static accessors let other classes holding an instance read or change private fields and run
	 * private methods. The last two setters write updateRequested and needsRefresh.
	 */
	public static Context getContext(NewSkinMenuMainActivity a) { return a.context; }
	public static ConsElectricModel getConsModel(NewSkinMenuMainActivity a) { return a.electricModel; }
	public static ConsMeterDataModel getMeterDataModel(NewSkinMenuMainActivity a) { return a.meterDataModel; }
	public static LinearLayout getMenuLayout(NewSkinMenuMainActivity a) { return a.mainLayout; }
	public static Display getScreen(NewSkinMenuMainActivity a) { return a.screen; }
	public static CircleMenuView getCircleMenu(NewSkinMenuMainActivity a) { return a.resultView; }
	public static void setCircleMenu(NewSkinMenuMainActivity a, CircleMenuView v) { a.resultView = v; }
	public static ConsNoSpinner getSpinner(NewSkinMenuMainActivity a) { return a.spinner; }
	public static void refreshConsInfo(NewSkinMenuMainActivity a) { a.refreshData(); }
	public static void loadConsData(NewSkinMenuMainActivity a, String consNo) { a.loadConsInfo(consNo); }
	public static void setConsUpdating(NewSkinMenuMainActivity a, Boolean b) { a.updateRequested = b; }
	public static void setLoggingOut(NewSkinMenuMainActivity a, Boolean b) { a.needsRefresh = b; }

	/**
	 * Marks the activity as loaded, then picks a source. Offline it shows only local data. Online
	 * it uses the first row joined for the selected number and requests fresh data only when
	 * getISConsNoUpdate reports that an update is due.
	 */
	private void refreshData()
	{
		loaded = true;
		if (!NetworkChecker.serverReachable)
		{
			loadConsInfo(ConsumerStore.getSelectedNo());
		}
		else
		{
			List<ConsElectric> queryResult = electricModel.selectConsLeftJoinRelaElectric(ConsumerStore.getSelectedNo());
			try
			{
				if (queryResult!=null && queryResult.size()!=0)
				{
					ConsElectric eItem = queryResult.get(0);

					// Codes C and E are smart-meter users. Any other code, including null, takes
					// the other-user branch below.
					if ("C".equals(eItem.getCONS_ELEC_ADDR()) || "E".equals(eItem.getCONS_ELEC_ADDR()))
					{
						if ("E".equals(eItem.getCONS_ELEC_ADDR()))	//未安装采集的智能表 只显示本地数据并提示
						{
							loadConsInfo(ConsumerStore.getSelectedNo());
							// No request follows for code E, so the progress dialog is closed
							// before the tip dialog opens.
							ProgressDialogHolder.dismissProgress();
							DialogUtil.showTipDialog(getParent(), "该智能电表用户目前尚未安装采集，无法查询相关的电量电费信息，详情请咨询95598！", null);
						}
						else if ("C".equals(eItem.getCONS_ELEC_ADDR()))	//智能表 需要更新时即时抄表
						{
							if(electricModel.getISConsNoUpdate(eItem.getCONS_NO()))
							{
								fetchMeterData186(ConsumerStore.getSelectedNo());
							}
							else
							{
								loadConsInfo(ConsumerStore.getSelectedNo());
							}
						}
					}
					else	//其他用户 需要更新时请求近期记录
					{
						if(electricModel.getISConsNoUpdate(eItem.getCONS_NO()))
						{
							ProgressDialogHolder.showProgress(getParent());
							fetchRecentRecords(ConsumerStore.getSelectedNo());
						}
						else
						{
							loadConsInfo(ConsumerStore.getSelectedNo());
						}
					}
				}
				else
				{
					// A null or empty join result means nothing is known from the server, so local
					// data is shown.
					loadConsInfo(ConsumerStore.getSelectedNo());
				}
			}
			catch (Exception eException)
			{
				// showConsSummary(null) fails inside its own try and so leaves a blank
				// remaining-fee placeholder.
				showConsSummary(null);
			}
		}
	}

	/**
	 * Writes one figure into resultView. For code C it shows the first stored meter reading as
	 * usage with a year-month title; for E it shows only a tip dialog; for other types it shows
	 * the remaining balance from the first joined row. A null item or any failure falls through to
	 * a blank remaining-fee entry, and resultView must already have been set through
	 * setCircleMenu.
	 */
	private void showConsSummary(ReadUserInfo xuItem)
	{
		try
		{
			if ("C".equals(xuItem.CONS_TYPE) || "E".equals(xuItem.CONS_TYPE))
			{
				if ("E".equals(xuItem.CONS_TYPE))
				{
					DialogUtil.showTipDialog(getParent(), "该智能电表用户目前尚未安装采集，无法查询相关的电量电费信息，详情请咨询95598！", null);
				}
				else if ("C".equals(xuItem.CONS_TYPE)) 
				{
					ConsMeterDataModel mdModel = new ConsMeterDataModel(getParent());
					try
					{
						List<CONS_METER_DATA_info> meterData = mdModel.GetConsMeterDataArrayList(ConsumerStore.getSelectedNo());
						CONS_METER_DATA_info xItem = meterData.get(0);
						// THEDATE is read by position: characters 0–3 become the year and 4–5 the
						// month, so a value starting YYYYMM yields YYYY年MM月.
						String title = xItem.getTHEDATE().substring(0,4) + "年" + xItem.getTHEDATE().substring(4, 6) + "月";
						resultView.setInfo(xItem.getTOTAL(), "用电量", title);
						// Returning skips the blank placeholder below. An empty list or a date
						// shorter than six characters throws, is swallowed, and reaches the
						// placeholder instead.
						return;
					}
					catch (Exception e)
					{
					}
				}
			}
			else
			{
				try
				{
					List<ConsElectric> queryResult = electricModel.selectConsLeftJoinRelaElectric(xuItem.CONS_NO);
					ConsElectric xItem = queryResult.get(0);
					// The update date uses the DATEMMDDNEW pattern and the balance is formatted as
					// money, both from the first joined row only.
					String date = PriceFormatter.formatDate(xItem.getUPDATE_DATE(), "DATEMMDDNEW");
					String price = PriceFormatter.formatMoney(xItem.getREMAINING_RMB());
					resultView.setInfo(price, "剩余电费", date);
					return;
				}
				catch (Exception e)
				{
				}
			}
			// Reached for code E and whenever an inner lookup failed.
			resultView.setInfo("", "剩余电费", "");
		}
		catch (Exception e)
		{
			resultView.setInfo("", "剩余电费", "");
		}
	}

	/**
	 * Linear scan of the consumer list built by ConsumerStore, where the first entry whose number
	 * equals consNo is shown. A null, empty or unmatched number, or any failure, shows the
	 * placeholder via showConsSummary(null).
	 */
	private void loadConsInfo(String consNo)
	{
		try
		{
			if (consNo != null && !"".equals(consNo))
			{
				List<ReadUserInfo> infos = ConsumerStore.buildConsumerInfos();

				for (ReadUserInfo userInfo : infos)
				{
					if (userInfo.CONS_NO != null && userInfo.CONS_NO.equals(consNo))
					{
						showConsSummary(userInfo);
						return;
					}
				}
			}
			showConsSummary(null);
		}
		catch (Exception e)
		{
			showConsSummary(null);
		}
	}

	private void initViews()
	{
		// Inflated with the parent activity as context, since this activity is hosted in a group.
		View rootView = View.inflate(this.getParent(), R.layout.new_skin_main, null);
		this.setContentView(rootView);

		topLayout = (RelativeLayout) rootView.findViewById(R.id.relativelayour_top);
		titleText = (TextView) rootView.findViewById(R.id.txt_newskin_top);
		returnButton = (Button) rootView.findViewById(R.id.btn_cons_return);

		returnButton.setOnClickListener(new LogoutClickListener(this));

		spinnerLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_spinner_cons);

		screen = getWindowManager().getDefaultDisplay();

		RelativeLayout.LayoutParams tParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Header height is 100 design pixels, which is 100 on a 640-pixel screen and 168 on a
		// 1080-pixel one.
		tParam.height = (int) (100 / designWidth * screen.getWidth());
		tParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topLayout.setLayoutParams(tParam);

		// Text sizes are set in raw pixels so they scale with the width like the layouts, at 40
		// and 28 design pixels.
		float titleTextSize = 40 / designWidth * screen.getWidth();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		float returnTextSize = 28 / designWidth * screen.getWidth();
		returnButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, returnTextSize);

		// The return button is twice the large size wide and 4/3 of it tall, with half of it as
		// right margin. A large size of 30 gives 60 by 40 with a 15 margin.
		RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams((int) ScreenMetrics.getLargeSize() * 2, (int) (ScreenMetrics.getLargeSize() * 4 / 3));
		rParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParam.addRule(RelativeLayout.CENTER_VERTICAL);
		rParam.setMargins(0, 0, (int) (ScreenMetrics.getLargeSize() / 2), 0);
		returnButton.setLayoutParams(rParam);
		returnButton.setPadding(0, 0, 0, 0);
		returnButton.setGravity(Gravity.CENTER);

		RelativeLayout.LayoutParams bParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bParam.height = (int) (100 / designWidth * screen.getWidth());
		// Stacks the spinner strip under the header, and mainLayout under the strip, using the ids
		// from the inflated layout.
		bParam.addRule(RelativeLayout.BELOW, topLayout.getId());
		spinnerLayout.setLayoutParams(bParam);

		// context is the parent activity assigned in onCreate before initViews runs. Building
		// views earlier would hand the spinner a null context.
		spinner = new ConsNoSpinner(context);
		spinner.setListener(new ActionCallback(this));
		
		spinnerLayout.addView(spinner.getRootView());

		mainLayout = (LinearLayout) rootView.findViewById(R.id.linearlayour_mainhd);
		RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mParam.addRule(RelativeLayout.BELOW, spinnerLayout.getId());

		mainLayout.setLayoutParams(mParam);

		ViewTreeObserver alterViewObserver = mainLayout.getViewTreeObserver();
		// A global layout listener is called after layout passes, when mainLayout has its measured
		// size. It is not removed here, so it fires on every later layout unless the listener
		// removes itself.
		alterViewObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView, which initViews calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		context = this.getParent();
		electricModel = new ConsElectricModel(this.getParent());
		meterDataModel = new ConsMeterDataModel(this.getParent());

		// The consumer list is loaded before the views that show it are built.
		ConsumerStore.load(electricModel.getConsNoNameObject());

		initViews();
		
		IntentFilter updateFilter = new IntentFilter();
		// Only broadcasts with this action reach updateReceiver.
		updateFilter.addAction("com.xj.SGPhone.AYActivicy");
		this.registerReceiver(updateReceiver, updateFilter);
	}

	@Override
	protected void onDestroy()
	{
		// Unregister failures are ignored so super.onDestroy still runs.
		try
		{
			if (updateReceiver != null)
			{
				unregisterReceiver(updateReceiver);
			}
		}
		catch (Exception e)
		{

		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Back navigation goes through the hosting group rather than finishing this activity.
			NewSkinMenuActivityGroup.instance.goBack();
			return true;
		}
		// Every other key is also reported as handled, so the system's default handling for it
		// doesn't run.
		return true;
	}

	@Override
	protected void onResume()
	{

		// Spinner text is refreshed first, and needsRefresh is only honoured once the views exist.
		if (spinner != null)
		{
			spinner.refreshText();

			if (needsRefresh)
			{
				needsRefresh = false;
				refreshData();
			}
		}
		if (resultView != null)
		{
			// Redraws the summary from local data on each resume once the circle menu exists.
			loadConsInfo(ConsumerStore.getSelectedNo());
		}

		if (AyUser.getSESSION_KEY() != null && !AyUser.getSESSION_KEY().equals(""))
		{
			try
			{
				SharedPreferences sp = this.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE);
				String value = sp.getString("consupdate", "");
				// A stored consupdate of 1 asks for the consumer list to be fetched again. The
				// fetch starts only once per updateRequested cycle.
				if (value != null && !value.equals("") && value.equals("1"))
				{
					if (!updateRequested)
					{
						updateRequested = true;
						ProgressDialogHolder.showProgress(this.getParent());
						ConsLogoModel model = new ConsLogoModel(this);
						model.RequestSelectConsNo(new ConsLogoSaveCallback(this));
						// super.onResume is still called before this early return. The server
						// refresh further down is skipped on this path.
						super.onResume();
						return;
					}
				}
				else
				{
					String currentConsNo = ConsumerStore.getSelectedNo();
					// A selected number that is missing or shorter than ten characters triggers a
					// reload of the consumer list from the local table.
					if (currentConsNo == null || currentConsNo.length() < 10)
					{
						ConsumerStore.load(electricModel.getConsNoNameObject());
					}
				}
			}
			catch (Exception ee)
			{
			}
		}

		// The server refresh runs only after refreshData has run once, while the server is
		// reachable and a session key exists.
		if (loaded && NetworkChecker.serverReachable && AyUser.getSESSION_KEY()!=null && !AyUser.getSESSION_KEY().equals(""))
		{
			if (ConsumerStore.getSelectedNo()!=null && !ConsumerStore.getSelectedNo().equals("")
					&& electricModel.getISConsNoUpdate(ConsumerStore.getSelectedNo()) && ConsumerStore.getSelectedNo()!=null && !ConsumerStore.getSelectedNo().equals(""))
			{
				ProgressDialogHolder.showProgress(this.getParent());

				List<ConsElectric> queryResult = electricModel.selectConsLeftJoinRelaElectric(ConsumerStore.getSelectedNo());
				
				if (queryResult!=null && queryResult.size()>0)
				{
					try
					{
						ConsElectric eItem = queryResult.get(0);
						if ("C".equals(eItem.getCONS_ELEC_ADDR()) || "E".equals(eItem.getCONS_ELEC_ADDR()))
						{
							if ("E".equals(eItem.getCONS_ELEC_ADDR()))
							{
								ProgressDialogHolder.dismissProgress();
								DialogUtil.showTipDialog(getParent(), "该智能电表用户目前尚未安装采集，无法查询相关的电量电费信息，详情请咨询95598！", null);
							}
							else if ("C".equals(eItem.getCONS_ELEC_ADDR()))
							{
								// Unlike refreshData, code C fetches at once here, because the
								// update check is already part of the condition above.
								fetchMeterData186(ConsumerStore.getSelectedNo());
							}
						}
						else
						{
							fetchRecentRecords(ConsumerStore.getSelectedNo());
						}
					}
					catch (Exception e)
					{
						
					}
				}
				else
				{
					// With no joined row there is nothing to request, so the progress dialog
					// opened above is closed.
					ProgressDialogHolder.dismissProgress();
				}
			}
		}
		super.onResume();
	}

	/**
	 * Requests records starting five days before today, formatted yyyyMMdd, for the type list "0 1
	 * 2 4", and DataParseCallback handles the reply. A synchronous failure closes the progress
	 * dialog and shows the placeholder. A null or empty number does nothing.
	 */
	private void fetchRecentRecords(String consNo)
	{
		if (consNo != null && !consNo.equals(""))
		{
			SimpleDateFormat simpledata = new SimpleDateFormat("yyyyMMdd");
			Calendar oneweekago = Calendar.getInstance();
			oneweekago.add(Calendar.DAY_OF_MONTH, -5);
			String strweekago = simpledata.format(oneweekago.getTime());

			try
			{
				electricModel.RequestAll(consNo, "0 1 2 4", String.valueOf(strweekago), new DataParseCallback(this, consNo));
			}
			catch (Exception e)
			{
				ProgressDialogHolder.dismissProgress();
				loadConsInfo(null);
			}
		}
	}

	/**
	 * Follows the same pattern but asks for meter readings from the latest stored date in its
	 * YYMMDD form, with the reply going to MeterDataCallback.
	 */
	private void fetchMeterData(String consNo)
	{
		if (consNo != null && !consNo.equals(""))
		{
			try
			{
				meterDataModel.GetConsMeterReadDataModel(consNo, meterDataModel.GetConsMeterDataMaxDateYYMMDD(consNo), new MeterDataCallback(this, consNo));
			}
			catch (Exception e)
			{
				ProgressDialogHolder.dismissProgress();
				loadConsInfo(null);
			}
		}
	}

	/**
	 * Real-time reading request used for code C. It starts from GetConsMeterDataMaxDate, sends its
	 * reply to RealDataCallback and handles failures the same way.
	 */
	private void fetchMeterData186(String consNo)
	{
		if (consNo != null && !consNo.equals(""))
		{
			try
			{
				meterDataModel.GetConsMeterReadDataModel186(consNo, meterDataModel.GetConsMeterDataMaxDate(consNo), new RealDataCallback(this, consNo));
			}
			catch (Exception e)
			{
				ProgressDialogHolder.dismissProgress();
				loadConsInfo(null);
			}
		}
	}
}
