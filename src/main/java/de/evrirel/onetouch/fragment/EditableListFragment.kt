/*
 * Shows a view model's observable list in a RecyclerView, with a search filter, an edit-mode
 * action mode, an add button and an empty screen, leaving the concrete adapter and empty screen to
 * subclasses. onCreateContentView builds the binding and adapter. onViewCreated subscribes to the
 * view model's list and pushes its current contents. Every list change is posted to the UI thread
 * as a full dataSetChanged, which feeds the adapter and then refreshes the toolbar items.
 * onToolbarCreated sets the menu item fields, so it must run before any dataSetChanged call; these
 * fields are lateinit and throw if read earlier.
 */
package de.evrirel.onetouch.fragment

import android.animation.LayoutTransition
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.MainThread
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentEditableListBinding
import de.evrirel.onetouch.observables.ObservableArrayList
import de.evrirel.onetouch.ui.FloatingActionButtonPaddingItemDecoration
import de.evrirel.onetouch.util.KeyboardUtil
import de.evrirel.onetouch.util.SimpleOnListChangedCallback
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration
import de.ixmevex.logger.L

/**
 * The view model must also be an EditModeViewModel, because the action mode callback casts it to
 * one and the cast throws otherwise.
 */
abstract class EditableListFragment<T, ViewModelType : EditableListViewModel<T>> : ToolBarViewModelFragment<ViewModelType>() {
    /**
     * Assigned in onCreateContentView; every method below that touches views depends on that
     * having run.
     */
    lateinit var binding: FragmentEditableListBinding
    /**
     * Instance of [EditableListAdapter]. Will be initialized in [onCreateContentView].
     */
    protected var adapter: EditableListAdapter<T, *>? = null

    /**
     * Assigned in onToolbarCreated and read by updateToolBarMenuIcons.
     */
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: SearchView
    private lateinit var editItem: MenuItem

    /**
     * String resource id used as the search field's hint.
     */
    protected abstract val filterTextId: Int
    /**
     * Read when wiring the add button, when showing it in action mode, and when deciding whether
     * an empty list hides the edit item.
     */
    protected abstract var canAddItems: Boolean
    /**
     * Called once per content view, with the RecyclerView the adapter will be attached to.
     */
    protected abstract fun createAdapter(recyclerView: RecyclerView): EditableListAdapter<T, *>
    /**
     * May return null, in which case the container stays empty and the next showEmptyScreen call
     * tries again.
     */
    protected abstract fun createEmptyScreen(inflater: LayoutInflater, container: ViewGroup?): View?
    protected abstract fun onAddClicked()


//region LifeCircle

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_editable_list, container, false)
        adapter = createAdapter(binding.recyclerViewFragmentEditableList)
        binding.recyclerViewFragmentEditableList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerViewFragmentEditableList.adapter = adapter

        // The divider is skipped entirely if the drawable cannot be loaded.
        val divider = ContextCompat.getDrawable(applicationContext, R.drawable.shape_divider)
        val padding = resources.getDimension(R.dimen.padding_divider_poi_list_item)
        if (divider != null) {
            // Inserted at index 0 so it comes before any decoration added later, including the
            // padding decoration below.
            binding.recyclerViewFragmentEditableList.addItemDecoration(DividerItemDecoration(divider, padding.toInt()), 0)
        }
        // Without this flag the button gets no click listener and stays hidden, since only
        // onStartActionMode makes it visible.
        if (canAddItems) {
            binding.floatingActionFragmentEditableListAdd.setOnClickListener { onAddClicked() }
        }
        binding.recyclerViewFragmentEditableList.addItemDecoration(FloatingActionButtonPaddingItemDecoration(binding.floatingActionFragmentEditableListAdd))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback only reports later changes, so the current contents are pushed once by
        // hand; onDestroyView removes it again so a destroyed view is never updated.
        viewModel.observableList.addOnListChangedCallback(observer)
        dataSetChanged(viewModel.observableList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.observableList.removeOnListChangedCallback(observer)
    }

    override fun isBackStackRootFragment(): Boolean {
        return true
    }

    /**
     * Used to notify [adapter] on updated content.
     * Should always update Menu icons properly.
     *
     * @param items of updated items
     */
    @MainThread
    fun dataSetChanged(items: List<T>) {
        adapter?.notifyItemListChanged(items)
        updateToolBarMenuIcons()
    }


    //region Empty Screen

    fun showEmptyScreen() {
        // The empty screen is built lazily and only once per view, because the container keeps it
        // as a child afterwards.
        if (binding.frameLayoutFragmentEditableListEmptyScreenContainer.childCount == 0) {
            val view = createEmptyScreen(layoutInflater, binding.frameLayoutFragmentEditableListEmptyScreenContainer)
            view?.let { binding.frameLayoutFragmentEditableListEmptyScreenContainer.addView(it) }
        }
        binding.frameLayoutFragmentEditableListEmptyScreenContainer.visibility = View.VISIBLE
        binding.recyclerViewFragmentEditableList.visibility = View.GONE
    }

    fun hideEmptyScreen() {
        binding.frameLayoutFragmentEditableListEmptyScreenContainer.visibility = View.GONE
        binding.recyclerViewFragmentEditableList.visibility = View.VISIBLE
    }

    //endregion

    //region Action Bar View


    override fun onToolbarCreated(toolbar: Toolbar) {
        toolbar.inflateMenu(R.menu.menu_toolbar_search_edit)
        toolbar.setOnMenuItemClickListener(ToolBarOnMenuItemClickListener())

        searchItem = toolbar.menu.findItem(R.id.action_search)
        searchView = searchItem.actionView as SearchView
        editItem = toolbar.menu.findItem(R.id.menuItem_toolbar_list_edit_mode)

        searchView.layoutTransition = LayoutTransition()
        searchView.queryHint = getString(filterTextId)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                L.d("onQueryTextSubmit() called with: query = [$query]")
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                L.d("onQueryTextChange() called with: newText = [$newText]")
                // Filters on every keystroke; with no adapter the text is ignored.
                adapter?.filter(newText)
                return false
            }
        })

        searchView.layoutTransition = LayoutTransition()

        // Brings the items in line with whatever the adapter already holds when the toolbar
        // appears.
        updateToolBarMenuIcons()
    }

    /**
     * Whether the edit menu item is shown while the list has items. Returns true as default.
     */
    open fun hasEditMode(): Boolean = true

