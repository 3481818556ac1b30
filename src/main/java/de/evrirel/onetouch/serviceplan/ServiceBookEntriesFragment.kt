/*
 * Shows the service book as a list with a header row, one expandable section row per entry and a
 * footer row, or shows an empty-screen layout if the view model has no entries when the view is
 * built. The adapter reads the view model's entry list directly for its item count and bindings,
 * so list positions are shifted by one for the header. A change callback is registered in
 * onCreateContentView and removed in onDestroyView, and it refreshes the adapter whenever the list
 * changes. Tapping a section toggles that entry's expanded flag, and the list scrolls to a row
 * while it is expanding or expanded. newInstance assigns the view model that onCreateContentView
 * later reads.
 */
package de.evrirel.onetouch.serviceplan

import android.databinding.DataBindingUtil
import android.databinding.ObservableList
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentServiceBookEntriesBinding
import de.evrirel.onetouch.databinding.FragmentServiceBookEntriesEmptyScreenBinding
import de.evrirel.onetouch.databinding.ListItemServiceBookSectionBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.observables.ListChangedCallback
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration

import net.cachapa.expandablelayout.ExpandableLayout

class ServiceBookEntriesFragment : ToolBarViewModelFragment<ServiceBookEntriesViewModel>() {

    /**
     * Set only when the list layout is built; it stays null for the empty screen and is cleared in
     * onDestroyView, so the callback's safe call then does nothing.
     */
    private var listAdapter: ServiceBookEntriesListAdapter? = null

    /**
     * The view model clears and refills its entry list when the loadable delivers, so the adapter
     * is told on the UI thread that its rows changed.
     */
    private val serviceBookEntriesChangedCallback = object : ListChangedCallback<ObservableList<ServiceBookEntryViewModel>>() {
        override fun listDidChange() {
            runOnUiThread { listAdapter?.notifyDataSetChanged() }
        }
    }

    inner class ServiceBookEntriesListAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        init {
            // The divider is added once per adapter and is skipped if the drawable cannot be
            // resolved; the padding dimension is truncated to whole pixels.
            val dividerDrawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.shape_divider)
            val dividerHorizontalPadding = recyclerView.context.resources.getDimension(R.dimen.layout_list_item_padding).toInt()
            if (dividerDrawable != null) {
                recyclerView.addItemDecoration(DividerItemDecoration(dividerDrawable, dividerHorizontalPadding))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var viewHolder: RecyclerView.ViewHolder? = null
            val layoutInflater = LayoutInflater.from(recyclerView.context)
            when (viewType) {
                TYPE_HEADER -> viewHolder = ServiceBookEntryHeaderHolder(layoutInflater.inflate(R.layout.list_item_service_book_header, parent, false))
                TYPE_SECTION -> viewHolder = ServiceBookEntrySectionHolder(layoutInflater.inflate(R.layout.list_item_service_book_section, parent, false))
                TYPE_FOOTER -> viewHolder = ServiceBookEntryFooterHolder(layoutInflater.inflate(R.layout.list_item_service_book_footer, parent, false))
            }
            // Only the three types returned by getItemViewType reach this method; any other value
            // would leave viewHolder null and the !! would throw.
            return viewHolder!!
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Header and footer rows are static layouts, so only section holders get data bound.
            if (holder is ServiceBookEntrySectionHolder) {
                // Position 0 is the header, so entries start at index position - 1
                val serviceBookEntryViewModel = viewModel.serviceBookEntries[position - 1]
                holder.bindData(serviceBookEntryViewModel)
            }
        }

        // Header first, then one section per entry, then the footer
        override fun getItemViewType(position: Int) = when (position) {
            0 -> TYPE_HEADER
            // Example: with 3 entries, position 0 is the header, 1 to 3 are sections and 4 is the
            // footer.
            viewModel.serviceBookEntries.size + 1 -> TYPE_FOOTER
            else -> TYPE_SECTION
        }

