package de.evrirel.onetouch.gem.kaylee

import de.evrirel.onetouch.fragment.EditableListAdapter

/**
 * Filter for EditAbleAdapter for filtering again a search string
 */
internal object KayleeAdapterFilter: EditableListAdapter.Filter<KayleeDependency>{
    /**
     * Passes the search string through unchanged; a null string keeps every item.
     */
    override fun filter(itemData: KayleeDependency, searchString: String?): Boolean = itemData.matchesFilter(searchString)
}
