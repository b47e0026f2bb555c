/*
 * Hosts the main screen: a tab container of six activity groups, switched by a five-button footer,
 * plus a splash dialog and a guide dialog. onCreate calls initLayout, which shows the splash
 * dialog and starts MainActivityDelayTask with MainActivityHandler on a new thread. It then
 * inflates the host layout, makes sure the local database exists, checks the version, registers
 * the network receiver, sizes the footer and requests content and user data. setupTabs is not
 * called from initLayout; helper classes reach it and other private members through the static
 * bridge methods. The login screen is opened with request code 1002 from logout and from the
 * message button, and its result is handled in onActivityResult.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.AYModel.GetContentModel;

import unnamed.ActionButtonView;
import unnamed.UpdateAlarmScheduler;
import unnamed.DatabaseInstaller;
import unnamed.GuideViewBuilder;
import unnamed.MainActivityDelayTask;
import unnamed.MainActivityHandler;
import unnamed.MainActivityRefreshCallback;
import unnamed.MainActivityUpdateDialogCallback;
import unnamed.NetworkChecker;
import unnamed.ResourceCleaner;
import unnamed.ScreenMetrics;
import unnamed.SessionManager;
import unnamed.SessionState;
import unnamed.SignUtil;

/**
 * 移动营业厅主界面
 */
