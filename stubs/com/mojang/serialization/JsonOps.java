// Stand-in for DataFixerUpper (JSON ops), written for this project; not that program's code.
package com.mojang.serialization;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
/**
 * Unlike DFU's JsonOps, a DynamicOps<JsonElement> singleton, this class offers static helpers
 * turning JSON into maps, lists and boxed primitives.
 */
public final class JsonOps {
    private JsonOps() {}
    public static Object read(JsonElement json) {
        if (json.isJsonObject()) { Map<String, Object> m = new LinkedHashMap<>(); for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) m.put(e.getKey(), read(e.getValue())); return m; }
        if (json.isJsonArray()) { List<Object> l = new ArrayList<>(); for (JsonElement e : json.getAsJsonArray()) l.add(read(e)); return l; }
        JsonPrimitive p = json.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
    }
    public static Object resource(String path) {
        try (InputStream in = JsonOps.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : read(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)));
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }
}
