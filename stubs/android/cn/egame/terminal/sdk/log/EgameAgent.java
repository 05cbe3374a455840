package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Egame SDK's analytics: it only logs the calls, tag "EgameAgent". */
public class EgameAgent {

    public static void onPause(Context context) {
        Log.i("EgameAgent", "onPause");
    }

    public static void onResume(Context context) {
        Log.i("EgameAgent", "onResume");
    }
}
