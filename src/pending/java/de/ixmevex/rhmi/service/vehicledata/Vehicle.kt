package de.ixmevex.rhmi.service.vehicledata

import de.ixmevex.rhmi.service.OEM
import java.util.Locale

data class Vehicle(
    val vin: String?,
    val oem: OEM,
    val rhmiVersion: String?,
    val locale: Locale,
    val rhmiRevision: String?,
    val unitRevision: String?,
    val hmiBase: String,
    val hmiLayout: String,
    val hmiPlatform: String,
    val xResolution: Int,
    val yResolution: Int
) {
    /**
     * Flags match exact, case-sensitive strings, so any other spelling or layout leaves them all
     * false.
     */
    val isG11: Boolean = hmiBase == "MIB2Quattro" && hmiLayout == "high"
    val isG21: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "low"
    val isG22: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "high"
    val isG24: Boolean = hmiBase == "MIB2Evo" && hmiLayout == "highTT"
    val isPorscheG1: Boolean = hmiBase == "MIB2PAG" && hmiLayout == "high"
    val isMIB1: Boolean = hmiBase == "MIB1"
    /**
     * True for every MIB2Evo layout, including ones not covered by the G21, G22 and G24 flags.
     */
    val isMIB2Evo: Boolean = hmiBase == "MIB2Evo"
    val supportsHMISDK: Boolean = hmiPlatform == "HMISDK"
    val supportsRHMI: Boolean = hmiPlatform == "RHMI"
}
