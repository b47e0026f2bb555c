/*
 * Robolectric tests cover login, captcha, first-login area choice, registration, password reset
 * and change, and consumer binding and unbinding. Each test builds a screen, types into its
 * fields, clicks, and waits through AppHost.waitUntil for asynchronous replies. It then checks the
 * message of the latest dialog, the screen's result code, StubServer tables and AyUser. Screens
 * built separately do not receive each other's results, so results are handed back by hand with
 * receiveResult and the same request intent. setUp leaves the user signed out, and signIn adds a
 * matching session row and AyUser key for tests that need a signed-in user.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsLogoModel;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.CityPickerDialog;
import unnamed.NetworkChecker;
import unnamed.SessionManager;

/** Login, registration, passwords and consumer binding, through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        NetworkChecker.serverReachable = true;
        SessionManager.clearRedirect();
        // Blank key and user number start each test signed out. Only signIn or a real login sets
        // them.
        AyUser.setSESSION_KEY("");
        AyUser.setUSER_NO("");
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        server.stop();
        SessionManager.setContext(null);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        assertTrue(AppHost.waitUntil(done));
    }

    /** The message of the last dialog shown, null for one without a message (the progress dialog). */
    private static String tip() {
        // Unlike the tab tests, this tip does not check isShowing, so a dismissed latest dialog
        // still reports its message.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.txt_main);
        return t == null ? null : t.getText().toString();
    }

    private static void waitTip(String text) throws InterruptedException {
        // The wait is on an exact text match, so it waits through the progress dialog, whose tip
        // is null, until the reply's dialog appears.
        waitUntil(() -> text.equals(tip()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void clickDialogOk() {
        // btn_listdialog_1 on the latest dialog is the button these tests press to accept a
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listdialog_1).performClick();
    }

    /** Signs the user in on the server and in the app, as a login before the test would. */
    private void signIn(String userNo) {
        Map<String, String> session = new LinkedHashMap<>();
        // The key is "key-" plus the user number, for example "key-13800000001". The same key goes
        // on AyUser below so requests resolve to this row.
        session.put("session_key", "key-" + userNo);
        session.put("user_no", userNo);
        server.table("sessions").add(session);
        AyUser.setSESSION_KEY("key-" + userNo);
        AyUser.setUSER_NO(userNo);
    }

    private static ConsLogoActivity login(String phone, String password) {
        // The screen is built and filled but not submitted, so each test chooses when to press
        // login.
        ConsLogoActivity a = Robolectric.buildActivity(ConsLogoActivity.class).setup().get();
        type(a, R.id.edt_cons_logo_phone, phone);
        type(a, R.id.edt_cons_logo_password, password);
        return a;
    }

    @Test
    public void wrongPasswordsAreRefusedThenACaptchaIsAskedAndLoginSavesTheUser() throws Exception {
        ConsLogoActivity a = login("13800000001", "wrong1");
        // The first two wrong attempts each show the refusal tip and keep the captcha row hidden.
        for (int i = 0; i < 2; i++) {
            click(a, R.id.btn_cons_logo_ok);
            waitTip("您输入的密码或验证码不正确，登录失败，请重新输入！");
            assertEquals(View.GONE, a.findViewById(R.id.trow_cons_logo_verify).getVisibility());
        }
        click(a, R.id.btn_cons_logo_ok);
        // The third wrong attempt reveals the captcha row instead, and its text must equal the
        // captcha the server stored for the user.
        waitUntil(() -> a.findViewById(R.id.trow_cons_logo_verify).getVisibility() == View.VISIBLE);
        String captcha = ((TextView) a.findViewById(R.id.txt_cons_logo_verify)).getText().toString();
        assertEquals(server.first("users", "user_no", "13800000001").get("captcha"), captcha);

        type(a, R.id.edt_cons_logo_password, "abc123");
        type(a, R.id.edt_cons_logo_verify, captcha);
        click(a, R.id.btn_cons_logo_ok);
        waitUntil(a::isFinishing);
        // A successful login finishes the screen with result code 2 and sets a session key that
        // the server maps back to this user.
        assertEquals(2, shadowOf(a).getResultCode());
        String key = AyUser.getSESSION_KEY();
        assertEquals("13800000001", server.first("sessions", "session_key", key).get("user_no"));
        // The key is blanked before the reload so the equality below proves getAyUserData restored
        // it from the saved user row.
        AyUser.setSESSION_KEY("");
        new ConsLogoModel(a).getAyUserData();
        assertEquals(key, AyUser.getSESSION_KEY());
    }

    @Test
    public void backCancelsLoginWithResult99() {
        ConsLogoActivity a = Robolectric.buildActivity(ConsLogoActivity.class).setup().get();
        // A real ACTION_DOWN back event cancels the screen with result 99.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(99, shadowOf(a).getResultCode());
    }

    @Test
    public void firstLoginWithoutAreaPicksCityAndCountyAndSubmitsThem() throws Exception {
        // This account has no area stored, so the login opens the CityPickerDialog instead of
        // finishing at once.
        ConsLogoActivity a = login("13900000002", "pass5678");
        click(a, R.id.btn_cons_logo_ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // No location fix: the first city and its first county are chosen.
        assertEquals("乌鲁木齐市", ((TextView) picker.findViewById(R.id.txt_city)).getText().toString());
        assertEquals("天山区", ((TextView) picker.findViewById(R.id.txt_county)).getText().toString());

        picker.findViewById(R.id.layout_city).performClick();
        AlertDialog cities = ShadowAlertDialog.getLatestAlertDialog();
        // Picking the second city moves the county label to that city's first county, and
        // confirming submits both. The server stores them as two codes joined by a hyphen.
        shadowOf(cities).clickOnItem(1);
        assertEquals("昌吉市", ((TextView) picker.findViewById(R.id.txt_county)).getText().toString());
        picker.findViewById(R.id.btn_ensure).performClick();
        waitUntil(a::isFinishing);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("6523-652301", server.first("users", "user_no", "13900000002").get("area_id"));
    }

    @Test
    public void aLocationWithoutAddressKeepsTheFirstCityAndCounty() throws Exception {
        ConsLogoActivity a = login("13900000002", "pass5678");
        // Idling runs the work queued while the screen was created before the test injects its own
        // location.
        shadowOf(Looper.getMainLooper()).idle();
        // The location carries no city and no district, so the picker keeps the same first city
        // and county it shows with no fix at all.
        ConsLogoActivity.setLocation(a, new BDLocation() {
            @Override
            public String getCity() {
                return null;
            }

            @Override
            public String getDistrict() {
                return null;
            }
        });
        click(a, R.id.btn_cons_logo_ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("乌鲁木齐市", ((TextView) picker.findViewById(R.id.txt_city)).getText().toString());
        assertEquals("天山区", ((TextView) picker.findViewById(R.id.txt_county)).getText().toString());
    }

    @Test
    public void registerFillsTheSentCodeLogsInAndOffersBinding() throws Exception {
        ConsLogoActivity login = Robolectric.buildActivity(ConsLogoActivity.class).setup().get();
        // The register button starts the agreement screen for a result. Accepting there sets
        // result 22, which is then handed back to the login screen by hand.
        click(login, R.id.btn_cons_logo_registered);
        ShadowActivity.IntentForResult agreement = shadowOf(login).getNextStartedActivityForResult();
        Activity reg = Robolectric.buildActivity(ConsLogoRegisteredActivity.class, agreement.intent).setup().get();
        click(reg, R.id.btn_cons_kaitong_btnok);
        assertEquals(22, shadowOf(reg).getResultCode());
        shadowOf(login).receiveResult(agreement.intent, 22, new Intent());
        // After result 22, the login screen starts the registration screen for a result, and its
        // intent is reused when that result is returned.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        ConsLogoKaiTongActivity k = Robolectric.buildActivity(ConsLogoKaiTongActivity.class, open).setup().get();

        type(k, R.id.edt_cons_kaitong_phone, "13500000005");
        click(k, R.id.btn_cons_kaitong_checkcode);
        EditText code = (EditText) k.findViewById(R.id.edt_cons_kaitong_checkcode);
        // The code field fills itself with the 6-character code. The test waits for that length,
        // then compares it with the StubServer sms_codes row.
        waitUntil(() -> code.getText().length() == 6);
        assertEquals(server.first("sms_codes", "phone", "13500000005").get("code"), code.getText().toString());
        // A second tap straight after is refused with the 10-second limit tip. That tip is checked
        // without waiting, so the refusal is made without a request.
        click(k, R.id.btn_cons_kaitong_checkcode);
        assertEquals("10秒内只能发送一次！", tip());

        type(k, R.id.edt_cons_kaitong_cert_no, "65010219900101123X");
        type(k, R.id.edt_cons_kaitong_password, "secret1");
        type(k, R.id.edt_cons_kaitong_password2, "secret2");
        click(k, R.id.btn_cons_kaitong_btnok);
        // Mismatched passwords are also caught before any request, which is why the tip is read
        // without waiting.
        assertEquals("两次输入的密码不一致！", tip());
        type(k, R.id.edt_cons_kaitong_password2, "secret1");
        click(k, R.id.btn_cons_kaitong_btnok);
        waitTip("注册成功！是否现在绑定用电户号？");
        assertEquals("secret1", server.first("users", "user_no", "13500000005").get("password"));
        // Registration both stores the password on the server and leaves the app signed in with a
        // session mapped to the new user.
        assertEquals("13500000005", server.first("sessions", "session_key", AyUser.getSESSION_KEY()).get("user_no"));

        clickDialogOk();
        // Accepting the offer to bind finishes with result 24. Once that is returned, the login
        // screen opens the bind screen and sets its own result to 2.
        assertEquals(24, shadowOf(k).getResultCode());
        shadowOf(login).receiveResult(open, 24, new Intent());
        assertEquals(ConsLogoAddConsNOActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, shadowOf(login).getResultCode());
    }

    @Test
    public void forgottenPasswordShowsTheServersAnswer() throws Exception {
        Activity a = Robolectric.buildActivity(ConsLogoGoPasswordActivity.class).setup().get();
        type(a, R.id.edt_cons_kaitong_phone, "13800000001");
        // A certificate number that does not match the registration gets the server's refusal tip,
        // and the correct one finishes the screen with a toast.
        type(a, R.id.edt_cons_kaitong_cert_no, "650102198001019999");
        click(a, R.id.btn_cons_gopassword_btnok);
        waitTip("证件号码与注册信息不符！");
        type(a, R.id.edt_cons_kaitong_cert_no, "650102198001011234");
        click(a, R.id.btn_cons_gopassword_btnok);
        waitUntil(a::isFinishing);
        assertEquals("系统已将您的密码发送至您的手机，请注意查收！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksTheCurrentOne() throws Exception {
        signIn("13800000001");
        Activity a = Robolectric.buildActivity(ConsUpdatePasswordActivity.class).setup().get();
        type(a, R.id.edt_cons_password_current, "nope12");
        type(a, R.id.edt_cons_password_new, "newpass1");
        type(a, R.id.edt_cons_password_confirm, "newpass1");
        click(a, R.id.btn_cons_gopassword_btnok);
        // The wrong current password is refused by the server, and only the retry with the right
        // one changes the stored password.
        waitTip("当前密码不正确！");
        type(a, R.id.edt_cons_password_current, "abc123");
        type(a, R.id.edt_cons_password_new, "newpass1");
        type(a, R.id.edt_cons_password_confirm, "newpass1");
        click(a, R.id.btn_cons_gopassword_btnok);
        waitTip("修改密码成功！");
        assertEquals("newpass1", server.first("users", "user_no", "13800000001").get("password"));
    }

    /** The bind screen of a signed-in user, once it has read the bound numbers from the server. */
    private ConsLogoAddConsNOActivity bindScreen(int bound) throws Exception {
        signIn("13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Shared preferences are per application, so a plain host activity can write the
        // "consupdate" flag the bind screen reads. Setting it to "1" makes the screen fetch the
        // bound numbers.
        host.getSharedPreferences("aysgphoneupdatecons", 0).edit().putString("consupdate", "1").commit();
        ConsLogoAddConsNOActivity a = Robolectric.buildActivity(ConsLogoAddConsNOActivity.class).setup().get();
        // The screen is ready once its adapter holds the expected count and it has reset the flag
        // to "0" after the fetch.
        waitUntil(() -> ConsLogoAddConsNOActivity.getConsAdapter(a).getCount() == bound
                && "0".equals(a.getSharedPreferences("aysgphoneupdatecons", 0).getString("consupdate", "")));
        return a;
    }

    private static void waitBound(ConsLogoAddConsNOActivity a, int count) throws InterruptedException {
        // The adapter count and the locally stored user–consumer rows from ConsLogoModel must both
        // reach the expected count, so the wait covers the list and the saved data.
        waitUntil(() -> ConsLogoAddConsNOActivity.getConsAdapter(a).getCount() == count
                && new ConsLogoModel(a).getUserConsRela().size() == count);
    }

    @Test
    public void bindByIdCardTailChecksInputAndReadsTheListAgain() throws Exception {
        ConsLogoAddConsNOActivity a = bindScreen(1);
        // Both checks are local and synchronous. "65000002" has 8 digits, under the 10 required,
        // and on the next attempt "0112" has 4 characters where 6 are expected, so the same tip
        // shows at once.
        type(a, R.id.edt_cons_add_consno, "65000002");
        type(a, R.id.edt_cons_consno_pwd, "011234");
        click(a, R.id.btn_cons_add_ok);
        assertEquals("输入的户号小于10位或验证信息的长度不符合，请核对后重新输入！", tip());
        type(a, R.id.edt_cons_add_consno, "6500000002");
        type(a, R.id.edt_cons_consno_pwd, "0112");
        click(a, R.id.btn_cons_add_ok);
        assertEquals("输入的户号小于10位或验证信息的长度不符合，请核对后重新输入！", tip());

        // A well-formed consumer number whose verification does not match on the server is refused
        // with a tip. The matching pair then binds, and the list grows from 1 to 2.
        type(a, R.id.edt_cons_add_consno, "6500000003");
        type(a, R.id.edt_cons_consno_pwd, "011234");
        click(a, R.id.btn_cons_add_ok);
        waitTip("验证失败！");
        type(a, R.id.edt_cons_add_consno, "6500000002");
        type(a, R.id.edt_cons_consno_pwd, "011234");
        click(a, R.id.btn_cons_add_ok);
        waitBound(a, 2);
        assertEquals("绑定户号成功！", tip());
    }

    @Test
    public void bindByReservedPhoneSendsACodeThenSubmitsIt() throws Exception {
        ConsLogoAddConsNOActivity a = bindScreen(1);
        // Position 1 of the type spinner switches to reserved-phone binding. Idling 100 ms lets
        // the selection listener relabel the button to send a code.
        ConsLogoAddConsNOActivity.getTypeSpinner(a).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView ok = (TextView) a.findViewById(R.id.btn_cons_add_ok);
        assertEquals("发送验证码", ok.getText().toString());
        type(a, R.id.edt_cons_add_consno, "6500000003");
        type(a, R.id.edt_cons_consno_pwd, "13700000003");
        click(a, R.id.btn_cons_add_ok);
        View codeEdit = a.findViewById(R.id.edt_checkcode);
        waitUntil(() -> codeEdit.getVisibility() == View.VISIBLE);
        // The code is read from the sms_codes row keyed by consumer number. The button has changed
        // to submit, so the next click sends the code.
        type(a, R.id.edt_checkcode, server.first("sms_codes", "cons_no", "6500000003").get("code"));
        assertEquals("提交", ok.getText().toString());
        click(a, R.id.btn_cons_add_ok);
        waitBound(a, 2);
    }

    @Test
    public void longPressUnbindsAfterConfirming() throws Exception {
        ConsLogoAddConsNOActivity a = bindScreen(1);
        ListView list = ConsLogoAddConsNOActivity.getConsList(a);
        // The long-press listener is called directly with a null view at position 0. A
        // confirmation dialog shows first, and only accepting it unbinds.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("您确定要解除绑定吗?", tip());
        clickDialogOk();
        waitBound(a, 0);
        // After unbinding, the list and local rows drop to 0 and the server keeps no relation row
        // for the user.
        assertTrue(server.find("user_cons_rela", "user_no", "13800000001").isEmpty());
    }

    @Test
    public void staleSessionSendsTheUserToLogin() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain host activity is the SessionManager context, so the login start for an expired
        // session is recorded on its shadow.
        SessionManager.setContext(host);
        AyUser.setSESSION_KEY("stale");
        AyUser.setUSER_NO("13800000001");
        // Setting "consupdate" to "1" makes the bind screen fetch with the key "stale", which has
        // no session row, so the fetch is refused.
        host.getSharedPreferences("aysgphoneupdatecons", 0).edit().putString("consupdate", "1").commit();
        Robolectric.buildActivity(ConsLogoAddConsNOActivity.class).setup();
        waitUntil(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ConsLogoActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is started for a result with request code 1002. The stale key is
        // cleared, and the list failure tip is shown.
        assertEquals(1002, login.requestCode);
        assertEquals("", AyUser.getSESSION_KEY());
        assertEquals("获取用户列表失败！", tip());
    }
}
