package brasaria.android.pay;

/**
 * Tells the Brasaria server of the current order when the channel's payment starts.
 */
public class Brasaria_SendOrderLog {

    public void SendOrderLog() {
        Brasaria_Entry_Model model = Brasaria_Entry_Model.getInstance();
        Brasaria_Entry_Model.ChargeInfo info = model.mChargeInfo;
        // Needs a charge from Brasaria_Pay_Console; a logged-out user's null id is left out of the
        // body.
        Brasaria_Request.post(Brasaria_Entry_Model.mActivity, "orderlog", null,
                "orderId", info.getOrderId(), "userId", model.userInfo.getUserID(),
                "propId", info.getPropId(), "propName", info.getPropName(),
                "price", info.getCurrencyPrice(), "time", Brasaria_Statics.getTimeDate());
    }
}
