package brasaria.android.callback;

/**
 * The game's listener, given to Brasaria_Init and kept in Brasaria_Statics.mCallBackListener.
 */
public interface Brasaria_CallBackListener {

    public void Brasaria_InitSuccess();

    /**
     * Brasaria_Init reports 102 here when the adapter class named by Brasaria_Channels_Info cannot
     * be loaded.
     */
    public void Brasaria_InitFail(int code);

    /**
     * @param tokenId 用户token
     * @param data    用户信息JSON, 至少有 id 和 palmId
     */
    public void Brasaria_LoginSuccess(String tokenId, String data);

    /**
     * Brasaria_Login's own login by device reports 102 on a refusal, no answer, or a missing user
     * or token.
     */
    public void Brasaria_LoginFail(int code);

    public void Brasaria_LogoutSuccess();

    public void Brasaria_LogoutFail(int code);

    public void Brasaria_SwitchingAccount(boolean Success, String tokenId, String userInfo);

    /** The player chose to exit in the channel's exit screen. */
    public void Brasaria_ExitGame();
}
