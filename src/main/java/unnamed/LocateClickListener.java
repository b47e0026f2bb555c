/*
 * Click handler that restarts location: it clears every overlay from the map, hides the info
 * window, starts the location client and shows a short "locating" toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class LocateClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public LocateClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This also removes search markers, so they only come back with a later search.
        NetWorkMainActivity_New.getBaiduMap(activity).clear();
        NetWorkMainActivity_New.getInfoWindow(activity).setVisibility(View.GONE);
        NetWorkMainActivity_New.getLocationClient(activity).start();
        Toast.makeText(NetWorkMainActivity_New.getContext(activity), "正在定位...", Toast.LENGTH_SHORT).show();
    }
}
