/*
 * Version strings given to the payment SDK at init, and the notification id cleared on resume.
 */
package com.Talsabex.superwings;

public class Constants {
	public static final String GAME_VERSION = "1.0.0";		//SDK版本
	public static final String GAME_RES_VERSION = "1.0.0";	//资源版本
	public static final int NOTIFICATION_ID = 111111;		//推送消息

}
