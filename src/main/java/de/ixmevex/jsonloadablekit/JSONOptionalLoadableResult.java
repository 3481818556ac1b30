/*
 * A timestamped value that may be absent, convertible to and from a JSONObject. Unlike the
 * non-optional result, deserialize accepts a missing value: when the nested object under "value"
 * decodes to null, the instantiator is skipped and the result holds a null value. The "date" entry
 * is still read and must decode.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.OptionalLoadableResult;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONOptionalLoadableResult<ValueType extends JSONSerializable> extends OptionalLoadableResult<ValueType> implements JSONSerializable {
    private static final String SERIALIZED_VALUE = "value";
    private static final String SERIALIZED_DATE = "date";
    private static final long serialVersionUID = 1198175231262882926L;

    public JSONOptionalLoadableResult(@Nullable ValueType value, @NonNull Timestamp date) {
        super(value, date);
    }

    @Nullable
    public static <T extends JSONSerializable> JSONOptionalLoadableResult<T> deserialize(@NonNull JSONObject jsonObject,
                                                                                         @NonNull JSONInstantiator<T> instantiator) {
        // Remains null only when a JSONException is raised; an absent value alone still yields a
        // non-null result. For example, an object holding only a valid date gives a result whose
        // value is null.
        JSONOptionalLoadableResult<T> jsonLoadableResult = null;
        try {
            JSONObject jsonValue = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, SERIALIZED_VALUE);
            // The null check keeps the instantiator from being called with a null object here.
            T value = jsonValue != null ? instantiator.instantiate(jsonValue) : null;
            Timestamp date = JSON.decode(Encodable.TIMESTAMP, jsonObject, SERIALIZED_DATE);
            jsonLoadableResult = new JSONOptionalLoadableResult<>(value, date);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize json optional loadable result from %s.", jsonObject);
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
