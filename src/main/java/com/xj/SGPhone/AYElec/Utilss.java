/*
 * Static helpers that tie network requests to one activity: they show and close a modal progress
 * dialog and build the HttpTask selected by UmsGlobalInfo.netWorkClass.
 */
package com.xj.SGPhone.AYElec;

import android.app.Activity;
import android.app.ProgressDialog;

public class Utilss {
	/**
	 * Must be set before showProgressDialog or AsyncAddCard uses it, because both pass it on as a
	 * context.
	 */
	public static Activity activity = null;
	public static ProgressDialog progressDialog = null;
	public static void closeProgressDialog(){
		if(progressDialog != null){
		progressDialog.dismiss();
		}
	}
	
	public static HttpTask getHttpTask(String urlStr,String params){
		HttpTask task = null;
		// Only class 0 builds a task, and that task has no listener; any other value returns null.
		switch (UmsGlobalInfo.netWorkClass) {
		case 0:
			task = new HttpTask(null, urlStr, params);
			break;
		}
		return task;
		
		}
		
	public static void showProgressDialog(){
		// Show a non-cancelable waiting dialog
		progressDialog = ProgressDialog.show(activity, "Loading...","Please wait...", true, false);
		// Touching outside does not dismiss the dialog
		progressDialog.setCanceledOnTouchOutside(false);
	}
}