        /**
         * The two extra rows are the header and the footer, so an empty list still has 2 rows.
         */
        override fun getItemCount() = viewModel.serviceBookEntries.size + 2

        inner class ServiceBookEntryHeaderHolder(headerView: View) : RecyclerView.ViewHolder(headerView)

        inner class ServiceBookEntrySectionHolder(sectionView: View) : RecyclerView.ViewHolder(sectionView),
                ExpandableLayout.OnExpansionUpdateListener {

            private val binding: ListItemServiceBookSectionBinding = DataBindingUtil.bind(sectionView)

            init {
                // The listener is registered once per holder, not on each bind, because the holder
                // itself is the listener.
                binding.expandableLayoutExpandableContainer.setOnExpansionUpdateListener(this)
            }

            fun bindData(serviceBookEntryViewModel: ServiceBookEntryViewModel) {
                // Passing false sets the container and the arrow without animation, so a recycled
                // row shows the new entry's state at once instead of animating from the previous
                // entry's state.
                binding.expandableLayoutExpandableContainer.setExpanded(serviceBookEntryViewModel.expanded.get(), false)
                binding.dropdownArrowIconExpandIndicator.setExpanded(serviceBookEntryViewModel.expanded.get(), false)
                binding.serviceBookEntryViewModel = serviceBookEntryViewModel
                // The click listener is replaced on each bind, so it always toggles the entry
                // currently shown in the row.
                binding.constraintLayoutListItemServiceBook.setOnClickListener { serviceBookEntryViewModel.expanded.toggle() }
            }

            override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
                if (state != ExpandableLayout.State.COLLAPSED) {
                    // This runs on every expansion update that is not fully collapsed, keeping the
                    // growing row scrolled into view.
                    recyclerView.scrollToPosition(adapterPosition)
                }
            }
        }

        private inner class ServiceBookEntryFooterHolder(footerView: View) : RecyclerView.ViewHolder(footerView)
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The choice between the empty screen and the list is made only here, when the view is
        // created.
        val isEmptyScreen = viewModel.serviceBookEntries.isEmpty()
        return if (isEmptyScreen) {
            val binding = DataBindingUtil.inflate<FragmentServiceBookEntriesEmptyScreenBinding>(inflater, R.layout.fragment_service_book_entries_empty_screen, container, false)
            binding.root
        } else {
            val binding = DataBindingUtil.inflate<FragmentServiceBookEntriesBinding>(inflater, R.layout.fragment_service_book_entries, container, false)
            val recyclerView = binding.recycleViewServiceBook
            recyclerView.layoutManager = LinearLayoutManager(applicationContext)
            listAdapter = ServiceBookEntriesListAdapter(recyclerView)
            recyclerView.adapter = listAdapter
            // The callback is registered only in the list branch, while onDestroyView removes it
            // in both cases.
            viewModel.serviceBookEntries.addOnListChangedCallback(serviceBookEntriesChangedCallback)
            binding.root
        }
    }

    override fun onDestroyView() {
        // Unregistering before dropping the adapter stops list changes from reaching the old view
        // once it is destroyed.
        viewModel.serviceBookEntries.removeOnListChangedCallback(serviceBookEntriesChangedCallback)
        listAdapter = null
        super.onDestroyView()
    }

    override fun isBackStackRootFragment(): Boolean = false

    override fun getToolBarTitle(): String? = getString(R.string.serviceplan_title_service_plan)

    companion object {

        const val TYPE_HEADER = 0
        const val TYPE_SECTION = 1
        const val TYPE_FOOTER = 2

        // The view model is assigned on the new instance, and onCreateContentView reads it later.
        fun newInstance(serviceBookEntriesViewModel: ServiceBookEntriesViewModel): ServiceBookEntriesFragment {
            val serviceBookEntriesFragment = ServiceBookEntriesFragment()
            serviceBookEntriesFragment.viewModel = serviceBookEntriesViewModel
            return serviceBookEntriesFragment
        }
    }
}
