/*
 * Models a dealer record and moves it between two JSON shapes. The JSONObject constructors read a
 * snake_case source shape, such as zip_code, phone_numbers, geo_coordinates and
 * contract_status_gvo, and take the address fields from the top level of the same object.
 * serialize writes a camelCase shape in which address, coordinates, classification and brand are
 * nested objects, and the companion deserialize functions read that shape back. A dealer built
 * from the source shape is therefore stored with serialize and reloaded with deserialize; the
 * JSONObject constructors look up keys, like zip_code, that serialize never writes.
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeList
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

/**
 * id, name, address and both number lists are non-null, while the contact links, coordinates and
 * classification may be null and are then left out when serializing.
 */
data class Dealer(

    val id: String,
    val name: String,
    val address: Address,
    val phoneNumbers: Collection<String>,
    val faxNumbers: Collection<String>,
    val emailAddress: String?,
    val website: String?,
    val googleMapsURL: String?,
    val coordinates: Coordinates?,
    val classification: Classification?

) : JSONSerializable {

    data class Address(

        val street: String?,
        val city: String,
        val postalCode: String?,
        val country: String?,
        val region: String?

    ) : JSONSerializable {

        /**
         * Reads the source shape, where only city is read with decode and the other four keys with
         * decodeOptional. The Dealer source constructor hands over its own top-level object, so
         * these keys sit beside id and name.
         */
        constructor(jsonObject: JSONObject) : this(
            jsonObject.decodeOptional(Encodable.STRING, "street"),
            jsonObject.decode(Encodable.STRING, "city"),
            jsonObject.decodeOptional(Encodable.STRING, "zip_code"),
            jsonObject.decodeOptional(Encodable.STRING, "country"),
            jsonObject.decodeOptional(Encodable.STRING, "region")
        )

        /**
         * Starts the object from city, the only non-null field, then adds the other four only when
         * set. The keys must match deserialize below, so postalCode is written here and not the
         * source key zip_code.
         */
        override fun serialize(): JSONObject {
            val jsonObject = JSON.encode(Encodable.STRING, city, "city")
            jsonObject.encodeNonNull(Encodable.STRING, street, "street")
            jsonObject.encodeNonNull(Encodable.STRING, postalCode, "postalCode")
            jsonObject.encodeNonNull(Encodable.STRING, country, "country")
            jsonObject.encodeNonNull(Encodable.STRING, region, "region")
            return jsonObject
        }

        companion object {

            /**
             * Inverse of serialize: {"city":"Berlin","postalCode":"10115"} comes back with street,
             * country and region set to null.
             */
            internal fun deserialize(serialized: JSONObject): Address {
                val street = serialized.decodeOptional(Encodable.STRING, "street")
                val city = serialized.decode(Encodable.STRING, "city")
                val postalCode = serialized.decodeOptional(Encodable.STRING, "postalCode")
                val country = serialized.decodeOptional(Encodable.STRING, "country")
                val region = serialized.decodeOptional(Encodable.STRING, "region")

                return Address(street, city, postalCode, country, region)
            }
        }

    }

    data class Coordinates(

        val latitude: Double,
        val longitude: Double

    ) : JSONSerializable {

        constructor(jsonObject: JSONObject) : this(
            (JSON.decode(Encodable.DOUBLE, jsonObject, "latitude") as Number).toDouble(),
            (JSON.decode(Encodable.DOUBLE, jsonObject, "longitude") as Number).toDouble()
        )

        /**
         * Both keys are always written because neither field can be null.
         */
        override fun serialize(): JSONObject =
            JSON.encode(Encodable.DOUBLE, latitude, "latitude")
                .encode(Encodable.DOUBLE, longitude, "longitude")

        companion object {

            // Reads the same latitude and longitude keys as the JSONObject constructor, since both
            // shapes name them alike.
            fun deserialize(serialized: JSONObject): Coordinates {
                val latitude = (JSON.decode(Encodable.DOUBLE, serialized, "latitude") as Number).toDouble()
                val longitude = (JSON.decode(Encodable.DOUBLE, serialized, "longitude") as Number).toDouble()
                return Coordinates(latitude, longitude)
            }
        }

    }

    data class Classification(

        val brand: Brand?,
        val businessType: String?,
        val GVOStatus: String?,
        val D1Status: String?,
        val types: List<String>

    ) : JSONSerializable {

        /**
         * In the source shape brand is a plain string read with decode, and Brand.from maps an
         * unknown code to null instead of failing. For example, "VW" gives VOLKSWAGEN, while
         * "VOLKSWAGEN" or "audi" give null because the match is exact.
         */
        constructor(jsonObject: JSONObject) : this(
            Brand.from(jsonObject.decode(Encodable.STRING, "brand")),
            jsonObject.decodeOptional(Encodable.STRING, "business_type"),
            jsonObject.decodeOptional(Encodable.STRING, "contract_status_gvo"),
            jsonObject.decodeOptional(Encodable.STRING, "contract_status_d1"),
            jsonObject.decodeList(Encodable.STRING, "types")
        )

        /**
         * Starts from the types list, then adds the optional fields. brand is nested through
         * Brand.serialize, so the result looks like {"types":[...],"brand":{"brand":"VW"}}, which
         * is the nested form deserialize expects.
         */
        override fun serialize(): JSONObject {
            val obj = JSON.encodeCollection(Encodable.STRING, types, "types")
            obj.encodeNonNull(Encodable.JSON_SERIALIZABLE, brand, "brand")
            obj.encodeNonNull(Encodable.STRING, businessType, "businessType")
            obj.encodeNonNull(Encodable.STRING, GVOStatus, "GVOStatus")
            obj.encodeNonNull(Encodable.STRING, D1Status, "D1Status")
            return obj
        }

        /**
         * Each constant carries the code string used in the source shape. VOLKSWAGEN's code is VW
         * rather than its name, so lookups by code go through from, because valueOf("VW") would
         * not match any constant.
         */
        enum class Brand(internal val brand: String) : JSONSerializable {

            AUDI("AUDI"),
            SEAT("SEAT"),
            VOLKSWAGEN("VW");

            override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, brand, "brand")

            companion object {

                // Compares the code against every constant exactly, case included, and returns the
                // first match or null.
                internal fun from(type: String): Brand? = values().firstOrNull { it.brand == type }

                // Strict counterpart of from, used for the stored shape. An unknown code raises
                // JSONException instead of yielding null, and nothing on the way up catches it, so
                // Classification.deserialize and Dealer.deserialize fail as a whole.
                internal fun deserialize(serialized: JSONObject): Brand {
                    val brand = from(serialized.decode(Encodable.STRING, "brand"))
                    if (brand != null) {
                        return brand
                    } else {
                        throw JSONException("brand invalid")
                    }
                }
            }

        }

        companion object {

            /**
             * Reads a nested "brand" object as written by Brand.serialize. A missing brand key
             * yields a null brand, matching serialize, which leaves a null brand out.
             */
            fun deserialize(serialized: JSONObject): Classification {
                val brand = serialized.decodeOptional(Encodable.JSON_OBJECT, "brand")
                    ?.let { Brand.deserialize(it) }
                val businessType = serialized.decodeOptional(Encodable.STRING, "businessType")
                val GVOStatus = serialized.decodeOptional(Encodable.STRING, "GVOStatus")
                val D1Status = serialized.decodeOptional(Encodable.STRING, "D1Status")
                val types = serialized.decodeList(Encodable.STRING, "types")

                return Classification(brand, businessType, GVOStatus, D1Status, types)
            }
        }

    }

    /**
     * Source-shape constructor. Address receives this same top-level object rather than a nested
     * one. Coordinates and Classification are built only when their keys decode to an object, and
     * otherwise stay null.
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.decode(Encodable.STRING, "id"),
        jsonObject.decode(Encodable.STRING, "name"),
        Address(jsonObject),
        jsonObject.decodeList(Encodable.STRING, "phone_numbers"),
        jsonObject.decodeList(Encodable.STRING, "fax_numbers"),
        jsonObject.decodeOptional(Encodable.STRING, "email"),
        jsonObject.decodeOptional(Encodable.STRING, "dealer_site_url"),
        jsonObject.decodeOptional(Encodable.STRING, "map_url"),
        jsonObject.decodeOptional(Encodable.JSON_OBJECT, "geo_coordinates")?.let { Coordinates(it) },
        jsonObject.decodeOptional(Encodable.JSON_OBJECT, "classification")?.let { Classification(it) }
    )

    /**
     * Writes the stored shape with camelCase keys. The nested parts come from their own serialize,
     * and null optional fields are omitted, so deserialize reads those keys with decodeOptional.
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSON.encode(Encodable.STRING, id, "id")
        jsonObject.encode(Encodable.STRING, name, "name")
        jsonObject.encode(Encodable.JSON_SERIALIZABLE, address, "address")
        jsonObject.encodeCollection(Encodable.STRING, phoneNumbers, "phoneNumbers")
        jsonObject.encodeCollection(Encodable.STRING, faxNumbers, "faxNumbers")
        jsonObject.encodeNonNull(Encodable.STRING, emailAddress, "emailAddress")
        jsonObject.encodeNonNull(Encodable.STRING, website, "website")
        jsonObject.encodeNonNull(Encodable.STRING, googleMapsURL, "googleMapsURL")
        jsonObject.encodeNonNull(Encodable.JSON_SERIALIZABLE, coordinates, "coordinates")
        jsonObject.encodeNonNull(Encodable.JSON_SERIALIZABLE, classification, "classification")
        return jsonObject
    }

    companion object {

        /**
         * Reads only the shape written by serialize. Here address is a nested object read with
         * decode, whereas the source constructor reads the address keys from the top level.
         */
        internal fun deserialize(serialized: JSONObject): Dealer {
            val id = serialized.decode(Encodable.STRING, "id")
            val name = serialized.decode(Encodable.STRING, "name")
            val address =
                serialized.decode(Encodable.JSON_OBJECT, "address").let { Address.deserialize(it) }
            val phoneNumbers = serialized.decodeList(Encodable.STRING, "phoneNumbers")
            val faxNumbers = serialized.decodeList(Encodable.STRING, "faxNumbers")
            val emailAddress = serialized.decodeOptional(Encodable.STRING, "emailAddress")
            val website = serialized.decodeOptional(Encodable.STRING, "website")
            val googleMapsURL = serialized.decodeOptional(Encodable.STRING, "googleMapsURL")
            // A missing coordinates or classification key leaves the field null, mirroring
            // serialize, which omits them when they are null.
            val coordinates = serialized.decodeOptional(Encodable.JSON_OBJECT, "coordinates")
                ?.let { Coordinates.deserialize(it) }
            val classification = serialized.decodeOptional(Encodable.JSON_OBJECT, "classification")
                ?.let { Classification.deserialize(it) }

            return Dealer(
                id,
                name,
                address,
                phoneNumbers,
                faxNumbers,
                emailAddress,
                website,
                googleMapsURL,
                coordinates,
                classification
            )
        }
    }

}
