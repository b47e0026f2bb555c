/*
 * Exercises the NETWORK tab's map screen as hosted by NetWorkMainActivityGroup. Before each test,
 * three outlets are written into the local SALE_NETWORK table; the device location is set through
 * the platform location manager. The screen is then opened and driven by clicks, a key event and
 * touches on the map. settle must follow any action that searches, because results come from
 * NearbySearchThread workers and from messages posted to the main looper. Outcomes are read from
 * the screen's outlet list, its popup texts, the Baidu map status and the drawing calls a
 * ShadowLegacyCanvas records.
 */
package com.xj.SGPhone.AYActivicy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.xj.SGPhone.AYModel.DBHelper;
import com.xj.SGPhone.AYModel.SaleNetWork;
import com.xj.SGPhone.test.ShadowLocalActivityManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.NearbySearchThread;

/** The NETWORK tab: NetWorkMainActivity_New hosted by its group, outlets from the local table. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class NetWorkMainActivity_NewTest {
    /**
     * A device placed exactly here makes the map centre on the first outlet, so a tap at the
     * centre hits that outlet's marker.
     */
    private static final double EAST_LAT = 34.262, EAST_LNG = 108.942;
    private final Application app = RuntimeEnvironment.getApplication();
    private NetWorkMainActivity_New screen;

    @Before
    public void outlets() {
        SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
        outlet(db, "1", "城东营业厅", EAST_LAT + "," + EAST_LNG, "08:00", "029-1111", "东大街1号");
        outlet(db, "2", "城西营业厅", "34.258,108.936", "08:00-18:00", "", "西大街2号");
        outlet(db, "3", "远郊营业厅", "35.1,110.2", "09:00", "029-3333", "远郊3号");
        db.close();
    }

    /**
     * The GPS text is split at its comma into the latitude and longitude columns; for example
     * 34.258,108.936 gives 34.258 and 108.936. insertOrThrow makes a rejected row fail the setup
     * instead of being skipped silently.
     */
    private static void outlet(SQLiteDatabase db, String id, String name, String gps, String start, String phone, String addr) {
        ContentValues v = new ContentValues();
        v.put("NETWORK_ID", id);
        v.put("NETWORK_NAME", name);
        v.put("NETWORK_GPS", gps);
        v.put("NETWORK_GPS_LAT", gps.split(",")[0]);
        v.put("NETWORK_GPS_LON", gps.split(",")[1]);
        v.put("NETWORK_START_TIME", start);
        v.put("NETWORK_PHONE", phone);
        v.put("NETWORK_ADDR", addr);
        db.insertOrThrow("SALE_NETWORK", null, v);
    }

    /** The device's last known fix, as the platform's location manager reports it. */
    private void deviceAt(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Only the last known GPS location is set; no location updates are delivered.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private void open(double lat, double lng) throws Exception {
        deviceAt(lat, lng);
        open();
    }

    private void open() throws Exception {
        // setup drives the group through create, start, resume and visible, which starts the
        // screen as its current local activity; settle then delivers the first location and
        // search.
        NetWorkMainActivityGroup group = Robolectric.buildActivity(NetWorkMainActivityGroup.class).setup().get();
        screen = (NetWorkMainActivity_New) group.getLocalActivityManager().getCurrentActivity();
        settle();
    }

    /** Delivers what is posted (fix, answers), lets the outlet searches end, then adds their markers. */
    private void settle() throws Exception {
        // The first idle runs posted work so the searches start. Each NearbySearchThread is then
        // joined for up to five seconds. The second idle delivers what the finished threads posted
        // back, such as the list and the markers.
        shadowOf(getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NearbySearchThread) {
                t.join(5000);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private ArrayList<String> listed() {
        ArrayList<String> names = new ArrayList<String>();
        // Names come out in the list's own order, which the string comparisons in the tests depend
        // on.
        for (Object o : NetWorkMainActivity_New.getNetWorkList(screen)) {
            names.add(((SaleNetWork) o).getNETWORK_NAME());
        }
        return names;
    }

    private ShadowLegacyCanvas drawMap() {
        // The 320 by 470 bitmap only gives the map something to draw on; the shadow records each
        // drawing call, and the tests count drawable names in its description.
        Canvas c = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        view(R.id.map_network).draw(c);
        return Shadow.extract(c);
    }

    private void touch(int action, float x, float y) {
        // Down time and event time are both now, so each call is a standalone event at the given
        // coordinates in the map view.
        long t = SystemClock.uptimeMillis();
        view(R.id.map_network).dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A tap just above the map's centre, where the marker of the point it is centred on stands. */
    private void tapCentre() {
        View map = view(R.id.map_network);
        // Four pixels above the centre, because the marker of the centred point is drawn just
        // above it.
        touch(MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f - 4);
        touch(MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f - 4);
    }

    private void search(String keyword) throws Exception {
        ((TextView) view(R.id.edt_network_keyword)).setText(keyword);
        view(R.id.btn_network_search).performClick();
        settle();
    }

    private MapStatus status() {
        return NetWorkMainActivity_New.getBaiduMap(screen).getMapStatus();
    }

    @Test
    public void openingCentresOnTheFixAndMarksTheOutletsNearIt() throws Exception {
        open(EAST_LAT, EAST_LNG);
        assertEquals(EAST_LAT, status().target.latitude, 1e-9);
        assertEquals(EAST_LNG, status().target.longitude, 1e-9);
        // Opening centres exactly on the device location at zoom 16.
        assertEquals(16f, status().zoom, 0f);
        // The far outlet is left out of the nearby list.
        assertEquals("[城东营业厅, 城西营业厅]", listed().toString());
        view(R.id.btn_network_zoom_out).performClick();
        String drawn = drawMap().getDescription();
        // Splitting on a name yields one more piece than its occurrences, so two markers give 2.
        // The prefix also matches drawables named wangdian24.
        assertEquals(2, drawn.split("drawable/wangdian").length - 1);
        assertTrue(drawn.contains("drawable/network_mylocation"));
    }

    @Test
    public void syncedOutletsShowTheirHoursAndOnlyTheAllDayPointGetsTheAllDayIcon() throws Exception {
        // The server serves only the sync and is stopped in finally, even when the sync throws.
        StubServer server = new StubServer();
        server.startForApp();
        try {
            AppHost.syncContent();
        } finally {
            server.stop();
        }
        open(43.7960, 87.6313);
        for (int i = 0; i < 3; i++) {
            view(R.id.btn_network_zoom_out).performClick();
        }
        String drawn = drawMap().getDescription();
        // Exactly one drawn marker uses the wangdian24 drawable; the keyword search then selects
        // an outlet whose hours appear in the popup.
        assertEquals(1, drawn.split("drawable/wangdian24").length - 1);
        search("天山");
        assertEquals("营业时间：09:30-19:00", text(R.id.txt_network_time));
    }

    @Test
    public void noOutletNearTheFixGivesTheToast() throws Exception {
        // No seeded outlet lies near this point, so the list stays null and the nothing-found
        // toast is shown.
        open(30.0, 100.0);
        assertNull(NetWorkMainActivity_New.getNetWorkList(screen));
        assertEquals("附近没有搜索到营业网点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAFixTheClientWarnsAndKeepsTrying() throws Exception {
        // With no last known location set, opening toasts the location failure and sets neither
        // location data nor a list.
        open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败，无法获取有效定位依据"));
        assertNull(NetWorkMainActivity_New.getBaiduMap(screen).getLocationData());
        assertNull(NetWorkMainActivity_New.getNetWorkList(screen));
        deviceAt(EAST_LAT, EAST_LNG);
        // Advancing the main looper by ten seconds lets delayed retries due in that span run; one
        // of them reads the location set just above.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals("[城东营业厅, 城西营业厅]", listed().toString());
    }

    @Test
    public void keywordAndAreaSearch() throws Exception {
        open(EAST_LAT, EAST_LNG);
        ((TextView) view(R.id.edt_network_keyword)).setText("城西");
        ((TextView) view(R.id.edt_network_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("正在搜索...", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("[城西营业厅]", listed().toString());
        assertEquals(View.VISIBLE, view(R.id.layout_network_popup).getVisibility());
        assertEquals("城西营业厅", text(R.id.txt_network_name));

        // The range search replaces the keyword result with every outlet in the current area and
        // hides the popup.
        view(R.id.btn_network_range).performClick();
        assertEquals("当前范围搜索...", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("[城东营业厅, 城西营业厅]", listed().toString());
        assertEquals(View.GONE, view(R.id.layout_network_popup).getVisibility());
    }

    @Test
    public void tappedMarkerShowsItsInfoWindowWhichFollowsTheMap() throws Exception {
        open(EAST_LAT, EAST_LNG);
        View map = view(R.id.map_network);
        // The map centre less four pixels, the same point tapCentre uses.
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f - 4;
        tapCentre();
        View info = view(R.id.layout_network_popup);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("城东营业厅", text(R.id.txt_network_name));
        assertEquals("东大街1号", text(R.id.txt_network_addr));
        assertEquals("营业时间：08:00", text(R.id.txt_network_time));
        assertEquals("服务电话：029-1111", text(R.id.txt_network_phone));

        // A 60-pixel drag hides the popup while moving, and the release shows it again, so the
        // popup follows the map.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 60, cy);
        assertEquals(View.GONE, info.getVisibility());
        touch(MotionEvent.ACTION_UP, cx + 60, cy);
        assertEquals(View.VISIBLE, info.getVisibility());

        // After locating again, the same drag ends with the popup still hidden.
        view(R.id.btn_network_locate).performClick();
        settle();
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(MotionEvent.ACTION_UP, cx + 60, cy);
        assertEquals(View.GONE, info.getVisibility());
    }

    @Test
    public void myLocationMarkerShowsWithoutRouteOrShare() throws Exception {
        // This point matches no outlet, so the marker at the centre is the device's own.
        open(34.26, 108.94);
        tapCentre();
        assertEquals(View.VISIBLE, view(R.id.layout_network_popup).getVisibility());
        assertEquals("我的位置", text(R.id.txt_network_name));
        assertEquals(View.GONE, view(R.id.btn_network_walk).getVisibility());
        assertEquals(View.GONE, view(R.id.btn_network_share).getVisibility());
    }

    @Test
    public void zoomAndLocateAgain() throws Exception {
        open(EAST_LAT, EAST_LNG);
        view(R.id.btn_network_zoom_in).performClick();
        // Each press moves one zoom level: 16 goes to 17, and two zoom-outs then give 15.
        assertEquals(17f, status().zoom, 0f);
        view(R.id.btn_network_zoom_out).performClick();
        view(R.id.btn_network_zoom_out).performClick();
        assertEquals(15f, status().zoom, 0f);

        // A new location takes effect only when locate is pressed; after settle the map centres on
        // it.
        deviceAt(34.25, 108.95);
        view(R.id.btn_network_locate).performClick();
        assertEquals("正在定位...", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(34.25, status().target.latitude, 1e-9);
        assertEquals(108.95, status().target.longitude, 1e-9);
    }

    @Test
    public void walkingRouteIsDrawnAndCleared() throws Exception {
        open(34.26, 108.94);
        search("城东");
        // The route bar shows at once, before the route search ends; the route line is drawn only
        // after settle.
        view(R.id.btn_network_walk).performClick();
        View bar = view(R.id.txt_network_route_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        settle();
        assertEquals(1, drawMap().getLinePaintHistoryCount());
        bar.performClick();
        // Clicking the bar hides it and removes the drawn route.
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, drawMap().getLinePaintHistoryCount());

        // standing at the outlet itself there is no route to walk
        deviceAt(EAST_LAT, EAST_LNG);
        view(R.id.btn_network_locate).performClick();
        settle();
        search("城东");
        view(R.id.btn_network_walk).performClick();
        settle();
        // No route is drawn, and the no-route toast is shown instead.
        assertEquals("抱歉，未找到路线结果", ShadowToast.getTextOfLatestToast());
        assertEquals(0, drawMap().getLinePaintHistoryCount());
    }

    @Test
    public void sharedOutletLinkGoesToTheShareSheet() throws Exception {
        open(EAST_LAT, EAST_LNG);
        search("城东");
        // The link is built in the background. After settle, a chooser wraps an ACTION_SEND whose
        // text is the link, with the outlet's name and latitude as query parameters.
        view(R.id.btn_network_share).performClick();
        assertEquals("正在生成分享链接...", ShadowToast.getTextOfLatestToast());
        settle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("城东营业厅", link.getQueryParameter("name"));
        assertEquals(EAST_LAT, Double.parseDouble(link.getQueryParameter("lat")), 1e-9);
    }

    @Test
    public void backOnTheRootPageAsksForASecondBack() throws Exception {
        open(EAST_LAT, EAST_LNG);
        // The key goes through the decor view so the activity's own key handling runs; the first
        // back only toasts and leaves the screen open.
        screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
