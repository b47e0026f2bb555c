/*
 * Feeds a list in ConsNewReadData186Activity from ConsReadData186Item rows. Each row shows an
 * icon, a title and HTML-rendered data in include_newreadlist_column_view. Row views are cached by
 * position and reused only for that same position, ignoring the oldView the list offers, so each
 * position is inflated once.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.ConsNewReadData186Activity;
import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsReadData186Adapter extends BaseAdapter {

    final ConsNewReadData186Activity consNewReadData186Activity;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Maps an Integer position to its inflated row View. Entries are never removed here, so cached
     * views add up as more positions are shown.
     */
    private Map viewCache;

    /**
     * 适配器构造函数
     *
     * @param context
     * @param items
     */
    public ConsReadData186Adapter(ConsNewReadData186Activity consNewReadData186Activity, Context context, ArrayList items) {
        this.consNewReadData186Activity = consNewReadData186Activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        viewCache = new HashMap();
        this.items = items;

    }

    /**
     * 记录数
     */
    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so changes the caller makes to it change this
        // count; a null list throws here.
        return items.size();
    }

    /**
     * 获取数据项
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取项ID
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * 获显示对象
     */
    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        View rs;
        try {
            // position autoboxes to Integer, matching the keys stored by put below.
            rs = (View) viewCache.get(position);
            if (rs == null) {
                rs = inflater.inflate(R.layout.include_newreadlist_column_view, null);

                viewCache.put(position, rs);
            }

            // Elements must be ConsReadData186Item; any other type throws ClassCastException,
            // which the catch handles.
            ConsReadData186Item row = (ConsReadData186Item) getItem(position);
            if (row != null) {
                ((ImageView) rs.findViewById(R.id.img_column)).setBackgroundResource(row
                        .getIcon());
                ((TextView) rs.findViewById(R.id.txt_title)).setText(row.getTitle());
                ((TextView) rs.findViewById(R.id.txt_data))
                        .setText(Html.fromHtml(row.getData()));
            }
        } catch (Exception ex) {
            // A failure while binding, such as a null icon or null data, leaves the row as far as
            // it was bound; it is null only when inflating failed.
            rs = (View) viewCache.get(position);
        }
        return rs;
    }
}
