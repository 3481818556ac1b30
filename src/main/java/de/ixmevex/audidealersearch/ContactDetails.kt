/*
 * Holds a dealer's optional phone, fax and email, each convertible to and from JSON in two shapes.
 * The JSONObject constructors read the API shape: phone and fax are objects with "raw" and "url",
 * and email is a bare string. serialize writes a different shape, which only the Deserializer
 * companions read back.
 */
package de.ixmevex.audidealersearch

import android.net.Uri
import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import org.json.JSONObject

data class ContactDetails(
    val phone: PhoneNumber?,
    val fax: PhoneNumber?,
    val email: EmailAddress?
) : JSONSerializable {
    /**
     * Reads the API shape, and an absent key leaves that field null. It cannot read serialize
     * output, whose email is an object and whose phone keys differ.
     */
    constructor(jsonObject: JSONObject) : this(
        phone = jsonObject.decodeOptional(Encodable.JSON_OBJECT, "phone")?.let { PhoneNumber(it) },
        fax = jsonObject.decodeOptional(Encodable.JSON_OBJECT, "fax")?.let { PhoneNumber(it) },
        email = jsonObject.decodeOptional(Encodable.STRING, "email")?.let { EmailAddress(it) }
    )

    /**
     * Writes email as a nested object rather than the bare string the API constructor expects, so
     * ContactDetails.deserialize is the matching reader.
     */
    override fun serialize(): JSONObject {
        val jsonObject = JSON.encode(Encodable.JSON_SERIALIZABLE, phone, "phone")
        jsonObject.encode(Encodable.JSON_SERIALIZABLE, fax, "fax")
        jsonObject.encode(Encodable.JSON_SERIALIZABLE, email, "email")
        return jsonObject
    }

    data class PhoneNumber(
        val number: String,
        val uri: Uri?
    ) : JSONSerializable {
        /**
         * API keys are read here: "raw" is required through decode, while a missing "url" leaves
         * uri null.
         */
        constructor(jsonObject: JSONObject) : this(
            number = jsonObject.decode(Encodable.STRING, "raw"),
            uri = jsonObject.decodeOptional(Encodable.STRING, "url")
                ?.let { Uri.parse(it) }
        )

        /**
         * Stores under "number" and "uri", the keys deserialize reads, not the API's "raw" and
         * "url".
         */
        override fun serialize(): JSONObject {
            val jsonObject = JSON.encode(Encodable.STRING, number, "number")
            jsonObject.encode(Encodable.STRING, uri?.toString(), "uri")
            return jsonObject
        }

        companion object Deserializer {
            fun deserialize(serialized: JSONObject): PhoneNumber = PhoneNumber(
                number = serialized.decode(Encodable.STRING, "number"),
                uri = serialized.decodeOptional(Encodable.STRING, "uri")
                    ?.let { Uri.parse(it) }
            )
        }
    }

    data class EmailAddress(
        val email: String,
        val uri: Uri
    ) : JSONSerializable {
        constructor(email: String) : this(
            email = email,
            uri = Uri.parse("mailto:$email")
        )

        override fun serialize(): JSONObject {
            val jsonObject = JSON.encode(Encodable.STRING, email, "email")
            jsonObject.encode(Encodable.STRING, uri.toString(), "uri")
            return jsonObject
        }

        companion object Deserializer {
            /**
             * Restores the stored uri instead of rebuilding it from email, so both keys are
             * required here.
             */
            fun deserialize(serialized: JSONObject): EmailAddress = EmailAddress(
                email = serialized.decode(Encodable.STRING, "email"),
                uri = serialized.decode(Encodable.STRING, "uri").let { Uri.parse(it) }
            )
        }
    }

    companion object Deserializer {
        fun deserialize(serialized: JSONObject): ContactDetails = ContactDetails(
            phone = serialized.decodeOptional(Encodable.JSON_OBJECT, "phone")
                ?.let { PhoneNumber.deserialize(it) },
            fax = serialized.decodeOptional(Encodable.JSON_OBJECT, "fax")
                ?.let { PhoneNumber.deserialize(it) },
            email = serialized.decodeOptional(Encodable.JSON_OBJECT, "email")
                ?.let { EmailAddress.deserialize(it) })
    }
}
