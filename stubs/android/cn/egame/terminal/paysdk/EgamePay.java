package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Egame billing SDK (billing is not rebuilt here): it takes no money, so pay
 * answers unpaid through payFailed, unless a test's own call to setPaid(true) made it answer paid.
 */
public class EgamePay {
    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void init(Activity activity) {
        Log.i("EgamePay", "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i("EgamePay", "pay " + params);
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
