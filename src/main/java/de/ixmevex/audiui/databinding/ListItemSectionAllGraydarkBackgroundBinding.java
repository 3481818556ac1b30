/*
 * Binds one nullable title string to the single TextView of a section header layout. setTitle
 * stores the string, sets dirty bit 0x1, notifies listeners and schedules a rebind.
 * executeBindings then copies the title into the view when bit 0x1 or the full-refresh bit 0x2 is
 * set. Instances come from inflate or bind, which require this layout's tag on the root view.
 */
package de.ixmevex.audiui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ixmevex.audiui.R;

public class ListItemSectionAllGraydarkBackgroundBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is found by its tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView textViewListItemSection;
    // variables
    @Nullable
    private String mTitle;
    /**
     * Bit 0x1 marks the title and 0x2 a full refresh; the -1 start value is replaced by 0x2 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemSectionAllGraydarkBackgroundBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // One slot, so the TextView is slot 0 and the cast below depends on it.
        bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textViewListItemSection = (TextView) bindings[0];
        this.textViewListItemSection.setTag(null);
        setRootTag(root);
        // Forces the first pass to write the title, which is still null if setTitle was never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setTitle or invalidateAll call until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 220 is the generated variable id of "title"
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id but 220; a value that is not a String throws
        // ClassCastException.
        boolean variableSet = true;
        if (220 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the title first, then sets the dirty bit under the lock, notifies listeners and
     * requests a rebind, so the pass that follows sees the new value.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(220);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so every change report returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits inside the lock, so a setTitle during this pass marks the
        // next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.mTitle;
        // Mask 0x3 covers both bits: 0x1 after setTitle or 0x2 after invalidateAll both pass,
        // while 0 skips the write.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textViewListItemSection, title);
        }
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root and attaches it only when attachToRoot is
        // true.
        return DataBindingUtil.<ListItemSectionAllGraydarkBackgroundBinding>inflate(inflater, R.layout.list_item_section_all_graydark_background, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_section_all_graydark_background, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSectionAllGraydarkBackgroundBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view without this exact layout tag, including an untagged one, is rejected with a
        // RuntimeException.
        if (!"layout/list_item_section_all_graydark_background_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSectionAllGraydarkBackgroundBinding(bindingComponent, view);
    }
}
