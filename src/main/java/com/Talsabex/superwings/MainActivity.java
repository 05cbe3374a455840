/*
 * Hosts the Unity player and relays each lifecycle event to the Brasaria SDK, DataEye analytics
 * and the JPush push service. Its public methods start SDK flows such as login, exit, the game
 * center and purchases. The send methods pass results back to the Unity object MainController with
 * UnitySendMessage. OurplamSDK holds the SDK callbacks and calls back into this activity. Vigor
 * state saved through saveVigorContDownTime is used in onPause to schedule a local reminder alarm,
 * which onResume cancels.
 */
package com.Talsabex.superwings;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry;
import brasaria.tools.android.logs.Logs;

public class MainActivity extends UnityPlayerNativeActivity {
		private MainActivity mContext=null;
		/**
		 * Set true only by GetEnableInterface when the SDK reports the user center enabled, and
		 * never reset; ShowGameCenter does nothing while it is false.
		 */
		public boolean cangocenter;
		/**
		 * Starts true; setIsReminder changes it, and onPause schedules no vigor reminder while it
		 * is false.
		 */
		public boolean IsReminder=true;	
		
		/**
		 * Reference point in epoch seconds: the moment of the last saveVigorContDownTime call
		 * minus the elapsed seconds it was given, so current seconds minus this value counts from
		 * that earlier moment. It is static, like vigor and vigor_recover_timestamp, so the static
		 * save method can set it.
		 */
		public static long timeNext = 0;
		public int time=0;
		public static int vigor=0;
		public static long vigor_recover_timestamp; 
		public static String TAG="TAG";
		public NotificationManager notificationManager;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	    	
			mContext=this;
			//初始化游戏分析SDK
			DCAgent.setDebugMode(true);
			DCAgent.setReportMode(2);
			
			/** 初始化 */
			OurplamSDK.getInstance().init(mContext);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();		
			// Logs the user out of the SDK before tearing the SDK down, then ends the analytics
			// account and session.
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_Logout();
			
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onDestroy();
			
