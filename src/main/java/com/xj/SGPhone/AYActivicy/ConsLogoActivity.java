/*
 * Shows the login screen. It fills the phone and password fields from the saved AyUser values and
 * wires all four buttons to ConsLogoClickListener instances. It also starts a Baidu location
 * client, whose listener receives this activity. The latest fix is kept in location, and
 * showAreaDialog uses its city and district names to preselect entries in a CityPickerDialog built
 * from an AreaList. Public static accessors give other classes the private views, model, location
 * and area helpers, each taking the activity as its first argument. Results that come back under
 * request code 1003 decide whether to open the activation screen, open the add-number screen or
 * close with result 2.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsAreaInfo;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityPickerClickListener;
import unnamed.CountyPickerClickListener;
import unnamed.AreaSubmitClickListener;
import unnamed.ConsLogoClickListener;
import unnamed.LocationReceiverListener;
import unnamed.ScreenMetrics;
import unnamed.SessionManager;
import unnamed.CityPickerDialog;
import unnamed.AreaList;

/**
 * 登录界面类
 */
public class ConsLogoActivity extends Activity {
	private Button btnRegistered;
	private Button btnNotPassword;
	private Button btnReturn;
	private Button btnOk;
	private EditText phoneEdit;
	private EditText passwordEdit;
	private ConsLogoModel model;
	private RelativeLayout topLayout;
	private RelativeLayout indexLayout;
	private RelativeLayout textBgLayout;
	/**
	 * verifyRow, verifyEdit and verifyText make up a verification-code row that onCreate hides;
	 * other classes reach them only through the static getters below.
	 */
	private TextView verifyText;
	private EditText verifyEdit;
	private TableRow verifyRow;

	/**
	 * 百度定位对象
	 */
	private LocationClient locationClient;
	/**
	 * 当前的位置信息
	 */
	private BDLocation location;
	/**
	 * 百度定位接收对象
	 */
	private BDLocationListener locationListener = new LocationReceiverListener(
			this);

	/**
	 * Each static accessor takes the instance explicitly and forwards to a private field or
	 * helper, so other classes can reach them without instance methods.
	 */
	public static int areaIndexOf(ConsLogoActivity activity,
			List<ConsAreaInfo> areaList, ConsAreaInfo area) {
		return activity.indexOfArea(areaList, area);
	}

	public static EditText getPasswordEdit(ConsLogoActivity activity) {
		return activity.passwordEdit;
	}

	/**
	 * This is the only shown way to replace location from outside; showAreaDialog reads whatever
	 * value was stored last, and null means no fix has arrived.
	 */
	public static void setLocation(ConsLogoActivity activity,
			BDLocation location) {
		activity.location = location;
	}

	public static void openAreaDialog(ConsLogoActivity activity,
			AreaList aList) {
		activity.showAreaDialog(aList);
	}

	public static EditText getPhoneEdit(ConsLogoActivity activity) {
		return activity.phoneEdit;
	}

	public static List<ConsAreaInfo> childAreasOf(ConsLogoActivity activity,
			List<ConsAreaInfo> areaList, ConsAreaInfo superior) {
		return activity.getChildAreas(areaList, superior);
	}

	public static EditText getVerifyEdit(ConsLogoActivity activity) {
		return activity.verifyEdit;
	}

	public static TableRow getVerifyRow(ConsLogoActivity activity) {
		return activity.verifyRow;
	}

	public static ConsLogoModel getModel(ConsLogoActivity activity) {
		return activity.model;
	}

	public static TextView getVerifyText(ConsLogoActivity activity) {
		return activity.verifyText;
	}

	public static LocationClient getLocationClient(ConsLogoActivity activity) {
		return activity.locationClient;
	}

