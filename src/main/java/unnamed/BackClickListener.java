/*
 * Click listener that closes the activity it was given whenever its view is tapped.
 */
package unnamed;

import android.view.View;

import com.xj.SGPhone.AYActivicy.ZscdBaseActivity;

public class BackClickListener implements View.OnClickListener
{

   final ZscdBaseActivity activity;

   public BackClickListener(ZscdBaseActivity activity1)
   {
      super();
      this.activity = activity1;
   }

   @Override
   public void onClick(View view)
   {
      activity.finish();
   }
}
