/*
 * Handles the update prompt's "later" button by closing the dialog and nothing else, so the
 * manager's state is left untouched.
 */
package unnamed;

import android.content.DialogInterface;

class LaterClickListener
  implements android.content.DialogInterface.OnClickListener
{
  final UpdateManager manager;
  
  LaterClickListener(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  public void onClick(DialogInterface dialog, int which)
  {
	dialog.dismiss();
  }
}
