/*
 * Shows the user's news feeds in an editable list grouped by feed type under sticky section
 * headers, where feeds can be added, renamed, toggled, selected and deleted. During action mode
 * each row is bound to a NewsFeedViewState that holds the edited title and active flag, so nothing
 * reaches the view model until the done item runs saveChanges. saveChanges picks out only the
 * feeds whose view state differs from the feed and passes copies to viewModel.updateNewsFeeds,
 * unless the active count hits the limit, in which case a banner is shown. The sticky header
 * decoration is attached only while action mode runs.
 */
package de.evrirel.onetouch.profile.settings.services.news

import android.databinding.DataBindingUtil
import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.LayoutListItemNewsFeedEditableBinding
import de.evrirel.onetouch.databinding.ListItemNewsHeaderBinding
import de.evrirel.onetouch.fragment.BindableViewHolder
import de.evrirel.onetouch.fragment.EditModeViewHolder
import de.evrirel.onetouch.fragment.EditModeViewState
import de.evrirel.onetouch.fragment.EditableListAdapter
import de.evrirel.onetouch.fragment.EditableListFragment
import de.evrirel.onetouch.fragment.InlineEditTextView
import de.evrirel.onetouch.inappnotification.InAppNotificationManager
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel
import de.evrirel.onetouch.listener.OnBackPressedListener
import de.evrirel.onetouch.util.colorText
import de.ixmevex.logger.L
import de.ixmevex.mbb.newsfeed.NewsFeed
import de.ixmevex.quartettappkit.databinding.ObservableString
import de.ixmevex.quartettuikit.util.MenuItemUtil

class NewsSettingFragment : EditableListFragment<NewsFeed, NewsFeedViewModel>() {

    override val filterTextId: Int = R.string.general_search_menu_item_title
    override var canAddItems: Boolean = true

    private lateinit var stickyHeaderDecoration: StickyHeaderDecoration
    /**
     * Cleared at the start of each action mode and set by saveChanges; onFinishActionMode reads it
     * to decide whether the edited view states are reset.
     */
    private var changesSavedByUser = false

    companion object {
        @JvmStatic
        fun newInstance(newsFeedViewModel: NewsFeedViewModel): NewsSettingFragment {
            // Hands the view model in directly instead of through fragment arguments; the adapter,
            // its view holders and the action mode all read it through this property.
            return NewsSettingFragment().apply { viewModel = newsFeedViewModel }
        }
    }

    override fun onAddClicked() {
        // The search screen gets this fragment's view model, so feeds added there go through the
        // same view model.
        showFragment(SearchNewsFeedFragment.newInstance(viewModel))
    }

    override fun createAdapter(recyclerView: RecyclerView): EditableListAdapter<NewsFeed, *> {
        return NewsFeedAdapter(recyclerView)
    }

    override fun createEmptyScreen(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun getToolBarTitle(): String? = getString(R.string.news_title_label_text)

    override fun isBackStackRootFragment() = false

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateContentView(inflater, container, savedInstanceState)
        // createAdapter returns a NewsFeedAdapter, which this cast relies on; the decoration is
        // only built here and is added later in onStartActionMode.
        val newsFeedAdapter: NewsFeedAdapter = adapter as NewsFeedAdapter
        stickyHeaderDecoration = StickyHeaderDecoration(newsFeedAdapter)
        return view
    }

    override fun startActionMode() {
        if (adapter is NewsFeedAdapter) {
            startActionMode(NewsActionMode(adapter as NewsFeedAdapter))
        }
    }

    private fun saveChanges() {
        // Set first, so that onFinishActionMode, which runs from finishActionMode right after this
        // call, leaves the edited states alone.
        changesSavedByUser = true

        adapter?.apply {
            // Pairs each feed with its NewsFeedViewState, dropping feeds that have none, then
            // keeps only pairs where a non-blank rename differs from the title or where the active
            // toggle differs from the feed.
            val itemsToUpdate = getMainTypeItems()
                    .mapNotNull { item ->
                        (getViewStateForItem(item) as? NewsFeedAdapter.NewsFeedViewState)?.let {
                            it to item
                        }
                    }
                    .filter {
                        val (viewState, item) = it
                        (viewState.renamedText.get()?.isNotBlank() == true && item.title != viewState.renamedText.get())
                                || (item.active != viewState.isActive.get())
                    }.map {
                        val (viewState, item) = it
                        // A blank rename keeps the old title: with the renamed text "  " and the
                        // title "Sport", the copy keeps "Sport" but still carries the toggled
                        // active flag.
                        item.copy(
                                title = if (!viewState.renamedText.get().isNullOrBlank()) viewState.renamedText.get()!!
                                        else item.title,
                                description = item.description,
                                active = viewState.isActive.get()
                        )
                    }

            L.d("saveChanges() updateItems %s", itemsToUpdate)

            val numberOfActiveFeeds = getMainTypeItems().mapIndexed { index, newsFeed ->
                itemsToUpdate.getOrNull(index)?.active ?: newsFeed.active
            }.count { it == true }

            // At 1000 or more active feeds the edits are not sent, and the user gets an
            // information banner instead.
            if (numberOfActiveFeeds >= 1000) {
                InformationNotificationViewModel(getString(R.string.news_activate_feed_banner_title),
                        getString(R.string.news_activate_feed_banner_message))
                        .apply { InAppNotificationManager.getInstance().addNotification(this) }

            } else {
                // Only changed copies are sent; when nothing changed, the list is empty.
                viewModel.updateNewsFeeds(itemsToUpdate)
            }
        }
    }

