/*
 * Handles the progress dialog's cancel button: it closes the dialog and sets the manager's
 * cancelled flag, which stops the download loop after its current buffer.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDownloadListener
  implements android.content.DialogInterface.OnClickListener
{
  final UpdateManager manager;
  
  CancelDownloadListener(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  public void onClick(DialogInterface dialog, int which)
  {
	dialog.dismiss();
    manager.cancelled = true;
  }
}
