/*
 * Background service that, on its first start, runs DailyCheckTask at once and then every 30
 * minutes on a Timer thread. A start intent can carry TYPE "cancel" to cancel every notification
 * the service has posted, or a non-empty KEY that is kept for the AlertTask request made by
 * startRequest. Notification ids come from a growing list that starts at R.string.app_name, so
 * each new notification gets the last id plus one and earlier ones stay visible.
 */
package com.xj.SGPhone.AYActivicy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AlertTask;
import unnamed.DailyCheckHandler;
import unnamed.DailyCheckTask;
import unnamed.AlertNotificationCallback;

public class SGPhoneService extends Service {

	private TimerTask refreshTask;
	private Timer refreshTimer;
	private String lastRunDate;
	private boolean started = false;
	/**
	 * Empty until a start intent carries a non-empty KEY, and later keys replace it.
	 */
	private String pendingKey="";
	
	private Handler handler = new DailyCheckHandler(this);

	private NotificationManager notificationManager;
	/**
	 * Raw list of Integer ids in increasing order, whose last element is the highest id handed
	 * out.
	 */
	private ArrayList notificationIds;
	
	private void cancelNotifications()
	{
		// Cancels each recorded id but keeps the list, so new ids continue from the last one.
		if(notificationIds!=null && notificationIds.size()>0) {
			int i = 0;
			while(i<notificationIds.size()) {
				Log.e("SG_Id_11",String.valueOf(notificationIds.get(i)));
				notificationManager.cancel((Integer)notificationIds.get(i));
				i++;
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		notificationIds = new ArrayList();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (refreshTask != null) {
			refreshTask = null;
		}
		
		// Cancels only R.string.app_name, the first id handed out.
		notificationManager.cancel(R.string.app_name);
		
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// started keeps repeated onStart calls from creating a second timer.
		if(started == false)
		{
			startTimer("");
			started = true;
		}
		
		try
		{
			// Each extra is read in its own try, so a null intent or missing extras is ignored for
			// both reads.
			String cancelmsgstate = intent.getExtras().getString("TYPE");
			if(cancelmsgstate != null)
			{
				if(cancelmsgstate.equals("cancel"))
				{
					cancelNotifications();
				}
			}
		}
		catch(Exception ee)
		{
		}
		
		try
		{
			String alertkey = intent.getExtras().getString("KEY");
			if(alertkey != null)
			{
				if(!alertkey.equals(""))
				{
					pendingKey = alertkey;
				}
			}
		}
		catch(Exception ee)
		{
		}		
		
		
	}

	
	private Integer nextNotificationId()
	{
		// If the list holds base and base+1, the next call appends and returns base+2.
		Integer resultIdentifer = R.string.app_name;
		if(notificationIds == null)
		{
			notificationIds = new ArrayList();
			notificationIds.add(resultIdentifer);
		}
		else
		{
			int size = notificationIds.size();
			if(size == 0)
			{
				notificationIds.add(resultIdentifer);
			}
			else
			{
				Integer maxId = (Integer)notificationIds.get(size-1);
				notificationIds.add(maxId+1);
				resultIdentifer = maxId+1;
			}
		}
		return resultIdentifer;
	}
	
	private void startTimer(String SeesionKey) {
		refreshTimer = new Timer();
		refreshTask = new DailyCheckTask(this);

		// No initial delay, and a period of 30 × 60 × 1000 = 1,800,000 ms, which is 30 minutes.
		refreshTimer.schedule(refreshTask, 0, 30 * 60 * 1000);
	}
	

	private void showNotification(String msg) {
		Notification notification = new Notification(R.drawable.icon, "掌上川电",
				System.currentTimeMillis());

		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one PendingIntent,
		// which opens MainActivity with CLEAR_TOP.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.service_notification_view);
		contentView.setCharSequence(R.id.notificationtext, "setText", msg);
		notification.contentView = contentView;

		// Auto-cancels on tap, blinks a green LED 300 ms on and 1000 ms off, and plays the default
		// notification sound on the notification stream.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		notification.audioStreamType = AudioManager.STREAM_NOTIFICATION;
		notification.contentIntent = pendingIntent;

		Integer notificationId = nextNotificationId();
		Log.e("SG_Id",String.valueOf(notificationId));

		notificationManager.notify(notificationId, notification);

	}
	
	
	public static String getLastRunDate(SGPhoneService s){return s.lastRunDate;}

	public static void setLastRunDate(SGPhoneService s, String date){s.lastRunDate = date;}

	public static boolean runDailyTask(SGPhoneService s){return s.startRequest();}

	public static Handler getHandler(SGPhoneService s){return s.handler;}

	public static void showNotification(SGPhoneService s, String msg){s.showNotification(msg);}

	/**
	 * Starts an alert request for the current pendingKey and attaches AlertNotificationCallback,
	 * and always returns true.
	 */
	private boolean startRequest()
	{
		AlertTask task=new AlertTask();
		
		task.requestAlert(pendingKey);
		task.setCallback(new AlertNotificationCallback(this));
		
		return true;
	}
}
