/*
 * Shows the results of a dealer search as a map plus a toggleable list, with a bottom sheet for
 * POI details and a toolbar header. Instances must come from newInstance, because the two retained
 * lateinit view models used during view creation are only set there. onCreateContentView builds
 * the views, adds a child map fragment and wires the map buttons to run once the map controller
 * exists. onViewCreated then feeds viewModel.searchResult to both the map view model and the list
 * adapter. The showMap flag is shared by the toggle button and list item taps, so both flip the
 * same list-versus-map state.
 */
package de.evrirel.onetouch.service.dealersearch

import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentDealerSearchResultsBinding
import de.evrirel.onetouch.databinding.ListItemPoiBinding
import de.evrirel.onetouch.fragment.BindableViewHolder
import de.evrirel.onetouch.fragment.EditModeViewState
import de.evrirel.onetouch.fragment.ListAdapter
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.map.MapController
import de.evrirel.onetouch.map.MapFragment
import de.evrirel.onetouch.map.MapFragmentFactory
import de.evrirel.onetouch.map.buttons.MapButtonController
import de.evrirel.onetouch.map.viewmodel.MapViewViewModel
import de.evrirel.onetouch.map.viewmodel.MapViewViewModelFactory
import de.evrirel.onetouch.navigation.detailcard.POIBottomSheetHelper
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel
import de.evrirel.onetouch.navigation.events.StartRoutePlanningEvent
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper
import de.evrirel.onetouch.service.DealerPOIViewModel
import de.evrirel.onetouch.signal.ProxySignalEmitter
import de.evrirel.onetouch.signal.SignalEmitter
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider
import de.ixmevex.quartettappkit.fragment.lifecycle.Retain

/**
 * Fragment to show results and map of a dealer search
 */
class DealerSearchResultFragment : ToolBarViewModelFragment<DealerSearchViewModel>() {

    /**
     * Assigned only at the end of onCreateContentView, so it is null before that point; the
     * visible-rect delegate and list item clicks read it through this field.
     */
    private var binding: FragmentDealerSearchResultsBinding? = null

    /**
     * Set only in newInstance and read in onCreateContentView, onViewCreated and onDestroyView, so
     * creating the fragment any other way fails on first access.
     */
    @Retain
    private lateinit var mapViewViewModel: MapViewViewModel

    /**
     * Built in newInstance from mapViewViewModel and handed to POIBottomSheetHelper, so the
     * details card and the map share one map model.
     */
    @Retain
    private lateinit var poiDetailsCardViewModel: POIDetailsCardViewModel

    /**
     * Recreated on each view creation and attached to the results RecyclerView.
     */
    private var poiListAdapter: POIListAdapter? = null

    /**
     * Created in initMapFragment, which runs before the block that configures it, so that block
     * sees a non-null fragment.
     */
    private var mapFragment: MapFragment<MapController<*>, *, *>? = null
    private var mapButtonController: MapButtonController? = null
    /**
     * Kept so the map can call it once its controller is ready; it binds the map buttons.
     */
    private var mapControllerInitCallback: MapFragment.MapControllerInitCallback<MapController<*>>? = null

    private var poiBottomSheetHelper: POIBottomSheetHelper? = null

    /***********************************************************************************************
     * MAP DELEGATE
     **********************************************************************************************/

    private val mapVisibleRectDelegate = MapVisibleRectDelegate()
    /**
     * Linked by MapOverlaysHelper to the debug viewport view and exposed to the map through
     * MapVisibleRectDelegate.
     */
    private val visibleRectChangedSignalEmitter = ProxySignalEmitter()

    /**
     * Represents the current map view state
     */
    private var showMap: Boolean = true

    /***********************************************************************************************
     * ON CREATE
     **********************************************************************************************/

