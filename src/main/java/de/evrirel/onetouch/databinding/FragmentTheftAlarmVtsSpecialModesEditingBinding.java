/*
 * Binds the VTS special-modes editing layout to a VTSEditingViewModel and enables the send-to-car
 * button only while the model's actionModeEnabled ObservableBoolean holds true. Setting the model,
 * or a change in that ObservableBoolean, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock, re-reads the model,
 * re-registers the observable and writes the button state. The bind factories call the
 * constructor, and the four-argument inflate goes through DataBindingUtil. The constructor ends
 * with invalidateAll, so the button state is set on the first pass even before any model is given.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.theftalarm.VTSEditingViewModel;

public class FragmentTheftAlarmVtsSpecialModesEditingBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views without binding expressions to slots 2 to 4 of the bindings array;
     * slots 0 and 1 go to the tagged root scroll view and button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout_theftalarm_detail_status_container, 2);
        sViewsWithIds.put(R.id.textview_fragment_theftalarm_detail_vts_note, 3);
        sViewsWithIds.put(R.id.linearLayout_theft_alarm_special_modes_container, 4);
    
    }

    // views
    @NonNull
    public final Button buttonTheftalarmDetailVtsSendToCar;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmSpecialModesContainer;
    @NonNull
    public final LinearLayout linearLayoutTheftalarmDetailStatusContainer;
    @NonNull
    public final ScrollView scrollviewTheftalarmDetailStatusContainer;
    @NonNull
    public final TextView textviewFragmentTheftalarmDetailVtsNote;
    // variables
    @Nullable
    private VTSEditingViewModel mVtsEditingViewModel;

    /**
     * The 1 passed to super is the number of observable slots this binding may register, slot 0
     * being actionModeEnabled; mapBindings fills a 5-entry array from the view tree under root.
     */
    public FragmentTheftAlarmVtsSpecialModesEditingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonTheftalarmDetailVtsSendToCar = (Button) bindings[1];
        // Only the views that carry bindings, the button and the root scroll view, have their tag
        // reset; the id-mapped views keep theirs.
        this.buttonTheftalarmDetailVtsSendToCar.setTag(null);
        this.linearLayoutTheftAlarmSpecialModesContainer = (LinearLayout) bindings[4];
        this.linearLayoutTheftalarmDetailStatusContainer = (LinearLayout) bindings[2];
        this.scrollviewTheftalarmDetailStatusContainer = (ScrollView) bindings[0];
        this.scrollviewTheftalarmDetailStatusContainer.setTag(null);
        this.textviewFragmentTheftalarmDetailVtsNote = (TextView) bindings[3];
        // Marks root as belonging to this binding, so DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the invalidate-all bit; it replaces rather than adds to any pending bits,
                // and any nonzero value inside mask 0x7 makes executeBindings redo the whole
                // button update.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setter and change handler write under, so a bit set
        // on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.vtsEditingViewModel, telling the caller the
        // variable does not belong to this layout; a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.vtsEditingViewModel == variableId) {
            setVtsEditingViewModel((VTSEditingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before the dirty bit is set, so the rebind requested afterwards reads
     * the new model; null is allowed and leaves the button disabled on the next pass.
     */
    public void setVtsEditingViewModel(@Nullable VTSEditingViewModel VtsEditingViewModel) {
        this.mVtsEditingViewModel = VtsEditingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vtsEditingViewModel);
        super.requestRebind();
    }
    @Nullable
    public VTSEditingViewModel getVtsEditingViewModel() {
        return mVtsEditingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, registered in executeBindings, is the only observed field; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
        return onChangeVtsEditingViewModelActionModeEnabled((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVtsEditingViewModelActionModeEnabled(ObservableBoolean VtsEditingViewModelActionModeEnabled, int fieldId) {
        // Only a whole-object change id marks bit 0x1; any other field id is ignored and returns
        // false, so no rebind follows from it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so a change that arrives while the views
            // are written sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts false, so a null model or a null actionModeEnabled leaves the button disabled.
        boolean vtsEditingViewModelActionModeEnabledGet = false;
        VTSEditingViewModel vtsEditingViewModel = mVtsEditingViewModel;
        ObservableBoolean vtsEditingViewModelActionModeEnabled = null;

        // Any of the three bits (0x1 observable changed, 0x2 model replaced, 0x4 invalidate all)
        // needs the value re-read.
        if ((dirtyFlags & 0x7L) != 0) {


            if (vtsEditingViewModel != null) {
                // read vtsEditingViewModel.actionModeEnabled
                vtsEditingViewModelActionModeEnabled = vtsEditingViewModel.getActionModeEnabled();
            }
            // Re-registers slot 0 on every pass: a new model's ObservableBoolean takes over the
            // listener and null drops it, so changes on a discarded model no longer reach
            // onFieldChange.
            updateRegistration(0, vtsEditingViewModelActionModeEnabled);


            if (vtsEditingViewModelActionModeEnabled != null) {
                // read vtsEditingViewModel.actionModeEnabled.get()
                vtsEditingViewModelActionModeEnabledGet = vtsEditingViewModelActionModeEnabled.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a model set with actionModeEnabled true gives dirtyFlags 0x2, the 0x7 test
            // passes and the button is enabled; a later set(false) arrives as bit 0x1 and disables
            // it.
            this.buttonTheftalarmDetailVtsSendToCar.setEnabled(vtsEditingViewModelActionModeEnabledGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentTheftAlarmVtsSpecialModesEditingBinding>inflate(inflater, R.layout.fragment_theft_alarm_vts_special_modes_editing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is not attached and gets no parent layout params
        // before bind checks its tag.
        return bind(inflater.inflate(R.layout.fragment_theft_alarm_vts_special_modes_editing, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsSpecialModesEditingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a view from another layout, or one with no
        // tag, throws before any binding is built.
        if (!"layout/fragment_theft_alarm_vts_special_modes_editing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTheftAlarmVtsSpecialModesEditingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vtsEditingViewModel.actionModeEnabled
        flag 1 (0x2L): vtsEditingViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
