/*
 * Row source for the picker dialog of MainConsSpinner, with the same logic as ConsAdapter. The row
 * count comes from ConsumerStore.getByNo(). Each row's text comes from the map at that index in
 * getByIndex(). The row whose "no" matches getSelectedNo() is checked. MainItemClickListener calls
 * notifyDataSetChanged after a selection so the check mark moves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.HashMap;

public class MainConsAdapter extends BaseAdapter {
    private Context context;
    final MainConsSpinner owner;

    MainConsAdapter(MainConsSpinner owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    //获得长度，一共有多少行
    @Override
    public int getCount() {
        // If reading the store throws, the count stays 0 and the dialog lists nothing.
        int count=0;
        try {
            count = ConsumerStore.getByNo().size();
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HashMap<String,Object> map=null;
        try {
            map = ConsumerStore.getByIndex().get(i);
        } catch (Exception e) {
        }
        boolean yes=true;
        // With no map, or an empty one, the incoming view is returned as is, possibly null.
        if((map==null)||(map.size()==0)) yes=false;
        if(!yes) return view;
        try{
            view=LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item,null);
        }catch(Exception e){
            return view;
        }
        try{
            CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
            //设置sipnneritem的值
            textView.setText((String)map.get("txt"));
            String itemp=(String)map.get("no");
            // A row is checked only when its "no" equals the stored selection; a row with no "no"
            // is always unchecked.
            if((itemp==null)||(!itemp.equals(ConsumerStore.getSelectedNo()))){
                textView.setChecked(false);
            }else{
                textView.setChecked(true);
            }
            // Kept non-clickable so that the tap goes to the ListView's item click listener.
            textView.setClickable(false);
        }catch(Exception e){
        }
        return view;
    }
}