    override fun onCreateContentView(inflater: LayoutInflater,
                                     container: ViewGroup?,
                                     savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the caller attaches the returned
        // root.
        val binding = DataBindingUtil.inflate<FragmentDealerSearchResultsBinding>(inflater,
                R.layout.fragment_dealer_search_results,
                container,
                false)

        // Must run before the mapFragment?.apply block below, or that block is skipped and no map
        // buttons or visible-rect delegate get set up.
        initMapFragment()

        poiListAdapter = POIListAdapter(binding.recyclerViewFragmentDealerSearchResultsList).apply {
            binding.recyclerViewFragmentDealerSearchResultsList.adapter = this
        }

        binding.recyclerViewFragmentDealerSearchResultsList.layoutManager = LinearLayoutManager(applicationContext)
        val divider = ContextCompat.getDrawable(applicationContext, R.drawable.shape_divider)
        val padding = resources.getDimension(R.dimen.padding_divider_poi_list_item)
        // If the divider drawable lookup returns null, this stays null and the !! on the next line
        // throws.
        val dividerItemDecoration: DividerItemDecoration? = divider?.let { drawable -> DividerItemDecoration(drawable, padding.toInt()) }
        binding.recyclerViewFragmentDealerSearchResultsList.addItemDecoration(dividerItemDecoration!!)

        binding.imageButtonFragmentDealerSearchResultsToggleMap.setOnClickListener {
            toggleMap(binding)
        }

        // initialize map button controller and set it to be initialized after the map
        mapFragment?.apply {
            setMapVisibleRectDelegate(mapVisibleRectDelegate)
            mapButtonController = MapButtonController(mapViewViewModel)
            // Map buttons need the controller's transform wrapper, so binding waits for this
            // callback; it returns early if either map-button include is missing from the binding.
            mapControllerInitCallback = MapFragment.MapControllerInitCallback { controller ->
                if (binding.includeFragmentDealerSearchResultsMapButtons == null || binding.includeTopMapButtons == null) {
                    return@MapControllerInitCallback
                }
                mapButtonController?.bindToView(controller.mapTransformWrapper, binding.includeFragmentDealerSearchResultsMapButtons, binding.includeTopMapButtons)
            }
            mapControllerInitCallback?.let { mapFragment!!.addMapInitCallback(it) }
        }

        // The debug viewport view also marks the map area that counts as visible;
        // MapVisibleRectDelegate reads its bounds.
        MapOverlaysHelper.showMapDebugOverlay(binding.viewFragmentDealerSearchResultsMapDebugViewPort)
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(
                visibleRectChangedSignalEmitter,
                binding.viewFragmentDealerSearchResultsMapDebugViewPort)

        // setup bottom sheet
        val bottomSheetBehavior = BottomSheetBehavior.from(binding.frameLayoutFragmentDealerSearchResultsBottomSheet)
        // The helper owns the bottom sheet behavior and inflates the details card content that is
        // added to the sheet next.
        this.poiBottomSheetHelper = POIBottomSheetHelper(poiDetailsCardViewModel, bottomSheetBehavior)
        binding.frameLayoutFragmentDealerSearchResultsBottomSheet.addView(poiBottomSheetHelper?.onCreateView(inflater, binding.frameLayoutFragmentDealerSearchResultsBottomSheet, null))

        // inflate toolbar
        val toolBarView = inflater.inflate(R.layout.layout_toolbar, binding.linearLayoutFragmentDealerSearchResultsHeader, false)
        initToolbar(toolBarView)
        // Inserted at index 0 so the toolbar sits above the header's existing children.
        binding.linearLayoutFragmentDealerSearchResultsHeader.addView(toolBarView, 0)

        // update search text
        viewModel.lastSearch?.let {
            // For example, location null with a coordinate set yields the default "user location"
            // title; otherwise location is used as is, even when null.
            val searchLocation = when {
                it.location == null && it.coordinate != null -> getString(R.string.dealersearch_user_location_default_location_title)
                else -> it.location
            }

            // listOfNotNull drops a null location or name before blank entries are filtered.
            val parameters = listOfNotNull(searchLocation, it.name)
            // Location "Berlin" with name "Audi" gives "Berlin | Audi"; with a blank name it gives
            // just "Berlin".
            binding.textViewFragmentDealerSearchResultsSearchText.text = parameters.filter { parameter -> !parameter.isBlank() }.joinToString(" | ")
        }

        binding.textViewFragmentDealerSearchResultsNewSearch.setOnClickListener {
            // Starting a new search just returns to the previous fragment on the back stack.
            popBackStack()
        }

        this.binding = binding

        return binding.root
    }

