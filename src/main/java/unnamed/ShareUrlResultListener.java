package unnamed;

import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class ShareUrlResultListener implements OnGetShareUrlResultListener {
    final NetWorkMainActivity_New activity;

    public ShareUrlResultListener(NetWorkMainActivity_New activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks are empty, so share-URL results produce no visible effect through this
     * listener.
     */
    @Override
    public void onGetLocationShareUrlResult(ShareUrlResult shareUrlResult) {}

    @Override
    public void onGetPoiDetailShareUrlResult(ShareUrlResult shareUrlResult) {}
}
