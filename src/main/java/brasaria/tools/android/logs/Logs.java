package brasaria.tools.android.logs;

import android.util.Log;

/**
 * The SDK's log, written to Android's log under the given tag.
 */
public class Logs {

    /**
     * Every call in the SDK passes the tag "info".
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
