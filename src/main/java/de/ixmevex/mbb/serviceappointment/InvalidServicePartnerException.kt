/*
 * Service appointment error for an invalid service partner. It carries no extra data.
 */
package de.ixmevex.mbb.serviceappointment

internal class InvalidServicePartnerException : ServiceAppointmentException() {
}
