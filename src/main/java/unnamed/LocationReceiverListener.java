/*
 * Receives location fixes for the login screen and stores the first one whose type is not 167, 63
 * or 62, stopping the client so that later updates are not saved.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.xj.SGPhone.AYActivicy.ConsLogoActivity;

/**
 * 定位结果回调接口
 *
 */
public class LocationReceiverListener implements BDLocationListener {
    final ConsLogoActivity activity;

    public LocationReceiverListener(ConsLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(final BDLocation location) {
        // Fixes of these three types are dropped and the client keeps running, so a later fix can
        // still be stored.
        if (location.getLocType() == 167 || location.getLocType() == 63 || location.getLocType() == 62) {
            return;
        }
        // Stopping before storing means only one fix is kept; AreaSubmitClickListener later reads
        // it.
        ConsLogoActivity.getLocationClient(activity).stop();
        //保存定位信息
        ConsLogoActivity.setLocation(activity, location);
    }
}
