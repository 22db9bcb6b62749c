/*
 * Handles Google C2DM push callbacks for the app. Registration and unregistration keep the push id
 * and enabled flag in DataRepository, persist them with storeSettings and report the id to the
 * server through MainHost. Errors become an info dialog on the UI thread when a MainHost instance
 * exists. Each incoming message becomes a system notification, followed by the default
 * notification sound.
 */
package com.pridevia.tradeinterceptormobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.pridevia.androidlog.Logger;

public class C2DMReceiver extends C2DMBaseReceiver 
{

	public C2DMReceiver() 
	{
		super("sender@example.com");
	}

    @Override
    public void onRegistrered(Context context, String registrationId) 
    {
		if (Logger.isActive())
		{
			Logger.write(Logger.Condition.WARN, "C2DMReceiver-onRegistered", registrationId);
		}
    	
		//send a registration message to the server
		MainHost host = MainHost.getInstance(); 
		
		// "<NoID>" is the marker onUnregistered stores, so an old id is withdrawn from the server
		// (flag true) only when a real one was registered.
		if (DataRepository.pushID != null && !"<NoID>".equals(DataRepository.pushID))
		{
			//unregister the current id, because we have a new one
			host.sendRegistrationID(DataRepository.pushID, true);
		}
		
		DataRepository.pushID = registrationId;
		DataRepository.isPushEnabled = true;
		
		
		// The new id and flag are persisted before the server is told about the new id (flag
		// false).
		DataRepository.storeSettings(context);
		
		host.sendRegistrationID(DataRepository.pushID, false);
		
    }

    @Override
    public void onUnregistered(Context context) 
    {
		if (Logger.isActive())
		{
			Logger.write(Logger.Condition.WARN, "C2DMReceiver-onUnregistered", "unregistered!");
		}
    	
		MainHost host = MainHost.getInstance();
		// The current id is sent with the withdraw flag before it is replaced by the "<NoID>"
		// marker; swapping these steps would send the marker instead.
		host.sendRegistrationID(DataRepository.pushID, true);
    	
		DataRepository.isPushEnabled = false;
		DataRepository.pushID = "<NoID>";
		
		DataRepository.storeSettings(context);
    }

    @Override
    public void onError(Context context, final String errorId) 
    {
    	// Without a MainHost instance there is no activity to show a dialog on, so the error is
    	// dropped.
    	if (MainHost.getInstance() != null)
    		MainHost.getInstance().runOnUiThread(new Runnable() {

				@Override
				public void run() 
				{
					//show error
					MainHost.getInstance().showInfoDialog(String.format("C2DM Error [%s]", errorId.toString()), "Google C2DM", null);					
				}
			});
    }
    
    @Override
    protected void onMessage(Context context, Intent intent)
	{
		// The notification text comes from the intent's "payload" extra.
		final String msg = intent.getStringExtra("payload");
		
		if (Logger.isActive())
		{
			Logger.write(Logger.Condition.WARN, "C2DMReceiver", msg);
		}
		
		ShowNotification(context, msg, intent);
	}


	private void ShowNotification(Context context, String msg, Intent intent) 
	{
		 int icon = R.drawable.alarm;        // icon from resources
		 long when = System.currentTimeMillis();         // notification time
		 Context ctx = null;
		 
		 MainHost mhost = MainHost.getInstance();
		 
		 // Context choice: the activity's application context if MainHost exists, otherwise this
		 // receiver's, and the incoming context only if both are null.
		 if (mhost == null)
		 {
			//we have to re-create this context
			ctx = getApplicationContext();
			 
		 }else{
		 		 ctx = MainHost.getInstance().getApplicationContext();
		 }
		 
		 if (ctx == null)
			 ctx = context;
		 
		 CharSequence contentTitle = "TradeInterceptor Notification";  // expanded message title
		 
		 Notification.Builder builder = new Notification.Builder(ctx).setSmallIcon(icon).setTicker(contentTitle).setWhen(when).setContentTitle(contentTitle).setContentText(msg);

		 
		 // With no activity, a fresh intent with FLAG_ACTIVITY_NEW_TASK is needed to launch
		 // MainHost from outside an activity; otherwise the running activity's own intent is
		 // reused.
		 if (MainHost.getInstance() == null)
		 {
			 //activity not active
			 Intent notificationIntent = new Intent(ctx, MainHost.class);
			 notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 
			 PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			 builder.setContentIntent(contentIntent);
			 
		 }else
		 {

			 builder.setContentIntent(PendingIntent.getActivity(ctx, 0, MainHost.getInstance().getIntent(), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

			 MainHost.getInstance().getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		 }
		 
		 Notification notification = builder.setAutoCancel(true).build();
		 
		 SharedPreferences settings = ctx.getSharedPreferences("CTP_PREFS", MainHost.MODE_PRIVATE);
		 // The id rotates through 0 to 99 in the "CTP_PREFS" preferences: stored 99 posts with id
		 // 99 and saves 0. So at most 100 notifications stay distinct, and the 101st replaces the
		 // one with the same id.
		 int notificatonID = settings.getInt("notificationID", 0);
		 
		 NotificationManager nm = (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);
		 nm.notify(notificatonID, notification);
		 
		 //write notification sound
		 C2DMReceiver.playNotificationSound(ctx);

		 
		 SharedPreferences.Editor editor = settings.edit();
		 editor.putInt("notificationID", (notificatonID+1) % 100);
		 editor.commit();
		 
		 
	}

	public static void playNotificationSound(Context context)
	{
		 // Plays the default notification tone on the notification stream, doing nothing if either
		 // the URI or the Ringtone is null.
		 Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		 if (notification != null)
		 {
			 Ringtone r = RingtoneManager.getRingtone(context, notification);

			 if (r != null)
			 {
				 r.setStreamType(AudioManager.STREAM_NOTIFICATION);
				 r.play();
			}
		 }	 
		
	}

	
}
