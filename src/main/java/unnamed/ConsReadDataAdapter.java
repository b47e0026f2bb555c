/*
 * Supplies ConsReadDataItem rows to a list in ConsNewReadDataActivity, using the same column
 * layout as the 186 variant. Each row view is inflated once per position and kept in viewCache.
 * Later calls for that position rebind the icon, title and HTML data onto the cached view instead
 * of using oldView.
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

import com.xj.SGPhone.AYActivicy.ConsNewReadDataActivity;
import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsReadDataAdapter extends BaseAdapter {

    final ConsNewReadDataActivity consNewReadDataActivity;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Keys are boxed positions and values their row Views; nothing here evicts entries.
     */
    private Map viewCache;

    /**
     * 适配器构造函数
     *
     * @param items
     */
    public ConsReadDataAdapter(ConsNewReadDataActivity consNewReadDataActivity, Context context, ArrayList items) {
        this.consNewReadDataActivity = consNewReadDataActivity;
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
        // Counts the caller's own list, held by reference, so adding to it outside changes the
        // count.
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
        // A constant 0 for every position, so item ids carry no identity.
        return 0;
    }

    /**
     * 获显示对象
     */
    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        View rs;
        try {
            // A cached view for this position is reused even if the item at that position has
            // changed, since binding below runs every time.
            rs = (View) viewCache.get(position);
            if (rs == null) {
                rs = inflater.inflate(R.layout.include_newreadlist_column_view, null);

                viewCache.put(position, rs);
            }

            // A non-ConsReadDataItem element throws ClassCastException and falls into the catch.
            ConsReadDataItem row = (ConsReadDataItem) getItem(position);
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
