/*
 * Holds a list of service appointments and converts it between two JSON layouts. The secondary
 * constructor reads a nested layout, in which each element of "AppointmentData" wraps its fields
 * under "Appointment". serialize and the companion deserialize use a flat "serviceAppointments"
 * key and are meant to be used together.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.jsonutility.Encodable
import de.ixmevex.jsonutility.JSON
import de.ixmevex.jsonutility.JSONInstantiator
import de.ixmevex.jsonutility.JSONSerializable
import de.ixmevex.jsonutility.decode
import de.ixmevex.jsonutility.decodeList
import de.ixmevex.logger.L
import org.json.JSONException
import org.json.JSONObject

class ServiceAppointmentList(
    val serviceAppointments: List<ServiceAppointment>
) : JSONSerializable {

    /**
     * Each list element is unwrapped through its "Appointment" object before being passed to
     * ServiceAppointment's JSONObject constructor.
     */
    constructor(jsonObject: JSONObject) : this(
        serviceAppointments = jsonObject.decodeList(
            JSONInstantiator { ServiceAppointment(it.decode(Encodable.JSON_OBJECT, "Appointment")) },
            "AppointmentData"
        )
    )

    /**
     * The output is shaped for the companion deserialize and cannot be read back by the secondary
     * constructor.
     */
    override fun serialize(): JSONObject {
        return JSON.encodeCollection(
            Encodable.JSON_SERIALIZABLE,
            serviceAppointments,
            "serviceAppointments"
        )
    }

    companion object {
        fun deserialize(serialized: JSONObject): ServiceAppointmentList? {
            return try {
                ServiceAppointmentList(
                    serialized.decodeList(
                        JSONInstantiator { jsonObject -> ServiceAppointment.deserializeThrows(jsonObject) },
                        "serviceAppointments"
                    )
                )
            } catch (e: JSONException) {
                // A malformed stored list is logged and reported as null rather than thrown, so
                // callers must handle the null case.
                L.w(
                    e,
                    "deserialize(): Unable to deserialize service appointment list from %s.",
                    serialized
                )
                null
            }
        }
    }
}
