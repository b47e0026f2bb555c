// Stand-in for the map SDK (stubs/mapsdk): the share-link server. A location request is answered
// on the main thread with a link built from the option's position and name.
package com.baidu.mapapi.search.share;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class ShareUrlSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetShareUrlResultListener listener;

    public static ShareUrlSearch newInstance() {
        return new ShareUrlSearch();
    }

    public void setOnGetShareUrlResultListener(OnGetShareUrlResultListener listener) {
        this.listener = listener;
    }

    public boolean requestLocationShareUrl(LocationShareURLOption option) {
        final ShareUrlResult result = new ShareUrlResult(Uri.parse("https://share.map.example/location").buildUpon()
                .appendQueryParameter("lat", String.valueOf(option.location.latitude))
                .appendQueryParameter("lng", String.valueOf(option.location.longitude))
                .appendQueryParameter("name", option.name).build().toString());
        result.error = SearchResult.ERRORNO.NO_ERROR;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetLocationShareUrlResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
