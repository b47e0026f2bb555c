/*
 * Adapts a list of DyItem objects for the ConsConfigDyActivity list. getView keeps one inflated
 * row per position in viewCache and reuses it instead of the convertView passed in. Each call
 * rebinds the row's text from the item's HTML description and stores the item as the row's tag,
 * which DyItemLongClickListener reads to remove it. The items list is held by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.ConsConfigDyActivity;
import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DyItemAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps each position, boxed to Integer, to the row inflated for it. Entries are never removed,
     * so after a removal the row at a position is rebound to whatever item now sits there.
     */
    private Map viewCache;
    private ArrayList items;
    final ConsConfigDyActivity activity;

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int index)
    {
        return items.get(index);
    }

    public long getItemId(int index)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int index, View convertView, ViewGroup parent)
    {
        View v = null;
        try
        {
            // Rows come only from this cache, never from convertView.
            v = (View)viewCache.get(index);
            if (v == null)
            {
                v = inflater.inflate(R.layout.include_configdy_column_view, null);
                viewCache.put(index, v);
            }
            DyItem item = (DyItem)getItem(index);
            if (item != null)
            {
                ((TextView)v.findViewById(R.id.txt_data)).setText(Html.fromHtml(item.getDescription()));
                v.setTag(item);
            }
        }
        catch (Exception e)
        {
            // Any failure while inflating or binding makes this method return null.
            v = null;
        }
        return v;
    }

    public DyItemAdapter(ConsConfigDyActivity activity, Context context, ArrayList items)
    {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        viewCache = new HashMap();
        this.items = items;
    }
}
