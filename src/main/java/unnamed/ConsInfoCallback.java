/*
 * Receives the area list after a login that returned no area id. It dismisses the progress
 * indicator, then opens the area dialog when the data is usable, or otherwise ends the login
 * screen with result 2.
 */
package unnamed;

import android.content.Intent;

import com.xj.SGPhone.AYActivicy.ConsLogoActivity;

/**
 * 获取地区信息回调接口
 *
 */
class ConsInfoCallback implements AreaListCallback {
    final LoginCallback parent;

    ConsInfoCallback(LoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAreaLoaded(AreaList result) {
        ProgressDialogHolder.dismissProgress();
        // Both provinces and cities must be non-null and non-empty; a list with provinces but no
        // cities also takes the finish path.
        if(result != null && result.provinces != null && result.provinces.size() > 0 && result.cities != null && result.cities.size() > 0) {
            ConsLogoActivity.openAreaDialog(parent.activity, result);
        } else {
            // Same exit as a login that already had an area: the redirect is cleared and result 2
            // is returned.
            SessionManager.clearRedirect();
            Intent intent = new Intent();
            parent.activity.setResult(2, intent);
            parent.activity.finish();
        }
    }
}
