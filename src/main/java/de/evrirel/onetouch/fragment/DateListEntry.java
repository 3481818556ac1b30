package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.Timestamp;

/*
 * Interface to define that an Object can be displayed in one of the date based lists.
 */
public interface DateListEntry {

    /**
     * A row in the date lists. The timestamp picks the section header and the sort order.
     */
    @NonNull
    String getMessage(@NonNull Context context);

    @DrawableRes
    int getIcon();

    boolean isErrorMessage();

    @Nullable
    Timestamp getTimestamp();

    @Nullable
    String getTitle(@NonNull Context context);
}
