/*
 * Builds a vehicle configuration overview screen by inflating a data-bound layout with the shared
 * view model and this fragment, then deriving two display strings from the view model's
 * observables. Callbacks registered during view creation recompute the subtitle when the model
 * name changes, and the interior-colour text when any of four colour fields changes. onDestroyView
 * removes those callbacks, so registration and removal happen once per created view. Three list
 * rows open a detail fragment for their own element view model. The view model has to be assigned,
 * as newInstance does, before the view is created.
 */
package de.evrirel.onetouch.vehicleconfiguration

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationOverviewBinding
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.observables.NotifyingObservableString
import de.evrirel.onetouch.util.GatedShowFragmentClickListener

open class VehicleConfigurationOverviewFragment : ToolBarViewModelFragment<VehicleConfigurationViewModel>() {
    private val modelNameChangedCallback = ModelNameChangedCallback()
    private val vehicleConfigurationChangedCallback = VehicleConfigurationChangedCallback()

    val subtitle: NotifyingObservableString = NotifyingObservableString()
    val interiorColor: NotifyingObservableString = NotifyingObservableString()


    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentVehicleConfigurationOverviewBinding>(inflater, R.layout.fragment_vehicle_configuration_overview, container, false)
        binding.vehicleConfigurationViewModel = viewModel
        binding.vehicleConfigurationOverviewFragment = this

        registerObservers()

        // Fills interiorColor right away from the current colour values instead of waiting for one
        // of them to change.
        updateInteriorColor(getListOfInteriorColorElements())

        // A row gets a click listener only when both its element view model and its bound row view
        // are non-null; otherwise the row stays without one.
        viewModel.standardEquipmentElementViewModel?.let {
            binding.layoutListItemStandardEquipmentElement?.setOnClickListener(
                ShowVehicleConfigurationElementFragmentClickListener(it, getShowFragmentListener()))
        }
        viewModel.specialEquipmentElementViewModel?.let {
            binding.layoutListItemSpecialEquipmentElement?.setOnClickListener(
                ShowVehicleConfigurationElementFragmentClickListener(it, getShowFragmentListener()))
        }
        viewModel.technicalSpecificationsElementViewModel?.let {
            binding.layoutListItemTechnicalSpecificationElement?.setOnClickListener(
                ShowVehicleConfigurationElementFragmentClickListener(it, getShowFragmentListener()))
        }

        return binding.root
    }

    private fun registerObservers() {
        viewModel.modelName.addOnPropertyChangedCallback(modelNameChangedCallback, true)
        // unregisterObservers walks the same four view model fields, so it removes exactly these
        // callbacks as long as the view model still holds the same observable objects.
        getListOfInteriorColorElements().forEach {
            it.key.addOnPropertyChangedCallback(vehicleConfigurationChangedCallback)
        }
    }

    /**
     * Without this step, the view model's observables would keep references to this fragment's
     * callbacks after its view is gone.
     */
    override fun onDestroyView() {
        unregisterObservers()
        super.onDestroyView()
    }

    private fun unregisterObservers() {
        viewModel.modelName.removeOnPropertyChangedCallback(modelNameChangedCallback)
        getListOfInteriorColorElements().forEach {
            it.key.removeOnPropertyChangedCallback(vehicleConfigurationChangedCallback)
        }
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.vehicleconfiguration_detail_overview_title)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }


    /**
     * A null model name clears the subtitle. Otherwise the name is inserted into the your_car
     * format string; for example, a name of "X" fills that string's placeholder with "X".
     */
    private fun updateModelName() {
        runOnUiThread {
            viewModel.modelName.get()?.let {
                val subtitleFormat = getString(R.string.vehicleconfiguration_detail_overview_your_car)
                subtitle.set(String.format(subtitleFormat, it))
            } ?: subtitle.set(null)
        }
    }

    /**
     * mapOf keeps insertion order, so the lines always appear in the order seat, dashboard,
     * carpets, ceiling. Each value is the label resource used to format its colour.
     */
    private fun getListOfInteriorColorElements(): Map<NotifyingObservableString, Int> {
        return mapOf(
                viewModel.seatColor to R.string.vehicleconfiguration_detail_overview_entry_seat_color,
                viewModel.dashboardColor to R.string.vehicleconfiguration_detail_overview_entry_dashboard_color,
                viewModel.carpetsColor to R.string.vehicleconfiguration_detail_overview_entry_carpets_color,
                viewModel.ceilingColor to R.string.vehicleconfiguration_detail_overview_entry_ceiling_color)
    }

    /**
     * Example: seat "Black" with the other three blank yields only the seat label formatted with
     * "Black". If all four are null or blank, interiorColor becomes an empty string.
     */
    private fun updateInteriorColor(listOfInteriorColors: Map<NotifyingObservableString, Int>) {
        runOnUiThread {
            // Filter entries with a non null and non blank value
            val tmp = listOfInteriorColors
                    .filterKeys { !it.get().isNullOrBlank() }
                    .map { getString(it.value).format(it.key.get()) }
                    .joinToString("\n")

            interiorColor.set(tmp)
        }
    }

    /**
     * Despite the property name, all three rows use this class, each passing its own element view
     * model.
     */
    private class ShowVehicleConfigurationElementFragmentClickListener(val technicalSpecificationsElementViewModel: VehicleConfigurationElementViewModel,
                                                                       showFragmentListener: OneTouchShowFragmentListener?) : GatedShowFragmentClickListener(showFragmentListener, false) {

        override fun getFragmentToShow(): Fragment {
            return VehicleConfigurationElementFragment.newInstance(technicalSpecificationsElementViewModel)
        }
    }

    /**
     * Declared inner so that it can call the fragment's private update methods on the current
     * instance.
     */
    inner class ModelNameChangedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateModelName()
        }
    }

    inner class VehicleConfigurationChangedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateInteriorColor(getListOfInteriorColorElements())
        }
    }

    companion object {
        /**
         * The view model is assigned directly on the new instance so that it is in place before
         * onCreateContentView reads it.
         */
        fun newInstance(viewModel: VehicleConfigurationViewModel): VehicleConfigurationOverviewFragment {
            val fragment = VehicleConfigurationOverviewFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
