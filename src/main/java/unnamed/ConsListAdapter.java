/*
 * Fills a list with one row per UserConsRela item, showing that item's number, name and address in
 * three text views of an inflated row layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.UserConsRela;

import java.util.ArrayList;

public class ConsListAdapter extends BaseAdapter {
	final ContextHolder holder;
	private LayoutInflater inflater;
	
	private ArrayList items;
	
	public ConsListAdapter(ContextHolder holder,ArrayList items) {
		this.holder = holder;
		this.items = items;
		this.inflater = LayoutInflater.from(holder.context);
	}


	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, so convertView is not reused. A null item returns
	 * convertView as it was passed in. Any exception is swallowed, and the method returns whatever
	 * convertView holds at that point, which can be a freshly inflated, partly filled row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			UserConsRela consRela = (UserConsRela) items.get(position);
			if(consRela == null)return convertView;
			convertView = inflater.inflate(R.layout.cons_cons_no_adapter_listview_column, null);
			TextView tv = (TextView)convertView.findViewById(R.id.column_cons_no);
			tv.setText(consRela.getCONS_NO());
			tv = (TextView)convertView.findViewById(R.id.column_cons_name);
			tv.setText(consRela.getCONS_NAME());
			tv = (TextView)convertView.findViewById(R.id.column_cons_addr);
			tv.setText(consRela.getCONS_ELEC_ADDR());
		}catch(Exception ex){}
		return convertView;
	}

}
