/*
 * Provides empty bodies for every callback of ObservableList.OnListChangedCallback, so a subclass
 * overrides only the list events it needs and silently ignores the rest.
 */
package de.evrirel.onetouch.util;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

/**
 * @see android.databinding.ObservableList.OnListChangedCallback
 */
public class SimpleOnListChangedCallback<ListType extends ObservableList<?>> extends ObservableList.OnListChangedCallback<ListType> {

	/**
	 * Called for list changes not described by the range callbacks below; does nothing here.
	 */
	@Override
	public void onChanged(@NonNull ListType items) {
	}

	@Override
	public void onItemRangeChanged(@NonNull ListType items, int positionStart, int itemCount) {
	}

	@Override
	public void onItemRangeInserted(@NonNull ListType items, int positionStart, int itemCount) {
	}

	@Override
	public void onItemRangeMoved(@NonNull ListType items, int fromPosition, int toPosition, int itemCount) {
	}

	@Override
	public void onItemRangeRemoved(@NonNull ListType items, int positionStart, int itemCount) {
	}
}
