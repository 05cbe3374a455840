/*
 * Each POST body is parsed as JSON and recorded under its path, less the leading slash, before
 * answer picks a reply; an unparsable body or a refusal gets {"status":"fail"}, still with HTTP
 * 200. Login finds a player by device or makes one, with ids from 10001 upward and palmId "P" plus
 * the id; orderlog and ssid always answer ok, friends/nickname needs a known token, and the other
 * paths need a known palmId. Players, friend requests, friendships and scores live only in this
 * object, so each start() begins empty. Rankings come sorted highest score first.
 */
package brasaria.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Brasaria server (the game's server is not rebuilt here), for the tests and the
 * launcher: a small HTTP server on this machine that keeps everything in memory and answers each
 * JSON POST from what it was sent before, with "status" "ok" or "fail".
 */
public class BrasariaServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    /** id, palmId, token, device, nickname and the last score of each player. */
    private final List<JSONObject> players = new ArrayList<JSONObject>();
    /** Friend requests: messageId, palmId and nickname of the asker, to; pass once replied. */
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** "a|b" for each friend b of a. */
    private final Set<String> friendships = new HashSet<String>();
    /** categoryId -> palmId -> score. */
    private final Map<String, Map<String, Integer>> scores = new HashMap<String, Map<String, Integer>>();

    private BrasariaServer(String address) throws IOException {
        URL url = new URL(address);
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Serves the address given, e.g. the app's setting "brasaria_server". */
    public static BrasariaServer start(String address) throws IOException {
        return new BrasariaServer(address);
    }

    public void stop() {
        server.stop(0);
    }

    /** What was posted to path, oldest first. */
    public synchronized List<JSONObject> received(String path) {
        if (!received.containsKey(path)) {
            received.put(path, new ArrayList<JSONObject>());
        }
        return received.get(path);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject answer;
        try {
            JSONObject in = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            synchronized (this) {
                received(path).add(in);
                answer = answer(path, in);
            }
        } catch (Exception e) {
            answer = null;
        }
        byte[] out = (answer == null ? "{\"status\":\"fail\"}" : answer.toString()).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    /** null when the server says no. */
    private JSONObject answer(String path, JSONObject in) throws JSONException {
        JSONObject ok = new JSONObject().put("status", "ok");
        JSONObject me = player("palmId", in.optString("palmId"));
        if ("login".equals(path)) {
            String device = in.optString("device");
            if (device.isEmpty()) {
                return null;
            }
            me = player("device", device);
            if (me == null) {
                int id = 10001 + players.size();
                me = new JSONObject().put("id", "" + id).put("palmId", "P" + id).put("device", device)
                        .put("token", UUID.randomUUID().toString()).put("nickname", "player" + id);
                players.add(me);
            }
            return ok.put("token", me.getString("token")).put("user", user(me));
        } else if (path.equals("orderlog") || path.equals("ssid")) {
            return ok;
        } else if (path.equals("friends/nickname")) {
            me = player("token", in.optString("token"));
            return me == null ? null : ok.put("user", user(me.put("nickname", in.getString("nickName"))));
        } else if (me == null) {
            return null;
        }
        String palmId = me.getString("palmId");
        JSONArray list = new JSONArray();
        if (path.equals("friends/lookup")) {
            JSONObject other = player("palmId", in.optString("searchPalmId"));
            return other == null ? null : ok.put("users", list.put(user(other)));
        } else if (path.equals("friends/add")) {
            JSONObject other = player("palmId", in.optString("friendPalmId"));
            if (other == null || other == me) {
                return null;
            }
            String messageId = "" + (messages.size() + 1);
            messages.add(new JSONObject().put("messageId", messageId).put("palmId", palmId)
                    .put("nickname", me.getString("nickname")).put("to", other.getString("palmId")));
            return ok.put("messageId", messageId);
        } else if (path.equals("friends/requests") || path.equals("friends/results")) {
            boolean asker = path.equals("friends/results");
            for (JSONObject message : messages) {
                if (palmId.equals(message.getString(asker ? "palmId" : "to")) && message.has("pass") == asker) {
                    list.put(message);
                }
            }
            return ok.put(asker ? "callResults" : "messages", list);
        } else if (path.equals("friends/reply")) {
            for (JSONObject message : messages) {
                if (message.getString("messageId").equals(in.optString("messageId"))
                        && palmId.equals(message.getString("to")) && !message.has("pass")) {
                    boolean pass = in.getBoolean("pass");
                    message.put("pass", pass);
                    if (pass) {
                        friendships.add(palmId + "|" + message.getString("palmId"));
                        friendships.add(message.getString("palmId") + "|" + palmId);
                    }
                    return ok;
                }
            }
            return null;
        } else if (path.equals("friends/recommended") || path.equals("friends/friendsranking")) {
            boolean friends = path.equals("friends/friendsranking");
            for (JSONObject other : players) {
                boolean friend = friendships.contains(palmId + "|" + other.getString("palmId"));
                if (friends ? friend || other == me : !friend && other != me) {
                    list.put(user(other).put("score", other.optInt("score")));
                }
            }
            return ok.put(friends ? "friends" : "users", sorted(list));
        } else if (path.equals("friends/score")) {
            int score = in.getInt("score");
            me.put("score", score);
            if (!scores.containsKey(in.getString("categoryId"))) {
                scores.put(in.getString("categoryId"), new HashMap<String, Integer>());
            }
            scores.get(in.getString("categoryId")).put(palmId, score);
            return ok;
        } else if (path.equals("friends/ranking")) {
            Map<String, Integer> ranking = scores.get(in.optString("rankListId"));
            if (ranking == null) {
                return null;
            }
            for (Map.Entry<String, Integer> entry : ranking.entrySet()) {
                list.put(user(player("palmId", entry.getKey())).put("score", entry.getValue()));
            }
            return ok.put("users", sorted(list));
        }
        return null;
    }

    private JSONObject player(String key, String value) throws JSONException {
        for (JSONObject player : players) {
            if (player.getString(key).equals(value)) {
                return player;
            }
        }
        return null;
    }

    /** What other players may see of a player. */
    private static JSONObject user(JSONObject player) throws JSONException {
        return new JSONObject().put("id", player.getString("id")).put("palmId", player.getString("palmId"))
                .put("nickname", player.getString("nickname"));
    }

    /** Highest score first. */
    private static JSONArray sorted(JSONArray users) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < users.length(); i++) {
            list.add(users.getJSONObject(i));
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("score") - a.optInt("score");
            }
        });
        return new JSONArray(list);
    }
}