    override fun onStartActionMode() {
        // Cleared before super, so a save from an earlier session cannot stop this session's edits
        // from being reset on cancel.
        changesSavedByUser = false
        super.onStartActionMode()
        binding.recyclerViewFragmentEditableList.addItemDecoration(stickyHeaderDecoration)
    }

    override fun onFinishActionMode() {
        super.onFinishActionMode()
        // Only a session ended without a save resets the view states and reapplies the filter;
        // after a save, the edited states are left as they are.
        if (!changesSavedByUser) {
            adapter?.resetViewStates()
            adapter?.reApplyFilter()
        }
        // The sticky headers are removed together with edit mode.
        binding.recyclerViewFragmentEditableList.removeItemDecoration(stickyHeaderDecoration)
    }

    inner class NewsFeedAdapter(recyclerView: RecyclerView) :
            EditableListAdapter<NewsFeed, NewsFeedAdapter.NewsFeedViewHolder>(
                    NewsFeed::class.java, recyclerView, NewsFeedFilter, false), StickyHeaderAdapter<NewsFeedAdapter.HeaderViewHolder> {

        /**
         * Items of the same type share one header id, the ordinal of that type, so the sticky
         * decoration draws one header for each run of equal ids.
         */
        override fun getHeaderId(index: Int): Long = viewModel.newsFeedService.getTypeForNewsFeed(getItemForPosition(index)).ordinal.toLong()

        override fun onCreateHeaderViewHolder(viewGroup: ViewGroup): HeaderViewHolder {
            val headerBinding = DataBindingUtil.inflate<ListItemNewsHeaderBinding>(LayoutInflater.from(viewGroup.context),
                    R.layout.list_item_news_header, viewGroup, false)
            return HeaderViewHolder(headerBinding)
        }

        override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, position: Int) {
            viewHolder.bindData(viewModel.newsFeedService.getTypeForNewsFeed(getItemForPosition(position)), null)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup): NewsFeedAdapter.NewsFeedViewHolder {
            val listItem = DataBindingUtil.inflate<LayoutListItemNewsFeedEditableBinding>(LayoutInflater.from(viewGroup.context),
                    R.layout.layout_list_item_news_feed_editable, viewGroup, false)
            return NewsFeedViewHolder(listItem)
        }

        /**
         * Only personal feeds can be swiped away; standard feeds stay in the list.
         */
        override fun isSwipeToDeleteEnabledForViewHolder(swipedPosition: Int): Boolean =
                viewModel.newsFeedService.getTypeForNewsFeed(getItemForPosition(swipedPosition))
                        .let { it == NewsFeedService.NewsFeedType.PERSONAL }

        override fun onEditedItem(editItem: NewsFeed, viewState: EditModeViewState<NewsFeed>) {
            L.d("onEditedItem() called %s %s", editItem, viewState)
        }

        /**
         * Items are matched by id only, so a renamed or toggled copy from saveChanges counts as
         * the same item.
         */
        override fun areItemsTheSame(item1: NewsFeed, item2: NewsFeed): Boolean = item1.id == item2.id

        override fun isEditable(item: NewsFeed): Boolean = true

        override fun onItemDeleted(deletedItems: Collection<NewsFeed>) {
            viewModel.deleteNewsFeed(deletedItems)
        }

        override fun onItemMoved(reorderedList: MutableList<NewsFeed>) {
            //Not used
        }

        /**
         * Feeds without an id all get the id 0.
         */
        override fun getItemId(item: NewsFeed): Long = item.id?.hashCode()?.toLong() ?: 0

        override fun addOnBackPressListener(onBackPressedListener: OnBackPressedListener) {
            this@NewsSettingFragment.addOnBackPressedListener(onBackPressedListener)
        }

        override fun removeOnBackPressListener(onBackPressedListener: OnBackPressedListener) {
            this@NewsSettingFragment.removeOnBackPressedListener(onBackPressedListener)
        }

        override fun createViewState(
                item: NewsFeed,
                itemSelectedCallback: ItemSelectedCallback,
                isDragEnabled: Boolean
        ): EditModeViewState<NewsFeed> {
            // Each view state records the feed's type when it is created, and that type decides
            // whether the row can be selected.
            return NewsFeedViewState(item, viewModel.newsFeedService.getTypeForNewsFeed(item), itemSelectedCallback, isDragEnabled)
        }

