/*
 * Gives each test a fresh BrasariaServer on the address from R.string.brasaria_server and a
 * MainActivity already taken through setup, then stops the server and clears the EgamePay paid
 * flag afterwards. Subclasses read what was logged through unity() and logs(), and use await()
 * when the result arrives only after the server answers.
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import brasaria.server.BrasariaServer;
import cn.egame.terminal.paysdk.EgamePay;

/** Starts MainActivity as the host does, with the Brasaria server stand-in on the app's setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
    protected BrasariaServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startGame() throws Exception {
        server = BrasariaServer.start(RuntimeEnvironment.getApplication().getString(R.string.brasaria_server));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
        // The flag is static in EgamePay, so a test that set it paid would otherwise make later
        // tests' purchases succeed.
        EgamePay.setPaid(false);
    }

    /** What the game was sent, as "MainController.Method(message)". */
    protected static List<String> unity() {
        return logs("Unity");
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        // ShadowLog keeps each tag's items in logging order, so the returned list is oldest first,
        // which the tests' list comparisons rely on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Runs the UI thread until the condition holds, for answers from the server. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 10 ms, then idles the main looper so work posted to the UI thread runs
        // and can log; 500 rounds give about 5 s.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the test fails, rather than going on, when the condition never
        // held.
        assertTrue(condition.call());
    }
}
