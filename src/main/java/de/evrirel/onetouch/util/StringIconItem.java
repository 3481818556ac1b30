package de.evrirel.onetouch.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * This class wraps an icon and a string-label and at tail a string-item
 * and provides this information in a getter for later use.
 */

public class StringIconItem {
	@Nullable
	private final Drawable drawable;
	@NonNull
	private final String label;
	@Nullable
	private final String item;

	public StringIconItem(@Nullable String item, @NonNull String label, @Nullable Drawable drawable) {
		this.drawable = drawable;
		this.label = label;
		this.item = item;
	}

	@Nullable
	public Drawable getDrawable() {
		return drawable;
	}

	@NonNull
	public String getLabel() {
		return label;
	}

	@Nullable
	public String getItem() {
		return item;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		StringIconItem that = (StringIconItem) o;

		return item != null ? item.equals(that.item) : that.item == null;

	}

	@Override
	public int hashCode() {
		// Agrees with equals: the hash depends only on item, and is 0 when item is null.
		return item != null ? item.hashCode() : 0;
	}
}
