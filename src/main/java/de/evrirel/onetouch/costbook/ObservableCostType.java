/*
 * Holds the currently chosen cost type item for data binding. set replaces it and calls
 * notifyChange so observers refresh, and the getters always read label, cost type and drawable
 * from whichever item is current.
 */
package de.evrirel.onetouch.costbook;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingBaseObservable;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audimapsdatabase.CostBookItem;

public class ObservableCostType extends NotifyingBaseObservable {
    @NonNull
    private CostTypeItem costTypeItem;

    /**
     * The constructor stores the initial item without notifying, since nothing can be observing
     * yet.
     */
    ObservableCostType(@NonNull CostTypeItem costTypeItem) {
        this.costTypeItem = costTypeItem;
    }

    public void set(@NonNull CostTypeItem costTypeItem) {
        this.costTypeItem = costTypeItem;
        notifyChange();
    }

    @NonNull
    public StringIconItem get() {
        return costTypeItem;
    }

    @NonNull
    public String getLabel() {
        return costTypeItem.getLabel();
    }

    @CostBookItem.CostType
    @Nullable
    public String getItem() {
        return costTypeItem.getItem();
    }

    @Nullable
    public Drawable getDrawable() {
        return costTypeItem.getDrawable();
    }
}
