/*
 * Checks MainActivity against the SDK classes: at start the UnityPlayer view fills the content and
 * the Egame channel loads and inits; lifecycle calls reach EgameAgent; GetEnableInterface makes
 * Unity show more games and sets LoginFlag, after which ShowGameCenter opens more games;
 * Channel_Spreads answers only "moregame"; IsSoundOn answers SoundOn; and the exit dialog either
 * finishes the game, clearing the user, or keeps it.
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brasaria.android.channels.Egame.console.Brasaria_Egame_Charging;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;

/** Start, lifecycle, enabled interfaces, more games, sound and exit, from MainActivity. */
public class SdkCoreTest extends GameCase {

    @Test
    public void startShowsUnityAndInitsTheEgameChannel() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(logs("DCAgent").contains("setReportMode 2"));
        assertTrue(logs("info").contains("channel brasaria.android.channels.Egame.console.Brasaria_Egame_Charging 10092.004 loaded"));
        // Only "init" means setup inits EgamePay without paying anything.
        assertEquals(Arrays.asList("init"), logs("EgamePay"));
        assertTrue(logs("info").contains("Brasaria_InitSuccess"));
    }

    @Test
    public void pauseAndResumeReachTheChannel() {
        controller.pause().stop().restart().resume();
        // Expected order: onResume from setup, onPause from pause, onResume from resume; stop and
        // restart log nothing under this tag.
        assertEquals(Arrays.asList("onResume", "onPause", "onResume"), logs("EgameAgent"));
    }

    @Test
    public void enabledInterfacesTellUnityToShowMoreGames() {
        // LoginFlag is static, so it is zeroed first to keep the result independent of earlier
        // tests.
        Brasaria_Entry.LoginFlag = 0;
        activity.GetEnableInterface();
        assertEquals(Arrays.asList("MainController.ShowMoreGame()"), unity());
        assertEquals(1, Brasaria_Entry.LoginFlag);
    }

    @Test
    public void moreGamesOpenOnlyOnceTheInterfacesAreKnown() {
        activity.ShowGameCenter();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast yet: before GetEnableInterface, ShowGameCenter must do nothing.
        assertNull(ShadowToast.getLatestToast());
        activity.GetEnableInterface();
        activity.ShowGameCenter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More games", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelSpreadsOpenMoreGamesForMoregameOnly() {
        Brasaria_Egame_Charging channel = new Brasaria_Egame_Charging();
        // Any argument other than "moregame", or none at all, must give "fail" without calling
        // CheckTool.
        assertEquals("fail", channel.Channel_Spreads("ranking"));
        assertEquals("fail", channel.Channel_Spreads());
        assertEquals(0, logs("CheckTool").size());
        assertEquals("ok", channel.Channel_Spreads("moregame"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("more"), logs("CheckTool"));
    }

    @Test
    public void soundIsOnForTheEgameChannel() {
        activity.IsSoundOn();
        assertEquals(Arrays.asList("MainController.SoundOn()"), unity());
    }

    @Test
    public void exitButtonFinishesTheGameWhichLogsOut() throws Exception {
        activity.Login();
        // Waits for the server's login answer so a user id exists before exiting.
        await(() -> Brasaria_Entry_Model.getInstance().userInfo.getUserID() != null);
        activity.ExitGame();
        // The positive button is CheckTool's "Exit", which calls ExitCallBack.exit().
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // performClick only marks the activity finishing, so the rest of the lifecycle is driven
        // here before the logout is checked.
        controller.pause().stop().destroy();
        assertNull(Brasaria_Entry_Model.getInstance().userInfo.getUserID());
    }

    @Test
    public void exitCancelKeepsTheGame() {
        activity.ExitGame();
        // The negative button calls ExitCallBack.cancel(), which must leave the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
