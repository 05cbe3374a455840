/*
 * Turns Brasaria_Friends_Util's friend, message, score and ranking requests into calls on one
 * listener type. getInstance has to be called first, because it stores the context and reads
 * palmId from the user's return JSON. Every request except the nickname update sends that palmId
 * to the util. Each request method checks its inputs, then maps the util's ishave and isnothave
 * callbacks to Brasaria_FriendsSuc and Brasaria_FriendsFal. On success it usually takes one named
 * field from the response JSON. On failure it passes the response's JSON text, or null.
 */
package brasaria.android.friends;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.tools.android.logs.Logs;

/**
 * Facade over Brasaria_Friends_Util. The context and palmId are static, so the last ones given
 * apply to every caller.
 */
public class Brasaria_Friends {
    /**
     * Created lazily, once, under a lock on the class.
     */
    private static Brasaria_Friends mBrasaria_Friends = null;
    private static Context mContext = null;
    /**
     * Keeps its old value when the user's return JSON is null or has no "palmId". It stays null if
     * no read has ever worked.
     */
    private static String palmId;

    private Brasaria_Friends() {
    }

    public static Brasaria_Friends getInstance(Context mmContext) {
        // The context and palmId are refreshed on every call, before the singleton check, even
        // when the instance already exists.
        mContext = mmContext;
        try {
            if (Brasaria_Entry_Model.getInstance().userInfo.getUserReturnJson() != null) {
                palmId = Brasaria_Entry_Model.getInstance().userInfo
                        .getUserReturnJson().getString("palmId");
            }
            Logs.i("info", "palmId=" + palmId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mBrasaria_Friends == null) {
            synchronized (Brasaria_Friends.class) {
                if (mBrasaria_Friends == null) {
                    mBrasaria_Friends = new Brasaria_Friends();
                }
            }
        }

        return mBrasaria_Friends;
    }

    /**
     * 接口回调
     */
    public interface BrasariaFriendsListener {
        /**
         * 成功回调
         * 
         * @param JsonArray
         *            返回好友字符串数据
         */
        public void Brasaria_FriendsSuc(String JsonArray);

        /**
         * 失败回调
         * 
         * @param Reason
         *            失败原因
         */
        public void Brasaria_FriendsFal(String Reason);
    }

    /**
     * 用palmId 查看好友信息
     * 
     * @param monListener
     *            监听对象 searchPalmId 好友的palmId
     * @return 无
     */
    public void Brasaria_FriendLookUp(BrasariaFriendsListener monListener,
            String searchPalmId) {
        // The same early returns appear in every request method. A null context, a null listener
        // or an empty required id logs a message and returns without calling the listener, so the
        // caller gets no callback at all.
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        if (TextUtils.isEmpty(searchPalmId)) {
            Logs.i("info", "friendsListener is searchPalmId!");
            return;
        }
        // Each request keeps its own listener, so overlapping requests each get their own result.
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).getFriendData(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        // A null response gives Brasaria_FriendsSuc(null). A response without a
                        // "users" key gives Brasaria_FriendsFal(null).
                        try {
                            if (data != null) {
                                mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                        .getString("users"));
                            } else {
                                mBrasariaFriendsListener.Brasaria_FriendsSuc(null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        // Failure passes the util's JSON text through unchanged, or null when the
                        // util sent nothing. Every method below handles failure the same way.
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId, searchPalmId);
    }

    /**
     * 添加好友
     * 
     * @param monListener
     *            监听对象 mFriendpalmId 好友的palmId
     * @return 无
     */
    public void Brasaria_FriendsAdd(BrasariaFriendsListener monListener,
            String mFriendpalmId) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        if (TextUtils.isEmpty(mFriendpalmId)) {
            Logs.i("info", "friendsListener is friendPalmId!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).getaddFriend(new Brasaria_Friends_Util.Listener() {

            @Override
            public void ishave(JSONObject data) {
                try {
                    // The whole response is passed on as text. A null response throws on toString,
                    // which is caught here, so the caller gets Brasaria_FriendsFal(null) and not
                    // Brasaria_FriendsSuc(null) as in the lookup.
                    mBrasariaFriendsListener.Brasaria_FriendsSuc(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                }
            }

            @Override
            public void isnothave(JSONObject data) {
                if (data != null) {
                    mBrasariaFriendsListener.Brasaria_FriendsFal(data.toString());
                } else {
                    mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                }
            }
        }, palmId, mFriendpalmId);
    }

    /**
     * 获得等待添加为好友的信息
     * 
     * @param monListener
     *            监听对象
     * 
     * @return 无
     */
    public void Brasaria_FriendsAddInfo(BrasariaFriendsListener monListener) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }

        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        // Only the stored palmId is sent. This call has no id argument to check.
        Brasaria_Friends_Util.getInstance(mContext).getAddFriendinfo(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            // Returns only the "messages" field. A missing key gives
                            // Brasaria_FriendsFal(null).
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .getString("messages"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId);
    }

    /**
     * 回复加好友信息
     * 
     * @param monListener
     *            监听对象， messageId 消息id， pass 是否同意
     * 
     * @return 无
     */
    public void Brasaria_ReplyAddFriends(BrasariaFriendsListener monListener,
            String messageId, boolean pass) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        // messageId is not checked for emptiness, unlike the ids in lookup and add, and the pass
        // flag is sent as given.
        Brasaria_Friends_Util.getInstance(mContext).getReplyAddFriend(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId, messageId, pass);
    }

