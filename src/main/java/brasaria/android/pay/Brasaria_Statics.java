package brasaria.android.pay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.callback.Brasaria_CallBackListener;

/**
 * The SDK's callbacks to the game and the small tools that the channels share.
 */
public class Brasaria_Statics {
    /** The game's listener, kept by Brasaria_Init. */
    public static Brasaria_CallBackListener mCallBackListener;

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeDate() {
        // Local time zone; Locale.US keeps ASCII digits, so stripping non-digits leaves 14.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** length random lower-case letters and digits. */
    public static String CreateRandomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        // 36 characters, so 6 give 36^6 = 2,176,782,336 strings.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Reports the current charge with code 0; needs mChargeInfo and mPaymentCallBack set.
     */
    public static void PaymentSuccess() {
        Brasaria_Entry_Model.ChargeInfo info = Brasaria_Entry_Model.getInstance().mChargeInfo;
        Brasaria_Entry_Model.getInstance().mPaymentCallBack.Brasaria_PaymentSuccess(0, info.getOrderId(), info.getExtension());
    }

    /** code 102: failure, 103: cancelled by the user. */
    public static void PaymentFail(int code) {
        Brasaria_Entry_Model.ChargeInfo info = Brasaria_Entry_Model.getInstance().mChargeInfo;
        Brasaria_Entry_Model.getInstance().mPaymentCallBack.Brasaria_PaymentFail(code, info.getOrderId(), info.getExtension());
    }

    /** The player chose to exit in the channel's exit screen. */
    public static void exitGame() {
        mCallBackListener.Brasaria_ExitGame();
    }

    /** {"UserCenter", "SwitchAccount", "Logout"}, each "Enabled" or "Disabled". */
    public static String GetEnableInterface(boolean userCenter, boolean switchAccount, boolean logout) {
        // Keys are constant and values strings, so the catch below never runs.
        JSONObject json = new JSONObject();
        try {
            json.put("UserCenter", userCenter ? "Enabled" : "Disabled");
            json.put("SwitchAccount", switchAccount ? "Enabled" : "Disabled");
            json.put("Logout", logout ? "Enabled" : "Disabled");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
