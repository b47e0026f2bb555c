/*
 * Dialog button handler that aborts a card read: it closes the panel's card connection if one is
 * open, then reports result code 2 with the read-failure message.
 */
package unnamed;

import android.content.DialogInterface;

class CancelReadClickListener implements DialogInterface.OnClickListener {
    final CardReadPanel owner;

    CancelReadClickListener(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (owner.cardConnection != null) {
            owner.cardConnection.close();
        }
        owner.notifyResult(2, owner.readFailMessage);
    }
}
