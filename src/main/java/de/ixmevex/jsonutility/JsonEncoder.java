package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper methods for encoding any type of object into a JSONObject.
 * Every encode() method returns a JSONObject, and has an optional JSONObject parameter to
 * add encoded elements to an existing JSONObject.
 * Add elements with unique keys to create a valid JSONObject!
 */
@Deprecated
public final class JsonEncoder {

    /**
     * Not instantiable; only the static helpers are used.
     */
    private JsonEncoder() {
    }

    /*
     *  -------------------------------------------------------------------------------------------
     * GENERAL ELEMENT ENCODING
     * -------------------------------------------------------------------------------------------
     */

    // region Generic Objects (String, Boolean, Integer, ...)

    @NonNull
    public static JSONObject encode(@Nullable String valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable String valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable Boolean valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Boolean valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable Integer valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Integer valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable Long valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Long valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable Double valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Double valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    // endregion Generic Objects

    @NonNull
    public static JSONObject encodeObject(@Nullable JSONObject objectToEncode, @NonNull String requiredKey,
                                          @NonNull String... optionalKeys) {
        return encodeObject(null, objectToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable JSONObject elementToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, elementToEncode, requiredKey, optionalKeys);
    }

    /**
     * Encode a JSONSerializable object. The object has to implement the method serialize() to work.
     *
     * @param valueToEncode  the JSONSerializable value you want to encode
     * @param requiredKey    a key of type String, mandatory
     * @param optionalKeys   a sequence of Strings for an array of keys is also possible
     * @return JSONObject with the corresponding values. Might be empty if all keys are null.
     */
    @NonNull
    public static JSONObject encode(@Nullable JSONSerializable valueToEncode,
                                    @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    /**
     * @param encodeInto     the JSONObject you want the value attached to
     * @param valueToEncode  the JSONSerializable object you want to encode
     * @param requiredKey    a key of type String, mandatory
     * @param optionalKeys   a sequence of Strings for an array of keys is also possible
     * @return JSONObject with the corresponding values attached. Might be empty if all keys are null.
     */
    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto,
                                    @Nullable JSONSerializable valueToEncode,
                                    @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        // A null serializable is written as JSON null, and serialize() is only called on non-null
        // values.
        return encodeObject(encodeInto,
                (valueToEncode == null) ? null : valueToEncode.serialize(),
                requiredKey, optionalKeys);
    }

    /**
     * Parse all elements of a collection of JSONSerializables into a JSONArray.
     *
     * @param serializables a collection of Objects implementing JSONSerializable
     * @return a JSONArray with all JSONSerialized elements
     */
    @NonNull
    public static JSONArray serializablesToJsonArray(@NonNull Collection<? extends JSONSerializable> serializables) {
        JSONArray jsonArray = new JSONArray();
        for (JSONSerializable serializable : serializables) {
            // Null elements are skipped, so the array can be shorter than the collection.
            if (serializable != null) {
                jsonArray.put(serializable.serialize());
            }
        }
        return jsonArray;
    }

    /**
     * Parse all elements of a collection of Strings into a JSONArray.
     *
     * @param strings a collection of Strings
     * @return a JSONArray with all Strings
     */
    @NonNull
    public static JSONArray stringsToJsonArray(@NonNull Collection<String> strings) {
        JSONArray jsonArray = new JSONArray();
        for (String string : strings) {
            // Strings are added unfiltered, so a null element becomes an array entry as put()
            // handles it.
            jsonArray.put(string);
        }
        return jsonArray;
    }

    /**
     * Parse all elements of a collection of Integers into a JSONArray.
     *
     * @param integers a collection of Integer
     * @return a JSONArray with all Integers
     */
    @NonNull
    public static JSONArray integersToJsonArray(@NonNull Collection<Integer> integers) {
        JSONArray jsonArray = new JSONArray();
        for (Integer integer : integers) {
            // Integers are added unfiltered, including null elements.
            jsonArray.put(integer);
        }
        return jsonArray;
    }

    /**
     * Encode a list of objects that implement JSONSerializable. Prepends the objects with a key.
     *
     * @param collection    a collection of type Collection - has to implement JSONSerializable
     * @param requiredKey   a key of type String, mandatory
     * @param optionalKeys  Strings for optional keys
     * @return a JSONObject with the correct key-value relation. Might be empty if all keys are null.
     */
    @NonNull
    public static JSONObject encode(@Nullable Collection<? extends JSONSerializable> collection,
                                    @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, collection, requiredKey, optionalKeys);
    }

