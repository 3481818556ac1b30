/*
 * Connects a quick-stop screen (a scroll view holding a remaining-time value and a button) to the
 * heating view model. Setting a view model or a change in one of its two observables sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings later takes those bits and refreshes only the
 * affected views. The remaining minutes are shown as text, and the button is enabled only while
 * the model is not refreshing.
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
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstopViewModel;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentRahQuickstopBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the header and unit views to binding slots 3 and 4 by id; these views are only looked
     * up, never written by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_rah_quickstartstop_quickstop_remaining_time_header,
                          3);
        sViewsWithIds.put(R.id.textView_rah_quickstartstop_quickstop_remaining_time_unit, 4);
    }

    @NonNull
    public final Button                        buttonRahQuickstopButton;
    @NonNull
    public final HeadlineTextView              headlineTextViewRahQuickstartstopQuickstopRemainingTimeHeader;
    @NonNull
    public final HeadlineTextView              headlineTextViewRahQuickstartstopQuickstopRemainingTimeValue;
    @NonNull
    public final TextView                      textViewRahQuickstartstopQuickstopRemainingTimeUnit;

    // variables
    @Nullable
    private RAHQuickstopViewModel mRahQuickstopViewModel;
    @Nullable
    private RAHViewModel          mRahViewModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any binding pass runs.
     */
    private long    mDirtyFlags       = -1L;
    // views
    @NonNull
    private final   ScrollView    mboundView0;


    public FragmentRahQuickstopBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, 0 for remaining minutes and 1 for the refreshing
        // flag, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Five slots: 0 is the root scroll view, 1 the value text, 2 the button, and 3 and 4 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonRahQuickstopButton = (Button) bindings[2];
        // Clearing the tag on each bound view leaves the root as the only view carrying a tag, set
        // by setRootTag.
        this.buttonRahQuickstopButton.setTag(null);
        this.headlineTextViewRahQuickstartstopQuickstopRemainingTimeHeader = (HeadlineTextView) bindings[3];
        this.headlineTextViewRahQuickstartstopQuickstopRemainingTimeValue = (HeadlineTextView) bindings[1];
        this.headlineTextViewRahQuickstartstopQuickstopRemainingTimeValue.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewRahQuickstartstopQuickstopRemainingTimeUnit = (TextView) bindings[4];
        setRootTag(root);
        // Without this, the first pass would find no dirty bits and leave the text and button in
        // their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped; 0x10 lies in both
                // masks, so the next pass refreshes both views anyway.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was ignored.
        boolean variableSet = true;
        if (BR.rahQuickstopViewModel == variableId) {
            setRahQuickstopViewModel((RAHQuickstopViewModel) variable);
        }
        else if (BR.rahViewModel == variableId) {
            setRahViewModel((RAHViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRahQuickstopViewModel(@Nullable RAHQuickstopViewModel RahQuickstopViewModel) {
        this.mRahQuickstopViewModel = RahQuickstopViewModel;
    }
    @Nullable
    public RAHQuickstopViewModel getRahQuickstopViewModel() {
        return mRahQuickstopViewModel;
    }

    public void setRahViewModel(@Nullable RAHViewModel RahViewModel) {
        this.mRahViewModel = RahViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new model; it is part of both masks, so both the text and the button
            // are recomputed from it.
            mDirtyFlags |= 0x8L;
        }
        // Listeners on this binding are told that the rahViewModel property changed before the
        // rebind is queued.
        notifyPropertyChanged(BR.rahViewModel);
        super.requestRebind();
    }

    @Nullable
    public RAHViewModel getRahViewModel() {
        return mRahViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot passed to updateRegistration in executeBindings; any other
        // id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRahViewModelRemainingTimeInMinutes((NotifyingObservableInt) object, fieldId);
            case 1 :
                return onChangeRahViewModelIsRefreshing((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRahViewModelRemainingTimeInMinutes(NotifyingObservableInt RahViewModelRemainingTimeInMinutes, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty; any other fieldId returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRahViewModelIsRefreshing(NotifyingObservableBoolean RahViewModelIsRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a change that arrives while
            // views are updating sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean booleanFalse = false;
        boolean rahViewModelIsRefreshingGet = false;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel rahViewModel = mRahViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableInt rahViewModelRemainingTimeInMinutes = null;
        int rahViewModelRemainingTimeInMinutesGet = 0;
        java.lang.String integerToStringRahViewModelRemainingTimeInMinutesGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean rahViewModelIsRefreshing = null;

        // 0x1b is the union of the two masks below (0x1, 0x2, 0x8, 0x10); only when none of those
        // bits is set are both reads skipped.
        if ((dirtyFlags & 0x1bL) != 0) {



                // For example, after setRahViewModel the flags are 0x8, and 0x8 & 0x19 is nonzero,
                // so the minutes are read again.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (rahViewModel != null) {
                        // read rahViewModel.remainingTimeInMinutes
                        rahViewModelRemainingTimeInMinutes = rahViewModel.getRemainingTimeInMinutes();
                    }
                    // This registers a listener on the current observable in slot 0, or removes
                    // the listener when the model or the observable is null, so later value
                    // changes reach onFieldChange.
                    updateRegistration(0, rahViewModelRemainingTimeInMinutes);


                    // A missing model or observable leaves the value at 0, so the text shows "0".
                    if (rahViewModelRemainingTimeInMinutes != null) {
                        // read rahViewModel.remainingTimeInMinutes.get()
                        rahViewModelRemainingTimeInMinutesGet = rahViewModelRemainingTimeInMinutes.get();
                    }

                    // read Integer.toString(rahViewModel.remainingTimeInMinutes.get())
                    integerToStringRahViewModelRemainingTimeInMinutesGet = Integer.toString(rahViewModelRemainingTimeInMinutesGet);
                }
                // 0x1a covers a change in the refreshing flag (0x2), a new model (0x8) and a full
                // invalidation (0x10).
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (rahViewModel != null) {
                        // read rahViewModel.isRefreshing
                        rahViewModelIsRefreshing = rahViewModel.getIsRefreshing();
                    }
                    // This keeps the slot 1 listener on whichever refreshing observable the
                    // current model holds.
                    updateRegistration(1, rahViewModelIsRefreshing);


                    // With no observable the flag stays false, so booleanFalse becomes true and
                    // the button stays enabled.
                    if (rahViewModelIsRefreshing != null) {
                        // read rahViewModel.isRefreshing.get()
                        rahViewModelIsRefreshingGet = rahViewModelIsRefreshing.get();
                    }


                    // read !rahViewModel.isRefreshing.get()
                    booleanFalse = !rahViewModelIsRefreshingGet;
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // If the flags hold only 0x1 (minutes changed), this call is skipped and the button
            // keeps its state.
            this.buttonRahQuickstopButton.setEnabled(booleanFalse);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // TextViewBindingAdapter is used here in place of a direct setText.
            TextViewBindingAdapter.setText(this.headlineTextViewRahQuickstartstopQuickstopRemainingTimeValue, integerToStringRahViewModelRemainingTimeInMinutesGet);
        }
    }
    @NonNull
    public static FragmentRahQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default binding component through to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the layout's
        // registered mapper.
        return DataBindingUtil.<FragmentRahQuickstopBinding>inflate(inflater, R.layout.fragment_rah_quickstop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_rah_quickstop, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, or one whose tag was cleared,
        // fails here instead of being cast wrongly in the constructor.
        if (!"layout/fragment_rah_quickstop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRahQuickstopBinding(bindingComponent, view);
    }
}
