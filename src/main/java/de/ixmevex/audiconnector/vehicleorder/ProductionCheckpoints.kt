/*
 * Holds a vehicle's production checkpoints, the latest one plus an optional history, and converts
 * them to and from JSON. There are two read paths. The JSONObject constructors parse the service
 * response. The deserialize functions read back what serialize wrote. The two formats differ in
 * how and under which key the timestamp is stored.
 */
package de.ixmevex.audiconnector.vehicleorder

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeListOptional
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeCollectionNonNull
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.utility.util.Timestamp
import org.json.JSONObject

data class ProductionCheckpoints(
    val last: Checkpoint?,
    val history: Collection<Checkpoint>?
) : JSONSerializable {

    /**
     * A single checkpoint. Every property is nullable, and the same keys are used by serialize and
     * deserialize.
     */
    data class Checkpoint(
        val timestamp: Timestamp?,
        val number: Int?,
        val seq: Int?,
        val type: String?,
        val text: String?
    ) : JSONSerializable {

        // Response format: the time comes as an RFC 3339 string under "ts"
        constructor(jsonObject: JSONObject) : this(
            jsonObject.decodeOptional(Encodable.STRING, "ts")
                ?.let(Timestamp::fromRfc3339WithMillisString),
            jsonObject.decodeOptional(Encodable.INTEGER, "number"),
            jsonObject.decodeOptional(Encodable.INTEGER, "seq"),
            jsonObject.decodeOptional(Encodable.STRING, "type"),
            jsonObject.decodeOptional(Encodable.STRING, "text")
        )

        /**
         * Writes the timestamp as a Timestamp value under "timestamp", not as the "ts" string the
         * response constructor reads, so this output has to be read back with deserialize.
         */
        override fun serialize(): JSONObject {
            val serialized = JSON.encodeNonNull(Encodable.TIMESTAMP, timestamp, "timestamp")
            serialized.encodeNonNull(Encodable.INTEGER, number, "number")
            serialized.encodeNonNull(Encodable.INTEGER, seq, "seq")
            serialized.encodeNonNull(Encodable.STRING, type, "type")
            serialized.encodeNonNull(Encodable.STRING, text, "text")
            return serialized
        }

        companion object {
            /**
             * Mirrors serialize key for key. Passing serialize output to the JSONObject
             * constructor instead would look for "ts", which serialize never writes.
             */
            internal fun deserialize(serialized: JSONObject): Checkpoint =
                Checkpoint(
                    timestamp = serialized.decodeOptional(Encodable.TIMESTAMP, "timestamp"),
                    number = serialized.decodeOptional(Encodable.INTEGER, "number"),
                    seq = serialized.decodeOptional(Encodable.INTEGER, "seq"),
                    type = serialized.decodeOptional(Encodable.STRING, "type"),
                    text = serialized.decodeOptional(Encodable.STRING, "text")
                )
        }
    }

    /**
     * Parses the response format. Both last and each history entry go through Checkpoint's
     * response constructor, so each reads its time from "ts".
     */
    constructor(jsonObject: JSONObject) : this(
        jsonObject.decodeOptional(Encodable.JSON_OBJECT, "last")
            ?.let { Checkpoint(it) },
        jsonObject.decodeListOptional(JSONInstantiator { Checkpoint(it) }, "history")
    )

    /**
     * last and each history entry are written as the nested objects that Checkpoint.serialize
     * produces.
     */
    override fun serialize(): JSONObject {
        val serialized = JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, last, "last")
        serialized.encodeCollectionNonNull(Encodable.JSON_SERIALIZABLE, history, "history")
        return serialized
    }

    companion object {
        /**
         * Uses Checkpoint.deserialize for the nested entries, so a serialize followed by
         * deserialize reads timestamps from the same "timestamp" key they were written to.
         */
        internal fun deserialize(serialized: JSONObject): ProductionCheckpoints =
            ProductionCheckpoints(
                last = serialized.decodeOptional(Encodable.JSON_OBJECT, "last")
                    ?.let { Checkpoint.deserialize(it) },
                history = serialized.decodeListOptional(JSONInstantiator { Checkpoint.deserialize(it) }, "history")
            )
    }
}
