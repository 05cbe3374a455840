/*
 * Wraps the Brasaria SDK in a lazily created singleton that relays SDK results to MainActivity.
 * init stores the activity and registers the account callbacks, while onPurchase starts a payment
 * with its own callback. Both sets of callbacks call into the stored activity, so init must run
 * before any login or purchase result arrives. Login results reach Unity only after
 * MainActivity.Login has set IsInitFinish.
 */
package com.Talsabex.superwings;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.tools.android.logs.Logs;

public class OurplamSDK {
	/**
	 * Static and overwritten by every onPurchase call, so a success callback reports the id from
	 * the most recent call.
	 */
	private static int Brasaria_OrderId;
	private static OurplamSDK instance = null;
	private MainActivity activity=null;
	/**
	 * Gate for forwarding login success; MainActivity.Login sets it true just before starting
	 * login, and nothing here resets it.
	 */
	public boolean IsInitFinish = false;
	private String Brasaria_UID;
	private String Brasaria_Token;	

	private int timestamp=0;
	private String orderID ="";
	private int userId=0;
	
	public static String httpResult;
	
	public static OurplamSDK getInstance(){
		// Created on first use and kept for the process; later calls return the same object.
		if(instance==null){
			instance=new OurplamSDK();
		}
		return instance;		
	}
	
	
	public void init(MainActivity mContext){
		activity=mContext;
		// Registers with the fixed value 2 and the version strings from Constants; the listener
		// below receives the SDK's login, logout, init and exit events.
		Brasaria_Entry.getInstance(mContext).Brasaria_Init("2", Constants.GAME_VERSION, Constants.GAME_RES_VERSION, new Brasaria_CallBackListener() {
			
			@Override
			public void Brasaria_SwitchingAccount(boolean Success,String tokenId,String userInfo) {		
			}
			
			@Override
			public void Brasaria_LogoutSuccess() {

			}
			
			@Override
			public void Brasaria_LogoutFail(int code) {
			}
			
			@Override
			public void Brasaria_LoginSuccess(String tokenId, String data) {
				Log.d("TAG", "MainActivity, user data == " + data);
				// Stores the token before parsing, so it is kept even if the data JSON fails.
				Brasaria_Token = tokenId;
				try {
					JSONObject json = new JSONObject(data);
					// The user id comes from the id field of the data JSON; a missing field or bad
					// JSON is caught and printed, and nothing is sent to Unity.
					Brasaria_UID = json.getString("id");	
					if(IsInitFinish)
						activity.sendLoginMessage(Brasaria_UID, Brasaria_Token);		
				} catch (JSONException e) {					
					e.printStackTrace();	
				}
				
			}	
			
			@Override
			public void Brasaria_LoginFail(int code) {
				// The numeric failure code is passed to Unity as a string.
				activity.sendLoginFailMsg("" + code);
			}
			
			@Override
			public void Brasaria_InitSuccess() {
				Logs.i("info", "Brasaria_InitSuccess");
			}
			
			@Override
			public void Brasaria_InitFail(int code) {

			}
			
			@Override
			public void Brasaria_ExitGame() {
				// The SDK has confirmed exit, so the stored activity is closed.
				activity.finish();
			}
		});
	}
	public void onPurchase(String propId, int price, String propName,String propDesc,int id){
		Logs.i("info", "onPurchase, propId = " + propId +" ,price = " + price + " ,propName = " + propName+ " ,propDesc = " + propDesc);
		Brasaria_OrderId = id;		
		// The price goes to the SDK as a string in hundredths, so a price of 6 becomes 600; the
		// SDK is given the stored activity, so init must have run.
		Brasaria_Entry.getInstance(activity).Brasaria_Pay_Console(
				propId, "" + price * 100, "1", propName, "", propDesc, 
				"测试-我是扩展参数", new Brasaria_PaymentCallBack() {
			@Override
			public void Brasaria_PaymentSuccess(int code, String ssid, String pbid) {
				Logs.i("info", "Brasaria_PaymentSuccess, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
				Log.d("TAG", "Brasaria_PaymentSuccess");
				activity.sendPurchaseInfo(Brasaria_OrderId); 	
			}
			
			@Override
			public void Brasaria_PaymentFail(int code, String ssid, String pbid) {
				Logs.i("info", "Brasaria_PaymentFail, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
				activity.sendPurchaseFail("充值失败");
			}
			
			@Override
			public void Brasaria_OrderSuccess(int code, String ssid, String pbid) {
				Logs.i("info", "Brasaria_OrderSuccess, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
			}
		});	
	}
}
