/*
 * Binds a placeholder row shown when a destination list is empty. It has one text view and one
 * image view, both driven by a single `NoDestinationPlaceHolder`. The image and the choice of text
 * depend only on whether the placeholder reports a refresh error. `setPlaceholder` and
 * `invalidateAll` set dirty bits, and `executeBindings` recomputes visibility and text from them.
 * There are no observable fields, so the row only updates when the placeholder is set again or the
 * binding is invalidated.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationsPOIListFragment.MyAudiDestinationsPOIListAdapter.NoDestinationPlaceHolder;

public class ListItemDestinationPlaceholderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view in this layout is reached through binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 is `placeholder` and bit 2 is a full rebind. `executeBindings` adds higher bits to its
     * local copy to pick a branch.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private NoDestinationPlaceHolder mPlaceholder;
    @NonNull
    public final TextView textViewListItemNoDestinationPlaceholder;

    public ListItemDestinationPlaceholderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so `onFieldChange` has nothing to handle.
        super(bindingComponent, root, 0);
        // Three entries: index 0 is the root, 1 is the text view, 2 is the image.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewListItemNoDestinationPlaceholder = (TextView) bindings[1];
        this.textViewListItemNoDestinationPlaceholder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemDestinationPlaceholderBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_destination_placeholder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_destination_placeholder, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDestinationPlaceholderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this layout's tag makes `bind` throw.
        if ("layout/list_item_destination_placeholder_0".equals(view.getTag())) {
            return new ListItemDestinationPlaceholderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside every mask of 3, so the next pass recomputes everything.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.placeholder == variableId) {
            setPlaceholder((NoDestinationPlaceHolder) variable);
        } else {
            boolean variableSet = false;
            return variableSet;
        }
        boolean variableSet = true;
        return variableSet;
    }

    public void setPlaceholder(@Nullable NoDestinationPlaceHolder Placeholder) {
        this.mPlaceholder = Placeholder;
        synchronized (this) {
            // Bit 1 alone, which mask 3 catches.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.placeholder);
        super.requestRebind();
    }

    @Nullable
    public NoDestinationPlaceHolder getPlaceholder() {
        return this.mPlaceholder;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing observable is ever registered.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change made during this pass schedules
        // a new one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String placeholderFormatted = null;
        String placeholderText = null;
        Throwable placeholderRefreshError = null;
        NoDestinationPlaceHolder placeholder = this.mPlaceholder;
        int imageViewVisibility = 0;
        String notYetLoadedText = null;
        boolean hasRefreshError = false;
        // A null placeholder is treated like one without an error: the error stays null, the image
        // becomes `GONE` and the no-destinations text is used.
        if ((3 & dirtyFlags) != 0) {
            if (placeholder != null) {
                placeholderRefreshError = placeholder.getRefreshError();
            }
            if (placeholderRefreshError != null) {
                hasRefreshError = true;
            } else {
                hasRefreshError = false;
            }
            if ((3 & dirtyFlags) != 0) {
                if (hasRefreshError) {
                    // With an error, bit 8 is added to the local flags, and the next block uses it
                    // to build the formatted text.
                    dirtyFlags = dirtyFlags | 8 | 32;
                } else {
                    dirtyFlags = dirtyFlags | 4 | 16;
                }
            }
            if (hasRefreshError) {
                imageViewVisibility = View.VISIBLE;
            } else {
                imageViewVisibility = View.GONE;
            }
        }
        // The "not yet loaded" text is only needed when a refresh error is present
        if ((8 & dirtyFlags) != 0) {
            if (placeholder != null) {
                placeholderFormatted = placeholder.getFormattedString(getRoot().getContext());
            }
            // The placeholder's formatted string fills the format argument of the not-yet-loaded
            // resource; that argument stays null if the placeholder is null.
            notYetLoadedText = this.textViewListItemNoDestinationPlaceholder.getResources().getString(R.string.navigation_my_audi_destinations_not_yet_loaded_placeholder, placeholderFormatted);
        }
        // For example, with a refresh error the text is the not-yet-loaded message and the image
        // is `VISIBLE`. Without one, the text is the fixed no-destinations string.
        if ((3 & dirtyFlags) != 0) {
            if (hasRefreshError) {
                placeholderText = notYetLoadedText;
            } else {
                placeholderText = this.textViewListItemNoDestinationPlaceholder.getResources().getString(R.string.navigation_my_audi_destinations_no_destinations_placeholder);
            }
        }
        // Both views are written together because both depend on the same error check.
        if ((dirtyFlags & 3) != 0) {
            this.imageView.setVisibility(imageViewVisibility);
            TextViewBindingAdapter.setText(this.textViewListItemNoDestinationPlaceholder, placeholderText);
        }
    }
}
