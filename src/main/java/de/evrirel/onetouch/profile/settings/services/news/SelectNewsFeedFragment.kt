/*
 * Shows the RSS links that a SearchNewsFeedViewModel has found as a list and lets the user pick
 * one to add. newInstance attaches the view model, and the adapter reads foundRssLinks on every
 * count and bind; each link is a pair shown as title and subtitle. Tapping a row passes its pair
 * to addNewsFeed. The view model reports back through an observer that is registered from
 * onViewCreated until onDestroyView, and its finish callback passes NewsSettingFragment's tag to
 * clearBackStack.
 */
package de.evrirel.onetouch.profile.settings.services.news

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.LayoutListItemTwoLinedBinding
import de.evrirel.onetouch.fragment.BindableViewHolder
import de.evrirel.onetouch.fragment.EditModeViewState
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider

class SelectNewsFeedFragment: ToolBarViewModelFragment<SearchNewsFeedViewModel>() {
    /**
     * Kept in a field so the same instance can be passed to removeObserver in onDestroyView.
     */
    private val viewModelObserver = object : SearchNewsFeedViewModel.Observer {
        override fun finishSearchNewsFeeds() {
            clearBackStack(FragmentTagProvider.getFragmentTag(NewsSettingFragment::class.java))
        }
    }

    override fun onCreateContentView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return RecyclerView(applicationContext).apply {
            adapter = SelectNewsFeedAdapter()

            val drawable = ContextCompat.getDrawable(applicationContext, R.drawable.shape_divider)
            // getDimension returns a float pixel size, which toInt truncates; 16.7 becomes 16.
            val dividerPadding = this@SelectNewsFeedFragment.resources.getDimension(R.dimen.padding_divider_poi_list_item)
            // If shape_divider cannot be loaded, let yields null and the !! throws, so the divider
            // is never silently skipped.
            addItemDecoration(drawable?.let { DividerItemDecoration(it, dividerPadding.toInt()) }!!)

            layoutManager = LinearLayoutManager(applicationContext)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.addObserver(viewModelObserver)
    }

    override fun onDestroyView() {
        // Removed before super so no finish callback can reach a fragment whose view is gone; this
        // pairs with the addObserver in onViewCreated.
        viewModel.removeObserver(viewModelObserver)

        super.onDestroyView()
    }

    /**
     * The toolbar shows the website whose feeds were searched.
     */
    override fun getToolBarTitle(): String? = viewModel.currentWebsite

    override fun isModal(): Boolean = true

    override fun isBackStackRootFragment(): Boolean = false

    inner class SelectNewsFeedAdapter : RecyclerView.Adapter<SelectNewsFeedAdapter.SelectNewsFeedViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectNewsFeedViewHolder {
            val listItem = DataBindingUtil.inflate<LayoutListItemTwoLinedBinding>(LayoutInflater.from(parent.context),
                    R.layout.layout_list_item_two_lined, parent, false)

            return SelectNewsFeedViewHolder(listItem)
        }

        /**
         * The adapter keeps no copy, so the count always matches the view model's current list.
         */
        override fun getItemCount(): Int = viewModel.foundRssLinks.size

        override fun onBindViewHolder(holder: SelectNewsFeedViewHolder, position: Int) {
            holder.bindData(viewModel.foundRssLinks[position], null)
        }

        inner class SelectNewsFeedViewHolder(val binding: LayoutListItemTwoLinedBinding) : BindableViewHolder<Any?>(binding.root) {
            override fun bindData(obj: Any?, state: EditModeViewState<*>?) {
                // Items must be Pair<String, String>; any other object fails the cast here.
                bindData(obj as Pair<String, String>, state)
            }

            fun bindData(item: Pair<String, String>, state: EditModeViewState<*>?) {
                with(binding) {
                    iconDrawable = ContextCompat.getDrawable(root.context, R.drawable.icon_all_feed_small_24dp)
                    itemTitle = item.first
                    itemSubtitle = item.second
                    iconVisible = true
                    paddingStart = resources.getDimension(R.dimen.common_layout_padding_start_end)
                    paddingEnd = resources.getDimension(R.dimen.common_layout_padding_start_end)
                    // The listener captures this row's pair, so a tap adds exactly the feed that
                    // was bound.
                    onClickListener = View.OnClickListener { onItemClicked(item) }
                }
            }

            /**
             * Binding holds no resources that need releasing.
             */
            override fun recycle() {
            }
        }
    }

    fun onItemClicked(item: Pair<String, String>) {
        viewModel.addNewsFeed(item)
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModel: SearchNewsFeedViewModel): SelectNewsFeedFragment {
            // viewModel is assigned right after construction so it is set before
            // onCreateContentView and the adapter read it.
            return SelectNewsFeedFragment().also {
                it.viewModel = viewModel
            }
        }
    }
}
