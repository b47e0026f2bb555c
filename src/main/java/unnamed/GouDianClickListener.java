/*
 * Click listener that builds a URL for the activity's current account and opens GouDianActivicy
 * with it under the "URL" extra. The URL format string comes from the activity. It is filled with
 * an empty string, the account number, the org code normalized by OrgCodeHelper, and the user
 * number, in that order. Both branches build the same URL. When skipConsType reports true, the
 * intent carries only the URL. Otherwise it also carries the account's numeric type under
 * "ConsType".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.xj.SGPhone.AYActivicy.GouDianActivicy;
import com.xj.SGPhone.AYActivicy.ZFSelectTypeMainActivity;
import com.xj.SGPhone.AYModel.AyUser;

public class GouDianClickListener implements View.OnClickListener
{

   final ZFSelectTypeMainActivity activity;

   public GouDianClickListener(ZFSelectTypeMainActivity activity)
   {
      super();
      this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
      if (ZFSelectTypeMainActivity.skipConsType(activity))
      {
         // normalizeOrgCode trims the org code to five or seven characters before it goes into the
         // URL.
         String url = String.format(ZFSelectTypeMainActivity.getUrlFormat(activity),
            "", ZFSelectTypeMainActivity.getUserInfo(activity).CONS_NO,
            OrgCodeHelper.normalizeOrgCode(ZFSelectTypeMainActivity.getUserInfo(activity).CONS_ORG),
            AyUser.getUSER_NO());

         Intent intent = new Intent(
            ZFSelectTypeMainActivity.getContext(activity), GouDianActivicy.class);
         intent.putExtra("URL", url);
         ((Activity) ZFSelectTypeMainActivity.getContext(activity)).startActivity(intent);
      }
      else
      {
         String url = String
            .format(ZFSelectTypeMainActivity.getUrlFormat(activity),
               "",
               ZFSelectTypeMainActivity.getUserInfo(activity).CONS_NO,
               OrgCodeHelper.normalizeOrgCode(ZFSelectTypeMainActivity.getUserInfo(activity).CONS_ORG),
               AyUser.getUSER_NO());

         Intent intent = new Intent(
            ZFSelectTypeMainActivity.getContext(activity),
            GouDianActivicy.class);
         intent.putExtra("URL", url);
         // Passes CONS_TYPE_INT, so the receiving activity gets the numeric type rather than the
         // type code.
         intent.putExtra("ConsType",
            ZFSelectTypeMainActivity.getUserInfo(activity).CONS_TYPE_INT);
         ((Activity) ZFSelectTypeMainActivity.getContext(activity)).startActivity(intent);
      }
   }
}
