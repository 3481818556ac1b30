/*
 * Contract for edit-mode view holders: gives access to their inline text editor and recolors their
 * text for an optional search string.
 */
package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface EditModeViewHolder {
    @NonNull
    InlineEditTextView getInlineEditTextView();

    void colorText(@Nullable String searchString);

}
