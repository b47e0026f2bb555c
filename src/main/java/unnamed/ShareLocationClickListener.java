/*
 * Builds a location-share request for a network point. The clicked view's tag holds the marker,
 * and the entry bundled in that marker supplies the name and a snippet. The activity's share
 * search is then asked for a link, and a short toast is shown while it is produced.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;
import com.xj.SGPhone.AYModel.SaleNetWork;

public class ShareLocationClickListener implements View.OnClickListener {
    final NetWorkMainActivity_New activity;

    public ShareLocationClickListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a marker made by AddMarkersRunnable, since the entry is read back from
        // its extra info under "data".
        Marker marker = (Marker) view.getTag();
        SaleNetWork data = (SaleNetWork) marker.getExtraInfo().getSerializable("data");
        String title = data.getNETWORK_NAME();
        // The snippet is the address, then the hours label and start time, then optionally the
        // phone label and number, all joined by full-width commas.
        String snippet = data.getNETWORK_ADDR() + "，营业时间：" + data.getNETWORK_START_TIME();
        if (!TextUtils.isEmpty(data.getNETWORK_PHONE())) {
            snippet = snippet + "，服务电话：" + data.getNETWORK_PHONE();
        }
        NetWorkMainActivity_New.getShareLocationSearch(activity).requestLocationShareUrl(
                new LocationShareURLOption()
                        .location(marker.getPosition())
                        .snippet(snippet)
                        .name(title));
        Toast.makeText(NetWorkMainActivity_New.getContext(activity), "正在生成分享链接...", Toast.LENGTH_SHORT).show();
    }
}
