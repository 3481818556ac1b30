/*
 * Shows a card whose subtitle follows the view model's model name, and opens an overview fragment
 * when its button is tapped. onCreateView binds the layout to the view model and to this fragment,
 * then registers a callback on modelName. Each change to modelName runs updateModelName, which
 * sets the subtitle on the UI thread. The callback is added in onCreateView and removed in
 * onDestroyView, so it lasts only as long as the view.
 */
package de.evrirel.onetouch.vehicleconfiguration

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentVehicleConfigurationCardBinding
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment
import de.evrirel.onetouch.observables.NotifyingObservableString

class VehicleConfigurationCardFragment : OneTouchViewModelFragment<VehicleConfigurationViewModel>() {

    val subtitle: NotifyingObservableString = NotifyingObservableString()

    /**
     * Kept as a single instance so onDestroyView removes exactly the callback that onCreateView
     * added.
     */
    private val modelNameChangedCallback: ModelNameChangedCallback = ModelNameChangedCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<FragmentVehicleConfigurationCardBinding>(inflater, R.layout.fragment_vehicle_configuration_card, container, false)
        binding.vehicleConfigurationViewModel = viewModel
        // Binding the fragment itself lets the layout read subtitle.
        binding.vehicleConfigurationCardFragment = this

        binding.buttonVehicleconfiguration.setOnClickListener { showFragment(VehicleConfigurationOverviewFragment.newInstance(viewModel)) }

        viewModel.modelName.addOnPropertyChangedCallback(modelNameChangedCallback, true)

        return binding.root
    }

    override fun onDestroyView() {
        // Without this, modelName would keep a reference to the inner callback, and through it to
        // this fragment, after the view is gone.
        viewModel.modelName.removeOnPropertyChangedCallback(modelNameChangedCallback)

        super.onDestroyView()
    }

    private fun updateModelName() {
        // The change may be reported off the UI thread, so the subtitle is set inside
        // runOnUiThread.
        runOnUiThread {
            val modelName = viewModel.modelName.get()

            if (modelName != null) {
                // A non-null name is inserted into the localized description format; a null name
                // clears the subtitle.
                subtitle.set(String.format(getString(R.string.vehicleconfiguration_cell_description), modelName))
            } else {
                subtitle.set(null)
            }
        }
    }

    inner class ModelNameChangedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            updateModelName()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: VehicleConfigurationViewModel): VehicleConfigurationCardFragment {
            val fragment = VehicleConfigurationCardFragment()
            // The caller supplies the view model that onCreateView and the button handler later
            // use.
            fragment.viewModel = viewModel
            return fragment
        }
    }
}
