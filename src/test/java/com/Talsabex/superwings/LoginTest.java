/*
 * Checks that Login() tells Unity the id and token kept in Brasaria_Entry_Model, that a repeated
 * login answers alike, and that login with the server stopped reports LoginFail(102).
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import brasaria.android.pay.Brasaria_Entry_Model;

/** Unity's Login() through the Brasaria server. */
public class LoginTest extends GameCase {

    @Test
    public void loginByDeviceSendsUnityTheIdAndTokenTheServerGave() throws Exception {
        activity.Login();
        await(() -> unity().size() == 1);
        Brasaria_Entry_Model.UserInfo user = Brasaria_Entry_Model.getInstance().userInfo;
        String resp = "MainController.LoginResp(" + user.getUserID() + "#" + user.getUserToken() + ")";
        assertEquals(Arrays.asList(resp), unity());
        assertEquals(user.getUserID(), user.getUserReturnJson().getString("id"));
        assertFalse(user.getUserReturnJson().getString("palmId").isEmpty());
        // A second login must give the very same string, as the server finds the existing player
        // by its device instead of making a new one with a new token.
        activity.Login();
        await(() -> unity().size() == 2);
        assertEquals(Arrays.asList(resp, resp), unity());
    }

    @Test
    public void loginWithoutTheServerFails() throws Exception {
        server.stop();
        activity.Login();
        await(() -> unity().size() == 1);
        assertEquals(Arrays.asList("MainController.LoginFail(102)"), unity());
    }
}
