/*
 * Regroups the watched field into blocks of four characters separated by spaces as the user types,
 * and toggles the search button and selection state with the text. beforeTextChanged records the
 * old length and onTextChanged records the new text, arming a one-shot format when the length
 * changed. afterTextChanged then rebuilds the text, writes it back with setText and moves the
 * cursor. The enabled and pendingFormat flags stop the setText call, which runs this watcher
 * again, from starting a second format.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hxcr.umspay.activity.MainActivity;

public class CardNumberWatcher implements TextWatcher
{
    final MainActivity activity;
    private String text;
    private boolean pendingFormat;
    private boolean enabled;
    private int beforeLength;
    /**
     * Length of the last formatted text. It starts at -1 so that the first edit longer than three
     * characters always qualifies.
     */
    private int lastLength;
    private int currentLength;

    public CardNumberWatcher(MainActivity activity)
    {
        this.activity = activity;
        beforeLength = 0;
        lastLength = -1;
        currentLength = 0;
        enabled = true;
        pendingFormat = false;
        text = "";
    }

    public void afterTextChanged(Editable s)
    {
        if (!pendingFormat)
            return;
        boolean grew = currentLength > beforeLength;
        // Cleared before setText below, so the nested afterTextChanged that setText triggers
        // returns at once.
        pendingFormat = false;
        // Strips every space, leaving only the characters the user typed.
        String raw = "";
        for (int i = 0; i < text.length(); i++)
            if (text.toCharArray()[i] != ' ')
                raw = (new StringBuilder(String.valueOf(raw))).append(text.toCharArray()[i]).toString();

        // regroup the digits in blocks of four separated by spaces
        String formatted = "";
        for (int i = 0; i < raw.length(); i++)
        {
            formatted = (new StringBuilder(String.valueOf(formatted))).append(raw.toCharArray()[i]).toString();
            // Adds a space after the 4th, 8th, 12th and 16th characters unless that character is
            // the last one, e.g. "12345678" becomes "1234 5678" with no trailing space.
            if ((i == 3 || i == 7 || i == 11 || i == 15) && i != raw.length() - 1)
                formatted = (new StringBuilder(String.valueOf(formatted))).append(" ").toString();
        }

        // Cursor position in the unformatted text, read before setText moves it.
        int startpos = MainActivity.getInputEdit(activity).getSelectionEnd();
        // These lengths mean the old text ends one character past a full group. For example,
        // typing a fifth digit into "1234" gives "12345" (length 5), which is reformatted to "1234
        // 5".
        boolean nextIsSpace = s.length() == 5 || s.length() == 10 || s.length() == 15 || s.length() == 20;
        MainActivity.getInputEdit(activity).setText(formatted);
        // Cursor at the end: in that example startpos 5 equals the length, the text grew and
        // nextIsSpace holds, so the cursor goes to 6, past the inserted space. On deletion it
        // moves back one, never below 0.
        if (startpos == s.length())
        {
            if (currentLength > beforeLength)
                MainActivity.getInputEdit(activity).setSelection(nextIsSpace ? startpos + 1 : startpos + 0);
            else
            if (currentLength < beforeLength)
                MainActivity.getInputEdit(activity).setSelection(startpos - 1 >= 0 ? startpos - 1 : 0);
            else
            if (currentLength == beforeLength)
                MainActivity.getInputEdit(activity).setSelection(nextIsSpace ? startpos + 1 : startpos + 0);
        } else
        if (startpos == 5 || startpos == 10 || startpos == 15 || startpos == 20)
        {
            // A cursor sitting mid-text at a group boundary steps over the space in the direction
            // of the edit.
            if (grew)
                MainActivity.getInputEdit(activity).setSelection(startpos + 1);
            else
                MainActivity.getInputEdit(activity).setSelection(startpos - 1);
        } else
        if (currentLength > beforeLength)
            MainActivity.getInputEdit(activity).setSelection(nextIsSpace ? startpos + 1 : startpos + 0);
        else
        if (currentLength < beforeLength)
            MainActivity.getInputEdit(activity).setSelection(startpos - 1 >= 0 ? startpos - 1 : 0);
        else
        if (currentLength == beforeLength)
            MainActivity.getInputEdit(activity).setSelection(startpos);
        // Re-armed only after setText has finished, and lastLength stores the formatted length for
        // comparison with the next change.
        enabled = true;
        lastLength = formatted.length();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        beforeLength = s.length();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Every edit clears the activity's search keyword. Emptying the field also hides the
        // search button, resets the input and drops the selected item.
        activity.searchKeyword = null;
        text = s.toString();
        currentLength = s.length();
        if (text.equals(""))
        {
            MainActivity.getSearchButton(activity).setVisibility(View.GONE);
            MainActivity.resetInput(activity);
            activity.selectedItem = null;
        } else
        {
            MainActivity.prepareInput(activity);
            MainActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
        }
        // Arms formatting only for a real length change beyond three characters, while no format
        // is pending and the watcher is not inside its own setText.
        if (currentLength != lastLength && currentLength > 3 && !pendingFormat && enabled)
        {
            lastLength = currentLength;
            pendingFormat = true;
            enabled = false;
        }
    }
}
