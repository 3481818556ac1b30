/*
 * Shows the destinations sent to vehicles as one list grouped by vehicle, with a placeholder row
 * for each source that has no destinations or failed to refresh. Each data-set change rebuilds a
 * flat list of rows from the view model's flattened POI managers and passes it to the adapter. The
 * adapter draws POI rows, draws placeholder rows through its item extension, and, when the manager
 * has more than one sub-manager, adds sticky vehicle headers keyed by the first vehicle's csid.
 * The fragment is set up through newInstance, which attaches the list view model that the other
 * methods read.
 */
package de.evrirel.onetouch.navigation.myaudidestinations

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding
import de.evrirel.onetouch.databinding.ListItemDestinationPlaceholderBinding
import de.evrirel.onetouch.databinding.ListItemGenericHeaderBinding
import de.evrirel.onetouch.formatter.StringFormatter
import de.evrirel.onetouch.fragment.BindableViewHolder
import de.evrirel.onetouch.fragment.EditModeViewState
import de.evrirel.onetouch.fragment.EditableListAdapter
import de.evrirel.onetouch.fragment.ListAdapter
import de.evrirel.onetouch.navigation.context.ContextListFragment
import de.evrirel.onetouch.navigation.context.ContextListViewModel
import de.evrirel.onetouch.navigation.context.DetailPOIFragment
import de.evrirel.onetouch.navigation.context.list.ContextListAdapter
import de.evrirel.onetouch.navigation.context.list.POIListAdapter
import de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel
import de.evrirel.onetouch.navigation.here.poimanager.HerePOIManager
import de.evrirel.onetouch.navigation.here.poimanager.ReceivedDestinationPOIManager
import de.evrirel.onetouch.navigation.manager.SentDestinationsPOIManger
import de.evrirel.onetouch.navigation.poiviewmodel.HerePOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.MyAudiDestinationPOIViewModel
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel
import de.evrirel.onetouch.vehicle.VehicleViewModel
import de.ixmevex.logger.L

class MyAudiDestinationsPOIListFragment : ContextListFragment<POIViewModel, MyAudiDestinationPOIListViewModel>() {

    override fun createEmptyScreen(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated with attachToRoot false and gets the list view model, so the
        // empty layout can bind its own state.
        val binding = DataBindingUtil.inflate<LayoutMyAudiDestinationsPoiListFragmentEmptyScreenBinding>(inflater, R.layout.layout_my_audi_destinations_poi_list_fragment_empty_screen, container, false)
        binding.viewModel = viewModel
        return binding.getRoot()
    }

    override fun getToolBarTitle(): String? {
        return getString(R.string.navigation_context_menu_myaudi_destinations_list_item_title)
    }

    @StringRes
    override fun getFilterTextId(): Int {
        return R.string.navigation_my_audi_destinations_filter_textfield_placeholder
    }

    override fun hasEditMode(): Boolean {
        return true
    }

    override fun showDetailFragment(poiViewModel: POIViewModel) {
        // The list view model builds the detail view model. The show-fragment listener is passed
        // on, so the detail screen opens further fragments through the same path as this list.
        val fragment = DetailPOIFragment.newInstance(viewModel.createDetailViewModel(poiViewModel))
        fragment.setShowFragmentListener(showFragmentListener)
        showFragment(fragment)
    }

    override fun showAddFragment() {
        //Add Destination is disabled at the moment
    }

    override fun canAddItems(): Boolean {
        return false
    }

    override fun dataSetChanged(items: List<POIViewModel>) {
        // The items argument is not used. The list is rebuilt from the managers so that
        // placeholders and errors show each source's current state, and the toolbar icons then
        // follow the new contents.
        updateList()
        updateToolBarMenuIcons()
    }

    override fun createAdapter(recyclerView: RecyclerView): ContextListAdapter<POIViewModel, *, *> {
        val adapter = MyAudiDestinationsPOIListAdapter(recyclerView, viewModel, this)

        // sticky vehicle headers are only needed when more than one source delivers destinations
        if ((viewModel.getManager() as SentDestinationsPOIManger).poiManagers.size > 1) {
            L.d("createAdapter: show headers")
            recyclerView.addItemDecoration(StickyHeaderDecoration(adapter), 0)
        }

        return adapter
    }

