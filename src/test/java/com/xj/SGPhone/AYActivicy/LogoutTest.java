package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.LoginParser;
import unnamed.LogoutClickListener;

/** The home menu's logout button against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final StubServer server;

    public LogoutTest() throws Exception {
        server = new StubServer();
        server.startForApp();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
        MainActivity.instance = null;
    }

    @Test
    public void logoutEndsTheSessionClearsTheUserAndItsNumbersAndShowsLogin() throws Exception {
        Map<String, String> session = new LinkedHashMap<>();
        session.put("session_key", "key-1");
        session.put("user_no", "13800000001");
        server.table("sessions").add(session);
        AyUser.setSESSION_KEY("key-1");
        AyUser.setUSER_NO("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        ConsLogoModel model = new ConsLogoModel(main);
        model.SaveAyUserToDB();
        model.saveUSER_CONS_RELAData(new LoginParser().parseConsList("<r><result>succeed</result><consnos><c>"
                + "<consno>6500000001</consno><consname>n</consname><address>C</address><orgno>1</orgno></c></consnos></r>"));
        MainActivity.instance = main;

        new LogoutClickListener(Robolectric.buildActivity(NewSkinMenuMainActivity.class).get()).onClick(null);
        for (int i = 0; i < 100 && !server.table("sessions").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(server.table("sessions").isEmpty());
        assertEquals(ConsLogoActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        AyUser.setUSER_NO("13800000001");
        assertEquals(0, model.getUserConsRela().size());
        new ConsLogoModel(main).getAyUserData();
        assertEquals("", AyUser.getSESSION_KEY());
    }
}
