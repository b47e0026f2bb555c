/*
 * Starts MainActivity through AppHost against a StubServer and checks startup, login and the home
 * menu. Covered are the first-run guide and database install, resuming a saved session, building
 * the tab host once, footer navigation, the circle menu's targets, switching consumer and
 * refetching the consumer list. Each test begins with a fresh server and cleared static session,
 * redirect and consumer state. notFirstRun stores the installed version so startup skips the
 * guide. Most tests then log in with the same number and password before inspecting the tabs or
 * the menu activity hosted in a tab's group.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import unnamed.CircleMenuView;
import unnamed.ConsumerStore;
import unnamed.ProgressDialogHolder;
import unnamed.SessionManager;

/** The app's start from MainActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.xj.SGPhone.test.ShadowLocalActivityManager.class)
public class MainActivityStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * Session key, redirect and consumer store are static and outlive a single test, so they are
     * reset before each one.
     */
    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        AyUser.setSESSION_KEY("");
        SessionManager.clearRedirect();
        ConsumerStore.load(null);
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
    }

    /**
     * Writes the installed versionName as check in ayphone, the same value the first-run test sees
     * the guide store once passed.
     */
    private void notFirstRun() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        app.getSharedPreferences("ayphone", Context.MODE_PRIVATE).edit().putString("check", version).commit();
    }

    /**
     * TabHost offers no tab count, so the shadow's private tabSpecs list is read by reflection;
     * its size is the number of tabs added.
     */
    private static List<?> tabs(MainActivity main) {
        return ReflectionHelpers.getField(shadowOf(main.getTabHost()), "tabSpecs");
    }

    private static LinearLayout footer(MainActivity main) {
        return (LinearLayout) main.findViewById(R.id.phoneFootLayout);
    }

    @Test
    public void firstRunInstallsTheDatabaseAndItsGuideGoesOnToLogin() throws Exception {
        MainActivity main = AppHost.start();
        assertTrue(app.getDatabasePath("SGPhoneDB.db").exists());
        // While the guide dialog shows, nothing has been started for result yet, so login comes
        // only after the guide.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.vPager)).getAdapter().getCount());
        AppHost.passGuide(guide);

        // Passing the guide records the current version under check, which is exactly what
        // notFirstRun writes directly.
        assertEquals(MainActivity.getVersionName(main), app.getSharedPreferences("ayphone", Context.MODE_PRIVATE).getString("check", ""));
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ConsLogoActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aSavedSessionPassesTheSplashToTheTabsWithoutLogin() throws Exception {
        notFirstRun();
        // The key goes to the database and is then blanked in memory, so reading key-1 after start
        // proves startup restored it from storage.
        AyUser.setSESSION_KEY("key-1");
        new ConsLogoModel(app).SaveAyUserToDB();
        AyUser.setSESSION_KEY("");
        MainActivity main = AppHost.start();

        assertFalse(MainActivity.getLogoDialog(main).isShowing());
        assertEquals("key-1", AyUser.getSESSION_KEY());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void loginFetchesTheConsumerListAndBuildsTheTabsOnce() throws Exception {
        notFirstRun();
        MainActivity main = AppHost.start();
        // Before login there is no MENU tab; login adds it.
        assertNull(shadowOf(main.getTabHost()).getSpecByTag("MENU"));
        AppHost.login(main, "13800000001", "abc123");

        // The login fetched this user's single consumer from the server and stored it locally.
        assertArrayEquals(new String[] {"6500000001"}, (String[]) new ConsElectricModel(app).getConsNoNameObject()[0]);
        assertEquals(6, tabs(main).size());
        assertEquals(5, footer(main).getChildCount());
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());

        // Clearing the key and clicking the fifth footer entry starts login again. The date
        // preference is set to an old value, and its reset to an empty string marks when the
        // second login finished. After that, six tabs and five footer entries must remain, showing
        // the tabs were not built a second time.
        AyUser.setSESSION_KEY("");
        main.onClick(footer(main).getChildAt(4));
        app.getSharedPreferences("aysgphone", Context.MODE_PRIVATE).edit().putString("date", "20000101").commit();
        AppHost.login(main, "13800000001", "abc123");
        assertTrue(AppHost.waitUntil(() -> "".equals(app.getSharedPreferences("aysgphone", Context.MODE_PRIVATE).getString("date", null))));
        assertEquals(6, tabs(main).size());
        assertEquals(5, footer(main).getChildCount());
    }

    @Test
    public void footerSelectsTheTabsAndMessageWithoutSessionOpensLogin() throws Exception {
        notFirstRun();
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        TabHost host = main.getTabHost();
        // Footer children 0 to 4 select these tags in order; MENU is not among them and is reached
        // through showMenuTab.
        String[] tags = {"CONS", "CUT", "NETWORK", "BOX", "MESSAGE"};
        for (int i = 0; i < tags.length; i++) {
            footer(main).getChildAt(i).performClick();
            assertEquals(tags[i], host.getCurrentTabTag());
        }
        main.showMenuTab();
        assertEquals("MENU", host.getCurrentTabTag());

        // Without a session the message entry does not open its tab: the host lands on CONS and
        // login is started instead.
        AyUser.setSESSION_KEY("");
        footer(main).getChildAt(4).performClick();
        assertEquals("CONS", host.getCurrentTabTag());
        assertEquals(ConsLogoActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void homeMenuShowsTheBalanceAndItsCircleOpensItsScreens() throws Exception {
        notFirstRun();
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        ActivityGroup group = AppHost.openTab(main);
        NewSkinMenuMainActivity menu = (NewSkinMenuMainActivity) group.getLocalActivityManager().getCurrentActivity();
        CircleMenuView circle = NewSkinMenuMainActivity.getCircleMenu(menu);
        assertNotNull(circle);
        // The balance loads asynchronously; the wait's result is ignored, so a timeout shows up as
        // the value mismatch in the next assertion.
        AppHost.waitUntil(() -> "268.50元".equals(ReflectionHelpers.getField(circle, "amountText")));
        assertEquals("268.50元", ReflectionHelpers.getField(circle, "amountText"));
        // The progress dialog is released once the balance is in.
        assertNull(ProgressDialogHolder.dialog);

        // Expected activity for tap i. Entry 0 is null because the first item switches the tab to
        // CONS instead of starting an activity, and the item tapped at i = 3 also carries the
        // aboutapp type extra.
        String[] opened = {null, ReadCarActivity.class.getName(), ConsLogoAddConsNOActivity.class.getName(),
                ContentShowActivity.class.getName(), EleMenuComSenseActivity.class.getName(),
                ReadCarActivity.class.getName(), ConsLogoAddConsNOActivity.class.getName(),
                ServiceMenuGuideActivity.class.getName(), ConsConfigActivity.class.getName(),
                ConsLogoActivity.class.getName()};
        Object[] items = ReflectionHelpers.getField(circle, "items");
        // Drops the activities started during login, so each getNextStartedActivity below returns
        // only what that tap started.
        shadowOf(app).clearNextStartedActivities();
        for (int i = 0; i < opened.length; i++) {
            // Once i reaches items.length, the session is cleared and Math.min keeps tapping the
            // last item. With nine items, i = 8 taps it logged in and expects ConsConfigActivity,
            // and i = 9 taps it again logged out and expects ConsLogoActivity.
            if (i == items.length) {
                AyUser.setSESSION_KEY(""); // without a session the settings item asks for login
            }
            Object item = items[Math.min(i, items.length - 1)];
            // An item's x and y are read by reflection and used as coordinates in the circle view;
            // a down and an up at the same point make one tap.
            float x = ReflectionHelpers.getField(item, "x"), y = ReflectionHelpers.getField(item, "y");
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long t = SystemClock.uptimeMillis();
                circle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (i == 0) {
                assertEquals("CONS", main.getTabHost().getCurrentTabTag());
            } else {
                assertEquals(opened[i], started.getComponent().getClassName());
            }
            if (i == 3) {
                assertEquals("aboutapp", started.getStringExtra("type"));
            }
        }
    }

    /** Starts the app past its first run, logs in the stand-in's user and gives the home menu. */
    private Activity homeMenu() throws Exception {
        notFirstRun();
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        return AppHost.openTab(main).getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void resumingForAConsumerNoLongerInTheListLeavesNoProgress() throws Exception {
        Activity menu = homeMenu();
        // Waits for the startup refresh to end, so a dialog seen afterwards could only come from
        // onResume.
        assertTrue(AppHost.waitUntil(() -> ProgressDialogHolder.dialog == null));
        // A day later, and the list as last synced no longer holds the selected consumer.
        new ConsElectricModel(app).saveConsRealUpdateDate("6500000001", "2000-01-01 00:00:00");
        // An empty list is stored, so the selected 6500000001 is no longer among the synced
        // consumers.
        new ConsLogoModel(app).saveUSER_CONS_RELAData(new ArrayList());
        // onResume is invoked directly by reflection instead of through a lifecycle transition.
        ReflectionHelpers.callInstanceMethod(menu, "onResume");
        assertNull(ProgressDialogHolder.dialog);
    }

    @Test
    public void pickingASmartMeterConsumerShowsItsLastMonthsUsage() throws Exception {
        // Added before login, so the login sync returns a second consumer for this user.
        server.table("user_cons_rela").add(new HashMap<>(Map.of("user_no", "13800000001", "cons_no", "6500000002",
                "cons_name", "张明", "address", "C", "org_no", "6540101")));
        NewSkinMenuMainActivity menu = (NewSkinMenuMainActivity) homeMenu();
        // Clicking the spinner's root view opens the picker dialog.
        NewSkinMenuMainActivity.getSpinner(menu).getRootView().performClick();
        ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.network_lv_main);
        // Position 1 is the second row, the consumer added above, as the next assertion confirms.
        picker.performItemClick(null, 1, 1);

        assertEquals("6500000002", ConsumerStore.getSelectedNo());
        CircleMenuView circle = NewSkinMenuMainActivity.getCircleMenu(menu);
        // After the switch the circle changes its label and fills amountText with digits and dots,
        // and deadlineText with a four-digit year and a two-digit month.
        assertTrue(AppHost.waitUntil(() -> "用电量".equals(ReflectionHelpers.getField(circle, "balanceLabel"))));
        assertTrue(((String) ReflectionHelpers.getField(circle, "amountText")).matches("[0-9.]+"));
        assertTrue(((String) ReflectionHelpers.getField(circle, "deadlineText")).matches("\\d{4}年\\d{2}月"));
    }

    @Test
    public void homeMenuRefetchesTheConsumerListWhenThePreferenceSaysSo() throws Exception {
        Activity menu = homeMenu();
        // A consupdate of 1 asks the menu to refetch; it sets the flag back to 0 when done, which
        // the wait below detects.
        app.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE).edit().putString("consupdate", "1").commit();

        ReflectionHelpers.callInstanceMethod(menu, "onResume");
        assertTrue(AppHost.waitUntil(() -> "0".equals(
                app.getSharedPreferences("aysgphoneupdatecons", Context.MODE_PRIVATE).getString("consupdate", ""))));
    }
}
