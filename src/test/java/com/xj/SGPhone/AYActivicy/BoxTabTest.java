/*
 * Tests the BOX tab and the content screens it and the home menu open, with a user logged in
 * through AppHost in setUp. openBox selects the tab and returns its ActivityGroup; tap clicks a
 * grid position and returns the activity it started, or null when the group swaps in a page of its
 * own. The group hosts its pages in a local activity manager, so find looks views up inside the
 * page it shows rather than in MainActivity's window. Expected list sizes and first contents are
 * read straight from the app's local database through DBHelper in the same SEQUENCENO order the
 * lists use.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.SessionManager;

/** The BOX tab's grid and the content screens it and the home menu open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.xj.SGPhone.test.ShadowLocalActivityManager.class)
public class BoxTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        AyUser.setSESSION_KEY("");
        SessionManager.clearRedirect();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Same ayphone check value as the other tab tests write before AppHost.start.
        app.getSharedPreferences("ayphone", 0).edit().putString("check", version).commit();
        main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        // Clears what login started, so a tap's getNextStartedActivity returns only what that tap
        // started.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
    }

    private ActivityGroup openBox() throws Exception {
        main.findViewById(R.id.btn_host_navi_box).performClick();
        // The navigation click selects the tab; AppHost.openTab then returns the group it hosts,
        // and the 100 ms wait lets its first page finish.
        ActivityGroup box = AppHost.openTab(main);
        AppHost.waitFor(100);
        return box;
    }

    /** A view of the page the group shows; lookups from the group stop at that page's own window. */
    private static View find(ActivityGroup box, int id) {
        // Child 0 of the content frame is the current page's window; if no page is shown
        // getChildAt returns null and this throws.
        return ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0).findViewById(id);
    }

    private Intent tap(ActivityGroup box, int position) {
        GridView grid = (GridView) find(box, R.id.gv_box_main);
        // No item view is passed; the position doubles as the id.
        grid.performItemClick(null, position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    /** A content table's row count and, by SEQUENCENO as the lists show them, its first content. */
    private String[] first(String table) {
        // The cursor and database are closed by try-with-resources; an empty table fails
        // moveToFirst, and the CONTENT blob is decoded with the platform default charset.
        try (SQLiteDatabase db = new DBHelper(app).getReadableDatabase(); Cursor c = db.rawQuery("select TITLE, CONTENT from " + table + " order by SEQUENCENO", null)) {
            assertTrue(c.moveToFirst());
            // Element 0 counts every row, including rows without CONTENT, so callers take it
            // before inserting any such row.
            return new String[] {String.valueOf(c.getCount()), new String(c.getBlob(1))};
        }
    }

    @Test
    public void tabShowsTheGridOfSixItems() throws Exception {
        GridView grid = (GridView) find(openBox(), R.id.gv_box_main);
        String[] labels = {"官方微信", "官方微博", "掌上购电", "用电常识", "服务指南", "关于我们"};
        assertEquals(labels.length, grid.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            // Each grid cell's second child holds the label shown under the icon.
            assertEquals(labels[i], ((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void weixinAndAboutShowTheirFixedContent() throws Exception {
        ActivityGroup box = openBox();
        Activity weixin = AppHost.open(tap(box, 0));
        assertEquals("官方微信", ((TextView) weixin.findViewById(R.id.txt_content_title)).getText().toString());
        // Both screens show fixed string resources, not database rows.
        assertEquals(app.getString(R.string.content_show_weixin),
                ((TextView) weixin.findViewById(R.id.txt_content_show)).getText().toString());
        weixin.findViewById(R.id.btn_content_back).performClick();
        // The back button finishes the content screen instead of opening another one.
        assertTrue(weixin.isFinishing());

        Activity about = AppHost.open(tap(box, 5));
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.txt_content_title)).getText().toString());
        assertEquals(app.getString(R.string.content_show_aboutapp),
                ((TextView) about.findViewById(R.id.txt_content_show)).getText().toString());
    }

    @Test
    public void senseAndGuideListTheirEntriesInsideTheGroupAndBackReturnsToTheGrid() throws Exception {
        ActivityGroup box = openBox();
        // Each case is grid position, table name and the type extra expected on the content
        // screen.
        String[][] cases = {{"3", "GENERAL", "sense"}, {"4", "USERGUIDE", "guide"}};
        for (String[] c : cases) {
            // Null means no activity was started: the list page replaced the grid inside the
            // group.
            assertNull(tap(box, Integer.parseInt(c[0])));
            ListView list = (ListView) find(box, R.id.lv_service_guide_list);
            String[] rows = first(c[1]);
            // At this point every row has content, so the adapter count equals the table's row
            // count.
            assertEquals(Integer.parseInt(rows[0]), list.getAdapter().getCount());
            list.performItemClick(null, 0, 0);
            Intent shown = shadowOf(app).getNextStartedActivity();
            assertEquals(ContentShowActivity.class.getName(), shown.getComponent().getClassName());
            assertEquals(c[2], shown.getStringExtra("type"));
            // The row's content is passed along as an extra, so ContentShowActivity needs no
            // database read of its own.
            assertEquals(rows[1], shown.getStringExtra("content"));

            find(box, R.id.service_guide_gohome).performClick();
            // The go-home button puts the grid page back inside the same group.
            assertNotNull(find(box, R.id.gv_box_main));
        }
        tap(box, 3);
        // The back key goes to the page activity the group currently hosts, which also returns the
        // group to its grid.
        box.getLocalActivityManager().getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(find(box, R.id.gv_box_main));
    }

    @Test
    public void weiboAndPurchaseOpenTheirScreens() throws Exception {
        ActivityGroup box = openBox();
        Intent weibo = tap(box, 1);
        assertEquals(GouDianActivicy.class.getName(), weibo.getComponent().getClassName());
        // The weibo item opens a web screen whose URL extra is absolute.
        assertTrue(weibo.getStringExtra("URL").startsWith("http"));
        assertEquals(ReadCarActivity.class.getName(), tap(box, 2).getComponent().getClassName());
    }

    @Test
    public void homeMenuTwinsListStandaloneAndBackClosesThem() throws Exception {
        // These standalone screens show the same two tables outside the group; back finishes them
        // rather than going to a grid.
        Object[][] twins = {{EleMenuComSenseActivity.class, "GENERAL"}, {ServiceMenuGuideActivity.class, "USERGUIDE"}};
        for (Object[] twin : twins) {
            Activity screen = AppHost.open(new Intent(app, (Class<?>) twin[0]));
            ListView list = (ListView) screen.findViewById(R.id.lv_service_guide_list);
            assertEquals(Integer.parseInt(first((String) twin[1])[0]), list.getAdapter().getCount());
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void rowsWithoutContentAreLeftOutOfTheLists() throws Exception {
        Object[][] twins = {{EleMenuComSenseActivity.class, "GENERAL"}, {ServiceMenuGuideActivity.class, "USERGUIDE"}};
        for (Object[] twin : twins) {
            // Counted before the insert below, because first reads every row's count.
            int withContent = Integer.parseInt(first((String) twin[1])[0]);
            try (SQLiteDatabase db = new DBHelper(app).getWritableDatabase()) {
                // A row with SEQUENCENO and TITLE but no CONTENT; the list count must not grow by
                // it.
                db.execSQL("insert into " + twin[1] + " (SEQUENCENO, TITLE) values (999, '无内容')");
            }
            Activity screen = AppHost.open(new Intent(app, (Class<?>) twin[0]));
            ListView list = (ListView) screen.findViewById(R.id.lv_service_guide_list);
            assertEquals(withContent, list.getAdapter().getCount());
        }
    }

    @Test
    public void backOnTheGridAsksAgainAndHomeShowsTheMenu() throws Exception {
        ActivityGroup box = openBox();
        find(box, R.id.btn_box_back).performClick();
        // Back on the grid shows a toast and keeps the grid instead of leaving the app at once.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(box, R.id.gv_box_main));

        find(box, R.id.btn_box_home).performClick();
        // The home button switches the host's tab to MENU, the home menu.
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());
    }
}
