/*
 * This binding serves the date-time picker fragment layout. Its constructor finds the root
 * LinearLayout and three WheelPicker views (day, hour, minute) once and keeps them in public
 * fields. A DateTimePickerViewModel can be stored as its only variable, but nothing in the layout
 * reads it, so executeBindings only clears the dirty flags and never writes to the views.
 * Instances come from the static inflate overloads, through DataBindingUtil or through bind, or
 * from bind on an inflated view that carries the expected layout tag.
 */
package de.ixmevex.quartettuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixmevex.quartettuikit.R;
import de.ixmevex.quartettuikit.datetimepicker.DateTimePickerViewModel;

public class FragmentDateTimePickerBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout includes no other layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each picker's view id to its slot in the array mapBindings returns; slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wheelpicker_datetimepicker_day, 1);
        sViewsWithIds.put(R.id.wheelpicker_datetimepicker_hour, 2);
        sViewsWithIds.put(R.id.wheelpicker_datetimepicker_minute, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout layoutDatetimepicker;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker wheelpickerDatetimepickerDay;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker wheelpickerDatetimepickerHour;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker wheelpickerDatetimepickerMinute;
    // variables
    @Nullable
    private DateTimePickerViewModel mViewModel;

    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass;
     * invalidateAll in the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentDateTimePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the count of observable fields this binding listens to, which is
        // none here.
        super(bindingComponent, root, 0);
        // Collects four views, the root plus three pickers, into the bindings array.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutDatetimepicker = (android.widget.LinearLayout) bindings[0];
        // The layout tag checked in bind is cleared here; setRootTag below then links the root to
        // this binding.
        this.layoutDatetimepicker.setTag(null);
        this.wheelpickerDatetimepickerDay = (com.aigestudio.wheelpicker.WheelPicker) bindings[1];
        this.wheelpickerDatetimepickerHour = (com.aigestudio.wheelpicker.WheelPicker) bindings[2];
        this.wheelpickerDatetimepickerMinute = (com.aigestudio.wheelpicker.WheelPicker) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind, and requestRebind schedules executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 236 is accepted; any other id returns false, telling the caller the
            // variable is not part of this layout.
            if (236 == variableId) {
                setViewModel((DateTimePickerViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(@Nullable DateTimePickerViewModel ViewModel) {
        // Unlike FragmentLicenseBinding, storing the view model sets no dirty bit and requests no
        // rebind, because executeBindings reads nothing from it.
        mViewModel = ViewModel;
    }
    @Nullable
    public DateTimePickerViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notice returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates, optionally attaches to root, and builds the binding itself.
        return DataBindingUtil.<FragmentDateTimePickerBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_date_time_picker,
                                 root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDateTimePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds right away, so the returned root is not attached
        // anywhere.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_date_time_picker, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDateTimePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDateTimePickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other view, including one with no tag,
        // throws here instead of failing later on wrong casts.
        if (!"layout/fragment_date_time_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDateTimePickerBinding(bindingComponent, view);
    }
}