    /**
     * 添加结果
     * 
     * @param monListener
     *            监听对象
     * 
     * @return 无
     */
    public void Brasaria_FriendsAddResult(BrasariaFriendsListener monListener) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).getReplyResult(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            // Returns only the "callResults" field. Any exception, including one
                            // from a null response, gives Brasaria_FriendsFal(null).
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .getString("callResults"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId);

    }

    /**
     * 推荐好友
     * 
     * @param monListener
     *            监听对象
     * 
     * @return 无
     */
    public void Brasaria_FriendsRecommended(BrasariaFriendsListener monListener) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).friendRecommended(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            // Returns the "users" field. Any exception, including one from a null
                            // response, gives Brasaria_FriendsFal(null).
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .getString("users"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId);

    }

    /**
     * 上传分数
     * 
     * @param monListener
     *            监听对象 score 分数 categoryId 排行榜id
     * 
     * @return 无
     */
    public void Brasaria_FriendsUploadScore(BrasariaFriendsListener monListener,
            String score, String categoryId) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        // score and categoryId are sent as given strings, with no check for empty or null values.
        Brasaria_Friends_Util.getInstance(mContext).uploadscore(new Brasaria_Friends_Util.Listener() {

            @Override
            public void ishave(JSONObject data) {
                try {
                    // On success the full response text is passed on. A null response gives
                    // Brasaria_FriendsFal(null) through the catch.
                    mBrasariaFriendsListener.Brasaria_FriendsSuc(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                }
            }

            @Override
            public void isnothave(JSONObject data) {
                if (data != null) {
                    mBrasariaFriendsListener.Brasaria_FriendsFal(data.toString());
                } else {
                    mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                }
            }
        }, palmId, score, categoryId);

    }

    /**
     * 获取排行榜
     * 
     * @param monListener
     *            监听对象 rankListId 排行榜id
     * 
     * @return 无
     */
    public void Brasaria_FriendsALLRankList(
            BrasariaFriendsListener monListener, String rankListId) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).getALLRankListData(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            // Returns the "users" field of the response, the same key the lookup
                            // and recommendation methods use.
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .getString("users"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId, rankListId);

    }

    /**
     * 获取好友排行榜
     * 
     * @param monListener
     *            监听对象
     * 
     * @return 无
     */
    public void Brasaria_FriendsRankList(BrasariaFriendsListener monListener) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        Brasaria_Friends_Util.getInstance(mContext).getFriendsRankListData(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        try {
                            // The friends ranking comes from the "friends" field, not "users".
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .getString("friends"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, palmId);
    }

    /**
     * 更新角色名称
     * 
     * @param monListener
     *            监听对象 nickName 昵称
     * 
     * @return 无
     */
    public void Brasaria_FriendsUpdateNickName(
            BrasariaFriendsListener monListener, String nickName) {
        if (mContext == null) {
            Logs.i("info", " mContext is null!");
            return;
        }
        if (monListener == null) {
            Logs.i("info", "friendsListener is null!");
            return;
        }
        final BrasariaFriendsListener mBrasariaFriendsListener = monListener;
        // This request sends the user token instead of palmId, so it works even if palmId was
        // never read. The nickname is not checked.
        Brasaria_Friends_Util.getInstance(mContext).updateNickName(
                new Brasaria_Friends_Util.Listener() {

                    @Override
                    public void ishave(JSONObject data) {
                        // A null response still counts as success here and gives
                        // Brasaria_FriendsSuc(null).
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsSuc(null);
                        }

                    }

                    @Override
                    public void isnothave(JSONObject data) {
                        if (data != null) {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(data
                                    .toString());
                        } else {
                            mBrasariaFriendsListener.Brasaria_FriendsFal(null);
                        }
                    }
                }, Brasaria_Entry_Model.getInstance().userInfo.getUserToken(),
                nickName);
    }

}
