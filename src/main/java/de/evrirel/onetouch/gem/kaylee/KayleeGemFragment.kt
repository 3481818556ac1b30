/*
 * Shows the KayleeDependency items of a KayleeGemViewModel as a read-only list. Adding is switched
 * off, there is no edit mode and no empty screen, and rows are drawn by a KayleeAdapter bound to
 * the given RecyclerView.
 */
package de.evrirel.onetouch.gem.kaylee

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.EditableListAdapter
import de.evrirel.onetouch.fragment.EditableListFragment

class KayleeGemFragment : EditableListFragment<KayleeDependency, KayleeGemViewModel>() {

    companion object {
        /**
         * Sets the view model directly on the new instance. The plain constructor leaves it unset,
         * so screens should be built through this factory.
         */
        fun newInstance(viewModel: KayleeGemViewModel): KayleeGemFragment {
            val fragment = KayleeGemFragment()
            fragment.viewModel = viewModel
            return fragment
        }
    }

    override var canAddItems = false

    override fun createAdapter(recyclerView: RecyclerView): EditableListAdapter<KayleeDependency, *> {
        return KayleeAdapter(recyclerView)
    }

    /**
     * Returning null means no empty-state view is supplied when the list has no items.
     */
    override fun createEmptyScreen(inflater: LayoutInflater, container: ViewGroup?) = null

    override fun onAddClicked() {
        //not used because there is no EditMode
    }

    override val filterTextId = R.string.gem_primary_view_setting_filter_kaylee

    override fun hasEditMode(): Boolean {
        return false
    }

    override fun getToolBarTitle(): String {
        return getString(R.string.gem_primary_view_setting_list_item_kaylee)
    }

    override fun isBackStackRootFragment(): Boolean {
        return false
    }
}
