/*
 * Tests the CONS tab, ConsMainActivity hosted by ConsMainActivityGroup, against a StubServer that
 * knows session k1 for the user. setUp registers the session on the server and in AyUser, marks
 * the server reachable and clears the shared progress dialog. bind writes consumer bindings both
 * to the local database and to the server's user_cons_rela table; open then builds the group,
 * takes the hosted activity and reaches its page object by reflection. settle drives background
 * tasks and the main looper until the progress dialog stays gone, and the helpers read the page's
 * private views and the server's rows to derive the expected values.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.AYModel.UserConsRela;
import com.xj.SGPhone.test.ShadowLocalActivityManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import unnamed.ChartPoint;
import unnamed.ConsumerStore;
import unnamed.NetworkChecker;
import unnamed.ProgressDialogHolder;
import unnamed.SessionManager;

/** The CONS tab: ConsMainActivity hosted by its group, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ConsMainActivityTest {
    private static final String USER = "13800000001";
    private StubServer server;
    private ConsMainActivityGroup group;
    private ConsMainActivity cons;
    /**
     * The object held by the list callback's page field; the view fields the helpers read live on
     * it.
     */
    private Object page;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        // Wrapped in HashMap so the row is mutable like the rows tests edit; the server accepts k1
        // only through this row.
        server.table("sessions").add(new HashMap<>(Map.of("session_key", "k1", "user_no", USER)));
        AyUser.setSESSION_KEY("k1");
        AyUser.setUSER_NO(USER);
        SessionManager.clearRedirect();
        // A public static flag; the offline test turns it off, so each test sets it back.
        NetworkChecker.serverReachable = true;
        // A dialog kept from an earlier test would make settle wait for a dialog that never
        // closes.
        ProgressDialogHolder.dialog = null;
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
    }

    /** Binds the consumers (as the data's consumers table has them) here and on the server. */
    private void bind(String... nos) {
        // A raw list, the element type saveUSER_CONS_RELAData is given here being UserConsRela.
        ArrayList list = new ArrayList();
        for (String no : nos) {
            // Name, address and org come from the server's consumers row, so local and server data
            // agree.
            Map<String, String> c = server.first("consumers", "cons_no", no);
            UserConsRela r = new UserConsRela();
            r.setUSER_NO(USER);
            r.setCONS_NO(no);
            r.setCONS_NAME(c.get("cons_name"));
            r.setCONS_ELEC_ADDR(c.get("address"));
            r.setORG_NO(c.get("org_no"));
            list.add(r);
            // Adds the server binding only when absent, so binding a number twice gives no
            // duplicate row.
            if (server.find("user_cons_rela", "cons_no", no).isEmpty()) {
                server.table("user_cons_rela").add(new HashMap<>(Map.of("user_no", USER, "cons_no", no)));
            }
        }
        new ConsLogoModel(RuntimeEnvironment.getApplication()).saveUSER_CONS_RELAData(list);
    }

    private void open() throws Exception {
        // setup runs create, start and resume, and the group starts ConsMainActivity in its local
        // activity manager.
        group = Robolectric.buildActivity(ConsMainActivityGroup.class).setup().get();
        cons = (ConsMainActivity) group.getLocalActivityManager().getCurrentActivity();
        page = ReflectionHelpers.getField(ConsMainActivity.getListCallback(cons), "page");
        // Waits for the first load before tests read the page.
        settle();
    }

    /** Runs the requests and the UI until they are over and the progress dialog is gone. */
    private static void settle() throws Exception {
        // Each round queues a no-op on AsyncTask.SERIAL_EXECUTOR and waits up to 20 s for it, so
        // every task queued earlier has finished, then advances the main looper 100 ms for posted
        // UI work; quiet counts consecutive rounds without a progress dialog. Example: a dialog up
        // in rounds 1 and 2 gives quiet 0, 0, 1, 2, 3, 4 and the loop ends after round 6; 200
        // rounds is the cap.
        for (int quiet = 0, i = 0; quiet < 4 && i < 200; i++) {
            FutureTask<Void> after = new FutureTask<Void>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(after);
            after.get(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = ProgressDialogHolder.dialog == null ? quiet + 1 : 0;
        }
        // Fails if the dialog was still showing when the cap was reached.
        assertTrue(ProgressDialogHolder.dialog == null);
    }

    private <T> T field(Object o, String name) {
        // The result type is inferred at each call, so a wrong type fails at the caller's cast.
        return ReflectionHelpers.getField(o, name);
    }

    private String text(String view) {
        return ((TextView) field(page, view)).getText().toString();
    }

    private List<ChartPoint> chart() {
        return field(field(page, "chartView"), "dataPoints");
    }

    private static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog is showing, so tests can tell a missing tip from a different one.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.txt_main)).getText().toString();
    }

    /** The kWh of the data's billing month ending on the 25th of the day's month. */
    private String kWh(String no, LocalDate day) {
        // month_kwh is a comma list indexed by calendar month: for March, index 3 - 1 = 2.
        return server.first("cons_usage", "cons_no", no).get("month_kwh").split(",")[day.getMonthValue() - 1];
    }

    private static LocalDate lastBillingDay() {
        LocalDate d = LocalDate.now().withDayOfMonth(25);
        // The last 25th not after today: on 10 May it is 25 April, on 25 May it is 25 May itself,
        // since isAfter is false for the same day.
        return d.isAfter(LocalDate.now()) ? d.minusMonths(1) : d;
    }

    /** Opens the consumer picker and picks the row. */
    private void pick(int row) throws Exception {
        ((View) ReflectionHelpers.callInstanceMethod(field(page, "consNoSpinner"), "getRootView")).performClick();
        // The spinner's root view opens the picker dialog; its item click is given a real row view
        // from the adapter.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.network_lv_main);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        settle();
    }

    @Test
    public void openingTheTabShowsTheDueConsumerFromTheServer() throws Exception {
        bind("6500000001");
        open();
        assertEquals("张明", text("userNameText"));
        assertEquals("6500000001", text("userIdText"));
        assertEquals("268.50", text("remainingMoneyText"));
        // 86400000 ms is 24 hours; the balance is stated as of yesterday's midnight.
        String yesterday = new SimpleDateFormat("MM/dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals("剩余电费\r\n截止到" + yesterday + " 00:00", text("dateText"));
        Object meter = field(page, "electricInfoView");
        assertTrue(((String) field(meter, "usageText")).matches("\\d{4}-\\d\\d-\\d\\d至\\d{4}-\\d\\d-\\d\\d用电量"));
        assertTrue((double) field(meter, "usageValue") > 0);
        assertTrue(((Button) field(page, "refreshButton")).isEnabled());
        // Page 2: the six billing months up to the last one, and that month's summary.
        List<ChartPoint> points = chart();
        assertEquals(6, points.size());
        for (int i = 0; i < 6; i++) {
            // i runs oldest first: i = 0 is five months before the last billing day, i = 5 is that
            // month itself.
            LocalDate month = lastBillingDay().minusMonths(5 - i);
            assertEquals(month.getMonthValue() + "月", points.get(i).name);
            assertEquals(Float.parseFloat(kWh("6500000001", month)), points.get(i).value, 0.01);
        }
        Object summary = field(page, "meterDataView");
        // The month is zero-padded, so April reads as 04.
        assertEquals(lastBillingDay().getYear() + "年" + String.format("%02d", lastBillingDay().getMonthValue()) + "月用电量",
                field(summary, "valueLabel"));
        assertEquals(kWh("6500000001", lastBillingDay()), field(summary, "value"));
        // False once the consumer's data has been loaded from the server, as opposed to the
        // offline case below.
        assertFalse(new ConsElectricModel(cons).getISConsNoUpdate("6500000001"));
    }

    @Test
    public void pickingAnotherConsumerRedrawsForIt() throws Exception {
        bind("6500000001", "6500000002", "6500000004");
        open();
        // The smart meter: its real-time read, the running month last, locked on page 2.
        pick(1);
        assertEquals("6500000002", ConsumerStore.getSelectedNo());
        assertEquals("6500000002", text("userIdText"));
        List<ChartPoint> points = chart();
        // For this consumer the last point is the month after the last billing day, so the last
        // billing month moves to point 4.
        assertEquals(lastBillingDay().plusMonths(1).getMonthValue() + "月", points.get(5).name);
        assertEquals(Float.parseFloat(kWh("6500000002", lastBillingDay())), points.get(4).value, 0.01);
        assertEquals(1, ((android.support.v4.view.ViewPager) field(page, "viewPager")).getCurrentItem());
        // Refresh is disabled for this consumer.
        assertFalse(((Button) field(page, "refreshButton")).isEnabled());
        // Without collection: the tip, and no usage.
        pick(2);
        assertEquals("该智能电表用户目前尚未安装采集，无法查询相关的电量电费信息，详情请咨询95598！", tip());
        assertEquals("6500000004", text("userIdText"));
        assertEquals("--", text("remainingMoneyText"));
    }

    @Test
    public void tappingAMonthOnTheChartShowsItsSummary() throws Exception {
        bind("6500000001");
        open();
        View chartView = field(page, "chartView");
        ChartPoint p = chart().get(2);
        // Down and up 10 ms apart at the point's own position make a tap on that bar.
        chartView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.leftMargin, p.topMargin, 0));
        chartView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.leftMargin, p.topMargin, 0));
        settle();
        // Point 2 is 5 - 2 = 3 months before the last billing day.
        LocalDate month = lastBillingDay().minusMonths(3);
        Object summary = field(page, "meterDataView");
        assertEquals(month.getYear() + "年" + String.format("%02d", month.getMonthValue()) + "月用电量", field(summary, "valueLabel"));
        assertEquals(kWh("6500000001", month), field(summary, "value"));
    }

    @Test
    @Config(qualifiers = "w800dp-h880dp-mdpi")
    public void onAWideScreenTheSummaryKeepsItsRowSpacingAndBothViewsFitTheirHeight() throws Exception {
        bind("6500000001");
        open();
        // Both views' content is taller than their share of this screen and is shrunk to fit it.
        Object summary = field(page, "meterDataView");
        // Rows are 10 design units apart, half the 20-unit gap.
        assertEquals((float) field(summary, "gapSize") / 2, (float) field(summary, "rowSpacing"), 0.01);
        float stacked = 0;
        // The nine sizes as stacked in the summary, with topMargin and gapSize counted twice;
        // their sum must equal viewWidth within half a pixel.
        for (String row : new String[] {"topMargin", "topMargin", "valueTextSize", "numberTextSize", "unitTextSize",
                "gapSize", "gapSize", "rowSpacing", "bottomTextSize"}) {
            stacked += (float) field(summary, row);
        }
        assertEquals((float) field(summary, "viewWidth"), stacked, 0.5);
        Object chart = field(page, "chartView");
        float title = field(chart, "titleTextSize"), label = field(chart, "labelTextSize");
        // The chart's height must hold three title lines, the chart, two label lines and 5 more,
        // within 5 pixels.
        assertEquals((float) field(chart, "availableHeight"), title * 3 + (float) field(chart, "chartHeight") + label * 2 + 5, 5);
    }

    @Test
    public void refreshingTheBalanceSavesAndShowsTheNewOneAtMostEvery30Minutes() throws Exception {
        bind("6500000001");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ContentValues v = new ContentValues();
        v.put("CONS_NO", "6500000001");
        v.put("REMAINING_RMB", "10.00");
        // Saved an hour ago, more than 30 minutes, so the first refresh is allowed; 3600000 ms is
        // one hour.
        v.put("UPDATE_DATE", f.format(new Date(System.currentTimeMillis() - 3600000L)));
        v.put("REAL_UPDATE_DATE", f.format(new Date()));
        ConsElectricModel model = new ConsElectricModel(RuntimeEnvironment.getApplication());
        model.getWritableDatabase().insert("CONS_ELECTRIC", null, v);
        open();
        // The stored balance is shown on opening, not one fetched from the server.
        assertEquals("10.00", text("remainingMoneyText"));
        ((Button) field(page, "refreshButton")).performClick();
        settle();
        String money = server.first("cons_balance", "cons_no", "6500000001").get("money");
        // Makes sure the refreshed balance is a different value from the one the opening test
        // shows.
        assertNotEquals("268.50", money);
        assertEquals(money, text("remainingMoneyText"));
        assertEquals(money, model.selectConsLeftJoinRelaElectric("6500000001").get(0).getREMAINING_RMB());
        // After a refresh the same consumer may not be refreshed again yet, which the second click
        // checks.
        assertFalse(model.getISConsNoUpdatebtn_cons_rmb_refresh("6500000001"));
        ((Button) field(page, "refreshButton")).performClick();
        assertEquals("30分钟内只能刷新一次！", tip());
    }

    @Test
    public void withoutABoundConsumerThePickerOffersBindingAndTheListBroadcastRedraws() throws Exception {
        open();
        assertEquals("当前未绑定户号", text("userNameText"));
        ((View) ReflectionHelpers.callInstanceMethod(field(page, "consNoSpinner"), "getRootView")).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With no binding the picker hides its list and offers only the bind button.
        assertEquals(View.GONE, d.findViewById(R.id.network_lv_main).getVisibility());
        d.findViewById(R.id.btn_listdialog).performClick();
        // The bind screen is started from the group, not from the hosted activity.
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(ConsLogoAddConsNOActivity.class.getName(), started.getComponent().getClassName());
        // The bind screen saves the binding and calls the hook it was given.
        bind("6500000001");
        // Calls the static refresh hook as the bind screen would after saving, which redraws the
        // page from the new binding.
        ConsLogoAddConsNOActivity.getRefreshListener().handle("");
        settle();
        assertEquals("6500000001", text("userIdText"));
        assertEquals("张明", text("userNameText"));
        assertEquals("268.50", text("remainingMoneyText"));
    }

    @Test
    public void topBarButtonsOpenTheHomeMenuAndThePurchase() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        app.getSharedPreferences("ayphone", 0).edit().putString("check", version).commit();
        AyUser.setSESSION_KEY("");
        MainActivity main = AppHost.start();
        AppHost.login(main, USER, "abc123");
        main.findViewById(R.id.btn_host_navi_cons).performClick();
        ConsMainActivity tab = (ConsMainActivity) AppHost.openTab(main).getLocalActivityManager().getCurrentActivity();
        settle();
        tab.findViewById(R.id.top_goudian_bg).performClick();
        assertEquals(ReadCarActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.btn_cons_return).performClick();
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void offlineOrOnAFailedReplyTheTabKeepsTheLocalData() throws Exception {
        bind("6500000001", "6500000003");
        // 6500000003 stays bound locally only, so the server refuses requests for it once
        // reachable again.
        server.table("user_cons_rela").removeIf(r -> "6500000003".equals(r.get("cons_no")));
        NetworkChecker.serverReachable = false;
        open();
        assertEquals("6500000001", text("userIdText"));
        assertEquals("--", text("remainingMoneyText"));
        // True while the consumer's data has not been fetched, as it cannot be offline.
        assertTrue(new ConsElectricModel(cons).getISConsNoUpdate("6500000001"));
        // Reachable again: the server refuses the picked consumer, the progress closes (settle), nothing is saved.
        NetworkChecker.serverReachable = true;
        pick(1);
        assertEquals("6500000003", text("userIdText"));
        assertEquals("--", text("remainingMoneyText"));
        assertTrue(new ConsElectricModel(cons).getISConsNoUpdate("6500000003"));
    }

    @Test
    public void aFailedListSyncIsAskedAgainWhenTheTabOpens() throws Exception {
        android.content.SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("aysgphoneupdatecons", 0);
        // A stored "1" marks a pending list sync; opening the tab is expected to redo it and clear
        // the mark.
        p.edit().putString("consupdate", "1").commit();
        open();
        assertEquals("", p.getString("consupdate", null));
        // Nothing was bound locally, so this consumer can only have come from the server's
        // bindings.
        assertEquals("6500000001", ((String[]) new ConsElectricModel(cons).getConsNoNameObject()[0])[0]);
    }

    @Test
    public void readingScreensListTheStoredMonths() throws Exception {
        bind("6500000002");
        open();
        for (Class<? extends android.app.Activity> type : List.of(ConsNewReadDataActivity.class, ConsNewReadData186Activity.class)) {
            // Each reading screen is built on its own with an intent from cons, not through the
            // group.
            android.app.Activity screen = Robolectric.buildActivity(type, new Intent(cons, type)).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.lv_read_data);
            assertTrue(list.getAdapter().getCount() >= 6);
            View row = list.getAdapter().getView(0, null, list);
            // The newest row is the month after the last billing day, as on the smart meter's
            // chart.
            LocalDate newest = lastBillingDay().plusMonths(1);
            assertEquals(newest.getYear() + "年" + String.format("%02d", newest.getMonthValue()) + "月",
                    ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
            String data = ((TextView) row.findViewById(R.id.txt_data)).getText().toString();
            assertTrue(data.startsWith("用电量 "));
            // The smart meter's months, saved from its real-time read, carry all four time-of-use readings.
            assertTrue(type == ConsNewReadData186Activity.class || data.matches("(?s).* 平 [0-9.]+"));
            screen.findViewById(R.id.btn_read_data_back).performClick();
            // The back button finishes the reading screen.
            assertTrue(screen.isFinishing());
        }
    }
}
