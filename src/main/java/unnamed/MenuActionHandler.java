/*
 * Maps circle menu item indexes 0 to 8 to screens, starting each activity from the menu activity's
 * context. Indexes 2, 6 and 8 need a non-empty session key and otherwise redirect to login.
 * Indexes 2 and 6 also register a ConsAddNotifier on the add-consumer screen before opening it;
 * its handle method broadcasts a refresh back to the menu. Indexes 1 and 5 open the same reading
 * screen, and unknown indexes do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;
import com.xj.SGPhone.AYActivicy.ConsLogoAddConsNOActivity;
import com.xj.SGPhone.AYActivicy.ContentShowActivity;
import com.xj.SGPhone.AYActivicy.EleMenuComSenseActivity;
import com.xj.SGPhone.AYActivicy.MainActivity;
import com.xj.SGPhone.AYActivicy.NewSkinMenuMainActivity;
import com.xj.SGPhone.AYActivicy.ReadCarActivity;
import com.xj.SGPhone.AYActivicy.ServiceMenuGuideActivity;
import com.xj.SGPhone.AYModel.AyUser;

public class MenuActionHandler implements MenuActionListener {
    final NewSkinMenuMainActivity activity;

    /**
     * Package-private, so only code in this package, such as LayoutReadyListener, builds it.
     */
    MenuActionHandler(NewSkinMenuMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItem(int menuIndex) {
        switch (menuIndex) {
            // Index 0 switches MainActivity's tab only when its static instance is set; with no
            // instance the tap is ignored.
            case 0:
                if (MainActivity.instance != null) {
                    MainActivity.instance.showConsTab();
                }
                break;
            // Indexes 1 and 5 open ReadCarActivity in the same way.
            case 1:
                Intent allIntent = new Intent(NewSkinMenuMainActivity.getContext(activity), ReadCarActivity.class);
                NewSkinMenuMainActivity.getContext(activity).startActivity(allIntent);
                break;
            case 2:
                // A null or empty session key counts as logged out.
                if (AyUser.getSESSION_KEY() != null
                        && !AyUser.getSESSION_KEY().equals("")) {
                    // The notifier is registered before the activity starts and is given this
                    // handler, through which it reaches the menu activity's context.
                    ConsLogoAddConsNOActivity
                            .setRefreshListener(new ConsAddNotifier(
                                    MenuActionHandler.this));
                    Intent addConsIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                            ConsLogoAddConsNOActivity.class);
                    NewSkinMenuMainActivity.getContext(activity).startActivity(addConsIntent);
                } else {
                    SessionManager.redirectToLogin();
                }
                break;
            // Index 3 opens ContentShowActivity with type "aboutapp" in its extras.
            case 3:

                Intent aboutIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                        ContentShowActivity.class);
                Bundle extras = new Bundle();
                extras.putString("type", "aboutapp");
                aboutIntent.putExtras(extras);
                NewSkinMenuMainActivity.getContext(activity).startActivity(aboutIntent);

                break;
            // Index 4 opens EleMenuComSenseActivity with no extras.
            case 4:

                Intent senseIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                        EleMenuComSenseActivity.class);

                NewSkinMenuMainActivity.getContext(activity).startActivity(senseIntent);

                break;
            case 5:
                Intent readIntent = new Intent(NewSkinMenuMainActivity.getContext(activity), ReadCarActivity.class);
                NewSkinMenuMainActivity.getContext(activity).startActivity(readIntent);
                break;
            // Same flow as index 2.
            case 6:
                if (AyUser.getSESSION_KEY() != null
                        && !AyUser.getSESSION_KEY().equals("")) {
                    ConsLogoAddConsNOActivity
                            .setRefreshListener(new ConsAddNotifier(
                                    MenuActionHandler.this));
                    Intent consLogoIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                            ConsLogoAddConsNOActivity.class);
                    NewSkinMenuMainActivity.getContext(activity).startActivity(consLogoIntent);
                } else {
                    SessionManager.redirectToLogin();
                }
                break;

            // Index 7 opens ServiceMenuGuideActivity without a session check.
            case 7:
                Intent guideIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                        ServiceMenuGuideActivity.class);
                NewSkinMenuMainActivity.getContext(activity).startActivity(guideIntent);
                break;

            // Index 8 checks the session like 2 and 6, but registers no refresh listener.
            case 8:
                if (AyUser.getSESSION_KEY() != null
                        && !AyUser.getSESSION_KEY().equals("")) {
                    Intent configIntent = new Intent(NewSkinMenuMainActivity.getContext(activity),
                            ConsConfigActivity.class);
                    NewSkinMenuMainActivity.getContext(activity).startActivity(configIntent);
                } else {
                    SessionManager.redirectToLogin();
                }
                break;
            // Any other index, including negatives, is ignored.
            default:
                break;
        }
    }
}
