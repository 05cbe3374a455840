package com.Talsabex.superwings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import brasaria.server.BrasariaServer;

/**
 * The launcher: does the Android host's part under Robolectric, with the Brasaria server stand-in
 * on the address that the app's setting names, and prints the app's log (what the game is sent
 * has the tag "Unity"). Not a test; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The app's log is sent to standard output, so the launcher prints it as the app runs.
        ShadowLog.stream = System.out;
        BrasariaServer server = BrasariaServer.start(
                RuntimeEnvironment.getApplication().getString(R.string.brasaria_server));
        Robolectric.buildActivity(MainActivity.class).setup();
        // The server stops as soon as setup returns, so only what startup sends and logs is shown.
        server.stop();
    }
}
