/*
 * Reads values out of nested org.json objects by a path of keys, in two modes. Each public decodeX
 * and decodeOptionalX pair hands the same arguments to a private worker, with failOnNotFound set
 * to true or false. In most paths, true turns a missing key or an unreadable value into a
 * JSONException, and false makes the worker return null instead. The workers first call decode to
 * walk every key but the last through nested JSONObjects, then read the last key with the matching
 * typed getter. Collection decoders build on decodeArray or decode and convert elements by an
 * exact Class cast or through a JSONInstantiator. toMap and toList instead convert a whole tree.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
@Deprecated
public final class JsonDecoder {


    private JsonDecoder() {}

    // =============================================
    // Decoders for singular objects
    // =============================================

    @NonNull
    public static JSONObject decodeObject(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Each key is one step of the path, so decodeObject(json, "a", "b") returns the object at
        // json.a.b. It throws JSONException when a step is missing or its value is not an object.
        return decode(true, jsonObject, keys);
    }

    @Nullable
    public static JSONObject decodeOptionalObject(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // This runs the same walk with failOnNotFound false, so a missing key or a non-object step
        // gives null. With no keys at all it returns jsonObject itself.
        return decode(false, jsonObject, keys);
    }

    @NonNull
    public static JSONArray decodeArray(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // keys must hold at least one entry: the last names the array and the ones before it lead
        // to the object that holds it.
        return decodeArray(true, jsonObject, keys);
    }

    @Nullable
    public static JSONArray decodeOptionalArray(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeArray(false, jsonObject, keys);
    }

    @NonNull
    public static String decodeString(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Example: {"n":5} read with key "n" gives "5". A JSON null, a nested object or a nested
        // array at the key leaves nothing to return, so this call throws.
        return decodeString(true, jsonObject, keys);
    }

    @Nullable
    public static String decodeOptionalString(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeString(false, jsonObject, keys);
    }

    public static int decodeInt(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // The required worker throws instead of returning null, so the unboxing never meets null.
        // Reading the value follows JSONObject.getInt, which throws when the value cannot be read
        // as an int.
        return decodeInt(true, jsonObject, keys);
    }

    @Nullable
    public static Integer decodeOptionalInteger(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeInt(false, jsonObject, keys);
    }

    public static long decodeLong(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // This unboxes the same way as decodeInt, since the required worker throws rather than
        // return null.
        return decodeLong(true, jsonObject, keys);
    }

    @Nullable
    public static Long decodeOptionalLong(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // A missing path step, a missing key or a value getLong cannot read all give null here.
        return decodeLong(false, jsonObject, keys);
    }

    public static boolean decodeBoolean(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeBoolean(true, jsonObject, keys);
    }

    @Nullable
    public static Boolean decodeOptionalBoolean(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeBoolean(false, jsonObject, keys);
    }

    public static boolean decodeOptionalBooleanWithDefaultValue(@Nullable JSONObject jsonObject,
                                                                boolean defaultValue, @NonNull String... keys) throws JSONException {
        Boolean value = decodeBoolean(false, jsonObject, keys);
        // This collapses three states into two: true stays true, false stays false, and only null
        // (missing or unreadable) takes defaultValue. With defaultValue true, {"f":false} still
        // gives false.
        return (value != null && value) || (value == null && defaultValue);
    }

    @SuppressWarnings("WeakerAccess")
    public static double decodeDouble(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // The value is read through JSONObject.getDouble, so an integer value such as 3 comes back
        // as 3.0.
        return decodeDouble(true, jsonObject, keys);
    }

    @Nullable
    public static Double decodeOptionalDouble(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeDouble(false, jsonObject, keys);
    }

    @NonNull
    public static Object decode(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Returns the value at the path as org.json holds it (String, Number, Boolean, JSONObject
        // or JSONArray). With a single key the lookup runs directly on jsonObject, without the
        // path walk.
        return decodeObject(true, jsonObject, keys);
    }

    @Nullable
    public static Object decodeOptional(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // A JSON null at the last key is reported as null, just like a missing key.
        return decodeObject(false, jsonObject, keys);
    }

    // =============================================
    // Decoders for timestamp objects
    // =============================================

    @NonNull
    public static Timestamp decodeTimestamp(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // decodeLong throws on a missing or non-numeric value, so Timestamp.from always gets a
        // concrete long here.
        return Timestamp.from(decodeLong(jsonObject, keys));
    }

    @Nullable
    public static Timestamp decodeTimestampOptional(@Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // The possibly null Long goes straight to Timestamp.from, so the result for a missing key
        // is whatever that call gives for null.
        return Timestamp.from(decodeOptionalLong(jsonObject, keys));
    }

    // =============================================
    // Decoders for maps of basic type objects
    // =============================================

    @NonNull
    public static <T> Map<String, T> decodeMap(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Every value of the object at the path must be an instance of classOfT. Casts are exact
        // with no numeric conversion, so a Double value fails Long.class, and the call then throws
        // JSONException.
        return decodeMap(classOfT, true, jsonObject, keys);
    }

    @Nullable
    public static <T> Map<String, T> decodeOptionalMap(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // A single value of the wrong type throws away the whole map and returns null instead of a
        // partly filled map.
        return decodeMap(classOfT, false, jsonObject, keys);
    }

    // =============================================
    // Decoders for maps of complex type objects
    // =============================================

    @NonNull
    public static <T extends JSONSerializable> Map<String, T> decodeMap(@NonNull JSONInstantiator<T> instantiator,
                                                                        @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Each value of the object at the path is passed to the instantiator, which receives it as
        // a JSONObject. The result keeps the object's keys.
        return decodeMap(instantiator, true, jsonObject, keys);
    }

    @Nullable
    public static <T extends JSONSerializable> Map<String, T> decodeOptionalMap(@NonNull JSONInstantiator<T> instantiator,
                                                                          @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Only a missing map is optional here. Once the map is found, an entry that is not an
        // object still throws JSONException from getJSONObject.
        return decodeMap(instantiator, false, jsonObject, keys);
    }

    // =============================================
    // Decoders for lists of basic type objects
    // =============================================

    @NonNull
    public static <T> List<T> decodeList(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // JSON null elements are skipped, so ["a",null,"b"] gives [a, b], and list indexes no
        // longer line up with array indexes.
        return decodeList(classOfT, true, jsonObject, keys);
    }

    @Nullable
    public static <T> List<T> decodeOptionalList(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeList(classOfT, false, jsonObject, keys);
    }

    // =============================================
    // Decoders for lists of complex type objects
    // =============================================

    @NonNull
    public static <T extends JSONSerializable> List<T> decodeList(@NonNull JSONInstantiator<T> instantiator,
                                                                  @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Every array element must be a JSONObject, and instantiate is called once per element in
        // array order.
        return decodeList(instantiator, true, jsonObject, keys);
    }

    @Nullable
    public static <T extends JSONSerializable> List<T> decodeOptionalList(@NonNull JSONInstantiator<T> instantiator,
                                                                         @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Only a missing array is tolerated; an element that is not an object still throws
        // JSONException.
        return decodeList(instantiator, false, jsonObject, keys);
    }

    // =============================================
    // Decoders for sets of basic type objects
    // =============================================

    @NonNull
    public static <T> Set<T> decodeSet(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // The result is a HashSet, so duplicates collapse and order is lost: ["a","a","b"] gives
        // {a, b}. Nulls are skipped as in decodeList.
        return decodeSet(classOfT, true, jsonObject, keys);
    }

    @Nullable
    public static <T> Set<T> decodeOptionalSet(@NonNull Class<T> classOfT, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeSet(classOfT, false, jsonObject, keys);
    }

    // =============================================
    // Decoders for sets of complex type objects
    // =============================================

    @NonNull
    public static <T extends JSONSerializable> Set<T> decodeSet(@NonNull JSONInstantiator<T> instantiator,
                                                                  @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        // Duplicates are judged by the equals and hashCode of T, so when two elements produce
        // equal instances, only one is kept.
        return decodeSet(instantiator, true, jsonObject, keys);
    }

    @Nullable
    public static <T extends JSONSerializable> Set<T> decodeOptionalSet(@NonNull JSONInstantiator<T> instantiator,
                                                                          @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        return decodeSet(instantiator, false, jsonObject, keys);
    }

    /**
     * Unlike JSONUtil.asMap, JSON null entries are kept as the JSONObject.NULL sentinel, and a
     * JSONException from get propagates instead of the entry being skipped.
     */
    @NonNull
    public static Map<String, Object> toMap(@NonNull JSONObject jsonobj)  throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = jsonobj.keys();
        while(keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = jsonobj.get(key);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    @NonNull
    public static List<Object> toList(@NonNull JSONArray jsonArray) throws JSONException {
        // Elements are added in array order and JSON nulls stay as JSONObject.NULL, so the list
        // has exactly jsonArray.length() entries.
        List<Object> list = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    @Nullable
    private static JSONArray decodeArray(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        JSONArray decoded = null;
        JSONObject lastObject;

        // The path is split here: all keys but the last locate the object that holds the array.
        // With one key, decode gets no keys, so it only checks jsonObject for null (throwing in
        // required mode) and returns it.
        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = decode(failOnNotFound, jsonObject);
        }

        if (lastObject != null) {
            try {
                // getJSONArray throws when the key is missing or holds a value that is not an
                // array. Optional mode swallows both cases and returns null.
                decoded = lastObject.getJSONArray(keys[keys.length - 1]);
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    /**
     * decodes a value from a json object at requested key
     * supports null, string, number and boolean value
     *
     * unknown types are treated as null value
     *
     * number and boolean values are returned as their string representation
     */
    @Nullable
    private static String decodeString(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        String decoded = null;
        JSONObject lastObject;

        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            // With one key the object is used as given. A null jsonObject skips the lookup, and
            // the final check below catches it.
            lastObject = jsonObject;
        }

        if (lastObject != null) {
            try {
                Object value = lastObject.get(keys[keys.length - 1]);
                // A JSON null and any unhandled type both leave decoded null. In required mode
                // that reaches the throw below, even though the key exists.
                if (JSONObject.NULL.equals(value)) decoded = null;
                else if (value instanceof String) decoded = (String) value;
                // test for Number and Boolean
                else if ((value instanceof Number) || (value instanceof Boolean)) decoded = String.valueOf(value);
                else decoded = null;
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        // This catches every required-mode path that ended without a string, including a null
        // jsonObject and values of other types. The message includes the text of the whole input
        // object.
        if (failOnNotFound && decoded == null) throw new JSONException("some of the key is not found in " + jsonObject);

        return decoded;
    }

    @Nullable
    private static Integer decodeInt(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Integer decoded = null;
        JSONObject lastObject;

        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = decode(failOnNotFound, jsonObject);
        }

        if (lastObject != null) {
            try {
                // getInt throws when the key is missing or the value cannot be read as an int. The
                // catch then either rethrows or leaves null, depending on the mode.
                decoded = lastObject.getInt(keys[keys.length - 1]);
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    @Nullable
    private static Long decodeLong(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Long decoded = null;
        JSONObject lastObject;

        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = decode(failOnNotFound, jsonObject);
        }

        if (lastObject != null) {
            try {
                decoded = lastObject.getLong(keys[keys.length - 1]);
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    @Nullable
    private static Boolean decodeBoolean(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Boolean decoded = null;
        JSONObject lastObject;

        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = decode(failOnNotFound, jsonObject);
        }

        if (lastObject != null) {
            try {
                // A getBoolean failure becomes null in optional mode, and
                // decodeOptionalBooleanWithDefaultValue replaces that null with its default.
                decoded = lastObject.getBoolean(keys[keys.length - 1]);
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    @Nullable
    private static Double decodeDouble(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Double decoded = null;
        JSONObject lastObject;

        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = decode(failOnNotFound, jsonObject);
        }

        if (lastObject != null) {
            try {
                decoded = lastObject.getDouble(keys[keys.length - 1]);
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T extends JSONSerializable> List<T> decodeList(@NonNull JSONInstantiator<T> instantiator,
                                                          boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {

        // A missing array gives null in optional mode. When the array exists, getJSONObject below
        // throws on an element that is not an object, whatever failOnNotFound is.
        JSONArray decodedArray = decodeArray(failOnNotFound, jsonObject, keys);

        List<T> decoded;
        if (decodedArray == null) {
            decoded = null;
        } else {
            decoded = new ArrayList<>();

            for (int i = 0; i < decodedArray.length(); i++) {
                T value = instantiator.instantiate(decodedArray.getJSONObject(i));
                decoded.add(value);
            }
        }
        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T extends JSONSerializable> Set<T> decodeSet(@NonNull JSONInstantiator<T> instantiator,
                                                                  boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {

        JSONArray decodedArray = decodeArray(failOnNotFound, jsonObject, keys);

        Set<T> decoded;
        if (decodedArray == null) {
            decoded = null;
        } else {
            decoded = new HashSet<>();

            for (int i = 0; i < decodedArray.length(); i++) {
                // Elements go through the instantiator in array order before being added, so the
                // HashSet keeps whichever equal instance it saw first.
                T value = instantiator.instantiate(decodedArray.getJSONObject(i));
                decoded.add(value);
            }
        }
        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T extends JSONSerializable> Map<String, T> decodeMap(@NonNull JSONInstantiator<T> instantiator,
                                                                         boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys)
                                                                    throws JSONException {

        Map<String, T> decoded = null;
        JSONObject o;

        // Here the whole key path leads to the map's own object, not its parent. keys may
        // therefore be empty, and jsonObject itself is then read as the map.
        JSONObject decodedObject = decode(failOnNotFound, jsonObject, keys);
        if (decodedObject != null) {
            decoded = new HashMap<>();
            Iterator<String> keysItr = decodedObject.keys();
            while(keysItr.hasNext()) {
                String key = keysItr.next();
                // getJSONObject throws JSONException for a value that is not an object, such as a
                // string or JSON null. This is not caught here, so it escapes in both modes.
                o = decodedObject.getJSONObject(key);
                T value = instantiator.instantiate(o);
                decoded.put(key, value);
            }
        }

        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T> Map<String, T> decodeMap(@NonNull Class<T> classOfT, boolean failOnNotFound,
                                                @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {

        Map<String, T> decoded = null;
        Object o;

        JSONObject decodedObject = decode(failOnNotFound, jsonObject, keys);
        if (decodedObject != null) {
            try {
                decoded = new HashMap<>();
                Iterator<String> keysItr = decodedObject.keys();
                while(keysItr.hasNext()) {
                    String key = keysItr.next();
                    o = decodedObject.get(key);
                    // A JSON null becomes a null value in the map. Any other value must pass
                    // classOfT.cast, or the catch below takes over.
                    decoded.put(key, JSONObject.NULL.equals(o) ? null : classOfT.cast(o));
                }
            } catch (ClassCastException e) {
                if (failOnNotFound) {
                    throw new JSONException("decoded object contains not expected type");
                }
                // Optional mode discards the partly filled map, so the caller gets either every
                // entry or null.
                decoded = null;
            }
        }

        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T> List<T> decodeList(@NonNull Class<T> classOfT, boolean failOnNotFound,
                                          @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        List<T> decoded = null;
        JSONArray decodedArray;
        Object o;

        decodedArray = decodeArray(failOnNotFound, jsonObject, keys);
        if (decodedArray != null) {
            try {
                decoded = new ArrayList<>();

                for (int i = 0; i < decodedArray.length(); i++) {
                    o = decodedArray.get(i);
                    // Nulls are filtered before the cast because Class.cast accepts null and would
                    // store it as an element.
                    if (!JSONObject.NULL.equals(o)) {
                        T value = classOfT.cast(o);
                        decoded.add(value);
                    }
                }
            } catch (ClassCastException e) {
                if (failOnNotFound) {
                    throw new JSONException("decoded array contains not expected type");
                }
                decoded = null;
            }
        }
        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static <T> Set<T> decodeSet(@NonNull Class<T> classOfT, boolean failOnNotFound,
                                          @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Set<T> decoded = null;
        JSONArray decodedArray;
        Object o;

        // The array comes from decodeArray, so an empty key list is not allowed here and at least
        // one key must name the array.
        decodedArray = decodeArray(failOnNotFound, jsonObject, keys);
        if (decodedArray != null) {
            try {
                decoded = new HashSet<>();

                for (int i = 0; i < decodedArray.length(); i++) {
                    o = decodedArray.get(i);
                    if (!JSONObject.NULL.equals(o)) {
                        T value = classOfT.cast(o);
                        decoded.add(value);
                    }
                }
            } catch (ClassCastException e) {
                if (failOnNotFound) {
                    throw new JSONException("decoded array contains not expected type");
                }
                decoded = null;
            }

        }
        return decoded;
    }

    @Nullable
    @SuppressWarnings("SameParameterValue")
    private static Object decodeObject(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        Object decoded = null;
        JSONObject lastObject;

        // As in the other workers, all keys but the last locate the parent. With one key the
        // lookup runs on jsonObject directly, so a null jsonObject gives null without a lookup.
        if (keys.length > 1) {
            lastObject = decode(failOnNotFound, jsonObject, Arrays.copyOf(keys, keys.length - 1));
        } else {
            lastObject = jsonObject;
        }

        if (lastObject != null) {
            try {
                Object value = lastObject.get(keys[keys.length - 1]);
                // JSON null is mapped to null, so in optional mode a caller cannot tell it apart
                // from an absent key.
                if (!JSONObject.NULL.equals(value)) {
                    decoded = value;
                }
            } catch (JSONException e) {
                if (failOnNotFound) {
                    throw e;
                }
            }
        }

        return decoded;
    }

    @Nullable
    private static JSONObject decode(boolean failOnNotFound, @Nullable JSONObject jsonObject, @NonNull String... keys) throws JSONException {
        JSONObject toReturn;

        // Each call consumes keys[0] and recurses on the rest, and when no keys are left it
        // returns the current object. Example: keys ("a","b") on {"a":{"b":{}}} return the inner
        // {} after two recursive calls.
        if (jsonObject == null) {
            toReturn = null;
        } else if (keys.length > 0) {
            // In required mode get runs without a has check, so a missing key throws the library's
            // JSONException directly. In optional mode has prevents that exception.
            if (failOnNotFound || jsonObject.has(keys[0])) {
                Object nextObject = jsonObject.get(keys[0]);

                if (nextObject instanceof JSONObject) {
                    toReturn = decode(failOnNotFound, (JSONObject) nextObject, Arrays.copyOfRange(keys, 1, keys.length));
                } else {
                    // A key that is present but holds a string, array, number or JSON null ends
                    // the walk with null.
                    toReturn = null;
                }
            } else {
                toReturn = null;
            }
        } else {
            toReturn = jsonObject;
        }

        // This check runs at every recursion level, so in required mode a non-object step deep in
        // the path surfaces as "not found" from the innermost call.
        if (toReturn == null && failOnNotFound) {
            throw new JSONException("not found");
        }

        return toReturn;
    }

}
