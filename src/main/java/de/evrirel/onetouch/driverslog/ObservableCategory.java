/*
 * Holds the selected category item of a driver's log entry as a bindable observable. set replaces
 * the item and calls notifyChange, and the getters read the label, model value and drawable from
 * the current item.
 */
package de.evrirel.onetouch.driverslog;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingBaseObservable;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audimapsdatabase.DriverLogItem;

public class ObservableCategory extends NotifyingBaseObservable {
    @NonNull
    private CategoryItem categoryItem;

    ObservableCategory(@NonNull CategoryItem categoryItem) {
        super();

        this.categoryItem = categoryItem;
    }

    public void set(@NonNull CategoryItem categoryItem) {
        this.categoryItem = categoryItem;

        notifyChange();
    }

    @NonNull
    public StringIconItem get() {
        // Returns the item typed as StringIconItem, so callers see only that type.
        return categoryItem;
    }

    @NonNull
    public String getLabel() {
        return categoryItem.getLabel();
    }

    @Nullable
    @DriverLogItem.Category
    public String getItem() {
        // Null is the "all categories" value produced by categoryFromModelValue.
        return categoryItem.getItem();
    }

    @Nullable
    public Drawable getDrawable() {
        return categoryItem.getDrawable();
    }
}
