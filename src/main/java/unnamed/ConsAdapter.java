/*
 * Supplies the rows of the consumer picker that ConsNoSpinner shows in its dialog. The row count
 * comes from ConsumerStore.getByNo(). Each row's text and check mark come from the map at that
 * index in ConsumerStore.getByIndex(), and the row whose "no" equals ConsumerStore.getSelectedNo()
 * is the one checked. ConsItemClickListener calls notifyDataSetChanged on this adapter after it
 * changes the selection, so the check mark moves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.HashMap;

public class ConsAdapter extends BaseAdapter {
    private Context context;
    final ConsNoSpinner owner;

    ConsAdapter(ConsNoSpinner owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    //获得长度，一共有多少行
    @Override
    public int getCount() {
        // Any exception while reading the store leaves the count at 0, so the list shows no rows
        // instead of failing.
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
        // A missing or empty map makes the method return the passed-in view unchanged, which may
        // be null.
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
            // Example: with the selected number "A1", only the row whose "no" is "A1" is checked;
            // every other row is unchecked, including rows with no "no" entry.
            if((itemp==null)||(!itemp.equals(ConsumerStore.getSelectedNo()))){
                textView.setChecked(false);
            }else{
                textView.setChecked(true);
            }
            // The text view is made non-clickable so that it does not take the tap, and the
            // ListView's item click listener fires instead.
            textView.setClickable(false);
        }catch(Exception e){
        }
        return view;
    }
}
