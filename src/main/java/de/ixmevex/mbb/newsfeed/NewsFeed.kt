/*
 * Models a news feed and converts it between two JSON key schemes: a backend format that names the
 * identifier "feedId" and the position "pos", and a local format that uses "id" and "position".
 * The secondary constructor reads the backend shape and toJson writes it, while the companion's
 * deserialize reads the local shape and serialize writes it. Each reader must be paired with its
 * own writer, or id and position are looked up under the wrong keys. Only title and description
 * are non-nullable; the other six fields default to null.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

data class NewsFeed(
    val title: String,
    val description: String,
    val id: String? = null,
    val feedUrl: String? = null,
    val logoUrl: String? = null,
    val language: String? = null,
    val position: Int? = null,
    val active: Boolean? = null
) : JSONSerializable {

    // Reads the backend format ("feedId", "pos")
    @Throws(JSONException::class)
    constructor(jsonBody: JSONObject) : this(
        title = jsonBody.decode(Encodable.STRING, "title"),
        description = jsonBody.decode(Encodable.STRING, "description"),
        id = jsonBody.decodeOptional(Encodable.STRING, "feedId"),
        feedUrl = jsonBody.decodeOptional(Encodable.STRING, "feedUrl"),
        logoUrl = jsonBody.decodeOptional(Encodable.STRING, "logoUrl"),
        language = jsonBody.decodeOptional(Encodable.STRING, "language"),
        position = jsonBody.decodeOptional(Encodable.INTEGER, "pos"),
        active = jsonBody.decodeOptional(Encodable.BOOLEAN, "active")
    )

    companion object {

        // Reads the local serialization format ("id", "position")
        @Throws(JSONException::class)
        fun deserialize(serialized: JSONObject): NewsFeed {
            // Title and description use decode rather than decodeOptional, so those keys are
            // expected to be present. The other six fields may be missing and then stay null.
            return NewsFeed(
                title = serialized.decode(Encodable.STRING, "title"),
                description = serialized.decode(Encodable.STRING, "description"),
                id = serialized.decodeOptional(Encodable.STRING, "id"),
                feedUrl = serialized.decodeOptional(Encodable.STRING, "feedUrl"),
                logoUrl = serialized.decodeOptional(Encodable.STRING, "logoUrl"),
                language = serialized.decodeOptional(Encodable.STRING, "language"),
                position = serialized.decodeOptional(Encodable.INTEGER, "position"),
                active = serialized.decodeOptional(Encodable.BOOLEAN, "active")
            )
        }
    }

    /**
     * Writes the local format and is the inverse of deserialize. The keys are written in a
     * different order than in toJson, but JSONObject keys are unordered, so only the key names
     * matter.
     */
    override fun serialize(): JSONObject = JSON.encodeNonNull(Encodable.STRING, id, "id")
        .encode(Encodable.STRING, title, "title")
        .encode(Encodable.STRING, description, "description")
        .encodeNonNull(Encodable.STRING, feedUrl, "feedUrl")
        .encodeNonNull(Encodable.STRING, logoUrl, "logoUrl")
        .encodeNonNull(Encodable.STRING, language, "language")
        .encodeNonNull(Encodable.INTEGER, position, "position")
        .encodeNonNull(Encodable.BOOLEAN, active, "active")

    /**
     * Writes the backend format and is the inverse of the JSON constructor. For example, id "a1"
     * and position 3 come out as "feedId":"a1" and "pos":3.
     */
    internal fun toJson(): JSONObject = JSON.encode(Encodable.STRING, title, "title")
        .encode(Encodable.STRING, description, "description")
        .encodeNonNull(Encodable.STRING, id, "feedId")
        .encodeNonNull(Encodable.STRING, feedUrl, "feedUrl")
        .encodeNonNull(Encodable.STRING, logoUrl, "logoUrl")
        .encodeNonNull(Encodable.STRING, language, "language")
        .encodeNonNull(Encodable.INTEGER, position, "pos")
        .encodeNonNull(Encodable.BOOLEAN, active, "active")

    @JvmOverloads
    fun clone(
        title: String = this.title,
        description: String = this.description,
        id: String? = this.id,
        feedUrl: String? = this.feedUrl,
        logoUrl: String? = this.logoUrl,
        language: String? = this.language,
        position: Int? = this.position,
        active: Boolean? = this.active
    ) = NewsFeed(
        title,
        description,
        id,
        feedUrl,
        logoUrl,
        language,
        position,
        active
    )
}
