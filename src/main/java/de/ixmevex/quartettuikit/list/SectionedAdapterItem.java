package de.ixmevex.quartettuikit.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;
import java.util.Set;

/**
 * Supplies the sections and their items to a SectionedListAdapter, which reads both once when it
 * is constructed, so later changes are not picked up by that adapter.
 */
public interface	SectionedAdapterItem<ItemType>
		{
		/**
		 *
		 * @return A {@link Set} of sections that will be presented in the list.
		 */
		@NonNull
		Set<String>		getSections();

		/**
		 *
		 * @param section The section, this method has to return items for.
		 * @return A {@link List} of items that should be presented in the given {@code section}, or {@code null} if no such items exist. Note that this should not
		 *         return an empty {@code List} since it just clutters the list then.
		 */
		@Nullable
		List<ItemType>	getItemsForSection(@NonNull String section);
		}
