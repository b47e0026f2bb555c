package com.xj.SGPhone.AYElec;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hxcr.umspay.activity.Initialize;

public class AsyncAddCard extends AsyncTask<Integer, Void, String> {

    protected void onPreExecute() {
        Utilss.showProgressDialog();
    }

    /**
     * Starts the HTTP task and polls for its result for up to about 20 seconds.
     */
    protected String doInBackground(Integer... data) {
    	
    		String urlStr = unnamed.ServerAddress.of("https://203.0.113.10:8602/umspaysh/infControlor!testOrderProd.ac");
    		String param = "";
    		UmsGlobalInfo.taskExecutor = new TaskExecutor(Utilss.activity);
    		UmsGlobalInfo.currentHttpTask = Utilss.getHttpTask(urlStr, param);
    		UmsGlobalInfo.taskExecutor.execute(UmsGlobalInfo.currentHttpTask);
    		int count = 0;
    		// It polls every 200 ms for up to about 101 iterations (about 20 seconds) until
    		// HttpTask publishes netResult.
    		while(UmsGlobalInfo.netResult == null) {
    			// The task was cancelled or failed
    			if (UmsGlobalInfo.currentHttpTask == null) {
    		        UmsGlobalInfo.currentHttpTask = null;	
    		        return null;
    			}
    			//time out
    			if(count > 100) {
    				break;
    			}
    			count++;
    			try {
    				Thread.sleep(200);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}
    		if (UmsGlobalInfo.netResult == null) {
    			// Given up: the task no longer writes its reply
    			UmsGlobalInfo.currentHttpTask = null;
    			return null;
    		}
    	return UmsGlobalInfo.netResult;
    }

    protected void onPostExecute(String result) {
        //When the backgroundwork finished, updated UI
    	UmsGlobalInfo.netResult = null;
        Utilss.closeProgressDialog();
		Intent intent = null;
		if(result == null) {
			Toast.makeText(Utilss.activity, "\u6d93\u5b2a\u5d1f\u6fb6\u8fab\u89e6\u951b\u4e8a~~~", Toast.LENGTH_LONG).show();
		} else {
			String details[] = result.split("\\|");
			// The result is split on '|'; a reply with fewer than three fields, or an empty field 2,
			// has no TransId.
			if (details.length < 3 || details[2].equals("") || details[2] == null){
				Toast.makeText(Utilss.activity, "TransId\u6d93\u8679\u2516", Toast.LENGTH_LONG).show();
				return;
			}
			intent = new Intent(Utilss.activity, Initialize.class);
			intent.putExtra("xml", result);
			intent.putExtra("istest", "0");
			Utilss.activity.startActivityForResult(intent, 0);
		}
    }
}
