/*
 * Click listener that finishes the activity returned by ZFSelectTypeMainActivity.getContext for
 * the activity it holds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ZFSelectTypeMainActivity;

public class FinishClickListener implements View.OnClickListener
{

   final ZFSelectTypeMainActivity activity;

   public FinishClickListener(ZFSelectTypeMainActivity activity)
   {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      ((Activity) ZFSelectTypeMainActivity.getContext(activity)).finish();
   }
}
