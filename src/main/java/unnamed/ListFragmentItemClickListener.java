/*
 * Forwards each item click from an adapter view to the list fragment's onListItemClick.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {
  final ListFragment fragment;

  public ListFragmentItemClickListener(ListFragment fragment)
  {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The parent must be a ListView, or this cast throws ClassCastException.
    fragment.onListItemClick((ListView)parent, view, position, id);
  }
}
