// Stand-in backend for the app's server: the data it holds in memory. Loaded once from the seed
// file (stubs/standin/seed.json) and changed by the calls (logins, orders, coupons, feeds ...).
// Records are Gson JsonObjects with the seed's own keys; V2Handlers/V1Handlers turn them into
// the shapes the app's response classes read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.StandInBackend.arr;
import static standin.StandInBackend.s;

public class Store {

    final String baseUrl;
    final JsonObject root;
    final JsonObject config;
    /** token -> member id */
    final Map<String, String> tokens = new HashMap<>();
    /** phone -> SMS code issued by getSMSCode */
    final Map<String, String> smsCodes = new HashMap<>();
    /** uploaded files, by name under /uploads/ */
    final Map<String, StandInBackend.Upload> uploads = new HashMap<>();
    private final Random random = new Random();
    private long seq = 1000;

    private Store(String baseUrl, JsonObject root) {
        this.baseUrl = baseUrl;
        this.root = root;
        this.config = root.getAsJsonObject("config");
        JsonObject t = root.getAsJsonObject("tokens");
        if (t != null) {
            for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                tokens.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    static Store load(String file, String baseUrl) {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + file + " (relative to " + Paths.get("").toAbsolutePath() + ")", e);
        }
        text = text.replace("{host}", baseUrl);
        JsonObject root = StandInBackend.GSON.fromJson(text, JsonObject.class);
        resolveTimes(root, System.currentTimeMillis());
        return new Store(baseUrl, root);
    }

    /** xxxAgoMin -> xxx in ms (now - minutes); xxxInDays -> xxx in seconds (today's day start + days, for dates). */
    private static void resolveTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                resolveTimes(x, now);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if (key.endsWith("AgoMin") && v.isJsonPrimitive()) {
                    o.addProperty(key.substring(0, key.length() - 6), now - v.getAsLong() * 60000L);
                } else if (key.endsWith("InDays") && v.isJsonPrimitive()) {
                    o.addProperty(key.substring(0, key.length() - 6), dayStart(now) / 1000L + v.getAsLong() * 86400L);
                } else {
                    resolveTimes(v, now);
                }
            }
        }
    }

    /** Midnight (default time zone) of the day holding ms, in ms. */
    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonArray list(String name) {
        return arr(root, name);
    }

    JsonObject find(String coll, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(coll)) {
            if (value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> all(String coll, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(coll)) {
            if (key == null || value.equals(s(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The record, or error 1002 "... not found". */
    JsonObject get(String coll, String id, String what) {
        JsonObject o = find(coll, "id", id);
        if (o == null) {
            throw new StandInBackend.ApiError(1002, what + "不存在：" + id);
        }
        return o;
    }

    /** A new id (digits), after the given prefix. */
    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    String newToken(String memberId) {
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        tokens.put(token, memberId);
        return token;
    }

    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /** The member of a token, or null. */
    JsonObject memberOf(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("members", "id", id);
    }

    /** collections.{memberId}.{kind}: the ids a member collected (stores, hairdressers, projects). */
    JsonArray collection(String memberId, String kind) {
        JsonObject all = root.getAsJsonObject("collections");
        if (all == null) {
            all = new JsonObject();
            root.add("collections", all);
        }
        JsonObject mine = all.getAsJsonObject(memberId);
        if (mine == null) {
            mine = new JsonObject();
            all.add(memberId, mine);
        }
        return arr(mine, kind);
    }

    String img(String name) {
        return baseUrl + "/img/" + name;
    }
}
