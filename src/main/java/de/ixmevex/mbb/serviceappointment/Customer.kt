/*
 * Customer holds a service-appointment customer and converts it to and from two JSON shapes. The
 * secondary constructor and toJSON use a flat format with capitalized keys, in which contact data
 * sits at top level. serialize and the companion deserialize use a camelCase format that nests
 * salutation and contactInfo as objects. Both formats write the locale as "language" or
 * "language-country" and read it back through localeOf.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

data class Customer(
    val salutation: Salutation,
    val title: String? = null,
    val firstName: String,
    val middleName: String? = null,
    val lastName: String,
    val contactInfo: ContactInfo,
    val notifyOnNewAppointment: Boolean,
    val preferredLanguageLocale: Locale
) : JSONSerializable {

    init {
        // Runs for every construction path. An empty language tag becomes Locale(""), which fails
        // here with IllegalArgumentException rather than JSONException.
        require(!preferredLanguageLocale.language.isNullOrBlank()) { "locale has no language" }
    }

    /**
     * Reads the flat capitalized format written by toJSON. Salutation and ContactInfo read their
     * own keys from the same object rather than from a nested one.
     */
    constructor(jsonObject: JSONObject) : this(
        salutation = Salutation.fromJSON(jsonObject),
        title = jsonObject.decodeOptional(Encodable.STRING, "Title"),
        firstName = jsonObject.decode(Encodable.STRING, "FirstName"),
        middleName = jsonObject.decodeOptional(Encodable.STRING, "MiddleName"),
        lastName = jsonObject.decode(Encodable.STRING, "LastName"),
        contactInfo = ContactInfo.fromJson(jsonObject),
        notifyOnNewAppointment = jsonObject.decode(Encodable.BOOLEAN, "NotifyFlag"),
        preferredLanguageLocale = localeOf(jsonObject.decode(Encodable.STRING, "PreferredLanguage"))
    )

    /**
     * Mirror of the secondary constructor. Contact info is flattened into PhoneNumber, Email and
     * ContactChannel, and the nullable title, middleName, phone and email go through
     * encodeNonNull.
     */
    internal fun toJSON(): JSONObject = JSON
        .encode(Encodable.STRING, salutation.value, "Salutation")
        .encodeNonNull(Encodable.STRING, title, "Title")
        .encode(Encodable.STRING, firstName, "FirstName")
        .encodeNonNull(Encodable.STRING, middleName, "MiddleName")
        .encode(Encodable.STRING, lastName, "LastName")
        .encodeNonNull(Encodable.STRING, contactInfo.phoneNumber, "PhoneNumber")
        .encodeNonNull(Encodable.STRING, contactInfo.email, "Email")
        .encode(Encodable.STRING, contactInfo.channel.channel, "ContactChannel")
        .encode(Encodable.BOOLEAN, notifyOnNewAppointment, "NotifyFlag")
        .encode(Encodable.STRING, localeString(), "PreferredLanguage")

    /**
     * Mirror of the companion deserialize. The keys here must stay in step with the ones it
     * decodes.
     */
    override fun serialize(): JSONObject = JSON
        .encode(Encodable.JSON_SERIALIZABLE, salutation, "salutation")
        .encodeNonNull(Encodable.STRING, title, "title")
        .encode(Encodable.STRING, firstName, "firstName")
        .encodeNonNull(Encodable.STRING, middleName, "middleName")
        .encode(Encodable.STRING, lastName, "lastName")
        .encode(Encodable.JSON_SERIALIZABLE, contactInfo, "contactInfo")
        .encode(Encodable.BOOLEAN, notifyOnNewAppointment, "notifyOnNewAppointment")
        .encode(Encodable.STRING, localeString(), "preferredLanguageLocale")

    /**
     * Produces the tag that localeOf parses, e.g. Locale("de", "DE") gives "de-DE" and
     * Locale("en") gives "en".
     */
    private fun localeString(): String = if (preferredLanguageLocale.country.isNullOrBlank()) {
        preferredLanguageLocale.language
    } else {
        "${preferredLanguageLocale.language}-${preferredLanguageLocale.country}"
    }

    enum class Salutation(internal val value: String) : JSONSerializable {
        MR("mr"),
        MRS("mrs");

        override fun serialize(): JSONObject = JSON.encode(Encodable.STRING, value, "value")

        companion object {
            fun fromJSON(jsonObject: JSONObject): Salutation {
                // Values may carry an "otv." prefix, which is stripped before matching
                val salutation =
                    jsonObject.decode(Encodable.STRING, "Salutation").run { if (startsWith("otv.")) replace("""\Aotv.""".toRegex(), "") else this }
                // Because the startsWith check comes first, only a literal leading "otv." is
                // removed, so "otv.mr" matches MR. Any value other than "mr" or "mrs" after
                // stripping throws JSONException.
                return values().firstOrNull { it.value == salutation } ?: throw JSONException("salutation invalid")
            }

            fun deserialize(serialized: JSONObject): Salutation {
                val value = serialized.decode(Encodable.STRING, "value")
                // Reads the single "value" key written by serialize; no prefix stripping applies
                // in this format.
                return values().firstOrNull { it.value == value } ?: throw JSONException("value invalid")
            }
        }
    }

    companion object {
        /**
         * Returns null instead of throwing when a JSONException occurs, including a null result
         * from ContactInfo.deserialize. Only JSONException is caught.
         */
        fun deserialize(serialized: JSONObject): Customer? = try {
            Customer(
                serialized.decode(JSONInstantiator { Salutation.deserialize(it) }, "salutation"),
                serialized.decodeOptional(Encodable.STRING, "title"),
                serialized.decode(Encodable.STRING, "firstName"),
                serialized.decodeOptional(Encodable.STRING, "middleName"),
                serialized.decode(Encodable.STRING, "lastName"),
                ContactInfo.deserialize(serialized.decode(Encodable.JSON_OBJECT, "contactInfo"))
                    ?: throw JSONException("contactInfo wrong format"),
                serialized.decode(Encodable.BOOLEAN, "notifyOnNewAppointment"),
                localeOf(serialized.decode(Encodable.STRING, "preferredLanguageLocale"))
            )
        } catch (e: JSONException) {
            L.w(e, "deserialize(): Unable to deserialize customer from %s.", serialized)
            null
        }

        /**
         * Only the first two hyphen-separated parts are used. For example, "de-DE" gives
         * Locale("de", "DE"), "en" gives Locale("en"), and "zh-Hant-TW" gives Locale("zh",
         * "Hant").
         */
        private fun localeOf(languageTag: String): Locale = languageTag
            .split("-")
            .run { if (size > 1) Locale(get(0), get(1)) else Locale(get(0)) }
    }
}