    /**
     * Flips showMap: when it becomes true the list is hidden so the map shows through; when false
     * the list is shown. The button icon is switched to match.
     */
    private fun toggleMap(binding: FragmentDealerSearchResultsBinding?) {
        showMap = !showMap

        if (showMap) {
            binding?.recyclerViewFragmentDealerSearchResultsList?.visibility = View.GONE
            binding?.imageButtonFragmentDealerSearchResultsToggleMap?.setImageResource(R.drawable.icon_all_results_list_small_24dp)

        } else {
            binding?.recyclerViewFragmentDealerSearchResultsList?.visibility = View.VISIBLE
            binding?.imageButtonFragmentDealerSearchResultsToggleMap?.setImageResource(R.drawable.icon_all_distance_small_24dp)
        }
    }


    /***********************************************************************************************
     * LIFECYCLE
     **********************************************************************************************/

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with viewDetached in onDestroyView so the models track whether a view exists.
        mapViewViewModel.viewAttached()
        poiDetailsCardViewModel.viewAttached()

        // With no result, the map and list stay empty; otherwise the markers are set, the map
        // zooms to fit all of them, and the list gets the same items.
        viewModel.searchResult?.let {
            mapViewViewModel.updatePOIViewModels(it)
            mapViewViewModel.zoomToAllMarkers()

            poiListAdapter?.notifyItemListChanged(it)
        }
    }

    override fun onDestroyView() {

        // Detached before super.onDestroyView, while the views still exist, and the map buttons
        // are unbound from the old view.
        mapViewViewModel.viewDetached()
        poiDetailsCardViewModel.viewDetached()

        mapButtonController?.unbindFromView()

        super.onDestroyView()
    }

    /***********************************************************************************************
     * SETUP MAP FRAGMENT
     **********************************************************************************************/

    private fun initMapFragment() {
        // The map view model is passed to the factory so the map fragment and this fragment share
        // it.
        mapFragment = MapFragmentFactory.createMapFragment(
                childFragmentManager,
                mapViewViewModel)

        // Replaces any existing fragment in the map container; commit schedules the transaction
        // rather than running it at once.
        childFragmentManager.beginTransaction().apply {
            val fragment = mapFragment as Fragment
            val tag = FragmentTagProvider.getFragmentTag(fragment)
            replace(R.id.frameLayout_fragment_dealer_search_results_map_container, fragment, tag)
        }.commit()
    }

    /***********************************************************************************************
     * VIEW INSTANTIATION AND CALLBACKS
     **********************************************************************************************/

    override fun getToolBarTitle() = getString(R.string.dealersearch_results_title)

    /**
     * Marks this screen as not being the root of the back stack; useCustomViewHierarchy below
     * returns true.
     */
    override fun isBackStackRootFragment(): Boolean = false

    override fun useCustomViewHierarchy(): Boolean = true

    /***********************************************************************************************
     * MAP DELEGATE
     **********************************************************************************************/

    private inner class MapVisibleRectDelegate : MapFragment.VisibleRectDelegate {
        /**
         * Returns the debug viewport's bounds in its parent's coordinates, or an empty Rect at
         * (0,0,0,0) when no view is bound.
         */
        override fun getVisibleRect(): Rect {
            val visibleRect = Rect()
            binding?.viewFragmentDealerSearchResultsMapDebugViewPort?.let { view ->
                visibleRect.set(view.left, view.top, view.right, view.bottom)
            }

            return visibleRect
        }

        /**
         * Hands out the outer fragment's emitter, which is linked to the viewport in
         * onCreateContentView.
         */
        override fun getVisibleRectChangedSignalEmitter(): SignalEmitter = this@DealerSearchResultFragment.visibleRectChangedSignalEmitter
    }

    /***********************************************************************************************
     * Adapter
     **********************************************************************************************/

    inner class POIListAdapter(recyclerView: RecyclerView) : ListAdapter<DealerPOIViewModel, POIListAdapter.DealerPOIItemViewHolder>(DealerPOIViewModel::class.java, recyclerView, false, false) {

        /**
         * Each row is inflated from list_item_poi without attaching it; the parent is used only
         * for layout params.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup) =
                DealerPOIItemViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_poi, viewGroup, false))


        /**
         * Deleting and reordering items has no effect here; these callbacks are empty.
         */
        override fun onItemDeleted(deletedItems: MutableCollection<DealerPOIViewModel>) {
        }

        override fun onItemMoved(reorderedList: MutableList<DealerPOIViewModel>) {
        }

        /**
         * The stable id is the hash of uniqueId, in line with areItemsTheSame, which compares
         * uniqueId.
         */
        override fun getItemId(item: DealerPOIViewModel): Long = item.uniqueId.hashCode().toLong()

        override fun areItemsTheSame(item1: DealerPOIViewModel, item2: DealerPOIViewModel): Boolean = item1.uniqueId == item2.uniqueId

        override fun onBindViewHolder(vh: DealerPOIItemViewHolder, item: DealerPOIViewModel) {
            // Rows are bound without an edit-mode state, so null is passed.
            vh.bindData(item, null)
        }

        inner class DealerPOIItemViewHolder(itemView: View) : BindableViewHolder<DealerPOIViewModel>(itemView) {
            /**
             * Binds the row view to the generated ListItemPoiBinding for access to poiViewModel.
             */
            val binding: ListItemPoiBinding = DataBindingUtil.bind(itemView)

            override fun recycle() {
            }

            override fun bindData(item: DealerPOIViewModel, editModeViewState: EditModeViewState<*>?) {
                binding.poiViewModel = item
                // The listener is set again on every bind, so it always refers to the item
                // currently shown in the row.
                binding.root.setOnClickListener {
                    // Tapping a row flips showMap; when the list was visible (showMap false), this
                    // hides it. Then the tapped POI is selected on the map.
                    toggleMap(this@DealerSearchResultFragment.binding)

                    mapViewViewModel.selectPOI(item)
                }
            }
        }
    }


    /***********************************************************************************************
     * COMPANION OBJECTS
     **********************************************************************************************/

    companion object {
        /**
         * Creates a new instance of the [DealerSearchResultFragment] class
         */
        fun newInstance(dealerSearchViewModel: DealerSearchViewModel): DealerSearchResultFragment {

            // viewModel and the retained models are assigned here before any view is created,
            // which the lifecycle methods depend on.
            return DealerSearchResultFragment().apply {
                viewModel = dealerSearchViewModel
                // The map and details card models are both built from the search view model's
                // navigationContext.
                mapViewViewModel = MapViewViewModelFactory.createMapViewViewModel(dealerSearchViewModel.navigationContext)

                poiDetailsCardViewModel = POIDetailsCardViewModel(mapViewViewModel, dealerSearchViewModel.navigationContext, object : POIDetailsCardViewModel.StartRoutePlanningDelegate {
                                override fun startRoutePlanning(poi: POIViewModel) {
                                    // Route planning from the details card is posted as an event
                                    // through showFragmentListener; if no listener is set, nothing
                                    // is posted.
                                    showFragmentListener?.postEvent(StartRoutePlanningEvent(poi))
                                }
                            })
            }
        }
    }
}
