/*
 * On a click on any view, calls finish on ConsNewReadDataActivity so the user returns to the
 * previous screen.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.xj.SGPhone.AYActivicy.ConsNewReadDataActivity;

public class ConsReadDataBackListener implements OnClickListener {

    final ConsNewReadDataActivity consNewReadDataActivity;

    public ConsReadDataBackListener(ConsNewReadDataActivity consNewReadDataActivity) {
        this.consNewReadDataActivity = consNewReadDataActivity;
    }

    @Override
    public void onClick(View v) {
        consNewReadDataActivity.finish();
    }
}
