/*
 * Runs on the UI thread after a search has finished. It adds one map marker per entry in the
 * activity's cached network list and attaches each entry to its marker under the key "data", so
 * that click and share handlers can read it back. When the search carried a keyword, it then opens
 * the info window for the first marker.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.SaleNetWork;

import java.io.Serializable;

class AddMarkersRunnable implements Runnable {
    /**
     * Gives this runnable the activity whose map and list it uses, and the keyword of the search
     * that posted it.
     */
    final NearbySearchThread task;

    AddMarkersRunnable(NearbySearchThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starts at -1 so the first item gets index 0, and its marker is kept in firstMarker.
        int i = -1;
        Marker firstMarker = null;
        for (Object obj : NetWorkMainActivity_New.getNetWorkList(task.activity)) {
            i++;
            SaleNetWork saleNetWork = (SaleNetWork) obj;
            // A coordinate stays 0 when the GPS text is null, has no comma or is not a number,
            // because the exception is swallowed. A partial parse keeps lat and leaves lng at 0.
            // For example, "30.5,114.3" gives lat 30.5 and lng 114.3.
            double lat = 0.0D, lng = 0.0D;
            // GPS is stored as "lat,lng"
            try {
                String[] gps = saleNetWork.getNETWORK_GPS().split(",");
                lat = Double.valueOf(gps[0]).doubleValue();
                lng = Double.valueOf(gps[1]).doubleValue();
            } catch (Exception e) {}
            LatLng latLng = new LatLng(lat, lng);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.wangdian);
            // Picks the alternative icon only when the start-time text is non-blank and at most 5
            // characters long. For example, "8:30" qualifies, while a blank "   " or a longer text
            // keeps the default icon.
            if (saleNetWork.getNETWORK_START_TIME() != null
                    && !saleNetWork.getNETWORK_START_TIME().equals("")
                    && !"".equals(saleNetWork.getNETWORK_START_TIME().trim())
                    && saleNetWork.getNETWORK_START_TIME().length() <= 5) {
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.wangdian24);
            }
            MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmap);
            Marker marker = (Marker) NetWorkMainActivity_New.getBaiduMap(task.activity).addOverlay(overlayOptions);
            Bundle bundle = new Bundle();
            // MarkerClickListener treats a marker that has this bundle as a network point, and
            // ShareLocationClickListener casts the value back to SaleNetWork.
            bundle.putSerializable("data", (Serializable) obj);
            marker.setExtraInfo(bundle);
            if (i == 0) {
                firstMarker = marker;
            }
        }
        // With a keyword, the first marker's info is shown. firstMarker stays null when the list is
        // empty.
        if (!TextUtils.isEmpty(task.keyword)) {
            NetWorkMainActivity_New.showMarkerInfo(task.activity, firstMarker);
        }
    }
}
