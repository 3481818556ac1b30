/*
 * Pairs a nullable cost type string with a label and a drawable, narrowing getItem's return to the
 * cost type annotation so callers get the typed value.
 */
package de.evrirel.onetouch.costbook;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audimapsdatabase.CostBookItem;

class CostTypeItem extends StringIconItem {

    CostTypeItem(@CostBookItem.CostType @Nullable String costType, @NonNull String label, @Nullable Drawable drawable) {
        super(costType, label, drawable);
    }

    @CostBookItem.CostType
    @Override
    @Nullable
    public String getItem() {
        return super.getItem();
    }

}
