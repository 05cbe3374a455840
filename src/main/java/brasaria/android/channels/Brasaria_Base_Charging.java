package brasaria.android.channels;

import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * Base of the channel adapters. Brasaria_Entry creates the adapter that Brasaria_Channels_Info
 * names and hands the SDK's calls on to it.
 */
public abstract class Brasaria_Base_Charging {

    /** Finds the charge unit of the current charge; a null chargeInfo is an offline order. */
    public abstract boolean Analysis_ChargrInfo(JSONObject chargeInfo);

    /** Pays the charge that Analysis_ChargrInfo found. */
    public abstract boolean Pay();

    /** Shows the channel's exit screen; false when the channel has none. */
    public abstract boolean Exit();

    /** The JSON of Brasaria_Statics.GetEnableInterface. */
    public abstract String GetEnableInterface();

    /** Initialises the channel and reports the result to Brasaria_Statics.mCallBackListener. */
    public abstract void Init();

    /** Logs in with the channel's own account; false when the channel has no login. */
    public abstract boolean Login();

    public abstract void Destroyed();

    public abstract void SwitchAccount();

    public abstract void CloseFloatFrame();

    /**
     * Brasaria_Entry calls this only once LoginFlag is 1.
     */
    public abstract void Goto_UserCenter();

    public abstract void ShowFloatFrame();

    public abstract void onConfigurationChanged(Configuration newConfig);

    /**
     * Each lifecycle method is called only by the Brasaria_Entry method of the same event, so the
     * game must forward its activity's events there.
     */
    public abstract void onPause();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onStart();

    public abstract void onStop();

    /**
     * Brasaria_Logout clears the user and reports LogoutSuccess after this returns, whatever the
     * channel does.
     */
    public abstract void logout();

    /** The channel's own extras, chosen by the first string. */
    public abstract String Channel_Spreads(String... strings);

    /** Channels without a music switch leave the game's music on. */
    public boolean EnableMusic() {
        return true;
    }

    /**
     * Does nothing by default; Brasaria_onActivityResult hands every result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
