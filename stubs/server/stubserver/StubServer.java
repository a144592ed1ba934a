/*
 * Stand-in for the app's backend, which is not part of this repository: a small working
 * replacement written from the app's own calls (shared/SERVER.md). HTTP for NetworkQueryHandler
 * (one JSON object per POST, the reply's "action" naming the receiver's handler) and WebSocket for
 * ProgramkaFragment.MyWebSocketClient (a short message to every connection after each change to a
 * programme). All data is kept in memory, for as long as the server runs.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

    private static class User {
        String email, displayName, photoUrl;
        int lastGromada;
    }

    /** gromada id -> name, ids from 1 in order of creation */
    private final Map<Integer, String> gromadas = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /** gromada id -> (uid -> level), members in order of joining */
    private final Map<Integer, Map<String, Integer>> mods = new LinkedHashMap<>();
    /** "gromada id|date" -> punkts {name, value} in order */
    private final Map<String, List<String[]>> programmes = new LinkedHashMap<>();
    /** gromada id -> (template name -> key names in order) */
    private final Map<Integer, Map<String, List<String>>> shablons = new LinkedHashMap<>();

    private final HttpServer http;
    private final WebSocketServer webSocket;

    /** Listens on localhost at the ports of the two addresses, as the app's strings give them. */
    public StubServer(URI httpUri, URI webSocketUri) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", httpUri.getPort()), 0);
        http.createContext(httpUri.getPath().isEmpty() ? "/" : httpUri.getPath(), this::serve);
        webSocket = new WebSocketServer(new InetSocketAddress("localhost", webSocketUri.getPort())) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {}
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {}
            @Override public void onMessage(WebSocket conn, String message) {}
            @Override public void onError(WebSocket conn, Exception ex) {}
            @Override public void onStart() {}
        };
        webSocket.setReuseAddr(true);
    }

    public void start() {
        http.start();
        webSocket.start();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        webSocket.stop(1000);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try (InputStream in = exchange.getRequestBody()) {
            JSONObject request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                reply = handle(request).toString();
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = String.valueOf(e.getMessage());
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject handle(JSONObject q) throws JSONException {
        String action = q.getString("action");
        JSONObject r = new JSONObject().put("action", action);
        String uid = q.optString("uid");
        int gid = number(q.optString("gromada_id"));
        String day = gid + "|" + q.optString("date");
        switch (action) {
            case "user_login": {
                User user = users.computeIfAbsent(uid, k -> new User());
                user.email = q.optString("email");
                user.displayName = q.optString("display_name");
                user.photoUrl = q.optString("photo_url");
                if (gromadas.containsKey(gid)) {
                    join(uid, gid);
                }
                return gromadaReply(r, uid, user.lastGromada);
            }
            case "gromada_name_read":
                return gromadaReply(r, uid, gid);
            case "gromada_id_edit":
                r.put("gromada_id_pre", q.optString("gromada_id"));
                if (gromadas.containsKey(gid)) {
                    join(uid, gid);
                }
                return gromadaReply(r, uid, gid);
            case "edit_gromada_name": {
                String name = q.optString("name").trim();
                if (gromadas.containsKey(gid) && !name.isEmpty() && idOf(name) == 0) {
                    gromadas.put(gid, name);
                }
                return r;
            }
            case "search_gromada_start":
                return r.put("name", new JSONArray(gromadas.values()));
            case "search_gromada_name": {
                int found = idOf(q.optString("name"));
                if (found > 0) {
                    join(uid, found);
                }
                r.put("name", new JSONArray(gromadas.values()));
                return gromadaReply(r, uid, found);
            }
            case "create_gromada_name_new": {
                String name = q.optString("name").trim();
                if (name.isEmpty() || idOf(name) > 0) {
                    return r.put("gromada_id", "0").put("mods", "0");
                }
                int created = gromadas.size() + 1;
                gromadas.put(created, name);
                join(uid, created);
                mods.get(created).put(uid, 5);
                return r.put("gromada_id", String.valueOf(created)).put("mods", "5");
            }
            case "update_list":
                return r.put("data", punkts(day));
            case "punkt_start_add":
            case "punkt_end_add": {
                List<String[]> list = programmes.computeIfAbsent(day, k -> new ArrayList<>());
                list.add(action.startsWith("punkt_start") ? 0 : list.size(), new String[]{"", ""});
                changed(gid, q);
                return r.put("data", punkts(day));
            }
            case "edit_punkt": {
                List<String[]> list = programmes.getOrDefault(day, new ArrayList<>());
                int pos = number(q.optString("pos")) - 1;
                if (pos >= 0 && pos < list.size()) {
                    list.set(pos, new String[]{q.optString("punkt_key_name"), q.optString("punkt_value_name")});
                    changed(gid, q);
                }
                return suggestions(r, gid);
            }
            case "prsl_punkt_all":
                return suggestions(r, gid);
            case "delete_punkt":
                if (remove(programmes.get(day), q.optString("pos"))) {
                    changed(gid, q);
                }
                return r;
            case "move_punkt":
                if (move(programmes.get(day), q)) {
                    changed(gid, q);
                }
                return r;
            case "shablon_name_list":
                return r.put("shablon_name", shablonNames(gid));
            case "shablon_name_new": {
                String name = q.optString("shablon_name_new").trim();
                if (!name.isEmpty()) {
                    templates(gid).putIfAbsent(name, new ArrayList<>());
                }
                return r.put("shablon_name", shablonNames(gid));
            }
            case "shablon_name_edit": {
                String from = q.optString("shablon_name_pre_edit");
                String to = q.optString("shablon_name_edit").trim();
                Map<String, List<String>> all = templates(gid);
                if (all.containsKey(from) && !to.isEmpty() && !all.containsKey(to)) {
                    Map<String, List<String>> renamed = new LinkedHashMap<>();
                    all.forEach((name, keys) -> renamed.put(name.equals(from) ? to : name, keys));
                    all.clear();
                    all.putAll(renamed);
                }
                return r.put("shablon_name", shablonNames(gid));
            }
            case "shablon_delete":
                templates(gid).remove(q.optString("shablon_name"));
                return r.put("shablon_name", shablonNames(gid));
            case "shablon_list_read":
                return r.put("data", keys(template(gid, q)));
            case "shablon_punkt_start_add":
            case "shablon_punkt_end_add": {
                List<String> keys = template(gid, q);
                if (keys != null) {
                    keys.add(action.startsWith("shablon_punkt_start") ? 0 : keys.size(), "");
                }
                return r.put("data", keys(keys));
            }
            case "edit_shablon_punkt": {
                List<String> keys = template(gid, q);
                int pos = number(q.optString("pos")) - 1;
                if (keys != null && pos >= 0 && pos < keys.size()) {
                    keys.set(pos, q.optString("punkt_key_name"));
                }
                return r.put("arr_key_all", new JSONArray(keyNames(gid)));
            }
            case "shablon_delete_punkt":
                remove(template(gid, q), q.optString("pos"));
                return r;
            case "shablon_move_punkt":
                move(template(gid, q), q);
                return r;
            case "shablon_apply": {
                List<String> keys = template(gid, q);
                if (keys != null) {
                    List<String[]> list = new ArrayList<>();
                    for (String key : keys) {
                        list.add(new String[]{key, ""});
                    }
                    programmes.put(day, list);
                    changed(gid, q);
                }
                return r;
            }
            case "update_usersmod_list": {
                JSONArray data = new JSONArray();
                for (Map.Entry<String, Integer> member : mods.getOrDefault(gid, Map.of()).entrySet()) {
                    User user = users.get(member.getKey());
                    data.put(new JSONObject()
                            .put("display_name", user == null ? "" : user.displayName)
                            .put("email", user == null ? "" : user.email)
                            .put("mods", String.valueOf(member.getValue())));
                }
                return r.put("data", data);
            }
            case "edit_mods": {
                Map<String, Integer> members = mods.getOrDefault(gid, Map.of());
                int level = number(q.optString("mods"));
                String target = null;
                for (String member : members.keySet()) {
                    User user = users.get(member);
                    if (user != null && user.email.equals(q.optString("email"))) {
                        target = member;
                    }
                }
                if (members.getOrDefault(uid, 0) < 5 || target == null || level <= 0 || level == 999) {
                    return r.put("mods", "0");
                }
                members.put(target, level);
                return r.put("mods", target.equals(uid) ? String.valueOf(level) : "999");
            }
            default:
                return r.put("error", "unknown action");
        }
    }

    /** The user becomes a member at level 1 (a level already held stays) and it is their last. */
    private void join(String uid, int gid) {
        mods.computeIfAbsent(gid, k -> new LinkedHashMap<>()).putIfAbsent(uid, 1);
        User user = users.computeIfAbsent(uid, k -> new User());
        user.lastGromada = gid;
    }

    private JSONObject gromadaReply(JSONObject r, String uid, int gid) throws JSONException {
        boolean known = gromadas.containsKey(gid);
        return r.put("gromada_id", known ? String.valueOf(gid) : "0")
                .put("gromada_name", known ? gromadas.get(gid) : "")
                .put("mods", String.valueOf(known ? mods.getOrDefault(gid, Map.of()).getOrDefault(uid, 0) : 0));
    }

    private int idOf(String name) {
        for (Map.Entry<Integer, String> gromada : gromadas.entrySet()) {
            if (gromada.getValue().equals(name)) {
                return gromada.getKey();
            }
        }
        return 0;
    }

    private JSONArray punkts(String day) throws JSONException {
        JSONArray data = new JSONArray();
        for (String[] punkt : programmes.getOrDefault(day, List.of())) {
            data.put(new JSONObject().put("punkt_name", punkt[0]).put("punkt_value", punkt[1]));
        }
        return data;
    }

    /** Distinct names and values used in the gromada's programmes; names of its templates too. */
    private JSONObject suggestions(JSONObject r, int gid) throws JSONException {
        return r.put("arr_key_all", new JSONArray(keyNames(gid))).put("arr_value_all", new JSONArray(used(gid, 1)));
    }

    private Set<String> keyNames(int gid) {
        Set<String> names = used(gid, 0);
        templates(gid).values().forEach(names::addAll);
        names.remove("");
        return names;
    }

    /** The distinct non-empty names (part 0) or values (part 1) of the gromada's punkts. */
    private Set<String> used(int gid, int part) {
        Set<String> found = new LinkedHashSet<>();
        for (Map.Entry<String, List<String[]>> day : programmes.entrySet()) {
            if (day.getKey().startsWith(gid + "|")) {
                day.getValue().forEach(punkt -> found.add(punkt[part]));
            }
        }
        found.remove("");
        return found;
    }

    private Map<String, List<String>> templates(int gid) {
        return shablons.computeIfAbsent(gid, k -> new LinkedHashMap<>());
    }

    private List<String> template(int gid, JSONObject q) {
        return templates(gid).get(q.optString("shablon_name"));
    }

    private JSONArray shablonNames(int gid) {
        return new JSONArray(templates(gid).keySet());
    }

    private static JSONArray keys(List<String> keys) throws JSONException {
        JSONArray data = new JSONArray();
        for (String key : keys == null ? List.<String>of() : keys) {
            data.put(new JSONObject().put("shablon_punkt_key_name", key));
        }
        return data;
    }

    private static boolean remove(List<?> list, String pos) {
        int index = number(pos) - 1;
        if (list == null || index < 0 || index >= list.size()) {
            return false;
        }
        list.remove(index);
        return true;
    }

    private static <T> boolean move(List<T> list, JSONObject q) {
        int from = number(q.optString("pos_start")) - 1;
        int to = number(q.optString("pos_end")) - 1;
        if (list == null || from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return false;
        }
        list.add(to, list.remove(from));
        return true;
    }

    private void changed(int gid, JSONObject q) throws JSONException {
        String message = new JSONObject().put("type", "update")
                .put("gromada_id", String.valueOf(gid)).put("date", q.optString("date")).toString();
        Collection<WebSocket> connections = webSocket.getConnections();
        for (WebSocket connection : connections) {
            if (connection.isOpen()) {
                connection.send(message);
            }
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
