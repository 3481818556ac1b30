/*
 * Exception type carrying no message or cause, so callers can tell it apart only by its class.
 */
package de.evrirel.onetouch.service.onlineserviceappointment

class DealerNotLoadableException() : Exception()
