/*
 * Supplies rows for a list of area entries, each showing the trimmed area name, with a marker
 * visible only on the row matching the selectedIndex fixed at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.ConsAreaInfo;

import java.util.List;

public class AreaListAdapter extends BaseAdapter{

	List areas;
	int selectedIndex;

	public AreaListAdapter(List areas, int selectedIndex){
		this.areas=areas;
		this.selectedIndex=selectedIndex;

	}


	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return areas == null ? 0 : areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_cons_select, null);
		TextView textView=(TextView) view.findViewById(R.id.txt_name);
		View selectedView=view.findViewById(R.id.view_right);
		// Every element must be a ConsAreaInfo, since it is cast before its name is read.
		textView.setText(((ConsAreaInfo) areas.get(position)).area_name.trim());
		if(selectedIndex==position){
			selectedView.setVisibility(View.VISIBLE);
		}else{
			selectedView.setVisibility(View.GONE);
		}
		return view;
	}



}
