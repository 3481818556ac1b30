/*
 * Reads the VIN of the vehicle held by an MBB vehicle service.
 */
package de.evrirel.onetouch.util.kotlin

import de.ixmevex.mbb.MBBVehicleService

fun MBBVehicleService.getVin(): String = vehicle.vin
