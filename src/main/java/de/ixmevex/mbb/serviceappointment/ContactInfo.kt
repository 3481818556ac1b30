package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

/**
 * Contact info.
 */
abstract class ContactInfo : JSONSerializable {

  /**
   * Channel.
   */
  enum class Channel(internal val channel: String) : JSONSerializable {
    /**
     * Phone.
     */
    PHONE("phone"),
    /**
     * Email.
     */
    EMAIL("email");

    /**
     * Serialize the channel.
     *
     * @return The channel as a serialized JSON object.
     */
    override fun serialize(): JSONObject =
      JSON.encode(Encodable.STRING, channel, "channel")

    /**
     * Matching is exact and case-sensitive: "Phone" is not PHONE.
     */
    companion object {

      /**
       * Returns the `Channel` associated with the given string value.
       *
       * @param [channel] A string value that represents the code of the channel.
       *
       * @return The `Channel` instance associated with the channel code.
       *
       * @throws [JSONException] If there is no channel with such a code.
       */
      fun forChannel(channel: String): Channel = Channel.values().find {
        it.channel == channel
      } ?: throw JSONException("channel unknown")

      /**
       * Deserialize an object from JSON.
       *
       * @param [serialized] The JSON object to deserialize.
       *
       * @return A deserialized object.
       *
       * @throws [JSONException] If there is no such object.
       */
      fun deserialize(serialized: JSONObject): Channel =
        Channel.forChannel(serialized.decode(Encodable.STRING, "channel"))
    }
  }

  /**
   * Decides which contact value is required; the other one stays optional.
   */
  abstract val channel: Channel
  internal abstract val phoneNumber: String?
  internal abstract val email: String?

  override fun serialize(): JSONObject =
    JSON.encode(Encodable.JSON_SERIALIZABLE, channel, "channel")

  /**
   * Two formats coexist: serialize()/deserialize() nest the channel as {"channel": {"channel":
   * "phone"}}, while fromJson reads a flat backend "ContactChannel" string.
   */
  companion object {

    /**
     * Deserialize an object from JSON.
     *
     * @param [serialized] The JSON object to deserialize.
     *
     * @return An optional deserialized object.
     */
    fun deserialize(serialized: JSONObject): ContactInfo? = try {
      // The channel is read first, so the matching subclass parses the rest of the same object.
      when (serialized.decode(Encodable.JSON_OBJECT, "channel").let {
        Channel.deserialize(it)
      }) {
        Channel.PHONE -> PhoneContact.deserialize(serialized)
        Channel.EMAIL -> EmailContact.deserialize(serialized)
      }
    } catch (e: JSONException) {
      // An unknown channel or a missing required field gives null instead of an exception.
      L.w(e, "deserialize(): Unable to deserialize contact info from %s.", serialized)
      null
    }

    // Throws JSONException for an unknown channel or a missing required field; this is not caught
    // here.
    internal fun fromJson(jsonObject: JSONObject): ContactInfo {
      val channel = jsonObject.decode(Encodable.STRING, "ContactChannel").let {
        Channel.forChannel(it)
      }
      return when (channel) {
        Channel.PHONE -> {
          // A phone contact must carry "PhoneNumber"; "Email" may be missing.
          val phoneNumber = jsonObject.decode(Encodable.STRING, "PhoneNumber")
          val email = jsonObject.decodeOptional(Encodable.STRING, "Email")
          PhoneContact(phoneNumber, email)
        }
        Channel.EMAIL -> {
          // An email contact must carry "Email"; "PhoneNumber" may be missing.
          val email = jsonObject.decode(Encodable.STRING, "Email")
          val phoneNumber = jsonObject.decodeOptional(Encodable.STRING, "PhoneNumber")
          EmailContact(email, phoneNumber)
        }
      }
    }
  }
}
