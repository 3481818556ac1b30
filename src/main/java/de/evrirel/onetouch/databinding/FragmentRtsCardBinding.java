/*
 * Connects the RTS card layout to an RTSViewModel and an RTSCardFragment, showing the last trip,
 * the selected metric, the trip type subtitle and two popover icons for a deactivation reason and
 * a refresh error. The constructor looks up the thirteen views once. The two setters and eight
 * observable listeners then record what changed as bits in mDirtyFlags. executeBindings later
 * reads and clears those bits and pushes only the affected values into the views. Bits 1 to 128
 * stand for the observables in registration slots 0 to 7, 256 for the fragment, 512 for the view
 * model and 1024 for a full refresh; every mask in executeBindings except 1280 contains 512 and
 * 1024.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.observables.ObservableTime;
import de.evrirel.onetouch.rts.RTSCardFragment;
import de.evrirel.onetouch.rts.RTSService;
import de.evrirel.onetouch.rts.RTSViewModel;
import de.evrirel.onetouch.rts.TripViewModel;
import de.evrirel.onetouch.ui.PopoverIcon;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentRtsCardBinding extends ViewDataBinding {
    /**
     * Null because the layout pulls in no included sub-layouts, so mapBindings has nothing extra
     * to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that mapBindings must find by resource id rather than by binding tag; only the
     * headline, which has no bound expression, is listed, at index 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonRtsStatisticsTitle;
    @NonNull
    public final HeadlineTextView headlineTextViewRtsCardTitle;
    /**
     * Pending-change bits guarded by synchronized(this), because listeners and setters may set
     * them while executeBindings reads and clears them.
     */
    private long mDirtyFlags;
    @Nullable
    private RTSCardFragment mRtsCardFragment;
    /**
     * The ConstraintLayout root at index 0, kept privately since nothing else needs it beyond
     * clearing its tag.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private RTSViewModel mRtsViewModel;
    @NonNull
    public final PopoverIcon popoverIconRtsDeactivationPopover;
    @NonNull
    public final PopoverIcon popoverIconRtsSyncerrorPopover;
    @NonNull
    public final TextView textViewRtsCardEmptyNotice;
    @NonNull
    public final TextView textViewRtsCardSubtitle;
    @NonNull
    public final TextView textViewRtsLastTripConsumptionInformation;
    @NonNull
    public final TextView textViewRtsLastTripConsumptionTitle;
    @NonNull
    public final TextView textViewRtsLastTripInformation;
    @NonNull
    public final TextView textViewRtsLastTripTitle;
    @NonNull
    public final View viewRtsCardFirstDivider;
    @NonNull
    public final View viewRtsCardSecondDivider;

    static {
        sIncludes = null;
        // Maps the headline's id to slot 12 of the bindings array filled in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headlineTextView_rts_card_title, 12);
    }

    public FragmentRtsCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of observable listener slots, matching cases 0 to 7 in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 8);
        // Setting every bit is overwritten moments later by invalidateAll, which leaves only the
        // full-refresh bit 1024.
        this.mDirtyFlags = -1;
        // The 13 sizes the array for indices 0 to 12; each bound view is located through its
        // binding tag, and the headline through sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.buttonRtsStatisticsTitle = (Button) bindings[11];
        // Clearing the tag removes the binding marker the lookup relied on, so the view's tag is
        // free for other use; every bound view below gets the same treatment.
        this.buttonRtsStatisticsTitle.setTag(null);
        // The headline keeps its tag because it was found by id, not by a binding tag.
        this.headlineTextViewRtsCardTitle = (HeadlineTextView) bindings[12];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.popoverIconRtsDeactivationPopover = (PopoverIcon) bindings[2];
        this.popoverIconRtsDeactivationPopover.setTag(null);
        this.popoverIconRtsSyncerrorPopover = (PopoverIcon) bindings[1];
        this.popoverIconRtsSyncerrorPopover.setTag(null);
        this.textViewRtsCardEmptyNotice = (TextView) bindings[4];
        this.textViewRtsCardEmptyNotice.setTag(null);
        this.textViewRtsCardSubtitle = (TextView) bindings[3];
        this.textViewRtsCardSubtitle.setTag(null);
        this.textViewRtsLastTripConsumptionInformation = (TextView) bindings[9];
        this.textViewRtsLastTripConsumptionInformation.setTag(null);
        this.textViewRtsLastTripConsumptionTitle = (TextView) bindings[8];
        this.textViewRtsLastTripConsumptionTitle.setTag(null);
        this.textViewRtsLastTripInformation = (TextView) bindings[6];
        this.textViewRtsLastTripInformation.setTag(null);
        this.textViewRtsLastTripTitle = (TextView) bindings[5];
        this.textViewRtsLastTripTitle.setTag(null);
        this.viewRtsCardFirstDivider = (View) bindings[7];
        this.viewRtsCardFirstDivider.setTag(null);
        this.viewRtsCardSecondDivider = (View) bindings[10];
        this.viewRtsCardSecondDivider.setTag(null);
        // Marks the root so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full pass so the views show view-model values, or the null defaults,
        // before anything changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: 1024 is in every mask of executeBindings, so any bits
            // already set are redundant.
            this.mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any change is still waiting for executeBindings, which resets the flags
            // to 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so a caller can tell an unknown
        // variable from a set one.
        boolean variableSet = true;
        if (BR.rtsCardFragment == variableId) {
            setRtsCardFragment((RTSCardFragment) variable);
        } else if (BR.rtsViewModel == variableId) {
            setRtsViewModel((RTSViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only bit 256 is set, and the sole mask holding it is 1280, so a new fragment only re-applies
     * the popover presenter to the two icons.
     */
    public void setRtsCardFragment(@Nullable RTSCardFragment RtsCardFragment) {
        this.mRtsCardFragment = RtsCardFragment;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        // Lets observers of this binding itself hear that the rtsCardFragment variable changed.
        notifyPropertyChanged(BR.rtsCardFragment);
        // Asks for a deferred pass instead of binding at once, so several setter calls in a row
        // collapse into one executeBindings run.
        super.requestRebind();
    }

    @Nullable
    public RTSCardFragment getRtsCardFragment() {
        return this.mRtsCardFragment;
    }

    /**
     * Setting bit 512 reruns every view-model branch in executeBindings, which also re-registers
     * listeners on the new model's observables and drops those of the old one.
     */
    public void setRtsViewModel(@Nullable RTSViewModel RtsViewModel) {
        this.mRtsViewModel = RtsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.rtsViewModel);
        super.requestRebind();
    }

    @Nullable
    public RTSViewModel getRtsViewModel() {
        return this.mRtsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            case 0:
                result = onChangeRtsViewModelHasInitialData((NotifyingObservableBoolean) object, fieldId);
                break;
            case 1:
                result = onChangeRtsViewModelSelectedMetricType((NotifyingObservableField) object, fieldId);
                break;
            case 2:
                result = onChangeRtsViewModelFormattedSelectedMetricType((NotifyingObservableString) object, fieldId);
                break;
            case 3:
                result = onChangeRtsViewModelRefreshError((ObservableError) object, fieldId);
                break;
            case 4:
                result = onChangeRtsViewModelLastTrip((NotifyingObservableField) object, fieldId);
                break;
            case 5:
                result = onChangeRtsViewModelDeactivationReason((ObservableDeactivationReason) object, fieldId);
                break;
            case 6:
                result = onChangeRtsViewModelLastTripGetTime((ObservableTime) object, fieldId);
                break;
            case 7:
                result = onChangeRtsViewModelGetFormattedSelectedTripType((NotifyingObservableString) object, fieldId);
                break;
            default:
                // An unknown slot reports no change, so no rebind is requested.
                result = false;
                break;
        }
        return result;
    }

    private boolean onChangeRtsViewModelHasInitialData(NotifyingObservableBoolean RtsViewModelHasInitialData, int fieldId) {
        // Reacts only to whole-object change notifications (BR._all); a notification for a single
        // property id is ignored and returns false, so it triggers no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // A true result tells the base class the binding is dirty and needs another pass; the
        // seven handlers below follow the same pattern with bits 2 to 128.
        return true;
    }

    private boolean onChangeRtsViewModelSelectedMetricType(NotifyingObservableField<RTSService.MetricType> RtsViewModelSelectedMetricType, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeRtsViewModelFormattedSelectedMetricType(NotifyingObservableString RtsViewModelFormattedSelectedMetricType, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeRtsViewModelRefreshError(ObservableError RtsViewModelRefreshError, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeRtsViewModelLastTrip(NotifyingObservableField<TripViewModel> RtsViewModelLastTrip, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeRtsViewModelDeactivationReason(ObservableDeactivationReason RtsViewModelDeactivationReason, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeRtsViewModelLastTripGetTime(ObservableTime RtsViewModelLastTripGetTime, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeRtsViewModelGetFormattedSelectedTripType(NotifyingObservableString RtsViewModelGetFormattedSelectedTripType, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving while the views are
        // being updated sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0 equals View.VISIBLE, so both visibility values default to shown and are only switched
        // to GONE below.
        int emptyNoticeVisibility = 0;
        int rtsViewModelHasInitialDataBooleanGone = 0;
        RTSService.MetricType rtsViewModelSelectedMetricTypeGet = null;
        boolean rtsViewModelHasInitialDataGet = false;
        boolean rtsViewModelDeactivationReasonIsSet = false;
        boolean rtsViewModelRefreshErrorIsSet = false;
        NotifyingObservableBoolean rtsViewModelHasInitialData = null;
        PopoverPresenter rtsCardFragmentPopoverPresenter = null;
        String rtsViewModelDeactivationReasonGet = null;
        String rtsViewModelDeactivationReasonLocalizedDescription = null;
        Drawable rtsViewModelDeactivationReasonIcon = null;
        ObservableTime rtsViewModelLastTripGetTime = null;
        String rtsViewModelLastTripGetTimeGet = null;
        String rtsViewModelLastTripFormattedMetric = null;
        NotifyingObservableField<TripViewModel> rtsViewModelLastTrip = null;
        ObservableError rtsViewModelRefreshError = null;
        String rtsViewModelRefreshErrorGet = null;
        TripViewModel rtsViewModelLastTripGet = null;
        NotifyingObservableString rtsViewModelFormattedSelectedMetricType = null;
        NotifyingObservableString rtsViewModelGetFormattedSelectedTripType = null;
        String rtsViewModelGetFormattedSelectedTripTypeGet = null;
        NotifyingObservableField<RTSService.MetricType> rtsViewModelSelectedMetricType = null;
        // Read once into locals so the whole pass works on a single consistent pair even if a
        // setter runs meanwhile.
        RTSViewModel rtsViewModel = this.mRtsViewModel;
        ObservableDeactivationReason rtsViewModelDeactivationReason = null;
        RTSCardFragment rtsCardFragment = this.mRtsCardFragment;
        // 1537 is 1024|512|1: a full refresh, a new view model, or a change of the hasInitialData
        // observable.
        if ((dirtyFlags & 1537) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelHasInitialData = rtsViewModel.hasInitialData();
            }
            // Moves listener slot 0 onto the current observable; with no view model the value
            // stays null and the flag reads false.
            updateRegistration(0, rtsViewModelHasInitialData);
            if (rtsViewModelHasInitialData != null) {
                rtsViewModelHasInitialDataGet = rtsViewModelHasInitialData.get();
            }
            if ((dirtyFlags & 1537) != 0) {
                if (rtsViewModelHasInitialDataGet) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if ((dirtyFlags & 1537) != 0) {
                if (rtsViewModelHasInitialDataGet) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
            // Without initial data, every content view gets GONE; with it they stay VISIBLE. For
            // example, false gives GONE for the nine content views while the empty notice keeps 0,
            // and true gives the reverse.
            if (!rtsViewModelHasInitialDataGet) {
                rtsViewModelHasInitialDataBooleanGone = View.GONE;
            }
            if (rtsViewModelHasInitialDataGet) {
                emptyNoticeVisibility = View.GONE;
            }
        }
        // 1554 includes the lastTrip bit 16 as well as its own bit 2, because the formatted metric
        // built below needs the metric type whenever either one changes.
        if ((dirtyFlags & 1554) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelSelectedMetricType = rtsViewModel.getSelectedMetricType();
            }
            updateRegistration(1, rtsViewModelSelectedMetricType);
            if (rtsViewModelSelectedMetricType != null) {
                rtsViewModelSelectedMetricTypeGet = rtsViewModelSelectedMetricType.get();
            }
        }
        if ((dirtyFlags & 1540) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelFormattedSelectedMetricType = rtsViewModel.getFormattedSelectedMetricType();
            }
            updateRegistration(2, rtsViewModelFormattedSelectedMetricType);
        }
        if ((dirtyFlags & 1544) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelRefreshError = rtsViewModel.getRefreshError();
            }
            updateRegistration(3, rtsViewModelRefreshError);
            if (rtsViewModelRefreshError != null) {
                rtsViewModelRefreshErrorGet = rtsViewModelRefreshError.get();
            }
            // The sync-error icon is shown whenever the error observable holds any non-null value.
            rtsViewModelRefreshErrorIsSet = rtsViewModelRefreshErrorGet != null;
        }
        // 1618 is 1024|512|64|16|2: the trip is re-read when it changes, when its time changes, or
        // when the metric type changes, since both derived texts come from it.
        if ((dirtyFlags & 1618) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelLastTrip = rtsViewModel.getLastTrip();
            }
            updateRegistration(4, rtsViewModelLastTrip);
            if (rtsViewModelLastTrip != null) {
                rtsViewModelLastTripGet = rtsViewModelLastTrip.get();
            }
            // Formats the trip's value for the chosen metric; a null trip leaves the text null,
            // which clears the view.
            if ((dirtyFlags & 1554) != 0 && rtsViewModelLastTripGet != null) {
                rtsViewModelLastTripFormattedMetric = rtsViewModelLastTripGet.getFormattedMetricForType(rtsViewModelSelectedMetricTypeGet, true);
            }
            // 1616 drops bit 2, so a metric-type change alone does not re-read or re-register the
            // trip's time.
            if ((dirtyFlags & 1616) != 0) {
                if (rtsViewModelLastTripGet != null) {
                    rtsViewModelLastTripGetTime = rtsViewModelLastTripGet.getTime();
                }
                // Slot 6 follows the time observable of whichever trip is current, so replacing
                // the trip moves the listener to the new trip's time.
                updateRegistration(6, rtsViewModelLastTripGetTime);
                if (rtsViewModelLastTripGetTime != null) {
                    rtsViewModelLastTripGetTimeGet = rtsViewModelLastTripGetTime.get();
                }
            }
        }
        if ((dirtyFlags & 1568) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelDeactivationReason = rtsViewModel.getDeactivationReason();
            }
            updateRegistration(5, rtsViewModelDeactivationReason);
            if (rtsViewModelDeactivationReason != null) {
                rtsViewModelDeactivationReasonGet = rtsViewModelDeactivationReason.get();
                // Icon and description are resolved against the root view's context, so they
                // follow that context's resources.
                rtsViewModelDeactivationReasonIcon = rtsViewModelDeactivationReason.getIcon(getRoot().getContext());
                rtsViewModelDeactivationReasonLocalizedDescription = rtsViewModelDeactivationReason.getLocalizedDescription(getRoot().getContext());
            }
            // The icon is visible only when the reason holds a non-null value, even if an icon or
            // description could still be produced.
            rtsViewModelDeactivationReasonIsSet = rtsViewModelDeactivationReasonGet != null;
        }
        if ((dirtyFlags & 1664) != 0) {
            if (rtsViewModel != null) {
                rtsViewModelGetFormattedSelectedTripType = rtsViewModel.getFormattedSelectedTripType();
            }
            updateRegistration(7, rtsViewModelGetFormattedSelectedTripType);
            if (rtsViewModelGetFormattedSelectedTripType != null) {
                rtsViewModelGetFormattedSelectedTripTypeGet = rtsViewModelGetFormattedSelectedTripType.get();
            }
        }
        // 1280 is 1024|256: the presenter is fetched on a full refresh or a new fragment, not on
        // view-model changes.
        if ((dirtyFlags & 1280) != 0 && rtsCardFragment != null) {
            rtsCardFragmentPopoverPresenter = rtsCardFragment.getPopoverPresenter();
        }
        // Applies the visibilities computed at the first branch; the same mask guards both steps,
        // so the locals are always set when used here.
        if ((dirtyFlags & 1537) != 0) {
            this.buttonRtsStatisticsTitle.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.textViewRtsCardEmptyNotice.setVisibility(emptyNoticeVisibility);
            this.textViewRtsCardSubtitle.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.textViewRtsLastTripConsumptionInformation.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.textViewRtsLastTripConsumptionTitle.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.textViewRtsLastTripInformation.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.textViewRtsLastTripTitle.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.viewRtsCardFirstDivider.setVisibility(rtsViewModelHasInitialDataBooleanGone);
            this.viewRtsCardSecondDivider.setVisibility(rtsViewModelHasInitialDataBooleanGone);
        }
        if ((dirtyFlags & 1568) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.popoverIconRtsDeactivationPopover, rtsViewModelDeactivationReasonIcon);
            // Converts the boolean into VISIBLE or GONE through the project's adapter, keeping the
            // icon out of the layout when no reason is set.
            this.popoverIconRtsDeactivationPopover.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rtsViewModelDeactivationReasonIsSet));
            this.popoverIconRtsDeactivationPopover.setPopoverMessage(rtsViewModelDeactivationReasonLocalizedDescription);
        }
        if ((dirtyFlags & 1280) != 0) {
            // Both popover icons share the fragment's presenter, so a null fragment leaves them
            // with a null presenter.
            this.popoverIconRtsDeactivationPopover.setPopoverPresenter(rtsCardFragmentPopoverPresenter);
            this.popoverIconRtsSyncerrorPopover.setPopoverPresenter(rtsCardFragmentPopoverPresenter);
        }
        if ((dirtyFlags & 1544) != 0) {
            this.popoverIconRtsSyncerrorPopover.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rtsViewModelRefreshErrorIsSet));
            // The popover text comes from the error observable object itself, not from the string
            // read out of it earlier.
            this.popoverIconRtsSyncerrorPopover.setPopoverMessage(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(rtsViewModelRefreshError));
        }
        if ((dirtyFlags & 1664) != 0) {
            // Runs on bit 128 or a new view model; the subtitle text is the string held by the
            // trip-type observable.
            TextViewBindingAdapter.setText(this.textViewRtsCardSubtitle, rtsViewModelGetFormattedSelectedTripTypeGet);
        }
        if ((dirtyFlags & 1554) != 0) {
            // Uses the metric text built in the lastTrip branch, whose guard matches this mask, so
            // it is current whenever this runs.
            TextViewBindingAdapter.setText(this.textViewRtsLastTripConsumptionInformation, rtsViewModelLastTripFormattedMetric);
        }
        if ((dirtyFlags & 1540) != 0) {
            TextViewBindingAdapter.setText(this.textViewRtsLastTripConsumptionTitle, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rtsViewModelFormattedSelectedMetricType));
        }
        if ((dirtyFlags & 1616) != 0) {
            // Shows the time string of the current trip, or clears it when there is no trip or no
            // time value.
            TextViewBindingAdapter.setText(this.textViewRtsLastTripInformation, rtsViewModelLastTripGetTimeGet);
        }
    }

    @NonNull
    public static FragmentRtsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRtsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the layout's root and
        // can attach it to the given parent.
        return (FragmentRtsCardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rts_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRtsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRtsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, which relies on the root tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_rts_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRtsCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRtsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; a view from another layout is rejected
        // instead of being cast and bound wrongly.
        if ("layout/fragment_rts_card_0".equals(view.getTag())) {
            return new FragmentRtsCardBinding(bindingComponent, view);
        }
        // Fails fast and puts the tag that was found into the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
