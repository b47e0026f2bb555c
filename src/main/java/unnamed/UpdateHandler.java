/*
 * Runs on the thread that created it and applies the download thread's messages to UpdateManager's
 * UI. Message 1 moves the progress bar to the manager's progress value, 2 closes the progress
 * dialog and installs the package, and 3 only closes the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler
{
  final UpdateManager manager;
  
  UpdateHandler(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  @Override
public void handleMessage(Message message)
  {
    switch(message.what)
    {
    case 1:
      {
        manager.progressBar.setProgress(manager.progress);
      }
    break;
    
    case 2:
        try {
  	        if (manager.progressDialog != null)
  	        	manager.progressDialog.dismiss();
        } catch (Exception ex) {
        	
        }
  	    // Installation still runs if dismissing the dialog threw, since that exception is
  	    // swallowed.
  	    manager.installApk();
  	    break;

    case 3:
        // 下载失败，关闭进度框
        try {
  	        if (manager.progressDialog != null)
  	        	manager.progressDialog.dismiss();
        } catch (Exception ex) {
        	
        }
  	    break;
    }
  }
}
