/*
 * Drives the electricity purchase flow end to end under Robolectric against a StubServer started
 * for the app. setUp saves the user's consumer rows through ConsLogoModel and loads them into
 * ConsumerStore before any activity is built, because the list screen reads them from there.
 * Private helpers walk the flow in order: ReadCarActivity's list, then the payment-type screen,
 * then either the web purchase page or the card payment SDK. Tests share the server and the static
 * SDK answer flag, which tearDown resets. The order tests reroute server paths to slow, short or
 * missing replies and check that no SDK screen starts.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.hxcr.umspay.activity.Initialize;
import com.xj.SGPhone.AYElec.Task;
import com.xj.SGPhone.AYElec.TaskExecutor;
import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.ConsElectricModel;
import com.xj.SGPhone.AYModel.ConsLogoModel;
import com.xj.SGPhone.AYModel.UserConsRela;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ConsumerStore;
import unnamed.MerchantQueryTask;
import unnamed.PayContext;

/** Buying electricity: the consumer list, the payment type, the web purchase page and the card payment. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String USER = "13800000001";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the rows are read from it, and it stays up for the
        // app's own requests during the test.
        server = new StubServer();
        server.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        AyUser.setUSER_NO(USER);
        // The user's consumers as the app keeps them after binding: 6500000001 buys online (type
        // 10), 6500000002 is a smart meter (C, type 11).
        ArrayList rows = new ArrayList();
        // Each server consumer row whose phone matches USER becomes one UserConsRela; the list
        // test expects exactly two of them.
        for (Map<String, String> c : server.find("consumers", "phone", USER)) {
            UserConsRela r = new UserConsRela();
            r.setUSER_NO(USER);
            r.setCONS_NO(c.get("cons_no"));
            r.setCONS_NAME(c.get("cons_name"));
            r.setCONS_ELEC_ADDR(c.get("address"));
            r.setORG_NO(c.get("org_no"));
            rows.add(r);
        }
        // Saving must come before ConsumerStore.load, which reads the consumer numbers and names
        // back through ConsElectricModel.
        new ConsLogoModel(app).saveUSER_CONS_RELAData(rows);
        ConsumerStore.load(new ConsElectricModel(app).getConsNoNameObject());
    }

    @After
    public void tearDown() {
        // Dismissing every shown dialog keeps ShadowDialog.getLatestDialog in the next test from
        // returning one left over here.
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        // answerPaid is static on Initialize, so a test that sets it to true would otherwise make
        // the next card payment answer paid.
        Initialize.answerPaid(false);
        server.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Fails the test when AppHost.waitUntil returns false, that is, when the condition did not
        // come true within its wait.
        assertTrue(AppHost.waitUntil(done));
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no txt_main view, so
     * callers can pass it straight to an assert message.
     */
    private static String tip() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.txt_main);
        return t == null ? null : t.getText().toString();
    }

    /** Buttons of the purchase page by text; "开始购电" is on two of them. */
    private static ArrayList<Button> buttons(View v, String text, ArrayList<Button> into) {
        // A matching Button is added without being searched further; anything else that is a
        // ViewGroup is searched child by child, so matches arrive in depth-first layout order.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            into.add((Button) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                buttons(((ViewGroup) v).getChildAt(i), text, into);
            }
        }
        return into;
    }

    /** The purchase page with the consumer of the given row chosen; its buttons in page order. */
    private static Button[] choose(ReadCarActivity a, int row) {
        // The item view is built from the adapter rather than taken from the list, so the click
        // works even when the list has not laid out its rows.
        ListView list = (ListView) a.findViewById(R.id.new_lv_main);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The two "开始购电" buttons are collected before the "已购电，直接写卡" one, so indexes 0 and 1 are
        // the purchase buttons and index 2 is the write-only button.
        ArrayList<Button> b = buttons(a.getWindow().getDecorView(), "开始购电", new ArrayList<Button>());
        buttons(a.getWindow().getDecorView(), "已购电，直接写卡", b);
        return b.toArray(new Button[0]);
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Pops the next started intent, so each call consumes it; a second call for the same start
        // finds the one after it or null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The new activity gets the exact intent the previous screen sent, so its extras reach it
        // as they would on a device.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private ZFSelectTypeMainActivity payType(int row) {
        ReadCarActivity a = Robolectric.buildActivity(ReadCarActivity.class).setup().get();
        // Index 0 is the first "开始购电" button, which goes straight to the payment-type screen
        // without a confirm dialog.
        choose(a, row)[0].performClick();
        return next(a, ZFSelectTypeMainActivity.class);
    }

    @Test
    public void listShowsTheUsersConsumersAndTheButtonsTheirTypeAllows() {
        ReadCarActivity a = Robolectric.buildActivity(ReadCarActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.new_lv_main);
        // One row per consumer saved in setUp.
        assertEquals(2, list.getAdapter().getCount());
        TextView no = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertEquals("用电户号:6500000001", no.getText().toString());

        Button[] b = choose(a, 0);
        // Row 0 allows all three buttons, while row 1 leaves only the first purchase button
        // visible.
        assertEquals(View.VISIBLE, b[0].getVisibility());
        assertEquals(View.VISIBLE, b[1].getVisibility());
        assertEquals(View.VISIBLE, b[2].getVisibility());
        b = choose(a, 1);
        assertEquals(View.VISIBLE, b[0].getVisibility());
        assertEquals(View.GONE, b[1].getVisibility());
        assertEquals(View.GONE, b[2].getVisibility());
    }

    @Test
    public void purchaseOpensTheConsumersWebPageServedByTheStandIn() throws Exception {
        ZFSelectTypeMainActivity zf = payType(0);
        zf.findViewById(R.id.btn_zf_goudian).performClick();
        GouDianActivicy web = next(zf, GouDianActivicy.class);
        String url = shadowOf(GouDianActivicy.getWebView(web)).getLastLoadedUrl();
        // The prefix holds the server address from the sgphone.server property and the consumer,
        // organisation and user numbers of row 0; the page may add further parameters after them.
        assertTrue(url, url.startsWith(System.getProperty("sgphone.server") + "/app/goudian.jsp?consNo=6500000001&orgNo=65401&userNo=" + USER));
        // The plain purchase passes no consumer type, so there is no card to write.
        assertEquals(View.GONE, web.findViewById(R.id.btn_goudian_readcard).getVisibility());
        // Back finishes the web page instead of navigating inside it.
        web.findViewById(R.id.btn_goudian_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void purchaseThenWriteConfirmsAndTheWebPageReadsTheCard() {
        ReadCarActivity a = Robolectric.buildActivity(ReadCarActivity.class).setup().get();
        // Index 1, the second purchase button, first shows a confirm dialog naming the consumer
        // instead of starting a screen.
        choose(a, 0)[1].performClick();
        assertTrue(tip(), tip().startsWith("正在为【6500000001】  张明 充值！"));
        // Confirming with the dialog's first button is what starts the payment-type screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listdialog_1).performClick();
        ZFSelectTypeMainActivity zf = next(a, ZFSelectTypeMainActivity.class);
        zf.findViewById(R.id.btn_zf_goudian).performClick();
        GouDianActivicy web = next(zf, GouDianActivicy.class);

        // The loading dialog stays until the page has loaded.
        WebView view = GouDianActivicy.getWebView(web);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the page's own WebViewClient directly, as the WebView would once the page has
        // loaded.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
        assertFalse(loading.isShowing());
        // The page drops its reference to the progress dialog after dismissing it.
        assertNull(GouDianActivicy.getProgressDialog(web));

        // A link stays in the WebView, and the web back goes back from it.
        String page = shadowOf(view).getLastLoadedUrl();
        // Returning true means the page handled the link itself, and the next assert shows it
        // loaded it into the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "&step=2"));
        assertEquals(page + "&step=2", shadowOf(view).getLastLoadedUrl());
        // Two history entries give the WebView something to go back to, so the go-back button
        // reaches goBack exactly once.
        shadowOf(view).pushEntryToHistory(page);
        shadowOf(view).pushEntryToHistory(page + "&step=2");
        web.findViewById(R.id.btn_goudian_goback).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // Because this page was opened after the confirm dialog, the read-card button is usable
        // and hands over to ReadCardMainActivity while closing the web page.
        web.findViewById(R.id.btn_goudian_readcard).performClick();
        assertEquals(ReadCardMainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void alreadyBoughtOpensTheCardReader() {
        ReadCarActivity a = Robolectric.buildActivity(ReadCarActivity.class).setup().get();
        // Index 2 is "已购电，直接写卡", which skips payment and opens the card reader screen.
        choose(a, 0)[2].performClick();
        assertEquals(ReadCardMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The card payment up to the SDK's answer, as the payment-type screen shows it: the stand-in's
     * answer, or the given result XML.
     */
    private String cardPayment(long transId, String answer) throws Exception {
        // Row 1 is the consumer whose payment screen offers the card payment.
        ZFSelectTypeMainActivity zf = payType(1);
        ShadowActivity s = shadowOf(zf);
        // Drains the intents the screen started while opening, so the next one read is the SDK
        // start caused by the card button.
        while (s.getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        zf.findViewById(R.id.btn_zf_card).performClick();
        // The order is fetched on another thread, so the SDK start appears only after the server
        // reply; peek leaves it in place for the next line.
        waitUntil(() -> s.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = s.getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        Intent order = started.intent;
        // The xml extra starts with the fields of the server's order reply, including the expected
        // transaction id, so a stale reply from an earlier order would fail here.
        assertTrue(order.getStringExtra("xml"), order.getStringExtra("xml").startsWith("0|898650148160001|" + transId + "|"));
        if (answer != null) {
            // With a given answer the SDK activity is skipped and its result XML is delivered
            // straight back to the payment screen, which shows it in a dialog.
            s.receiveResult(order, Activity.RESULT_CANCELED, new Intent().putExtra("xml", answer));
            return tip();
        }

        // Otherwise the Initialize activity is built with the order intent; it finishes at once
        // and its result code and intent are fed back as the SDK's answer.
        Initialize sdk = Robolectric.buildActivity(Initialize.class, order).setup().get();
        assertTrue(sdk.isFinishing());
        s.receiveResult(order, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        return tip();
    }

    @Test
    public void cardPaymentFetchesAnOrderAndTheSdkAnswersUnpaidUnlessTheTestSetsPaid() throws Exception {
        // Two orders in one test get consecutive transaction ids, 20140001 and then 20140002,
        // showing each click asks the server for a new order.
        assertEquals("支付结果：未支付", cardPayment(20140001, null));
        Initialize.answerPaid(true);
        assertEquals("支付结果：支付成功", cardPayment(20140002, null));
    }

    @Test
    public void theSdkAnswerShowsItsWholeMessageWhenTheParserHandsItOverInPieces() throws Exception {
        // The escaped &amp; in respDesc can reach the parser's text callback in several chunks;
        // the expected message holds the whole text, joined, with the ampersand restored.
        assertEquals("支付结果：余额不足 & 请更换银行卡", cardPayment(20140001,
                "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><umspay application=\"PayResult.Rsp\" version=\"1.0.0\">"
                        + "<respCode>9999</respCode><respDesc>余额不足 &amp; 请更换银行卡</respDesc></umspay>"));
    }

    /** An order reply from the server that answers more slowly than the card payment waits for it. */
    @Test
    public void aLateOrderReplyIsNotTakenForTheNextOrder() throws Exception {
        // asked[0] counts requests as they arrive; asked[1] records the number of the last request
        // whose reply has been produced.
        int[] asked = {0, 0};
        server.route("/umspaysh/infControlor!testOrderProd.ac", r -> {
            int n = ++asked[0];
            if (n == 1) {
                // Only the first request is held back 25 seconds, so its reply, with transaction
                // id 1, arrives after the payment screen has given up.
                Thread.sleep(25000);
            }
            asked[1] = n;
            return "0|898650148160001|" + n + "|20140101120000";
        });
        ZFSelectTypeMainActivity zf = payType(1);
        ShadowActivity s = shadowOf(zf);
        while (s.getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        zf.findViewById(R.id.btn_zf_card).performClick();
        BooleanSupplier gaveUp = () -> ShadowToast.getTextOfLatestToast() != null;
        // Each AppHost.waitUntil call waits a bounded time, so up to three of them are chained to
        // leave room for the give-up toast while the first request is still held back.
        assertTrue(AppHost.waitUntil(gaveUp) || AppHost.waitUntil(gaveUp) || AppHost.waitUntil(gaveUp));
        // Giving up must start no SDK screen.
        assertNull(s.getNextStartedActivityForResult());
        // Waits until the held-back reply has been produced, then a further second, so it has
        // reached the app before the second click.
        waitUntil(() -> asked[1] == 1);
        AppHost.waitFor(1000);

        zf.findViewById(R.id.btn_zf_card).performClick();
        waitUntil(() -> s.peekNextStartedActivityForResult() != null);
        // The second order must carry transaction id 2; a 1 here would mean the late reply was
        // taken for the new order.
        assertTrue(s.getNextStartedActivityForResult().intent.getStringExtra("xml").startsWith("0|898650148160001|2|"));
    }

    @Test
    public void anOrderReplyOfTwoFieldsStartsNoSdk() throws Exception {
        // A reply with only two fields has no transaction id, so the screen must show a toast and
        // start nothing.
        server.route("/umspaysh/infControlor!testOrderProd.ac", r -> "1|订单不存在");
        ZFSelectTypeMainActivity zf = payType(1);
        while (shadowOf(zf).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        zf.findViewById(R.id.btn_zf_card).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("TransId\u6d93\u8679\u2516", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(zf).getNextStartedActivityForResult());
    }

    @Test
    public void cardPaymentWithoutAnOrderStartsNoSdk() throws Exception {
        ZFSelectTypeMainActivity zf = payType(1);
        while (shadowOf(zf).getNextStartedActivityForResult() != null) {
            // the screens started so far
        }
        // With the server stopped the order request cannot be answered at all.
        server.stop();
        zf.findViewById(R.id.btn_zf_card).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u6d93\u5b2a\u5d1f\u6fb6\u8fab\u89e6\u951b\u4e8a~~~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(zf).getNextStartedActivityForResult());
    }

    @Test
    public void theOrderRequestExecutorRunsAFourthTaskOnceItsThreeThreadsAreFree() throws Exception {
        // Every task blocks on free until it is released, so all four are submitted while the
        // first ones are still running.
        CountDownLatch free = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(4);
        TaskExecutor executor = new TaskExecutor(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) {
            executor.execute(new Task(null) {
                public Object get() {
                    try {
                        free.await();
                    } catch (InterruptedException e) {
                        return null;
                    }
                    ran.countDown();
                    return null;
                }
            });
        }
        free.countDown();
        // Passes only if all four tasks counted down within five seconds, which needs the fourth
        // to run after the others are released.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        executor.shutdown();
    }

    @Test
    public void theSdkOrderCheckStartedWithNoArgumentsSendsItsRequest() throws Exception {
        ArrayList<String> asked = new ArrayList<String>();
        // The route records each request path and answers with an empty body.
        server.route("/umspay", r -> {
            asked.add(r.path);
            return "";
        });
        // orderNumber is a static URL used by MerchantQueryTask; the finally block resets it so
        // later tests do not send to this route.
        PayContext.orderNumber = System.getProperty("sgphone.server") + "/umspay";
        try {
            MerchantQueryTask check = new MerchantQueryTask("20140001", "", "", "898650148160001");
            check.execute();
            // The task's result on an empty reply is null, and exactly one request must have
            // reached the server.
            assertNull(check.get(10, TimeUnit.SECONDS));
            assertEquals(1, asked.size());
        } finally {
            PayContext.orderNumber = "";
        }
    }
}
