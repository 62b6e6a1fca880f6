/*
 * Stands in for the backend's database: the in-memory state of the stub server, seeded from
 * seed.json (class path /seed.json), plus login tokens and the SMS codes it sends.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Data {

    /** The seed's single objects (app, openAd, popAd, pay, pages, ...) and string lists. */
    JsonObject state;
    /** The seed's lists of objects, by name, and the rows added at run time. */
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Login token to user id. */
    final Map<String, String> tokens = new HashMap<>();
    /** Phone to {code, expiry in seconds, type} of the last SMS code sent. */
    final Map<String, String[]> sms = new HashMap<>();
    /** Phones whose SMS code was checked, so they may register. */
    final Set<String> verified = new HashSet<>();
    final Random random = new Random();
    private int seq;

    void load() {
        state = readSeed();
        tables.clear();
        tokens.clear();
        sms.clear();
        verified.clear();
        seq = 1000;
        long now = Calls.now();
        for (Map.Entry<String, JsonElement> e : state.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                if (!x.isJsonObject()) {
                    continue;
                }
                JsonObject o = x.getAsJsonObject();
                if (o.has("daysAgo")) {
                    o.addProperty("createTime", now - (long) (o.get("daysAgo").getAsDouble() * 86400));
                }
                if (o.has("endInDays")) {
                    o.addProperty("endTime", now + (long) (o.get("endInDays").getAsDouble() * 86400));
                }
                rows.add(o);
            }
            if (!rows.isEmpty()) {
                tables.put(e.getKey(), rows);
            }
        }
    }

    private static JsonObject readSeed() {
        try (InputStream in = open()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Data.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not on the class path");
        }
        return in;
    }

    List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(table, rows);
        }
        return rows;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) {
            if (Calls.s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (Calls.s(o, key).equals(value)) {
                found.add(o);
            }
        }
        return found;
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    String newToken(JsonObject user) {
        StringBuilder token = new StringBuilder();
        while (token.length() < 32) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        tokens.put(token.toString(), Calls.s(user, "id"));
        return token.toString();
    }
}
