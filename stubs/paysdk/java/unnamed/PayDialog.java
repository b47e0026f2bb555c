/*
 * Stand-in for the payment SDK's prompt dialog (a part of the card-payment billing service, which
 * is not rebuilt here): a plain dialog that shows the given text. Only the constructor that
 * PayHelper.showPayDialog calls.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class PayDialog extends Dialog {

    public PayDialog(Context context, int mainPrompt, int tempPrompt, boolean cancelable, boolean isError,
                     int animOut, View targetView, int animIn, EditText editText, Button button, String text) {
        super(context);
        setCancelable(cancelable);
        setTitle(text);
    }
}
