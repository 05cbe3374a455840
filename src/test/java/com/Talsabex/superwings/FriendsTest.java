/*
 * Drives the friends calls end to end. Each test starts with two players logged in by device, B
 * last, so B is the current user until loginAs switches. The calls answer asynchronously, so each
 * is wrapped in an Answer and the test waits on its done flag before reading the result. The
 * friend request and ranking tests switch players between calls to see the other side.
 */
package com.Talsabex.superwings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import brasaria.android.friends.Brasaria_Friends;
import brasaria.android.pay.Brasaria_Entry_Model;

/** Brasaria_Friends' calls, with two players logged in against the server stand-in. */
public class FriendsTest extends GameCase {
    private String palmA;
    private String palmB;

    /**
     * Records whichever callback fires. Both set done, so a wait on done ends on success or
     * failure alike.
     */
    static class Answer implements Brasaria_Friends.BrasariaFriendsListener {
        String suc;
        String fal;
        boolean done;

        @Override
        public void Brasaria_FriendsSuc(String JsonArray) {
            suc = JsonArray;
            done = true;
        }

        @Override
        public void Brasaria_FriendsFal(String Reason) {
            fal = Reason;
            done = true;
        }
    }

    @Before
    public void twoPlayers() throws Exception {
        palmA = loginAs("device-a");
        palmB = loginAs("device-b");
    }

    /** Logs in as the player of that device; returns the player's palmId. */
    private String loginAs(String device) throws Exception {
        // Writing the device id into the same preferences that the quiet login reads makes Login's
        // device fallback send this id.
        activity.getSharedPreferences("brasaria", Context.MODE_PRIVATE).edit().putString("device", device).commit();
        // The count is taken first so that the wait below ends only when a new entry appears in
        // unity() after this login.
        int before = unity().size();
        activity.Login();
        await(() -> unity().size() > before);
        return Brasaria_Entry_Model.getInstance().userInfo.getUserReturnJson().getString("palmId");
    }

    private Answer ask(Consumer<Answer> call) throws Exception {
        Answer answer = new Answer();
        call.accept(answer);
        await(() -> answer.done);
        return answer;
    }

    private Brasaria_Friends friends() {
        return Brasaria_Friends.getInstance(activity);
    }

    @Test
    public void overlappingLookUpsEachFindTheirOwnPlayer() throws Exception {
        Answer found = new Answer();
        Answer missing = new Answer();
        friends().Brasaria_FriendLookUp(found, palmA);
        // Both lookups start before either is awaited, so this checks that overlapping answers are
        // not mixed up.
        friends().Brasaria_FriendLookUp(missing, "nobody");
        await(() -> found.done && missing.done);
        assertEquals(palmA, new JSONArray(found.suc).getJSONObject(0).getString("palmId"));
        assertNull(missing.suc);
        assertEquals("fail", new JSONObject(missing.fal).getString("status"));
    }

    @Test
    public void addRequestReplyAndResult() throws Exception {
        // As B, the current user, adds A. A then sees one pending request from B, accepts it and
        // sees the list empty, and B finds the accepted result under the same message id.
        String messageId = new JSONObject(ask(a -> friends().Brasaria_FriendsAdd(a, palmA)).suc).getString("messageId");
        loginAs("device-a");
        JSONArray pending = new JSONArray(ask(a -> friends().Brasaria_FriendsAddInfo(a)).suc);
        assertEquals(1, pending.length());
        assertEquals(palmB, pending.getJSONObject(0).getString("palmId"));
        ask(a -> friends().Brasaria_ReplyAddFriends(a, messageId, true));
        assertEquals(0, new JSONArray(ask(a -> friends().Brasaria_FriendsAddInfo(a)).suc).length());
        loginAs("device-b");
        JSONArray results = new JSONArray(ask(a -> friends().Brasaria_FriendsAddResult(a)).suc);
        assertEquals(messageId, results.getJSONObject(0).getString("messageId"));
        assertEquals(true, results.getJSONObject(0).getBoolean("pass"));
    }

    @Test
    public void recommendedListsTheOtherPlayers() throws Exception {
        // With only A and B logged in, B's recommendations hold just A.
        JSONArray users = new JSONArray(ask(a -> friends().Brasaria_FriendsRecommended(a)).suc);
        assertEquals(1, users.length());
        assertEquals(palmA, users.getJSONObject(0).getString("palmId"));
    }

    @Test
    public void scoresMakeTheRankingAndTheFriendsRanking() throws Exception {
        // B scores 80 and A 50 in category c1, so the full ranking puts B first and A's 50 second.
        // A's friends ranking then holds only A's own entry.
        ask(a -> friends().Brasaria_FriendsUploadScore(a, "80", "c1"));
        loginAs("device-a");
        ask(a -> friends().Brasaria_FriendsUploadScore(a, "50", "c1"));
        JSONArray ranking = new JSONArray(ask(a -> friends().Brasaria_FriendsALLRankList(a, "c1")).suc);
        assertEquals(palmB, ranking.getJSONObject(0).getString("palmId"));
        assertEquals(50, ranking.getJSONObject(1).getInt("score"));
        JSONArray friendsRanking = new JSONArray(ask(a -> friends().Brasaria_FriendsRankList(a)).suc);
        assertEquals(1, friendsRanking.length());
        assertEquals(palmA, friendsRanking.getJSONObject(0).getString("palmId"));
    }

    @Test
    public void newNicknameIsSeenInALaterLookUp() throws Exception {
        ask(a -> friends().Brasaria_FriendsUpdateNickName(a, "Jett"));
        JSONArray users = new JSONArray(ask(a -> friends().Brasaria_FriendLookUp(a, palmB)).suc);
        assertEquals("Jett", users.getJSONObject(0).getString("nickname"));
    }

    @Test
    public void emptyIdSendsNothing() throws Exception {
        Answer empty = new Answer();
        friends().Brasaria_FriendLookUp(empty, "");
        friends().Brasaria_FriendsAdd(empty, null);
        // Awaiting a valid lookup afterwards gives the earlier calls time to reach the server. The
        // counts of one lookup and no add then show that the empty and null ids sent nothing.
        ask(a -> friends().Brasaria_FriendLookUp(a, palmA));
        assertEquals(1, server.received("friends/lookup").size());
        assertEquals(0, server.received("friends/add").size());
        assertEquals(false, empty.done);
    }
}
