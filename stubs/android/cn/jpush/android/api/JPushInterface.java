package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the JPush Android SDK (push is not rebuilt here): it only logs the calls, tag "JPush". */
public class JPushInterface {

    public static void onPause(Context context) {
        Log.i("JPush", "onPause");
    }

    public static void onResume(Context context) {
        Log.i("JPush", "onResume");
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        Log.i("JPush", "removeLocalNotification " + notificationId);
    }

    public static void stopPush(Context context) {
        Log.i("JPush", "stopPush");
    }

    public static void resumePush(Context context) {
        Log.i("JPush", "resumePush");
    }
}
