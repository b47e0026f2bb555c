/*
 * Lists the selected consumer's stored months as smart-meter rows. Each CONS_METER_DATA_info from
 * ConsMeterDataModel becomes a ConsReadData186Item with a year-month title and an HTML line of
 * figures. That line gives usage, month cost, and second- and third-tier kWh and cost, each passed
 * through PriceFormatter.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.xj.SGPhone.AYModel.CONS_METER_DATA_info;
import com.xj.SGPhone.AYModel.ConsMeterDataModel;

import java.util.ArrayList;

import unnamed.ConsReadData186Adapter;
import unnamed.ConsReadData186BackListener;
import unnamed.ConsReadData186Item;
import unnamed.ConsumerStore;
import unnamed.PriceFormatter;

/**
 * The selected smart-meter consumer's months from the real-time read, newest first: usage, the
 * kWh and cost in the second and third tier, and the month's cost.
 */
public class ConsNewReadData186Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cons_new_read_data_view);
		((TextView) findViewById(R.id.txt_read_data_title)).setText(R.string.cons_read_data186_title);
		((Button) findViewById(R.id.btn_read_data_back)).setOnClickListener(new ConsReadData186BackListener(this));

		ArrayList items = new ArrayList();
		// An empty result list produces an empty ListView, with no placeholder row.
		ArrayList months = new ConsMeterDataModel(this).GetConsMeterDataArrayList(ConsumerStore.getSelectedNo());
		for (int i = 0; i < months.size(); i++) {
			CONS_METER_DATA_info info = (CONS_METER_DATA_info) months.get(i);
			ConsReadData186Item item = new ConsReadData186Item(this);
			// The position is the index in the model's list, so the items keep the model's order.
			item.setPosition(i);
			item.setIcon(R.drawable.cons_read_icon);
			// THEDATE needs at least six characters, year then month. "201403" gives "2014年03月",
			// and a shorter value throws StringIndexOutOfBoundsException.
			item.setTitle(info.getTHEDATE().substring(0, 4) + "年" + info.getTHEDATE().substring(4, 6) + "月");
			// The text carries <b> and <br/> tags, so it only displays as laid out where rendered
			// as HTML.
			item.setData("用电量 <b>" + PriceFormatter.formatValue(info.getTOTAL()) + "</b> 度 电费 "
					+ PriceFormatter.formatValue(info.getNOLADDER_TOTALMONEY()) + " 元<br/>二档 "
					+ PriceFormatter.formatValue(info.getREAD_LADDER1()) + " 度 " + PriceFormatter.formatValue(info.getMONEYLADDER1())
					+ " 元 三档 " + PriceFormatter.formatValue(info.getREAD_LADDER2()) + " 度 "
					+ PriceFormatter.formatValue(info.getMONEYLADDER2()) + " 元");
			items.add(item);
		}
		((ListView) findViewById(R.id.lv_read_data)).setAdapter(new ConsReadData186Adapter(this, this, items));
	}
}
