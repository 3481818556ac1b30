/*
 * Holds whether a cardlet is installed plus an optional failure reason, and converts it to and
 * from JSON. Two input shapes are read: the package constructor takes a server object with a
 * cardletInstalled flag, while deserialize reads the installed key that serialize writes. A stored
 * status therefore round-trips, but a server object cannot be fed to deserialize. Instances are
 * immutable and compare by both fields.
 */
package de.ixmevex.mbb.mobiledevicemanagment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class CardletInstallationStatus implements JSONSerializable {
    private static final long serialVersionUID = -7010593096605807359L;

    private static final String SERIALIZED_INSTALLED = "installed";
    private static final String SERIALIZED_FAILURE_REASON = "failureReason";

    private final boolean installed;
    @Nullable
    private final String failureReason;

    /**
     * Reads the server shape, where the flag is named cardletInstalled; a JSONException propagates
     * to the caller instead of yielding null.
     */
    CardletInstallationStatus(@NonNull JSONObject jsonObject) throws JSONException {
        this(
                JSON.decode(Encodable.BOOLEAN, jsonObject, "cardletInstalled"),
                JSON.decodeOptional(Encodable.STRING, jsonObject, SERIALIZED_FAILURE_REASON)
        );
    }

    CardletInstallationStatus(boolean installed, @Nullable String failureReason) {
        this.installed = installed;
        this.failureReason = failureReason;
    }

    /**
     * Returns null both for null input and when decoding throws, logging a warning rather than
     * propagating.
     */
    @Nullable
    static CardletInstallationStatus deserialize(@Nullable JSONObject serialized) {
        CardletInstallationStatus result = null;
        if (serialized != null) {
            try {
                result = new CardletInstallationStatus(
                        JSON.decode(Encodable.BOOLEAN, serialized, SERIALIZED_INSTALLED),
                        JSON.decodeOptional(Encodable.STRING, serialized, SERIALIZED_FAILURE_REASON)
                );
            } catch (JSONException e) {
                L.w(e, "deserialize(): Unable to deserialize cardlet installation status from %s.", serialized);
            }
        }
        return result;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // failureReason is written only when non-null, so a null reason round-trips as an absent
        // key.
        JSONObject result = JSON.encode(Encodable.BOOLEAN, installed, SERIALIZED_INSTALLED);
        JSON.encodeNonNull(Encodable.STRING, result, failureReason, SERIALIZED_FAILURE_REASON);
        return result;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Nullable
    public String getFailureReason() {
        return failureReason;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CardletInstallationStatus that = (CardletInstallationStatus) o;

        // installed is compared first; failureReason then matches only if both are null or equal
        // strings.
        if (installed != that.installed) return false;
        return failureReason != null ? failureReason.equals(that.failureReason) : that.failureReason == null;
    }

    @Override
    public int hashCode() {
        // E.g. installed true with a null reason gives 31*1+0 = 31; this agrees with equals
        // because both use the same two fields.
        int result = (installed ? 1 : 0);
        result = 31 * result + (failureReason != null ? failureReason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CardletInstallationStatus{" +
                "installed=" + installed +
                ", failureReason='" + failureReason + '\'' +
                '}';
    }
}
