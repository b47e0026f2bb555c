/*
 * Shows power-cut records in the cut screen, inflating the row layout for each call. It fills each
 * row with "[area]" plus the org number, the start and end times, and the trimmed range text. A
 * null list counts as empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.PowerCut;

import java.util.ArrayList;

public class PowerCutAdapter extends BaseAdapter {
    private ArrayList array;
    private LayoutInflater inflater;
    final PowerCutView owner;

    public PowerCutAdapter(PowerCutView owner, ArrayList array) {
        this.owner = owner;
        this.array = array;
        this.inflater = LayoutInflater.from(owner.context);
    }

    @Override
    public Object getItem(int position) {
        return array == null ? null : array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Any failure here, such as a position out of range or an element that is not a
            // PowerCut, skips the row and returns convertView, which may be null.
            PowerCut p = (PowerCut) array.get(position);
            View row = inflater.inflate(R.layout.cut_adapter_listview_column, null);
            // Errors while filling fields are swallowed, so the row is still returned with
            // whatever was set before the failure.
            try {
                ((TextView) row.findViewById(R.id.txt_column_cut_arec))
                        .setText("[" + p.getCUT_AREA() + "]" + p.getCUT_ORG_NO());
                ((TextView) row.findViewById(R.id.txt_column_cut_date_s)).setText(p.getCUT_TIME_BEGIN());
                ((TextView) row.findViewById(R.id.txt_column_cut_date_e)).setText(p.getCUT_TIME_END());
                TextView textView = (TextView) row.findViewById(R.id.txt_column_cut_addr);
                String cutRange = p.getCUT_RANGE();
                // A null range is passed through unchanged; only non-null text is trimmed.
                if (cutRange != null) {
                    cutRange = cutRange.trim();
                }
                textView.setText(cutRange);
            } catch (Exception e) {
            }
            return row;
        } catch (Exception e) {
            return convertView;
        }
    }
}
