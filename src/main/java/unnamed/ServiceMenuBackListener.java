/*
 * Back button handler: any click finishes the ServiceMenuGuideActivity it was built with, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ServiceMenuGuideActivity;

public class ServiceMenuBackListener implements View.OnClickListener
{
    final ServiceMenuGuideActivity activity;

    public ServiceMenuBackListener(ServiceMenuGuideActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
