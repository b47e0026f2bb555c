/*
 * Opens ContentShowActivity when a list row is tapped. It passes that row's entity content from
 * the owning loader's items list, with the type "sense".
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.xj.SGPhone.AYActivicy.ContentShowActivity;
import com.xj.SGPhone.AYModel.GeneralEntity;

class GeneralItemClickListener implements AdapterView.OnItemClickListener{
	final GeneralListLoader owner;
	GeneralItemClickListener(GeneralListLoader listLoader) {owner =listLoader;	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,long rowid) {		
		Intent intent=new Intent(owner.context, ContentShowActivity.class);
		// The position indexes owner.items directly, which relies on the adapter rows matching
		// items one to one, as bindListView builds them.
		intent.putExtra("content",(((GeneralEntity)owner.items.get(position)).getCONTENT()));
		intent.putExtra("type","sense");
		owner.context.startActivity(intent);
	}
		
}
