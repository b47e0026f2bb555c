package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Forwards item clicks to the fragment. The cast assumes this is attached only to a ListView.
 */
public class ListFragmentItemClickListener implements AdapterView.OnItemClickListener {
  final ListFragment fragment;

  public ListFragmentItemClickListener(ListFragment listfragment)
  {
    super();
    fragment = listfragment;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    fragment.onListItemClick((ListView)adapterview, view, i, l);
  }
}
