/*
 * On a click on any view, finishes ConsNewReadData186Activity, returning to the screen beneath it
 * in the task.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.ConsNewReadData186Activity;

public class ConsReadData186BackListener implements OnClickListener {

    final ConsNewReadData186Activity consNewReadData186Activity;

    public ConsReadData186BackListener(ConsNewReadData186Activity consNewReadData186Activity) {
        this.consNewReadData186Activity = consNewReadData186Activity;
    }

    @Override
    public void onClick(View v) {
        consNewReadData186Activity.finish();
    }
}
