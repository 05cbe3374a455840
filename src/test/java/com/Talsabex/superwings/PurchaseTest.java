/*
 * Calls MainActivity.onPurchase with EgamePay unpaid or paid and checks the toast, the message
 * Unity gets, which tool alias the pay call carried and what reached the server's orderlog and
 * ssid paths.
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.egame.terminal.paysdk.EgamePay;

/** Unity's onPurchase through the offline charge units and Egame. */
public class PurchaseTest extends GameCase {

    @Test
    public void unpaidPurchaseTellsUnityItFailed() throws Exception {
        MainActivity.onPurchase("101", 6, "金币", "60金币", 7);
        shadowOf(Looper.getMainLooper()).idle();
        // The -1 is the error code EgamePay's payFailed is always given when unpaid.
        assertEquals("支付失败[-1]", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("MainController.PurchaseFail(充值失败)"), unity());
        // The order log is expected even for a failed payment, and only after the server call,
        // hence await.
        await(() -> server.received("orderlog").size() == 1);
    }

    @Test
    public void paidPurchaseTellsUnityAndSyncsTheServer() throws Exception {
        EgamePay.setPaid(true);
        MainActivity.onPurchase("101", 6, "金币", "60金币", 7);
        assertEquals(Arrays.asList("MainController.PurchaseSuc(7)"), unity());
        // Index 1 because "init" was logged at setup; the "pay" line prints the params map, which
        // holds toolsAlias.
        assertTrue(logs("EgamePay").get(1).contains("toolsAlias=TOOL1"));
        await(() -> server.received("ssid").size() == 1 && server.received("orderlog").size() == 1);
        JSONObject ssid = server.received("ssid").get(0);
        // The price argument 6 must reach the server as "600", a hundredfold.
        assertEquals("600", ssid.getString("price"));
        assertEquals("101", ssid.getString("propId"));
        assertEquals("90001", ssid.getString("chargeunitId"));
        assertEquals("true", ssid.getString("success"));
        assertEquals(server.received("orderlog").get(0).getString("orderId"), ssid.getString("orderId"));
    }

    @Test
    public void aPriceWithTwoUnitsPaysTheUnitOfTheProp() {
        MainActivity.onPurchase("103", 12, "钻石", "120钻石", 8);
        assertTrue(logs("EgamePay").get(1).contains("toolsAlias=TOOL3"));
    }

    @Test
    public void aPropOrPriceWithoutUnitFailsWithoutPaying() {
        MainActivity.onPurchase("999", 12, "钻石", "120钻石", 9);
        MainActivity.onPurchase("101", 7, "金币", "70金币", 10);
        // Only "init" means neither call reached EgamePay.pay, yet each still reports failure to
        // Unity.
        assertEquals(Arrays.asList("init"), logs("EgamePay"));
        String fail = "MainController.PurchaseFail(充值失败)";
        assertEquals(Arrays.asList(fail, fail), unity());
    }
}
