/*
 * Binds a list item that shows a title and an expandable month/year wheel picker. The title comes
 * from a String variable, and the expanded state comes from an observable boolean held by a
 * ViewState. Setters and the observable's change callback set bits in a shared dirty mask and
 * request a rebind. executeBindings reads and clears that mask under the lock, then updates the
 * title text or the ExpandableLayout's expanded state. Instances come from inflate and bind, which
 * check the root view's layout tag.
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
import de.evrirel.onetouch.ui.ListItemMonthYearWheelPicker;
import de.evrirel.onetouch.ui.MonthYearWheelPicker;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ListItemMonthYearWheelPickerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ExpandableLayout expandCollapseLayoutWheelPickerContainer;
    @NonNull
    public final LinearLayout linearLayoutTextContainer;
    @NonNull
    private final LinearLayout linearLayoutRoot;
    @NonNull
    public final MonthYearWheelPicker monthYearWheelPickerWheelPicker;
    @NonNull
    public final TextView textViewDescription;
    @NonNull
    public final TextView textViewTitle;
    @Nullable
    private String mItemTitle;
    @Nullable
    private ListItemMonthYearWheelPicker.ViewState mViewState;
    /**
     * Guarded by synchronized(this): 0x1 isExpanded notified, 0x2 title set, 0x4 ViewState
     * replaced, 0x8 everything invalidated.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_text_container, 3);
        sViewsWithIds.put(R.id.textView_description, 4);
        sViewsWithIds.put(R.id.monthYearWheelPicker_wheel_picker, 5);
    }

    public ListItemMonthYearWheelPickerBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observer slot, 0, used for the ViewState's isExpanded observable.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        final Object[] bindings = mapBindings(bindingComponent, root, 6, ListItemMonthYearWheelPickerBinding.sIncludes, ListItemMonthYearWheelPickerBinding.sViewsWithIds);
        this.expandCollapseLayoutWheelPickerContainer = (ExpandableLayout) bindings[2];
        this.expandCollapseLayoutWheelPickerContainer.setTag(null);
        this.linearLayoutTextContainer = (LinearLayout) bindings[3];
        this.linearLayoutRoot = (LinearLayout) bindings[0];
        this.linearLayoutRoot.setTag(null);
        this.monthYearWheelPickerWheelPicker = (MonthYearWheelPicker) bindings[5];
        this.textViewDescription = (TextView) bindings[4];
        this.textViewTitle = (TextView) bindings[1];
        this.textViewTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both tested masks, 0xD and 0xA, so this one bit refreshes the title and
            // the expanded state.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.itemTitle == variableId) {
            this.setItemTitle((String) variable);
        } else if (BR.viewState == variableId) {
            // Null is accepted for both variables; an object of the wrong type throws
            // ClassCastException.
            this.setViewState((ListItemMonthYearWheelPicker.ViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemTitle(@Nullable final String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemTitle() {
        return this.mItemTitle;
    }

    public void setViewState(@Nullable final ListItemMonthYearWheelPicker.ViewState ViewState) {
        // Bit 0x4 makes the next pass fetch isExpanded from the new ViewState and move the slot 0
        // observer onto it.
        this.mViewState = ViewState;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Nullable
    public ListItemMonthYearWheelPicker.ViewState getViewState() {
        return this.mViewState;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean result = false;
        switch (localFieldId) {
            case 0: {
                result = this.onChangeViewStateIsExpanded((NotifyingObservableBoolean) object, fieldId);
                break;
            }
        }
        return result;
    }

    private boolean onChangeViewStateIsExpanded(final NotifyingObservableBoolean ViewStateIsExpanded, final int fieldId) {
        // Only a whole-object notification (BR._all) marks the expanded state dirty; any other
        // property id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock lets changes made during this pass set new bits
            // for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean ViewStateIsExpandedBoolean = false;
        final String itemTitle = this.mItemTitle;
        final ListItemMonthYearWheelPicker.ViewState viewState = this.mViewState;
        NotifyingObservableBoolean ViewStateIsExpanded = null;
        // 0xD = 0x1 | 0x4 | 0x8, so the expanded state is refreshed on a notification, a new
        // ViewState or invalidation. A title-only change (0x2) skips it.
        if ((0xDL & dirtyFlags) != 0x0L) {
            if (viewState != null) {
                ViewStateIsExpanded = viewState.getIsExpanded();
            }
            this.updateRegistration(0, ViewStateIsExpanded);
        }
        if ((0xDL & dirtyFlags) != 0x0L) {
            // The false default is replaced by the converter's result, including when
            // ViewStateIsExpanded is null because no ViewState is set.
            ViewStateIsExpandedBoolean = NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(ViewStateIsExpanded);
        }
        if ((0xDL & dirtyFlags) != 0x0L) {
            // setExpanded is called on every qualifying pass, even when the value is unchanged.
            this.expandCollapseLayoutWheelPickerContainer.setExpanded(ViewStateIsExpandedBoolean);
        }
        // 0xA = 0x2 | 0x8; a null title is passed on to setText as is.
        if ((0xAL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.textViewTitle, itemTitle);
        }
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                              final boolean attachToRoot) {
        // Delegates using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                              final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated item is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.list_item_month_year_wheel_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result directly.
        return bind(inflater.inflate(R.layout.list_item_month_year_wheel_picker, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemMonthYearWheelPickerBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view throws RuntimeException naming the
        // tag it actually has.
        if (!"layout/list_item_month_year_wheel_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMonthYearWheelPickerBinding(bindingComponent, view);
    }
}
