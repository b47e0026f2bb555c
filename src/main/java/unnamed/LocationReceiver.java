/*
 * Receives Baidu location results for the network map activity. Server-error, network-exception
 * and criteria-exception results only show a toast. Any other result stops the location client,
 * moves the map to the fix at zoom 16, sets the my-location data and passes the coordinates to the
 * activity. When a route search is pending, it also plans a walking route from the fix to the
 * marker held by the info window. Every result is then logged as a multi-line summary.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

import java.util.List;

public class LocationReceiver implements BDLocationListener {
   
	final NetWorkMainActivity_New activity;
	public LocationReceiver(NetWorkMainActivity_New activity){
		this.activity = activity; 
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {

		if (location.getLocType() == BDLocation.TypeServerError) {

			Toast.makeText(NetWorkMainActivity_New.getContext(activity),"定位失败，"
							+ " 服务端网络定位问题",
					100).show();
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			Toast.makeText(NetWorkMainActivity_New.getContext(activity),
							"定位失败，网络不同导致，请检查网络是否通畅", 100).show();
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			Toast.makeText(
					NetWorkMainActivity_New.getContext(activity),
					"定位失败，无法获取有效定位依据导致，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机",
					100).show();
		} else {
			// Stopping the client here means one usable fix ends location updates, while the three
			// error types leave it running.
			NetWorkMainActivity_New.getLocationClient(activity).stop();
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			// The builder starts from the current map status, so only zoom and target change and
			// its other settings are kept.
			MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(NetWorkMainActivity_New.getBaiduMap(activity).getMapStatus()).zoom(16).target(ll).build());

			// 500 is the animation duration in milliseconds.
			NetWorkMainActivity_New.getBaiduMap(activity).animateMapStatus(u,500);
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.direction(location.getDirection()).build();
			NetWorkMainActivity_New.getBaiduMap(activity).setMyLocationData(locData);
			if (NetWorkMainActivity_New.isFirstLocation(activity)) {
				
				NetWorkMainActivity_New.setFirstLocation(activity, false);

			}

			activity.updateLocation(location.getLatitude(), location.getLongitude());

			// The route start is read back from the location data set just above, so it equals
			// this fix's latitude and longitude.
			if (NetWorkMainActivity_New.isRouteSearchPending(activity)) {

				// 从当前位置到所选标注点重新规划步行路线
				Marker marker = (Marker) NetWorkMainActivity_New.getInfoWindow(activity).getTag();

				LatLng start = new LatLng(NetWorkMainActivity_New.getBaiduMap(activity).getLocationData().latitude, NetWorkMainActivity_New.getBaiduMap(activity)
						.getLocationData().longitude);

				// The info window's tag must hold a Marker whenever a search is pending; a null
				// tag would fail here.
				LatLng end = marker.getPosition();

				PlanNode from = PlanNode.withLocation(start);
				PlanNode to = PlanNode.withLocation(end);
				NetWorkMainActivity_New.getRouteSearch(activity).walkingSearch(
						(new WalkingRoutePlanOption()).from(from).to(to));

			}

		}
		// The summary is built for every result, including the three error types that already
		// showed a toast.
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		// Extra fields depend on the type. GPS fixes add speed, satellites, altitude, direction
		// and address, and network fixes add address and operators. Offline and error types add
		// only a description.
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
			sb.append("\nheight : ");
			sb.append(location.getAltitude());
			sb.append("\ndirection : ");
			sb.append(location.getDirection());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			sb.append("\ndescribe : ");
			sb.append("gps定位成功");

		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			
			sb.append("\noperationers : ");
			sb.append(location.getOperators());
			sb.append("\ndescribe : ");
			sb.append("网络定位成功");
		} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
			sb.append("\ndescribe : ");
			sb.append("离线定位成功，离线定位结果也是有效的");
		} else if (location.getLocType() == BDLocation.TypeServerError) {
			sb.append("\ndescribe : ");
			sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
			sb.append("\ndescribe : ");
			sb.append("网络不同导致定位失败，请检查网络是否通畅");
		} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
			sb.append("\ndescribe : ");
			sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		}
		sb.append("\nlocationdescribe : ");
		sb.append(location.getLocationDescribe());
		// The POI list may be null, in which case the count and entries are left out.
		List<Poi> list = location.getPoiList();
		if (list != null) {
			sb.append("\npoilist size = : ");
			sb.append(list.size());
			for (Poi p : list) {
				sb.append("\npoi= : ");
				sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
			}
		}
		// Logged at error level under the activity's simple class name, whatever the outcome.
		Log.e(NetWorkMainActivity_New.class.getSimpleName(), sb.toString());
	
	}
	
	
	
}
