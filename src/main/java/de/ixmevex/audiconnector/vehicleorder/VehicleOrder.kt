/*
 * Converts a vehicle order between two JSON shapes. The first is the backend's snake_case object,
 * where the identification fields sit under a nested "order_id" object and the checkpoints under
 * "production"/"checkpoints". The second is a flat camelCase shape that serialize() writes and the
 * companion's deserialize() reads back, so the two must use the same key names. Nested values
 * (order type, dealer, delivery, checkpoints and identification type) are handled by their own
 * types' constructors, deserialize() and serialize().
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.utility.util.Timestamp
import org.json.JSONException
import org.json.JSONObject

/**
 * Immutable order record. Backend parsing reads order_date with Timestamp.fromUtcString but
 * registered_ts with Timestamp.fromDateTimeUtcString, and fills verificationKey from
 * order_id.order_no. An order_type that OrderType.from cannot map raises a JSONException that
 * includes the whole input object.
 */
data class VehicleOrder(
    val csid: String?,
    val changeable: Boolean,
    val orderDate: Timestamp,
    val orderMarket: String?,
    val orderType: OrderType,
    val dealer: Dealer,
    val delivery: Delivery?,
    val productionCheckpoints: ProductionCheckpoints?,
    val identificationType: OrderIdentificationType?,
    val salesRegion: String?,
    val comissionNumber: String?,
    val commissionYear: String?,
    val fullCommissionNumber: String?,
    val verificationKey: String?,
    val registeredTimestamp: Timestamp
) : JSONSerializable {

    // Parses the backend representation of an order.
    constructor(jsonObject: JSONObject) : this(
        jsonObject.decodeOptional(Encodable.STRING, "csid"),
        jsonObject.decode(Encodable.BOOLEAN, "changeable"),
        Timestamp.fromUtcString(jsonObject.decode(Encodable.STRING, "order_date")),
        jsonObject.decodeOptional(Encodable.STRING, "order_market"),
        OrderType.from(jsonObject.decode(Encodable.STRING, "order_type")) ?: throw JSONException("invalid order_type in {$jsonObject}"),
        Dealer(jsonObject.decode(Encodable.JSON_OBJECT, "order_dealer")),
        Delivery(jsonObject.decode(Encodable.JSON_OBJECT, "delivery")),
        ProductionCheckpoints(jsonObject.decode(Encodable.JSON_OBJECT, "production", "checkpoints")),
        OrderIdentificationType.from(jsonObject.decodeOptional(Encodable.STRING, "order_id", "order_id_type")),
        jsonObject.decodeOptional(Encodable.STRING, "order_id", "sales_region"),
        jsonObject.decodeOptional(Encodable.STRING, "order_id", "commission_no"),
        jsonObject.decodeOptional(Encodable.STRING, "order_id", "commission_year"),
        jsonObject.decodeOptional(Encodable.STRING, "order_id", "commission_no_full"),
        jsonObject.decodeOptional(Encodable.STRING, "order_id", "order_no"),
        Timestamp.fromDateTimeUtcString(jsonObject.decode(Encodable.STRING, "registered_ts"))
    )

    /**
     * Holds the reader for the flat shape. It is internal, so only this module can rebuild orders
     * from stored JSON.
     */
    companion object {
        // Reads the format written by serialize().
        internal fun deserialize(serialized: JSONObject): VehicleOrder {
            // Arguments are positional and follow the primary constructor's field order. Each key
            // here, including the spelling "comissionNumber", must match the key serialize()
            // writes, or stored orders lose that field when read back. identificationType is
            // rebuilt only when its object is present and otherwise stays null.
            return VehicleOrder(
                serialized.decodeOptional(Encodable.STRING, "csid"),
                serialized.decode(Encodable.BOOLEAN, "changeable"),
                serialized.decode(Encodable.TIMESTAMP, "orderDate"),
                serialized.decodeOptional(Encodable.STRING, "orderMarket"),
                OrderType.deserialize(serialized.decode(Encodable.JSON_OBJECT, "orderType")),
                Dealer.deserialize(serialized.decode(Encodable.JSON_OBJECT, "dealer")),
                Delivery.deserialize(serialized.decode(Encodable.JSON_OBJECT, "delivery")),
                ProductionCheckpoints.deserialize(serialized.decode(Encodable.JSON_OBJECT, "productionCheckpoints")),
                serialized.decodeOptional(Encodable.JSON_OBJECT, "identificationType")?.let { OrderIdentificationType.deserialize(it) },
                serialized.decodeOptional(Encodable.STRING, "salesRegion"),
                serialized.decodeOptional(Encodable.STRING, "comissionNumber"),
                serialized.decodeOptional(Encodable.STRING, "commissionYear"),
                serialized.decodeOptional(Encodable.STRING, "fullCommissionNumber"),
                serialized.decodeOptional(Encodable.STRING, "verificationKey"),
                serialized.decode(Encodable.TIMESTAMP, "registeredTimestamp")
            )
        }
    }

    /**
     * Writes the flat camelCase shape that deserialize() reads, storing each nested value as its
     * own serialized object.
     */
    override fun serialize(): JSONObject {
        // The object starts with the "changeable" key and apply adds the rest. Inside apply the
        // receiver is the JSONObject, so each field is qualified with this@VehicleOrder to read
        // the order's property.
        return JSON.encode(Encodable.BOOLEAN, this@VehicleOrder.changeable, "changeable").apply {
            encode(Encodable.TIMESTAMP, this@VehicleOrder.orderDate, "orderDate")
            // Nullable fields go through encodeNonNull, while changeable, orderDate, orderType,
            // dealer and registeredTimestamp go through encode.
            encodeNonNull(Encodable.STRING, this@VehicleOrder.orderMarket, "orderMarket")
            encode(Encodable.JSON_SERIALIZABLE, this@VehicleOrder.orderType, "orderType")
            encode(Encodable.JSON_SERIALIZABLE, this@VehicleOrder.dealer, "dealer")
            encodeNonNull(Encodable.JSON_SERIALIZABLE, this@VehicleOrder.delivery, "delivery")
            encodeNonNull(Encodable.JSON_SERIALIZABLE, this@VehicleOrder.productionCheckpoints, "productionCheckpoints")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.csid, "csid")
            encodeNonNull(Encodable.JSON_SERIALIZABLE, this@VehicleOrder.identificationType, "identificationType")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.salesRegion, "salesRegion")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.comissionNumber, "comissionNumber")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.commissionYear, "commissionYear")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.fullCommissionNumber, "fullCommissionNumber")
            encodeNonNull(Encodable.STRING, this@VehicleOrder.verificationKey, "verificationKey")
            // registeredTimestamp is written as an Encodable.TIMESTAMP value, so deserialize()
            // reads it back the same way instead of parsing the backend's date-time string again.
            encode(Encodable.TIMESTAMP, this@VehicleOrder.registeredTimestamp, "registeredTimestamp")
        }
    }
}
