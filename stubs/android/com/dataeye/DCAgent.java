/*
 * Each method only logs its call under tag DCAgent, for tests.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

/** Stand-in for DataEye analytics: it only logs the calls, tag "DCAgent". */
public class DCAgent {

    public static void setDebugMode(boolean debug) {
        Log.i("DCAgent", "setDebugMode " + debug);
    }

    public static void setReportMode(int mode) {
        Log.i("DCAgent", "setReportMode " + mode);
    }

    public static void onPause(Context context) {
        Log.i("DCAgent", "onPause");
    }

    public static void onResume(Context context) {
        Log.i("DCAgent", "onResume");
    }

    public static void onKillProcessOrExit() {
        Log.i("DCAgent", "onKillProcessOrExit");
    }
}
