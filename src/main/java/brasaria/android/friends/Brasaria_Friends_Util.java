/*
 * Wraps each friends and ranking call as one POST to the Brasaria server through
 * Brasaria_Request.post. Each call goes to a path of its own, with its arguments given as key and
 * value pairs. The context is held only to find the server's address. Each answer goes to the
 * caller's Listener, so calls share no state and several may be in flight at once.
 */
package brasaria.android.friends;

import android.content.Context;

import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Request;

/**
 * Sends the friends and ranking calls to the Brasaria server, each to a path of its own.
 */
public class Brasaria_Friends_Util {
    private final Context mContext;

    private Brasaria_Friends_Util(Context context) {
        mContext = context;
    }

    /**
     * Each call makes a new object rather than sharing one, so an instance keeps nothing beyond
     * the context it was made with.
     */
    public static Brasaria_Friends_Util getInstance(Context context) {
        return new Brasaria_Friends_Util(context);
    }

    /** Hears the server's answer on the UI thread. */
    public interface Listener {
        /** The server said yes; data is its answer. */
        public void ishave(JSONObject data);

        /** The server said no (data is its answer) or did not answer (data is null). */
        public void isnothave(JSONObject data);
    }

    public void getFriendData(Listener listener, String palmId, String searchPalmId) {
        // The arguments after the listener alternate key then value and must stay in pairs, since
        // the request body is built by reading them two at a time.
        Brasaria_Request.post(mContext, "friends/lookup", listener, "palmId", palmId,
                "searchPalmId", searchPalmId);
    }

    public void getaddFriend(Listener listener, String palmId, String friendPalmId) {
        Brasaria_Request.post(mContext, "friends/add", listener, "palmId", palmId,
                "friendPalmId", friendPalmId);
    }

    public void getAddFriendinfo(Listener listener, String palmId) {
        Brasaria_Request.post(mContext, "friends/requests", listener, "palmId", palmId);
    }

    public void getReplyAddFriend(Listener listener, String palmId, String messageId, boolean pass) {
        // The boolean goes to the server as the text "true" or "false", like every other value,
        // because the request sends only strings.
        Brasaria_Request.post(mContext, "friends/reply", listener, "palmId", palmId,
                "messageId", messageId, "pass", String.valueOf(pass));
    }

    public void getReplyResult(Listener listener, String palmId) {
        Brasaria_Request.post(mContext, "friends/results", listener, "palmId", palmId);
    }

    public void friendRecommended(Listener listener, String palmId) {
        Brasaria_Request.post(mContext, "friends/recommended", listener, "palmId", palmId);
    }

    public void uploadscore(Listener listener, String palmId, String score, String categoryId) {
        Brasaria_Request.post(mContext, "friends/score", listener, "palmId", palmId,
                "score", score, "categoryId", categoryId);
    }

    public void getALLRankListData(Listener listener, String palmId, String rankListId) {
        Brasaria_Request.post(mContext, "friends/ranking", listener, "palmId", palmId,
                "rankListId", rankListId);
    }

    public void getFriendsRankListData(Listener listener, String palmId) {
        Brasaria_Request.post(mContext, "friends/friendsranking", listener, "palmId", palmId);
    }

    public void updateNickName(Listener listener, String token, String nickName) {
        Brasaria_Request.post(mContext, "friends/nickname", listener, "token", token,
                "nickName", nickName);
    }
}
