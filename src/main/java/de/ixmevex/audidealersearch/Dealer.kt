/*
 * Models a dealer and converts it between two JSON shapes: a source form read by the secondary
 * constructor (keys such as kvpsid, chainName, countryCode, vcardURL) and a stored form written by
 * serialize and read back by Deserializer.deserialize (keys id, chain, country, vCardPath). The
 * nested enums map raw strings to constants and fall back to UNKNOWN, recording the raw string in
 * a field that every holder of that constant shares. Because of that shared field, each Dealer
 * also keeps its own raw service appointment value, and serialize writes that copy over the enum's
 * value. Failures in the stored-form path are logged and yield null.
 */
package de.ixmevex.audidealersearch

import android.net.Uri
import de.ixmevex.jsonutility.Encodable.JSON_ARRAY
import de.ixmevex.jsonutility.Encodable.JSON_OBJECT
import de.ixmevex.jsonutility.Encodable.JSON_SERIALIZABLE
import de.ixmevex.jsonutility.Encodable.STRING
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.logger.L
import java.util.NoSuchElementException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * As a data class, equality and hashCode cover every constructor field, the internal ones
 * included.
 */
data class Dealer(
    val id: String,
    val name: String,
    val chain: String?,
    val url: Uri?,
    val contactDetails: ContactDetails?,
    val address: Address?,
    val country: Market?,
    val services: Set<Service>?,
    val serviceAppointmentMode: ServiceAppointmentMode?,
    internal val vCardPath: String?,
    // The raw service appointment value, stored as an UNKNOWN mode's unknownValue; kept per
    // dealer, since all dealers share the UNKNOWN constant.
    internal val serviceAppointmentUnknownValue: String?
) : JSONSerializable {

    /**
     * Only id and name use decode; every other field uses decodeOptional and stays null when its
     * key is absent. serviceAppointmentUnknownValue takes the raw serviceAppointment string
     * whether or not it matched a mode, so "CSBO" yields BOOKING plus a stored "CSBO".
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.decode(STRING, "kvpsid"),
        name = jsonObject.decode(STRING, "name"),
        chain = jsonObject.decodeOptional(STRING, "chainName"),
        url = jsonObject.decodeOptional(STRING, "url")?.let { Uri.parse(it) },
        contactDetails = jsonObject.decodeOptional<JSONObject>(JSON_OBJECT, "contactDetails")
            ?.let { ContactDetails(it) },
        address = jsonObject.decodeOptional<JSONObject>(JSON_OBJECT, "address")?.let { Address(it) },
        country = jsonObject.decodeOptional(STRING, "countryCode")
            ?.let {
                // Converts an unknown country code into a JSONException, so callers handle one
                // exception type for any malformed input.
                try {
                    Market.MarketHelper.from(it)
                } catch (e: NoSuchElementException) {
                    throw JSONException("countryCode has wrong value.")
                }
            },
        services = jsonObject.decodeOptional<JSONArray>(JSON_ARRAY, "services")?.let {
            (0 until it.length()).map { index ->
                Service.Helper.from(it.getString(index))
            }.toHashSet()
        },
        serviceAppointmentMode = jsonObject.decodeOptional(STRING, "serviceAppointment")
            ?.let { ServiceAppointmentMode.Helper.from(it) },
        vCardPath = jsonObject.decodeOptional(STRING, "vcardURL"),
        serviceAppointmentUnknownValue = jsonObject.decodeOptional(STRING, "serviceAppointment")
    )

    /**
     * Starts the object with id and adds the remaining fields inside apply, using the stored-form
     * key names that Deserializer reads.
     */
    override fun serialize(): JSONObject = JSON
        .encode(STRING, id, "id")
        .apply {
            encode(STRING, name, "name")
            encode(STRING, chain, "chain")
            encode(STRING, url?.toString(), "url")
            encode(JSON_SERIALIZABLE, contactDetails, "contactDetails")
            encode(JSON_SERIALIZABLE, address, "address")
            encode(JSON_SERIALIZABLE, country, "country")
            // Each service is written through its own serialize, so an UNKNOWN entry carries only
            // the shared raw value current at this moment.
            encodeCollection(JSON_SERIALIZABLE, services, "services")
            encode(JSON_SERIALIZABLE, serviceAppointmentMode, "serviceAppointmentMode")
            // For UNKNOWN, the dealer's own raw value overwrites the nested unknownValue that the
            // enum just wrote, since the shared field may hold another dealer's string. The
            // two-key path matches the one Deserializer reads.
            if (serviceAppointmentMode == ServiceAppointmentMode.UNKNOWN) {
                encode(STRING, serviceAppointmentUnknownValue, "serviceAppointmentMode", "unknownValue")
            }
            encode(STRING, vCardPath, "vCardPath")
        }

    enum class ServiceAppointmentMode(val mode: String?) : JSONSerializable {
        BOOKING("CSBO"),
        REQUEST("SLI"),
        UNKNOWN(null);

        /**
         * Written only by Helper.from when the result is UNKNOWN; matched constants keep null.
         * Each assignment replaces the value for every holder of UNKNOWN.
         */
        var unknownValue: String? = null
            private set

        override fun serialize(): JSONObject = JSON
            .encode(STRING, mode, "mode")
            .apply {
                encode(STRING, unknownValue, "unknownValue")
            }

        companion object Helper {
            /**
             * Passes the raw string both as the match key and as the fallback value. A null input
             * matches UNKNOWN itself, because UNKNOWN's mode is null.
             */
            internal fun from(string: String?): ServiceAppointmentMode = from(string, string)

            /**
             * Returns null for a null object, for an object with neither key, or when decoding
             * throws.
             */
            fun deserialize(serialized: JSONObject?) = try {
                when {
                    serialized == null -> null
                    // {"mode":"SLI"} gives REQUEST. {"unknownValue":"X"} has a null mode, matches
                    // UNKNOWN and restores "X".
                    serialized.has("mode") || serialized.has("unknownValue") -> {
                        from(
                            serialized.decodeOptional(STRING, "mode"),
                            serialized.decodeOptional(STRING, "unknownValue")
                        )
                    }
                    else -> null
                }
            } catch (e: JSONException) {
                L.w(
                    e,
                    "deserialize(): Unable to deserialize service appointment mode from %s.",
                    serialized
                )

                null
            }

            // An unmatched value falls back to UNKNOWN, which keeps the raw value.
            private fun from(mode: String?, unknownValue: String?) =
                (values().firstOrNull { it.mode == mode } ?: UNKNOWN).apply {
                    // Mutates the one shared UNKNOWN constant, so the last call decides the value
                    // for all dealers.
                    if (this == UNKNOWN) {
                        this.unknownValue = unknownValue
                    }
                }
        }
    }

    enum class Service(val serviceName: String?) : JSONSerializable {
        SALES("sales"),
        ETRON_SALES("sales-etron"),
        ETRON("etron"),
        AFTER_SALES("after-sales"),
        USED_CARS("usedcars"),
        USED_CARS_CENTER("usedcars-center"),
        SERVICE("service"),
        ETRON_SERVICE("service-etron"),
        ONLINE_APPOINTMENTS("otv"),
        R8_SERVICE("service-r8"),
        R8_SALES("sales-r8"),
        SUBCONTRACT_SERVICE("service-subcontract"),
        NO_AGENT_SERVICE("service-noagent"),
        UNKNOWN(null);

        /**
         * Shared across every dealer holding UNKNOWN, in the same way as
         * ServiceAppointmentMode.unknownValue.
         */
        var unknownValue: String? = null
            private set

        override fun serialize(): JSONObject = JSON
            .encode(STRING, serviceName, "serviceName")
            .apply {
                encode(STRING, unknownValue, "unknownValue")
            }

        companion object Helper {
            internal fun from(string: String?): Service = from(string, string)

            /**
             * Unlike ServiceAppointmentMode, an object with neither key throws instead of
             * returning null. Deserializer then catches the exception and drops the whole dealer.
             */
            fun deserialize(serialized: JSONObject): Service {
                return if (serialized.has("serviceName") || serialized.has("unknownValue")) {
                    from(
                        serialized.decodeOptional<String>(STRING, "serviceName"),
                        serialized.decodeOptional(STRING, "unknownValue")
                    )
                } else {
                    throw JSONException("serviceName and unknownValue not found.")
                }
            }

            // An unmatched value falls back to UNKNOWN, which keeps the raw value.
            private fun from(serviceName: String?, unknownValue: String?): Service {
                // "sales-etron" gives ETRON_SALES. An unmatched or null name gives UNKNOWN with
                // the raw value stored.
                return (values().firstOrNull { it.serviceName == serviceName } ?: UNKNOWN).apply {
                    if (this == UNKNOWN) {
                        this.unknownValue = unknownValue
                    }
                }
            }
        }
    }

    companion object Deserializer {
        /**
         * The return type is nullable because any JSONException, including one from a nested
         * service, yields null. serviceAppointmentUnknownValue is read from the nested path that
         * serialize writes.
         */
        fun deserialize(serialized: JSONObject) = try {
            Dealer(
                id = serialized.decode(STRING, "id"),
                name = serialized.decode(STRING, "name"),
                chain = serialized.decodeOptional(STRING, "chain"),
                url = serialized.decodeOptional<String>(STRING, "url")?.let { Uri.parse(it) },
                contactDetails = serialized
                    .decodeOptional<JSONObject>(JSON_OBJECT, "contactDetails")
                    ?.let { ContactDetails.deserialize(it) },
                address = serialized
                    .decodeOptional<JSONObject>(JSON_OBJECT, "address")?.let {
                        Address.deserialize(it)
                    },
                country = serialized
                    .decodeOptional<JSONObject>(JSON_OBJECT, "country")?.let {
                        // Reads the object that Market wrote through its own serialize, not the
                        // countryCode string of the source form.
                        Market.MarketHelper.deserialize(it)
                    },
                services = serialized.decodeOptional<JSONArray>(JSON_ARRAY, "services")?.let {
                    (0 until it.length()).map { index ->
                        Service.Helper.deserialize(it.getJSONObject(index))
                    }.toHashSet()
                },
                serviceAppointmentMode = serialized
                    .decodeOptional<JSONObject>(JSON_OBJECT, "serviceAppointmentMode")?.let {
                        // May itself return null on bad input. In that case the dealer is kept
                        // with a null mode instead of failing.
                        ServiceAppointmentMode.Helper.deserialize(it)
                    },
                vCardPath = serialized.decodeOptional(STRING, "vCardPath"),
                serviceAppointmentUnknownValue = serialized
                    .decodeOptional(STRING, "serviceAppointmentMode", "unknownValue")
            )
        } catch (e: JSONException) {
            // Logs the whole serialized object for diagnosis before discarding it.
            L.w(
                e,
                "deserialize(): Unable to deserialize dealer from %s.",
                serialized
            )

            null
        }
    }
}
