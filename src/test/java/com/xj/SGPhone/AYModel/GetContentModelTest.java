/*
 * Robolectric tests of the content sync that AppHost.syncContent runs against a StubServer, which
 * is started fresh for each test and stopped after it. Each test runs the sync and then reads the
 * app's SQLite tables through DBHelper to check row counts and single values. The second test
 * syncs once, changes the server's data and its version table, and syncs again. It then checks
 * that the local rows and the stored version still hold the first sync's values.
 */
package com.xj.SGPhone.AYModel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xj.SGPhone.AYActivicy.AppHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.SessionState;

/** The content sync at start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GetContentModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        server.startForApp();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(StubServer.ADDRESS_PROPERTY);
    }

    /**
     * Opens and closes its own readable database on each call and returns column 0 of the first
     * row as text. Callers pass single-value queries such as count(*), so counts compare as
     * strings like "4".
     */
    private String query(String sql) {
        SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery(sql, null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        db.close();
        return s;
    }

    private String count(String table) {
        return query("select count(*) from " + table);
    }

    @Test
    public void syncFillsTheContentTablesFromTheServer() throws Exception {
        AppHost.syncContent();

        assertEquals("4", count("GENERAL"));
        assertEquals("4", count("USERGUIDE"));
        assertEquals("9", count("SA_ORG"));
        assertEquals("3", query("select count(*) from SA_ORG where ATTR4='65101'"));
        assertEquals("5", count("SALE_NETWORK"));
        // The database returns the longitude as text, so it is compared as the string "87.6313".
        assertEquals("87.6313", query("select NETWORK_GPS_LON from SALE_NETWORK where NETWORK_ID='100001'"));
        assertEquals("3", count("LADDER_PRICE"));
        assertEquals("新装用电办理指南", query("select TITLE from USERGUIDE where SEQUENCENO=1"));
        // Besides filling the tables, the sync records the server's version in SessionState.
        assertEquals("1.38", SessionState.getServerVersion());
    }

    @Test
    public void aReplyThatIsNotSucceedLeavesTheTablesAsTheyWere() throws Exception {
        AppHost.syncContent();
        // Changes the server's title for sequence 1, raises its general version to 2 and adds a
        // version row of the unlisted type weather.
        server.first("general", "sequenceno", "1").put("title", "changed");
        server.first("content_version", "type", "general").put("version", "2");
        Map<String, String> unknown = new HashMap<>();
        unknown.put("type", "weather");
        unknown.put("version", "1");
        server.table("content_version").add(unknown);

        AppHost.syncContent();

        // The first sync's title and version 1 remain, so nothing from the second reply was
        // applied.
        assertEquals("安全用电常识", query("select TITLE from GENERAL where SEQUENCENO=1"));
        assertEquals("1", query("select AY_PROP_VERSION from AY_PROP_CONFIG where AY_PROP_TYPE='general'"));
        assertEquals("4", count("USERGUIDE"));
        assertEquals("5", count("SALE_NETWORK"));
    }
}
