/*
 * Checks each mode of SetPayCarActivity, which sends card data to the server's getwritecard
 * requests and polls for the result, using a CardReaderDevice and a StubServer. setUp installs the
 * device before building the activity and keeps the activity in a field for every test. Failure
 * tests replace the card with one the server does not know and turn on the screen's log, then
 * count the status 02 replies it shows. waitOnClock advances the main looper's clock a second per
 * pass so delayed polls run at once, and returns the longest real pass, which tests keep under
 * five seconds. tearDown removes the device, stops the server and resets the static byte width
 * settings.
 */
package com.xj.SGPhone.AYActivicy;

import static com.xj.SGPhone.AYActivicy.ReadCardMainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubcardreader.CardReaderDevice;
import stubserver.StubServer;
import unnamed.ByteWidthConfig;
import unnamed.ProgressDialogHolder;

/** The card writer screen's modes over getwritecard, against the reader and server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SetPayCarActivityTest {
    private StubServer server;
    private CardReaderDevice device;
    private SetPayCarActivity a;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        device = new CardReaderDevice("6500000003", "3100012345", 2).install();
        a = Robolectric.buildActivity(SetPayCarActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        device.remove();
        server.stop();
        ByteWidthConfig.byteWidth = 0;
        ByteWidthConfig.setFactor(1.0f);
    }

    private String log() {
        return ((TextView) a.findViewById(R.id.txt_log)).getText().toString();
    }

    /** Replies with status 02 in the log. */
    private int failedPolls() {
        // split with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of occurrences; a log ending in two such replies splits into three parts, giving
        // 2.
        return log().split("<status>02</status>", -1).length - 1;
    }

    /** A card the server does not know, so its polls answer status 02; the log shows the replies. */
    private void unknownCardWithLog() {
        // The old device is removed before the new one is installed, and the field is reassigned
        // so tearDown removes the new one.
        device.remove();
        device = new CardReaderDevice("6500000009", "3100099999", 1).install();
        // Two quick taps on this text turn the log on, as twoQuickTapsToggleTheLogAndReturnCloses
        // shows, so server replies appear in it.
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
    }

    /** Runs the main looper, its clock a second on each pass, until done; gives the longest pass in ms. */
    private static long waitOnClock(BooleanSupplier done) throws InterruptedException {
        long longest = 0;
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            long start = System.currentTimeMillis();
            // idleFor moves the looper clock one second and runs what falls due, so a poll delayed
            // by a second runs without a real second passing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Only real elapsed time is measured, so a long pass means the main thread was
            // blocked, not that the looper clock moved.
            longest = Math.max(longest, System.currentTimeMillis() - start);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
        return longest;
    }

    @Test
    public void readNewRechargesThePendingPurchase() throws Exception {
        a.findViewById(R.id.btn_readdata_new).performClick();
        waitFor(() -> log().contains("充值"));
        assertTrue(log().contains("充值成功！"));
        // The server marks the pending purchase 3 as filed after the recharge.
        assertEquals("1", server.find("card_purchase", "seq", "3").get(0).get("filed"));
    }

    @Test
    public void failedRechargeStatusIsPolledThreeMoreTimesThenGivesUp() throws Exception {
        unknownCardWithLog();
        a.findViewById(R.id.btn_readdata_new).performClick();
        // The recharge fails after four status 02 replies, the first poll and three more, without
        // any pass blocking for five seconds.
        assertTrue(waitOnClock(() -> "充值失败！".equals(ShadowToast.getTextOfLatestToast())) < 5000);
        assertEquals(4, failedPolls());
    }

    @Test
    public void rechargeWithNothingPendingPollsItsResultFourTimesThenFails() throws Exception {
        // Marking every purchase of this consumer as filed leaves nothing to recharge.
        server.find("card_purchase", "cons_no", "6500000003").forEach(p -> p.put("filed", "1"));
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
        a.findViewById(R.id.btn_readdata_new).performClick();
        assertTrue(waitOnClock(() -> log().contains("充值失败！")) < 5000);
        assertEquals(4, failedPolls());
    }

    @Test
    public void readSetQueriesAndWritesTheCard() throws Exception {
        a.findViewById(R.id.btn_readsetdata).performClick();
        waitFor(() -> log().contains("写卡"));
        assertTrue(log().contains("写卡成功！"));
        // The last command the device heard is AuthCard, so the write ends with it.
        assertEquals("AuthCard", device.heard.get(device.heard.size() - 1));
    }

    @Test
    public void bxyShowsTheCardsPurchases() throws Exception {
        a.findViewById(R.id.btn_bxy).performClick();
        waitFor(() -> ((TextView) a.findViewById(R.id.txt_cons_no)).getText().toString().startsWith("户号"));
        assertEquals("户号：6500000003", ((TextView) a.findViewById(R.id.txt_cons_no)).getText().toString());
        // The card reports 2 purchases, and the log lists the 100.00 paid for the second.
        assertTrue(log().contains("本次转卡的购电次数：2"));
        assertTrue(log().contains("缴费金额:100.0"));
    }

    @Test
    public void bxyForAnUnknownCardPollsFourTimesThenFails() throws Exception {
        unknownCardWithLog();
        a.findViewById(R.id.btn_bxy).performClick();
        assertTrue(waitOnClock(() -> "查询失败！".equals(ShadowToast.getTextOfLatestToast())) < 5000);
        assertEquals(4, failedPolls());
    }

    @Test
    public void bxyPollLeftUnansweredClosesTheProgress() throws Exception {
        unknownCardWithLog();
        a.findViewById(R.id.btn_bxy).performClick();
        // The server is stopped after the first failed poll, so the next poll gets no answer at
        // all.
        waitFor(() -> failedPolls() == 1);
        server.stop();
        // With no reply the screen must still close its progress dialog and clear the static
        // holder.
        waitOnClock(() -> ProgressDialogHolder.dialog == null);
    }

    @Test
    public void unansweredReadIsTriedFourTimesThenFails() throws Exception {
        device.plugged = false;
        a.findViewById(R.id.btn_readsetdata).performClick();
        waitFor(() -> log().contains("读卡失败"));
        assertTrue(log().contains("读卡失败，请检查读卡器和购电卡！"));
        // A read with no device answer is tried four times before failing.
        assertEquals(4, device.heard.stream().filter("PARAMETER_FILE"::equals).count());
    }

    @Test
    public void zkTransfersToTheCard() throws Exception {
        // Purchase 3 is marked filed before the transfer, yet the transfer still writes it, with
        // the same money file as a fresh write.
        server.find("card_purchase", "seq", "3").get(0).put("filed", "1");
        a.findViewById(R.id.btn_zk).performClick();
        waitFor(() -> log().contains("写卡成功") || log().contains("写卡失败"));
        assertTrue(log().contains("转写第3次购电记录，转卡金额：200.00元。"));
        assertTrue(log().contains("写卡成功！"));
        assertEquals("00004e2000000003", device.files.get("MONEY_FILE"));
    }

    @Test
    public void zkForAnUnknownCardPollsThreeTimesThenFails() throws Exception {
        unknownCardWithLog();
        a.findViewById(R.id.btn_zk).performClick();
        assertTrue(waitOnClock(() -> log().contains("获取转卡信息失败！")) < 5000);
        // The transfer query gives up after three status 02 replies, one fewer than the other
        // modes.
        assertEquals(3, failedPolls());
        assertTrue(!log().contains("转写卡信息成功"));
    }

    @Test
    public void zkWithNoTransferNumberSaysTheRequestFailed() throws Exception {
        // With the server stopped there is no transfer number to ask about, so the screen reports
        // that the request failed.
        server.stop();
        a.findViewById(R.id.btn_zk).performClick();
        waitFor(() -> log().contains("卡信息"));
        assertTrue(log().contains("请求转卡信息失败！"));
    }

    @Test
    public void statusCheckCountsRepliesPerWidthAndRetests() throws Exception {
        a.findViewById(R.id.btn_readdata_new_config).performClick();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        // Without a wired headset the check refuses to start and asks for the reader.
        assertEquals("未检测到读卡器，请插入读卡器！", shadowOf(none).getMessage().toString());
        ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        device.runs = new int[]{8, 16, 30};
        a.findViewById(R.id.btn_readdata_new_config).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != none);
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        // Each of four widths is tried five times; with these runs only width 8 gets all five
        // replies.
        assertEquals("检测结果： 0=0/5 8=5/5 6=0/5 10=0/5", shadowOf(result).getMessage().toString());
        // The check only reports; it leaves the saved width at 0.
        assertEquals(0, ByteWidthConfig.byteWidth);
        device.runs = new int[]{5, 10, 20};
        // The negative button runs the check again, now with runs that answer at every width.
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != result);
        AlertDialog retest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测结果： 0=5/5 8=5/5 6=5/5 10=5/5", shadowOf(retest).getMessage().toString());
        // The positive button closes the result dialog.
        retest.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !retest.isShowing());
    }

    @Test
    public void twoQuickTapsToggleTheLogAndReturnCloses() {
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
        a.findViewById(R.id.txt_cons_bxk_ts).performClick();
        assertEquals("日志已开启！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btn_cons_return).performClick();
        assertTrue(a.isFinishing());
    }
}
