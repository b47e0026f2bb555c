package com.xj.SGPhone.AYModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DatabaseInstaller;

/** The signed-in user and its consumer numbers in the local database. */
@RunWith(RobolectricTestRunner.class)
public class ConsLogoModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static UserConsRela rela(String no, String name, String type) {
        UserConsRela r = new UserConsRela();
        r.setUSER_NO(AyUser.getUSER_NO());
        r.setCONS_NO(no);
        r.setCONS_NAME(name);
        r.setCONS_ELEC_ADDR(type);
        r.setORG_NO("6540101");
        return r;
    }

    @Test
    public void signedInUserIsRestoredByANewModelUntilLogout() {
        AyUser.setUSER_NO("13900000001");
        AyUser.setSESSION_KEY("key-1");
        AyUser.setIS_XXTS("1");
        assertTrue(new ConsLogoModel(app).SaveAyUserToDB());
        AyUser.setUSER_NO("");
        AyUser.setSESSION_KEY("");
        AyUser.setIS_XXTS("");

        new ConsLogoModel(app).getAyUserData();
        assertEquals("13900000001", AyUser.getUSER_NO());
        assertEquals("key-1", AyUser.getSESSION_KEY());
        assertEquals("1", AyUser.getIS_XXTS());

        new ConsElectricModel(app).deleteConsUserDB();
        AyUser.setSESSION_KEY("");
        new ConsLogoModel(app).getAyUserData();
        assertEquals("", AyUser.getSESSION_KEY());
    }

    @Test
    public void savedConsumerNumbersReplaceTheOldOnesAndFeedTheConsumerList() {
        AyUser.setUSER_NO("13900000002");
        ConsLogoModel model = new ConsLogoModel(app);
        ArrayList list = new ArrayList();
        list.add(rela("6500000001", "张三", "C"));
        assertTrue(model.saveUSER_CONS_RELAData(list));
        list.clear();
        list.add(rela("6500000003", "李四", "N"));
        list.add(rela("6500000002", "王五", "6500000002"));
        assertTrue(model.saveUSER_CONS_RELAData(list));

        assertEquals(2, model.getUserConsRela().size());
        Object[] cons = new ConsElectricModel(app).getConsNoNameObject();
        assertArrayEquals(new String[] { "6500000002", "6500000003" }, (String[]) cons[0]);
        assertEquals("李四", ((String[]) cons[1])[1].substring(10 + 2));
        assertArrayEquals(new String[] { "6500000002", "N" }, (String[]) cons[3]);
        assertEquals("6540101", ((String[]) cons[4])[0]);

        AyUser.setUSER_NO("13900000009");
        assertNull(new ConsElectricModel(app).getConsNoNameObject());
    }

    @Test
    public void bundledDatabaseIsInstalledAtTheContextsDatabasePath() {
        DatabaseInstaller installer = new DatabaseInstaller(app);
        installer.copyDatabaseFromAssets();
        assertTrue(installer.databaseExists());
        SQLiteDatabase db = new DBHelper(app).getReadableDatabase();
        Cursor c = db.rawQuery("select * from SA_ORG", null);
        assertArrayEquals(new String[] { "ORG_NO", "ORG_AREA", "ORG_NAME", "ATTR4" }, c.getColumnNames());
        c.close();
        db.close();
    }
}
