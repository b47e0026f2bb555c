/*
 * Robolectric tests drive the message tab's menu and the screens it opens. setUp starts a
 * StubServer holding a session row for key "k1", gives AyUser the same key and user number, then
 * builds the CustMessageMainActivityGroup and takes the hosted menu activity and its list from the
 * group's local activity manager. Each test taps a row through open(), builds the intent it gets
 * back with start(), and checks the result in StubServer tables, toasts, broadcasts or AyUser
 * fields. AyUser, SessionManager, ProgressDialogHolder and the shown dialogs are static and
 * outlive a test, so setUp resets the session and redirect, and tearDown dismisses dialogs, stops
 * the server and clears the SessionManager context.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.test.ShadowLocalActivityManager;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ProgressDialogHolder;
import unnamed.SessionManager;

/** The MESSAGE tab: CustMessageMainActivity hosted by its group, and the screens its menu opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CustMessageMainActivityTest {
    private StubServer server;
    private CustMessageMainActivityGroup group;
    /**
     * The menu is the activity the group currently hosts, not one built on its own, so taps on its
     * list start activities through the group.
     */
    private CustMessageMainActivity menu;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        // Map.of is immutable, so it is wrapped in a HashMap to give a mutable row. Its key must
        // equal the one set on AyUser below so that requests sent with "k1" resolve to this user.
        server.table("sessions").add(new HashMap<>(Map.of("session_key", "k1", "user_no", "13800000001")));
        AyUser.setSESSION_KEY("k1");
        AyUser.setUSER_NO("13800000001");
        // SessionManager state is static, so the redirect is cleared before the group is built to
        // keep an earlier test's state from steering this one.
        SessionManager.clearRedirect();
        // setup() runs create, start and resume. The group then loads the menu into its
        // LocalActivityManager, which is replaced by ShadowLocalActivityManager through @Config.
        group = Robolectric.buildActivity(CustMessageMainActivityGroup.class).setup().get();
        menu = (CustMessageMainActivity) group.getLocalActivityManager().getCurrentActivity();
        list = (ListView) menu.findViewById(R.id.lv_cust_message_menu);
    }

    @After
    public void tearDown() {
        // Dismissing every shown dialog keeps a dialog from this test from being seen by the next
        // one.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
        // This undoes the setContext(group) call made in the password test.
        SessionManager.setContext(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Fails the test as soon as AppHost.waitUntil reports false, instead of letting it go on
        // with stale state.
        assertTrue(AppHost.waitUntil(done));
    }

    /** Taps a menu row and returns the intent it started from the group. */
    private Intent open(int row) {
        // The row view is built fresh from the adapter, and the row index is passed as both
        // position and id. getNextStartedActivity pops the recorded intent, so a second call
        // returns null when nothing else was started.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(group).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The activity is built outside the group and run through resume, so its result and
        // finishing state can be read from its own shadow.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void openingTheTabShowsTheMenuWithItsIcons() {
        String[] titles = { "用户绑定", "信息订阅", "修改密码", "账单查询" };
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Each adapter row wraps one ViewGroup. Its child 0 carries the icon as a background
            // and its child 3 is the title TextView.
            ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0);
            assertNotNull(row.getChildAt(0).getBackground());
            assertEquals(titles[i], ((TextView) row.getChildAt(3)).getText().toString());
        }
    }

    @Test
    public void bindingOpensTheBindScreenAndLeavingItRefreshesTheHomeTab() {
        Intent bind = open(0);
        assertEquals(ConsLogoAddConsNOActivity.class.getName(), bind.getComponent().getClassName());
        // A back key with a null KeyEvent is enough for this screen's onKeyDown. Index 0 of the
        // application's broadcasts below assumes nothing else was broadcast earlier in this test.
        start(ConsLogoAddConsNOActivity.class, bind).onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.xj.SGPhone.AYActivicy", refresh.getAction());
        assertEquals("RefreshListene", refresh.getStringExtra("TYPE"));
    }

    @Test
    public void subscriptionSavesTheSwitchesAndStoresTheServersFlags() throws Exception {
        // The stored flags decide the toggles' start state: JTBH "1" opens checked and DXDY "0"
        // opens unchecked, as the two asserts below confirm.
        AyUser.setIS_XXTS("1");
        AyUser.setIS_DXDY("0");
        AyUser.setIS_YETS("0");
        AyUser.setIS_JTBH("1");
        AyUser.setNOTICE_TXT("");
        ConsConfigActivity config = start(ConsConfigActivity.class, open(1));
        assertTrue(ConsConfigActivity.getJtbhToggle(config).isChecked());
        assertTrue(!ConsConfigActivity.getDxdyToggle(config).isChecked());
        // The bottom row of t2 is clicked before the bottom row of t1. After both clicks the DXDY
        // toggle reads checked, and the save sends subtype "3" and ladder "0".
        config.findViewById(R.id.relativelayout_consconfig_t2_bottom).performClick();
        config.findViewById(R.id.relativelayout_consconfig_t1_bottom).performClick();
        assertTrue(ConsConfigActivity.getDxdyToggle(config).isChecked());
        config.findViewById(R.id.btn_config_ok).performClick();
        // The save is asynchronous and the screen finishes only once the reply arrives, so the
        // table and toast are read after it is finishing.
        waitUntil(config::isFinishing);
        Map<String, String> stored = server.first("cutmsg_subscribe", "user_no", "13800000001");
        assertEquals("3", stored.get("subtype"));
        assertEquals("0", stored.get("ladder"));
        assertEquals("订阅已保存", ShadowToast.getTextOfLatestToast());
        // The reply's flags are in the user and in the saved user row.
        AyUser.setIS_DXDY("");
        new ConsLogoModel(config).getAyUserData();
        assertEquals("1", AyUser.getIS_DXDY());
        assertEquals("0", AyUser.getIS_JTBH());
        assertEquals("", AyUser.getNOTICE_TXT());
    }

    @Test
    public void switchesLeftUntouchedAfterALoginSaveAsTheyShow() throws Exception {
        // With every flag blank, the saved row depends only on the two rows clicked here and on
        // what the switches show. The save sends subtype "1" and remand "1".
        AyUser.setIS_XXTS("");
        AyUser.setIS_DXDY("");
        AyUser.setIS_YETS("");
        AyUser.setIS_JTBH("");
        ConsConfigActivity config = start(ConsConfigActivity.class, open(1));
        config.findViewById(R.id.relativelayout_consconfig_t1).performClick();
        config.findViewById(R.id.relativelayout_consconfig_t2_bottom).performClick();
        config.findViewById(R.id.btn_config_ok).performClick();
        waitUntil(config::isFinishing);
        Map<String, String> stored = server.first("cutmsg_subscribe", "user_no", "13800000001");
        assertEquals("1", stored.get("subtype"));
        assertEquals("1", stored.get("remand"));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpenAndTheStoredSubscription() throws Exception {
        ConsConfigActivity config = start(ConsConfigActivity.class, open(1));
        config.findViewById(R.id.relativelayout_consconfig_t1).performClick();
        // The key changes after the screen has opened, so only the save request carries a key with
        // no session row, and the server refuses it.
        AyUser.setSESSION_KEY("stale");
        config.findViewById(R.id.btn_config_ok).performClick();
        // The click sets the progress dialog at once. The test then waits for it to clear, which
        // marks the end of the refused request.
        assertNotNull(ProgressDialogHolder.dialog);
        waitUntil(() -> ProgressDialogHolder.dialog == null);
        assertTrue(!config.isFinishing());
        // No save succeeded in this test, so remand "1" is the value the server already held for
        // this user.
        assertEquals("1", server.first("cutmsg_subscribe", "user_no", "13800000001").get("remand"));
    }

    @Test
    public void keywordsAreEditedOnTheirScreenHandedBackAndSaved() throws Exception {
        // NOTICE_TXT holds comma-separated entries, each a code, an organisation name and a
        // keyword joined by hyphens. The second entry here has only a keyword part. The keyword
        // screen below lists both entries and renders the first as "[organisation] keyword".
        AyUser.setNOTICE_TXT("65401-乌鲁木齐供电公司-解放南路,-沙依巴克");
        // The area picker lists SA_ORG, filled by the content sync at start.
        AppHost.syncContent();
        ConsConfigActivity config = start(ConsConfigActivity.class, open(1));
        config.findViewById(R.id.btn_config_add).performClick();
        // The add button starts the keyword screen for a result, so its intent is taken from the
        // ForResult queue and reused when the result is handed back.
        Intent dyIntent = shadowOf(config).getNextStartedActivityForResult().intent;
        ConsConfigDyActivity dy = start(ConsConfigDyActivity.class, dyIntent);
        ListView keys = (ListView) dy.findViewById(R.id.lv_configdy);
        assertEquals(2, keys.getAdapter().getCount());
        View first = keys.getAdapter().getView(0, null, keys);
        assertEquals("[乌鲁木齐供电公司] 解放南路", ((TextView) first.findViewById(R.id.txt_data)).getText().toString());
        // A long press on row 0 selects that entry for editing. Idling the main looper runs the
        // work the press queued before the edit box is filled.
        keys.getOnItemLongClickListener().onItemLongClick(keys, first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dy.findViewById(R.id.edt_configdy_key)).setText("延安北路");
        dy.findViewById(R.id.btn_configdy_add).performClick();
        // Home on the keyword screen sets RESULT_OK. The screens are built separately, so the
        // result is delivered to config by hand with the same request intent.
        dy.findViewById(R.id.btn_go_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dy).getResultCode());
        shadowOf(config).receiveResult(dyIntent, Activity.RESULT_OK, shadowOf(dy).getResultIntent());
        // The edited entry moves to the end of the list. For "A,B" with A edited to A', the list
        // becomes "B,A'".
        assertEquals("-沙依巴克,65401-乌鲁木齐供电公司-延安北路", AyUser.getNOTICE_TXT());
        config.findViewById(R.id.btn_config_ok).performClick();
        waitUntil(config::isFinishing);
        // The server keeps the keywords as text and the user gets them back unchanged.
        assertEquals("-沙依巴克,65401-乌鲁木齐供电公司-延安北路",
                server.first("cutmsg_subscribe", "user_no", "13800000001").get("keywords"));
        assertEquals("-沙依巴克,65401-乌鲁木齐供电公司-延安北路", AyUser.getNOTICE_TXT());
        // A save that carries keywords leaves IS_NOTICE at "1".
        assertEquals("1", AyUser.getIS_NOTICE());
    }

    @Test
    public void changePasswordOpensItsScreenButWithoutASessionOnlyTheLogin() {
        assertEquals(ConsUpdatePasswordActivity.class.getName(), open(2).getComponent().getClassName());
        AyUser.setSESSION_KEY("");
        // With an empty key, the same row starts the login screen instead. SessionManager is given
        // the group as its context, so that start is recorded on the group's shadow, and the null
        // check below proves no second screen followed it.
        SessionManager.setContext(group);
        assertEquals(ConsLogoActivity.class.getName(), open(2).getComponent().getClassName());
        assertNull(shadowOf(group).getNextStartedActivity());
    }

    @Test
    public void billsListTheConsumersUnpaidBillsThenPayments() throws Exception {
        ConsOrderActivity orders = start(ConsOrderActivity.class, open(3));
        ListView rows = (ListView) orders.findViewById(R.id.lv_cons_order);
        // The bills are fetched asynchronously and the adapter is set only when they arrive. Rows
        // 1 and 2 are then an unpaid bill and a payment, and row 0 comes before them.
        waitUntil(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        View owe = rows.getAdapter().getView(1, null, rows);
        assertEquals("计费月：2026年11月", ((TextView) owe.findViewById(R.id.consOrder)).getText().toString());
        assertEquals("应缴电费：￥102.15", ((TextView) owe.findViewById(R.id.consMoney)).getText().toString());
        View pay = rows.getAdapter().getView(2, null, rows);
        assertEquals("[6500000001]张明", ((TextView) pay.findViewById(R.id.consName)).getText().toString());
        orders.findViewById(R.id.btn_go_home).performClick();
        assertTrue(orders.isFinishing());
    }

    @Test
    public void backStepsBackThisTabEvenWhenBoxWasNeverOpenedAndHomeShowsTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The "check" preference in "ayphone" is seeded with the installed versionName before
        // AppHost.start builds the main screen.
        app.getSharedPreferences("ayphone", 0).edit().putString("check", version).commit();
        // The blank key makes AppHost.login perform a real login against the StubServer.
        AyUser.setSESSION_KEY("");
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        main.findViewById(R.id.btn_host_navi_message).performClick();
        Activity tab = AppHost.openTab(main).getLocalActivityManager().getCurrentActivity();
        // With the box group's static instance cleared, back on this tab must still respond, which
        // it does with the double-press exit toast. Home then switches the tab host to "MENU".
        BoxMainActivityGroup.instance = null;
        tab.findViewById(R.id.btn_go_back).performClick();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.btn_go_home).performClick();
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());
    }
}
