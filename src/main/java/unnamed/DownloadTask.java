/*
 * Downloads the package at the URL held in the manager's VersionInfo, meant to run on its own
 * thread. It writes to external storage, or to the app's data directory if that fails. It records
 * the chosen path in apkPath, publishes a percentage in progress and reads the cancelled flag. It
 * reports through the manager's handler: message 1 for progress, 2 for completion and 3 for
 * failure.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask
  implements Runnable
{
  final UpdateManager manager;
  
  DownloadTask(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  @Override
public void run()
  {
    try
    {
      URL url = new URL(manager.updateInfo.url);
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.connect();
      // The reported content length is the denominator of the progress percentage.
      int length = connection.getContentLength();
      InputStream input = connection.getInputStream();
      String packageName = "com.xj.SGPhone.AYActivicy";
      FileOutputStream output = null;
      File file = null;
      try {
	      // The directory is created if needed, and any earlier package is deleted so the new file
	      // starts empty. apkPath is assigned only after the stream opens, so installApk sees
	      // whichever location succeeded.
	      String dir = Environment.getExternalStorageDirectory() + "/SGPhone/";
	      file = new File(dir);
	      if (!file.exists()) file.mkdir();
	      file = new File(dir + "AYSGPhone.apk");
	      if(file.exists())    file.delete();
	      file.createNewFile(); 
	      output = new FileOutputStream(new File(dir + "AYSGPhone.apk"));
	      manager.apkPath = dir + "AYSGPhone.apk";
      } catch (Exception ex) {
    	  // the file on external storage could not be opened: fall back to the app's data directory
    	  if (output == null) {
      	      file = new File("/data/data/"+packageName+"/dataapp/");
      	      if (!file.exists())
      	    	  file.mkdir();
      	      file = new File("/data/data/"+packageName+"/dataapp/AYSGPhone.apk");
      	      if (file.exists())
      	    	  file.delete();
      	      file.createNewFile();
      	      output = new FileOutputStream(new File("/data/data/"+packageName+"/dataapp/AYSGPhone.apk"));
      	      manager.apkPath = "/data/data/"+packageName+"/dataapp/AYSGPhone.apk";
      	  }
      }
      
      // For example, after 512000 of 1024000 bytes, progress is 0.5 * 100 = 50. When read returns
      // zero or less, message 2 is sent and installation follows. If the cancelled flag is seen
      // after a write, the loop ends without sending message 2, so nothing is installed.
      byte buffer[] = new byte[1024];
      int downloaded = 0;
      int count;
      do
      {
        count = input.read(buffer);
        downloaded += count;
        manager.progress = (int)((float)downloaded / (float)length * 100F);
        manager.handler.sendEmptyMessage(1);
        if(count <= 0)
        {
          manager.handler.sendEmptyMessage(2);
          break;
        }
        output.write(buffer, 0, count);
      } while(!manager.cancelled);
      output.close();
      input.close();
    }
    catch(Exception exception)
    {
      // Any failure, including failure of the fallback file, logs the message and sends message 3
      // so the handler closes the progress dialog.
      Log.e("UpdateDownload", String.valueOf(exception.getMessage()));
      manager.handler.sendEmptyMessage(3);
    }
  }
}
