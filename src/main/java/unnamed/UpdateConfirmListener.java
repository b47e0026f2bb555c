/*
 * Handles the update prompt's confirm button: it closes the prompt, then opens the progress
 * dialog, which starts the download.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateConfirmListener
  implements android.content.DialogInterface.OnClickListener
{
  final UpdateManager manager;
  
  UpdateConfirmListener(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  public void onClick(DialogInterface dialog, int which)
  {
	dialog.dismiss();
    manager.showProgressDialog();
  }
}
