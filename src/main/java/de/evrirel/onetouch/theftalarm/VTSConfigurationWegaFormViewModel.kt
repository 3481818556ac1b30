/*
 * Selects the VTS configuration form type and adds the vehicle's VIN and model family to the
 * inherited query parameters.
 */
package de.evrirel.onetouch.theftalarm

import de.evrirel.onetouch.vehicle.Vehicle
import de.evrirel.onetouch.wegaforms.QueryParameter
import de.evrirel.onetouch.wegaforms.WEGAForm
import de.evrirel.onetouch.wegaforms.WEGAFormViewModel

class VTSConfigurationWegaFormViewModel(val vehicle: Vehicle) : WEGAFormViewModel() {
    override fun getWegaFormType(): WEGAForm.WegaFormType
        = WEGAForm.WegaFormType.VTS_CONFIGURATION

    override fun getQueryParameters(): MutableList<QueryParameter>
        = super.getQueryParameters().apply {
            // Each parameter is added only when its value is non-null, so a vehicle without a VIN
            // or model family sends fewer parameters.
            vehicle.vin?.let {
                add(QueryParameter("vin", it))
            }
            vehicle.audiVehicle.modelFamily?.let {
                add(QueryParameter("vm", it))
            }
        }
}
