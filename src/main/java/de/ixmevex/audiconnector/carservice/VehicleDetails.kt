/*
 * Holds a vehicle's model coding and configuration and converts them to and from JSON. The
 * constructor builds the configuration from the same flat object that carries "modelCoding".
 * serialize, by contrast, nests it under "configuration", and the companion deserialize reads it
 * back from there.
 */
package de.ixmevex.audiconnector.carservice

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

data class VehicleDetails(
    val modelCoding: String?,
    val configuration: Configuration?
) : JSONSerializable {
    /**
     * Configuration is never null when built here, and a JSONException from either read propagates
     * to the caller.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : this(
        modelCoding = jsonObject.decodeOptional(Encodable.STRING, "modelCoding"),
        configuration = Configuration(jsonObject)
    )

    override fun serialize(): JSONObject {
        return JSON.encodeNonNull(Encodable.STRING, modelCoding, "modelCoding")
            .encodeNonNull(Encodable.JSON_SERIALIZABLE, configuration, "configuration")
    }

    companion object {
        /**
         * Any JSONException while decoding becomes a null result instead of being thrown.
         */
        fun deserialize(serialized: JSONObject): VehicleDetails? = try {
            VehicleDetails(
                modelCoding = serialized.decodeOptional(Encodable.STRING, "modelCoding"),
                configuration = serialized
                    .decodeOptional(Encodable.JSON_OBJECT, "configuration")
                    ?.let { Configuration.deserialize(it) }
            )
        } catch (e: JSONException) {
            null
        }
    }
}
