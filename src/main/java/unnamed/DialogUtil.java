/*
 * Shows message dialogs one at a time, keeping the visible one in currentDialog. Opening a new
 * dialog therefore closes the previous one, and DialogButtonListener and DismissOnlyListener know
 * which dialog to close. showTipDialog offers a callback button and a plain close button.
 * showConfirmDialog attaches a callback to each button and to Back. showSingleTipDialog has one
 * button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.xj.SGPhone.AYActivicy.R;

public class DialogUtil {

	/**
	 * The button listeners read this field too. Nothing here resets it to null, so after a dismiss
	 * it still refers to the last dialog.
	 */
	static Dialog currentDialog;
	public static String connectFailMsg="无法连接到服务器！";

	//显示对话框---提示
	public static void showTipDialog(Context context,String msg,OnClickListener listener){
		// The old dialog is closed before the arguments are checked. A call with a null context,
		// or with a null or empty message, still clears the screen and then shows nothing.
		if(currentDialog!=null){
			currentDialog.dismiss();
		}
		if(context==null) return;
		if(msg==null) return;
		if("".equals(msg)) return;

		currentDialog=new Dialog(context,R.style.network_style_dialog_1);
		// Back closes the dialog without running listener, and the volume keys change the music
		// volume.
		currentDialog.setOnKeyListener(new VolumeKeyListener(context));
		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.new_skin_tost_dialog,null);
		currentDialog.setContentView(view);
		TextView txtMsg=(TextView) view.findViewById(R.id.txt_main);
		if(txtMsg!=null) txtMsg.setText(msg);
		Button bt1=(Button) view.findViewById(R.id.btn_listdialog_1);
		Button bt2=(Button) view.findViewById(R.id.btn_listdialog_2);
		bt1.setOnClickListener(new DialogButtonListener(listener));
		bt2.setOnClickListener(new DismissOnlyListener());
		currentDialog.show();
	}

	public static void showConfirmDialog(Context context,String msg,OnClickListener listener1,OnClickListener listener2){
		if(currentDialog!=null){
			currentDialog.dismiss();
		}
		if(context==null) return;

		if(msg==null) return;
		if("".equals(msg)) return;

		currentDialog=new Dialog(context,R.style.network_style_dialog_1);
		// Back closes the dialog and then runs listener2, which is the second button's action, so
		// leaving with Back counts as choosing that button.
		currentDialog.setOnKeyListener(new KeyBackListener(listener2,context));
		LayoutInflater inflater=LayoutInflater.from(context);
		View view=inflater.inflate(R.layout.new_skin_tost_dialog,null);
		currentDialog.setContentView(view);
		TextView txtMsg=(TextView) view.findViewById(R.id.txt_main);
		if(txtMsg!=null) txtMsg.setText(msg);
		Button bt1=(Button) view.findViewById(R.id.btn_listdialog_1);
		Button bt2=(Button) view.findViewById(R.id.btn_listdialog_2);
		bt1.setOnClickListener(new DialogButtonListener(listener1));
		bt2.setOnClickListener(new DialogButtonListener(listener2));
		currentDialog.show();
	}

	//显示对话框---提示,一个按钮
	public static void showSingleTipDialog(Context context,String msg,OnClickListener listener){
		if(currentDialog!=null){
			currentDialog.dismiss();
		}
		if(context==null) return;
		if(msg==null) return;
		if("".equals(msg)) return;

		currentDialog=new Dialog(context,R.style.network_style_dialog_1);
		currentDialog.setOnKeyListener(new VolumeKeyDismissListener(context));
		LayoutInflater inflater=LayoutInflater.from(context);
		// Uses the one-button layout; only btn_listdialog_1 is looked up and wired.
		View view=inflater.inflate(R.layout.new_skin_tost_dialog_1,null);
		currentDialog.setContentView(view);
		TextView txtMsg=(TextView) view.findViewById(R.id.txt_main);
		if(txtMsg!=null) txtMsg.setText(msg);
		Button bt1=(Button) view.findViewById(R.id.btn_listdialog_1);
		bt1.setOnClickListener(new DialogButtonListener(listener));
		currentDialog.show();
	}



}
