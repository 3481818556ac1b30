/*
 * Flattens the sections and items of a SectionedAdapterItem into one row list for a BaseAdapter,
 * with each section title placed as a String header row ahead of that section's items. The
 * constructor builds the list and the set of header positions once, through initDataSet, in the
 * iteration order of the returned Set. getItemViewType checks a position against the header set.
 * getView renders header rows itself by inflating the given layout and filling its title TextView,
 * and passes every other row to the subclass's getItemView. Subclasses reach the click listener
 * through its getter.
 */
package de.ixmevex.quartettuikit.list;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list holds two kinds of rows, section title Strings and ItemType objects, so a position must
 * be classified before its object is cast.
 */
public abstract class SectionedListAdapter<ItemType>
		extends BaseAdapter
	{
	// <editor-fold desc="Nested Classes">
	public interface OnItemClickedListener<Item>
		{
		void onItemClicked(@NonNull Item item);
		}
	// </editor-fold>

	// <editor-fold desc="Constants">
	private static final int	TYPE_ITEM = 0;
	/**
	 * View type ids must stay in the range 0 to getViewTypeCount() - 1, which is 0 and 1 here.
	 */
	private static final int	TYPE_HEADER = 1;
	// </editor-fold>

	// <editor-fold desc="Members">
	@NonNull
	private final LayoutInflater									layoutInflater;
	@LayoutRes
	private final int												headerLayoutId;
	@IdRes
	private final int												headerTitleTextViewId;

	@NonNull
	private final SectionedAdapterItem<ItemType>					sectionedAdapterItem;
	/**
	 * Holds the section String at each header position and an ItemType at every other position.
	 */
	@NonNull
	private final List<Object>										itemList = new ArrayList<>();

	/**
	 * Positions in itemList that hold section headers, filled only by initDataSet.
	 */
	@NonNull
	private final Set<Integer>										sectionHeaderIndex = new HashSet<>();

	@NonNull
	private final OnItemClickedListener<ItemType>					onItemClickedListener;
	// </editor-fold>

	// <editor-fold desc="Initialization">
	public SectionedListAdapter(@NonNull final LayoutInflater layoutInflater, @LayoutRes final int headerLayoutId, @IdRes final int headerTitleTextViewId,
	                            @NonNull final SectionedAdapterItem<ItemType> sectionedAdapterItem,
	                            @NonNull final OnItemClickedListener<ItemType> onItemClickedListener)
		{
		this.layoutInflater = layoutInflater;
		this.headerLayoutId = headerLayoutId;
		this.headerTitleTextViewId = headerTitleTextViewId;
		this.sectionedAdapterItem = sectionedAdapterItem;
		this.onItemClickedListener = onItemClickedListener;
		// Runs last because it reads sectionedAdapterItem, which is assigned just above.
		initDataSet();
		}
	// </editor-fold>

	// <editor-fold desc="Public Methods">
	@Override
	public int getCount()
		{
		return this.itemList.size();
		}

	@Override
	@NonNull
	public Object getItem(final int position)
		{
		return this.itemList.get(position);
		}

	@Override
	public long getItemId(final int position)
		{
		// The row position serves as the id.
		return position;
		}

	@Override
	public int getItemViewType(final int position)
		{
		return this.sectionHeaderIndex.contains(position) ? TYPE_HEADER : TYPE_ITEM;
		}

	@Override
	public int getViewTypeCount()
		{
		// One type for TYPE_ITEM rows and one for TYPE_HEADER rows.
		return 2;
		}

	@Override
	@NonNull
	public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent)
		{
		final View view;
		if (getItemViewType(position) == TYPE_HEADER)
			{
			view = getHeaderView(position, convertView, parent);
			}
		else
			{
			view = getItemView(position, convertView, parent);
			}

		return view;
		}
	// </editor-fold>

	// <editor-fold desc="Getter">
	@NonNull
	protected LayoutInflater getLayoutInflater()
		{
		return this.layoutInflater;
		}

	@NonNull
	protected OnItemClickedListener<ItemType> getOnItemClickedListener()
		{
		return this.onItemClickedListener;
		}
	// </editor-fold>

	// <editor-fold desc="Utility">
	@NonNull
	protected Set<Integer> getSectionHeaderIndex()
		{
		// Returns the live set, so changes made through it change how rows are classified.
		return sectionHeaderIndex;
		}

	@NonNull
	protected List<Object> getItemList()
		{
		return itemList;
		}

	/**
	 * Example: section A with two items and section B with null items gives rows A, a1, a2, B,
	 * with headers at 0 and 3. headerIndex moves 0 to 2 over A's items, then 3 for A's own slot.
	 */
	private void initDataSet()
		{
		int headerIndex = 0;

		for (final String section : this.sectionedAdapterItem.getSections())
			{
			this.sectionHeaderIndex.add(headerIndex);
			this.itemList.add(section);

			final List<ItemType> itemsForSection = this.sectionedAdapterItem.getItemsForSection(section);

			// A null list still leaves the section's header row, with no rows under it.
			if (itemsForSection != null)
				{
				for (final ItemType item : itemsForSection)
					{
					this.itemList.add(item);
					++headerIndex;
					}
				}

			// Counts the header's own slot, so the next header lands after this section's items.
			++headerIndex;
			}
		}

	@NonNull
	private View getHeaderView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent)
		{
		final View view;
		// Because two view types are declared, a recycled convertView passed here is a header
		// view.
		if (convertView == null)
			{
			view = this.layoutInflater.inflate(this.headerLayoutId, parent, false);
			}
		else
			{
			view = convertView;
			}

		// The header layout must contain a TextView with headerTitleTextViewId.
		final TextView textView = view.findViewById(this.headerTitleTextViewId);
		// Header positions hold the section String added in initDataSet.
		final String title = (String) this.itemList.get(position);
		textView.setText(title);

		return view;
		}

	/**
	 * Subclasses render non-header rows, and getItemList().get(position) holds an ItemType here.
	 */
	@NonNull
	protected abstract View getItemView(final int position, @Nullable final View convertView, final @NonNull ViewGroup parent);
	// </editor-fold>
	}