public class MainActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Static, and assigned only in setupTabs; selectTab and every tab switch go through it.
	 */
	private static TabHost tabHost;					// tab容器
	private static int tabIndex = 0;				// 当前选中的tab索引
	private Intent menuIntent;
	private Intent consIntent;
	private Intent cutIntent;
	private Intent networkIntent;
	private Intent boxIntent;
	private Intent messageIntent;
	
	private ActionButtonView consButton;	// 底部导航 - 电量电费
	private ActionButtonView cutButton;		// 底部导航 - 停电公告
	private ActionButtonView networkButton;	// 底部导航 - 营业网点
	private ActionButtonView boxButton;		// 底部导航 - 电力百宝箱
	private ActionButtonView messageButton; // 底部导航 - 我的信息
    
	/**
	 * Published near the end of initLayout; while it is null, logout only clears the AyUser
	 * fields.
	 */
	public static MainActivity instance;
    private LinearLayout footLayout;
    private String versionName = "";
    /**
     * Holds 480 until initLayout reads the display width; layoutFooter derives the footer height
     * from it.
     */
    private int screenWidth = 480;
    private static boolean skipNavReset = true;
    private Dialog logoDialog;	// 开屏对话框

    private ConsElectricModel consModel;
    
    /**
     * Every tab gets the same app_name label and icon; on screen, tabs are switched by the footer
     * buttons through selectTab.
     */
    private TabHost.TabSpec createTabSpec(String id, int labelId, int drawableId, Intent tabIntent) {
    	return tabHost.newTabSpec(id)
    		.setIndicator(getString(labelId), getResources().getDrawable(drawableId))
    		.setContent(tabIntent);    
    }
    
    /**
     * Static bridges like this one give helper classes in another package access to private fields
     * and methods.
     */
    public static String getVersionName(MainActivity act){return act.versionName;}
    
  //账户注销
    public static void logout()
    {
    	// Blanks every session and user field before touching storage, so the in-memory logout
    	// happens even when instance is null.
    	AyUser.setSESSION_KEY("");
    	AyUser.setSESSION_SECRET("");
    	AyUser.setUSER_AREA("");
    	AyUser.setUSER_DOCUMENTS("");
    	AyUser.setUSER_EXPRIE_DATE("");
    	AyUser.setUSER_IS_NOTLOGO("");
    	AyUser.setUSER_IS_PASSWOED("");
    	AyUser.setUSER_NAME("");
    	AyUser.setUSER_NO("");
    	AyUser.setUSER_ORG("");
    	AyUser.setUSER_PASSWORD("");
    	AyUser.setUSER_PHONE("");
    	AyUser.setUSER_SIGN("");
    	
    	AyUser.setIS_DXDY("");
    	AyUser.setIS_JTBH("");
    	AyUser.setIS_XXTS("");
    	AyUser.setIS_YETS("");
    	AyUser.setIS_NOTICE("");
    	AyUser.setNOTICE_TXT("");
    	
    	   	
    	if(instance != null){
    		//清除用户本地保存的客户编号数据
    		try{
    			// Each storage step has its own try block, so a failure deleting the customer
    			// database does not stop the key from being blanked or the login screen from
    			// opening.
    			ConsElectricModel model = new ConsElectricModel(instance);
    			model.deleteConsUserDB();
    		}catch (Exception e) {
			}
    		//清除本地保存的key
    		try{
    			SharedPreferences sp = instance.getSharedPreferences("aysgphone", 
    				    Activity.MODE_PRIVATE);
    			// An empty key makes MyAlarmReceiver.onReceive skip the background sync.
    			sp.edit().putString("key", "").commit();
    		}catch (Exception e) {
			}
    		//重新登陆
    		Intent intent = new Intent(instance,ConsLogoActivity.class);
    		// Request code 1002 is handled in onActivityResult: result 2 restores a session and
    		// result 99 exits.
    		instance.startActivityForResult(intent, 1002);
    	}
    }
    
    private void selectTab(String tagName){
    	tabHost.setCurrentTabByTag(tagName);
    }
    
    public static ConsElectricModel getConsModel(MainActivity act){return act.consModel;}
    
    public static void runSetupTabs(MainActivity act){act.setupTabs();}
    
    public static void runRefreshSession(MainActivity act){act.refreshSession();}
    
    public static Dialog getLogoDialog(MainActivity act){return act.logoDialog;}
    
    /**
     * Runs only while a session key exists. It signs the device user key, stores it under "key" in
     * "aysgphone" for MyAlarmReceiver to read, then schedules the update alarm.
     */
    private void refreshSession(){
		if (AyUser.getSESSION_KEY() != null && !AyUser.getSESSION_KEY().equals("")) {
			try{
				SharedPreferences sp = getSharedPreferences("aysgphone",
						Activity.MODE_PRIVATE);
				String sessKey = SessionState.getDeviceUserKey();
				String key = SignUtil.sign(sessKey);
				sp.edit().putString("key", key).commit();
			}catch (Exception e) {
			}
			// 60 * 1000 gives a delay of 60000 ms, one minute.
			Long delay = 60 * 1000l;
			UpdateAlarmScheduler.startUpdateAlarm(MainActivity.this, delay);
		}
    }
    
    // 取消通知
    private void cancelNotifications() {
    	MyAlarmReceiver.cancelAll(this);
    }
    
    /**
     * Compares the installed versionName with the "check" value in the "ayphone" preferences (a
     * separate file from "aysgphone"); this method only reads that value.
     */
    private void checkVersion(){
    	// 获取版本号
    	try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName="未知";
		}
    	//检查安装包是否更新
    	SharedPreferences sp = getSharedPreferences("ayphone",Activity.MODE_PRIVATE);
    	String check = sp.getString("check", "");
    	// An empty value, as on a first run, or any mismatch rebuilds the data and shows the guide
    	// dialog.
    	if(check == null || check.equals("") || !check.equals(versionName)){
        	//安装本地数据库
        	if ("1.37".equals(check)) {
				consModel.deleteDB();
			} else {
				DatabaseInstaller d = new DatabaseInstaller(this);
				d.copyDatabaseFromAssets();
			}
        	SessionManager.markRedirecting();
			Dialog updateDialog = new Dialog(this, R.style.logo_progress);
			GuideViewBuilder guideViewBuilder = new GuideViewBuilder(this,
					new MainActivityUpdateDialogCallback(this, updateDialog));
			View view = guideViewBuilder.createView();

			updateDialog.setContentView(view);
			// The dialog cannot be cancelled by the user; MainActivityUpdateDialogCallback
			// receives it so it can be closed from the guide view.
			updateDialog.setCancelable(false);
			updateDialog.show();
        }
    }
    
    // 底部导航条
    private void layoutFooter(){
    	footLayout = (LinearLayout)findViewById(R.id.phoneFootLayout);
    	RelativeLayout.LayoutParams footLp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	footLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	// The footer height is 0.15625 of the screen width: 480 px gives 75 and 720 px gives 112
    	// (112.5 truncated).
    	int cutFootWidth = (int)(0.15625f * (float)screenWidth);
    	footLp.height = cutFootWidth;
    	footLayout.setLayoutParams(footLp);
    	
 // 主面板布局      
      	LinearLayout linerLayout = (LinearLayout)findViewById(R.id.linerlayout_main); 
	  	RelativeLayout.LayoutParams layout_lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT );
	  	// The main panel is placed above the footer by its id, so tab content ends where the
	  	// footer begins.
	  	layout_lp.addRule(RelativeLayout.ABOVE,footLayout.getId());
	  	linerLayout.setLayoutParams(layout_lp);
    }
    
    private void setupTabs() {
    	// Built once: a later login (MainActivityRefreshCallback) keeps the footer and tabs.
    	if (consButton != null) return;
    	// The argument is ignored. This always sets FLAG_FULLSCREEN on both value and mask.
    	setFullScreen(true);
    	menuIntent = new Intent(this, NewSkinMenuActivityGroup.class);
    	consIntent = new Intent(this, ConsMainActivityGroup.class);
    	cutIntent = new Intent(this, CutMainActivityGroup.class);
    	networkIntent = new Intent(this, NetWorkMainActivityGroup.class);
    	boxIntent = new Intent(this, BoxMainActivityGroup.class);
    	messageIntent = new Intent(this, CustMessageMainActivityGroup.class);

    	// iconRes and labels are index-aligned with the five footer buttons, 0 to 4, in the order
    	// they are added.
    	Integer[] iconRes = new Integer[] { R.drawable.bottom_dianliang,
    			R.drawable.bottom_gonggao, R.drawable.bottom_wangdian,
    			R.drawable.bottom_baibaoxiang, R.drawable.bottom_uers, };
    	String[] labels = new String[] { "电量电费", "停电公告", "营业网点", "电力百宝箱", "我的信息" };

    	consButton = new ActionButtonView(this, iconRes[0], labels[0], false, this);
    	consButton.setId(R.id.btn_host_navi_cons);

    	cutButton = new ActionButtonView(this, iconRes[1], labels[1], true,this);
    	cutButton.setId(R.id.btn_host_navi_cut);

    	networkButton = new ActionButtonView(this, iconRes[2], labels[2], true, this);
    	networkButton.setId(R.id.btn_host_navi_network);

    	boxButton = new ActionButtonView(this, iconRes[3], labels[3], true, this);
    	boxButton.setId(R.id.btn_host_navi_box);

    	messageButton = new ActionButtonView(this, iconRes[4], labels[4], true,this);
    	messageButton.setId(R.id.btn_host_navi_message);

    	footLayout.addView(consButton);
    	footLayout.addView(cutButton);
    	footLayout.addView(networkButton);
    	footLayout.addView(boxButton);
    	footLayout.addView(messageButton);

    	// Tags MENU, CONS, CUT, NETWORK, BOX and MESSAGE are the strings that showMenuTab,
    	// showConsTab and onClick pass to selectTab.
    	tabHost = getTabHost();
    	try {
    	tabHost.addTab(createTabSpec("MENU", R.string.app_name, R.drawable.icon, menuIntent));
    	tabHost.addTab(createTabSpec("CONS", R.string.app_name, R.drawable.icon, consIntent));
    	tabHost.addTab(createTabSpec("CUT", R.string.app_name, R.drawable.icon, cutIntent));
    	tabHost.addTab(createTabSpec("NETWORK", R.string.app_name, R.drawable.icon, networkIntent));
    	tabHost.addTab(createTabSpec("BOX", R.string.app_name, R.drawable.icon, boxIntent));
    	tabHost.addTab(createTabSpec("MESSAGE",R.string.app_name, R.drawable.icon, messageIntent));
    	}
    	catch (Exception ex)
    	{
    		// Any exception thrown while adding the tabs is logged, and the method still reaches
    		// the final selectTab call.
    		Log.e("", ex.getMessage());
    	}
    	selectTab("mNewSkinMenu");
    }

	/**
	 * Clears the highlight on all five buttons so that only the caller's choice ends up selected.
	 * It needs setupTabs to have created the buttons.
	 */
	private void resetNavButtons() {
		consButton.setSelected(false);
		cutButton.setSelected(false);
		networkButton.setSelected(false);
		boxButton.setSelected(false);
		messageButton.setSelected(false);
		skipNavReset = false;
	}
	
    /**
     * This sets FLAG_FULLSCREEN for both the flags and the mask.
     */
    public void setFullScreen(boolean blnIsFullScreen) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

    /**
     * 初始化界面
     */
    public void initLayout(){

    	//设置屏幕尺寸
    	Display d = getWindowManager().getDefaultDisplay();
    	// The width must be stored in ScreenMetrics before the scaleToScreen calls below size the
    	// splash pieces.
    	screenWidth = d.getWidth();
    	ScreenMetrics.setScreenWidth(screenWidth);
    	
    	// 开屏画面
		logoDialog = new Dialog(this, R.style.logo_progress);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.logo_diolg_view, null);
		
		// 主面板
		RelativeLayout logoRLayout = (RelativeLayout)view.findViewById(R.id.relativelayout_diolg_main); 
		logoRLayout.setBackgroundResource(R.drawable.shanping_bg);
		// 顶部布局
		RelativeLayout topRLayout = new RelativeLayout(this); 
		topRLayout.setBackgroundResource(R.drawable.shanping_top);
		RelativeLayout.LayoutParams topLayout = new RelativeLayout.LayoutParams((int)ScreenMetrics.scaleToScreen(241), (int)ScreenMetrics.scaleToScreen(96));
		topLayout.setMargins((int)ScreenMetrics.scaleToScreen(30), (int)ScreenMetrics.scaleToScreen(30), 0, 0);
  		topRLayout.setLayoutParams(topLayout);
  		logoRLayout.addView(topRLayout);
  		
  		// Logo布局
  		RelativeLayout footRLayout = new RelativeLayout(this); 
  		
  		footRLayout.setBackgroundResource(R.drawable.shangping_logo);
  		RelativeLayout.LayoutParams footLayout = new RelativeLayout.LayoutParams((int)ScreenMetrics.scaleToScreen(323), (int)ScreenMetrics.scaleToScreen(97));
  		// The margin scales with display height against 1136: a height of 1136 gives 400 and 800
  		// gives 281.
  		int margin = (int)(400.0f * (float)d.getHeight() / 1136.0f);
  		footLayout.setMargins(0, margin, 0, 0);
  		footLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		footRLayout.setLayoutParams(footLayout);
  		logoRLayout.addView(footRLayout);
  		
  		// 电话布局
  		RelativeLayout telRLayout = new RelativeLayout(this); 
  		telRLayout.setBackgroundResource(R.drawable.shanping_tel);
  		RelativeLayout.LayoutParams telLayout = new RelativeLayout.LayoutParams((int)ScreenMetrics.scaleToScreen(201), (int)ScreenMetrics.scaleToScreen(80));
  		// Same scaling with 580: a height of 800 gives 408.
  		margin = (int)(580.0f * (float)d.getHeight() / 1136.0f);
  		telLayout.setMargins(0, margin, 0, 0);
  		telLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		telRLayout.setLayoutParams(telLayout);
  		logoRLayout.addView(telRLayout);
  		
  		logoDialog.setContentView(view);
		logoDialog.setCancelable(false);
		// The splash dialog stays in logoDialog and is exposed through getLogoDialog.
		logoDialog.show();
		
		// 创建一个Handler
		MainActivityHandler mHandler = new MainActivityHandler(MainActivity.this);

		// 开始一个后台线程
		new Thread(new MainActivityDelayTask(MainActivity.this, mHandler)).start();
  		
  		// setContentView must come before layoutFooter, whose findViewById calls need this layout.
  		setContentView(R.layout.host_main_view); 
  		
  		//检测数据库是否存在
  		DatabaseInstaller dbInstaller = new DatabaseInstaller(this);
  		// Assets are copied only when no database exists; checkVersion may still copy again on a
  		// version change.
  		if(!dbInstaller.databaseExists()){
  			dbInstaller.copyDatabaseFromAssets();
  		}
  		consModel = new ConsElectricModel(this);
  		checkVersion();
  		NetworkChecker.startNetworkCheck(this);
  		// 注册网络状态广播接收器
		IntentFilter networkChangeFilter = new IntentFilter();
		networkChangeFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(NetworkChecker.networkReceiver, networkChangeFilter);

		SessionManager.setContext(this);
		instance = this;
		layoutFooter(); 
		//获取公告数据
		new GetContentModel(this).updateContent();
		new ConsLogoModel(this).getAyUserData();
    }
    

    /**
     * MENU has no footer button, so after the reset no button stays highlighted.
     */
    public void showMenuTab() 
    {
    	resetNavButtons();
    	selectTab("MENU");
    }

    public void showConsTab() 
    {
    	resetNavButtons();
      	selectTab("CONS");
      	consButton.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 登录界面返回
		if (requestCode == 1002) {
			// Result 2 clears the redirect mark, saves ANDROID_ID together with the user number,
			// and requests the customer numbers with MainActivityRefreshCallback.
			if (resultCode == 2) {
				// 清除重定向标记
				SessionManager.clearRedirect();
				// 设置设备ID和用户编号
				SessionState.saveSession(Settings.Secure.getString(
						getContentResolver(), Settings.Secure.ANDROID_ID), AyUser
						.getUSER_NO());
				// 发送请求获的客户信息
				new ConsLogoModel(this).RequestSelectConsNo(new MainActivityRefreshCallback(this));
			}
			// Result 99 clears the same session fields as logout and calls setupTabs, which
			// returns at once if the tabs are already built, then finishes the activity and ends
			// the process.
			if (resultCode == 99) {
				AyUser.setSESSION_KEY("");
				AyUser.setSESSION_SECRET("");
				// 客户经理服务地区
				AyUser.setUSER_AREA("");
				// 证件编号
				AyUser.setUSER_DOCUMENTS("");
				// 密码到期时间
				AyUser.setUSER_EXPRIE_DATE("");
				// 是否第一次登录
				AyUser.setUSER_IS_NOTLOGO("");
				// 密码有效期(单位：天）
				AyUser.setUSER_IS_PASSWOED("");
				// 用户名称
				AyUser.setUSER_NAME("");
				// 用户编号
				AyUser.setUSER_NO("");
				// 供电公司
				AyUser.setUSER_ORG("");
				// 登陆密码
				AyUser.setUSER_PASSWORD("");
				// 用户联系方式
				AyUser.setUSER_PHONE("");
				// 密码签名
				AyUser.setUSER_SIGN("");
				// 重新创建tabs
				setupTabs();
				this.finish();
				System.exit(0);
			}
		}
    }

	@Override
	public void onClick(View v) {
        // Each footer case stores the clicked view in its field, resets every button, highlights
        // the clicked one and shows the matching tab.
        switch (v.getId())
        {
        	case R.id.btn_host_navi_cons:
        	{
        		consButton = (ActionButtonView)v;
        		resetNavButtons();
            	((ActionButtonView)v).setSelected(true);
           	  	selectTab("CONS");
        		break;
        	}   	
        	case R.id.btn_host_navi_cut:
        	{
        		cutButton = (ActionButtonView)v;
        		resetNavButtons();
        	   	((ActionButtonView)v).setSelected(true);
        	   	selectTab("CUT");
        		break;
        	}
        	case R.id.btn_host_navi_network:
        	{
        		networkButton = (ActionButtonView)v;
        		resetNavButtons();
        		((ActionButtonView)v).setSelected(true);
        	 	selectTab("NETWORK");
        		break;
        	}
        	case R.id.btn_host_navi_box:
        	{
        		boxButton = (ActionButtonView)v;
        		resetNavButtons();
        		((ActionButtonView)v).setSelected(true);
        		selectTab("BOX");
        		break;
        	}
        	case R.id.btn_host_navi_message:
        	{
        		messageButton = (ActionButtonView)v;
        		// Without a session key, the message tab opens the login screen (request 1002) and
        		// falls back to the CONS tab, highlighting its button.
        		if(AyUser.getSESSION_KEY() == null || AyUser.getSESSION_KEY().equals(""))
        		{
        			Intent i =new Intent(this,ConsLogoActivity.class);
        			startActivityForResult(i,1002);
        	    	resetNavButtons();
        	    	consButton.setSelected(true);
        	    	selectTab("CONS");
				 }else{
					resetNavButtons();
		    		((ActionButtonView)v).setSelected(true);
					selectTab("MESSAGE");
				}
        		break;
        	}
        	default:
        	{
        		break;
        	}   
        }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Window features must be requested before content is added, and initLayout calls
    	// setContentView, so this line comes first.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ;
    	setFullScreen(true);
    	// 界面布局初始化
    	initLayout();
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check guards the unregister call, which pairs with the registerReceiver call in
		// initLayout.
		if(NetworkChecker.networkReceiver!=null) this.unregisterReceiver(NetworkChecker.networkReceiver);
		ResourceCleaner.cleanup();
	}
	
	// 在推送消息中启动
	@Override
	protected void onNewIntent(Intent intent) {
    	// When a notification intent reaches a running instance, all shown notifications are
    	// cancelled.
    	super.onNewIntent(intent);
    	// 取消所有显示的通知
    	cancelNotifications();
    }
}
