/*
 * Turns a finished location-share request into an Android send action. The returned URL becomes
 * the plain-text extra of an ACTION_SEND intent, which is wrapped in a chooser.
 */
package unnamed;

import android.content.Intent;

import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class ShareUrlResultListener implements OnGetShareUrlResultListener {
    final NetWorkMainActivity_New activity;

    public ShareUrlResultListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    /**
     * The location link goes to the system's share sheet; point-detail links are not asked for.
     */
    @Override
    public void onGetLocationShareUrlResult(ShareUrlResult shareUrlResult) {
        // A null chooser title leaves the heading to the system default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, shareUrlResult.getUrl()), null));
    }

    @Override
    public void onGetPoiDetailShareUrlResult(ShareUrlResult shareUrlResult) {}
}
