/*
 * Handles a tap on a row of MainConsSpinner's dialog. It reads the row's "no" and "addr". If the
 * number differs from the stored one, it saves the number and type in ConsumerStore, refreshes the
 * adapter, closes the dialog and notifies the Callback.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MainItemClickListener implements AdapterView.OnItemClickListener {
	private final Dialog dialog;
	final MainConsSpinner owner;

	MainItemClickListener(MainConsSpinner owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

		String newselect="";
		String addr="";
		// If the row cannot be read, newselect stays empty, and that is handled as no change.
		try {
            HashMap<String,Object> map=ConsumerStore.getByIndex().get(i);
            newselect=(String)map.get("no");
            addr=(String)map.get("addr");
        } catch (Exception e) {
        }
        // A null, empty or already-selected number only closes the dialog.
        if((newselect==null)||("".equals(newselect))||(newselect.equals(ConsumerStore.getSelectedNo()))){
            dialog.dismiss();
        }else{
            // The store is written before notifyDataSetChanged, so the redrawn rows show the new
            // check mark.
            ConsumerStore.setSelectedNo(newselect);
            ConsumerStore.setSelectedType(addr);
            owner.adapter.notifyDataSetChanged();
            dialog.dismiss();

            if(owner.listener!=null){
                owner.listener.onChanged();
            }
        }
	}
}
