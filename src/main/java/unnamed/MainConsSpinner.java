/*
 * Builds a button-style view that opens a dialog for choosing the selected consumer when tapped;
 * it has no label and no touch flash. Each tap builds a new dialog. A non-empty
 * ConsumerStore.getConsumerList() gives rows through MainConsAdapter and MainItemClickListener;
 * otherwise the dialog shows only a button handled by MainLoginClickListener. The selection itself
 * lives in ConsumerStore, and the Callback passed to setListener is told when it changes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.xj.SGPhone.AYActivicy.R;

public class MainConsSpinner implements View.OnClickListener {

	public Context context;
	private float boxSize=100;
	private View rootView;

	public MainConsSpinner(Context context){
		this.context=context;
		boxSize= ScreenMetrics.scaleToScreen(boxSize);
		initView();

	}
	//初始化
	private View initView(){
		rootView=View.inflate(context, R.layout.new_skin_cons_main_spinner_style_view, null);
		Button btimage1 =(Button)rootView.findViewById(R.id.btn_new_skin_style_image1);
		btimage1.setBackgroundResource(R.drawable.uers_cons_btn_bg);
		rootView.setOnClickListener(this);
		return rootView;
	}

	public View getRootView(){
		return rootView;
	}

	/**
	 * MainItemClickListener calls this only on a real selection change; when it is null, no one is
	 * notified.
	 */
	Callback listener;
	public void setListener(Callback listener){
		this.listener=listener;
	}

	/*****对话框有关控件*********/
	BaseAdapter adapter;
	public Dialog  createDialog() {
		final Dialog dialog = new Dialog(context,
				R.style.logo_progress_spinner);
		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.new_skin_listview_spinner_dialog, null);
		dialog.setContentView(view);
		ListView ls=(ListView)view.findViewById(R.id.network_lv_main);
		Button btn=(Button)view.findViewById(R.id.btn_listdialog);
		boolean isReallyLogin=false;
		// A null or empty consumer list leaves only the button visible; a non-empty list hides the
		// button and shows the rows.
		if((ConsumerStore.getConsumerList()==null)||(ConsumerStore.getConsumerList().size()==0)){
			isReallyLogin=false;
		}else{
			isReallyLogin=true;
		}
		if(!isReallyLogin){
			ls.setVisibility(View.GONE);
			btn.setOnClickListener(new MainLoginClickListener(this,dialog));
		}else{
			btn.setVisibility(View.GONE);
			// Stored in a field so that MainItemClickListener can refresh the rows after a
			// selection.
			adapter=new MainConsAdapter(this,context);//新建并配置适配器
			ls.setAdapter(adapter);//为ListView绑定适配器
			ls.setOnItemClickListener(new MainItemClickListener(this,dialog));
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Each tap creates and shows a new dialog.
		createDialog().show();
	}


	/**
	 * The handler is bound to the Looper of the thread that constructs this spinner.
	 */
	final Handler handler=new MainVisibilityHandler(this);
	final Object lock=new Object();



}
