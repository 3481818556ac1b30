/*
 * Holds a window's open status and open position, either of which may be absent, and converts it
 * to and from JSON. create builds one from two report fields and returns null when neither yields
 * an integer. deserialize and serialize round-trip the values under openStatus and openPosition,
 * omitting nulls.
 */
package de.ixmevex.mbb.status;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowStatus implements JSONSerializable {

    private static final long serialVersionUID = -3111733510247860078L;
    private static final String SERIALIZED_OPEN_STATUS = "openStatus";
    private static final String SERIALIZED_OPEN_POSITION = "openPosition";

    @OpenStatus
    @Nullable
    private final Integer openStatus;
    /**
     * Annotated range is 0 to 100; the value is null when the source had no position.
     */
    @IntRange(from = 0, to = 100)
    @Nullable
    private final Integer openPosition;

    private WindowStatus(@OpenStatus @Nullable Integer openStatus,
            @IntRange(from = 0, to = 100) @Nullable Integer openPosition) {
        this.openStatus = openStatus;
        this.openPosition = openPosition;
    }

    @Nullable
    static WindowStatus create(@Nullable Field openStatusField, @Nullable Field openPositionField) {
        Integer openStatus = (openStatusField != null) ? openStatusField.getOptionalIntegerValue() : null;
        Integer openPosition = (openPositionField != null) ? openPositionField.getOptionalIntegerValue() : null;

        return ((openStatus == null) && (openPosition == null)) ? null : new WindowStatus(openStatus, openPosition);
    }

    @Nullable
    static WindowStatus deserialize(@Nullable JSONObject serialized) {
        WindowStatus deserialized = null;

        if (serialized != null) {
            try {
                deserialized = new WindowStatus(
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_OPEN_STATUS),
                        JSON.decodeOptional(Encodable.INTEGER, serialized, SERIALIZED_OPEN_POSITION)
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize window status from %s.", serialized);
            }
        }

        return deserialized;
    }

    @NonNull
    @Override
    public JSONObject serialize() {
        // Only non-null values are written, so a status-only instance serializes to a single
        // openStatus entry.
        JSONObject serialized = new JSONObject();

        JSON.encodeNonNull(Encodable.INTEGER, serialized, openStatus, SERIALIZED_OPEN_STATUS);
        JSON.encodeNonNull(Encodable.INTEGER, serialized, openPosition, SERIALIZED_OPEN_POSITION);

        return serialized;
    }

    @OpenStatus
    @Nullable
    public Integer getOpenStatus() {
        return openStatus;
    }

    @IntRange(from = 0, to = 100)
    @Nullable
    public Integer getOpenPosition() {
        return openPosition;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        boolean isEqual = this == o;

        if (!isEqual) {
            isEqual = (o != null) && (getClass() == o.getClass());

            if (isEqual) {
                WindowStatus that = (WindowStatus)o;
                isEqual = (openStatus != null) ? openStatus.equals(that.openStatus) : (that.openStatus == null);

                if (isEqual) {
                    isEqual = (openPosition != null) ? openPosition.equals(that.openPosition) : (that.openPosition == null);
                }
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // An Integer's hash equals its int value and null counts as 0; status 2 with position 50
        // gives 2 * 31 + 50 = 112.
        int result = (openStatus != null) ? openStatus.hashCode() : 0;

        result = 31 * result + ((openPosition != null) ? openPosition.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        return "WindowStatus{" +
                "openStatus=" + openStatus +
                ", openPosition=" + openPosition +
                '}';
    }
}
