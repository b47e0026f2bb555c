/*
 * Changes the search field's state with focus. On gaining focus, the search button shows only when
 * the field holds text, and the input is reset through resetInput. On losing focus, prepareInput
 * runs and the button is hidden whatever the text.
 */
package unnamed;

import android.view.View;

import com.hxcr.umspay.activity.MainActivity;

public class SearchFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final MainActivity activity;

    public SearchFocusListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // toString on the field's text never returns null, so this is in effect an emptiness
            // check.
            if (MainActivity.getInputEdit(activity).getText().toString() != null && !MainActivity.getInputEdit(activity).getText().toString().equals(""))
                MainActivity.getSearchButton(activity).setVisibility(View.VISIBLE);
            else
                MainActivity.getSearchButton(activity).setVisibility(View.GONE);
            MainActivity.resetInput(activity);
        } else
        {
            MainActivity.prepareInput(activity);
            MainActivity.getSearchButton(activity).setVisibility(View.GONE);
        }
    }
}
