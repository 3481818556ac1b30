/*
 * Converts an org.json tree into plain Java collections. asMap and asList call each other
 * recursively, so every nested JSONObject becomes a HashMap and every nested JSONArray becomes an
 * ArrayList, while strings, numbers and booleans are kept as they are. JSON null values are
 * dropped instead of stored, and a lookup that throws JSONException is skipped.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    private JSONUtil() {
    }

    @NonNull
    public static Map<String, Object> asMap(@NonNull JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();

        // This compares the reference against the JSONObject.NULL sentinel; when it matches, the
        // empty map is returned.
        if (jsonObject != JSONObject.NULL) {
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                try {
                    Object o = jsonObject.get(key);

                    if (o instanceof JSONObject) {
                        map.put(key, asMap((JSONObject)o));
                    } else if (o instanceof JSONArray) {
                        map.put(key, asList((JSONArray) o));
                    } else if (!JSONObject.NULL.equals(o)) {
                        map.put(key, o);
                    }
                } catch (JSONException ignored) {}
            }
        }

        return map;
    }

    @NonNull
    public static List<Object> asList(@NonNull JSONArray jsonArray) {
        List<Object> objects = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Object o = jsonArray.get(i);

                if (o instanceof JSONObject) {
                    objects.add(asMap((JSONObject)o));
                } else if (o instanceof JSONArray) {
                    objects.add(asList((JSONArray) o));
                } else if (!JSONObject.NULL.equals(o)) {
                    objects.add(o);
                }
            } catch (JSONException ignored) {}
        }

        return objects;
    }
}
