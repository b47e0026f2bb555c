/*
 * Drives the power-cut screen. createView inflates the layout and wires the tabs, search and home
 * buttons, and initSpinners binds the area and org pickers. The list shows cuts stored in
 * CutModel, filtered by the category code planType and by org. A refresh runs loadCutsForOrg,
 * GetSelectCut, SelectCutCallback, GetMySelectCut, MySelectCutCallback and then loadList; each
 * callback saves its parsed cuts into the same model before the list is redrawn and the progress
 * dialog closed. createView must run before loadList, searchCuts or initSpinners, which use the
 * views it assigns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;
import com.xj.SGPhone.AYModel.CutModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PowerCutView {
    private Spinner arecSpinner;
    Button cfButton;
    SelectCutCallback cutLoadCallback;
    CutModel cutModel;
    Context context;
    LinearLayout configLayout;
    TextView configText;
    Button gzButton;
    Button imButton;
    EditText keyEdit;
    Button lstdButton;
    /**
     * Time of the last network load in milliseconds; set at construction, so refreshIfStale
     * reloads only five minutes after construction or after its own previous reload.
     */
    private long lastQueryTime;
    private ListView listView;
    /**
     * Org code used for queries and as the spinner's preselection; stays "" if the consumer lookup
     * throws.
     */
    String org;
    SpinnerBinder orgSpinnerBinder;
    private Spinner orgSpinner;
    Button otherButton;
    Button planButton;
    /**
     * Category code passed to getListViewData; the tabs set it to PLAN, LSTD, GZTD, WDGZ, CFTD or
     * QT, and createView starts it at WDGZ.
     */
    String planType;
    private Button selectButton;
    private RelativeLayout topLayout;

    public PowerCutView(Context context) {
        this.org = "";
        this.planType = "PLAN";
        this.lastQueryTime = 0;
        // One SelectCutCallback is reused for every GetSelectCut call this view makes.
        this.cutLoadCallback = new SelectCutCallback(this);
        this.context = context;
        this.lastQueryTime = System.currentTimeMillis();
        this.cutModel = new CutModel(context);
        try {
            // A missing consumer map or entry throws and is caught, leaving org as ""; a missing
            // "org" key sets org to null instead.
            this.org = (String) ((HashMap) ConsumerStore.getByNo().get(ConsumerStore.getSelectedNo())).get("org");
        } catch (Exception e) {
        }
        // Shorten the org code to a 5- or 7-character prefix
        if (this.org != null && this.org.length() > 5) {
            String strOrg = this.org.substring(0, 5);
            try {
                // Example: "5200012" has prefix 52000, above 51421, so org becomes "52000";
                // "5142112345" has prefix 51421, not above it, so org becomes "5142112". A
                // non-numeric prefix, or a six-character org reaching the else branch, throws and
                // leaves org unchanged.
                if (Integer.valueOf(strOrg).intValue() > 51421) {
                    this.org = strOrg;
                } else {
                    this.org = this.org.substring(0, 7);
                }
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Filters the stored cuts by keyword as well as planType and org; loadList is the variant
     * without a keyword.
     */
    final void searchCuts(String key) {
        // Hiding the keyboard is best effort; any failure, such as keyEdit not yet assigned, is
        // ignored.
        try {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.keyEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        ArrayList array = this.cutModel.getListViewData(this.planType, this.org, "", "", key);
        PowerCutAdapter adapter = new PowerCutAdapter(this, array);
        this.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (array == null || array.size() == 0) {
            String msg = "WDGZ".equals(this.planType) ? "没有您关注的停电信息，请确认是否设置停电关注" : "当前未查询到停电信息!";
            DialogUtil.showSingleTipDialog(this.context, msg, null);
        }
        // Closes the progress dialog opened by loadCutsForOrg once the list is redrawn.
        ProgressDialogHolder.dismissProgress();
    }

    final void loadList() {
        try {
            ((InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.keyEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // Passes null as the keyword, where searchCuts passes the typed text.
        ArrayList array = this.cutModel.getListViewData(this.planType, this.org, "", "", null);
        PowerCutAdapter adapter = new PowerCutAdapter(this, array);
        this.listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An empty result shows a tip, with one message for the WDGZ category and another for all
        // other categories.
        if (array == null || array.size() == 0) {
            String msg = "WDGZ".equals(this.planType) ? "没有您关注的停电信息，请确认是否设置停电关注" : "当前未查询到停电信息!";
            DialogUtil.showSingleTipDialog(this.context, msg, null);
        }
        ProgressDialogHolder.dismissProgress();
    }

    public void refreshIfStale() {
        try {
            // Re-reads the selected consumer's org on each call, so a consumer change takes
            // effect; if the lookup throws, the previous org is kept.
            this.org = (String) ((HashMap) ConsumerStore.getByNo().get(ConsumerStore.getSelectedNo())).get("org");
        } catch (Exception e) {
        }
        if (this.org != null && this.org.length() > 5) {
            String strOrg = this.org.substring(0, 5);
            try {
                if (Integer.valueOf(strOrg).intValue() > 51421) {
                    this.org = strOrg;
                } else {
                    this.org = this.org.substring(0, 7);
                }
            } catch (Exception e2) {
            }
        }
        // Reload at most once every five minutes
        if (System.currentTimeMillis() - this.lastQueryTime > 300000) {
            // Passes org; loadCutsForOrg falls back to this.org anyway when the argument is empty.
            loadCutsForOrg(this.org);
            // The timestamp is taken after the load starts, not when its reply arrives.
            this.lastQueryTime = System.currentTimeMillis();
        }
    }

    public void loadCutsForOrg(String orgNo) {
        // When offline, the user is told the connection failed and the list is drawn from what the
        // model already holds.
        if (NetworkChecker.serverReachable) {
            ProgressDialogHolder.showProgress(this.context);
            // A null or empty org argument falls back to the view's own org.
            if (orgNo == null || orgNo.equals("")) {
                this.cutModel.GetSelectCut(this.org, this.cutLoadCallback);
            } else {
                this.cutModel.GetSelectCut(orgNo, this.cutLoadCallback);
            }
        } else {
            DialogUtil.showSingleTipDialog(this.context, DialogUtil.connectFailMsg, null);
            loadList();
        }
    }

    public void initSpinners() {
        String strOrg = this.org;
        // The area spinner and the org-list lookup use the 5-character prefix, while the org
        // spinner preselects the full org.
        if (strOrg != null && strOrg.length() > 5) {
            strOrg = this.org.substring(0, 5);
        }
        OrgSelectedHandler onOrgChangeListener = new OrgSelectedHandler(this);
        // Without an org prefix, or when the model has no org lists for it, the org spinner is
        // bound with no items and no selection.
        if (strOrg == null || strOrg.equals("")) {
            this.orgSpinnerBinder = new SpinnerBinder(this.context, this.orgSpinner, null, null,
                    null, onOrgChangeListener, R.layout.cut_spinner_style_view);
        } else {
            Object[] orgs = this.cutModel.getOrgNameListStr(strOrg);
            if (orgs != null) {
                this.orgSpinnerBinder = new SpinnerBinder(this.context, this.orgSpinner, (String[]) orgs[0],
                        (String[]) orgs[1], this.org, onOrgChangeListener, R.layout.cut_spinner_style_view);
            } else {
                this.orgSpinnerBinder = new SpinnerBinder(this.context, this.orgSpinner, null, null,
                        null, onOrgChangeListener, R.layout.cut_spinner_style_view);
            }
        }
        // The area spinner is bound on every call; picking an area rebinds the org spinner through
        // ArecSelectedHandler.
        new SpinnerBinder(this.context, this.arecSpinner, this.cutModel.getOrgNo(), this.cutModel.getArecName(),
                        strOrg, new ArecSelectedHandler(this), R.layout.cut_spinner_style_view);
    }

    public View createView() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.cons_cut_view, null);
        this.topLayout = (RelativeLayout) v.findViewById(R.id.relative_top);
        this.planButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_plan);
        // Each control gets its own CutTabClickListener, but all of them dispatch on view id and
        // change the same owner state.
        this.planButton.setOnClickListener(new CutTabClickListener(this));
        this.lstdButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_lstd);
        this.lstdButton.setOnClickListener(new CutTabClickListener(this));
        this.gzButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_gz);
        this.gzButton.setOnClickListener(new CutTabClickListener(this));
        this.cfButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_cf);
        this.cfButton.setOnClickListener(new CutTabClickListener(this));
        this.configText = (TextView) v.findViewById(R.id.txt_cons_cut_config_cut);
        this.configText.setOnClickListener(new CutTabClickListener(this));
        this.imButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_im);
        this.imButton.setOnClickListener(new CutTabClickListener(this));
        this.keyEdit = (EditText) v.findViewById(R.id.edt_cut_key);
        this.selectButton = (Button) v.findViewById(R.id.btn_cut_select_edt);
        this.selectButton.setOnClickListener(new CutTabClickListener(this));
        this.configLayout = (LinearLayout) v.findViewById(R.id.linear_cut_config);
        this.otherButton = (Button) v.findViewById(R.id.btn_cons_cut_btn_qita);
        this.otherButton.setOnClickListener(new CutTabClickListener(this));
        this.listView = (ListView) v.findViewById(R.id.lv_cons_cut_main);
        // The initial tab is WDGZ, matching the highlighted imButton; no list is loaded here.
        this.imButton.setTextColor(Color.rgb(13, 117, 106));
        this.planType = "WDGZ";
        ((Button) v.findViewById(R.id.btn_go_home)).setVisibility(View.GONE);
        this.orgSpinner = (Spinner) v.findViewById(R.id.spn_cons_cut_org_no);
        this.arecSpinner = (Spinner) v.findViewById(R.id.spn_cons_cut_arec);
        LinearLayout linear = (LinearLayout) v.findViewById(R.id.linearlayout_spn_cons_cut_arec);
        // The width is then overridden with 150 scaled units.
        TableRow.LayoutParams linearParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        linearParams.width = (int) ScreenMetrics.scaleToScreen(150.0f);
        linear.setLayoutParams(linearParams);
        this.topLayout.setBackgroundResource(R.drawable.top_bg);
        LinearLayout.LayoutParams relativeParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenMetrics.getSmallSize());
        this.topLayout.setLayoutParams(relativeParams);
        ((TextView) v.findViewById(R.id.txt_cons_logo)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getLargeSize());
        // The home button hidden above is looked up again, resized and made visible at the end.
        Button homeButton = (Button) v.findViewById(R.id.btn_go_home);
        homeButton.setOnClickListener(new HomeClickListener(this));
        homeButton.setText("");
        homeButton.setBackgroundResource(R.drawable.home1_bg);
        // Sized from the large text size: if getLargeSize() returns 30, the button is 60 wide and
        // 40 high with a 15 px right margin.
        RelativeLayout.LayoutParams homeBtnParams = new RelativeLayout.LayoutParams(
                ((int) ScreenMetrics.getLargeSize()) * 2,
                (int) ((ScreenMetrics.getLargeSize() * 4.0f) / 3.0f));
        homeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        homeBtnParams.setMargins(0, 0, (int) (ScreenMetrics.getLargeSize() / 2.0f), 0);
        homeButton.setLayoutParams(homeBtnParams);
        homeButton.setVisibility(View.VISIBLE);
        return v;
    }
}
