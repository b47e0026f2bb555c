/*
 * Lists the selected consumer's stored monthly readings. Each CONS_METER_DATA_info becomes a
 * ConsReadDataItem titled with its year and month. Its HTML text gives total usage and the 尖, 峰, 谷
 * and 平 readings, formatted by PriceFormatter. It shares its layout with the smart-meter list and
 * differs only in title, item type, back listener and fields shown.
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

import unnamed.ConsReadDataAdapter;
import unnamed.ConsReadDataBackListener;
import unnamed.ConsReadDataItem;
import unnamed.ConsumerStore;
import unnamed.PriceFormatter;

/**
 * The selected consumer's stored monthly meter readings, newest first: the month's usage and its
 * split into the time-of-use readings.
 */
public class ConsNewReadDataActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cons_new_read_data_view);
		((TextView) findViewById(R.id.txt_read_data_title)).setText(R.string.cons_read_data_title);
		((Button) findViewById(R.id.btn_read_data_back)).setOnClickListener(new ConsReadDataBackListener(this));

		ArrayList items = new ArrayList();
		ArrayList months = new ConsMeterDataModel(this).GetConsMeterDataArrayList(ConsumerStore.getSelectedNo());
		for (int i = 0; i < months.size(); i++) {
			CONS_METER_DATA_info info = (CONS_METER_DATA_info) months.get(i);
			ConsReadDataItem item = new ConsReadDataItem(this);
			// The row index i is stored on the item, so the items follow the model's order.
			item.setPosition(i);
			item.setIcon(R.drawable.cons_read_icon);
			// THEDATE needs at least six characters. "20131201" gives "2013年12月", while a shorter
			// value throws StringIndexOutOfBoundsException.
			item.setTitle(info.getTHEDATE().substring(0, 4) + "年" + info.getTHEDATE().substring(4, 6) + "月");
			item.setData("用电量 <b>" + PriceFormatter.formatValue(info.getTOTAL()) + "</b> 度<br/>尖 "
					+ PriceFormatter.formatValue(info.getREAD1()) + " 峰 " + PriceFormatter.formatValue(info.getREAD2())
					+ " 谷 " + PriceFormatter.formatValue(info.getREAD3()) + " 平 " + PriceFormatter.formatValue(info.getREAD4()));
			items.add(item);
		}
		((ListView) findViewById(R.id.lv_read_data)).setAdapter(new ConsReadDataAdapter(this, this, items));
	}
}
