/*
 * Maps an MBB service instance to the refresh task that identifies its refresh for a given VIN,
 * and returns null for services that have no task.
 */
@file:JvmName("MBBServiceGatedRefreshableKt")

package de.evrirel.onetouch.vehicle

import de.evrirel.onetouch.util.refresh.RefreshTask
import de.ixmevex.mbb.RefreshCoordinatorService
import de.ixmevex.mbb.carfinder.CarFinderService
import de.ixmevex.mbb.destinationimport.DestinationImportService
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService
import de.ixmevex.mbb.remotebatterycharge.RemoteBatteryChargeService
import de.ixmevex.mbb.remotedeparturetime.RemoteDepartureTimeService
import de.ixmevex.mbb.remoteheating.RemoteHeatingService
import de.ixmevex.mbb.remotehonkandflash.RemoteHonkAndFlashService
import de.ixmevex.mbb.remotepretripclimatisation.RemotePretripClimatisationService
import de.ixmevex.mbb.remotetripstatistics.RemoteTripStatisticsService
import de.ixmevex.mbb.status.VehicleStatusReportService
import de.ixmevex.mbb.theftalarm.TheftAlarmService
import de.ixmevex.mbb.vehicletracking.VehicleTrackingService

/**
 * [RefreshCoordinatorService] extension to get the respective [RefreshTask] for a given MBB service.
 */
fun RefreshCoordinatorService.getRefreshTasks(vin: String): RefreshTask? = when {
    // Branches are tested from top to bottom, so a service that implements several of these types
    // gets the task of the first type that matches.
    this is MobileKeyVehicleService -> RefreshTask.MobileKey(vin)
    this is VehicleStatusReportService -> RefreshTask.VehicleStatusReport(vin)
    this is RemoteHeatingService -> RefreshTask.RemoteHeatingStatus(vin)
    this is CarFinderService -> RefreshTask.CarFinder(vin)
    this is RemoteBatteryChargeService -> RefreshTask.RemoteBatteryCharge(vin)
    this is RemoteTripStatisticsService -> RefreshTask.RemoteTripStatistics(vin)
    this is RemotePretripClimatisationService -> RefreshTask.RemotePretripClimatisation(vin)
    this is RemoteHonkAndFlashService -> RefreshTask.RemoteHonkAndFlash(vin)
    // Theft alarm and vehicle tracking services share the TheftAlarm task, so a refresh of either
    // is identified the same way.
    this is TheftAlarmService || this is VehicleTrackingService -> RefreshTask.TheftAlarm(vin)
    this is DestinationImportService -> RefreshTask.OnlineDestinations(vin)
    this is RemoteDepartureTimeService -> RefreshTask.RemoteDepartureTimer(vin)
    else -> null
}
