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

    public void afterTextChanged(Editable arg0)
    {
    }

    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3)
    {
    }

    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
    {
        activity.searchKeyword = null;
        if (s.length() == 0)
            MainActivity.getClearButton(activity).setVisibility(View.GONE);
        else
            MainActivity.getClearButton(activity).setVisibility(View.VISIBLE);
    }
}
