/*
 * Binds a list row that shows a title and an expandable date/time wheel picker: the row expands or
 * collapses to follow the `isExpanded` observable of the current `ViewState`. Setters and
 * observable callbacks only set bits in `mDirtyFlags` and request a rebind. `executeBindings`
 * later reads those bits to decide which views to update. Whenever a new `ViewState` arrives, the
 * expanded observable is re-registered, so changes to it keep reaching `onFieldChange`.
 */
package de.evrirel.onetouch.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.ui.DateTimeWheelPicker;
import de.evrirel.onetouch.ui.ListItemDateTimeWheelPicker.ViewState;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ListItemDateTimeWheelPickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry ids but no binding expressions; their indices 3, 4 and 5 follow the
     * three bound views in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ExpandableLayout expandCollapseLayoutWheelPickerContainer;
    @NonNull
    public final LinearLayout linearLayoutTextContainer;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final DateTimeWheelPicker timeWheelPickerWheelPicker;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit meanings: 1 is a change of the registered `isExpanded` observable, 2 is `itemTitle`, 4
     * is `viewState`, 8 asks for a full rebind. The constructor's `invalidateAll` replaces this
     * initial value with 8.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private String mItemTitle;
    @Nullable
    private ViewState mViewState;

    static {
        sViewsWithIds.put(R.id.linearLayout_text_container, 3);
        sViewsWithIds.put(R.id.textView_description, 4);
        sViewsWithIds.put(R.id.timeWheelPicker_wheel_picker, 5);
    }

    public ListItemDateTimeWheelPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, local field id 0, which `updateRegistration(0, ...)`
        // later fills with the expanded flag.
        super(bindingComponent, root, 1);
        // The array has 6 entries: 0 to 2 are the views found through binding tags, 3 to 5 come
        // from `sViewsWithIds`.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.expandCollapseLayoutWheelPickerContainer = (ExpandableLayout) bindings[2];
        // Clears the binding tag once the view is captured, so the tag no longer marks it.
        this.expandCollapseLayoutWheelPickerContainer.setTag(null);
        this.linearLayoutTextContainer = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewDescription = (TextView) bindings[4];
        this.textViewTitle = (TextView) bindings[1];
        this.textViewTitle.setTag(null);
        this.timeWheelPickerWheelPicker = (DateTimeWheelPicker) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemDateTimeWheelPickerBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_date_time_wheel_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_date_time_wheel_picker, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemDateTimeWheelPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying the tag for this layout is accepted; any other tag, including
        // none, throws.
        if ("layout/list_item_date_time_wheel_picker_0".equals(view.getTag())) {
            return new ListItemDateTimeWheelPickerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 8 is enough, because every mask in `executeBindings` includes it.
            this.mDirtyFlags = 8;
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

    /**
     * Returns false for a variable id this layout does not use, so the caller can tell the value
     * was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        } else if (BR.viewState == variableId) {
            setViewState((ViewState) variable);
        } else {
            boolean variableSet = false;
            return variableSet;
        }
        boolean variableSet = true;
        return variableSet;
    }

    public void setItemTitle(@Nullable String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized (this) {
            // Bit 2 only affects the title, through mask 10.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemTitle() {
        return this.mItemTitle;
    }

    public void setViewState(@Nullable ViewState ViewState) {
        this.mViewState = ViewState;
        synchronized (this) {
            // Bit 4 makes the next binding pass look up the new state's observable and re-register
            // it.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Nullable
    public ViewState getViewState() {
        return this.mViewState;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewStateIsExpanded((NotifyingObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewStateIsExpanded(NotifyingObservableBoolean viewStateIsExpanded, int fieldId) {
        // Only whole-object notifications (`BR._all`) mark the binding dirty; notifications for a
        // single property are ignored.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 reapplies the expanded state without touching the title.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        NotifyingObservableBoolean notifyingObservableBoolean = null;
        String itemTitle = this.mItemTitle;
        ViewState viewState = this.mViewState;
        // Mask 13 is 1|4|8. For example, `setItemTitle` alone gives flags 2, and 2 & 13 is 0, so
        // the observable and the layout are left alone.
        if ((13 & dirtyFlags) != 0) {
            if (viewState != null) {
                notifyingObservableBoolean = viewState.getIsExpanded();
            }
            // With a null `viewState` this registers null in slot 0, so any previous observable
            // stops delivering callbacks.
            updateRegistration(0, notifyingObservableBoolean);
        }
        if ((13 & dirtyFlags) != 0) {
            this.expandCollapseLayoutWheelPickerContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(notifyingObservableBoolean));
        }
        // Mask 10 is 2|8, so the title is set only after a title change or a full rebind.
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.textViewTitle, itemTitle);
        }
    }
}
