/*
 * Shows one row per order map, in one of two forms. Unpaid bills, recognised by an "owe_amt" key,
 * show the account number, billing month and amount due. Other entries are payment records showing
 * account and name, payment time and amount paid. Rows are recycled through convertView, and the
 * three text views are overwritten each time.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends BaseAdapter {
	private Context context;
	private List orders;
	
	public OrderListAdapter(Context context, List orders) {
		this.context = context;  
        this.orders = orders;
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every value goes through toString, so a missing cons_no or amount key throws instead of
		// showing an empty field.
		Map order = (Map)orders.get(position);
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.cons_order_item, parent, false);
        }
		TextView consNameTextView = (TextView)convertView.findViewById(R.id.consName);
		TextView consOrderTextView = (TextView)convertView.findViewById(R.id.consOrder);
		TextView consMoneyTextView = (TextView)convertView.findViewById(R.id.consMoney);
		
		String consNameStr = "";
		String consOrderStr = "";
		String consMoneyStr = "";
		
        if (order.containsKey("owe_amt")) {
        	// The billing month value is split after its fourth character into year and month, so
        	// a six-digit year-month gets the 年 and 月 units. A value shorter than four characters
        	// throws.
        	consNameStr = "用电户号：" + order.get("cons_no").toString();
        	consOrderStr = "计费月："+
        			order.get("rcvbl_ym").toString().
        					substring(0, 4) + "年" +
        			order.get("rcvbl_ym").toString().
        					substring(4) + "月";
        	consMoneyStr = "应缴电费：￥" + order.get("owe_amt").toString();
        } else {
        	consNameStr = "["+order.get("cons_no").toString()+"]"+ order.get("acct_name").toString();

        	// charge_date is parsed as a fourteen-digit timestamp and reformatted with a Chinese
        	// unit after each field. A parse failure only prints the stack trace and leaves date
        	// null.
        	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        	Date date = null;
        	try {
				date = simpleDateFormat.parse(order.get("charge_date").toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
        	simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        	consOrderStr = "缴费日期："+simpleDateFormat.format(date);
        	consMoneyStr = "缴费金额：￥" + order.get("rcv_amt").toString();
        }
		
		consNameTextView.setText(consNameStr);
		consOrderTextView.setText(consOrderStr);
		consMoneyTextView.setText(consMoneyStr);
		
		return convertView;
	}

}
