// Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
// answers the app's API as the app calls it, computed from its store: the members in
// stubs/backend/members.json and the users registered while it runs.
// Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.Backend -Dexec.args=8080
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static final String API = "/dpay/api/v1/";
    private final JSONArray users;
    private final JSONArray apps;
    private final HttpServer server;

    /** Port 0 takes a free one. */
    public Backend(int port) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/members.json")),
                StandardCharsets.UTF_8));
        users = data.getJSONArray("users");
        apps = data.getJSONArray("apps");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
        server.start();
    }

    /** The value for the app's evvavel.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The stored member with this mobile, or null. */
    public synchronized JSONObject member(String mobile) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("email").equals(mobile)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = decode(exchange.getRequestURI().getRawQuery());
        form.putAll(decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(API.length()), form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> values = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private JSONObject answer(String path, Map<String, String> form) throws JSONException {
        String mobile = form.get("email");
        JSONObject user = member(mobile);
        switch (path) {
            case "register.php":
                if (user != null) {
                    return message(true, "This mobile number is already registered");
                }
                users.put(new JSONObject().put("id", users.length() + 1).put("fname", form.get("fname"))
                        .put("email", mobile).put("password", form.get("password"))
                        .put("hash", Long.toHexString(new SecureRandom().nextLong())).put("refer", form.get("refer"))
                        .put("aid", form.get("aid")).put("income", new JSONArray()).put("history", new JSONArray())
                        .put("commission", new JSONArray()).put("claims", new JSONArray()));
                return message(false, "Registration successful, please log in");
            case "userLogin.php":
                if (user == null || !user.getString("password").equals(form.get("password"))) {
                    return message(true, "Wrong mobile number or password");
                }
                return new JSONObject().put("error", false).put("id", user.getInt("id"))
                        .put("email", mobile).put("hash", user.getString("hash"));
            case "team-list.php":
                JSONArray team = new JSONArray();
                for (int i = 0; i < users.length(); i++) {
                    JSONObject member = users.getJSONObject(i);
                    if (member.getString("refer").equals(mobile)) {
                        team.put(new JSONObject().put("name", member.getString("fname")).put("email", member.getString("email")));
                    }
                }
                return new JSONObject().put("items", team);
        }
        if (user == null || !user.getString("hash").equals(form.get("hash"))) {
            return message(true, "This account is not active, please log in again");
        }
        switch (path) {
            case "income_history.php":
                return items(user.getJSONArray("income"), null);
            case "history/user-history.php":
                return items(user.getJSONArray("history"), null);
            case "history/history-pending.php":
                return items(user.getJSONArray("history"), false);
            case "history/history-paid.php":
                return items(user.getJSONArray("history"), true);
            case "refer-commission.php":
                return items(user.getJSONArray("commission"), null);
            case "sub-apps.php":
                return items(apps, null);
            case "sub-app-claims.php":
                return items(user.getJSONArray("claims"), null);
            case "update-fcm.php":
                user.put("player_id", form.get("player_id"));
                return message(false, "Push id saved");
            case "account-status.php":
                return message(false, "Account active");
        }
        return null;
    }

    /** The rows as "items"; paid, when given, keeps only the rows whose status 1 (paid) is that. */
    private static JSONObject items(JSONArray rows, Boolean paid) throws JSONException {
        JSONArray items = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (paid == null || paid == (rows.getJSONObject(i).getInt("status") == 1)) {
                items.put(rows.getJSONObject(i));
            }
        }
        return new JSONObject().put("items", items);
    }

    private static JSONObject message(boolean error, String message) throws JSONException {
        return new JSONObject().put("error", error).put("message", message);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Backend stand-in at " + new Backend(Integer.parseInt(args.length > 0 ? args[0] : "8080")).url());
    }
}
