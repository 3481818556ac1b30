/*
 * Shows a dealer's details on a toolbar screen with an embedded map. The DealerPOIViewModel must
 * be assigned, as newInstance does, before the view is created, because onCreateContentView reads
 * it right away. On inflation the layout is bound to the view model and its details. Two fresh
 * expand flags start collapsed, and a child map fragment focused on this single dealer is
 * inserted. After the view exists, the dealer photo load is started.
 */
package de.evrirel.onetouch.service

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentDealerDetailsBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.map.MapFragmentFactory
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory
import de.evrirel.onetouch.observables.NotifyingObservableBoolean
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider

import kotlin.jvm.JvmStatic

class DealerDetailsFragment : ToolBarViewModelFragment<DealerPOIViewModel>() {

    override fun getToolBarTitle(): String =
        getString(R.string.servicepartner_title)

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = DataBindingUtil.inflate<FragmentDealerDetailsBinding>(inflater, R.layout.fragment_dealer_details, container, false)
        // The safe cast yields null when details holds a value of any other type, so the layout
        // then gets no details.
        binding.details = viewModel.details.get() as? DealerPOIViewModel.Details?
        binding.viewModel = viewModel

        // New flags are created on every inflation, so both sections start collapsed each time the
        // view is rebuilt.
        binding.expandServices = NotifyingObservableBoolean(false)
        binding.expandOpeningHours = NotifyingObservableBoolean(false)

        setupMapFragment()

        return binding.root
    }

    private fun setupMapFragment() {
        // No map is added when the view model has no navigationContext; the map container then
        // stays empty.
        viewModel.navigationContext?.let {
            val mapViewModel = MapViewViewModelFactory.createMapViewViewModel(it)
            // The map is given only this dealer as a POI and zooms to it, so it is centred on one
            // marker.
            mapViewModel.updatePOIViewModels(listOf(viewModel))
            mapViewModel.zoomToMarkers(listOf(viewModel), false, false)
            val mapFragment = MapFragmentFactory.createMapFragment(childFragmentManager, mapViewModel)

            val ft = childFragmentManager.beginTransaction()
            // Using replace means a rebuilt view swaps out any map fragment already in the
            // container rather than stacking another on top.
            ft.replace(R.id.fragment_dealer_details_map_container, mapFragment as Fragment, FragmentTagProvider.getFragmentTag(mapFragment))
            ft.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.loadPhoto()
    }

    companion object {
        @JvmStatic
        fun newInstance(dealerPOIViewModel: DealerPOIViewModel): DealerDetailsFragment {
            val fragment = DealerDetailsFragment()
            fragment.viewModel = dealerPOIViewModel
            return fragment
        }
    }

    override fun isBackStackRootFragment(): Boolean = true
}
