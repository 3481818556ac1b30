/*
 * Shows a list of SingleChoiceItemHolder rows and keeps track of which one position is selected.
 * It also reports taps to an OnItemClickedListener. getView binds each row's title, icon, margins
 * and dividers, and highlights the row whose position equals selectedPosition. Callers change the
 * selection either by tapping a row or by passing an item to setSelected. Every selection change
 * calls notifyDataSetChanged, so all visible rows are rebound and the highlight moves.
 */
package de.evrirel.onetouch.list;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutListItemBinding;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceListAdapter<Item, Holder extends SingleChoiceItemHolder<Item>> extends BaseAdapter {

	@NonNull
	private final LayoutInflater inflater;

	@NonNull
	private final OnItemClickedListener<Item> onItemClickedListener;
	@NonNull
	private List<Holder> itemHolders = new ArrayList<>();

	/**
	 * Starts at 0, so the first row shows as selected until a tap or setSelected(Item) moves it;
	 * setItemHolders leaves this value as is.
	 */
	private int selectedPosition = 0;

	public SingleChoiceListAdapter(@NonNull LayoutInflater inflater, @NonNull OnItemClickedListener<Item> onItemClickedListener) {
		this.inflater = inflater;
		this.onItemClickedListener = onItemClickedListener;
	}


	/**
	 * Stores the list instance passed in and redraws the rows.
	 */
	public void setItemHolders(@NonNull List<Holder> itemHolders) {
		this.itemHolders = itemHolders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemHolders.size();
	}

	@Override
	public Holder getItem(int position) {
		return itemHolders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position, so ids shift when the list changes.
		return position;
	}

	@NonNull
	@Override
	public View getView(final int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
		LayoutListItemBinding binding;

		// Every row, new or recycled, gets its title, icon, margins and click listener here.
		if (view == null) {
			binding = DataBindingUtil.inflate(inflater,
					R.layout.layout_list_item, viewGroup, false);
		}
		else {
			binding = DataBindingUtil.getBinding(view);
		}
		binding.setIsListItemTopDividerVisible(true);
		// Only the last row gets a bottom divider; with 3 holders, only position 2 (3 - 1) shows
		// it, while every row shows a top divider.
		binding.setIsListItemBottomDividerVisible(position == getCount() - 1);
		final SingleChoiceItemHolder<Item> holder = getItem(position);

		String itemTitle = holder.getTitle();
		binding.setItemTitle(itemTitle);

		Drawable itemIcon = holder.getIcon();
		if (itemIcon != null) {
			binding.setIconDrawable(itemIcon);
			binding.setIconTintColor(R.color.black);
		}
		else {
			binding.setIconDrawable(null);
		}

		float startEndItemSpacing = inflater.getContext().getResources().getDimension(R.dimen.layout_list_item_padding);
		binding.setItemStartMargin(startEndItemSpacing);
		binding.setItemEndMargin(startEndItemSpacing);

		binding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View view) {
				// The selection is updated before the listener runs, so the tapped row is
				// highlighted even if the listener does nothing; the listener receives the wrapped
				// item, not the holder.
				setSelected(position);
				onItemClickedListener.onItemClicked(holder.getItem());
			}
		});
		binding.setIsSelected((position == selectedPosition));
		return binding.getRoot();
	}

	/**
	 * Searches linearly with equals and selects the first matching holder; if nothing matches, the
	 * current selection and the rows stay unchanged.
	 */
	public void setSelected(@NonNull Item newSelectedItem) {
		int positionToSelect = -1;
		for (int i = 0; i < itemHolders.size(); i++) {
			Holder itemHolder = itemHolders.get(i);
			if (itemHolder.getItem().equals(newSelectedItem)) {
				positionToSelect = i;
				break;
			}
		}
		if (positionToSelect != -1) {
			setSelected(positionToSelect);
		}
	}

	private void setSelected(int newSelectedPosition) {
		selectedPosition = newSelectedPosition;
		notifyDataSetChanged();
	}

	public interface OnItemClickedListener<Item> {

		void onItemClicked(@NonNull Item item);
	}
}
