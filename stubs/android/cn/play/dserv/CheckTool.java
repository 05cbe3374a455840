package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the Egame SDK's exit and "more games" screens: a plain dialog whose two buttons
 * call exit() and cancel(), and a toast in place of the game catalogue.
 */
public class CheckTool {

    public static void exit(Activity activity, final ExitCallBack callBack) {
        new AlertDialog.Builder(activity).setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.exit();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.cancel();
                    }
                }).show();
    }

    public static void more(Activity activity) {
        Log.i("CheckTool", "more");
        Toast.makeText(activity, "More games", Toast.LENGTH_LONG).show();
    }
}
