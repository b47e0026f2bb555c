/*
 * The LocationClient delivers fixes to a LocationReceiver, asking for one every 10000 ms.
 * updateLocation moves the single location marker and runs a range search around the fix. Range
 * and keyword searches run on a NearbySearchThread, and that query is done by fetchNetWorks
 * against the local database. needsNewQuery compares a point and keyword with the latitude,
 * longitude and keyword stored through the setters, so a query for the same pair can be skipped.
 * The listener and thread classes receive the activity and use the static getters and setters for
 * its private fields, and showMarkerInfo tags the info window and share button with the marker for
 * their listeners.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.xj.SGPhone.AYModel.DBHelper;
import com.xj.SGPhone.AYModel.DataCursorToInfo;
import com.xj.SGPhone.AYModel.SaleNetWork;

import java.util.ArrayList;

import unnamed.ClearRouteClickListener;
import unnamed.EditorActionListener;
import unnamed.GeoBounds;
import unnamed.InfoWindowClickListener;
import unnamed.LocateClickListener;
import unnamed.LocationReceiver;
import unnamed.MapStatusChangeListener;
import unnamed.MapTouchListener;
import unnamed.MarkerClickListener;
import unnamed.NearbySearchThread;
import unnamed.RangeSearchClickListener;
import unnamed.RoutePlanResultListener;
import unnamed.SearchClickListener;
import unnamed.ShareLocationClickListener;
import unnamed.ShareUrlResultListener;
import unnamed.WalkingRouteClickListener;
import unnamed.ZoomInClickListener;
import unnamed.ZoomOutClickListener;

/**
 * 营业网点: the outlets of the local SALE_NETWORK table on a map around the device's position, with
 * keyword and area search, an info window per outlet, a walking route to it and a share link.
 */
public class NetWorkMainActivity_New extends Activity {
	/** Outlets within this many metres of the search point are shown. */
	private static final int SEARCH_DISTANCE = 5000;

	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	private Marker locationMarker;
	/**
	 * This is created once in onCreate and reused for every walking route.
	 */
	private WalkingRouteOverlay routeOverlay;
	private RoutePlanSearch routeSearch;
	private ShareUrlSearch shareUrlSearch;

	private View infoWindow;
	private View routeBar;
	private View searchButton;
	private View walkButton;
	private View shareButton;
	private EditText keywordInput;
	private TextView nameText;
	private TextView addrText;
	private TextView timeText;
	private TextView phoneText;

