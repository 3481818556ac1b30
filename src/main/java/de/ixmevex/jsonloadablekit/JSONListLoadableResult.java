/*
 * A timestamped list of JSON-serializable values that can be turned into a JSONObject and rebuilt
 * from one. serialize writes the list under "values" and the timestamp under "date", the same keys
 * deserialize reads. A serialized result therefore round-trips, given an instantiator that can
 * rebuild each element.
 */
package de.ixmevex.jsonloadablekit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONInstantiator;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.loadablekit.ListLoadableResult;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.Timestamp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONListLoadableResult<ValueType extends JSONSerializable> extends ListLoadableResult<ValueType> implements JSONSerializable {
    /**
     * Keys shared by serialize and deserialize; renaming either one stops data written earlier
     * from being read back.
     */
    private static final String SERIALIZED_VALUES = "values";
    private static final String SERIALIZED_DATE = "date";
    private static final long serialVersionUID = 1855136928741546354L;

    public JSONListLoadableResult(@NonNull List<ValueType> values, @NonNull Timestamp date) {
        super(values, date);
    }

    @Nullable
    public static <T extends JSONSerializable> JSONListLoadableResult<T> deserialize(@NonNull JSONObject jsonObject,
                                                                                     @NonNull JSONInstantiator<T> instantiator) {
        // Stays null unless every decode step succeeds. A JSONException from any step is logged
        // together with the source object and null is returned, so callers must handle a missing
        // result.
        JSONListLoadableResult<T> jsonListLoadableResult = null;
        try {
            List<T> values = JSON.decodeList(instantiator, jsonObject, SERIALIZED_VALUES);
            Timestamp date = JSON.decode(Encodable.TIMESTAMP, jsonObject, SERIALIZED_DATE);
            jsonListLoadableResult = new JSONListLoadableResult<>(values, date);
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize json list loadable result from %s.", jsonObject);
        }
        return jsonListLoadableResult;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // The object built for the list is passed to the next call, which adds the date to it
        // before it is returned.
        JSONObject jsonObject = JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, getValue(), SERIALIZED_VALUES);
        JSON.encode(Encodable.TIMESTAMP, jsonObject, getDate(), SERIALIZED_DATE);
        return jsonObject;
    }
}
