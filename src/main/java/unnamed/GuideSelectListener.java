/*
 * Passes the selected row's position to the presenter's loadContent; clearing the selection does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class GuideSelectListener implements AdapterView.OnItemSelectedListener{


	final GuideListPresenter owner;


	GuideSelectListener(GuideListPresenter owner){
		this.owner=owner;
	}




	public void onItemSelected(AdapterView<?> adapter, View v, int position,
		long id) {
		owner.loadContent(position);
	}


	public void onNothingSelected(AdapterView<?> parent) {
	}


}
