/*
 * Manages MyAudi destinations by extending MBBCompoundPOIManager with the service identifier
 * string "zieleinspeisung_v1", the navigation context and the vehicle picker. It supplies one
 * MyAudiDestinationServicePOIManager for each vehicle's DestinationImportService.
 */
package de.evrirel.onetouch.navigation.myaudidestinations

import de.evrirel.onetouch.navigation.NavigationContext
import de.evrirel.onetouch.navigation.manager.MBBCompoundPOIManager
import de.evrirel.onetouch.navigation.manager.MBBServicePOIManager
import de.evrirel.onetouch.navigation.poiviewmodel.MyAudiDestinationPOIViewModel
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel
import de.ixmevex.mbb.destinationimport.DestinationImportService

class MyAudiDestinationPOIManager(navigationContext: NavigationContext, vehiclePickerViewModel: VehiclePickerViewModel) :
    MBBCompoundPOIManager<MyAudiDestinationPOIViewModel, DestinationImportService>(
        "zieleinspeisung_v1", navigationContext, vehiclePickerViewModel
    ) {
    /**
     * Factory the base class calls for each vehicle's service. operationId is not passed on. The
     * manager it returns is the one that vehicleForPOIManager maps back to exactly one vehicle in
     * notifications.
     */
    override fun createMBBServicePOIManager(
        service: DestinationImportService, operationId: String?, vehicleViewModel: VehicleViewModel
    ): MBBServicePOIManager<DestinationImportService, MyAudiDestinationPOIViewModel> {
        return MyAudiDestinationServicePOIManager(vehicleViewModel, navigationContext, service)
    }
}
