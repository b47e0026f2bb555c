/*
 * Forwards a list selection to the owning loader's showContent with the selected position; losing
 * the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class GeneralItemSelectListener implements AdapterView.OnItemSelectedListener{
	final GeneralListLoader owner;
	GeneralItemSelectListener(GeneralListLoader listLoader) {
		owner =listLoader;
	}
	
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.showContent(position);
	}

	public void onNothingSelected(AdapterView parent) {
		
	}
}
