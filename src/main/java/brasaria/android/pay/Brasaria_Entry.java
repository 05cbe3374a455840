/*
 * Routes the game's calls to a channel adapter picked at run time, and falls back to its own
 * server login when the channel has none. Brasaria_Init must succeed first: it stores the listener
 * and activity, loads the offline charge units, and creates the adapter by reflection. Every later
 * method calls through mCharging. Results reach the game through the listener kept in
 * Brasaria_Statics, and payment results through the callback that Brasaria_Pay_Console stores in
 * Brasaria_Entry_Model.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.channels.Brasaria_Base_Charging;
import brasaria.android.channels.Info.Brasaria_Channels_Info;
import brasaria.android.friends.Brasaria_Friends_Util;
import brasaria.tools.android.logs.Logs;

/**
 * The SDK's entry for the game. Brasaria_Init loads the channel adapter that
 * Brasaria_Channels_Info names; the other calls are handed on to it.
 */
public class Brasaria_Entry {
    /** 1 once the channel has reported its interfaces; Brasaria_GoCenter waits for it. */
    public static int LoginFlag = 0;
    private static Brasaria_Entry instance = null;
    private Context mContext;
    private Brasaria_Base_Charging mCharging;

    /** Every call keeps the context given, the game's activity. */
    public static Brasaria_Entry getInstance(Context context) {
        if (instance == null) {
            instance = new Brasaria_Entry();
        }
        instance.mContext = context;
        return instance;
    }

    public void Brasaria_Init(String gameType, String gameVersion, String resVersion,
            Brasaria_CallBackListener listener) {
        Logs.i("info", "Brasaria_Init, gameType = " + gameType + " ,gameVersion = " + gameVersion
                + " ,resVersion = " + resVersion);
        Brasaria_Statics.mCallBackListener = listener;
        // The cast requires the context to be an Activity. Other SDK classes use this static
        // activity as their context, for example to post requests and show toasts.
        Brasaria_Entry_Model.mActivity = (Activity) mContext;
        Brasaria_OfflineManager.getInstance().LoadOfflineInfo(mContext);
        Brasaria_Channels_Info info = new Brasaria_Channels_Info();
        String channel = info.getPackageName() + "." + info.getClassName();
        try {
            // The adapter needs a public no-argument constructor. Any failure here, such as a
            // missing class or a wrong type, ends Init with code 102 and leaves mCharging as it
            // was.
            mCharging = (Brasaria_Base_Charging) Class.forName(channel).newInstance();
        } catch (Exception e) {
            Logs.e("info", "channel " + channel + " not loaded, e == " + e);
            listener.Brasaria_InitFail(102);
            return;
        }
        Logs.i("info", "channel " + channel + " " + info.getChannelsVer() + " loaded");
        mCharging.Init();
    }

    /** The channel's login, else a quiet login by device with the Brasaria server. */
    public void Brasaria_Login() {
        if (mCharging.Login()) {
            return;
        }
        // The device id is made once and kept in the private "brasaria" preferences, so every
        // later quiet login on this install sends the same id.
        SharedPreferences prefs = mContext.getSharedPreferences("brasaria", Context.MODE_PRIVATE);
        String device = prefs.getString("device", null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString("device", device).commit();
        }
        Brasaria_Request.post(mContext, "login", new Brasaria_Friends_Util.Listener() {
            @Override
            public void ishave(JSONObject data) {
                // This runs on the UI thread, where Brasaria_Request delivers answers. A reply
                // without user, token or user.id falls into isnothave and reports 102.
                try {
                    JSONObject user = data.getJSONObject("user");
                    String token = data.getString("token");
                    Brasaria_Entry_Model.getInstance().userInfo =
                            new Brasaria_Entry_Model.UserInfo(user.getString("id"), token, user);
                    Brasaria_Statics.mCallBackListener.Brasaria_LoginSuccess(token, user.toString());
                } catch (JSONException e) {
                    isnothave(data);
                }
            }

            @Override
            public void isnothave(JSONObject data) {
                Logs.e("info", "login failed, data == " + data);
                Brasaria_Statics.mCallBackListener.Brasaria_LoginFail(102);
            }
        }, "device", device);
    }

    public void Brasaria_Logout() {
        mCharging.logout();
        // Clears the user and reports success without any result from the channel, whose logout
        // returns nothing.
        Brasaria_Entry_Model.getInstance().userInfo = new Brasaria_Entry_Model.UserInfo(null, null, null);
        Brasaria_Statics.mCallBackListener.Brasaria_LogoutSuccess();
    }

    /** With showExit the channel's exit screen asks first, if the channel has one. */
    public void Brasaria_ExitGame(boolean showExit) {
        // Example: showExit false exits at once; showExit true with a channel whose Exit returns
        // false also exits at once. Only when Exit returns true is the exit left to the channel's
        // screen.
        if (!showExit || !mCharging.Exit()) {
            Brasaria_Statics.exitGame();
        }
    }

    public String Brasaria_GetEnableInterface() {
        return mCharging.GetEnableInterface();
    }

    public void Brasaria_GoCenter() {
        if (LoginFlag == 1) {
            mCharging.Goto_UserCenter();
        }
    }

    public boolean Brasaria_EnableMusic() {
        return mCharging.EnableMusic();
    }

    /**
     * Starts a charge: keeps it with a new order id, reports the order, then pays through the
     * channel the charge unit that it finds, or reports the payment as failed.
     */
    public void Brasaria_Pay_Console(String propId, String currencyPrice, String currencyType,
            String propName, String virtualCoinUnit, String virtualCoin, String extension,
            Brasaria_PaymentCallBack callBack) {
        // The order id is the current time with its separators stripped (14 digits), then 6 random
        // lower-case letters or digits, 20 characters in all.
        String orderId = Brasaria_Statics.getTimeDate().replaceAll("\\D", "")
                + Brasaria_Statics.CreateRandomString(6);
        // These are stored before the channel is called because the channel's result reaches the
        // game through Brasaria_Statics.PaymentSuccess and PaymentFail, which read this charge and
        // callback. A new charge replaces the previous one.
        Brasaria_Entry_Model.getInstance().mPaymentCallBack = callBack;
        Brasaria_Entry_Model.getInstance().mChargeInfo = new Brasaria_Entry_Model.ChargeInfo(propId,
                currencyPrice, currencyType, propName, virtualCoinUnit, virtualCoin, orderId, extension);
        callBack.Brasaria_OrderSuccess(0, orderId, extension);
        // Null asks the adapter for the offline charge unit of the stored charge. When none is
        // found, the order, already reported, ends in PaymentFail with 102.
        if (mCharging.Analysis_ChargrInfo(null)) {
            mCharging.Pay();
            return;
        }
        Brasaria_Statics.PaymentFail(102);
    }

    public void Brasaria_onPause() {
        mCharging.onPause();
    }

    public void Brasaria_onResume() {
        mCharging.onResume();
    }

    public void Brasaria_onStart() {
        mCharging.onStart();
    }

    public void Brasaria_onStop() {
        mCharging.onStop();
    }

    public void Brasaria_onRestart() {
        mCharging.onRestart();
    }

    public void Brasaria_onDestroy() {
        mCharging.Destroyed();
    }

    public void Brasaria_onConfigurationChanged(Configuration newConfig) {
        mCharging.onConfigurationChanged(newConfig);
    }

    public void Brasaria_onActivityResult(int requestCode, int resultCode, Intent data) {
        mCharging.onActivityResult(requestCode, resultCode, data);
    }
}
