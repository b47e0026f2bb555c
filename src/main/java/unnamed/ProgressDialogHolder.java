/*
 * Keeps one app-wide progress dialog in static fields. showProgress and showReadCardProgress each
 * close any existing dialog and cancel its ProgressTask. They then show a dialog that Back cannot
 * close, install a new handler and start a new ProgressTask with a duration. dismissProgress
 * cancels the task and closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.xj.SGPhone.AYActivicy.R;

public class ProgressDialogHolder {
	/**
	 * The task, dialog and handler are shared statics, so each show call replaces what the
	 * previous call set.
	 */
	public static ProgressTask progressTask;
	public static Context context;
	public static Dialog dialog;
	public static Handler handler;

	public static void dismissProgress(){
		try{
			if(dialog!=null){
				if(progressTask!=null){
					progressTask.setCancelled(true);
				}
				// The 500 ms sleep runs on the caller's thread, between cancelling the task and
				// closing the dialog.
				Thread.sleep(500);
				dialog.dismiss();
				dialog=null;
			}
		}catch(Exception e){
		}
	}

	public static void showProgress(Context context2){
		try{
			if(dialog!=null){
				if(progressTask!=null){
					progressTask.setCancelled(true);
				}
				dialog.dismiss();
				dialog=null;
			}
		}catch(Exception e){
		}
		context=context2;
		try{
			if(dialog!=null){
				if(progressTask!=null){
					progressTask.setCancelled(true);
				}
				dialog.dismiss();
				dialog=null;
			}
		}catch(Exception e){
		}
		dialog=new Dialog(context,R.style.network_style_dialog);
		dialog.setContentView(R.layout.layout_progressbar);
		// Not cancellable, so the dialog stays until dismissProgress or the next show call closes
		// it.
		dialog.setCancelable(false);
		dialog.show();
		handler=new ProgressHandler();
		// The general progress uses a fixed duration of 120; showReadCardProgress takes its
		// duration from the caller.
		progressTask=new ProgressTask();
		progressTask.setDuration(120);
		progressTask.start();
	}

	public static void showReadCardProgress(Context context2,int duration){
		context=context2;
		try{
			if(dialog!=null){
				if(progressTask!=null){
					progressTask.setCancelled(true);
				}
				dialog.dismiss();
				dialog=null;
			}
		}catch(Exception e){
		}
		dialog=new Dialog(context,R.style.network_style_dialog);
		dialog.setContentView(R.layout.layout_progressbar_read_card);
		dialog.setCancelable(false);
		dialog.show();
		handler=new ReadCardProgressHandler();
		progressTask=new ProgressTask();
		progressTask.setDuration(duration);
		progressTask.start();
	}


}
