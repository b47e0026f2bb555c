/*
 * Shows a progress dialog and posts a "getrcvblflow" request through ConsAccountTask, with this
 * activity as the reply handler. handle parses the reply into owe and pay lists and shows them in
 * one list, owing entries first. When parsing fails, it shows the connection-failure tip instead.
 * The home button just finishes.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConsAccountTask;
import unnamed.DialogUtil;
import unnamed.OrderListAdapter;
import unnamed.ProgressDialogHolder;
import unnamed.RcvblFlowParser;
import unnamed.StringHandler;

/**
 * 账单查询: the unpaid bills, then the payments, of the user's consumers.
 */
public class ConsOrderActivity extends Activity implements StringHandler, View.OnClickListener {

	private ListView orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.cons_order_view);
		orderList = (ListView) findViewById(R.id.lv_cons_order);
		findViewById(R.id.btn_go_home).setOnClickListener(this);
		ProgressDialogHolder.showProgress(this);
		new ConsAccountTask().post("getrcvblflow", "", this);
	}

	@Override
	public void handle(String reply) {
		// The dialog is dismissed before the result is checked, so it closes on both the failure
		// and success paths.
		ProgressDialogHolder.dismissProgress();
		Map flows = new RcvblFlowParser().parseFlows(reply);
		if (flows == null) {
			DialogUtil.showSingleTipDialog(this, DialogUtil.connectFailMsg, null);
			return;
		}
		// Copying owe into a new list keeps addAll from changing the parser's own list. Both keys
		// must be present, because a missing one yields null and the copy or addAll throws.
		List orders = new ArrayList((List) flows.get("owe"));
		orders.addAll((List) flows.get("pay"));
		orderList.setAdapter(new OrderListAdapter(this, orders));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
