/*
 * Only walking results are handled, and the driving and transit callbacks do nothing. A null or
 * failed walking result shows a "no route found" toast. A successful result loads its first route
 * line into the activity's route overlay and draws it.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class RoutePlanResultListener implements OnGetRoutePlanResultListener {
    final NetWorkMainActivity_New activity;

    public RoutePlanResultListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {}

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {}

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        // The null test comes first, so the error field is never read on a null result.
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(NetWorkMainActivity_New.getContext(activity), "抱歉，未找到路线结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) return;
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line in the result is shown, and any further lines are ignored.
            NetWorkMainActivity_New.getRouteOverlay(activity).setData(walkingRouteResult.getRouteLines().get(0));
            // setData runs before addToMap, so the overlay draws this result's line.
            NetWorkMainActivity_New.getRouteOverlay(activity).addToMap();
        }
    }
}