			DCAccount.logout();
			DCAgent.onKillProcessOrExit();
		}

		@Override
		protected void onPause() {
			super.onPause();
			/**在此页面重写onPause方法中调用*/
			DCAgent.onPause(this);
			JPushInterface.onPause(getApplicationContext());
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onPause();			
			
			//推送存入体力
			//当前时间
			long secondTime = System.currentTimeMillis() / 1000 - timeNext;
			// Treats 5 as full vigor and 600 seconds per point, plus what remains of the point in
			// progress. Example: saved with time 100, recover_timestamp 300 and vigor 2, then
			// paused 50 seconds later, secondTime is 150, so time is (5-2-1)*600 + (300-150) =
			// 1350 seconds.
			time = (5 - vigor - 1) * 10 * 60 + (int)(vigor_recover_timestamp - secondTime);
			// A result of zero or less means vigor is already full or the data was never saved, so
			// no reminder is set; nor is one when the player turned reminders off.
			if(IsReminder && time>0){
				setReminder(true,"超级飞侠","超级飞侠体力已恢复，等待你的指挥！",time);
			}
		}
        @Override
		protected void onResume() {
			super.onResume();
			JPushInterface.onResume(this);
			DCAgent.onResume(this);
			// Drops any pending push notification and vigor reminder once the player is back in the game.
			JPushInterface.removeLocalNotification(this, Constants.NOTIFICATION_ID);
			setReminder(false,null,null,0);
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onResume();
		}
		@Override
		protected void onRestart() {
			super.onRestart();
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onRestart();
		}
		@Override
		protected void onStart() {
			super.onStart();
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onStart();
		}
		@Override
		protected void onStop() {
			super.onStop();
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onStop();
		}
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			Logs.i("info", "onConfigurationChanged");
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onConfigurationChanged(newConfig);
		}
		
		@Override
		protected void onActivityResult( int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			Logs.i("info", "onActivityResult");
			//其他第三方回调
			Brasaria_Entry.getInstance(MainActivity.this).Brasaria_onActivityResult(requestCode,resultCode,data);
		}

	public void Login() {
		// Posts the work to the UI thread of UnityPlayer's current activity rather than running it
		// on the calling thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "Login");
				// This must be set before login so that Brasaria_LoginSuccess forwards the result
				// to Unity.
				OurplamSDK.getInstance().IsInitFinish=true;
				Brasaria_Entry.getInstance(mContext).Brasaria_Login();
			}
		});
	}

	public void ExitGame() {
		Log.d(TAG, "ExitGame");
		// Hands exit to the SDK; when the SDK calls back Brasaria_ExitGame, OurplamSDK finishes
		// this activity.
		Brasaria_Entry.getInstance(mContext).Brasaria_ExitGame(true);
	}

	public void GetEnableInterface(){
		// The SDK answers with a JSON string; only a UserCenter value of exactly Enabled turns the
		// center on and tells Unity to show the button. Any other value leaves cangocenter
		// unchanged, and a missing key or malformed JSON is caught and only printed.
		String enable = Brasaria_Entry.getInstance(this).Brasaria_GetEnableInterface();
		Logs.i("info", "enable == " + enable);
		try {
			JSONObject ppJson = new JSONObject(enable);
			if("Enabled".equals(ppJson.getString("UserCenter"))) {
				//游戏账号中心需要接入
				cangocenter = true;
				Logs.i("info", "cangocenter = true，要显示更多游戏按钮，反之隐藏按钮");
				sendShowGameCenter();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void ShowGameCenter(){
		
		if(cangocenter)
			Brasaria_Entry.getInstance(this).Brasaria_GoCenter();
	}
	
	public void sendLoginMessage(String userid,String token) {
		// Sends the id and token joined by '#'; for example, user 42 with token abc arrives as
		// 42#abc.
		UnityPlayer.UnitySendMessage("MainController","LoginResp",userid+"#"+token);
	}

	public void sendPurchaseInfo(int Brasaria_OrderId) {
		// Sends the game's own order id, the one passed to onPurchase, as a decimal string.
		UnityPlayer.UnitySendMessage("MainController","PurchaseSuc",Brasaria_OrderId+"");
	}
	
	public void sendLoginFailMsg(String msg) {
		UnityPlayer.UnitySendMessage("MainController","LoginFail",msg);
	}
	
	public void sendPurchaseFail(String msg) {
		UnityPlayer.UnitySendMessage("MainController","PurchaseFail",msg);
	}

	public void sendShowGameCenter() {
		UnityPlayer.UnitySendMessage("MainController","ShowMoreGame","");
	}
	
	public void IsSoundOn() {
		// Asks the SDK whether music should play and tells Unity SoundOn or SoundOff to match.
		boolean openmusic= Brasaria_Entry.getInstance(this).Brasaria_EnableMusic();
		if(openmusic){
			UnityPlayer.UnitySendMessage("MainController","SoundOn","");	
		}else{
			UnityPlayer.UnitySendMessage("MainController","SoundOff","");	
		}
	}
	
	public static void saveVigorContDownTime(int time, int recover_timestamp, int user_vigor){
		// time is the number of elapsed seconds to subtract from now; recover_timestamp is the
		// seconds left on the point in progress and user_vigor is the current count, and onPause
		// reads both later.
		Log.d(TAG, "saveVigorContDownTime time is: " + time + " recover_timestamp = " + recover_timestamp);
		timeNext = System.currentTimeMillis() / 1000 - time;
		vigor_recover_timestamp = recover_timestamp;
		vigor = user_vigor;
	}	
	/**是否推送消息，false不推送*/
	public void setIsReminder(String IsReminder) {
		// Only the exact strings false and true change anything; other values, including a
		// different case, leave the setting and JPush as they are. A null argument throws here.
		if(IsReminder.equals("false")) {
			this.IsReminder =false;
			JPushInterface.stopPush(getApplicationContext());
		}else if(IsReminder.equals("true")) {
			this.IsReminder =true;
			JPushInterface.resumePush(getApplicationContext());// 恢复极光推送
		}
	}
	/**第一个参数, 是否推送 true, 第二个参数，推送项的标题, 第三个推送内容 第四个推送时间，推送时间为秒单位*/
	public void setReminder(boolean bool,String title,String msg,int time) {
		// Builds the same broadcast intent, request code 0 and component on every call, so the
		// alarm set in onPause and the cancel in onResume refer to one PendingIntent;
		// FLAG_UPDATE_CURRENT replaces its extras with the latest title and msg.
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), MyReceiver.class);
        //这里传递一些数据
        intent.putExtra("msg", msg);
        intent.putExtra("title", title);
        PendingIntent pendIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(bool) {
        	// 以开机后经过的时间计时
        	long triggerAtTime = SystemClock.elapsedRealtime() + time * 1000;
        	// ELAPSED_REALTIME counts from boot, so a wall clock change does not move the alarm,
        	// and it does not wake a sleeping device; delivery waits until the device is awake.
        	// Setting it again replaces any earlier alarm for this PendingIntent.
        	alarmMgr.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, pendIntent);
        } else {
        	// PendingIntent matching ignores extras, so the call with a null title and msg still
        	// cancels the pending reminder.
        	alarmMgr.cancel(pendIntent);
        }
	}
	
	public static void onPurchase(String propId, int price, String propName,String propDesc, int id){
		// Static so it can be called without an instance; it forwards to the OurplamSDK singleton,
		// which needs init to have run. price is in whole units, and id comes back through
		// sendPurchaseInfo on success.
		Logs.i("info", "onPurchase222, propId = " + propId + " ,price = " + price + " ,propName = " + propName + " ,propDesc = " + propDesc);
		OurplamSDK.getInstance().onPurchase(propId, price, propName, propDesc,id);
	}		
}
