/*
 * Reports a payment outcome to the server's "ssid" path with no listener, so no answer is heard.
 * It uses the activity kept by Brasaria_Init as its context, and sends the boolean as "true" or
 * "false".
 */
package brasaria.android.pay;

/**
 * Tells the Brasaria server of a payment that the channel reported.
 */
public class Brasaria_SSID_Info {

    public void SynSSID(String price, String currencyType, String propId, String propName,
            String userId, String virtualCoinUnit, String virtualCoin, String orderId,
            String sdkOrderId, String chargeTime, String chargeunitId, boolean success) {
        Brasaria_Request.post(Brasaria_Entry_Model.mActivity, "ssid", null,
                "price", price, "currencyType", currencyType, "propId", propId, "propName", propName,
                "userId", userId, "virtualCoinUnit", virtualCoinUnit, "virtualCoin", virtualCoin,
                "orderId", orderId, "sdkOrderId", sdkOrderId, "chargeTime", chargeTime,
                "chargeunitId", chargeunitId, "success", String.valueOf(success));
    }
}
