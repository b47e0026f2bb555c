/*
 * Closes the progress dialog on the back key and sets the manager's cancelled flag, as the cancel
 * button does.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyCancelListener
  implements android.content.DialogInterface.OnKeyListener
{
  final UpdateManager manager;
  
  KeyCancelListener(UpdateManager updateManager)
  {
    manager = updateManager;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Returning true consumes the back key; every other key returns false and is left to the
    // dialog's default handling.
    if((keyCode == KeyEvent.KEYCODE_BACK))
    {
        handled = true;
    	dialog.dismiss();
    	manager.cancelled = true;
    }
    return handled;
  }
}
