/*
 * Posted to the UI thread by NearbySearchThread when the network list is null, to show a short
 * toast saying that no outlet was found nearby.
 */
package unnamed;

import android.widget.Toast;

import com.xj.SGPhone.AYActivicy.NetWorkMainActivity_New;

class NoResultToastRunnable implements Runnable {
    final NearbySearchThread task;

    NoResultToastRunnable(NearbySearchThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(NetWorkMainActivity_New.getContext(task.activity), "附近没有搜索到营业网点", Toast.LENGTH_SHORT).show();
    }
}
