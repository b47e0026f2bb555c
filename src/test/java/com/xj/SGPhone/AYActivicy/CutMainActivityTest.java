/*
 * Robolectric tests drive the power-cut tab against a StubServer. setUp stores a session, marks
 * the server reachable, clears the shared progress dialog, loads one bound consumer into
 * ConsumerStore and syncs content so SA_ORG fills the pickers. Tests call open() themselves so a
 * test can load a different consumer first. Every action is followed by settle(), which pumps the
 * main looper until the progress dialog has stayed gone for several rounds, so list and spinner
 * contents are read only after the fetches end. tearDown puts the static NetworkChecker flag and
 * ConsumerStore back to empty.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.CutModel;
import com.xj.SGPhone.AYModel.PowerCut;
import com.xj.SGPhone.test.ShadowLocalActivityManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.ConsumerStore;
import unnamed.NetworkChecker;
import unnamed.ProgressDialogHolder;
import unnamed.SessionManager;

/** The CUT tab: CutMainActivity hosted by its group, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CutMainActivityTest {
    private StubServer server;
    private CutMainActivityGroup group;
    private CutMainActivity cut;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        server.table("sessions").add(new java.util.HashMap<>(Map.of("session_key", "k1", "user_no", "13800000001")));
        AyUser.setSESSION_KEY("k1");
        AyUser.setUSER_NO("13800000001");
        SessionManager.clearRedirect();
        // NetworkChecker.serverReachable is static. It is set true so the tab fetches from the
        // server, and one test flips it false to reach the offline path.
        NetworkChecker.serverReachable = true;
        // A progress left by an earlier test's screens is not this one's.
        ProgressDialogHolder.dialog = null;
        // The bound consumer of organisation 6540101, and SA_ORG from the content sync at start.
        ConsumerStore.load(new Object[] { new String[] { "6500000001" }, new String[] { "6500000001  张明" }, null,
                new String[] { "6500000001" }, new String[] { "6540101" } });
        AppHost.syncContent();
    }

    private void open() throws InterruptedException {
        // The group is built only now, after any consumer a test has loaded, and settle() lets its
        // first fetches finish.
        group = Robolectric.buildActivity(CutMainActivityGroup.class).setup().get();
        cut = (CutMainActivity) group.getLocalActivityManager().getCurrentActivity();
        settle();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
        SessionManager.setContext(null);
        NetworkChecker.serverReachable = false;
        // ConsumerStore.load(null) clears the static consumer so the next test starts from its own
        // load.
        ConsumerStore.load(null);
    }

    /** Runs the UI until the fetches are over and the progress dialog is gone. */
    private static void settle() throws InterruptedException {
        // Each round advances the main looper by 50 ms of simulated time and sleeps 30 ms of real
        // time so background fetches can post back. quiet counts consecutive rounds with no
        // progress dialog and drops to 0 whenever one is showing, and the loop ends after 6 quiet
        // rounds. It gives up after 300 rounds, about 15 s simulated, and the assert then fails if
        // a dialog is still up.
        for (int quiet = 0, i = 0; quiet < 6 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
            quiet = ProgressDialogHolder.dialog == null ? quiet + 1 : 0;
        }
        assertTrue(ProgressDialogHolder.dialog == null);
    }

    private void click(int id) throws InterruptedException {
        cut.findViewById(id).performClick();
        settle();
    }

    /** The outage ranges the list shows. */
    private List<String> listed() {
        ListView list = (ListView) cut.findViewById(R.id.lv_cons_cut_main);
        List<String> ranges = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are read as PowerCut in adapter order, so the list comparisons in the tests
            // also check order.
            ranges.add(((PowerCut) list.getAdapter().getItem(i)).getCUT_RANGE());
        }
        return ranges;
    }

    private static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as no tip, so an old dialog's text is not
        // reported after the screen has moved on.
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.txt_main);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void openingTheTabFillsThePickersSavesTheNoticesAndListsTheFollowedOnes() throws Exception {
        open();
        Spinner arec = (Spinner) cut.findViewById(R.id.spn_cons_cut_arec);
        Spinner org = (Spinner) cut.findViewById(R.id.spn_cons_cut_org_no);
        // The four area entries and three organisation entries come from the synced SA_ORG. The
        // selected ones follow the consumer's organisation code loaded in setUp.
        assertEquals(4, arec.getCount());
        assertEquals("乌鲁木齐市", arec.getSelectedItem());
        assertEquals(3, org.getCount());
        assertEquals("天山区供电营业所", org.getSelectedItem());
        TreeSet<String> saved = new TreeSet<String>();
        // Empty filters and a null last argument ask the model for every saved notice. The IDs go
        // into a TreeSet so the comparison does not depend on storage order.
        for (Object o : new CutModel(cut).getListViewData("", "", "", "", null)) {
            saved.add(((PowerCut) o).getCUT_ID());
        }
        // The consumer's organisation and the followed notices; 1007 ended days ago and is pruned.
        assertEquals("[1001, 1002, 1003, 1004, 991001]", saved.toString());
        assertEquals(List.of("天山区解放南路、人民路沿线线路检修"), listed());
        // In the default view the subscription link shows and the category filter row is hidden,
        // and the category buttons switch these two.
        assertEquals(View.VISIBLE, cut.findViewById(R.id.txt_cons_cut_config_cut).getVisibility());
        assertEquals(View.GONE, cut.findViewById(R.id.linear_cut_config).getVisibility());
    }

    @Test
    public void anOrganisationWithoutRowsShowsAnEmptyOrganisationPicker() throws Exception {
        // This consumer's organisation code has no rows in the synced data, so the organisation
        // picker falls back to a single "--" entry.
        ConsumerStore.load(new Object[] { new String[] { "6500000009" }, new String[] { "6500000009  李华" }, null,
                new String[] { "6500000009" }, new String[] { "6540401" } });
        open();
        Spinner org = (Spinner) cut.findViewById(R.id.spn_cons_cut_org_no);
        assertEquals(1, org.getCount());
        assertEquals("--", org.getSelectedItem());
    }

    @Test
    public void theEndMonthBoundsTheSavedNotices() throws Exception {
        open();
        CutModel model = new CutModel(cut);
        // The fourth argument is an end month as "yyyy-MM". A far-future month keeps all 5 saved
        // notices, and a far-past one keeps none.
        assertEquals(5, model.getListViewData("", "", "", "2999-12", null).size());
        assertEquals(0, model.getListViewData("", "", "", "2000-01", null).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoriesFilterTheSavedNotices() throws Exception {
        open();
        click(R.id.btn_cons_cut_btn_plan);
        assertEquals(List.of("天山区解放南路、人民路沿线线路检修"), listed());
        assertEquals(View.GONE, cut.findViewById(R.id.txt_cons_cut_config_cut).getVisibility());
        assertEquals(View.VISIBLE, cut.findViewById(R.id.linear_cut_config).getVisibility());
        // The area picker's selected name fits its width.
        TextView area = (TextView) ((Spinner) cut.findViewById(R.id.spn_cons_cut_arec)).getSelectedView();
        // The picker's selected area name, measured with its paint plus the left and right
        // padding, must fit within the view's width.
        assertTrue(area.getPaint().measureText("乌鲁木齐市") + area.getTotalPaddingLeft() + area.getTotalPaddingRight() <= area.getWidth());
        click(R.id.btn_cons_cut_btn_lstd);
        assertEquals(List.of("天山区新华北路临时停电抢修"), listed());
        click(R.id.btn_cons_cut_btn_qita);
        assertEquals(List.of("天山区幸福路故障停电", "天山区和平南路错峰用电"), listed());
        click(R.id.btn_cons_cut_btn_im);
        assertEquals(View.VISIBLE, cut.findViewById(R.id.txt_cons_cut_config_cut).getVisibility());
        assertEquals(View.GONE, cut.findViewById(R.id.linear_cut_config).getVisibility());
    }

    @Test
    public void pickingAnotherAreaAndOrganisationFetchesItsNotices() throws Exception {
        open();
        click(R.id.btn_cons_cut_btn_gz);
        assertEquals(List.of("天山区幸福路故障停电"), listed());
        ((Spinner) cut.findViewById(R.id.spn_cons_cut_arec)).setSelection(2);
        settle();
        Spinner org = (Spinner) cut.findViewById(R.id.spn_cons_cut_org_no);
        assertEquals(2, org.getCount());
        assertEquals("昌吉市供电营业所", org.getSelectedItem());
        assertEquals(List.of("昌吉市延安北路故障停电"), listed());
        click(R.id.btn_cons_cut_btn_plan);
        // That organisation has no notice in the plan category, so the list is empty and the
        // no-result tip is shown.
        assertEquals(List.of(), listed());
        assertEquals("当前未查询到停电信息!", tip());
    }

    @Test
    public void searchFiltersTheRangeAndEmptyOrOfflineShowTips() throws Exception {
        open();
        click(R.id.btn_cons_cut_btn_cf);
        ((EditText) cut.findViewById(R.id.edt_cut_key)).setText("和平");
        // The search matches the keyword inside each notice's range text within the current
        // category.
        click(R.id.btn_cut_select_edt);
        assertEquals(List.of("天山区和平南路错峰用电"), listed());
        ((EditText) cut.findViewById(R.id.edt_cut_key)).setText("友好");
        click(R.id.btn_cut_select_edt);
        assertEquals(List.of(), listed());
        assertEquals("当前未查询到停电信息!", tip());
        // Offline, picking an organisation shows the tip and its saved notices.
        Spinner org = (Spinner) cut.findViewById(R.id.spn_cons_cut_org_no);
        // Selecting index 1 first makes the later selection of 0 a real change, because
        // setSelection to the index already selected does not fire the listener.
        org.setSelection(1);
        settle();
        NetworkChecker.serverReachable = false;
        org.setSelection(0);
        settle();
        // Offline, the tip reports the server unreachable and the list is rebuilt from saved
        // notices rather than a fetch.
        assertEquals("无法连接到服务器！", tip());
        assertEquals(List.of("天山区和平南路错峰用电"), listed());
    }

    @Test
    public void subscriptionLinkOpensTheConfigOrLoginWithoutSessionAndHomeShowsTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        app.getSharedPreferences("ayphone", 0).edit().putString("check", version).commit();
        AyUser.setSESSION_KEY("");
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000001", "abc123");
        main.findViewById(R.id.btn_host_navi_cut).performClick();
        cut = (CutMainActivity) AppHost.openTab(main).getLocalActivityManager().getCurrentActivity();
        settle();
        // Starts recorded during app start and login are cleared so the next pop returns only what
        // the link starts. The link's starts are recorded on the application's shadow.
        shadowOf(app).clearNextStartedActivities();
        cut.findViewById(R.id.txt_cons_cut_config_cut).performClick();
        assertEquals(ConsConfigActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The key is blanked again after the login, so the same link now starts the login screen.
        // The null pop below shows nothing else was started.
        AyUser.setSESSION_KEY("");
        cut.findViewById(R.id.txt_cons_cut_config_cut).performClick();
        assertEquals(ConsLogoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        cut.findViewById(R.id.btn_go_home).performClick();
        assertEquals("MENU", main.getTabHost().getCurrentTabTag());
    }
}
