package com.dataeye;

import android.util.Log;

/** Stand-in for DataEye's account calls: it only logs them, tag "DCAccount". */
public class DCAccount {

    public static void logout() {
        Log.i("DCAccount", "logout");
    }
}
