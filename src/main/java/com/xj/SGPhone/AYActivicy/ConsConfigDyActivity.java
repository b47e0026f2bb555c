package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.xj.SGPhone.AYModel.AyUser;
import com.xj.SGPhone.AYModel.CutModel;

import java.util.ArrayList;

import unnamed.DyInfoCallback;
import unnamed.DyItem;
import unnamed.DyItemAdapter;
import unnamed.DyItemLongClickListener;
import unnamed.SpinnerBinder;

/**
 * 停电关注: the followed-notice keywords, each an area ("value-label" from the spinner) and a
 * keyword of the outage range, kept in AyUser.NOTICE_TXT as "orgNo-area-keyword" entries joined
 * by ","; an entry without an area follows the keyword everywhere. Long press removes one; the home button hands the list back to ConsConfigActivity.
 */
public class ConsConfigDyActivity extends Activity implements View.OnClickListener {

	public static final String EXTRA_NOTICE = "notice";

	/** "value-label" of the picked area; empty on both sides (every area) until one is picked. */
	private String pickedValue = "-";
	private ArrayList items = new ArrayList();
	private DyItemAdapter adapter;
	private EditText keyEdit;

	public static void setPickedValue(ConsConfigDyActivity act, String value) {
		act.pickedValue = value;
	}

	public static ArrayList getItems(ConsConfigDyActivity act) {
		return act.items;
	}

	public static DyItemAdapter getAdapter(ConsConfigDyActivity act) {
		return act.adapter;
	}

	private void addItem(String name) {
		// The limit of 3 keeps dashes inside the keyword: "a-b-c-d" gives area "b" and keyword
		// "c-d". An entry with no dash is all keyword.
		String[] parts = name.split("-", 3);
		DyItem item = new DyItem(this);
		item.setName(name);
		// The text goes into HTML, so area and keyword are escaped; with no area the brackets show
		// empty.
		item.setDescription("<font color=\"#0D756A\">[" + TextUtils.htmlEncode(parts.length == 3 ? parts[1] : "")
				+ "]</font> " + TextUtils.htmlEncode(parts[parts.length - 1]));
		// The sort index is the entry's position when it was added.
		item.setSortIndex(items.size());
		items.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_config_dy_view);
		keyEdit = (EditText) findViewById(R.id.edt_configdy_key);
		String notice = AyUser.getNOTICE_TXT();
		// An empty string would split into one empty entry, so null and "" both give an empty
		// list.
		if (notice != null && !"".equals(notice)) {
			for (String name : notice.split(",")) {
				addItem(name);
			}
		}
		adapter = new DyItemAdapter(this, this, items);
		ListView list = (ListView) findViewById(R.id.lv_configdy);
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(new DyItemLongClickListener(this));
		// The areas under the root organisation, as the CUT tab's area picker lists them.
		Object[] areas = new CutModel(this).getOrgNameListStr("65101");
		new SpinnerBinder(this, (Spinner) findViewById(R.id.spn_configdy_arec), (String[]) areas[0],
				(String[]) areas[1], null, new DyInfoCallback(this, null), R.layout.spinner_style_view);
		findViewById(R.id.btn_configdy_add).setOnClickListener(this);
		findViewById(R.id.btn_go_home).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_configdy_add:
			// Commas separate the entries, so a keyword keeps none.
			addItem(pickedValue + "-" + keyEdit.getText().toString().replace(",", ""));
			keyEdit.setText("");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_go_home:
			StringBuilder notice = new StringBuilder();
			// Joined in list order with no trailing comma; an empty list hands back "".
			for (int i = 0; i < items.size(); i++) {
				notice.append(i == 0 ? "" : ",").append(((DyItem) items.get(i)).getName());
			}
			// Only this button sets a result; leaving by back returns RESULT_CANCELED and
			// ConsConfigActivity keeps its old keywords.
			setResult(RESULT_OK, new Intent().putExtra(EXTRA_NOTICE, notice.toString()));
			finish();
			break;
		}
	}
}
