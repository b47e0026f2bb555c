/*
 * Dialog button handler that restarts reading: it zeroes the panel's retry count and file index,
 * then reads fileSequence[0] and passes results to handleReadResult.
 */
package unnamed;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
    final CardReadPanel owner;

    ResetClickListener(CardReadPanel inst) {
        owner = inst;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.retryCount = 0;
        owner.fileIndex = 0;
        CardReadPanel manager = owner;
        manager.readFileAsync(manager.fileSequence[manager.fileIndex], new FileReadResultCallback(manager));
    }
}
