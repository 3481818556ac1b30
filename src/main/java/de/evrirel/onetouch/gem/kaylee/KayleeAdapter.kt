/*
 * Read-only adapter that plugs KayleeAdapterFilter into EditableListAdapter for search and builds
 * DependencyViewHolder rows from list_item_kaylee_dependency. Every edit, delete, move and
 * back-press hook is an empty body, because isEditable returns false for each item.
 */
package de.evrirel.onetouch.gem.kaylee

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.fragment.EditModeViewState
import de.evrirel.onetouch.fragment.EditableListAdapter
import de.evrirel.onetouch.listener.OnBackPressedListener

internal class KayleeAdapter(recyclerView: RecyclerView) :
    EditableListAdapter<KayleeDependency, DependencyViewHolder>(
        KayleeDependency::class.java,
        recyclerView,
        KayleeAdapterFilter,
        false
    ) {

    //no this adapter only displays data but there is no interactions
    override fun onEditedItem(editItem: KayleeDependency, viewState: EditModeViewState<KayleeDependency>) {}

    override fun isEditable(item: KayleeDependency): Boolean = false

    override fun addOnBackPressListener(onBackPressedListener: OnBackPressedListener) {}

    override fun removeOnBackPressListener(onBackPressedListener: OnBackPressedListener) {}

    override fun onItemDeleted(deletedItems: MutableCollection<KayleeDependency>) {}

    override fun onItemMoved(reorderedList: MutableList<KayleeDependency>) {}

    /**
     * Ids come from the data class hashCode, so two dependencies with equal fields share an id.
     */
    override fun getItemId(item: KayleeDependency): Long = item.hashCode().toLong()


    /**
     * Data class equality compares all four fields.
     */
    override fun areItemsTheSame(item1: KayleeDependency, item2: KayleeDependency): Boolean = item1 == item2

    override fun onBindViewHolder(vh: DependencyViewHolder, item: KayleeDependency) {
        // No edit-mode state is passed, since items are never editable.
        vh.bindData(item,null)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): DependencyViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.list_item_kaylee_dependency, viewGroup,false)
        return DependencyViewHolder(v)
    }
}
