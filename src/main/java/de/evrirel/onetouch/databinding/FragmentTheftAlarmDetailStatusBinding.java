/*
 * Binds the theft-alarm detail status layout to three variables (a fragment, a theft alarm view
 * model and a body status view model) and keeps its views in step with their observable fields.
 * Setters and observable callbacks only set bits in a shared dirty mask under the object's lock
 * and request a rebind. executeBindings later copies and clears that mask, reads only the values
 * whose bits are set, and applies visibilities, texts and drawables to the affected views. The
 * included two-line card gets its fixed styling once per full invalidation, and its title,
 * description and description visibility come from fragment observables. A click on the
 * reset-alert button goes through the generated callback to the view model.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.theftalarm.TheftAlarmDetailFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;

/**
 * Implementing OnClickListener.Listener lets the generated OnClickListener created in the
 * constructor call back into _internalCallbackOnClick with its source id.
 */
public class FragmentTheftAlarmDetailStatusBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 is the total number of binding slots and matches the count passed to mapBindings in
        // the constructor, which fills indices 0 to 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The container at binding index 4 includes layout_card_item_two_lines, and that child
        // binding is stored at slot 12, where the constructor casts it to
        // LayoutCardItemTwoLinesBinding.
        sIncludes.setIncludes(4, 
            new String[] {"layout_card_item_two_lines"},
            new int[] {12},
            new int[] {de.evrirel.onetouch.R.layout.layout_card_item_two_lines});
        // Views that have an id but no binding expression are looked up by id and placed in slots
        // 13 to 15. The constructor does not reset their tags, unlike the expression-bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.evrirel.onetouch.R.id.linearLayout_theft_alarm_detail_status_container, 13);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageView_theft_alarm_detail_status_vehicle_container, 14);
        sViewsWithIds.put(de.evrirel.onetouch.R.id.view_theft_alarm_detail_status_divider, 15);
    }
    // views
    @NonNull
    public final Button buttonTheftAlarmDetailStatusButtonEmergencyCall;
    @NonNull
    public final Button buttonTheftAlarmDetailStatusSetupMain;
    @NonNull
    public final Button buttonTheftAlarmDetailStatusSetupSecondary;
    @NonNull
    public final ImageView imageViewTheftAlarmDetailStatusVehicleBody;
    @NonNull
    public final FrameLayout imageViewTheftAlarmDetailStatusVehicleContainer;
    @NonNull
    public final ImageView imageViewTheftalarmDetailStatusVehicleAlarm;
    @Nullable
    public final LayoutCardItemTwoLinesBinding layoutTheftAlarmCard;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmDetailStatusContainer;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmDetailStatusContentContainer;
    @NonNull
    public final LinearLayout linearLayoutTheftAlarmDetailStatusSetupContainer;
    /**
     * The TextView in slot 7 is kept private and is written only by executeBindings, which sets
     * its alert info text.
     */
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final ScrollView scrollviewTheftAlarmDetailStatusContainer;
    @NonNull
    public final TextView textViewFragmentTheftAlarmDetailStatusNoAlerts;
    @NonNull
    public final TextView textViewTheftAlarmDetailStatusSetupDescription;
    @NonNull
    public final Button viewTheftAlarmDetailStatusButtonResetAlert;
    @NonNull
    public final View viewTheftAlarmDetailStatusDivider;
    // variables
    @Nullable
    private TheftAlarmDetailFragment mTheftAlarmDetailFragment;
    @Nullable
    private TheftAlarmViewModel mTheftAlarmViewModel;
    @Nullable
    private VSRBodyStatusViewModel mVsrBodyStatusViewModel;
    /**
     * Bits 0x1 to 0x100 mirror local observable ids 0 to 8, from 0x1 for doors type to 0x100 for
     * the localized reason. Bits 0x200, 0x400 and 0x800 mark the fragment, theft alarm and body
     * status variables, and 0x1000 forces every binding. The field starts as all ones, but the
     * constructor's invalidateAll replaces it with 0x1000. Higher bits are only set on the local
     * copy inside executeBindings and are never written back here.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentTheftAlarmDetailStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of observable slots this binding can track: the local field ids 0 to 8
        // used by updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 9);
        // mapBindings walks the inflated tree and returns an array indexed by binding slot, with
        // views for most slots and the included card's binding at slot 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.buttonTheftAlarmDetailStatusButtonEmergencyCall = (Button) bindings[6];
        // Each expression-bound view has its tag reset to null once it has been mapped. The
        // id-only views in slots 13 to 15 and the included card are left untouched.
        this.buttonTheftAlarmDetailStatusButtonEmergencyCall.setTag(null);
        this.buttonTheftAlarmDetailStatusSetupMain = (Button) bindings[10];
        this.buttonTheftAlarmDetailStatusSetupMain.setTag(null);
        this.buttonTheftAlarmDetailStatusSetupSecondary = (Button) bindings[11];
        this.buttonTheftAlarmDetailStatusSetupSecondary.setTag(null);
        this.imageViewTheftAlarmDetailStatusVehicleBody = (ImageView) bindings[2];
        this.imageViewTheftAlarmDetailStatusVehicleBody.setTag(null);
        this.imageViewTheftAlarmDetailStatusVehicleContainer = (FrameLayout) bindings[14];
        this.imageViewTheftalarmDetailStatusVehicleAlarm = (ImageView) bindings[1];
        this.imageViewTheftalarmDetailStatusVehicleAlarm.setTag(null);
        this.layoutTheftAlarmCard = (LayoutCardItemTwoLinesBinding) bindings[12];
        // Registers the included card as a child binding, so that its pending bindings are tracked
        // together with this one.
        setContainedBinding(this.layoutTheftAlarmCard);
        this.linearLayoutTheftAlarmDetailStatusContainer = (LinearLayout) bindings[13];
        this.linearLayoutTheftAlarmDetailStatusContentContainer = (LinearLayout) bindings[4];
        this.linearLayoutTheftAlarmDetailStatusContentContainer.setTag(null);
        this.linearLayoutTheftAlarmDetailStatusSetupContainer = (LinearLayout) bindings[8];
        this.linearLayoutTheftAlarmDetailStatusSetupContainer.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.scrollviewTheftAlarmDetailStatusContainer = (ScrollView) bindings[0];
        this.scrollviewTheftAlarmDetailStatusContainer.setTag(null);
        this.textViewFragmentTheftAlarmDetailStatusNoAlerts = (TextView) bindings[3];
        this.textViewFragmentTheftAlarmDetailStatusNoAlerts.setTag(null);
        this.textViewTheftAlarmDetailStatusSetupDescription = (TextView) bindings[9];
        this.textViewTheftAlarmDetailStatusSetupDescription.setTag(null);
        this.viewTheftAlarmDetailStatusButtonResetAlert = (Button) bindings[5];
        this.viewTheftAlarmDetailStatusButtonResetAlert.setTag(null);
        this.viewTheftAlarmDetailStatusDivider = (View) bindings[15];
        // Tags the root view so that DataBindingUtil can later find this binding from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // A full invalidation at the end of construction makes the first executeBindings pass
        // apply every binding, including the static card styling that runs only under 0x1000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning instead of OR-ing is enough here, because 0x1000 is part of every mask that
        // gates a view write in executeBindings.
        synchronized(this) {
                mDirtyFlags = 4096L;
        }
        // The included card is invalidated as well, so the executeBindingsOn call at the end of
        // executeBindings also re-applies all of its bindings.
        layoutTheftAlarmCard.invalidateAll();
        // Only schedules a pass; no view is changed until executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit, or pending work in the included card, counts as a pending
            // binding; only both being clear returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTheftAlarmCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so a caller can detect a
        // wrong BR id. For a known id, an object of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.theftAlarmDetailFragment == variableId) {
            setTheftAlarmDetailFragment((TheftAlarmDetailFragment) variable);
        }
        else if (BR.theftAlarmViewModel == variableId) {
            setTheftAlarmViewModel((TheftAlarmViewModel) variable);
        }
        else if (BR.vsrBodyStatusViewModel == variableId) {
            setVsrBodyStatusViewModel((VSRBodyStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTheftAlarmDetailFragment(@Nullable TheftAlarmDetailFragment TheftAlarmDetailFragment) {
        this.mTheftAlarmDetailFragment = TheftAlarmDetailFragment;
        synchronized(this) {
            // Bit 0x200 is part of every mask that reads fragment values: view state, alarm image,
            // subheader, date and reason.
            mDirtyFlags |= 0x200L;
        }
        // Listeners on this binding hear about the new variable at once, while the view updates
        // are deferred by the following requestRebind.
        notifyPropertyChanged(BR.theftAlarmDetailFragment);
        super.requestRebind();
    }
    @Nullable
    public TheftAlarmDetailFragment getTheftAlarmDetailFragment() {
        return mTheftAlarmDetailFragment;
    }
    public void setTheftAlarmViewModel(@Nullable TheftAlarmViewModel TheftAlarmViewModel) {
        this.mTheftAlarmViewModel = TheftAlarmViewModel;
        synchronized(this) {
            // Bit 0x400 feeds the VTS setup container, the emergency call button and the reset
            // button branches.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.theftAlarmViewModel);
        super.requestRebind();
    }
    @Nullable
    public TheftAlarmViewModel getTheftAlarmViewModel() {
        return mTheftAlarmViewModel;
    }
    public void setVsrBodyStatusViewModel(@Nullable VSRBodyStatusViewModel VsrBodyStatusViewModel) {
        this.mVsrBodyStatusViewModel = VsrBodyStatusViewModel;
        synchronized(this) {
            // Bit 0x800 only feeds the 0x1801 mask, which chooses the vehicle body drawable.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.vsrBodyStatusViewModel);
        super.requestRebind();
    }
    @Nullable
    public VSRBodyStatusViewModel getVsrBodyStatusViewModel() {
        return mVsrBodyStatusViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and each case casts the observable
        // back to the type stored in that slot. Returning true asks the base class for a rebind;
        // an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVehicleDoorsType((NotifyingObservableField<VSRBodyStatusViewModel.VehicleDoorsType>) object, fieldId);
            case 1 :
                return onChangeViewState((ObservableField<TheftAlarmDetailFragment.TheftAlarmDetailViewState>) object, fieldId);
            case 2 :
                return onChangeIsGetEmergencyNumberAllowed((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVehicleAlarmTypeImage((ObservableField<Drawable>) object, fieldId);
            case 4 :
                return onChangeIsResettingAlertAllowed((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeSubheaderVisible((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeLastAlertFormattedOccurrenceDate((NotifyingObservableString) object, fieldId);
            case 7 :
                return onChangeLayoutTheftAlarmCard((LayoutCardItemTwoLinesBinding) object, fieldId);
            case 8 :
                return onChangeLastAlertLocalizedReason((NotifyingObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVehicleDoorsType(NotifyingObservableField<VSRBodyStatusViewModel.VehicleDoorsType> VehicleDoorsType, int fieldId) {
        // Only whole-object notifications (BR._all) mark the slot dirty. A notification for a
        // specific property id is ignored and returns false. Every handler below follows the same
        // pattern with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewState(ObservableField<TheftAlarmDetailFragment.TheftAlarmDetailViewState> ViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsGetEmergencyNumberAllowed(ObservableBoolean IsGetEmergencyNumberAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVehicleAlarmTypeImage(ObservableField<Drawable> VehicleAlarmTypeImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsResettingAlertAllowed(ObservableBoolean IsResettingAlertAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubheaderVisible(ObservableBoolean SubheaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastAlertFormattedOccurrenceDate(NotifyingObservableString LastAlertFormattedOccurrenceDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTheftAlarmCard(LayoutCardItemTwoLinesBinding LayoutTheftAlarmCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 is not part of any mask tested in executeBindings. A card change
                    // therefore only leads to a pass that ends in executeBindingsOn for the card.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLastAlertLocalizedReason(NotifyingObservableString LastAlertLocalizedReason, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // theftAlarmDetailFragment.viewState.get()
        TheftAlarmDetailFragment.TheftAlarmDetailViewState viewStateGet = null;
        // (theftAlarmViewModel.isGetEmergencyNumberAllowed && viewState == vtsAlert) ? View.VISIBLE : View.GONE
        int viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowedViewVISIBLEViewGONE = 0;
        // viewState == vtsAlert ? @string/dwa_alert_detail_info_theft : @string/dwa_alert_detail_info
        String viewStateVtsAlertDetailInfoText = null;
        // vsrBodyStatusViewModel.vehicleDoorsType
        NotifyingObservableField<VSRBodyStatusViewModel.VehicleDoorsType> vsrBodyStatusViewModelVehicleDoorsType = null;
        // vehicleDoorsType.get() == threeDoors ? @drawable/theft_alarm_vehicle_3_vehicle : @drawable/theft_alarm_vehicle_5_vehicle
        Drawable vsrBodyStatusViewModelVehicleDoorsTypeThreeDoorsDrawableTheftAlarmVehicle3VehicleDrawableTheftAlarmVehicle5Vehicle = null;
        // theftAlarmViewModel.isResettingAlertAllowed.get()
        boolean theftAlarmViewModelIsResettingAlertAllowedGet = false;
        // viewState == TheftAlarmDetailViewState.noAlert? View.VISIBLE:View.GONE
        int viewStateTheftAlarmDetailViewStateNoAlertViewVISIBLEViewGONE = 0;
        // viewState == TheftAlarmDetailViewState.vtsAlert
        boolean viewStateTheftAlarmDetailViewStateVtsAlert = false;
        // theftAlarmDetailFragment
        TheftAlarmDetailFragment theftAlarmDetailFragment = mTheftAlarmDetailFragment;
        // theftAlarmViewModel.isVtsSetupAvailable
        boolean theftAlarmViewModelIsVtsSetupAvailable = false;
        // theftAlarmViewModel
        TheftAlarmViewModel theftAlarmViewModel = mTheftAlarmViewModel;
        // vsrBodyStatusViewModel.vehicleDoorsType.get()
        VSRBodyStatusViewModel.VehicleDoorsType vsrBodyStatusViewModelVehicleDoorsTypeGet = null;
        // theftAlarmDetailFragment.vehicleAlarmTypeImage.get()
        Drawable theftAlarmDetailFragmentVehicleAlarmTypeImageGet = null;
        // theftAlarmDetailFragment.viewState
        ObservableField<TheftAlarmDetailFragment.TheftAlarmDetailViewState> theftAlarmDetailFragmentViewState = null;
        // viewState == TheftAlarmDetailViewState.noAlert? View.GONE:View.VISIBLE
        int viewStateTheftAlarmDetailViewStateNoAlertViewGONEViewVISIBLE = 0;
        // vsrBodyStatusViewModel
        VSRBodyStatusViewModel vsrBodyStatusViewModel = mVsrBodyStatusViewModel;
        // theftAlarmViewModel.isGetEmergencyNumberAllowed
        ObservableBoolean theftAlarmViewModelIsGetEmergencyNumberAllowed = null;
        // theftAlarmViewModel.isGetEmergencyNumberAllowed.get()
        boolean theftAlarmViewModelIsGetEmergencyNumberAllowedGet = false;
        // theftAlarmDetailFragment.vehicleAlarmTypeImage
        ObservableField<Drawable> theftAlarmDetailFragmentVehicleAlarmTypeImage = null;
        // theftAlarmViewModel.isResettingAlertAllowed
        ObservableBoolean theftAlarmViewModelIsResettingAlertAllowed = null;
        // ((viewState == dwaAlert) && (theftAlarmViewModel.isResettingAlertAllowed)) ? View.VISIBLE : View.GONE
        int viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowedViewVISIBLEViewGONE = 0;
        // theftAlarmDetailFragment.subheaderVisible
        ObservableBoolean theftAlarmDetailFragmentSubheaderVisible = null;
        // theftAlarmDetailFragment.lastAlertFormattedOccurrenceDate
        NotifyingObservableString theftAlarmDetailFragmentLastAlertFormattedOccurrenceDate = null;
        // viewState == TheftAlarmDetailViewState.dwaAlert
        boolean viewStateTheftAlarmDetailViewStateDwaAlert = false;
        // theftAlarmViewModel.isVtsSetupAvailable? View.VISIBLE:View.GONE
        int theftAlarmViewModelIsVtsSetupAvailableViewVISIBLEViewGONE = 0;
        // theftAlarmDetailFragment.subheaderVisible.get()
        boolean theftAlarmDetailFragmentSubheaderVisibleGet = false;
        // theftAlarmDetailFragment.lastAlertLocalizedReason
        NotifyingObservableString theftAlarmDetailFragmentLastAlertLocalizedReason = null;

        // 0x177a covers everything read from the fragment plus the view model bit, because the
        // dwaAlert test inside also gates the reset button, and that button depends on the view
        // model.
        if ((dirtyFlags & 0x177aL) != 0) {


            // 0x1612 is the fragment, view model, view state, reset permission and full-rebind
            // bits. The view state is needed both for its own visibilities and for the
            // reset-button rule.
            if ((dirtyFlags & 0x1612L) != 0) {


                // With a null fragment the observable stays null, and the registration below drops
                // the previous listener. viewStateGet then stays null, so every equality test is
                // false and every inequality test is true.
                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.viewState
                    theftAlarmDetailFragmentViewState = theftAlarmDetailFragment.getViewState();
                }
                // Moves the slot-1 listener onto the current viewState observable, so that later
                // set calls on it reach onChangeViewState.
                updateRegistration(1, theftAlarmDetailFragmentViewState);


                if (theftAlarmDetailFragmentViewState != null) {
                    // read theftAlarmDetailFragment.viewState.get()
                    viewStateGet = theftAlarmDetailFragmentViewState.get();
                }

                // The view-state visibilities and the info text are recomputed only when the
                // fragment, the view state or the full-rebind bit changed, not for a view model
                // change alone.
                if ((dirtyFlags & 0x1202L) != 0) {
                    // viewState != TheftAlarmDetailViewState.noAlert
                    boolean viewStateTheftAlarmDetailViewStateNotNoAlert = (viewStateGet) != (TheftAlarmDetailFragment.TheftAlarmDetailViewState.noAlert);
                    // viewState == TheftAlarmDetailViewState.vtsAlert
                    viewStateTheftAlarmDetailViewStateVtsAlert = (viewStateGet) == (TheftAlarmDetailFragment.TheftAlarmDetailViewState.vtsAlert);
                    // viewState == TheftAlarmDetailViewState.noAlert
                    boolean viewStateTheftAlarmDetailViewStateNoAlert1 = (viewStateGet) == (TheftAlarmDetailFragment.TheftAlarmDetailViewState.noAlert);
                    // These branch bits are set on the local copy only and are never stored back
                    // into mDirtyFlags.
                    if((dirtyFlags & 0x1202L) != 0) {
                        if(viewStateTheftAlarmDetailViewStateNotNoAlert) {
                                dirtyFlags |= 0x1000000L;
                            }
                            else {
                                dirtyFlags |= 0x800000L;
                            }
                    }
                    if((dirtyFlags & 0x1202L) != 0) {
                        if(viewStateTheftAlarmDetailViewStateVtsAlert) {
                                dirtyFlags |= 0x40000L;
                            }
                            else {
                                dirtyFlags |= 0x20000L;
                            }
                    }
                    if((dirtyFlags & 0x1202L) != 0) {
                        if(viewStateTheftAlarmDetailViewStateNoAlert1) {
                                dirtyFlags |= 0x400000L;
                            }
                            else {
                                dirtyFlags |= 0x200000L;
                            }
                    }


                    // viewState == TheftAlarmDetailViewState.noAlert? View.GONE:View.VISIBLE
                    viewStateTheftAlarmDetailViewStateNoAlertViewGONEViewVISIBLE = ((viewStateTheftAlarmDetailViewStateNotNoAlert) ? (View.VISIBLE) : (View.GONE));
                    // viewState == vtsAlert? @string/dwa_alert_detail_info_theft : @string/dwa_alert_detail_info
                    viewStateVtsAlertDetailInfoText = ((viewStateTheftAlarmDetailViewStateVtsAlert) ? (mboundView7.getResources().getString(R.string.dwa_alert_detail_info_theft)) : (mboundView7.getResources().getString(R.string.dwa_alert_detail_info)));
                    // viewState == TheftAlarmDetailViewState.noAlert? View.VISIBLE:View.GONE
                    viewStateTheftAlarmDetailViewStateNoAlertViewVISIBLEViewGONE = ((viewStateTheftAlarmDetailViewStateNoAlert1) ? (View.VISIBLE) : (View.GONE));
                }

                // viewState == TheftAlarmDetailViewState.dwaAlert
                viewStateTheftAlarmDetailViewStateDwaAlert = (viewStateGet) == (TheftAlarmDetailFragment.TheftAlarmDetailViewState.dwaAlert);
                // Only the true branch sets 0x4000, and that bit alone triggers the read of
                // isResettingAlertAllowed further down. Outside dwaAlert the reset permission
                // keeps its default false.
                if((dirtyFlags & 0x1612L) != 0) {
                    if(viewStateTheftAlarmDetailViewStateDwaAlert) {
                            dirtyFlags |= 0x4000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                        }
                }
            }
            // The alarm image is refreshed when the fragment, its image observable (0x8) or the
            // full-rebind bit changes; a null fragment or observable yields a null drawable.
            if ((dirtyFlags & 0x1208L) != 0) {


                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.vehicleAlarmTypeImage
                    theftAlarmDetailFragmentVehicleAlarmTypeImage = theftAlarmDetailFragment.getVehicleAlarmTypeImage();
                }
                updateRegistration(3, theftAlarmDetailFragmentVehicleAlarmTypeImage);


                if (theftAlarmDetailFragmentVehicleAlarmTypeImage != null) {
                    // read theftAlarmDetailFragment.vehicleAlarmTypeImage.get()
                    theftAlarmDetailFragmentVehicleAlarmTypeImageGet = theftAlarmDetailFragmentVehicleAlarmTypeImage.get();
                }
            }
            // Subheader visibility comes from an ObservableBoolean in slot 5 and defaults to false
            // when the fragment or the observable is null.
            if ((dirtyFlags & 0x1220L) != 0) {


                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.subheaderVisible
                    theftAlarmDetailFragmentSubheaderVisible = theftAlarmDetailFragment.getSubheaderVisible();
                }
                updateRegistration(5, theftAlarmDetailFragmentSubheaderVisible);


                if (theftAlarmDetailFragmentSubheaderVisible != null) {
                    // read theftAlarmDetailFragment.subheaderVisible.get()
                    theftAlarmDetailFragmentSubheaderVisibleGet = theftAlarmDetailFragmentSubheaderVisible.get();
                }
            }
            // Only the observable is read and registered here. Its text is taken later by
            // convertNotifyingObservableStringToString when the card description is set.
            if ((dirtyFlags & 0x1240L) != 0) {


                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.lastAlertFormattedOccurrenceDate
                    theftAlarmDetailFragmentLastAlertFormattedOccurrenceDate = theftAlarmDetailFragment.getLastAlertFormattedOccurrenceDate();
                }
                updateRegistration(6, theftAlarmDetailFragmentLastAlertFormattedOccurrenceDate);
            }
            // Same approach for the localized reason in slot 8, which becomes the card title
            // further down.
            if ((dirtyFlags & 0x1300L) != 0) {


                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.lastAlertLocalizedReason
                    theftAlarmDetailFragmentLastAlertLocalizedReason = theftAlarmDetailFragment.getLastAlertLocalizedReason();
                }
                updateRegistration(8, theftAlarmDetailFragmentLastAlertLocalizedReason);
            }
        }
        // 0x1606 covers the view model, the emergency-number flag, the view state, the fragment
        // and the full-rebind bit, because the emergency call button needs all of them.
        if ((dirtyFlags & 0x1606L) != 0) {


            // isVtsSetupAvailable is a plain boolean read, not an observable. The setup container
            // therefore only updates when the view model variable is set again or on a full
            // invalidation.
            if ((dirtyFlags & 0x1400L) != 0) {


                // With a null view model the value stays false, so the setup container becomes
                // GONE.
                if (theftAlarmViewModel != null) {
                    // read theftAlarmViewModel.isVtsSetupAvailable
                    theftAlarmViewModelIsVtsSetupAvailable = theftAlarmViewModel.getIsVtsSetupAvailable();
                }
                if((dirtyFlags & 0x1400L) != 0) {
                    if(theftAlarmViewModelIsVtsSetupAvailable) {
                            dirtyFlags |= 0x10000000L;
                        }
                        else {
                            dirtyFlags |= 0x8000000L;
                        }
                }


                    // theftAlarmViewModel.isVtsSetupAvailable? View.VISIBLE:View.GONE
                    theftAlarmViewModelIsVtsSetupAvailableViewVISIBLEViewGONE = ((theftAlarmViewModelIsVtsSetupAvailable) ? (View.VISIBLE) : (View.GONE));
            }


                // Read on every pass through the enclosing block, even when only the view state
                // changed, because the emergency button needs both values.
                if (theftAlarmViewModel != null) {
                    // read theftAlarmViewModel.isGetEmergencyNumberAllowed
                    theftAlarmViewModelIsGetEmergencyNumberAllowed = theftAlarmViewModel.getIsGetEmergencyNumberAllowed();
                }
                updateRegistration(2, theftAlarmViewModelIsGetEmergencyNumberAllowed);


                if (theftAlarmViewModelIsGetEmergencyNumberAllowed != null) {
                    // read theftAlarmViewModel.isGetEmergencyNumberAllowed.get()
                    theftAlarmViewModelIsGetEmergencyNumberAllowedGet = theftAlarmViewModelIsGetEmergencyNumberAllowed.get();
                }
                if((dirtyFlags & 0x1606L) != 0) {
                    // The true branch sets 0x40000000, which starts the view-state read below for
                    // the emergency button.
                    if(theftAlarmViewModelIsGetEmergencyNumberAllowedGet) {
                            dirtyFlags |= 0x40000000L;
                        }
                        else {
                            dirtyFlags |= 0x20000000L;
                        }
                }
        }
        // 0x1801 covers the body status variable, its doors-type observable and the full-rebind
        // bit.
        if ((dirtyFlags & 0x1801L) != 0) {


                if (vsrBodyStatusViewModel != null) {
                    // read vsrBodyStatusViewModel.vehicleDoorsType
                    vsrBodyStatusViewModelVehicleDoorsType = vsrBodyStatusViewModel.getVehicleDoorsType();
                }
                updateRegistration(0, vsrBodyStatusViewModelVehicleDoorsType);


                if (vsrBodyStatusViewModelVehicleDoorsType != null) {
                    // read vsrBodyStatusViewModel.vehicleDoorsType.get()
                    vsrBodyStatusViewModelVehicleDoorsTypeGet = vsrBodyStatusViewModelVehicleDoorsType.get();
                }


                // read vsrBodyStatusViewModel.vehicleDoorsType.get() == VehicleDoorsType.threeDoors
                boolean vsrBodyStatusViewModelVehicleDoorsTypeThreeDoors = (vsrBodyStatusViewModelVehicleDoorsTypeGet) == (VSRBodyStatusViewModel.VehicleDoorsType.threeDoors);
                // A null view model or a null doors value does not equal threeDoors, so the
                // five-door drawable is used. Only threeDoors selects the three-door drawable.
                if((dirtyFlags & 0x1801L) != 0) {
                    if(vsrBodyStatusViewModelVehicleDoorsTypeThreeDoors) {
                            dirtyFlags |= 0x100000L;
                        }
                        else {
                            dirtyFlags |= 0x80000L;
                        }
                }


                    // vehicleDoorsType.get() == threeDoors ? @drawable/theft_alarm_vehicle_3_vehicle : @drawable/theft_alarm_vehicle_5_vehicle
                    vsrBodyStatusViewModelVehicleDoorsTypeThreeDoorsDrawableTheftAlarmVehicle3VehicleDrawableTheftAlarmVehicle5Vehicle = ((vsrBodyStatusViewModelVehicleDoorsTypeThreeDoors) ? (getDrawableFromResource(imageViewTheftAlarmDetailStatusVehicleBody, R.drawable.theft_alarm_vehicle_3_vehicle)) : (getDrawableFromResource(imageViewTheftAlarmDetailStatusVehicleBody, R.drawable.theft_alarm_vehicle_5_vehicle)));
        }
        // Needed when only the emergency flag changed, because the 0x1612 block was skipped and
        // the view state was never read. Example: dirty is 0x4 and the flag is true, so 0x40000000
        // is set and the view state is read. If it is vtsAlert, the button becomes VISIBLE.
        if ((dirtyFlags & 0x40000000L) != 0) {


                if (theftAlarmDetailFragment != null) {
                    // read theftAlarmDetailFragment.viewState
                    theftAlarmDetailFragmentViewState = theftAlarmDetailFragment.getViewState();
                }
                // Registers the same slot-1 observable again; this is redundant in a pass that
                // already read the view state above.
                updateRegistration(1, theftAlarmDetailFragmentViewState);


                if (theftAlarmDetailFragmentViewState != null) {
                    // read theftAlarmDetailFragment.viewState.get()
                    viewStateGet = theftAlarmDetailFragmentViewState.get();
                }


                // read viewState == TheftAlarmDetailViewState.vtsAlert
                viewStateTheftAlarmDetailViewStateVtsAlert = (viewStateGet) == (TheftAlarmDetailFragment.TheftAlarmDetailViewState.vtsAlert);
                // In a pass where only 0x4 is dirty this test fails and no branch bit is set. The
                // emergency block uses the comparison above directly.
                if((dirtyFlags & 0x1202L) != 0) {
                    if(viewStateTheftAlarmDetailViewStateVtsAlert) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                }
        }
        // The reset permission is read and its slot-4 listener refreshed only when the view state
        // is dwaAlert. Otherwise the local flag stays false.
        if ((dirtyFlags & 0x4000L) != 0) {


                if (theftAlarmViewModel != null) {
                    // read theftAlarmViewModel.isResettingAlertAllowed
                    theftAlarmViewModelIsResettingAlertAllowed = theftAlarmViewModel.getIsResettingAlertAllowed();
                }
                updateRegistration(4, theftAlarmViewModelIsResettingAlertAllowed);


                if (theftAlarmViewModelIsResettingAlertAllowed != null) {
                    // read theftAlarmViewModel.isResettingAlertAllowed.get()
                    theftAlarmViewModelIsResettingAlertAllowedGet = theftAlarmViewModelIsResettingAlertAllowed.get();
                }
        }
        // The reset button is VISIBLE only when the state is dwaAlert and resetting is allowed.
        // The ternary yields false without looking at the permission when the state is not
        // dwaAlert.
        if ((dirtyFlags & 0x1612L) != 0) {

                // (viewState == dwaAlert) && (theftAlarmViewModel.isResettingAlertAllowed)
                boolean viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowed = ((viewStateTheftAlarmDetailViewStateDwaAlert) ? (theftAlarmViewModelIsResettingAlertAllowedGet) : (false));
                if((dirtyFlags & 0x1612L) != 0) {
                    if(viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowed) {
                            dirtyFlags |= 0x4000000L;
                        }
                        else {
                            dirtyFlags |= 0x2000000L;
                        }
                }


                // ((viewState == dwaAlert) && (theftAlarmViewModel.isResettingAlertAllowed)) ? View.VISIBLE : View.GONE
                viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowedViewVISIBLEViewGONE = ((viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowed) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: state vtsAlert with the flag true gives VISIBLE. With the flag false the
        // ternary returns false without the view state, so the button is GONE.
        if ((dirtyFlags & 0x1606L) != 0) {

                // (theftAlarmViewModel.isGetEmergencyNumberAllowed) && (viewState == TheftAlarmDetailViewState.vtsAlert)
                boolean viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowed = ((theftAlarmViewModelIsGetEmergencyNumberAllowedGet) ? (viewStateTheftAlarmDetailViewStateVtsAlert) : (false));
                if((dirtyFlags & 0x1606L) != 0) {
                    if(viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowed) {
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x8000L;
                        }
                }


                // ((theftAlarmViewModel.isGetEmergencyNumberAllowed) && (viewState == TheftAlarmDetailViewState.vtsAlert)) ? View.VISIBLE:View.GONE
                viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowedViewVISIBLEViewGONE = ((viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowed) ? (View.VISIBLE) : (View.GONE));
        }
        // View writes start here. Each one uses the mask of the block that computed its value, so
        // a view is touched only when one of its inputs or the full-rebind bit is set.
        if ((dirtyFlags & 0x1606L) != 0) {

            this.buttonTheftAlarmDetailStatusButtonEmergencyCall.setVisibility(viewStateTheftAlarmDetailViewStateVtsAlertTheftAlarmViewModelIsGetEmergencyNumberAllowedViewVISIBLEViewGONE);
        }
        // Example: in state noAlert the main setup button, the no-alerts text and the setup
        // description are VISIBLE, while the secondary setup button and the content container are
        // GONE. Any other state, null included, swaps all five. Slot 7 shows the theft info string
        // only for vtsAlert.
        if ((dirtyFlags & 0x1202L) != 0) {

            this.buttonTheftAlarmDetailStatusSetupMain.setVisibility(viewStateTheftAlarmDetailViewStateNoAlertViewVISIBLEViewGONE);
            this.buttonTheftAlarmDetailStatusSetupSecondary.setVisibility(viewStateTheftAlarmDetailViewStateNoAlertViewGONEViewVISIBLE);
            this.linearLayoutTheftAlarmDetailStatusContentContainer.setVisibility(viewStateTheftAlarmDetailViewStateNoAlertViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.mboundView7, viewStateVtsAlertDetailInfoText);
            this.textViewFragmentTheftAlarmDetailStatusNoAlerts.setVisibility(viewStateTheftAlarmDetailViewStateNoAlertViewVISIBLEViewGONE);
            this.textViewTheftAlarmDetailStatusSetupDescription.setVisibility(viewStateTheftAlarmDetailViewStateNoAlertViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewTheftAlarmDetailStatusVehicleBody, vsrBodyStatusViewModelVehicleDoorsTypeThreeDoorsDrawableTheftAlarmVehicle3VehicleDrawableTheftAlarmVehicle5Vehicle);
        }
        if ((dirtyFlags & 0x1208L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewTheftalarmDetailStatusVehicleAlarm, theftAlarmDetailFragmentVehicleAlarmTypeImageGet);
        }
        // 0x1000 is set only by invalidateAll. The card's fixed icon, red colours, text sizes,
        // hidden count and the reset button's click listener are therefore applied once per full
        // invalidation.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.layoutTheftAlarmCard.setIconDrawable(getDrawableFromResource(getRoot(), R.drawable.icon_dwa_card_alert_48dp));
            this.layoutTheftAlarmCard.setIconTintColor(getColorFromResource(getRoot(), R.color.red));
            this.layoutTheftAlarmCard.setTitleColor(getColorFromResource(getRoot(), R.color.red));
            this.layoutTheftAlarmCard.setTitleSize(getRoot().getResources().getDimension(R.dimen.font_size_large_20sp));
            this.layoutTheftAlarmCard.setDescriptionColor(getColorFromResource(getRoot(), R.color.red));
            this.layoutTheftAlarmCard.setDescriptionSize(getRoot().getResources().getDimension(R.dimen.font_size_small_12sp));
            this.layoutTheftAlarmCard.setIsInformationCountVisible(false);
            // mCallback1 sends clicks to _internalCallbackOnClick with source id 1.
            this.viewTheftAlarmDetailStatusButtonResetAlert.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1300L) != 0) {

            // The card title follows the fragment's localized reason and updates when that
            // observable (0x100) or the fragment changes.
            this.layoutTheftAlarmCard.setTitle(NotifyingObservableString.convertNotifyingObservableStringToString(theftAlarmDetailFragmentLastAlertLocalizedReason));
        }
        if ((dirtyFlags & 0x1240L) != 0) {

            this.layoutTheftAlarmCard.setDescription(NotifyingObservableString.convertNotifyingObservableStringToString(theftAlarmDetailFragmentLastAlertFormattedOccurrenceDate));
        }
        if ((dirtyFlags & 0x1220L) != 0) {

            // Hides or shows the card's second line according to the fragment's subheader flag,
            // which is false when absent.
            this.layoutTheftAlarmCard.setDescriptionVisible(theftAlarmDetailFragmentSubheaderVisibleGet);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            this.linearLayoutTheftAlarmDetailStatusSetupContainer.setVisibility(theftAlarmViewModelIsVtsSetupAvailableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1612L) != 0) {

            this.viewTheftAlarmDetailStatusButtonResetAlert.setVisibility(viewStateDwaAlertTheftAlarmViewModelIsResettingAlertAllowedViewVISIBLEViewGONE);
        }
        // Runs the included card's pending bindings after all of its setters above, so the values
        // pushed in this pass are applied to the card.
        executeBindingsOn(layoutTheftAlarmCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // theftAlarmViewModel != null
        boolean theftAlarmViewModelJavaLangObjectNull = false;
        // theftAlarmViewModel
        TheftAlarmViewModel theftAlarmViewModel = mTheftAlarmViewModel;


        // Only one callback exists here, so sourceId is not checked. The view model is read at
        // click time, and a click while it is null does nothing.
        theftAlarmViewModelJavaLangObjectNull = (theftAlarmViewModel) != (null);
        if (theftAlarmViewModelJavaLangObjectNull) {




            // Delegates the reset-alert click to whichever theft alarm view model is currently
            // set.
            theftAlarmViewModel.resetAlarmButtonClicked();
        }
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent for layout params, and
        // attachToRoot decides whether the result is added to it.
        return (FragmentTheftAlarmDetailStatusBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_theft_alarm_detail_status, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_theft_alarm_detail_status, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmDetailStatusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's generated tag. Any other tag, including null,
        // throws a RuntimeException that names the tag found.
        if (!"layout/fragment_theft_alarm_detail_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps all 16 slots and schedules the first full binding pass.
        return new FragmentTheftAlarmDetailStatusBinding(bindingComponent, view);
    }
}
