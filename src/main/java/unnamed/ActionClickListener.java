package unnamed;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
    final CardReadPanel owner;

    ActionClickListener(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Closes the card connection before reporting code 2 with the stored failure message.
        if (owner.cardConnection != null) {
            owner.cardConnection.close();
        }
        owner.notifyResult(2, owner.readFailMessage);
    }
}