    /**
     * Encode a list of objects that implement JSONSerializable. Prepends the objects with a key.
     *
     * @param encodeInto    the JSONObject the list has to be attached
     * @param collection    a collection of type Collection - has to implement JSONSerializable
     * @param requiredKey   a key of type String, mandatory
     * @param optionalKeys  Strings for optional keys
     * @return a JSONObject with the correct key-value relation. Might be empty if all keys are null.
     */
    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto,
                                    @Nullable Collection<? extends JSONSerializable> collection,
                                    @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        // A null collection becomes a null array, which the key path stores as JSON null rather
        // than an empty array.
        return encode(encodeInto, encodeSerializablesAsJsonArray(collection), requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONArray jsonArray, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, jsonArray, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable JSONArray jsonArray,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, jsonArray, requiredKey, optionalKeys);
    }

    /**
     * Encode an Object to a JSONObject.
     *
     * @param valueToEncode the Object you want to encode into a JSONObject
     * @param requiredKey   a String, mandatory key
     * @param optionalKeys  Strings for optional keys
     * @return a JSONObject with the correct key-value relation. Might be empty if all keys are null.
     */
    @NonNull
    public static JSONObject encode(@Nullable Object valueToEncode, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, valueToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Object valueToEncode,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeObject(encodeInto, valueToEncode, requiredKey, optionalKeys);
    }

    /**
     * Encode a Timestamp.
     * The method acts the same way as the usual {@link #encode(Long, String, String...)} method.
     *
     * @param timestamp    the timestamp which will be parsed as a millis-Long
     * @param requiredKey  mandatory key
     * @param optionalKeys possible optional keys
     * @return a JSONObject with the corresponding elements attached
     */
    @NonNull
    public static JSONObject encode(@Nullable Timestamp timestamp, @NonNull String requiredKey,
                                    @NonNull String... optionalKeys) {
        return encode(null, timestamp, requiredKey, optionalKeys);
    }

    /**
     * Encode a Timestamp.
     *
     * @param encodeInto   the JSONObject the timestamp has to be attached
     * @param timestamp    the timestamp parsed as a millis-Long
     * @param requiredKey  mandatory key
     * @param optionalKeys possible optional keys
     * @return a JSONObject with the corresponding elements attached
     */
    @NonNull
    public static JSONObject encode(@Nullable JSONObject encodeInto, @Nullable Timestamp timestamp,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // A null timestamp passes a null Long, so the key is still written, as JSON null.
        return encode(encodeInto, (timestamp != null ? timestamp.getMillis() : null), requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encodeStrings(@Nullable Collection<String> strings, @NonNull String requiredKey,
                                           @NonNull String... optionalKeys) {
        return encodeStrings(null, strings, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encodeStrings(@Nullable JSONObject encodeInto, @Nullable Collection<String> strings,
                                           @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // A null collection is stored as JSON null, not as an empty array.
        return encodeObject(encodeInto, encodeStringsAsJsonArray(strings), requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encodeIntegers(@Nullable Collection<Integer> integers, @NonNull String requiredKey,
                                            @NonNull String... optionalKeys) {
        return encodeIntegers(null, integers, requiredKey, optionalKeys);
    }

    @NonNull
    public static JSONObject encodeIntegers(@Nullable JSONObject encodeInto, @Nullable Collection<Integer> integers,
                                            @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // A null collection is stored as JSON null, not as an empty array.
        return encodeObject(encodeInto, encodeIntegersAsJsonArray(integers), requiredKey, optionalKeys);
    }

    /**
     * Encode a Map to a new JSONObject.
     *
     * @param encodeMap   the Map you want to encode
     * @param requiredKey a String, mandatory key
     * @return a new JSONObject, or null if the map is null
     */
    @Nullable
    public static JSONObject encode(@Nullable Map<String, ?> encodeMap,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encode(null, encodeMap, requiredKey, optionalKeys);
    }

    /**
     * Encode a Map to a JSONObject.
     *
     * @param encodeInto  the JSONObject the map has to be attached
     * @param encodeMap   the Map you want to encode
     * @param requiredKey a String, mandatory key
     * @return a JSONObject with the corresponding keys, or null if the map is null
     */
    @Nullable
    public static JSONObject encode(@Nullable JSONObject encodeInto,
                                    @Nullable Map<String, ?> encodeMap,
                                    @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // A null map yields null and leaves encodeInto untouched, unlike the other encode
        // overloads, which always return an object.
        JSONObject result = null;
        if (encodeMap != null) {
            JSONObject jsonMap = new JSONObject();
            // Each map entry becomes a direct key of the nested object. JSONSerializable values
            // are serialized first, and null values become JSON null.
            for (String key : encodeMap.keySet()) {
                Object elementToEncode = encodeMap.get(key);
                if (elementToEncode instanceof JSONSerializable) {
                    encodeObject(jsonMap, ((JSONSerializable) elementToEncode).serialize(), key);
                } else {
                    encodeObject(jsonMap, elementToEncode, key);
                }
            }
            // The whole map object is placed under the key path, so map keys never merge into
            // encodeInto itself.
            result = encodeObject(encodeInto, jsonMap, requiredKey, optionalKeys);
        }
        return result;
    }

    @Nullable
    private static JSONArray encodeSerializablesAsJsonArray
            (@Nullable Collection<? extends JSONSerializable> serializables) {
        return (serializables == null) ? null : serializablesToJsonArray(serializables);
    }

    @Nullable
    private static JSONArray encodeStringsAsJsonArray(@Nullable Collection<String> strings) {
        return (strings == null) ? null : stringsToJsonArray(strings);
    }

    @Nullable
    private static JSONArray encodeIntegersAsJsonArray(@Nullable Collection<Integer> integers) {
        return (integers == null) ? null : integersToJsonArray(integers);
    }

    /**
     * @param encodeInto         The JSONObject the object should be encoded into
     * @param elementToEncode    the object to encode, encoded as JSON null if null
     * @param requiredKey        the first key where the element has to be encoded
     * @param optionalKeys       optional more keys / sequences of keys for an array of keys
     * @return a JSONObject with the set elementToEncode as value
     */
    @NonNull
    private static JSONObject encodeObject(@Nullable JSONObject encodeInto, @Nullable Object elementToEncode,
                                           @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // A null target starts a fresh object, so the one-argument overloads always return a new
        // JSONObject holding just this key path.
        JSONObject encodeIntoInternal = (encodeInto == null) ? new JSONObject() : encodeInto;
        try {
            // With no further keys the value lands directly under requiredKey, and a null value is
            // stored as JSONObject.NULL so the key is still written rather than dropped.
            if (optionalKeys.length == 0) {
                encodeIntoInternal.put(requiredKey, elementToEncode == null ? JSONObject.NULL : elementToEncode);
            } else {
                // The keys form a path: requiredKey is the outer key, optionalKeys[0] the next
                // level, and the rest are handed down. For example "a", "b", "c" yields
                // {"a":{"b":{"c":value}}}.
                String[] newOptionalKeys = optionalKeys.length > 1 ? Arrays.copyOfRange(optionalKeys, 1, optionalKeys.length) : new String[0];
                // An existing nested object under requiredKey is extended in place, so several
                // calls sharing a prefix merge into one tree instead of overwriting each other.
                if (encodeIntoInternal.has(requiredKey) && encodeIntoInternal.get(requiredKey) instanceof JSONObject) {
                    encodeObject(encodeIntoInternal.getJSONObject(requiredKey), elementToEncode, optionalKeys[0], newOptionalKeys);
                    return encodeIntoInternal;
                }
                // If requiredKey holds a non-object value or is absent, a fresh branch is built
                // and replaces whatever was stored there.
                JSONObject newEncodeInto = encodeObject(null, elementToEncode, optionalKeys[0], newOptionalKeys);
                encodeIntoInternal.put(requiredKey, newEncodeInto);
            }
        } catch (JSONException e) {
            L.e(e, "encodeObject(): JSONException thrown after all the checks!");
        }

        return encodeIntoInternal;
    }
}
