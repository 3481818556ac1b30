/*
 * Contact info for the phone channel, the counterpart of EmailContact. The phone number is
 * required and the email is optional. Both are written on top of the base ContactInfo JSON and
 * read back from the same keys.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encode
import de.ixmevex.jsonutility.encodeNonNull
import org.json.JSONException
import org.json.JSONObject

data class PhoneContact(
    public override val phoneNumber: String,
    public override val email: String? = null
) : ContactInfo() {

    override val channel = Channel.PHONE

    override fun serialize(): JSONObject = super.serialize()
        .encode(Encodable.STRING, phoneNumber, "phoneNumber")
        .encodeNonNull(Encodable.STRING, email, "email")

    internal companion object {
        @Throws(JSONException::class)
        fun deserialize(serialized: JSONObject): PhoneContact {
            val phoneNumber = serialized.decode(Encodable.STRING, "phoneNumber")
            val email = serialized.decodeOptional(Encodable.STRING, "email")

            return PhoneContact(phoneNumber, email)
        }

    }
}