        inner class HeaderViewHolder(val binding: ListItemNewsHeaderBinding)
            : BindableViewHolder<NewsFeedService.NewsFeedType>(binding.root) {

            /**
             * The when covers both feed types as an expression, so adding a type stops this from
             * compiling until a branch for it exists.
             */
            override fun bindData(item: NewsFeedService.NewsFeedType, editModeViewState: EditModeViewState<*>?) {
                binding.listItemNewsHeaderTitle.text =
                        when (item) {
                            NewsFeedService.NewsFeedType.STANDARD -> getString(R.string.news_edit_mode_section_header_title_audi_news)
                            NewsFeedService.NewsFeedType.PERSONAL -> getString(R.string.news_edit_mode_section_header_title_personal_news)
                        }
            }

            override fun recycle() {
            }
        }

        inner class NewsFeedViewHolder(private val listItemBinding: LayoutListItemNewsFeedEditableBinding)
            : BindableViewHolder<NewsFeed>(listItemBinding.root), EditModeViewHolder {

            /**
             * Recolors the title whenever the search text in the bound view state changes, so the
             * highlight follows typing.
             */
            private val colorFilterObserver =
                    object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
                            colorText((observable as? ObservableString)?.get())
                        }
                    }

            override fun getInlineEditTextView(): InlineEditTextView {
                return listItemBinding.textViewLayoutListItemNewsFeedEditableTitle
            }

            override fun colorText(text: String?) {
                listItemBinding.textViewLayoutListItemNewsFeedEditableTitle.colorText(text, R.color.grayMedium)
            }

            override fun bindData(item: NewsFeed, editModeViewState: EditModeViewState<*>?) {
                listItemBinding.newsFeed = item
                // The cast expects the state built by createViewState; a null or different state
                // throws here.
                val state = (editModeViewState as NewsFeedViewState)
                listItemBinding.viewState = state
                listItemBinding.type = viewModel.newsFeedService.getTypeForNewsFeed(item)
                listItemBinding.root.setOnClickListener { editModeViewState.toggleSelected() }

                // The observer is added on each bind and removed in recycle; the current text is
                // applied at once because the callback fires only on later changes.
                state.filterText.addOnPropertyChangedCallback(colorFilterObserver)
                colorText(state.filterText.get())
            }

            override fun recycle() {
                // Detaches from the state bound last, so a recycled holder stops recoloring for
                // its old feed.
                listItemBinding.viewState?.filterText?.removeOnPropertyChangedCallback(colorFilterObserver)
            }
        }

        inner class NewsFeedViewState(
                item: NewsFeed,
                val type: NewsFeedService.NewsFeedType,
                itemSelectedCallback: Observable.OnPropertyChangedCallback,
                isDragEnabled: Boolean
        ) : EditModeViewState<NewsFeed>(item, itemSelectedCallback, isDragEnabled) {

            /**
             * Starts from the feed's active flag, with null counting as inactive; saveChanges
             * compares this value with the feed to detect a toggle.
             */
            val isActive = ObservableBoolean(item.active ?: false)

            init {
                // Only personal feeds can be selected, the same rule that allows swipe-to-delete.
                isSelectable.set(type == NewsFeedService.NewsFeedType.PERSONAL)
            }
        }
    }

    /**
     * Uses the edit menu that has a done item; done saves and closes, and every other item goes to
     * the base handling.
     */
    private inner class NewsActionMode(newsFeedAdapter: NewsFeedAdapter) : ViewModelEditableListActionModeCallback(newsFeedAdapter) {

        private lateinit var doneMenuItem: MenuItem

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_toolbar_list_done_edit_action_mode, menu)

            deleteMenuItem = menu.findItem(R.id.menuItem_toolbar_list_delete_item)
            toggleSelectAllMenuItem = menu.findItem(R.id.menuItem_toolbar_list_select_all)
            editEntryMenuItem = menu.findItem(R.id.menuItem_toolbar_list_edit_item)
            doneMenuItem = menu.findItem(R.id.menuItem_toolbar_list_done_item)

            // The fragment sets up edit mode before the adapter is initialized: it clears the
            // saved flag and adds the sticky headers.
            this@NewsSettingFragment.onStartActionMode()
            initAdapter()

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val isPrepared = super.onPrepareActionMode(mode, menu)
            // The done icon is tinted after the base class has prepared the menu.
            MenuItemUtil.tintMenuItemIcon(context, doneMenuItem, R.color.white)
            return isPrepared
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menuItem_toolbar_list_done_item -> {
                    // The save must come before finishing, because finishing checks
                    // changesSavedByUser to decide whether to reset the edits.
                    saveChanges()
                    finishActionMode()
                }
                else -> {
                    super.onActionItemClicked(mode, item)
                }
            }
            // Every click is reported as handled, whatever the base handler returns.
            return true
        }
    }
}
