/*
 * Converts a service partner to and from two JSON layouts. serialize and deserialize use
 * lower-case keys and nest the brand as its own object. The secondary constructor and toJson use
 * the "OrgID", "Market" and "Brand" keys and hold the brand as its bare code. Both paths turn a
 * code into a Brand through forValue.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.encode
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

data class ServicePartner(
	val id: String,
	val market: String,
	val brand: Brand
) : JSONSerializable {
	enum class Brand(internal val value: String) : JSONSerializable {
		AUDI("A"),
		VW("V");

		override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, value, "brand")

		companion object {
			fun forValue(value: String): Brand {
				// The match is exact and case-sensitive: "A" gives AUDI, while "a" or any other
				// code throws JSONException, so callers' JSON error handling also covers an
				// unknown brand.
				return values().firstOrNull { it.value == value } ?: throw JSONException("brand unknown")
			}

			@Throws(JSONException::class)
			fun deserialize(serialized: JSONObject): Brand {
				val value = serialized.decode(Encodable.STRING, "brand")

				return forValue(value)
			}
		}
	}

	/**
	 * Reads the layout that toJson writes; a missing key or an unknown brand code makes it throw.
	 */
	@Throws(JSONException::class)
	constructor(jsonObject: JSONObject): this(
		jsonObject.decode(Encodable.STRING, "OrgID"),
		jsonObject.decode(Encodable.STRING, "Market"),
		Brand.forValue(jsonObject.decode(Encodable.STRING, "Brand"))
	)

	/**
	 * The brand becomes a nested object of the form {"brand": code}, which deserialize reads back
	 * through Brand.deserialize.
	 */
	override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, id, "id")
		.encode(Encodable.STRING, market, "market")
		.encode(Encodable.JSON_SERIALIZABLE, brand, "brand")

	internal fun toJson(): JSONObject = JSON.encode(Encodable.STRING, id, "OrgID")
		.encode(Encodable.STRING, market, "Market")
		.encode(Encodable.STRING, brand.value, "Brand")

	companion object {
		// Returns null rather than throwing when any key is missing or the brand is unknown, and
		// logs the input it could not read.
		fun deserialize(serialized: JSONObject): ServicePartner? {
			return try {
				val id = serialized.decode<String>(Encodable.STRING, "id")
				val market = serialized.decode<String>(Encodable.STRING, "market")
				val brand = Brand.deserialize(serialized.decode<JSONObject>(Encodable.JSON_OBJECT, "brand"))

				ServicePartner(id, market, brand)
			} catch (e: JSONException) {
				L.w(e, "deserialize(): Unable to deserialize service partner from %s.", serialized)

				null
			}
		}
	}
}
