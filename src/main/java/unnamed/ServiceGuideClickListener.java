/*
 * Any click, whatever view it comes from, calls goBack on the static BoxMainActivityGroup instance
 * rather than finishing the guide activity itself.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.BoxMainActivityGroup;
import com.xj.SGPhone.AYActivicy.ServiceGuideActivity;

public class ServiceGuideClickListener implements View.OnClickListener
{
    final ServiceGuideActivity activity;

    public ServiceGuideClickListener(ServiceGuideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        BoxMainActivityGroup.instance.goBack();
    }
}
