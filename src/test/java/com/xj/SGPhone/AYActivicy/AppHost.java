package com.xj.SGPhone.AYActivicy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.xj.SGPhone.AYModel.GetContentModel;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The host's part of running the app under Robolectric, for the start command and the tests: it
 * starts the manifest's launcher, starts the screens the app asks for and hands their results back,
 * and puts the selected tab's group into MainActivity's tab content as TabHost would.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the manifest's launcher activity and lets the 3 s splash pass. */
    public static MainActivity start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, not from a named class, so it has to be
        // MainActivity for the cast to hold.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) open(launch);
        // 3200 ms covers the 3 s splash plus a margin for its delayed step.
        waitFor(3200);
        return main;
    }

    /** Builds and shows the activity an intent names. */
    public static Activity open(Intent intent) throws Exception {
        // setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(type(intent), intent).setup().get();
    }

    /** Starts the content sync as MainActivity does and waits until its task has run. */
    public static void syncContent() throws Exception {
        new GetContentModel(RuntimeEnvironment.getApplication()).updateContent();
        // SERIAL_EXECUTOR runs tasks one at a time in order. Once this empty task has run, every
        // AsyncTask queued before it has run too. get throws TimeoutException after 20 s.
        FutureTask<Void> after = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(20, TimeUnit.SECONDS);
    }

    /** Runs the main looper for ms of real time, its clock along, so background tasks can answer. */
    public static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // Idling moves the looper clock 20 ms, and the sleep gives background threads real
            // time. Both are needed, because replies are posted from other threads.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A last idle runs whatever those threads posted near the end.
        shadowOf(getMainLooper()).idle();
    }

    /** Idles until the condition holds, for at most 10 s; returns whether it held. */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 20 ms make the 10 s limit; the final check reports the state after
        // the last round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            waitFor(20);
        }
        return condition.getAsBoolean();
    }

    /** Pages the first-run guide dialog to its last page and presses its button. */
    public static void passGuide(Dialog guide) throws InterruptedException {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vPager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        waitFor(100);
        // Every child is searched because ViewPager children are not kept in page order; only the
        // visible button is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.btn_hd_go);
            if (go.getVisibility() == View.VISIBLE) {
                go.performClick();
            }
        }
    }

    /**
     * Opens the login screen MainActivity asked for, logs in there and hands its result back to
     * MainActivity. Returns the login screen.
     */
    public static Activity login(MainActivity main, String user, String password) throws Exception {
        // MainActivity must already have asked for a screen; otherwise asked is null.
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity login = open(asked.intent);
        ((EditText) login.findViewById(R.id.edt_cons_logo_phone)).setText(user);
        ((EditText) login.findViewById(R.id.edt_cons_logo_password)).setText(password);
        login.findViewById(R.id.btn_cons_logo_ok).performClick();
        // The login screen finishing is the sign that it has set its result.
        waitUntil(login::isFinishing);
        // The result is delivered by hand because the two activities were built separately.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The MENU tab appearing is taken as MainActivity having handled the login; the wait's
        // outcome is not checked.
        waitUntil(() -> shadowOf(main.getTabHost()).getSpecByTag("MENU") != null);
        return login;
    }

    /** Starts the selected tab's group with MainActivity as its parent and shows it in the tab content. */
    public static ActivityGroup openTab(MainActivity main) throws Exception {
        // The current tab spec holds an intent, and the group is built from it here instead of by
        // TabHost.
        Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
        ActivityController<? extends Activity> group = Robolectric.buildActivity(type(intent), intent);
        // The parent is set before create, so the group sees MainActivity as its parent from its
        // first callback.
        shadowOf(group.get()).setParent(main);
        group.create().start().postCreate(null).resume();
        FrameLayout content = (FrameLayout) main.findViewById(android.R.id.tabcontent);
        // Old content is removed so that only the selected group's window shows.
        content.removeAllViews();
        content.addView(group.get().getWindow().getDecorView());
        shadowOf(getMainLooper()).idle();
        return (ActivityGroup) group.get();
    }

    private static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component; without one this throws NullPointerException.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
