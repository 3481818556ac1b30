/*
 * Abstract base for service appointment errors, such as the invalid service partner one, placed
 * under MBBException.
 */
package de.ixmevex.mbb.serviceappointment

import de.ixmevex.mbb.exceptions.MBBException

abstract class ServiceAppointmentException : MBBException()
