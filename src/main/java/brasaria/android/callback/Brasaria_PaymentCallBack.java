package brasaria.android.callback;

/**
 * The callback of one charge. ssid is the SDK's order id, pbid the game's extension argument.
 */
public interface Brasaria_PaymentCallBack {

    /**
     * Brasaria_Pay_Console calls this with code 0 before the channel is asked to pay, so it always
     * comes first.
     */
    public void Brasaria_OrderSuccess(int code, String ssid, String pbid);

    public void Brasaria_PaymentSuccess(int code, String ssid, String pbid);

    /** code 102: failure, 103: cancelled by the user. */
    public void Brasaria_PaymentFail(int code, String ssid, String pbid);
}
