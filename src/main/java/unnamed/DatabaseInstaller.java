/*
 * Installs the database file by extracting the "SGPhoneDB.db" entry from a zipped copy in the app
 * assets and writing it to the app's database path. Devices flagged as legacy get the
 * "SGPhoneDB2.1_bak.zip" archive instead. databaseExists lets a caller skip the copy when the file
 * is already there.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseInstaller {
   private Context context;

   public DatabaseInstaller(Context context) {
      this.context = context;
   }

   public boolean databaseExists() {
      File dbFile = context.getDatabasePath("SGPhoneDB.db");
      return dbFile.exists();
   }

   public void copyDatabaseFromAssets() {
      InputStream inputStream = null;
      OutputStream outputStream = null;
      try {
         if (AndroidVersion.isLegacySdk) {
            inputStream = context.getAssets().open("SGPhoneDB2.1_bak.zip");
         } else {
            inputStream = context.getAssets().open("SGPhoneDB_bak.zip");
         }
         // The entry is read fully into memory before the target file is touched, so a failed open
         // or extraction returns early and leaves any existing database file in place.
         byte[] zipData = ZipUtil.extractEntry(inputStream, "SGPhoneDB.db");
         File dbFile = context.getDatabasePath("SGPhoneDB.db");
         File dbDir = dbFile.getParentFile();
         // Creates the database directory if missing. Any existing file is then deleted and
         // replaced by a fresh one.
         if (!dbDir.exists()) dbDir.mkdirs();
         if (dbFile.exists()) dbFile.delete();
         dbFile.createNewFile();
         outputStream = new FileOutputStream(dbFile);
         outputStream.write(zipData);
      } catch (Exception e) {
         return;
      }
      try {
         outputStream.flush();
      } catch (Exception e) {}
      try {
         outputStream.close();
      } catch (Exception e) {}
      try {
         inputStream.close();
      } catch (Exception e) {}
   }
}
