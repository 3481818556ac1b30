/*
 * A single JSON-serializable value paired with a timestamp, convertible to and from a JSONObject.
 * The value is stored as a nested object under "value" and the timestamp under "date". deserialize
 * reads the nested object back and hands it to the supplied instantiator to rebuild the typed
 * value.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.LoadableResult;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONLoadableResult<ValueType extends JSONSerializable> extends LoadableResult<ValueType> implements JSONSerializable {
    private static final String SERIALIZED_VALUE = "value";
    private static final String SERIALIZED_DATE = "date";
    private static final long serialVersionUID = 591308675316207109L;

    public JSONLoadableResult(@NonNull ValueType value, @NonNull Timestamp date) {
        super(value, date);
    }

    @Nullable
    public static <T extends JSONSerializable> JSONLoadableResult<T> deserialize(@NonNull JSONObject jsonObject,
                                                                                 @NonNull JSONInstantiator<T> instantiator) {
        // Null is returned when a JSONException arises in any step. The value is decoded before
        // the date, so a bad date discards a value that was already rebuilt.
        JSONLoadableResult<T> jsonLoadableResult = null;
        try {
            JSONObject jsonValue = JSON.decode(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_VALUE);
            // The instantiator is the only place where the element type is known, so the caller
            // decides how the nested object becomes a T.
            T value = instantiator.instantiate(jsonValue);
            Timestamp date = JSON.decode(Encodable.TIMESTAMP, jsonObject, SERIALIZED_DATE);
            jsonLoadableResult = new JSONLoadableResult<>(value, date);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize json loadable result from %s.", jsonObject);
        }
        return jsonLoadableResult;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        JSONObject jsonObject = JSON.encode(Encodable.JSON_SERIALIZABLE, getValue(), SERIALIZED_VALUE);
        JSON.encode(Encodable.TIMESTAMP, jsonObject, getDate(), SERIALIZED_DATE);
        return jsonObject;
    }
}
