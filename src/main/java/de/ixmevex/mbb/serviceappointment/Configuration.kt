package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decodeOptional
import de.ixmevex.jsonutility.encodeNonNull
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

/**
 * Class that holds configuration information, optionally with customer contact data and
 * service partner information.
 *
 * @property [customer] Customer contact data.
 * @property [servicePartner] Service partner data.
 */
data class Configuration(
  val customer: Customer? = null,
  val servicePartner: ServicePartner? = null
) : JSONSerializable {

  /**
   * Reads the backend format, whose keys differ from the "customer"/"servicePartner" keys used by
   * serialize().
   */
  internal constructor(jsonObject: JSONObject) : this(
    jsonObject.decodeOptional(Encodable.JSON_OBJECT, "CustomerContactData")?.let { Customer(it) },
    jsonObject.decodeOptional(Encodable.JSON_OBJECT, "ServicePartnerID")?.let { ServicePartner(it) }
  )

  /**
   * Writes the backend format; null members leave their key out.
   */
  internal fun toJSON(): JSONObject =
    JSON.encodeNonNull(Encodable.JSON_OBJECT, customer?.toJSON(), "CustomerContactData")
      .encodeNonNull(Encodable.JSON_OBJECT, servicePartner?.toJson(), "ServicePartnerID")

  companion object {

    /**
     * Deserialize an object from JSON.
     *
     * @param [serialized] The JSON object to deserialize.
     *
     * @return An optional deserialized object.
     */
    fun deserialize(serialized: JSONObject): Configuration? = try {
      // Reads the local format written by serialize(), not the backend one.
      val customer = serialized.decodeOptional(Encodable.JSON_OBJECT, "customer")?.let { Customer.deserialize(it) }
      val servicePartner = serialized.decodeOptional(Encodable.JSON_OBJECT, "servicePartner")?.let {
        ServicePartner.deserialize(it)
      }
      Configuration(customer, servicePartner)
    } catch (e: JSONException) {
      // Any malformed member drops the whole configuration to null instead of throwing.
      L.w(e, "deserialize(): Unable to deserialize configuration from %s.", serialized)
      null
    }
  }

  /**
   * Absent members are omitted, so deserialize() reads them back as null.
   */
  override fun serialize(): JSONObject =
    JSON.encodeNonNull(Encodable.JSON_SERIALIZABLE, customer, "customer")
      .encodeNonNull(Encodable.JSON_SERIALIZABLE, servicePartner, "servicePartner")

}