	/**
	 * This is null until setNetWorkList stores a list, and while it is null, needsNewQuery always
	 * returns true.
	 */
	private ArrayList netWorkList;
	/**
	 * These hold the point and keyword of the list held, and are written through setLatitude,
	 * setLongitude and setKeyword.
	 */
	private double latitude;
	private double longitude;
	private String keyword;
	/**
	 * This starts true; helpers read and change it through isFirstLocation and setFirstLocation.
	 */
	private boolean firstLocation = true;
	private boolean routing;
	/**
	 * showMarkerInfo sets this, and ClearingClickListener clears it before a search, range or
	 * locate click is handled.
	 */
	private boolean showInfoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.network_main_view);

		mapView = (MapView) findViewById(R.id.map_network);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapTouchListener(new MapTouchListener(this));
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		routeOverlay = new WalkingRouteOverlay(baiduMap);

		infoWindow = findViewById(R.id.layout_network_popup);
		routeBar = findViewById(R.id.txt_network_route_bar);
		searchButton = findViewById(R.id.btn_network_search);
		walkButton = findViewById(R.id.btn_network_walk);
		shareButton = findViewById(R.id.btn_network_share);
		keywordInput = (EditText) findViewById(R.id.edt_network_keyword);
		nameText = (TextView) findViewById(R.id.txt_network_name);
		addrText = (TextView) findViewById(R.id.txt_network_addr);
		timeText = (TextView) findViewById(R.id.txt_network_time);
		phoneText = (TextView) findViewById(R.id.txt_network_phone);

		keywordInput.setOnEditorActionListener(new EditorActionListener(this));
		// The zoom, route-bar, walk, share and info-window listeners are not wrapped, so those
		// clicks leave showInfoWindow as it is.
		searchButton.setOnClickListener(new ClearingClickListener(new SearchClickListener(this)));
		findViewById(R.id.btn_network_range).setOnClickListener(new ClearingClickListener(new RangeSearchClickListener(this)));
		findViewById(R.id.btn_network_locate).setOnClickListener(new ClearingClickListener(new LocateClickListener(this)));
		findViewById(R.id.btn_network_zoom_in).setOnClickListener(new ZoomInClickListener(this));
		findViewById(R.id.btn_network_zoom_out).setOnClickListener(new ZoomOutClickListener(this));
		routeBar.setOnClickListener(new ClearRouteClickListener(this));
		walkButton.setOnClickListener(new WalkingRouteClickListener(this));
		shareButton.setOnClickListener(new ShareLocationClickListener(this));
		infoWindow.setOnClickListener(new InfoWindowClickListener(this));

		// Both searches are created once here and released in onDestroy.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(new RoutePlanResultListener(this));
		shareUrlSearch = ShareUrlSearch.newInstance();
		shareUrlSearch.setOnGetShareUrlResultListener(new ShareUrlResultListener(this));

		locationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll is the coordinate type of the Baidu map, so a fix can be placed as a LatLng as it
		// stands.
		option.setCoorType("bd09ll");
		// The scan span is in milliseconds, so a fix is requested every ten seconds.
		option.setScanSpan(10000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver(this));
		// The client starts only after its options and listener are set, so the first fix already
		// reaches LocationReceiver.
		locationClient.start();
	}

	/**
	 * The three buttons that clear the map also close the info window for good, so that the end of
	 * a later map move does not show it again for a marker that is gone.
	 */
	private class ClearingClickListener implements View.OnClickListener {
		private final View.OnClickListener listener;

		ClearingClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			showInfoWindow = false;
			listener.onClick(v);
		}
	}

	@Override
	protected void onResume() {
		// The Baidu MapView must receive the activity's resume, pause and destroy calls, which is
		// why they are forwarded here.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop and both searches are released before the map view is destroyed.
		locationClient.stop();
		routeSearch.destroy();
		shareUrlSearch.destroy();
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the hosting group, which shows its double-Back exit on the root page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NetWorkMainActivityGroup.instance.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** A new query is made unless the point and keyword are those of the list held. */
	public boolean needsNewQuery(double lat, double lng, String kw) {
		// Doubles are compared exactly. Example: with a list held for a null keyword, the same
		// point with keyword "" gives TextUtils.equals(null, "") false, so a new query is made.
		return netWorkList == null || lat != latitude || lng != longitude || !TextUtils.equals(kw, keyword);
	}

	public void searchNearby(double lat, double lng, String kw) {
		// This keyword form and the two-argument range form below differ only in the
		// NearbySearchThread constructor they use.
		new NearbySearchThread(this, lat, lng, kw).start();
	}

	public void searchRange(double lat, double lng) {
		new NearbySearchThread(this, lat, lng).start();
	}

	/** Puts the location marker at the fix and shows the outlets near it. */
	public void updateLocation(double lat, double lng) {
		// The previous marker is removed first, so at most one location marker is on the map.
		if (locationMarker != null) {
			locationMarker.remove();
		}
		locationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lng))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.network_mylocation)));
		// Every fix passed in starts a range search around it, whether or not the point has moved.
		searchRange(lat, lng);
	}

	/** The outlets around the point whose name holds the keyword, or null when there are none. */
	public static ArrayList fetchNetWorks(NetWorkMainActivity_New a, double lat, double lng, String kw) {
		// By how they are bound below, indexes 0 and 2 bound latitude and 1 and 3 bound longitude.
		// SQL between needs each pair in low-then-high order, or nothing matches.
		double[] b = GeoBounds.computeBounds(lat, lng, SEARCH_DISTANCE);
		// The casts make both comparisons numeric whatever type the GPS columns store.
		String sql = "select * from SALE_NETWORK where cast(NETWORK_GPS_LAT as real) between ? and ?"
				+ " and cast(NETWORK_GPS_LON as real) between ? and ?";
		// An empty or null keyword leaves these four arguments unchanged and adds no name filter.
		String[] args = { String.valueOf(b[0]), String.valueOf(b[2]), String.valueOf(b[1]), String.valueOf(b[3]) };
		if (!TextUtils.isEmpty(kw)) {
			sql += " and NETWORK_NAME like ?";
			// The keyword is wrapped in % for a substring match, so any % or _ it contains also
			// acts as a LIKE wildcard.
			args = new String[] { args[0], args[1], args[2], args[3], "%" + kw + "%" };
		}
		// A new helper and database are opened on each call, and the finally block closes the
		// database even when the query throws.
		SQLiteDatabase db = new DBHelper(a).getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, args);
			ArrayList list = DataCursorToInfo.copyFieldCusrsor(c, SaleNetWork.class);
			c.close();
			// An empty result becomes null, so callers test for null rather than for an empty
			// list.
			return list.isEmpty() ? null : list;
		} finally {
			db.close();
		}
	}

	/** Fills in and opens the info window for an outlet's marker or the location marker. */
	public static void showMarkerInfo(NetWorkMainActivity_New a, Marker marker) {
		// A null marker leaves the info window as it was.
		if (marker == null) {
			return;
		}
		// A marker with no extra info, or with no "data" entry, is treated as the location marker.
		SaleNetWork data = marker.getExtraInfo() == null ? null : (SaleNetWork) marker.getExtraInfo().getSerializable("data");
		a.nameText.setText(data == null ? a.getString(R.string.network_my_location) : data.getNETWORK_NAME());
		a.addrText.setText(data == null ? "" : data.getNETWORK_ADDR());
		a.timeText.setText(data == null ? "" : a.getString(R.string.network_hours, data.getNETWORK_START_TIME()));
		// The phone line stays blank for the location marker and for an outlet with an empty
		// phone.
		a.phoneText.setText(data == null || TextUtils.isEmpty(data.getNETWORK_PHONE()) ? ""
				: a.getString(R.string.network_phone, data.getNETWORK_PHONE()));
		// The location marker has no route or link to itself; a route needs a fix to start from.
		a.walkButton.setVisibility(data != null && a.baiduMap.getLocationData() != null ? View.VISIBLE : View.GONE);
		a.shareButton.setVisibility(data != null ? View.VISIBLE : View.GONE);
		// Both views carry the marker so that their click listeners can find the outlet it shows.
		a.infoWindow.setTag(marker);
		a.shareButton.setTag(marker);
		a.infoWindow.setVisibility(View.VISIBLE);
		a.showInfoWindow = true;
	}

	/**
	 * These static accessors give the listener and thread classes access to the activity's private
	 * fields.
	 */
	public static BaiduMap getBaiduMap(NetWorkMainActivity_New a) {
		return a.baiduMap;
	}

	/**
	 * This returns the activity itself, not the application context.
	 */
	public static Context getContext(NetWorkMainActivity_New a) {
		return a;
	}

	public static View getInfoWindow(NetWorkMainActivity_New a) {
		return a.infoWindow;
	}

	public static View getRouteBar(NetWorkMainActivity_New a) {
		return a.routeBar;
	}

	public static View getSearchButton(NetWorkMainActivity_New a) {
		return a.searchButton;
	}

	public static EditText getKeywordInput(NetWorkMainActivity_New a) {
		return a.keywordInput;
	}

	public static LocationClient getLocationClient(NetWorkMainActivity_New a) {
		return a.locationClient;
	}

	public static Marker getLocationMarker(NetWorkMainActivity_New a) {
		return a.locationMarker;
	}

	public static WalkingRouteOverlay getRouteOverlay(NetWorkMainActivity_New a) {
		return a.routeOverlay;
	}

	public static RoutePlanSearch getRouteSearch(NetWorkMainActivity_New a) {
		return a.routeSearch;
	}

	public static ShareUrlSearch getShareLocationSearch(NetWorkMainActivity_New a) {
		return a.shareUrlSearch;
	}

	public static ArrayList getNetWorkList(NetWorkMainActivity_New a) {
		return a.netWorkList;
	}

	public static void setNetWorkList(NetWorkMainActivity_New a, ArrayList list) {
		a.netWorkList = list;
	}

	public static boolean isFirstLocation(NetWorkMainActivity_New a) {
		return a.firstLocation;
	}

	public static void setFirstLocation(NetWorkMainActivity_New a, boolean first) {
		a.firstLocation = first;
	}

	/** A route asked for and not cleared is planned again from each new fix. */
	public static boolean isRouteSearchPending(NetWorkMainActivity_New a) {
		return a.routing;
	}

	public static void setRouting(NetWorkMainActivity_New a, boolean routing) {
		a.routing = routing;
	}

	public static boolean isShowInfoWindow(NetWorkMainActivity_New a) {
		return a.showInfoWindow;
	}

	public static void setMapChanging(NetWorkMainActivity_New a, boolean changing) {
	}

	public static void setLatitude(NetWorkMainActivity_New a, double lat) {
		a.latitude = lat;
	}

	public static void setLongitude(NetWorkMainActivity_New a, double lng) {
		a.longitude = lng;
	}

	public static void setKeyword(NetWorkMainActivity_New a, String kw) {
		a.keyword = kw;
	}

	public static void setSelectedMarker(NetWorkMainActivity_New a, Marker marker) {
	}
}
