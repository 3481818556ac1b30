/*
 * Converts values to and from org.json trees, addressing a nested position by a path of keys where
 * each key after the first steps one JSONObject deeper. The encode methods first turn Timestamps
 * into their millisecond value and JSONSerializable elements into their serialize() result, then
 * encodeObject walks or creates the objects along the path and puts the value at its end; the
 * NonNull variants write nothing for a null element and drop null items from collections. The
 * decode methods go through decodeInternal, which follows the same path and hands the last key to
 * decodeValue for a type-specific read, chosen by comparing the Encodable against its constants.
 * An optional flag runs through every decode helper: when set, missing, null or mistyped values
 * come back as null or are left out, and when clear they raise JSONException. Lists and maps of
 * JSONSerializable need a JSONInstantiator to build each element from its JSONObject.
 */
package de.ixmevex.jsonutility;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.ArrayUtil;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSON {
    /**
     * Only static methods and no state; the private constructor keeps the class from being
     * instantiated.
     */
    private JSON() {
    }

    /* Encode a single element to a JSONObject */

    @NonNull
    public static <T> JSONObject encode(@NonNull Encodable<T> encodable, @Nullable T elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // Null is passed as the target, so encodeObject starts a fresh JSONObject, and a null
        // element is still written as JSONObject.NULL; for example the String "x" with keys "a",
        // "b" gives {"a":{"b":"x"}}.
        return encodeInternal(false, encodable, null, elementToEncode, requiredKey, optionalKeys);
    }

    /**
     * Sets skipNull, so a null element leaves the returned object empty instead of holding
     * JSONObject.NULL, and no intermediate objects are created.
     */
    @NonNull
    public static <T> JSONObject encodeNonNull(@NonNull Encodable<T> encodable, @Nullable T elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeInternal(true, encodable, null, elementToEncode, requiredKey, optionalKeys);
    }

    /**
     * Writes into encodeInto when it is given, so several calls can fill one object; keys that
     * already lead to JSONObjects are reused, and that same object is returned.
     */
    @NonNull
    public static <T> JSONObject encode(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable T elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeInternal(false, encodable, encodeInto, elementToEncode, requiredKey, optionalKeys);
    }

    @NonNull
    public static <T> JSONObject encodeNonNull(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable T elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeInternal(true, encodable, encodeInto, elementToEncode, requiredKey, optionalKeys);
    }

    /* Encode a collection of elements to a JSONObject */

    @NonNull
    public static <T> JSONObject encodeCollection(@NonNull Encodable<T> encodable, @Nullable Collection<? extends T> collection, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeCollection(encodable, (JSONObject) null, collection, requiredKey, optionalKeys);
    }

    @NonNull
    public static <T> JSONObject encodeCollectionNonNull(@NonNull Encodable<T> encodable, @Nullable Collection<? extends T> collection, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeCollectionNonNull(encodable, null, collection, requiredKey, optionalKeys);
    }

    /**
     * The collection is first turned into a JSONArray that keeps null items as JSONObject.NULL; a
     * null collection gives a null array, which encodeObject then stores as JSONObject.NULL under
     * the path.
     */
    @NonNull
    public static <T> JSONObject encodeCollection(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable Collection<? extends T> collection, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeInternal(false, Encodable.JSON_ARRAY, encodeInto, encodeCollection(encodable, collection), requiredKey, optionalKeys);
    }

    /**
     * With skipNull set, null items are dropped from the array and a null collection writes
     * nothing, leaving encodeInto (or a new empty object) unchanged.
     */
    @NonNull
    public static <T> JSONObject encodeCollectionNonNull(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable Collection<? extends T> collection, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeInternal(true, Encodable.JSON_ARRAY, encodeInto, encodeCollectionNonNull(encodable, collection), requiredKey, optionalKeys);
    }

    /* Encode a collection of elements to a JSONArray */

    @Nullable
    public static <T> JSONArray encodeCollection(@NonNull Encodable<T> encodable, @Nullable Collection<? extends T> collection) {
        // Returns null for a null collection rather than an empty array; null items become
        // JSONObject.NULL.
        return encodeCollectionInternal(false, encodable, collection);
    }

    @Nullable
    public static <T> JSONArray encodeCollectionNonNull(@NonNull Encodable<T> encodable, @Nullable Collection<? extends T> serializables) {
        // Null items are left out, so the array can be shorter than the collection.
        return encodeCollectionInternal(true, encodable, serializables);
    }

    /* Encode a Map of Strings to elements to a JSONObject */

    @NonNull
    public static <T> JSONObject encodeMapNonNull(@NonNull Encodable<T> encodable, @Nullable Map<String, ? extends T> map, @NonNull String... optionalKeys) {
        // Without keys the map's entries become the top-level members of a new object; with keys
        // they are nested under that path.
        return encodeMapInternal(true, encodable, null, map, optionalKeys);
    }

    @NonNull
    public static <T> JSONObject encodeMapNonNull(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable Map<String, ? extends T> map, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // The required key is joined in front of the optional ones because encodeMapInternal
        // treats the first entry of one key array as the outer key.
        return encodeMapInternal(true, encodable, encodeInto, map, ArrayUtil.concat(new String[]{requiredKey}, optionalKeys));
    }

    @NonNull
    public static <T> JSONObject encodeMap(@NonNull Encodable<T> encodable, @Nullable Map<String, ? extends T> map, @NonNull String... optionalKeys) {
        // Null map values are written as JSONObject.NULL here, while encodeMapNonNull omits them.
        return encodeMapInternal(false, encodable, null, map, optionalKeys);
    }

    @NonNull
    public static <T> JSONObject encodeMap(@NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable Map<String, ? extends T> map, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        return encodeMapInternal(false, encodable, encodeInto, map, ArrayUtil.concat(new String[]{requiredKey}, optionalKeys));
    }

    /* Decode a single element from a JSONObject */

    /* Mandatory Keys */
    @NonNull
    public static <T> T decode(@NonNull Encodable<T> encodable, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Reads the value at the key path and throws JSONException if a step is missing or not an
        // object, or if the value is JSONObject.NULL or cannot be read as the requested type.
        return decodeInternal(encodable, false, decodeFrom, keys);
    }

    @NonNull
    public static <T> T decode(@NonNull JSONInstantiator<T> instantiator, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // With no keys decodeFrom itself is handed to the instantiator; otherwise the value at the
        // path must be a JSONObject.
        final JSONObject jsonObject = decodeInternal(Encodable.JSON_OBJECT, false, decodeFrom, keys);
        return instantiator.instantiate(jsonObject);
    }

    /* Optional Keys */
    @Nullable
    public static <T> T decodeOptional(@NonNull Encodable<T> encodable, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Returns null instead of throwing when the path, the value or its type does not fit; only
        // an empty key path with a non-object Encodable and a non-null source still throws.
        return decodeInternal(encodable, true, decodeFrom, keys);
    }

    @Nullable
    public static <T> T decodeOptional(@NonNull JSONInstantiator<T> instantiator, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        final JSONObject jsonObject = decodeInternal(Encodable.JSON_OBJECT, true, decodeFrom, keys);
        // A missing or non-object value skips the instantiator and yields null.
        return  jsonObject != null ? instantiator.instantiate(jsonObject) : null;
    }

    @NonNull
    public static <T> T decodeDefault(@NonNull Encodable<T> encodable, @NonNull T defaultValue, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // The lookup runs in optional mode, so defaultValue is replaced only by a value that was
        // found, is not null and was read as the requested type.
        T decoded = decodeInternal(encodable, true, decodeFrom, keys);
        if (decoded == null) {
            decoded = defaultValue;
        }
        return decoded;
    }

    /* Decode a list of elements from a JSONObject */
    @Nullable
    public static <T> List<T> decodeListOptional(@NonNull Encodable<T> encodable, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // In optional mode a missing array gives null, and elements that are null or cannot be
        // read are dropped from the list.
        return decodeListInternal(encodable, true, decodeFrom, keys);
    }

    @NonNull
    public static <T> List<T> decodeList(@NonNull Encodable<T> encodable, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Throws if decodeFrom is null, if the array is missing, or if any element is null or
        // cannot be read as the requested type.
        return decodeListInternal(encodable, false, decodeFrom, keys);
    }

    @NonNull
    public static <T> List<T> decodeList(@NonNull JSONInstantiator<T> instantiator, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Array elements that are not JSONObjects are skipped silently even in this strict
        // variant.
        return decodeListInternal(instantiator, false, decodeFrom, keys);
    }

    /* Decode a list of elements from a JSONArray */
    @NonNull
    public static <T> List<T> decodeList(@NonNull JSONInstantiator<T> instantiator, @NonNull JSONArray decodeFrom) throws JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < decodeFrom.length(); i++) {
            // getJSONObject throws for any element that is not an object, so here, unlike the
            // key-path variant, a single primitive or null element fails the whole call.
            list.add(instantiator.instantiate(decodeFrom.getJSONObject(i)));
        }
        return list;
    }

    @Nullable
    public static <T> List<T> decodeListOptional(@NonNull JSONInstantiator<T> instantiator, @Nullable final JSONArray decodeFrom) throws JSONException {
        List<T> list = null;
        if (decodeFrom != null) {
            // Any JSONException, from a non-object element or from the instantiator, discards the
            // whole list and returns null rather than a partial result.
            try {
                list = decodeList(instantiator, decodeFrom);
            } catch (JSONException e) {
                // drop
            }
        }
        return list;
    }

    @Nullable
    public static <T> List<T> decodeListOptional(@NonNull JSONInstantiator<T> instantiator, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        return decodeListInternal(instantiator, true, decodeFrom, keys);
    }

    /* Decode a Map of Strings to elements from a JSON object */
    @Nullable
    public static <T> Map<String, T> decodeMapOptional(@NonNull Encodable<T> encodable, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Entries whose values are missing, null or unreadable are kept in the map with a null
        // value.
        return decodeMapInternal(encodable, true, decodeFrom, keys);
    }

    @Nullable
    public static <T> Map<String, T> decodeMapOptional(@NonNull JSONInstantiator<T> instantiator, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        return decodeMapInternal(instantiator, true, decodeFrom, keys);
    }

    @NonNull
    public static <T> Map<String, T> decodeMap(@NonNull Encodable<T> encodable, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Any member that is JSONObject.NULL or cannot be read as the requested type makes
        // decodeInternal throw JSONException for that key.
        return decodeMapInternal(encodable, false, decodeFrom, keys);
    }

    @NonNull
    public static <T> Map<String, T> decodeMap(@NonNull JSONInstantiator<T> instantiator, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        return decodeMapInternal(instantiator, false, decodeFrom, keys);
    }

    private static <T> List<T> decodeListInternal(@NonNull Encodable<T> encodable, boolean optional, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // JSONSerializable values cannot be built by a plain cast, so lists of them are refused
        // here and must go through the JSONInstantiator overload.
        if (Encodable.JSON_SERIALIZABLE.equals(encodable)) {
            throw new IllegalArgumentException("to decode list of JSONSerializable use the method with instantiator parameter");
        }
        final JSONArray jsonArray = decodeInternal(Encodable.JSON_ARRAY, optional, decodeFrom, keys);
        List<T> list = null;
        if (jsonArray != null) {
            // The same optional flag governs both the lookup of the array and the reading of each
            // element.
            list = decodeJsonArrayInternal(encodable, optional, jsonArray);
        }
        return list;
    }

    @Nullable
    private static <T> List<T> decodeListInternal(@NonNull JSONInstantiator<T> instantiator, boolean optional, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        final JSONArray jsonArray = decodeInternal(Encodable.JSON_ARRAY, optional, decodeFrom, keys);
        List<T> list = null;
        if (jsonArray != null) {
            list = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                // Only JSONObject elements reach the instantiator; primitives and JSONObject.NULL
                // entries are skipped whatever the optional flag, so the list may be shorter than
                // the array.
                if (jsonArray.get(i) instanceof JSONObject) {
                    list.add(instantiator.instantiate(jsonArray.getJSONObject(i)));
                }
            }
        }
        return list;
    }

    /* Decode a Map of Strings to elements from a JSONObject*/
    @Nullable
    private static <T> Map<String, T> decodeMapInternal(@NonNull Encodable<T> encodable, boolean optional, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        // Refused for the same reason as lists: a JSONSerializable can only be built through an
        // instantiator.
        if (Encodable.JSON_SERIALIZABLE.equals(encodable)) {
            throw new IllegalArgumentException("to decode map of JSONSerializable use the method with instantiator parameter");
        }
        Map<String, T> decoded = null;
        final JSONObject decodedObject = decodeInternal(Encodable.JSON_OBJECT, optional, decodeFrom, keys);
        if (decodedObject != null) {
            try {
                decoded = new HashMap<>();
                Iterator<String> keysItr = decodedObject.keys();
                while (keysItr.hasNext()) {
                    final String key = keysItr.next();
                    // Each member is read by its own single-key lookup, so in strict mode the
                    // first null or unreadable member throws and aborts the map, while optional
                    // mode stores it as a null entry.
                    decoded.put(key, decodeInternal(encodable, optional, decodedObject, key));
                }
            } catch (ClassCastException e) {
                // A ClassCastException escaping a typed cast in decodeValue discards the partial
                // map; strict mode reports it as a JSONException instead.
                decoded = null;
                if (!optional) {
                    throw new JSONException("decoded object is not of expected type " + encodable.getClazz().getName() + " in " + decodeFrom);
                }
            }
        }
        return decoded;
    }

    @Nullable
    private static <T> Map<String, T> decodeMapInternal(@NonNull JSONInstantiator<T> instantiator, boolean optional, @NonNull JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        Map<String, T> decoded = null;
        final JSONObject decodedObject = decodeInternal(Encodable.JSON_OBJECT, optional, decodeFrom, keys);
        if (decodedObject != null) {
            try {
                decoded = new HashMap<>();
                Iterator<String> keysItr = decodedObject.keys();
                while (keysItr.hasNext()) {
                    final String key = keysItr.next();
                    // In optional mode values that are not JSONObjects come back as null and are
                    // stored as null entries without calling the instantiator.
                    JSONObject nextToDecode = decodeInternal(Encodable.JSON_OBJECT, optional, decodedObject, key);
                    if (nextToDecode != null || optional) {
                        decoded.put(key, nextToDecode == null ? null
                                : instantiator.instantiate(nextToDecode));
                    } else {
                        throw new JSONException("failed to decode [" + key + "] from " + decodedObject);
                    }
                }
            } catch (ClassCastException e) {
                // A ClassCastException raised while building the entries drops the whole map;
                // strict mode turns it into a JSONException.
                decoded = null;
                if (!optional) {
                    throw new JSONException("decoded object is not JSONSerializable in " + decodeFrom);
                }
            }
        }
        return decoded;
    }

    /* internal decode array without handling of wrapping object */
    @NonNull
    private static <T> List<T> decodeJsonArrayInternal(@NonNull Encodable<T> encodable, boolean optional, @NonNull JSONArray jsonArray) throws JSONException {
        // Elements are read by index with the org.json typed getters, so numbers are converted by
        // the library rather than cast from the stored object.
        final List<T> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                T nextValue = null;
                Object obj = jsonArray.get(i);

                // JSONObject.NULL elements are never added: optional mode skips them and strict
                // mode throws.
                if (!JSONObject.NULL.equals(obj)) {
                    // The Encodable is matched against its constants with equals, and the first
                    // matching branch decides which getter reads the element; a Timestamp is
                    // rebuilt from the stored milliseconds.
                    if (Encodable.TIMESTAMP.equals(encodable)) { // Timestamp
                        nextValue = encodable.getClazz().cast(Timestamp.from(jsonArray.getLong(i)));
                    } else if (Encodable.LONG.equals(encodable)) {
                        nextValue = encodable.getClazz().cast(jsonArray.getLong(i));
                    } else if (Encodable.INTEGER.equals(encodable)) {
                        nextValue = encodable.getClazz().cast(jsonArray.getInt(i));
                    } else if (Encodable.DOUBLE.equals(encodable)) {
                        nextValue = encodable.getClazz().cast(jsonArray.getDouble(i));
                    } else if (Encodable.STRING.equals(encodable)) {
                        // String
                        if (obj instanceof JSONObject || obj instanceof JSONArray) {
                            // An object or array element cannot be taken as a String: strict mode
                            // throws and optional mode leaves the element out.
                            if (!optional) {
                                throw new JSONException("JsonArray expected to contain Strings but contains JSONObjects or JSONArrays in " + jsonArray);
                            }
                        } else {
                            nextValue = encodable.getClazz().cast(jsonArray.getString(i));
                        }
                    } else if (Encodable.BOOLEAN.equals(encodable)) {
                        nextValue = encodable.getClazz().cast(jsonArray.getBoolean(i));
                    } else {
                        // default
                        try {
                            // Any Encodable not matched above takes the stored element as it is,
                            // provided its class fits.
                            nextValue = encodable.getClazz().cast(obj);
                        } catch (ClassCastException e) {
                            if (!optional) {
                                throw new JSONException("JsonArray contains wrong object types : " + jsonArray);
                            }
                        }
                    }
                } else {
                    if (!optional) {
                        throw new JSONException("Unexpected null value in " + jsonArray);
                    }
                }

                // Only non-null results are added, so a skipped element shortens the list rather
                // than leaving a gap.
                if (nextValue != null) {
                    list.add(nextValue);
                }
            } catch (JSONException jsonException) {
                // A failure on one element is swallowed in optional mode and the loop goes on; for
                // example [1, null, "x"] read as INTEGER gives [1], because null is skipped and
                // getInt throws on "x". In strict mode the null already throws.
                if (!optional) {
                    throw jsonException;
                }
            }
        }
        return list;
    }

    /* Internal Generic Single Decode */

    /* internal generic recursive decode function */
    @Nullable
    private static <T> T decodeInternal(@NonNull Encodable<T> encodable, boolean optional, @Nullable JSONObject decodeFrom, @NonNull String... keys) throws JSONException {
        Object o = null;
        // A null source leaves the result null, which the final check turns into JSONException
        // unless optional.
        if (decodeFrom == null) {
            // nothing to decode from
        } else if (keys.length == 0) {
            // cast or throw exception
            if (Encodable.JSON_OBJECT.equals(encodable)) {
                o = decodeFrom;
            } else {
                // An empty key path can only return the source itself as a JSONObject; any other
                // Encodable throws here even in optional mode.
                throw new JSONException("Failed to cast JSONObject to " + encodable.getClazz().getName() + ". Forgot some keys ?");
            }
        } else if (keys.length == 1) {
            // decode value
            o = decodeValue(encodable, optional, decodeFrom, keys[0]);
        } else {
            // traverse subtree
            if (decodeFrom.has(keys[0])) {
                // The walk descends only into an intermediate JSONObject, passing on the remaining
                // keys; a missing key or any other value ends it with null. For example keys a, b,
                // c on {"a":{"b":{"c":1}}} recurse twice and then read c with decodeValue.
                Object nextObject = decodeFrom.get(keys[0]);
                if (nextObject instanceof JSONObject) {
                    // In strict mode a deeper failure throws from the inner call first, so its
                    // message names only the remaining keys.
                    o = decodeInternal(encodable, optional, (JSONObject) nextObject, Arrays.copyOfRange(keys, 1, keys.length));
                }
            }
        }

        // Reached for every unresolved path in strict mode, including a null source or a step that
        // is not an object.
        if (o == null && !optional) {
            throw new JSONException(Arrays.toString(keys) + " not found in " + decodeFrom);
        }
        return (T) o;
    }

    /* special case to decode a value from a JSONObject wrapper given last key to be found */
    private static <T> T decodeValue(@NonNull Encodable<T> encodable, boolean optional, @NonNull JSONObject wrapper, @NonNull String lastkey) throws JSONException {
        T decoded = null;
        // A missing key returns null without throwing; decodeInternal decides whether that is an
        // error.
        if (wrapper.has(lastkey)) {
            try {
                final Object obj = wrapper.get(lastkey);

                // JSONObject.NULL counts as absent: null in optional mode, JSONException
                // otherwise.
                if (JSONObject.NULL.equals(obj)) {
                    if (!optional) {
                        throw new JSONException("NULL value for non optional key [" + lastkey + "] in " + wrapper);
                    }
                } else if (Encodable.TIMESTAMP.equals(encodable)) { // Timestamp
                    // Timestamps are read back from the millisecond long that encodeInternal
                    // stores.
                    decoded = encodable.getClazz().cast(Timestamp.from(wrapper.getLong(lastkey)));
                } else if (Encodable.LONG.equals(encodable)) {
                    decoded = encodable.getClazz().cast(wrapper.getLong(lastkey));
                } else if (Encodable.INTEGER.equals(encodable)) {
                    decoded = encodable.getClazz().cast(wrapper.getInt(lastkey));
                } else if (Encodable.DOUBLE.equals(encodable)) {
                    decoded = encodable.getClazz().cast(wrapper.getDouble(lastkey));
                } else if (Encodable.STRING.equals(encodable)) { // String
                    // Nested objects and arrays are rejected before getString is called, so a
                    // String request accepts only a scalar value.
                    if (obj instanceof JSONObject || obj instanceof JSONArray) {
                        if (!optional) {
                            throw new JSONException(lastkey + " expected to be a String but is JSONObject or JSONArray in " + wrapper);
                        }
                    } else {
                        decoded = encodable.getClazz().cast(wrapper.getString(lastkey));
                    }
                } else if (Encodable.BOOLEAN.equals(encodable)) {
                    decoded = encodable.getClazz().cast(wrapper.getBoolean(lastkey));
                } else { // default
                    try {
                        decoded = encodable.getClazz().cast(obj);
                    } catch (ClassCastException e) {
                        if (!optional) {
                            throw new JSONException(lastkey + " not found or wrong type in " + wrapper);
                        }
                    }
                }

            } catch (JSONException jsonException) {
                // Getter errors, such as a non-numeric value read for LONG, are swallowed in
                // optional mode and the result stays null.
                if (!optional) {
                    throw jsonException;
                }
            }
        }

        return decoded;
    }

	/* Internal Generic Encode */

    /* Encode each elements of a collection */
    @SuppressWarnings("unchecked")
    @Nullable
    private static <T> JSONArray encodeCollectionInternal(boolean skipNull, @NonNull Encodable<T> encodable, @Nullable Collection<? extends T> serializables) {
        JSONArray jsonArray = null;

        if (serializables != null) {
            jsonArray = new JSONArray();

            for (T serializable : serializables) {
                // Null items become JSONObject.NULL so that positions match the collection, unless
                // skipNull drops them.
                if (serializable == null) {
                    if (!skipNull) {
                        jsonArray.put(JSONObject.NULL);
                    }
                    continue;
                }
                // Elements are converted as single values are in encodeInternal: JSONSerializable
                // through serialize(), Timestamp as milliseconds, and anything else put unchanged.
                if (Encodable.JSON_SERIALIZABLE.equals(encodable)) {
                    jsonArray.put(((JSONSerializable) serializable).serialize());
                } else if (Encodable.TIMESTAMP.equals(encodable)) {
                    jsonArray.put(((Timestamp) serializable).getMillis());
                } else {
                    jsonArray.put(serializable);
                }
            }
        }

        return jsonArray;
    }

    /* Encode each value of a Map<String, ? extends T> */
    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> JSONObject encodeMapInternal(boolean skipNull, @NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable Map<String, ? extends T> map, @NonNull String... optionalKeys) {
        JSONObject toEncode;
        // Entries are first collected into a fresh object; encodeInto is touched only when a key
        // path is given.
        if (map != null) {
            toEncode = new JSONObject();
            for (String key : map.keySet()) {
                // Each entry is written under its own map key, so a null value follows the same
                // skipNull rule as a single element.
                encodeInternal(skipNull, encodable, toEncode, map.get(key), key);
            }
            final int keysNumber = optionalKeys.length;
            // The first key becomes the outer key and the rest the nested path; toEncode is never
            // null here, so skipNull cannot drop it. For example {x=1} with keys a, b gives
            // {"a":{"b":{"x":1}}}. With no keys the map's own object is returned.
            if (keysNumber != 0) {
                String[] ss = keysNumber > 1 ? Arrays.copyOfRange(optionalKeys, 1, keysNumber) : new String[0];
                toEncode = encodeInternal(skipNull, Encodable.JSON_OBJECT, encodeInto, toEncode, optionalKeys[0], ss);
            }
        } else {
            // A null map writes nothing, even when skipNull is false, and returns the target or a
            // new empty object.
            toEncode = encodeInto == null ? new JSONObject() : encodeInto;
        }

        return toEncode;
    }

    /* Generic Serializable/Timestamp/Primitive Encode Function */
    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> JSONObject encodeInternal(boolean skipNull, @NonNull Encodable<T> encodable, @Nullable JSONObject encodeInto, @Nullable T elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        // Converts the element before the generic write, comparing the Encodable against the
        // constants: Timestamp becomes its millisecond long and JSONSerializable its serialize()
        // object, while other values pass through to JSONObject.put.
        return encodeObject(skipNull, encodeInto, (elementToEncode == null ? null :
                Encodable.TIMESTAMP.equals(encodable) ? ((Timestamp) elementToEncode).getMillis() :
                        Encodable.JSON_SERIALIZABLE.equals(encodable) ? ((JSONSerializable) elementToEncode).serialize() : elementToEncode)
                , requiredKey, optionalKeys);
    }

    /* Internal recursive general encodeObject */
    @NonNull
    private static JSONObject encodeObject(boolean skipNull, @Nullable JSONObject encodeInto, @Nullable Object elementToEncode, @NonNull String requiredKey, @NonNull String... optionalKeys) {
        JSONObject encodeIntoInternal;
        // Each level without an existing target gets a new object, which the caller one level up
        // attaches under its key.
        if (encodeInto == null) {
            encodeIntoInternal = new JSONObject();
        } else {
            encodeIntoInternal = encodeInto;
        }

        // With skipNull a null element turns the whole call into a no-op, so no empty intermediate
        // objects are created along the path.
        if (!skipNull || elementToEncode != null) {
            try {
                if (optionalKeys.length == 0) {
                    // At the last key a null element is stored as JSONObject.NULL, because putting
                    // null would remove the key instead.
                    encodeIntoInternal.put(requiredKey, (elementToEncode == null ? JSONObject.NULL : elementToEncode));
                } else {
                    String[] newOptionalKeys;
                    if (optionalKeys.length > 1) {
                        newOptionalKeys = Arrays.copyOfRange(optionalKeys, 1, optionalKeys.length);
                    } else {
                        newOptionalKeys = new String[0];
                    }

                    // An existing object at this key is descended into in place, so members
                    // written there earlier are kept; any other existing value is replaced by a
                    // new subtree.
                    if (encodeIntoInternal.has(requiredKey) && encodeIntoInternal.get(requiredKey) instanceof JSONObject) {// enter sub tree
                        encodeObject(skipNull, encodeIntoInternal.getJSONObject(requiredKey), elementToEncode, optionalKeys[0], newOptionalKeys);
                    } else {
                        // create subtree
                        JSONObject newEncodeInto = encodeObject(skipNull, null, elementToEncode, optionalKeys[0], newOptionalKeys);
                        encodeIntoInternal.put(requiredKey, newEncodeInto);
                    }

                }
            } catch (JSONException e) {
                // A JSONException, such as one thrown by put for a non-finite number, is logged,
                // and the object as filled so far is still returned.
                L.e(e, "encodeObject(): JSONException thrown after all the checks!\n encoding " + elementToEncode + "\n with keys : " + requiredKey + ", " + Arrays.toString(optionalKeys));
            }

        }

        return encodeIntoInternal;
    }
}
