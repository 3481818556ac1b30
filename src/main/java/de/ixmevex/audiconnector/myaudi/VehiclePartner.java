/*
 * Pairs an optional sales Partner with an optional service Partner for one vehicle, as stored per
 * VIN in UserPartners. The public constructor reads both from the service response and leaves
 * either null when its key is absent. serialize and deserialize use the salesPartnership and
 * servicePartnership keys, each holding that Partner's stored form. deserialize is package-private
 * and returns null on a JSONException; UserPartners.deserialize then stores that null as the map
 * value.
 */
package de.ixmevex.audiconnector.myaudi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.jsonutility.Encodable;
import de.ixmevex.jsonutility.JSON;
import de.ixmevex.jsonutility.JSONSerializable;
import de.ixmevex.logger.L;

import org.json.JSONException;
import org.json.JSONObject;

public class VehiclePartner implements JSONSerializable {

    private static final String SERIALIZED_SALES_PARTNERSHIP = "salesPartnership";
    private static final String SERIALIZED_SERVICE_PARTNERSHIP = "servicePartnership";

    private static final long serialVersionUID = -3800625317243966358L;

    @Nullable
    private final Partner salesPartnership;
    @Nullable
    private final Partner servicePartnership;

    public VehiclePartner(@NonNull JSONObject jsonObject) throws JSONException {
        JSONObject salesPartnershipJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "salesPartnership");
        // A Partner is built only when its nested object is present; an absent key leaves the
        // field null instead of failing.
        salesPartnership = (salesPartnershipJson == null) ? null : new Partner(salesPartnershipJson);

        JSONObject servicePartnershipJson = JSON.decodeOptional(Encodable.JSON_OBJECT, jsonObject, "servicePartnership");
        servicePartnership = (servicePartnershipJson == null) ? null : new Partner(servicePartnershipJson);
    }

    /**
     * Used by deserialize; stores both partners as given, nulls included.
     */
    VehiclePartner(@Nullable Partner salesPartnership, @Nullable Partner servicePartnership) {
        this.salesPartnership = salesPartnership;
        this.servicePartnership = servicePartnership;
    }

    @Nullable
    static VehiclePartner deserialize(@NonNull JSONObject serialized) {
        VehiclePartner deserialized = null;
        try {
            // Both keys are read with decode rather than decodeOptional, and a failure on either
            // one ends the call with null instead of a half-filled partner.
            deserialized = new VehiclePartner(Partner.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SALES_PARTNERSHIP)),
                    Partner.deserialize(JSON.decode(Encodable.JSON_OBJECT, serialized, SERIALIZED_SERVICE_PARTNERSHIP)));
        } catch (JSONException e) {
            L.w(e, "deserialize(): Unable to deserialize vehicle partner from %s.", serialized);
        }
        return deserialized;
    }

    @Override
    @NonNull
    public JSONObject serialize() {
        // Starts a new object with the sales entry and adds the service entry, using plain encode
        // for both nullable partners.
        JSONObject serialized = JSON.encode(Encodable.JSON_SERIALIZABLE, salesPartnership, SERIALIZED_SALES_PARTNERSHIP);
        JSON.encode(Encodable.JSON_SERIALIZABLE, serialized, servicePartnership, SERIALIZED_SERVICE_PARTNERSHIP);
        return serialized;
    }

    @Nullable
    public Partner getSalesPartnership() {
        return salesPartnership;
    }

    @Nullable
    public Partner getServicePartnership() {
        return servicePartnership;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VehiclePartner that = (VehiclePartner) o;

        // Null-aware checks: two nulls count as equal, while a null and a non-null do not.
        if (salesPartnership != null ? !salesPartnership.equals(that.salesPartnership) : that.salesPartnership != null) {
            return false;
        }
        return servicePartnership != null ? servicePartnership.equals(that.servicePartnership) : that.servicePartnership == null;

    }

    @Override
    public int hashCode() {
        // A null partner contributes 0; for example, with both partners null the hash is 31 * 0 +
        // 0 = 0.
        int result = salesPartnership != null ? salesPartnership.hashCode() : 0;
        result = 31 * result + (servicePartnership != null ? servicePartnership.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VehiclePartner{" +
                "salesPartnership=" + salesPartnership +
                ", servicePartnership=" + servicePartnership +
                '}';
    }
}
