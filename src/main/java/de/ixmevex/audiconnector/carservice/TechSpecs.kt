/*
 * Groups name/value string entries into families and converts them to and from JSON. Raw input
 * arrives as a flat array that fromJsonArray groups into families, while the companion deserialize
 * functions read back exactly the shape that serialize writes. The two shapes use different
 * element keys ("key" and "unit" in raw input, "id" and "measure" when serialized), so raw objects
 * must go through Element's JSONObject constructor and serialized ones through deserialize.
 */
package de.ixmevex.audiconnector.carservice

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeList
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONArray
import org.json.JSONObject

data class TechSpecs(val families: List<Family>) : JSONSerializable {

    override fun serialize(): JSONObject = JSON.encodeCollection(Encodable.JSON_SERIALIZABLE, families, "families")

    /**
     * A null id is written with encodeNonNull and read back with decodeOptional, matching the
     * nullable field.
     */
    data class Family(val name: String, val id: String?, val elements: List<Element>) : JSONSerializable {
        override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, name, "name")
                .encodeNonNull(Encodable.STRING, id, "id")
                .encodeCollection(Encodable.JSON_SERIALIZABLE, elements, "elements")

        companion object {
            internal fun deserialize(serialized: JSONObject): Family = Family(
                    serialized.decode(Encodable.STRING, "name"),
                    serialized.decodeOptional(Encodable.STRING, "id"),
                    serialized.decodeList(JSONInstantiator(Element.Companion::deserialize), "elements")
            )
        }
    }

    data class Element(val name: String, val id: String, val value: String, val measure: String?) : JSONSerializable {
        /**
         * Reads the raw element shape: HTML is stripped from name and value, but not from the key
         * or unit.
         */
        constructor(jsonObject: JSONObject) : this(
                name = jsonObject.decode(Encodable.STRING, "name").stripHtml(),
                id = jsonObject.decode(Encodable.STRING, "key"),
                value = jsonObject.decode(Encodable.STRING, "value").stripHtml(),
                measure = jsonObject.decodeOptional(Encodable.STRING, "unit")
        )

        override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, name, "name")
                .encode(Encodable.STRING, id, "id")
                .encode(Encodable.STRING, value, "value")
                .encodeNonNull(Encodable.STRING, measure, "measure")

        companion object {
            // No HTML stripping here, because serialize stores text that was already stripped on
            // raw input.
            internal fun deserialize(serialized: JSONObject): Element = Element(
                    serialized.decode(Encodable.STRING, "name"),
                    serialized.decode(Encodable.STRING, "id"),
                    serialized.decode(Encodable.STRING, "value"),
                    serialized.decodeOptional(Encodable.STRING, "measure")
            )
        }
    }

    companion object {
        internal fun deserialize(serialized: JSONObject): TechSpecs = TechSpecs(
                serialized.decodeList(JSONInstantiator(Family.Companion::deserialize), "families")
        )

        // Groups the flat element list by (groupName, groupId), keeping first-seen order.
        internal fun fromJsonArray(jsonArray: JSONArray): TechSpecs {
            // Keys pair the stripped group name with the optional group id, so one name with
            // different ids, or with and without an id, makes separate families. LinkedHashMap
            // keeps first-seen order: groups (A,1),(B,null),(A,1) give A with two elements, then B
            // with one.
            val families = LinkedHashMap<Pair<String, String?>, MutableList<Element>>()
            for (i in 0 until jsonArray.length()) {
                val j = jsonArray.getJSONObject(i)
                val id = j.decodeOptional(Encodable.STRING, "groupId")
                val name = j.decode(Encodable.STRING, "groupName").stripHtml()
                val elements: MutableList<Element> = families.getOrPut(Pair(name, id), { ArrayList() })
                elements.add(Element(j))
            }
            // toList copies each mutable list, so every Family holds its own list rather than the
            // map's.
            return TechSpecs(families.map { (key, elements) -> Family(key.first, key.second, elements.toList()) })
        }
    }
}
