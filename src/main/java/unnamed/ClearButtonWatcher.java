/*
 * Shows the clear button only while the watched field holds text. Every change also drops the
 * activity's stored search keyword. Only onTextChanged does work, and the other two callbacks are
 * empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.hxcr.umspay.activity.MainActivity;

public class ClearButtonWatcher implements TextWatcher
{
    final MainActivity activity;

    public ClearButtonWatcher(MainActivity activity)
    {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s)
    {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        activity.searchKeyword = null;
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (s.length() == 0)
            MainActivity.getClearButton(activity).setVisibility(View.GONE);
        else
            MainActivity.getClearButton(activity).setVisibility(View.VISIBLE);
    }
}
