/*
 * Exposes the destinations from a vehicle's destination import service as POI view models, and
 * writes saves and deletes back to that service. updateElements builds view models from the
 * service's destination report. save routes to an update when the object already wraps a service
 * destination, and to an add for any other POI. Each remote call is awaited through
 * suspendWithAsyncCallback. Its Success or Fail then becomes a NavSingleResult or NavFail.
 */
package de.evrirel.onetouch.navigation.myaudidestinations

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.manager.NavFail
import de.evrirel.onetouch.navigation.manager.NavResult
import de.evrirel.onetouch.navigation.manager.NavSingleResult
import de.evrirel.onetouch.navigation.poiviewmodel.MyAudiDestinationPOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.util.kotlin.Fail
import de.evrirel.onetouch.util.kotlin.Success
import de.evrirel.onetouch.util.kotlin.notNull
import de.evrirel.onetouch.util.kotlin.suspendWithAsyncCallback
import de.evrirel.onetouch.util.kotlin.toMbb
import de.evrirel.onetouch.util.refresh.RefreshTask
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.logger.L
import de.ixmevex.mbb.destinationimport.Address
import de.ixmevex.mbb.destinationimport.Destination
import de.ixmevex.mbb.destinationimport.DestinationImportService
import de.ixmevex.mbb.destinationimport.POIContact
import de.ixmevex.mbb.exceptions.MBBException

class MyAudiDestinationServicePOIManager(
        vehicle: VehicleViewModel,
        navigationContext: NavigationContext,
        service: DestinationImportService
) : MBBServicePOIManager<DestinationImportService, MyAudiDestinationPOIViewModel>(vehicle,
        "zieleinspeisung_v1", null, navigationContext, service,
        RefreshTask.OnlineDestinations(service.vehicle.vin)) {

    /**
     * A missing destination report counts as a refresh error even when the base class reports
     * none, because updateElements returns an empty list in that case.
     */
    override fun getRefreshError(): Throwable? =
        if (service.destinationReport == null) {
            Exception("DestinationReport is null.")
        } else {
            super.getRefreshError()
        }

    override fun updateElements(): List<MyAudiDestinationPOIViewModel> {
        val destinations = service.destinationReport?.destinations ?: return emptyList()

        return destinations.asSequence()
            .filter {
                it.coordinate != null
            }
            .map {
                createPOIViewModel(it)
            }
            .toList()
    }

    private fun createPOIViewModel(destination: Destination)
            = MyAudiDestinationPOIViewModel(destination, vehicle, navigationContext)

    /**
     * An object that already wraps a service destination is updated in place; any other POI is
     * added as a new destination.
     */
    override suspend fun save(navigationObject: POIViewModel) =
        if (navigationObject is MyAudiDestinationPOIViewModel) {
            updateMyAudiDest(navigationObject)
        } else {
            addMyAudiDestinations(navigationObject)
        }

    override suspend fun delete(navigationObject: POIViewModel): NavResult<out POIViewModel> {
        val source = navigationObject as? MyAudiDestinationPOIViewModel ?: return NavFail(this, navigationObject,
                "cannot delete a none MyAudiDestinationPOIViewModel %s")

        // Uses the service reached through the item's own vehicle rather than the manager's
        // service field, and fails with the same message as the type check.
        val service = source.vehicle.vehicle.mbbVehicle?.destinationImportService ?:
                return NavFail(this, navigationObject, "cannot delete a none MyAudiDestinationPOIViewModel %s")

        if (!service.isEnabled) {
            L.d("updateMyAudiDest: service is not enabled")
            return NavFail(this, source, "Service is not enabled")
        }

        // Inside the block, this is the callback that suspendWithAsyncCallback supplies; the
        // coroutine resumes once the service reports success or error.
        val deleteResult = suspendWithAsyncCallback<Void, MBBException> {
            service.deleteDestination(source.destination, this)
        }

        return when (deleteResult) {
            is Success -> {
                L.d("onSuccess() called")

                // A successful delete carries no replacement view model.
                NavSingleResult(this, source, null)
            }
            is Fail -> {
                L.d("onError() called with: e = [%s]", deleteResult.error)
                NavFail(this, source, deleteResult.error.notNull())
            }
        }
    }

    /**
     * Only this manager's own view models that belong to the same vehicle, compared by csid, and
     * pass the base check are deletable.
     */
    override fun canDeleteItem(item: POIViewModel)
            = (item is MyAudiDestinationPOIViewModel)
            && (item.vehicle.csid == vehicle.csid)
            && super.canDeleteItem(item)


    internal suspend fun addMyAudiDestinations(source: POIViewModel): NavResult<out POIViewModel> {
        // Fails early when the source has no coordinate or toMbb yields null.
        val coordinate = source.geoCoordinate.get().toMbb() ?: return NavFail(this, source, "No coordinate for POIViewModel")

        // The address is optional; null is passed on to addDestination when the source has none.
        val address = source.address.get()
            ?.let { createAddress(it) }

        val addResult = suspendWithAsyncCallback<Destination, MBBException> {
            service.addDestination("", address, coordinate,
                createContactFormTitle(source.title.get()), this)
        }

        return when (addResult) {
            is Success -> {
                L.d("onSuccess() called with: destination = [%s]", addResult.result)

                // A success that returns no destination is still reported as a NavFail.
                addResult.result?.let {
                    NavSingleResult(this, source, createPOIViewModel(it))
                } ?: NavFail(this, source, "result is null")
            }
            is Fail -> {
                L.d("onError() called with: e = [%s]", addResult.error)
                NavFail(this, source, addResult.error.notNull())
            }
        }
    }

    private fun createAddress(address: ResolvedAddress): Address {
        // Only the city falls back to an empty string; the other fields are passed exactly as
        // getValue returns them.
        val city = address.getValue("CITY")
        return Address(16, address.getValue("STREET"),
            address.getValue("POSTAL_CODE"), city
            ?: "",
            address.getValue("ADMINISTRATIVE_AREA_1"),
            address.getValue("COUNTRY"),
            address.getValue("COUNTRY_CODE"))
    }

    internal suspend fun updateMyAudiDest(source: MyAudiDestinationPOIViewModel): NavResult<out POIViewModel> {
        // The non-null assertion throws when the source has no coordinate, instead of returning a
        // NavFail as the add path does.
        val coordinate = source.geoCoordinate.get()!!.let {
                de.ixmevex.mbb.common.Coordinate(it.latitude, it.longitude)
            }

        val title = source.title.valueOrEmpty

        val updateResult = suspendWithAsyncCallback<Destination, MBBException> {
            // Null is passed for the address, so only the coordinate and the contact title are
            // taken from the source.
            service.updateDestination(source.destination, "", null, coordinate,
                createContactFormTitle(title), this)
        }

        return when (updateResult) {
            is Success -> {
                // The source view model itself is returned as the result; it is not rebuilt from
                // the destination the service returns.
                NavSingleResult(this, source, source)
            }
            is Fail -> {
                NavFail(this, source, updateResult.error.notNull())
            }
        }
    }

    /**
     * The title goes into the third POIContact field; every other contact field is null.
     */
    private fun createContactFormTitle(title: String?)
            = POIContact(null, null, title, null, null, null, null, null)
}
