/*
 * Pairs a label with the listener that runs when a notification's function link is clicked. It is
 * immutable once constructed.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;

public class FunctionLink {

    //region Properties
    @NonNull
    private String label;

    /**
     * The null default is always overwritten by the only constructor, so the getter returns the
     * listener passed there.
     */
    @Nullable
    private OnNotificationFunctionLinkClickListener onClickListener = null;
    //endregion Properties

    //region Construction/Destruction
    public FunctionLink(@NonNull String label, @NonNull OnNotificationFunctionLinkClickListener onClickListener) {
        super();

        this.label = label;
        this.onClickListener = onClickListener;
    }
    //endregion Construction/Destruction

    //region Getters
    @NonNull
    public String getLabel() {
        return label;
    }

    @NonNull
    public OnNotificationFunctionLinkClickListener getOnClickListener() {
        return onClickListener;
    }
    //endregion Getters
}