    /**
     * Synchronized so that two data-set changes cannot interleave while the list is built and
     * handed to the adapter.
     */
    @Synchronized
    private fun updateList() {
        val poiManagers = viewModel.flattedPOIManagers
        val errors = poiManagers.map({ it.getRefreshError() }).filterNotNull()
        // For example, 3 managers and 2 errors gives false and the list is built. With no
        // managers, 0 equals 0, so the list comes out empty.
        val allItemsAreErrors = poiManagers.size == errors.size

        val listElements: List<Any>
        if (allItemsAreErrors) {
            listElements = emptyList<Any>()
        } else if ((viewModel.getManager() as SentDestinationsPOIManger).getElements().isEmpty()) {
            listElements = emptyList<Any>()
        } else {

            // Disabled managers are skipped. Each enabled manager gives either its own elements or
            // a single placeholder. Managers of other types map to null and are dropped by
            // filterNotNull. Flatten keeps manager order, so a source's rows stay next to each
            // other under their header.
            listElements = poiManagers.filter { it -> it.isEnabled.get() }.map {

                if (it is MyAudiDestinationServicePOIManager) {
                    var elements: List<Any> = it.getElements()
                    // A refresh error replaces the elements even when some are present, so error
                    // rows and POI rows from one source never appear together.
                    if (elements.isEmpty() || it.getRefreshError() != null) {
                        elements = listOf(MyAudiDestinationsPOIListAdapter.NoDestinationPlaceHolder(listOf(it.vehicle), it.getRefreshError()))
                    }
                    elements

                } else if (it is HerePOIManager) {

                    var elements: List<Any> = it.getElements()

                    if (elements.isEmpty() || it.getRefreshError() != null) {
                        // The manager is cast to ReceivedDestinationPOIManager, so its placeholder
                        // names every vehicle that source supports.
                        elements = listOf(MyAudiDestinationsPOIListAdapter.NoDestinationPlaceHolder((it as ReceivedDestinationPOIManager).supportedVehicles, it.getRefreshError()))
                    }
                    elements
                } else {
                    null
                }
            }.filterNotNull().flatten()
        }

        // Before the adapter exists the rebuilt list is dropped, and the next data-set change
        // builds it again.
        adapter?.updateList(listElements)
    }


    class MyAudiDestinationsPOIListAdapter(recyclerView: RecyclerView,
                                           contextListViewModel: ContextListViewModel<POIViewModel, *>,
                                           fragment: ContextListFragment<POIViewModel, *>)
        : POIListAdapter(recyclerView, contextListViewModel, fragment, false),
            ListAdapter.ItemExtension<MyAudiDestinationsPOIListAdapter.NoDestinationPlaceHolder, MyAudiDestinationsPOIListAdapter.VehiclePlaceViewHolder>, StickyHeaderAdapter<MyAudiDestinationsPOIListAdapter.HeaderViewHolder> {

        /**
         * Finds the vehicles a row belongs to, which feed both the header id and the header text.
         * Any row type not handled here throws, so a new row type needs its own branch.
         */
        private fun getVehicleAt(position: Int): List<VehicleViewModel> {

            val item = items[position]
            val vehicles: List<VehicleViewModel>

            if (item is MyAudiDestinationPOIViewModel) {
                vehicles = listOf(item.vehicle)
            } else if (item is HerePOIViewModel) {
                // A HerePOIViewModel row takes its vehicles from the favorite POI manager, not
                // from the manager that delivered it.
                vehicles = this.contextListViewModel.manager.navigationContext.favoritePOIManager.supportedVehicles

            } else if (item is NoDestinationPlaceHolder) {
                vehicles = item.vehicles
            } else {
                throw IllegalArgumentException("Unknown Item Type " + item)
            }

            return vehicles
        }


        override fun getHeaderId(position: Int): Long {
            // Next rows with the same id share one sticky header. Only the first vehicle counts,
            // so a row for several vehicles is grouped under the first one's csid.
            return getVehicleAt(position)[0].csid.hashCode().toLong()
        }

        override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): HeaderViewHolder {
            val listItemGenericBinding = DataBindingUtil.inflate<ListItemGenericHeaderBinding>(LayoutInflater.from(viewGroup.context), R.layout.list_item_generic_header, viewGroup, false)
            return MyAudiDestinationsPOIListAdapter.HeaderViewHolder(listItemGenericBinding)
        }

