/*
 * Builds a tappable box that shows the selected consumer's text and, when tapped, a dialog for
 * choosing another consumer. The constructor scales its sizes through ScreenMetrics.scaleToScreen,
 * then builds the view, then sets the label from ConsumerStore; refreshText repeats that last step
 * later. Each tap builds a new dialog. A non-empty consumer list gives rows through ConsAdapter
 * and ConsItemClickListener; otherwise the dialog shows only a button handled by
 * LoginCheckClickListener. On touch-down, PressFlashListener hides the arrow, and FlashThread
 * later posts to handler to show it again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

import java.util.HashMap;

public class ConsNoSpinner implements View.OnClickListener {

	public Context context;
	/**
	 * These base sizes are replaced in the constructor by their scaled values. initView reads
	 * them, so it must run after the scaling.
	 */
	private float boxSize=100;
	private float iconSize=80;
	private float edgeMargin=24;
	private float textSize=30;
	private float arrowSize=43;
	private View rootView;

	TextView consNoText;
	public ConsNoSpinner(Context context){
		this.context=context;
		boxSize= ScreenMetrics.scaleToScreen(boxSize);
		iconSize= ScreenMetrics.scaleToScreen(iconSize);
		edgeMargin= ScreenMetrics.scaleToScreen(edgeMargin);
		textSize= ScreenMetrics.scaleToScreen(textSize);
		arrowSize= ScreenMetrics.scaleToScreen(arrowSize);
		initView();
		// Placeholder label, kept when the store has no entry for the selected number or when the
		// lookup fails.
		String str="当前未绑定户号";
		try{
			// A missing entry makes mapr null, and the exception that follows leaves str as the
			// placeholder.
			HashMap<String,Object> mapr=ConsumerStore.getByNo().get(ConsumerStore.getSelectedNo());
			str=(String)mapr.get("txt");
		}catch(Exception e){
		}
		if(consNoText!=null){
			consNoText.setText(str);
		}

	}
	//初始化
	private View initView(){
		rootView=View.inflate(context, R.layout.new_skin_cons_spinner_style_view, null);
		consNoText=(TextView)rootView.findViewById(R.id.txt_cons_no_name);
		consNoText.setText("");
		// COMPLEX_UNIT_PX applies the scaled textSize as raw pixels, with no further density
		// scaling.
		consNoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		TextView txtimage1 =(TextView)rootView.findViewById(R.id.txt_new_skin_style_image1);
		txtimage1.setWidth((int) iconSize);
		txtimage1.setHeight((int) iconSize);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)iconSize, (int)iconSize);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.setMargins((int)edgeMargin, 0, (int)edgeMargin, 0);
		txtimage1.setLayoutParams(params1);

		TextView txtimage2= (TextView)rootView.findViewById(R.id.txt_new_skin_style_image2);
		txtimage2.setBackgroundResource(R.drawable.jiantou);
		txtimage2.setWidth((int)arrowSize);
		txtimage2.setHeight((int)arrowSize);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)arrowSize, (int)arrowSize);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The arrow's right margin uses textSize rather than edgeMargin, so its gap from the right
		// edge follows the text size.
		params2.setMargins((int)edgeMargin, 0, (int)textSize, 0);
		txtimage2.setLayoutParams(params2);

		// The touch listener returns false, so the same touch still reaches the click listener set
		// next and opens the dialog.
		rootView.setOnTouchListener(new PressFlashListener(this,txtimage2));
		rootView.setOnClickListener(this);

		return rootView;
	}

	public View getRootView(){
		return rootView;
	}

	/**
	 * ConsItemClickListener calls this only when the selection actually changes; it may stay null.
	 */
	Callback listener;
	public void setListener(Callback listener){
		this.listener=listener;
	}

	/**
	 * Re-reads the label after the selection or the list changes. A missing entry gives a null
	 * map, which throws, so the catch block writes the placeholder.
	 */
	public void refreshText(){
		try{
			HashMap<String,Object> mapr=ConsumerStore.getByNo().get(ConsumerStore.getSelectedNo());
			if(consNoText!=null){
				consNoText.setText((String)mapr.get("txt"));
			}
		}catch(Exception e){
			if(consNoText!=null){
				consNoText.setText("当前未绑定户号");
			}
		}
	}

	/*****对话框有关控件*********/
	BaseAdapter adapter;
	/**
	 * The adapter field is set only in the list branch, and ConsItemClickListener reads it from
	 * there.
	 */
	public Dialog  createDialog() {
		final Dialog dialog = new Dialog(context,
				R.style.logo_progress_spinner);
		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.new_skin_listview_spinner_dialog, null);
		dialog.setContentView(view);
		ListView ls=(ListView)view.findViewById(R.id.network_lv_main);
		Button btn=(Button)view.findViewById(R.id.btn_listdialog);

		boolean isReallyLogin=false;
		// A null or empty consumer list selects the button-only layout; each branch hides the
		// control the other branch uses.
		if((ConsumerStore.getConsumerList()==null)||(ConsumerStore.getConsumerList().size()==0)){
			isReallyLogin=false;
		}else{
			isReallyLogin=true;
		}
		if(!isReallyLogin){
			ls.setVisibility(View.GONE);
			btn.setOnClickListener(new LoginCheckClickListener(this,dialog));
		}else{
			btn.setVisibility(View.GONE);
			// The adapter is kept in a field so that ConsItemClickListener can refresh it after a
			// selection.
			adapter=new ConsAdapter(this,context);//新建并配置适配器
			ls.setAdapter(adapter);//为ListView绑定适配器
			ls.setOnItemClickListener(new ConsItemClickListener(this,dialog));
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// A new Dialog, adapter and listeners are built on every tap.
		createDialog().show();
	}


	/**
	 * FlashThread uses both of these. The lock makes flash threads from quick presses run one
	 * after another. The handler is bound to the Looper of the thread that builds the spinner, and
	 * it receives the message that shows the arrow again.
	 */
	final Handler handler=new VisibilityHandler(this);
	final Object lock=new Object();



}
