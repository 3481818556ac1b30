/*
 * Binds the min/max time chooser layout to a MinMaxTimeChooserViewModel, copying its start and end
 * label resources and formatted timestamps into four text views. A bit mask in mDirtyFlags records
 * what changed. Setting the model or invalidating marks everything, while a change reported by the
 * start or end ObservableTime marks only that side. executeBindings takes and clears the mask
 * under the instance lock, re-registers listeners on the model's current ObservableTime objects so
 * their later changes reach onFieldChange, and writes only the views whose bits are set. Instances
 * come from the static inflate and bind methods, which first check the root view's layout tag.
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
import de.evrirel.onetouch.fragment.MinMaxTimeChooserViewModel;

public class FragmentMinMaxTimeChooserBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 8 of the bindings array; those views carry no binding
     * expressions and are located by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout layoutMinMaxTimeChooserEnd;
    @NonNull
    public final LinearLayout layoutMinMaxTimeChooserEndTimePickerContainer;
    @NonNull
    public final LinearLayout layoutMinMaxTimeChooserStart;
    @NonNull
    public final LinearLayout layoutMinMaxTimeChooserStartTimePickerContainer;
    @NonNull
    public final TextView textViewMinMaxTimeChooserEnd;
    @NonNull
    public final TextView textViewMinMaxTimeChooserStart;
    /**
     * Bit 1 means start time changed, 2 end time, 4 a new view model, 8 a full invalidation; the
     * initial -1 is replaced by 8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    /**
     * The root and the two label views have no id, so they are reachable only through binding
     * slots 0, 1 and 3.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private MinMaxTimeChooserViewModel mMinMaxTimeChooserViewModel;

    public FragmentMinMaxTimeChooserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 2 is the number of observable fields watched, matching localFieldId 0 and 1 in
        // onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 2);
        // Fills 9 slots: 0 to 4 from views tagged in the layout, 5 to 8 via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutMinMaxTimeChooserEnd = (LinearLayout) bindings[7];
        this.layoutMinMaxTimeChooserEndTimePickerContainer = (LinearLayout) bindings[8];
        this.layoutMinMaxTimeChooserStart = (LinearLayout) bindings[5];
        this.layoutMinMaxTimeChooserStartTimePickerContainer = (LinearLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked this view for lookup; the four id-only containers keep theirs
        // untouched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.textViewMinMaxTimeChooserEnd = (TextView) bindings[4];
        this.textViewMinMaxTimeChooserEnd.setTag(null);
        this.textViewMinMaxTimeChooserStart = (TextView) bindings[2];
        this.textViewMinMaxTimeChooserStart.setTag(null);
        // Associates this binding with the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Guarantees the first executeBindings fills every bound view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigning 8 instead of OR-ing drops individual bits; 8 alone passes every mask
            // executeBindings tests (15, 13, 14, 12).
            this.mDirtyFlags = 8;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id other than the view model's, so the caller can tell this layout
     * does not declare that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.minMaxTimeChooserViewModel == variableId) {
            this.setMinMaxTimeChooserViewModel((MinMaxTimeChooserViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMinMaxTimeChooserViewModel(@Nullable MinMaxTimeChooserViewModel MinMaxTimeChooserViewModel) {
        this.mMinMaxTimeChooserViewModel = MinMaxTimeChooserViewModel;
        synchronized(this) {
            // Bit 4 is inside masks 13, 14 and 12, so a new model refreshes both labels and both
            // timestamps.
            this.mDirtyFlags |= 4L;
        }

        // Notifies observers of this binding that the property changed, then requestRebind
        // schedules executeBindings.
        this.notifyPropertyChanged(BR.minMaxTimeChooserViewModel);
        super.requestRebind();
    }

    @Nullable
    public MinMaxTimeChooserViewModel getMinMaxTimeChooserViewModel() {
        return this.mMinMaxTimeChooserViewModel;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 for the start time, 1 for the end
     * time; returning true tells the caller a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeMinMaxTimeChooserViewModelStartTime((MinMaxTimeChooserViewModel.ObservableTime)object, fieldId);
        case 1:
            return this.onChangeMinMaxTimeChooserViewModelEndTime((MinMaxTimeChooserViewModel.ObservableTime)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeMinMaxTimeChooserViewModelStartTime(MinMaxTimeChooserViewModel.ObservableTime MinMaxTimeChooserViewModelStartTime, int fieldId) {
        // Only a whole-object notification marks the side dirty; notifications naming a specific
        // property id return false and leave the views as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeMinMaxTimeChooserViewModelEndTime(MinMaxTimeChooserViewModel.ObservableTime MinMaxTimeChooserViewModelEndTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving while views are written sets
            // a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int minMaxTimeChooserViewModelEndTimeLabelResId = 0;
        String minMaxTimeChooserViewModelEndTimeFormattedTimestamp = null;
        MinMaxTimeChooserViewModel.ObservableTime minMaxTimeChooserViewModelEndTime = null;
        MinMaxTimeChooserViewModel.ObservableTime minMaxTimeChooserViewModelStartTime = null;
        String minMaxTimeChooserViewModelStartTimeFormattedTimestamp = null;
        int minMaxTimeChooserViewModelStartTimeLabelResId = 0;
        MinMaxTimeChooserViewModel minMaxTimeChooserViewModel = this.mMinMaxTimeChooserViewModel;
        // 15 covers every bit; with nothing dirty the model is not read at all.
        if ((15L & dirtyFlags) != 0L) {
            // 13 is 8|4|1. Example: dirty 1 (start time changed) enters here, while 14&1 and 12&1
            // are 0, so only the start text view is rewritten.
            if ((13L & dirtyFlags) != 0L) {
                if (minMaxTimeChooserViewModel != null) {
                    minMaxTimeChooserViewModelStartTime = minMaxTimeChooserViewModel.getStartTime();
                }

                // Runs even when the value is null, so the listener moves off any previous start
                // time object.
                this.updateRegistration(0, minMaxTimeChooserViewModelStartTime);
                if (minMaxTimeChooserViewModelStartTime != null) {
                    minMaxTimeChooserViewModelStartTimeFormattedTimestamp = minMaxTimeChooserViewModelStartTime.getFormattedTimestamp();
                }
            }

            if ((14L & dirtyFlags) != 0L) {
                if (minMaxTimeChooserViewModel != null) {
                    minMaxTimeChooserViewModelEndTime = minMaxTimeChooserViewModel.getEndTime();
                }

                this.updateRegistration(1, minMaxTimeChooserViewModelEndTime);
                if (minMaxTimeChooserViewModelEndTime != null) {
                    minMaxTimeChooserViewModelEndTimeFormattedTimestamp = minMaxTimeChooserViewModelEndTime.getFormattedTimestamp();
                }
            }

            // 12 is 8|4, so label resource ids are read only on a new model or full invalidation,
            // never on a start or end time change.
            if ((12L & dirtyFlags) != 0L && minMaxTimeChooserViewModel != null) {
                minMaxTimeChooserViewModelEndTimeLabelResId = minMaxTimeChooserViewModel.getEndTimeLabelResId();
                minMaxTimeChooserViewModelStartTimeLabelResId = minMaxTimeChooserViewModel.getStartTimeLabelResId();
            }
        }

        if ((12L & dirtyFlags) != 0L) {
            this.mboundView1.setText(minMaxTimeChooserViewModelStartTimeLabelResId);
            this.mboundView3.setText(minMaxTimeChooserViewModelEndTimeLabelResId);
        }

        if ((14L & dirtyFlags) != 0L) {
            // With a null model or null end time the timestamp stays null and is passed as such.
            TextViewBindingAdapter.setText(this.textViewMinMaxTimeChooserEnd, minMaxTimeChooserViewModelEndTimeFormattedTimestamp);
        }

        if ((13L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewMinMaxTimeChooserStart, minMaxTimeChooserViewModelStartTimeFormattedTimestamp);
        }

    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, honoring attachToRoot, and
        // returns its binding.
        return (FragmentMinMaxTimeChooserBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_min_max_time_chooser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_min_max_time_chooser, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMinMaxTimeChooserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, makes the view unbindable here and
        // throws.
        if (!"layout/fragment_min_max_time_chooser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new FragmentMinMaxTimeChooserBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_min_max_time_chooser_start, 5);
        sViewsWithIds.put(R.id.layout_min_max_time_chooser_start_time_picker_container, 6);
        sViewsWithIds.put(R.id.layout_min_max_time_chooser_end, 7);
        sViewsWithIds.put(R.id.layout_min_max_time_chooser_end_time_picker_container, 8);
    }
}
