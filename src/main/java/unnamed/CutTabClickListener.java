/*
 * Handles the clickable controls of the power-cut screen: six category tabs, the search button and
 * the subscription-settings link. Each tab case changes the owner's state the same way. It paints
 * all six tab labels black and its own in the highlight colour, stores a category code in
 * planType, and reloads the list, which reads planType when querying stored cuts. Only the WDGZ
 * tab shows the settings link and hides the settings layout; the other tabs do the reverse.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.xj.SGPhone.AYActivicy.ConsConfigActivity;
import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.AyUser;

public class CutTabClickListener implements android.view.View.OnClickListener {
    final PowerCutView owner;
    public CutTabClickListener(PowerCutView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Although written first, default is chosen only when no other case label equals the
            // id, and it does nothing.
            default: break;
            // Plan tab; the five tab cases below follow the same pattern with a different code and
            // highlighted button.
            case R.id.btn_cons_cut_btn_plan:
                owner.configText.setVisibility(View.GONE);
                owner.configLayout.setVisibility(View.VISIBLE);
                owner.gzButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(0, 0, 0));
                owner.planButton.setTextColor(Color.rgb(13, 117, 106));
                // Set before loadList because loadList passes planType to getListViewData, so the
                // new code is the one used for the query.
                owner.planType = "PLAN";
                owner.loadList();
                break;

            case R.id.btn_cons_cut_btn_lstd:
                owner.configText.setVisibility(View.GONE);
                owner.configLayout.setVisibility(View.VISIBLE);
                owner.gzButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(0, 0, 0));
                owner.planButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(13, 117, 106));
                owner.planType = "LSTD";
                owner.loadList();
                break;

            case R.id.btn_cons_cut_btn_gz:
                owner.configText.setVisibility(View.GONE);
                owner.configLayout.setVisibility(View.VISIBLE);
                owner.planButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(0, 0, 0));
                owner.gzButton.setTextColor(Color.rgb(13, 117, 106));
                owner.planType = "GZTD";
                owner.loadList();
                break;

            // Unlike the other tabs, this one shows the settings link and hides the settings
            // layout, and an empty result gets the WDGZ-specific message in PowerCutView.
            case R.id.btn_cons_cut_btn_im:
                owner.configText.setVisibility(View.VISIBLE);
                owner.configLayout.setVisibility(View.GONE);
                owner.gzButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(0, 0, 0));
                owner.planButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(13, 117, 106));
                owner.planType = "WDGZ";
                owner.loadList();
                break;

            case R.id.btn_cons_cut_btn_cf:
                owner.configText.setVisibility(View.GONE);
                owner.configLayout.setVisibility(View.VISIBLE);
                owner.gzButton.setTextColor(Color.rgb(0, 0, 0));
                owner.planButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(13, 117, 106));
                owner.planType = "CFTD";
                owner.loadList();
                break;

            case R.id.btn_cons_cut_btn_qita:
                owner.configText.setVisibility(View.GONE);
                owner.configLayout.setVisibility(View.VISIBLE);
                owner.gzButton.setTextColor(Color.rgb(0, 0, 0));
                owner.cfButton.setTextColor(Color.rgb(0, 0, 0));
                owner.lstdButton.setTextColor(Color.rgb(0, 0, 0));
                owner.planButton.setTextColor(Color.rgb(0, 0, 0));
                owner.imButton.setTextColor(Color.rgb(0, 0, 0));
                owner.otherButton.setTextColor(Color.rgb(13, 117, 106));
                owner.planType = "QT";
                owner.loadList();
                break;

            case R.id.btn_cut_select_edt:
                // Searches within the current planType and org using the typed keyword; an empty
                // field passes "" rather than null.
                owner.searchCuts(owner.keyEdit.getText().toString());
                break;

            case R.id.txt_cons_cut_config_cut:
                // Settings need a login session; without one the user is sent to login and no
                // activity starts.
                if (AyUser.getSESSION_KEY() == null
                        || AyUser.getSESSION_KEY().equals("")) {
                    SessionManager.redirectToLogin();
                    return;
                }
                // Starts the settings activity from the owner's context; the list is not reloaded
                // here.
                Intent myIntent = new Intent(owner.context, ConsConfigActivity.class);
                owner.context.startActivity(myIntent);
                break;

        }
    }
}
