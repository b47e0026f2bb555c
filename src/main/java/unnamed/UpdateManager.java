/*
 * Drives an in-app update. checkUpdate fetches version content, VersionCallback parses it into
 * updateInfo and calls showUpdateDialog, and confirming opens showProgressDialog, which starts
 * DownloadTask on a new thread. The download thread and the UI share the package-visible fields:
 * the thread writes apkPath and progress, reads cancelled and posts to handler. UpdateHandler then
 * moves progressBar, dismisses progressDialog and calls installApk on completion. Each listener
 * class holds this manager and either sets cancelled or calls back into it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.xj.SGPhone.AYActivicy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UpdateManager {
    private Context context;
    private Thread downloadThread;
    VersionInfo updateInfo;
    String apkPath = "";
    private String updateMessage = "可升级到新版本，点击\"立即更新\"升级程序。";
    ProgressBar progressBar;
    Dialog progressDialog;
    private Dialog dialog;

    int progress;
    /**
     * Set by the cancel button or the back key, and read by the download loop after each buffer;
     * nothing in this class resets it.
     */
    boolean cancelled = false;
    /**
     * Created along with the manager, so it attaches to the Looper of the constructing thread;
     * that must be the UI thread, because UpdateHandler touches views.
     */
    Handler handler = new UpdateHandler(this);

    private Runnable downloadTask = new DownloadTask(this);

    public UpdateManager(Context context) {
        this.context = context;
        this.updateInfo = new VersionInfo();
    } 

    /**
     * Starts the command and reads its error stream to the end, then appends a newline, then reads
     * its standard output. It returns all of this decoded with the platform default charset, and
     * any exception is printed and leaves the empty string. Streams are closed and the process
     * destroyed in every case, and the result is also printed to standard output.
     */
    public static String runCommand(String[] cmd)
    {   
    	InputStream errorIn = null;
    	InputStream in = null;
    	String result = "";
    	Process p = null;
        ProcessBuilder pb = new ProcessBuilder(cmd);
    	try {
	        ByteArrayOutputStream sb = new ByteArrayOutputStream();
	
	        p = pb.start();
	
	        errorIn = p.getErrorStream();
			while (true) {
			    int c = errorIn.read();
			    if (c == -1) {
			        break;
			    }
			    sb.write((char) c);
			}
			
			sb.write('\n');
			in = p.getInputStream();
			
			while (true) {
			    int c = in.read();
			    if (c == -1) {
			        break;
			    }
			    sb.write((char) c);
			}
			result = new String(sb.toByteArray());
  
        } catch (IOException e) {
            e.printStackTrace();
    	} catch (Exception e) {
            e.printStackTrace();
      	} finally {
    		try {
    		    if (errorIn != null) {
    		    	errorIn.close();
    		    }
    		    if (in != null) {
    		    	in.close();
    		    }
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
    
		    if (p != null) {
		    	p.destroy();
		    }
		}
		System.out.println(result);
		return result;
    }

    
 
    /**
     * Does nothing unless parsing marked the version info as succeeded; the positive button starts
     * the download and the negative one only closes the prompt.
     */
    final void showUpdateDialog() {   
        if (updateInfo.succeeded) {
        	AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("更新至版本：" + updateInfo.version);
            builder.setMessage(updateMessage);
            builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
            builder.setNegativeButton("以后再说", new LaterClickListener(this));
            dialog = builder.create();
            dialog.show();
        }
    }
    
    final void showProgressDialog() {  
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("新版本：" + updateInfo.version);  
        final LayoutInflater inflater = LayoutInflater.from(context);  
        View view = inflater.inflate(R.layout.update_app_progress, null);  
        progressBar = (ProgressBar) view.findViewById(R.id.progress);  
        builder.setView(view);  
        builder.setNegativeButton("取消", new CancelDownloadListener(this));  
        progressDialog = builder.create();  
        // Touches outside the dialog cannot close it. During the download only the cancel button
        // or the back key dismisses it, and both set cancelled.
        progressDialog.setCanceledOnTouchOutside(false);  
        progressDialog.setOnKeyListener(new KeyCancelListener(this));
        progressDialog.show();
        // progressBar is looked up before the thread starts, so progress messages never find it
        // null.
        startDownload(); 
    }

    private void startDownload() {
        // Each call creates a new thread over the same DownloadTask instance, so the shared fields
        // carry over between attempts.
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    final void installApk() {
    	try {
	        Intent i=null;
	        // For the fallback path inside the app's data directory, the file is given mode 604
	        // (owner read-write, others read) so the package installer, which runs in another
	        // process, can read it. Its Uri is built from the same fixed directory and file name.
	        if (apkPath.equals("/data/data/com.xj.SGPhone.AYActivicy/dataapp/AYSGPhone.apk")) {
	        	i = new Intent(Intent.ACTION_VIEW);
	            String []args=new String[3];
	    	    args[0]="chmod";
	    	    args[1]="604";
	    	    args[2]=apkPath;
	    	    runCommand(args);
	    	    
	            i.setDataAndType(Uri.fromFile(new File("/data/data/com.xj.SGPhone.AYActivicy/dataapp/","AYSGPhone.apk")), "application/vnd.android.package-archive");
	        } else {
		        // For external storage, the install intent is skipped if the file is missing; any
		        // exception while starting the installer is swallowed.
		        File apkfile = new File(apkPath);  
		        if (!apkfile.exists()) {  
		            return;  
		        }
		        i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse("file://"+apkfile.toString()), "application/vnd.android.package-archive");  
	    	}
	        context.startActivity(i);
	   } catch (Exception ex) {
	   }
    }


    public void checkUpdate() {
    	// The fetch result arrives through VersionCallback, which parses it and shows the prompt.
    	new ContentFetchTask().fetch(new VersionCallback(this));
    }    
}
