/*
 * Converts Parse query results into app beans and caches them, and reads such cached lists back
 * from JSON. convertAndCache builds a JSON object per row from the bean's declared fields, lets
 * Gson create the bean, and stores the whole list under the key with a lifetime.
 */
package app.parse;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns Parse rows into the app's beans (one bean field per Parse column, see ParseNames) and
 * keeps them as JSON in CounterStore for the given lifetime.
 */
public class ParseStore {

    private static final Gson GSON = new Gson();

    /**
     * Returns null, not an empty list, when the JSON cannot be parsed. Callers must check for
     * null.
     */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null input returns an empty list and writes no cache.
     */
    public static <T> List<T> convertAndCache(List<ParseObject> objects, Class<T> cls, String key, int ttlSeconds) {
        List<T> result = new ArrayList<>();
        if (objects == null) {
            return result;
        }
        for (ParseObject object : objects) {
            JsonObject json = new JsonObject();
            for (Field field : cls.getDeclaredFields()) {
                String name = ParseNames.getParseFieldName(field);
                // Fields without a Parse name and static fields are skipped, so only mapped
                // instance fields are filled.
                if (name == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // objectId is read through getObjectId, because the row id is not fetched through
                // get(). A null value leaves the bean field at its default.
                Object value = "objectId".equals(name) ? object.getObjectId() : object.get(name);
                if (value != null) {
                    json.add(name, GSON.toJsonTree(value));
                }
            }
            result.add(GSON.fromJson(json, cls));
        }
        // An empty result never overwrites an earlier cached list under the same key.
        if (!result.isEmpty()) {
            CounterStore.putValue(key, GSON.toJson(result), ttlSeconds);
        }
        return result;
    }
}
