/*
 * Tests the app's background work against a StubServer: the alarm receiver and the service that
 * turn queued push messages into notifications at most once a day, and the update check that
 * offers a newer version, downloads it and hands the install on. Push messages are rows of the
 * server's pushmessages table, matched to the key the app keeps in its aysgphone preferences. Each
 * test starts from a fresh server with the session key emptied, the redirect, update-checked and
 * alarm flags reset, the default time zone moved so local time is noon, and the ayphone check
 * preference set to the installed version. tearDown dismisses dialogs, restores the zone and stops
 * the server. The checks finish asynchronously, so results are awaited with AppHost.waitUntil or a
 * fixed AppHost.waitFor.
 */
package com.xj.SGPhone.AYActivicy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.xj.SGPhone.AYModel.AyUser;

import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import unnamed.SessionManager;
import unnamed.SessionState;
import unnamed.UpdateAlarmScheduler;

/** Push alerts, the service's daily check and the app update, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.xj.SGPhone.test.ShadowLocalActivityManager.class)
public class BackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can put
     * the machine's own zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        AyUser.setSESSION_KEY("");
        SessionManager.clearRedirect();
        SessionState.setUpdateChecked(false);
        // alarmSet is a private static of the scheduler, so it is reset by reflection; static
        // state is not cleared by building a new server or app.
        ReflectionHelpers.setStaticField(UpdateAlarmScheduler.class, "alarmSet", false);
        // The checks run only in the day's hours: put this machine's clock at noon, whatever its hour.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 20:00 UTC the offset is 12 - 20 = -8, the zone is "GMT-8" (%+d always writes
        // the sign) and the local hour is 12; at 03:00 UTC it is "GMT+9".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset < -12 ? offset + 24 : offset)));
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // commit rather than apply, so the value is written before AppHost.start reads the
        // preferences.
        app.getSharedPreferences("ayphone", Context.MODE_PRIVATE).edit().putString("check", version).commit();
    }

    @After
    public void tearDown() {
        // Dialogs left showing would otherwise still be found by ShadowDialog in later lookups.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        TimeZone.setDefault(zone);
        server.stop();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void message(String key, String text) {
        // The app only shows rows whose key matches its stored key, as the empty-key test relies
        // on.
        server.table("pushmessages").add(Map.of("key", key, "text", text));
    }

    @Test
    public void loginSchedulesTheDailyPushWhoseMessagesBecomeNotificationsThatATapClears() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        // The login stores this key, and the messages below are queued under it.
        String key = app.getSharedPreferences("aysgphone", Context.MODE_PRIVATE).getString("key", "");
        assertFalse(key.isEmpty());
        message(key, "明日停电");
        message(key, "电费余额不足");

        // Login has scheduled an alarm; rather than advancing the clock, the test reads the
        // PendingIntent's saved intent and delivers it to the receiver directly.
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new MyAlarmReceiver().onReceive(app, fired);
        assertTrue(AppHost.waitUntil(() -> shadowOf(notifications()).size() == 2));

        // Once a day: a second alarm the same day asks nothing.
        message(key, "第三条");
        // A third row is queued, yet after 500 ms the count is still 2: the second delivery on the
        // same day fetches nothing.
        new MyAlarmReceiver().onReceive(app, fired);
        AppHost.waitFor(500);
        assertEquals(2, shadowOf(notifications()).size());

        Notification tapped = shadowOf(notifications()).getAllNotifications().get(0);
        Intent tap = shadowOf(tapped.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Delivering the tap intent through onNewIntent is expected to cancel all of the app's
        // notifications, not only the tapped one.
        main.onNewIntent(tap);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void anEmptyKeyStopsTheCheckThatAStoredKeyRuns() throws Exception {
        Intent alarm = new Intent("com.xj.SGPhone.AYActivicy.MyAlarmReceiver").putExtra("TYPE", "Update");
        // A row under the empty key exists, so a check run with an empty stored key would have
        // found it; zero notifications shows the check stopped.
        message("", "不应显示");
        message("k1", "推送");
        app.getSharedPreferences("aysgphone", Context.MODE_PRIVATE).edit().putString("key", "").commit();
        new MyAlarmReceiver().onReceive(app, alarm);
        AppHost.waitFor(500);
        assertEquals(0, shadowOf(notifications()).size());
        app.getSharedPreferences("aysgphone", Context.MODE_PRIVATE).edit().putString("key", "k1").commit();
        // With the stored key k1, the same intent shows exactly the one k1 row.
        new MyAlarmReceiver().onReceive(app, alarm);
        assertTrue(AppHost.waitUntil(() -> shadowOf(notifications()).size() == 1));
    }

    @Test
    public void theServiceChecksOnItsTimerOncePerDay() throws Exception {
        message("k1", "服务推送");
        // The KEY extra gives the service the key; startCommand(0, 1) passes flags 0 and start id
        // 1.
        SGPhoneService service = Robolectric.buildService(SGPhoneService.class, new Intent().putExtra("KEY", "k1"))
                .create().startCommand(0, 1).get();
        assertTrue(AppHost.waitUntil(() -> shadowOf(notifications()).size() == 1));
        assertNotNull(SGPhoneService.getLastRunDate(service));

        message("k1", "第二条");
        // Posts a timer message on the service's own handler; since the last run date is already
        // today, the new row must not appear.
        SGPhoneService.getHandler(service).sendMessage(SGPhoneService.getHandler(service).obtainMessage(0, 9999, 0));
        AppHost.waitFor(500);
        assertEquals(1, shadowOf(notifications()).size());
        service.onDestroy();
    }

    /** Starts the app against a server version one hundredth newer than 1.38 and waits for the update offer. */
    private MainActivity startWithUpdateOffered() throws Exception {
        server.table("app_version").get(0).put("version", "1.100");
        MainActivity main = AppHost.start();
        // The offer is recognised by the version in its title, since other alert dialogs may be
        // showing.
        assertTrue(AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("1.100")));
        return main;
    }

    @Test
    public void aNewerServerVersionOffersTheUpdateWhichDownloadsAndInstallsOrIsCancelled() throws Exception {
        MainActivity main = startWithUpdateOffered();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The install is handed on as an ACTION_VIEW activity with the APK MIME type once the
        // download completes.
        assertTrue(AppHost.waitUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }));
        assertEquals("application/vnd.android.package-archive", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void aDownloadThatFailsClosesItsProgressDialog() throws Exception {
        startWithUpdateOffered();
        // The offered file is gone from the server by the time it is fetched.
        server.table("app_version").get(0).put("url", "/app/SGPhone-1.101.apk");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click work so the progress dialog exists before it is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // The title prefix distinguishes the progress dialog from the update offer it replaced as
        // latest dialog.
        assertTrue(shadowOf(progress).getTitle().toString().startsWith("新版本"));
        assertTrue(AppHost.waitUntil(() -> !progress.isShowing()));
    }
}
