/*
 * Receives alarm broadcasts. For its own action with TYPE "Update" and a non-empty stored key, it
 * starts AlarmReceiverDateCheckTask on a new thread with the stored date. Helper classes reach
 * syncData, showNotification, the handler and the context through static bridges. syncData
 * requests alerts with the key, and showNotification posts a notification that opens MainActivity.
 * Each notification gets a fresh id, so earlier ones are not replaced until cancelAll clears them.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Handler;
import android.text.Html;
import android.widget.RemoteViews;

import java.util.ArrayList;

import unnamed.AlarmReceiverDateCheckTask;
import unnamed.AlarmReceiverHandler;
import unnamed.AlarmReceiverMessageCallback;
import unnamed.AlertTask;

/**
 * 推送消息广播接收器
 */
public class MyAlarmReceiver extends BroadcastReceiver {

	
	/**
	 * Filled in onReceive before the thread starts; syncData sends it with the alert request.
	 */
	private String key = "";
	private Handler handler;
	
	private Context context;
	
	public static Context getContext(MyAlarmReceiver myAlarm){return myAlarm.context;}
	
	/**
	 * The first id is R.string.app_name; each later id is one more than the last stored id. If the
	 * list holds A, the next id is A+1. A null list and an empty list both restart at the base id.
	 */
	private Integer nextNotificationId() {
		Integer id = R.string.app_name;
		if (notificationIds == null) {
			notificationIds = new ArrayList();
			notificationIds.add(id);
		} else {
			if (notificationIds.size() == 0) {
				notificationIds.add(id);
			} else {
				Integer num = (Integer) notificationIds
						.get(notificationIds.size() - 1);
				notificationIds.add(num.intValue() + 1);
				id = num.intValue() + 1;
			}
		}
		return id;
	}
	
	/**
	 * Static, so the cached manager is shared by every receiver instance; cancelAll fills it
	 * lazily.
	 */
	private static NotificationManager notificationManager;
	
	/**
	 * Static, so ids keep growing across receiver instances for as long as the process lives.
	 */
	private static ArrayList notificationIds;
	
	public MyAlarmReceiver() {
		super();
		handler = new AlarmReceiverHandler(this);
	}
	
    public static void cancelAll(Context context) {
    	try
    	{
	    	if (notificationManager == null)
	    		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	// Any exception thrown here is swallowed.
	    	notificationManager.cancelAll();
    	}
    	catch(Exception ex)
    	{
    	}
    }
    
    public static void showNotificationFor(MyAlarmReceiver myAlarm, String message){myAlarm.showNotification(message);}
    
    private void showNotification(String message) {
    	int icon = R.drawable.icon;
    	CharSequence tickerText = "掌上疆电";
        long when = System.currentTimeMillis();
        Notification mNotification = new Notification(icon, tickerText, when);
        Intent notificationIntent = new Intent(context, MainActivity.class);   
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity
        			(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.service_notification_view);
        // The message is parsed as HTML before it is placed in the custom layout's text view.
        rv.setCharSequence(R.id.notificationtext, "setText", Html.fromHtml(message));
        mNotification.contentView = rv;
        // Auto-cancel removes the notification when it is tapped; the LED flashes green for 300 ms
        // on and 1000 ms off.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL ;
        mNotification.ledARGB = Color.GREEN;
        mNotification.ledOnMS = 300; //闪光时间，毫秒
        mNotification.ledOffMS = 1000; //熄灭时间，毫秒
        mNotification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ;
        mNotification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
        mNotification.contentIntent = contentIntent;
        Integer notificationId = nextNotificationId();
    	notificationManager.notify(notificationId, mNotification);
    }
    
    public static Handler getHandler(MyAlarmReceiver myAlarm){return myAlarm.handler;}
    
    private boolean syncData(){
    	//获取推送消息
    	try{
    		AlertTask alertTask = new AlertTask();
    		alertTask.requestAlert(key);
    		alertTask.setCallback(new AlarmReceiverMessageCallback(this));
    	}catch (Exception e) {
		}
		// The result is always true, even when the request throws.
		return true;
    }
    
    public static boolean runSyncData(MyAlarmReceiver myAlarm){return myAlarm.syncData();}
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Only broadcasts with this receiver's own action and TYPE "Update" are handled.
    	if ("com.xj.SGPhone.AYActivicy.MyAlarmReceiver".equals(intent.getAction())) {
			String type = intent.getStringExtra("TYPE");
			if ("Update".equals(type)) {
				// Stored before the thread starts, so showNotification and getContext have a
				// context to use.
				this.context = context;
				//启动数据服务
				try{
					SharedPreferences sp = context.getSharedPreferences("aysgphone", Context.MODE_PRIVATE);
					key = sp.getString("key", "");
					String date = sp.getString("date", "");
					// An empty key, such as one left by MainActivity.logout, stops the sync from
					// starting.
					if(key != null && !"".equals(key)){
						Thread t = new Thread(new AlarmReceiverDateCheckTask(this,date));
						t.start();
					}
				}catch (Exception e) {
				}
			}
		}
    }
}
