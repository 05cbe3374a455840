package brasaria.android.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import brasaria.android.friends.Brasaria_Friends_Util;
import brasaria.tools.android.logs.Logs;

/**
 * Requests to the Brasaria server, whose address is the string resource "brasaria_server".
 */
public class Brasaria_Request {

    /**
     * POSTs {key: value, ...} as JSON to the server's path on a thread of its own. The listener,
     * if any, hears on the UI thread: ishave with the answer when its status is "ok", else
     * isnothave with the answer, or with null when there was none.
     */
    public static void post(Context context, final String path,
            final Brasaria_Friends_Util.Listener listener, final String... keyValues) {
        // Built on the calling thread: server "S" and path "login" give "S/login".
        final String address = Brasaria_GetResId.GetString(context, "brasaria_server") + "/" + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    JSONObject body = new JSONObject();
                    // Keys and values alternate; an odd count throws here, giving isnothave(null),
                    // and a null value leaves its key out.
                    for (int i = 0; i < keyValues.length; i += 2) {
                        body.put(keyValues[i], keyValues[i + 1]);
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
                    // Ten seconds each to connect and to read, so a silent server ends in
                    // isnothave(null).
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // An HTTP error status makes getInputStream throw, so an error body is never
                    // read and the listener gets null.
                    answer = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    Logs.e("info", "request " + path + " failed, e == " + e);
                }
                final JSONObject result = answer;
                if (listener != null) {
                    // Posted to the main looper so listeners run on the UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status "ok" counts; any other parsed answer goes to isnothave
                            // itself.
                            if (result != null && "ok".equals(result.optString("status"))) {
                                listener.ishave(result);
                            } else {
                                listener.isnothave(result);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
