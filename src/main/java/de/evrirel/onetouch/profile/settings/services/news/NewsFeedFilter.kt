/*
 * Keeps a news feed when its title contains the search text, ignoring case; a null filter keeps
 * every feed.
 */
package de.evrirel.onetouch.profile.settings.services.news

import de.evrirel.onetouch.fragment.EditableListAdapter
import de.ixmevex.mbb.newsfeed.NewsFeed

internal object NewsFeedFilter : EditableListAdapter.Filter<NewsFeed> {

    override fun filter(item: NewsFeed, filter: String?): Boolean {
        return item.title.contains(filter ?: "", ignoreCase = true)
    }
}
