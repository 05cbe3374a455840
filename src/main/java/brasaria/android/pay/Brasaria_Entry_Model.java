package brasaria.android.pay;

import android.app.Activity;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_PaymentCallBack;

/**
 * What the SDK keeps while the game runs: the game's activity, the charge that
 * Brasaria_Pay_Console started last with its callback, and the logged-in user.
 */
public class Brasaria_Entry_Model {
    /**
     * Made on first use and kept for the whole process.
     */
    private static Brasaria_Entry_Model instance = null;
    /** The game's activity, kept by Brasaria_Init. */
    public static Activity mActivity;
    /**
     * The latest charge only; null until the first Brasaria_Pay_Console.
     */
    public ChargeInfo mChargeInfo;
    /**
     * PaymentSuccess and PaymentFail need this and mChargeInfo both set.
     */
    public Brasaria_PaymentCallBack mPaymentCallBack;
    /** Its fields are null while nobody is logged in. */
    public UserInfo userInfo = new UserInfo(null, null, null);

    public static Brasaria_Entry_Model getInstance() {
        if (instance == null) {
            instance = new Brasaria_Entry_Model();
        }
        return instance;
    }

    /**
     * Holds one charge's values as the game passed them, unchecked and never changed after
     * construction.
     */
    public static class ChargeInfo {
        private final String PropId;
        private final String CurrencyPrice;
        private final String CurrencyType;
        private final String PropName;
        private final String VirtualCoinUnit;
        private final String VirtualCoin;
        private final String OrderId;
        private final String Extension;

        public ChargeInfo(String propId, String currencyPrice, String currencyType, String propName,
                String virtualCoinUnit, String virtualCoin, String orderId, String extension) {
            PropId = propId;
            CurrencyPrice = currencyPrice;
            CurrencyType = currencyType;
            PropName = propName;
            VirtualCoinUnit = virtualCoinUnit;
            VirtualCoin = virtualCoin;
            OrderId = orderId;
            Extension = extension;
        }

        public String getPropId() {
            return PropId;
        }

        /** In fen; the key of Brasaria_OfflineManager.mMap. */
        public String getCurrencyPrice() {
            return CurrencyPrice;
        }

        public String getCurrencyType() {
            return CurrencyType;
        }

        public String getPropName() {
            return PropName;
        }

        public String getVirtualCoinUnit() {
            return VirtualCoinUnit;
        }

        public String getVirtualCoin() {
            return VirtualCoin;
        }

        /**
         * The 20-character id made by Brasaria_Pay_Console, reported back as ssid.
         */
        public String getOrderId() {
            return OrderId;
        }

        /** The game's extension argument, reported back as pbid. */
        public String getExtension() {
            return Extension;
        }
    }

    /**
     * Never changed after construction; each login or logout replaces the whole object.
     */
    public static class UserInfo {
        private final String UserID;
        private final String UserToken;
        private final JSONObject UserReturnJson;

        public UserInfo(String userID, String userToken, JSONObject userReturnJson) {
            UserID = userID;
            UserToken = userToken;
            UserReturnJson = userReturnJson;
        }

        /**
         * The server's "id" after a device login; null while logged out.
         */
        public String getUserID() {
            return UserID;
        }

        /**
         * The login token; null while logged out.
         */
        public String getUserToken() {
            return UserToken;
        }

        /** The server's user JSON, with at least id and palmId. */
        public JSONObject getUserReturnJson() {
            return UserReturnJson;
        }
    }
}