        override fun onBindHeaderViewHolder(headerViewHolder: HeaderViewHolder, position: Int) {
            // The header text names every vehicle of the row, unlike the id, which uses only the
            // first vehicle.
            val vehicleNames = getVehicleAt(position).map { it.vehicleName.get() }
            val string = StringFormatter.formatToEnumerationAnd(this.recyclerView.context, vehicleNames)
            headerViewHolder.bindData(string, null)
        }

        class HeaderViewHolder(private val binding: ListItemGenericHeaderBinding) : BindableViewHolder<String>(binding.root) {

            override fun bindData(item: String, editModeViewState: EditModeViewState<*>?) {
                binding.title = item
                binding.executePendingBindings()
            }

            override fun recycle() {
            }
        }

        override fun getExtensionId(item: NoDestinationPlaceHolder): Long {
            // Placeholders are identified by the first vehicle's csid, so a placeholder for the
            // same vehicle counts as the same item across updates, even when its error changes.
            return item.vehicles[0].csid.hashCode().toLong()
        }

        override fun areExtensionItemsTheSame(item1: NoDestinationPlaceHolder, item2: NoDestinationPlaceHolder): Boolean {
            return item1.vehicles[0].csid == item2.vehicles[0].csid
        }

        override fun onCreateExtensionViewHolder(viewGroup: ViewGroup): VehiclePlaceViewHolder {
            val binding = DataBindingUtil.inflate<ListItemDestinationPlaceholderBinding>(LayoutInflater.from(viewGroup.context), R.layout.list_item_destination_placeholder, viewGroup, false)
            return MyAudiDestinationsPOIListAdapter.VehiclePlaceViewHolder(binding)
        }

        override fun onBindExtensionViewHolder(viewHolder: VehiclePlaceViewHolder, item: NoDestinationPlaceHolder) {
            viewHolder.bindData(item, null)
        }

        override fun getExtensionViewType(item: NoDestinationPlaceHolder): Int {
            // The class name hash is the same for every placeholder, so all of them share one view
            // type and one view holder pool.
            return item.javaClass.name.hashCode()
        }

        class VehiclePlaceViewHolder(private val binding: ListItemDestinationPlaceholderBinding) : BindableViewHolder<NoDestinationPlaceHolder>(binding.root) {

            override fun bindData(item: NoDestinationPlaceHolder, editModeViewState: EditModeViewState<*>?) {
                binding.placeholder = item
            }

            override fun recycle() {
            }
        }

        init {
            // Swipe-to-delete is enabled in normal mode.
            setSwipeToDeleteEnabledMode(EditableListAdapter.SwipeToDeleteEnabledMode.normalMode)
        }

        /**
         * Carries the data for one placeholder row: the vehicles it stands for and the refresh
         * error, which is null when the source simply returned nothing.
         */
        class NoDestinationPlaceHolder(val vehicles: List<VehicleViewModel>, val refreshError: Throwable?) {


            fun getFormattedString(context: Context): String {
                // Vehicles whose name is not yet set are left out before the names are formatted.
                val vehicleNames = vehicles.map { it.vehicleName.get() }.filterNotNull()
                return StringFormatter.formatToEnumerationAnd(context, vehicleNames)
            }

        }
    }

    companion object {

        /**
         * The view model is set before the fragment is shown, because the empty screen, list
         * building and detail navigation all read it.
         */
        fun newInstance(poiListViewModel: MyAudiDestinationPOIListViewModel): MyAudiDestinationsPOIListFragment {
            val fragment = MyAudiDestinationsPOIListFragment()
            fragment.setViewModel(poiListViewModel)
            return fragment
        }
    }
}
