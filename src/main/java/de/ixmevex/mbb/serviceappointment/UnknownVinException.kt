/*
 * Exception for an unknown VIN, creatable only inside this module.
 */
package de.ixmevex.mbb.serviceappointment

class UnknownVinException internal constructor() : ServiceAppointmentException()
