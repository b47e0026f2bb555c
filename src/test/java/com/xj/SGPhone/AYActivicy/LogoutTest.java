/*
 * Drives a full login through AppHost against a StubServer, opens the home menu, presses its
 * logout button and checks both sides. On the server the sessions table must empty; on the device
 * the login screen must start and the local consumer relations and stored session key must be
 * gone. Static user, consumer and redirect state is reset first, so values left by other tests
 * cannot decide the outcome.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.ConsumerStore;
import unnamed.SessionManager;

/** The home menu's logout button, from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.xj.SGPhone.test.ShadowLocalActivityManager.class)
public class LogoutTest {
    private final StubServer server;

    /**
     * JUnit builds a new instance for each test method, so this constructor runs before every
     * test, like a Before method: the server starts and the static user state is cleared each
     * time.
     */
    public LogoutTest() throws Exception {
        server = new StubServer();
        server.startForApp();
        AyUser.setSESSION_KEY("");
        ConsumerStore.load(null);
        SessionManager.clearRedirect();
    }

    @After
    public void tearDown() {
        // Dismisses every dialog still shown, then stops the server.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
    }

    @Test
    public void logoutEndsTheSessionClearsTheUserAndItsNumbersAndShowsLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Storing the installed versionName under check in ayphone is what the guide writes once
        // passed, so startup goes straight to the login path.
        app.getSharedPreferences("ayphone", 0).edit().putString("check", version).commit();
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        Activity menu = AppHost.openTab(main).getLocalActivityManager().getCurrentActivity();
        // Logging in created at least one server-side session, so an empty table later can only
        // come from logout.
        assertFalse(server.table("sessions").isEmpty());

        menu.findViewById(R.id.btn_cons_return).performClick();
        // Logout reaches the server asynchronously, so the test polls until the sessions table is
        // empty instead of checking once.
        assertTrue(AppHost.waitUntil(() -> server.table("sessions").isEmpty()));
        assertEquals(ConsLogoActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // USER_NO is set again so the query below looks up this user's rows; a size of zero shows
        // logout removed them locally.
        AyUser.setUSER_NO("13800000001");
        assertEquals(0, new ConsLogoModel(main).getUserConsRela().size());
        // After reloading the user data the key is still empty, so the stored session was cleared
        // as well, not only the static field.
        new ConsLogoModel(main).getAyUserData();
        assertEquals("", AyUser.getSESSION_KEY());
    }
}
