/*
 * Adapter that shows titles as text rows, each prefixed by its 1-based position. setTitles
 * replaces the list and appendTitles adds to it; both notify the view.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;
import java.util.List;

public class TitleListAdapter extends BaseAdapter {
	private List titles = new ArrayList();
	private Context context = null;
	
	private LayoutInflater inflater;
	
	public TitleListAdapter(Context c){
		context = c;
		inflater = (LayoutInflater) context.getSystemService(
		Context.LAYOUT_INFLATER_SERVICE);
	}
	public void appendTitles(List tls){
		// Null or empty input adds nothing, but the change notification still fires.
		if(tls != null && tls.size() > 0){
			int c = tls.size();
			for(int i=0; i<c; i++){
				titles.add((String)tls.get(i));
			}
		}
		this.notifyDataSetChanged();
	}
	
	public void setTitles(List tls){
		titles.clear();
		appendTitles(tls);
	}
	@Override
	public int getCount() {
		return (titles != null? titles.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; rows are identified only by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TextView title = null;
		// A new row is inflated and styled once with a screen-scaled margin, padding and text
		// size. Its TextView is kept in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			view = inflater.inflate(R.layout.guide_list_item_view, null);
			title = (TextView)view.findViewById(R.id.tv_guide_list_item_text);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.setMargins(0, (int)ScreenMetrics.scaleToScreen(20) ,0,0);
			title.setLayoutParams(rlp);
			title.setPadding(0, 0, 0, (int)ScreenMetrics.scaleToScreen(20));
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getTinySize());
			view.setTag(title);
		} else {
			title = (TextView)convertView.getTag();
		}
		// For example, position 0 with the title "Intro" shows "1.Intro".
		title.setText((position+1) + "." + (String)titles.get(position));
		return view;
	}
}
