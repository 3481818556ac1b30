/*
 * Holds a locale and two optional lists of news feeds, and moves them to and from two JSON
 * layouts. The secondary constructor parses the nested feed layout, while serialize and
 * deserialize round-trip a flatter layout of their own. Each NewsFeed is built from its own JSON
 * object by NewsFeed's matching constructor or deserialize.
 */
package de.ixmevex.mbb.newsfeed

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeListOptional
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeCollection
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

data class NewsFeedList(
    @Transient
    val locale: Locale,
    val standard: List<NewsFeed>?,
    val personal: List<NewsFeed>?
) : JSONSerializable {
    /**
     * Each list sits under newsFeeds, then standardFeeds or personalFeeds, then newsFeed; the
     * locale comes from the caller, not from the JSON.
     */
    @Throws(JSONException::class)
    constructor(locale: Locale, jsonObject: JSONObject) : this(
        locale = locale,
        standard = jsonObject.decodeListOptional(
            JSONInstantiator { NewsFeed(it) }, "newsFeeds", "standardFeeds", "newsFeed"
        ),
        personal = jsonObject.decodeListOptional(
            JSONInstantiator { NewsFeed(it) }, "newsFeeds", "personalFeeds", "newsFeed"
        )
    )

    override fun serialize(): JSONObject {
        // Writes the nested keys locale.language and locale.country, which deserialize reads back
        // by the same paths.
        val jsonObject = JSON.encodeNonNull(Encodable.STRING, locale.language, "locale", "language")
        jsonObject.encodeNonNull(Encodable.STRING, locale.country, "locale", "country")
        // A null list writes no key, so deserialize gets null back rather than an empty list.
        standard?.let { jsonObject.encodeCollection(Encodable.JSON_SERIALIZABLE, it, "standard") }
        personal?.let { jsonObject.encodeCollection(Encodable.JSON_SERIALIZABLE, it, "personal") }
        return jsonObject
    }

    companion object {
        @Throws(JSONException::class)
        fun deserialize(serialized: JSONObject): NewsFeedList {
            val language = serialized.decodeOptional(Encodable.STRING, "locale", "language")
            val country = serialized.decodeOptional(Encodable.STRING, "locale", "country")

            // Both parts must be non-blank to rebuild the locale. A language-only locale such as
            // German with an empty country comes back as Locale.UK.
            return NewsFeedList(
                locale = if (language.isNullOrBlank() || country.isNullOrBlank())
                    Locale.UK else Locale(language, country),
                standard = serialized.decodeListOptional(JSONInstantiator { NewsFeed.deserialize(it) }, "standard"),
                personal = serialized.decodeListOptional(JSONInstantiator { NewsFeed.deserialize(it) }, "personal")
            )
        }
    }
}
