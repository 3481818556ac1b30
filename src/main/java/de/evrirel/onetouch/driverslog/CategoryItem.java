package de.evrirel.onetouch.driverslog;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audimapsdatabase.DriverLogItem;

/**
 * Item in the category selection list
 */
class CategoryItem extends StringIconItem
{

    /**
     * Constructor
     *
     * @param category category
     * @param label    label
     * @param drawable drawable
     */
    CategoryItem(@DriverLogItem.Category @Nullable String category, @NonNull String label, @Nullable Drawable drawable)
    {
        // The category may be null, so an item can have no category.
        super(category, label, drawable);
    }

    /**
     * Overridden only to narrow the return type to a DriverLogItem.Category value.
     */
    @DriverLogItem.Category
    @Override
    @Nullable
    public String getItem()
    {
        return super.getItem();
    }
}
