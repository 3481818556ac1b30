/*
 * Describes one kind of data refresh as a sealed class hierarchy, with each subclass standing for
 * one kind of data. The optional csid or vin ties a task to a vehicle. affects matches a task
 * against a vehicle by whichever key the task carries. userFacingDescription maps each subclass to
 * a localized string through the given Context. The equals and hashCode overrides make two
 * separately built instances of the same subclass and key equal, even though the subclasses are
 * plain classes.
 */
package de.evrirel.onetouch.util.refresh

import android.content.Context
import de.evrirel.onetouch.R
import de.evrirel.onetouch.vehicle.Vehicle

/**
 * Both keys default to null, and each subclass below sets at most one of them, never both, which
 * is what affects relies on.
 */
sealed class RefreshTask(val csid: String? = null, val vin: String? = null) {
    /**
     * Tasks with no key are not tied to any vehicle, so affects returns null for them rather than
     * true or false.
     */
    class VehicleList : RefreshTask()

    class HereSync : RefreshTask()
    class AccountUserInfo : RefreshTask()
    class AccountPrimaryUserContractStatus : RefreshTask()
    class AccountUserProfile : RefreshTask()
    class MapsDatabaseSync : RefreshTask()
    class MobileKeyInbox : RefreshTask()

    /**
     * These tasks are keyed by csid alone, so affects compares only against the vehicle's csid.
     */
    class VehicleOperationList(csid: String) : RefreshTask(csid = csid)
    class VehicleUserRoles(csid: String) : RefreshTask(csid = csid)
    class VehicleCapabilities(csid: String) : RefreshTask(csid = csid)
    class VehicleVerificationState(csid: String) : RefreshTask(csid = csid)
    class VehicleConfiguration(csid: String) : RefreshTask(csid = csid)

    /**
     * These tasks are keyed by vin alone, so affects compares only against the vehicle's vin.
     */
    class VehicleStatusReport(vin: String) : RefreshTask(vin = vin)
    class RemoteHeatingStatus(vin: String) : RefreshTask(vin = vin)
    class CarFinder(vin: String) : RefreshTask(vin = vin)
    class RemoteLockUnlockHistory(vin: String) : RefreshTask(vin = vin)
    class RemoteTripStatistics(vin: String) : RefreshTask(vin = vin)
    class RemoteBatteryCharge(vin: String) : RefreshTask(vin = vin)
    class RemotePretripClimatisation(vin: String) : RefreshTask(vin = vin)
    class RemoteHonkAndFlash(vin: String) : RefreshTask(vin = vin)
    class TheftAlarm(vin: String) : RefreshTask(vin = vin)
    class OnlineDestinations(vin: String) : RefreshTask(vin = vin)
    class Twitter(vin: String) : RefreshTask(vin = vin)
    class RemoteDepartureTimer(vin: String) : RefreshTask(vin = vin)

    /**
     * MobileKey is keyed by vin, while MobileKeyInbox above carries no key.
     */
    class MobileKey(vin: String) : RefreshTask(vin = vin)

    /**
     * ServicePartner carries no key, unlike the other service tasks, which are keyed by csid.
     */
    class ServicePartner : RefreshTask()
    class ServiceAppointments(csid: String) : RefreshTask(csid = csid)
    class ServiceFieldCampaigns(csid: String) : RefreshTask(csid = csid)
    class ServiceBookEntries(csid: String) : RefreshTask(csid = csid)
    class ServiceRecommendedMaintenanceTasks(csid: String) : RefreshTask(csid = csid)

    /**
     * Returns Boolean? and uses the csid if one is set, otherwise the vin. For example,
     * VehicleCapabilities("A") gives true for a vehicle with csid "A", false for any other vehicle
     * or for a null vehicle, and a keyless task such as VehicleList gives null. Callers must
     * therefore treat null separately from false.
     */
    fun affects(vehicle: Vehicle?) = csid?.let { csid == vehicle?.csid } ?: vin?.let { vin == vehicle?.vin }

    /**
     * Used as an expression over a sealed class, this when must be exhaustive, so a new subclass
     * will not compile until it gets a branch here. MobileKeyInbox reuses the inbox toolbar title
     * instead of a refresh-task string.
     */
    fun userFacingDescription(context: Context) = when (this) {
        is VehicleList -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_list)
        is HereSync -> context.getString(R.string.vehicle_dashboard_refresh_task_here_sync)
        is AccountUserInfo -> context.getString(R.string.vehicle_dashboard_refresh_task_account_user_info)
        is AccountPrimaryUserContractStatus -> context.getString(R.string.vehicle_dashboard_refresh_task_account_primary_user_contract_status)
        is AccountUserProfile -> context.getString(R.string.vehicle_dashboard_refresh_task_account_user_profile)
        is MapsDatabaseSync -> context.getString(R.string.vehicle_dashboard_refresh_task_maps_database_sync)
        is MobileKeyInbox -> context.getString(R.string.mobilekey_inbox_toolbar_title)
        is VehicleOperationList -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_operation_list)
        is VehicleUserRoles -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_user_roles)
        is VehicleCapabilities -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_capabilities)
        is VehicleVerificationState -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_verification_state)
        is VehicleConfiguration -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_configuration)
        is VehicleStatusReport -> context.getString(R.string.vehicle_dashboard_refresh_task_vehicle_status_report)
        is RemoteHeatingStatus -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_heating_status)
        is CarFinder -> context.getString(R.string.vehicle_dashboard_refresh_task_car_finder)
        is RemoteLockUnlockHistory -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_lock_unlock_history)
        is RemoteTripStatistics -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_trip_statistics)
        is RemoteBatteryCharge -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_battery_charge)
        is RemotePretripClimatisation -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_pretrip_climatisation)
        is RemoteHonkAndFlash -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_honk_and_flash)
        is TheftAlarm -> context.getString(R.string.vehicle_dashboard_refresh_task_theft_alarm)
        is OnlineDestinations -> context.getString(R.string.vehicle_dashboard_refresh_task_online_destinations)
        is Twitter -> context.getString(R.string.vehicle_dashboard_refresh_task_twitter)
        is RemoteDepartureTimer -> context.getString(R.string.vehicle_dashboard_refresh_task_remote_departure_timer)
        is MobileKey -> context.getString(R.string.vehicle_dashboard_refresh_task_mobilekey)
        is ServicePartner -> context.getString(R.string.vehicle_dashboard_refresh_task_service_partner)
        is ServiceAppointments -> context.getString(R.string.vehicle_dashboard_refresh_task_service_appointments)
        is ServiceFieldCampaigns -> context.getString(R.string.vehicle_dashboard_refresh_task_service_field_campaigns)
        is ServiceBookEntries -> context.getString(R.string.vehicle_dashboard_refresh_task_service_book)
        is ServiceRecommendedMaintenanceTasks -> context.getString(R.string.vehicle_dashboard_refresh_task_service_recommended_maintenance_tasks)
    }

    /**
     * Two tasks are equal only if they are the same subclass and have equal csid and vin. The check on
     * javaClass stops, for example, VehicleUserRoles and VehicleCapabilities with the same csid
     * from being equal.
     */
    override fun equals(other: Any?) = this === other || other != null && javaClass == other.javaClass && csid == (other as RefreshTask).csid && vin == other.vin

    /**
     * Only csid is hashed, which is one of the fields equals compares. Tasks without a csid all hash
     * to 0, so sets of them rely on equals to tell them apart.
     */
    override fun hashCode() = csid?.hashCode() ?: 0
}
