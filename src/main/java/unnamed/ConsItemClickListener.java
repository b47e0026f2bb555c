/*
 * Handles a tap on a row of ConsNoSpinner's dialog. It reads the row's "no", "txt" and "addr" from
 * ConsumerStore.getByIndex(). If the number is new, it stores the number and type, refreshes the
 * adapter, closes the dialog, sets the spinner's label and notifies the spinner's Callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ConsItemClickListener implements AdapterView.OnItemClickListener {
	private final Dialog dialog;
	final ConsNoSpinner owner;

	ConsItemClickListener(ConsNoSpinner owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		String newselect="";
		String name="";
		String addr="";
		// Any failure while reading the row leaves newselect empty, and that is handled the same
		// as no change.
		try {
            HashMap<String,Object> map=ConsumerStore.getByIndex().get(i);
            newselect=(String)map.get("no");
            name=(String)map.get("txt");
            addr=(String)map.get("addr");
        } catch (Exception e) {
        }
        // A null, empty or already-selected number only closes the dialog, so the Callback is
        // never told about a non-change.
        if((newselect==null)||("".equals(newselect))||(newselect.equals(ConsumerStore.getSelectedNo()))){
            dialog.dismiss();
        }else{
            // The store is updated before notifyDataSetChanged, so the redrawn rows check the new
            // selection.
            ConsumerStore.setSelectedNo(newselect);
            ConsumerStore.setSelectedType(addr);
            owner.adapter.notifyDataSetChanged();
            dialog.dismiss();
            if(owner.consNoText!=null){
                owner.consNoText.setText(name);
            }
            if(owner.listener!=null){
                owner.listener.onChanged();
            }
        }
	}
}