//endregion


    //region HelperMethods

    private fun updateToolBarMenuIcons() {
        // A null adapter counts as an empty list.
        val list = adapter?.getAllItems()
        val hasItems = list != null && !list.isEmpty()
        // For example, three items and hasEditMode false show search and hide edit; an empty list
        // with canAddItems true hides search but leaves the edit item as it was.
        if (hasItems) {
            searchItem.isVisible = true
            editItem.isVisible = hasEditMode()
        } else {
            searchItem.isVisible = false
            if (!canAddItems) {
                editItem.isVisible = false
            }
        }
    }

    //endregion

    private inner class ToolBarOnMenuItemClickListener : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem): Boolean {
            // Returns true for every item, so clicks on other ids are consumed without any action.
            if (item.itemId == R.id.menuItem_toolbar_list_edit_mode) {
                startActionMode()
            }
            return true
        }
    }

    /**
     * Every kind of change, whatever its range, is handled by redrawing the whole list on the UI
     * thread, because dataSetChanged is main-thread only.
     */
    private val observer = object : SimpleOnListChangedCallback<ObservableArrayList<T>>() {
        override fun onChanged(t: ObservableArrayList<T>) {
            runOnUiThread { dataSetChanged(t) }
        }

        override fun onItemRangeChanged(t: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            runOnUiThread { dataSetChanged(t) }
        }

        override fun onItemRangeInserted(t: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            runOnUiThread { dataSetChanged(t) }
        }

        override fun onItemRangeMoved(t: ObservableArrayList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            runOnUiThread { dataSetChanged(t) }
        }

        override fun onItemRangeRemoved(t: ObservableArrayList<T>, positionStart: Int, itemCount: Int) {
            runOnUiThread { dataSetChanged(t) }
        }
    }

    protected open fun startActionMode() {
        // Does nothing when no adapter has been created yet.
        adapter?.let { startActionMode(ViewModelEditableListActionModeCallback(it)) }
    }

    @CallSuper
    protected open fun onStartActionMode() {
        if (canAddItems) {
            binding.floatingActionFragmentEditableListAdd.visibility = View.VISIBLE
        }
        KeyboardUtil.hideKeyboard(this)
    }

    @CallSuper
    protected open fun onFinishActionMode() {
        // Hidden unconditionally, which also covers the case where canAddItems kept it hidden.
        binding.floatingActionFragmentEditableListAdd.visibility = View.GONE
    }

    open inner class ViewModelEditableListActionModeCallback(adapter: EditableListAdapter<T, *>) : EditableListActionModeCallback<T>(this@EditableListFragment.viewModel as EditModeViewModel, adapter) {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The base callback runs first, and its result decides whether the action mode starts;
            // the fragment hook runs after it either way.
            val ret = super.onCreateActionMode(mode, menu)
            onStartActionMode()
            return ret
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // The base teardown runs before the add button is hidden again.
            super.onDestroyActionMode(mode)
            onFinishActionMode()
        }
    }
}
