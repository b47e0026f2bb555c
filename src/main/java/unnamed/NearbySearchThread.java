/*
 * Background worker for a nearby search around a point, with an optional keyword. It refreshes the
 * activity's cached network list, position and keyword only when the activity asks for a new
 * query. It then posts either AddMarkersRunnable or NoResultToastRunnable to the UI thread. The
 * fetch runs on this thread, while all marker and toast work is done on the UI thread.
 */
package unnamed;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

public class NearbySearchThread extends Thread {
    final NetWorkMainActivity_New activity;
    double latitude;
    double longitude;
    /**
     * Null when the three-argument constructor is used, so AddMarkersRunnable then does not open
     * the first marker's info window.
     */
    String keyword;

    public NearbySearchThread(NetWorkMainActivity_New activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public NearbySearchThread(NetWorkMainActivity_New activity, double latitude, double longitude, String keyword) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        super.run();
        // The cached list, position and keyword are replaced only when needsNewQuery returns true.
        // Otherwise the list from an earlier search is reused.
        if (activity.needsNewQuery(latitude, longitude, keyword)) {
            NetWorkMainActivity_New.setNetWorkList(activity, NetWorkMainActivity_New.fetchNetWorks(activity, latitude, longitude, keyword));
            NetWorkMainActivity_New.setLatitude(activity, latitude);
            NetWorkMainActivity_New.setLongitude(activity, longitude);
            NetWorkMainActivity_New.setKeyword(activity, this.keyword);
        }
        // A null list, whether fresh or cached, means no result. An empty non-null list still goes
        // to AddMarkersRunnable, which then adds no markers.
        if (NetWorkMainActivity_New.getNetWorkList(activity) != null)
            activity.runOnUiThread(new AddMarkersRunnable(this));
        else
            activity.runOnUiThread(new NoResultToastRunnable(this));
    }
}
