/*
 * Turns the reminder alarm set by MainActivity.setReminder into a status bar notification built
 * from the alarm intent's title and msg extras; tapping the notification opens MainActivity.
 */
package com.Talsabex.superwings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	//通知栏的显示
    	NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	Notification notification = new Notification();
    	notification.icon = R.drawable.app_icon;//设置通知图标
    	notification.tickerText = intent.getStringExtra("msg");//设置提示信息
    	notification.when = System.currentTimeMillis();//设置发送时间
    	notification.flags |= Notification.FLAG_AUTO_CANCEL;//在通知栏上点击此通知后自动清除此通知
    	notification.defaults = Notification.DEFAULT_SOUND;//铃声为默认
    	Intent intent2 = new Intent( context, MainActivity.class ); 
    	// Tapping the notification launches MainActivity, and FLAG_AUTO_CANCEL removes the
    	// notification at the same time.
    	PendingIntent pendIntent = PendingIntent.getActivity(context, 0,intent2, 0);
    	notification.setLatestEventInfo(context, intent.getStringExtra("title") ,intent.getStringExtra("msg") , pendIntent);//设置事件信息
    	// Posts under id 0 only when both extras are present; if either is missing, any
    	// notification with id 0 is removed instead.
    	if(intent.getStringExtra("title")!=null&&intent.getStringExtra("msg")!=null){
        	notificationManager.notify(0, notification);
    	}else{
    		notificationManager.cancel(0);
    	}
    }
}
