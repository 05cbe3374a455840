package brasaria.android.view;

import android.app.Activity;
import android.widget.Toast;

import brasaria.android.pay.Brasaria_Entry_Model;

public class Brasaria_Toast {

    /** Shows text over the game's activity, on the UI thread, whatever thread calls it. */
    public static void makeText_ex(final String text, final int duration) {
        // Needs mActivity from Brasaria_Init; read when called, not when the toast shows.
        final Activity activity = Brasaria_Entry_Model.mActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, duration).show();
            }
        });
    }
}
