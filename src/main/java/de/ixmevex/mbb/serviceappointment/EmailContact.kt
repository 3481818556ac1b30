/*
 * Contact info for the email channel. It adds the email and an optional phone number to the base
 * ContactInfo JSON, and deserialize rebuilds the contact from the same keys. serialize and
 * deserialize must use the same "email" and "phoneNumber" key names.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

data class EmailContact(
    public override val email: String,
    public override val phoneNumber: String? = null
) : ContactInfo() {

    override val channel = Channel.EMAIL

    /**
     * phoneNumber is written only when it is non-null, so deserialize must read it back as
     * optional.
     */
    override fun serialize(): JSONObject = super.serialize()
        .encode(Encodable.STRING, email, "email")
        .encodeNonNull(Encodable.STRING, phoneNumber, "phoneNumber")

    internal companion object {
        @Throws(JSONException::class)
        internal fun deserialize(serialized: JSONObject): EmailContact {
            val email = serialized.decode(Encodable.STRING, "email")
            val phoneNumber = serialized.decodeOptional(Encodable.STRING, "phoneNumber")

            return EmailContact(email, phoneNumber)
        }
    }
}
