/*
 * Tests the card read/write page and the bind screen's card read against a CardReaderDevice
 * installed for each test and a StubServer. setUp raises the music volume to its maximum, since
 * the page checks the volume before using the reader, and most tests write saved reader
 * calibration so the page skips asking for a reader type. Each test clicks a button found by its
 * text, then polls the page's log, which grows at its front, until a message appears while the
 * main looper runs. The device records every command it hears and lets a test unplug it, so tests
 * count retries and inspect the money file written. tearDown removes the device and resets the
 * static byte width settings that calibration changes.
 */
package com.xj.SGPhone.AYActivicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubcardreader.CardReaderDevice;
import stubserver.StubServer;
import unnamed.ByteWidthConfig;

/** The read/write card page against the card reader stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReadCardMainActivityTest {
    private StubServer server;
    private CardReaderDevice device;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
        AudioManager am = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Full volume passes the page's volume check; lowVolumeShowsItsHint lowers it again to see
        // the hint.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        // device is set by each test through open or directly, so it is non-null here.
        device.remove();
        server.stop();
        // Calibration writes these static settings, so they are put back to 0 and 1.0 for the next
        // test.
        ByteWidthConfig.byteWidth = 0;
        ByteWidthConfig.setFactor(1.0f);
    }

    /**
     * Saves a byte width of 0 and a factor of 1.0 under the page's preference keys, which stops
     * the page from showing the reader type choice before reading.
     */
    static void calibrated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("voicecommconfig2", 0).edit()
                .putString("bytewidth", "0").putString("bytewidthFZ", "1.0").commit();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 passes, each running due main looper tasks and sleeping 20 ms, gives roughly
        // ten seconds for background card work to post its results.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Searches only the direct children of the page's root layout and returns the first of the
     * type whose text matches, or null; a non-null text needs a TextView type because of the cast.
     */
    static View child(Activity a, Class<?> type, String text) {
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
                return v;
            }
        }
        return null;
    }

    static String log(Activity a) {
        return ((TextView) ((ScrollView) child(a, ScrollView.class, null)).getChildAt(0)).getText().toString();
    }

    private Activity open(int cardCount) {
        // The device must be installed before the activity is built so the page talks to it; the
        // card count is what the card reports as its number of purchases.
        device = new CardReaderDevice("6500000003", "3100012345", cardCount).install();
        return Robolectric.buildActivity(ReadCardMainActivity.class).setup().get();
    }

    @Test
    public void readFindsNewPurchaseWritesCardAndFilesIt() throws Exception {
        calibrated();
        Activity a = open(2);
        child(a, Button.class, "读写购电卡").performClick();
        waitFor(() -> log(a).contains("写购电卡成功"));
        assertTrue(log(a).contains("【购电卡户号】：6500000003"));
        // The card reports 2 purchases, so the third purchase on the server is the one
        // transferred.
        assertTrue(log(a).contains("查询到第3次购电记录，转卡金额：200.00元。"));
        // 0x4e20 is 20000, the 200.00 amount in hundredths, followed by the purchase count 3.
        assertEquals("00004e2000000003", device.files.get("MONEY_FILE"));
        assertEquals(0, device.returnCount());
        // The server marks the purchase as filed once the card has been written.
        assertEquals("1", server.find("card_purchase", "seq", "3").get(0).get("filed"));
        assertTrue(device.heard.containsAll(java.util.Arrays.asList("AuthCard", "WriteParameterFile", "WriteMoneyFile", "WriteReturnFile")));
        child(a, Button.class, "读写购电卡").performClick();
        // Reading the freshly written card again gives the message that the last write has not yet
        // been put into the meter.
        waitFor(() -> log(a).startsWith("您上次购电写卡还没有插表"));
    }

    @Test
    public void cardCountWithItsHighBitSetIsReadAsItsValue() throws Exception {
        calibrated();
        // -1 has every bit set; the page reads it as a count value instead of failing, and finds
        // no matching purchase record.
        Activity a = open(-1);
        child(a, Button.class, "读写购电卡").performClick();
        waitFor(() -> log(a).startsWith("未从您账户上查询到购电记录。"));
        assertTrue(!log(a).contains("读取出错"));
    }

    @Test
    public void lowVolumeShowsItsHint() throws Exception {
        calibrated();
        Activity a = open(2);
        ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        child(a, Button.class, "读写购电卡").performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.txt_main);
        assertTrue(msg.getText().toString().contains("70%以上"));
        // An empty command list shows the volume check runs before the reader is touched.
        assertTrue(device.heard.isEmpty());
    }

    @Test
    public void cardMissingAPurchaseIsRewrittenAndAnUnansweredWriteTriedFourTimes() throws Exception {
        calibrated();
        // A card count of 1 leaves purchase 2 missing from the card, which enables the rewrite
        // button.
        Activity a = open(1);
        Button rewrite = (Button) child(a, Button.class, "补写购电卡");
        child(a, Button.class, "读写购电卡").performClick();
        waitFor(rewrite::isEnabled);
        assertTrue(log(a).contains("查询到第2次购电记录"));
        rewrite.performClick();
        waitFor(() -> log(a).startsWith("正在写购电卡，此过程请勿做以下操作"));
        // Unplugging after the rewrite dialog shows but before confirming makes every write
        // attempt go unanswered.
        device.plugged = false;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listdialog_1).performClick();
        waitFor(() -> log(a).startsWith("读写卡失败"));
        // One failed write is tried four times, each starting with AuthCard.
        assertEquals(4, device.heard.stream().filter("AuthCard"::equals).count());
        device.plugged = true;
        rewrite.performClick();
        waitFor(() -> log(a).startsWith("正在写购电卡，此过程请勿做以下操作"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listdialog_1).performClick();
        waitFor(() -> log(a).contains("写购电卡成功"));
        // 0x2710 is 10000, the 100.00 of the second purchase in hundredths, followed by the count
        // 2.
        assertEquals("0000271000000002", device.files.get("MONEY_FILE"));
        assertEquals(0, device.returnCount());
    }

    @Test
    public void failedReadShowsDialogAndRetryReadsOn() throws Exception {
        calibrated();
        Activity a = open(2);
        device.plugged = false;
        child(a, Button.class, "读写购电卡").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "读取数据失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // An unanswered read is tried four times before the failure dialog.
        assertEquals(4, device.heard.stream().filter("PARAMETER_FILE"::equals).count());
        device.plugged = true;
        // The negative button retries the read, which succeeds now that the device is plugged in.
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> log(a).contains("写购电卡成功"));
    }

    @Test
    public void firstReaderTypeIsCalibratedToTheWidthThatWorks() throws Exception {
        // Without saved calibration the page warns that some phones may not work and asks for a
        // reader type.
        Activity a = open(2);
        // runs sets which widths the device answers for in this test.
        device.runs = new int[]{8, 16, 30};
        child(a, Button.class, "读写购电卡").performClick();
        assertTrue(log(a).contains("可能存在部分安卓手机不支持"));
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.layout_1).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> log(a).contains("写购电卡成功"));
        android.content.SharedPreferences p = a.getSharedPreferences("voicecommconfig2", 0);
        // The width that worked is saved, so the next read needs no choice.
        assertEquals("8", p.getString("bytewidth", ""));
        assertEquals("1.0", p.getString("bytewidthFZ", ""));
        int before = log(a).length();
        child(a, Button.class, "读写购电卡").performClick();
        waitFor(() -> log(a).startsWith("您上次购电写卡还没有插表"));
        // New log text is added at the front, so the first length-minus-before characters are only
        // the second read's text, which must not repeat the warning.
        assertTrue(!log(a).substring(0, log(a).length() - before).contains("不支持"));
    }

    @Test
    public void failedCalibrationSavesNothingAndTheSecondTypeReadsWithDefaults() throws Exception {
        Activity a = open(2);
        device.plugged = false;
        child(a, Button.class, "读写购电卡").performClick();
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.layout_1).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "初始化配置失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The whole failed calibration sent 48 commands, 8 of them card resets, and saved no
        // width.
        assertEquals(48, device.heard.size());
        assertEquals(8, java.util.Collections.frequency(device.heard, "CARD_RESET"));
        android.content.SharedPreferences p = a.getSharedPreferences("voicecommconfig2", 0);
        assertEquals("", p.getString("bytewidth", ""));
        device.plugged = true;
        child(a, Button.class, "读写购电卡").performClick();
        select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.layout_2).performClick();
        select.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> log(a).contains("写购电卡成功"));
        // The second reader type reads with the default width and saves it as 0.
        assertEquals("0", p.getString("bytewidth", ""));
    }

    @Test
    public void supportShowsThePhoneListPageFromTheServer() throws Exception {
        Activity a = open(2);
        java.util.ArrayList<View> support = new java.util.ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(support, "支持手机", View.FIND_VIEWS_WITH_TEXT);
        support.get(0).performClick();
        // The phone-support link opens an alert dialog whose view is a WebView loading the
        // server's page.
        WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(System.getProperty("sgphone.server") + "/app/phonesupport.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bindScreenReadsConsumerNumberOffTheCard() throws Exception {
        calibrated();
        device = new CardReaderDevice("6500000003", "3100012345", 2).install();
        // The bind screen reads the card directly, using the same installed device and saved
        // calibration.
        Activity a = Robolectric.buildActivity(ConsLogoAddConsNOActivity.class).setup().get();
        a.findViewById(R.id.btn_cons_read_card).performClick();
        TextView consNo = a.findViewById(R.id.edt_cons_add_consno);
        waitFor(() -> consNo.getText().length() > 0);
        assertEquals("6500000003", consNo.getText().toString());
        // The password field gets the last four characters of the card's second value, 3100012345.
        assertEquals("2345", ((TextView) a.findViewById(R.id.edt_cons_consno_pwd)).getText().toString());
        // A bind read sends only a reset and a parameter file read, and writes nothing.
        assertEquals(java.util.Arrays.asList("CARD_RESET", "PARAMETER_FILE"), device.heard);
    }
}
