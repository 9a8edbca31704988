/*
 * Part of the backend stand-in server (stubs/server), not of the app: small Gson helpers shared by
 * the server's areas.
 */
package com.ralvevex.app6424.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds and reads the JSON trees the server keeps its records in. Keys starting with "_" are the
 * server's own and never leave it (see pub).
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;

    private Json() {
    }

    /** An object from key, value pairs. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject result = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return result;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray result = new JsonArray();
        for (Object item : items) {
            result.add(tree(item));
        }
        return result;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Collection) {
            return arr((Collection<?>) value);
        }
        return GSON.toJsonTree(value);
    }

    /** A deep copy without the server's own "_" keys. */
    static JsonElement pub(JsonElement element) {
        if (element == null) {
            return JsonNull.INSTANCE;
        } else if (element.isJsonObject()) {
            JsonObject result = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    result.add(entry.getKey(), pub(entry.getValue()));
                }
            }
            return result;
        } else if (element.isJsonArray()) {
            JsonArray result = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                result.add(pub(item));
            }
            return result;
        }
        return element;
    }

    static JsonObject pubObj(JsonObject object) {
        return pub(object).getAsJsonObject();
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String s(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    static int i(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsInt() : 0;
    }

    static Integer iOrNull(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsInt() : null;
    }

    static long l(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsLong() : 0L;
    }

    static double d(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsDouble() : 0.0;
    }

    static boolean b(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static JsonObject o(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    static JsonArray a(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement item : array) {
            if (item.isJsonObject()) {
                result.add(item.getAsJsonObject());
            }
        }
        return result;
    }

    static List<Integer> ints(JsonArray array) {
        List<Integer> result = new ArrayList<>();
        for (JsonElement item : array) {
            if (!item.isJsonNull()) {
                result.add(item.getAsInt());
            }
        }
        return result;
    }

    /**
     * One page of an ordered list, cursor style: the items after the one whose
     * idKey equals cursor (all of them when cursor is null), at most size of them.
     */
    static JsonObject page(List<JsonObject> ordered, String idKey, String cursor, Integer size,
                           Function<JsonObject, JsonElement> mapper) {
        int start = 0;
        if (cursor != null) {
            start = ordered.size();
            for (int i = 0; i < ordered.size(); i++) {
                if (cursor.equals(s(ordered.get(i), idKey))) {
                    start = i + 1;
                    break;
                }
            }
        }
        int count = size == null || size <= 0 ? PAGE_SIZE : size;
        int end = Math.min(ordered.size(), start + count);
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(mapper.apply(ordered.get(i)));
        }
        return obj("isLast", end >= ordered.size(), "data", data);
    }
}
