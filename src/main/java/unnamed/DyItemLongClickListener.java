/*
 * Deletes a list entry on long press. The DyItem stored as the pressed row's tag is removed from
 * the activity's item list, and the adapter is told to redraw.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;

public class DyItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
{
    final ConsConfigDyActivity activity;

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
        try
        {
            // DyItem does not override equals, so remove matches this exact object.
            ConsConfigDyActivity.getItems(activity).remove((DyItem)view.getTag());
            ConsConfigDyActivity.getAdapter(activity).notifyDataSetChanged();
        }
        catch (Exception e) { }
        // Returning true consumes the long press even when removal failed, so no ordinary click
        // follows it.
        return true;
    }

    public DyItemLongClickListener(ConsConfigDyActivity activity)
    {
        this.activity = activity;
    }
}
