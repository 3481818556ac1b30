/*
 * Holds WLTP attribute data as a two-level map, from attribute group to attribute id to Element.
 * fromJsonArray builds it from a flat array of attribute objects, while serialize and deserialize
 * round-trip it through nested JSON objects. Element reads its fields under the keys "attributeId"
 * and "scaleUnit" when built from the array, but under "id" and "measure" when deserialized. get
 * uses the fuel type stored in the WLTP_DATA group to pick entries from fuel-dependent groups.
 */
package de.ixmevex.audiconnector.carservice

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeMap
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONArray
import org.json.JSONObject

data class WLTPData(
    val elements: Map<String, Map<String, Element>>
) : JSONSerializable {
    /**
     * Computed once at construction; it is null when the WLTP_DATA group or its "FUEL_TYPES|0"
     * entry is absent or has no value.
     */
    private val fuelType: String? = elements["WLTP_DATA"]?.get("FUEL_TYPES|0")?.value

    /**
     * For example, fuel type "X" with CONSUMPTION and CITY looks up group
     * "INTERPOLATIONS|CONSUMPTION|PURE", key "X|CITY"; a missing group or key gives null.
     */
    fun get(groupType: FuelDependentGroupType, elementType: FuelDependentElementType): Element? {
        // Keys inside fuel dependent groups are "<fuel type>|<element type>"
        return elements[groupType.type]?.get("${fuelType ?: ""}|${elementType.type}")
    }

    override fun serialize(): JSONObject =
        JSONObject().apply {
            // Each group becomes one key of the outer object, and its value is an object of
            // serialized Elements keyed by attribute id.
            elements.keys.forEach {
                encode(
                    Encodable.JSON_OBJECT,
                    JSON.encodeMap(Encodable.JSON_SERIALIZABLE, elements[it]),
                    it
                )
            }
        }

    enum class FuelDependentGroupType(internal val type: String) {
        CONSUMPTION("INTERPOLATIONS|CONSUMPTION|PURE"),
        CO2("INTERPOLATIONS|CO2|PURE")
    }

    enum class FuelDependentElementType(internal val type: String) {
        CITY("CITY"),
        COMBINED("COMBINED"),
        EXTRA_HIGH("EXTRA_HIGH"),
        HIGH("HIGH"),
        MEDIUM("MEDIUM"),
        LOW("LOW")
    }

    data class Element(
        val id: String,
        val value: String?,
        val measure: String?,
        val source: String?
    ) : JSONSerializable {
        /**
         * Only attributeId is required here; the other three keys may be missing and then give
         * null.
         */
        constructor(jsonObject: JSONObject) :
                this(
                    jsonObject.decode(Encodable.STRING, "attributeId"),
                    jsonObject.decodeOptional(Encodable.STRING, "value"),
                    jsonObject.decodeOptional(Encodable.STRING, "scaleUnit"),
                    jsonObject.decodeOptional(Encodable.STRING, "source")
                )

        /**
         * Null fields are left out, and deserialize reads them back as null through
         * decodeOptional.
         */
        override fun serialize(): JSONObject =
            JSON.encode(Encodable.STRING, id, "id")
                .encodeNonNull(Encodable.STRING, value, "value")
                .encodeNonNull(Encodable.STRING, measure, "measure")
                .encodeNonNull(Encodable.STRING, source, "source")

        companion object {
            // Reads the keys written by serialize, not the ones the array constructor uses.
            internal fun deserialize(serialized: JSONObject): Element =
                Element(
                    serialized.decode(Encodable.STRING, "id"),
                    serialized.decodeOptional(Encodable.STRING, "value"),
                    serialized.decodeOptional(Encodable.STRING, "measure"),
                    serialized.decodeOptional(Encodable.STRING, "source")
                )
        }
    }

    companion object {
        /**
         * Inverse of serialize: the outer decodeMap yields groups and the inner one yields
         * Elements.
         */
        internal fun deserialize(serialized: JSONObject): WLTPData =
            WLTPData(
                serialized.decodeMap(JSONInstantiator {
                    it.decodeMap(JSONInstantiator { Element.deserialize(it) })
                })
            )

        internal fun fromJsonArray(jsonArray: JSONArray): WLTPData {
            var temp = mutableMapOf<String, MutableMap<String, Element>>()
            (0 until jsonArray.length()).forEach {
                jsonArray.getJSONObject(it).apply {
                    val groupType = decode(Encodable.STRING, "attributeGroup")
                    val elementType = decode(Encodable.STRING, "attributeId")
                    // A group's map is created on its first attribute; a repeated group and id
                    // pair overwrites the earlier Element.
                    val group: MutableMap<String, Element> =
                        temp[groupType]
                            ?: mutableMapOf<String, Element>().apply { temp[groupType] = this }
                    group[elementType] = Element(this)
                }
            }
            return WLTPData(temp.toMap())
        }
    }
}
