/*
 * Binds one single-choice list row: a FrameLayout root that wraps an included list-item layout,
 * fed by three variables (an edit-mode view state, a click listener and a label/icon item). Each
 * setter stores its value, sets a dirty bit in mDirtyFlags and requests a rebind. executeBindings
 * takes and clears those bits, reads only the inputs whose bits are set, and pushes the results
 * into the included binding before running it. The selection ObservableBoolean is watched through
 * observable slot 0, so changes to it also set a dirty bit. Instances come from the static inflate
 * or bind methods, and bind requires the root tag to match this layout.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

public class ListItemSingleChoiceItemBinding extends android.databinding.ViewDataBinding  {

    /**
     * Declares one include on the root view (index 0); its layout_list_item binding is placed at
     * bindings index 1.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 2 matches the two mapped views, the root and the include, which is the same
        // count later passed to mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"layout_list_item"},
            new int[] {1},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item});
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout listItemSingleChoiceContainer;
    @Nullable
    private final de.evrirel.onetouch.databinding.LayoutListItemBinding mLayoutListItem;
    // variables
    @Nullable
    private de.evrirel.onetouch.fragment.EditModeViewState mEditModeViewState;
    @Nullable
    private android.view.View.OnClickListener mOnClickListener;
    @Nullable
    private de.evrirel.onetouch.util.StringIconItem mStringIconItem;
    /**
     * Starts with every bit set, although the constructor's invalidateAll replaces this with 0x10.
     */
    private long mDirtyFlags = -1;

    public ListItemSingleChoiceItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, used only for the isSelected ObservableBoolean.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.listItemSingleChoiceContainer = (android.widget.FrameLayout) bindings[0];
        this.listItemSingleChoiceContainer.setTag(null);
        this.mLayoutListItem = (de.evrirel.onetouch.databinding.LayoutListItemBinding) bindings[1];
        // Registers the included binding as a child of this one, so that it is rebound along with
        // this binding.
        setContainedBinding(this.mLayoutListItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only 0x10 is set, yet every mask in executeBindings (0x13, 0x18, 0x10, 0x14)
                // contains 0x10, so a full invalidation refreshes every group.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so its own values are recomputed as well as the ones this
        // binding pushes into it.
        mLayoutListItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings count as pending if either this binding or the included one has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mLayoutListItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an id this layout doesn't use; a value of the wrong type makes the cast
     * throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.editModeViewState == variableId) {
            setEditModeViewState((de.evrirel.onetouch.fragment.EditModeViewState) variable);
        }
        else if (de.evrirel.onetouch.BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (de.evrirel.onetouch.BR.stringIconItem == variableId) {
            setStringIconItem((de.evrirel.onetouch.util.StringIconItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEditModeViewState(@Nullable de.evrirel.onetouch.fragment.EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            // Bit 0x2 falls in mask 0x13, so replacing the state re-reads the selection and
            // re-registers its observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.editModeViewState);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.fragment.EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.onClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
    public void setStringIconItem(@Nullable de.evrirel.onetouch.util.StringIconItem StringIconItem) {
        this.mStringIconItem = StringIconItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.stringIconItem);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.util.StringIconItem getStringIconItem() {
        return mStringIconItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only an _all change sets bit 0x1; returning true reports that this binding needs
        // refreshing.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so any setter that runs after this point
        // marks bits for the next pass and not this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean editModeViewStateIsSelectedGet = false;
        de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
        java.lang.String stringIconItemLabel = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        android.graphics.drawable.Drawable stringIconItemDrawable = null;
        de.evrirel.onetouch.util.StringIconItem stringIconItem = mStringIconItem;
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;

        // Example: after setEditModeViewState alone, dirtyFlags is 0x2, and 0x2 & 0x13 = 0x2, so
        // this block runs.
        if ((dirtyFlags & 0x13L) != 0) {

                if (editModeViewState != null) {
                    // read editModeViewState.isSelected
                    editModeViewStateIsSelected = editModeViewState.getIsSelected();
                }
                // This runs even when the state is null, so slot 0 is then given null and any
                // earlier observable stops triggering rebinds.
                updateRegistration(0, editModeViewStateIsSelected);


                // If the state or its observable is null, the selection stays false.
                if (editModeViewStateIsSelected != null) {
                    // read editModeViewState.isSelected.get()
                    editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                }
        }
        // Mask 0x18 covers the item bit 0x8 and the full bit 0x10; a null item leaves the label
        // and drawable null.
        if ((dirtyFlags & 0x18L) != 0) {

                if (stringIconItem != null) {
                    // read stringIconItem.label
                    stringIconItemLabel = stringIconItem.getLabel();
                    // read stringIconItem.drawable
                    stringIconItemDrawable = stringIconItem.getDrawable();
                }
        }
        // With a null item, null is passed for both the icon and the title.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mLayoutListItem.setIconDrawable(stringIconItemDrawable);
            this.mLayoutListItem.setItemTitle(stringIconItemLabel);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.mLayoutListItem.setIsSelected(editModeViewStateIsSelectedGet);
        }
        // The margins come from a fixed dimension resource, so they are set only on a full
        // invalidation; start and end use the same value.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mLayoutListItem.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.mLayoutListItem.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
        }
        // Mask 0x14 covers the listener bit 0x4 and the full bit 0x10; a null listener is passed
        // through as it is.
        if ((dirtyFlags & 0x14L) != 0) {

            this.mLayoutListItem.setOnClickListener(onClickListener);
        }
        // Runs the child's pending bindings now, so it shows the values pushed in during this
        // pass.
        executeBindingsOn(mLayoutListItem);
    }

    @NonNull
    public static ListItemSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent is used for layout params, and the view is attached to it only when
        // attachToRoot is true.
        return DataBindingUtil.<ListItemSingleChoiceItemBinding>inflate(inflater, R.layout.list_item_single_choice_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemSingleChoiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through the same tag check in bind.
        return bind(inflater.inflate(R.layout.list_item_single_choice_item, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemSingleChoiceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemSingleChoiceItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout; the message includes the tag that was
        // found.
        if (!"layout/list_item_single_choice_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSingleChoiceItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): editModeViewState.isSelected
        flag 1 (0x2L): editModeViewState
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): stringIconItem
        flag 4 (0x10L): null
    flag mapping end*/
}