	public static BDLocation getLocation(ConsLogoActivity activity) {
		return activity.location;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		// Only request code 1003 is handled, and its three result codes are checked independently;
		// any other code leaves this screen open.
		if (requestCode == 1003) {
			if (resultCode == 22) {
				intent = new Intent(this, ConsLogoKaiTongActivity.class);
				// The activation screen is started for result with the same request code 1003, so
				// its result comes back through this method again.
				startActivityForResult(intent, 1003);
			}
			if (resultCode == 23) {
				intent = new Intent();
				// setResult comes before finish so that result 2 reaches the caller of this
				// screen.
				setResult(2, intent);
				finish();
			}
			if (resultCode == 24) {
				intent = new Intent(this, ConsLogoAddConsNOActivity.class);
				// The add-number screen is started without waiting for a result, and this screen
				// then closes with result 2, leaving the add screen on top.
				startActivity(intent);
				intent = new Intent();
				setResult(2, intent);
				finish();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// setContentView has to come after requestWindowFeature, because requesting a window
		// feature once content is set throws.
		setContentView(R.layout.cons_logo_view);

		this.model = new ConsLogoModel(this);
		// The model is created and asked for user data before the saved-user block below reads
		// AyUser.
		this.model.getAyUserData();

		// 注册按钮
		this.btnRegistered = (Button) findViewById(R.id.btn_cons_logo_registered);
		this.btnRegistered.setOnClickListener(new ConsLogoClickListener(this));

		// 用户找回密码按钮
		this.btnNotPassword = (Button) findViewById(R.id.btn_cons_logo_notpassword);
		this.btnNotPassword.setOnClickListener(new ConsLogoClickListener(this));

		// 返回到首页
		this.btnReturn = (Button) findViewById(R.id.btn_cons_return);
		this.btnReturn.setOnClickListener(new ConsLogoClickListener(this));

		// 登录按钮
		this.btnOk = (Button) findViewById(R.id.btn_cons_logo_ok);
		this.btnOk.setOnClickListener(new ConsLogoClickListener(this));

		// 号码输入框
		this.phoneEdit = (EditText) findViewById(R.id.edt_cons_logo_phone);
		// Both fields start empty and are filled only by the AyUser block below.
		this.phoneEdit.setText("");
		// The soft keyboard opens in numeric mode.
		this.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// 密码输入框
		this.passwordEdit = (EditText) findViewById(R.id.edt_cons_logo_password);
		this.passwordEdit.setText("");

		this.topLayout = (RelativeLayout) findViewById(R.id.relative_top);// 头部
		this.indexLayout = (RelativeLayout) findViewById(R.id.indexLayout);// 主窗口
		this.textBgLayout = (RelativeLayout) findViewById(R.id.relative_text_bg);// 用户输入框背景

		this.verifyRow = ((TableRow) findViewById(R.id.trow_cons_logo_verify));
		this.verifyEdit = ((EditText) findViewById(R.id.edt_cons_logo_verify));
		this.verifyText = ((TextView) findViewById(R.id.txt_cons_logo_verify));

		// 验证码控件默认不显示
		this.verifyRow.setVisibility(View.GONE);

		// 读取用户登录信息，如果存在则显示出来，等用户确认
		if ((AyUser.getUSER_NO() != null) && (!AyUser.getUSER_NO().equals(""))) {
			// The phone is filled whenever USER_NO is non-empty. The password also needs a
			// non-empty USER_PASSWORD and USER_IS_PASSWOED equal to "1", so "0" or null leaves it
			// blank.
			this.phoneEdit.setText(AyUser.getUSER_NO());
			if ((AyUser.getUSER_PASSWORD() != null)
					&& (!AyUser.getUSER_PASSWORD().equals(""))) {
				if ((AyUser.getUSER_IS_PASSWOED() != null)
						&& (AyUser.getUSER_IS_PASSWOED().equals("1"))) {
					this.passwordEdit.setText(AyUser.getUSER_PASSWORD());
				}

			}

		}

		// 创建百度定位
		this.locationClient = createLocationClient(this.getApplicationContext());
		// The listener is built with this activity and is registered before start() is called.
		this.locationListener = new LocationReceiverListener(this);
		this.locationClient.registerLocationListener(this.locationListener);
		this.locationClient.start();

		this.topLayout
				.setBackgroundResource(R.drawable.top_bg);
		// The header spans the full width and is ScreenMetrics.getSmallSize() pixels high.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());

		this.topLayout.setLayoutParams(params1);

		((TextView) findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ScreenMetrics.getLargeSize());

		// The return button is hidden here, but it still gets the same background and size as on
		// the other two screens.
		this.btnReturn.setText(null);
		this.btnReturn.setVisibility(View.GONE);
		this.btnReturn
				.setBackgroundResource(R.drawable.back1_bg);
		// Sizes follow getLargeSize(): a value of 30 px gives a button 60 wide and 40 high, with a
		// 15 px left margin. The width value is cast to int before doubling, while the height is
		// computed in float and truncated afterwards.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(int) ScreenMetrics.getLargeSize() * 2,
				(int) (ScreenMetrics.getLargeSize() * 4.0F / 3.0F));
		params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.setMargins((int) (ScreenMetrics.getLargeSize() / 2.0F), 0, 0, 0);
		this.btnReturn.setLayoutParams(params2);

		init();
	}

	private void init() {

	}

	/**
	 * The back key clears the pending redirect in SessionManager and returns result
	 * 99 to the caller. Every key reports itself as handled, including keys that do nothing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent mIntent = new Intent();
			SessionManager.clearRedirect();
			setResult(99, mIntent);

			finish();
			finish();
			break;
		default:

			break;
		}
		return true;
	}

	/**
	 * 调用百度地图SDK创建一个定位对象
	 * 
	 * @param context
	 *            上下文
	 * @return 返回定位对象
	 */
	private LocationClient createLocationClient(Context context) {
		LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with GPS opened, and results in the bd09ll coordinate type.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// A scan span of 10000 ms asks for a new fix every 10 seconds after start(), so location
		// callbacks repeat while the client runs.
		option.setScanSpan(10000);
		// Address, description and POI data are requested; showAreaDialog reads getCity() and
		// getDistrict() from the delivered location.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);

		option.SetIgnoreCacheException(false);

		option.setEnableSimulateGps(false);
		client.setLocOption(option);
		return client;
	}

	/**
	 * 显示区域对话框
	 * 
	 * @param aList
	 *            区域列表
	 */
	private void showAreaDialog(AreaList aList) {
		// Both indexes default to 0, so with no fix or no name match the first city and its first
		// county are preselected. The cities list must be non-empty, and the chosen city must have
		// at least one child in areas, because position 0 is read unconditionally.
		int currentCityIndex = 0;
		int currentCountyIndex = 0;
		List<ConsAreaInfo> countyList = null;
		List<ConsAreaInfo> cityList = aList.cities;
		List<ConsAreaInfo> areaList = aList.areas;
		// 根据当前定位选中对应的城市和区县
		if (this.location != null) {
			String cityName = this.location.getCity();
			String districtName = this.location.getDistrict();
			// Names match by prefix in either direction and the first hit wins: a located city
			// "Kashgar Prefecture" matches an area named "Kashgar", and the reverse would match
			// too. A null city name matches nothing.
			for (int i = 0; i < cityList.size(); i++) {
				ConsAreaInfo cInfo = cityList.get(i);
				if (cityName != null && ((cInfo.area_name.startsWith(cityName))
						|| (cityName.startsWith(cInfo.area_name)))) {
					currentCityIndex = i;
					break;
				}
			}

			// The counties are the entries of areas whose parent id equals the chosen city's id,
			// kept in their original order.
			countyList = getChildAreas(areaList, cityList
					.get(currentCityIndex));
			for (int i = 0; i < countyList.size(); i++) {
				ConsAreaInfo cInfo = countyList.get(i);
				// The district uses the same two-way prefix test; a null district name skips every
				// entry and keeps index 0.
				if (districtName != null && ((cInfo.area_name.startsWith(districtName))
						|| (districtName.startsWith(cInfo.area_name)))) {
					currentCountyIndex = i;
					break;
				}
			}
		} else {
			countyList = getChildAreas(areaList, cityList.get(0));
		}

		// The dialog is passed into its own click listeners, and the city and county listeners
		// also get the AreaList, before show() ends the builder chain.
		CityPickerDialog cpDialog = new CityPickerDialog(this);
		cpDialog.setCity(cityList.get(currentCityIndex))
				.setCounty(countyList.get(currentCountyIndex))
				.setCityClickListener(
						new CityPickerClickListener(this, cpDialog, aList))
				.setCountyClickListener(
						new CountyPickerClickListener(this, cpDialog, aList))
				.setEnsureClickListener(new AreaSubmitClickListener(this,
						cpDialog)).show();
	}

	/**
	 * 获取指定区域在列表中的位置（取最后一个匹配项，未找到时为0）
	 * 
	 * @param areaList
	 *            区域列表
	 * @param area
	 *            要查找的区域
	 * @return 位置
	 */
	private int indexOfArea(List<ConsAreaInfo> areaList, ConsAreaInfo area) {
		// The loop never breaks, so with ids [a, b, a] a search for a returns 2; a miss and a
		// match at position 0 both return 0. Every listed area_id must be non-null, since equals
		// is called on it.
		int index = 0;
		for (int i = 0; i < areaList.size(); i++) {
			if (areaList.get(i).area_id.equals(area.area_id)) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * 获取指定地区的下级区域列表
	 * 
	 * @param areaList
	 *            区域列表
	 * @param superior
	 *            上级
	 * @return 区域列表
	 */
	private List<ConsAreaInfo> getChildAreas(List<ConsAreaInfo> areaList,
			ConsAreaInfo superior) {
		// A new list is built on each call and the input is only read; a superior with no children
		// yields an empty list.
		List<ConsAreaInfo> result = new ArrayList();
		for (ConsAreaInfo area : areaList) {
			if (area.area_parent_id.equals(superior.area_id)) {
				result.add(area);
			}
		}
		return result;
	}
}
