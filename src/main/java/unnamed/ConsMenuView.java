/*
 * Builds the four-entry account menu and binds it to a list, sharing one adapter between display
 * and click handling.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.ArrayList;

public class ConsMenuView {

    Context context = null;

    public ConsMenuView(Context context) {
        this.context = context;
    }

    public ArrayList buildMenuItems() {
        int[] iconResIds = {R.drawable.img_65655_06, R.drawable.img_65655_08, R.drawable.img_65655_10,
                R.drawable.img_65655_11};

        String[] titles = new String[]{"用户绑定", "信息订阅", "修改密码", "账单查询"};

        ArrayList<ConsMenuItem> items = new ArrayList<ConsMenuItem>();
        // Icons and titles are parallel arrays; the loop runs over the icon array, so titles needs
        // at least as many entries, and each type equals its index, 0 to 3.
        for (int i = 0; i < iconResIds.length; i++) {

            ConsMenuItem item = new ConsMenuItem(this);
            item.type = i;
            item.iconRes = iconResIds[i];
            item.title = titles[i];
            items.add(item);
        }

        return items;
    }

    public void bindList(ListView listView) {
        // The listener receives this same adapter so it can read the clicked item by position.
        ConsMenuAdapter adapter = new ConsMenuAdapter(this, buildMenuItems());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ConsMenuItemClickListener(this, adapter));
    }
}
