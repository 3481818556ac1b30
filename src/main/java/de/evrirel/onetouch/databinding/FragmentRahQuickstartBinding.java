/*
 * Binds the quick-start screen's views to one fragment and two view models. Each setter, and each
 * change of a tracked observable value, ORs a bit into the shared mDirtyFlags mask and asks for a
 * rebind. executeBindings later takes a copy of that mask and clears it, reads only the values
 * whose bits are set, and writes enablement, expansion, visibility, text colours and texts into
 * the views. Five observable values are tracked through registration slots 0–4, and onFieldChange
 * turns their change callbacks into the matching bits. The static inflate and bind methods are the
 * entry points: bind refuses a view whose tag does not match this layout, and the constructor
 * marks everything dirty so the first pass fills every bound view.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * In mDirtyFlags, bits 0x1–0x10 stand for observable slots 0–4 (duration, quickstart possible,
 * status text, date picker expanded, refreshing). Bits 0x20, 0x40 and 0x80 stand for the fragment,
 * RAH view model and quickstart view model variables, and 0x100 for invalidateAll. Higher bits
 * exist only in the local copy during one executeBindings pass and record which side of a
 * condition was taken.
 */
public class FragmentRahQuickstartBinding extends android.databinding.ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 9–14 of the bindings array, for views that have an id but carry no
     * expressions; slots 0–8 are the expression views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_rah_quickstart_caution, 9);
        sViewsWithIds.put(R.id.textView_rah_quickstart_caution_title, 10);
        sViewsWithIds.put(R.id.view_rah_quickstart_duration_top_divider, 11);
        sViewsWithIds.put(R.id.rah_quickstart_duration_bottom_divider, 12);
        sViewsWithIds.put(R.id.rah_quickstart_wheelpicker, 13);
        sViewsWithIds.put(R.id.rah_quickstart_wheelpicker_reference_view, 14);
    }
    // views
    @NonNull
    public final android.widget.Button buttonRahQuickstartButton;
    @NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandCollapseLayoutRahQuickstartWheelpickerContainer;
    @NonNull
    public final android.widget.ImageView imageViewRahQuickstartCaution;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Private because only the binding touches it: its visibility is driven by
     * isQuickstartPossible in executeBindings.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    @NonNull
    public final android.view.View rahQuickstartDurationBottomDivider;
    @NonNull
    public final android.widget.RelativeLayout rahQuickstartDurationLayout;
    @NonNull
    public final android.widget.TextView rahQuickstartTextviewDurationLabel;
    @NonNull
    public final android.widget.TextView rahQuickstartTextviewDurationUnit;
    @NonNull
    public final android.widget.TextView rahQuickstartTextviewDurationValue;
    @NonNull
    public final com.aigestudio.wheelpicker.WheelPicker rahQuickstartWheelpicker;
    @NonNull
    public final android.view.View rahQuickstartWheelpickerReferenceView;
    @NonNull
    public final android.widget.TextView textViewRahQuickstartCautionDescription;
    @NonNull
    public final android.widget.TextView textViewRahQuickstartCautionTitle;
    @NonNull
    public final android.view.View viewRahQuickstartDurationTopDivider;
    // variables
    @Nullable
    private de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartFragment mRahQuickstartFragment;
    @Nullable
    private de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel mRahViewModel;
    @Nullable
    private de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartViewModel mRahQuickstartViewModel;

    public FragmentRahQuickstartBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of observable registration slots and matches the localFieldId cases 0–4
        // in onFieldChange.
        super(bindingComponent, root, 5);
        // 15 is the total view count: nine expression views (slots 0–8) plus the six id-only views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Each expression view has its tag reset to null after mapping; the id-only views in slots
        // 9–14 are left as found.
        this.buttonRahQuickstartButton = (android.widget.Button) bindings[8];
        this.buttonRahQuickstartButton.setTag(null);
        this.expandCollapseLayoutRahQuickstartWheelpickerContainer = (net.cachapa.expandablelayout.ExpandableLayout) bindings[7];
        this.expandCollapseLayoutRahQuickstartWheelpickerContainer.setTag(null);
        this.imageViewRahQuickstartCaution = (android.widget.ImageView) bindings[9];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rahQuickstartDurationBottomDivider = (android.view.View) bindings[12];
        this.rahQuickstartDurationLayout = (android.widget.RelativeLayout) bindings[3];
        this.rahQuickstartDurationLayout.setTag(null);
        this.rahQuickstartTextviewDurationLabel = (android.widget.TextView) bindings[4];
        this.rahQuickstartTextviewDurationLabel.setTag(null);
        this.rahQuickstartTextviewDurationUnit = (android.widget.TextView) bindings[6];
        this.rahQuickstartTextviewDurationUnit.setTag(null);
        this.rahQuickstartTextviewDurationValue = (android.widget.TextView) bindings[5];
        this.rahQuickstartTextviewDurationValue.setTag(null);
        this.rahQuickstartWheelpicker = (com.aigestudio.wheelpicker.WheelPicker) bindings[13];
        this.rahQuickstartWheelpickerReferenceView = (android.view.View) bindings[14];
        this.textViewRahQuickstartCautionDescription = (android.widget.TextView) bindings[2];
        this.textViewRahQuickstartCautionDescription.setTag(null);
        this.textViewRahQuickstartCautionTitle = (android.widget.TextView) bindings[10];
        this.viewRahQuickstartDurationTopDivider = (android.view.View) bindings[11];
        // Links the root view to this binding instance.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x100, so the first pass reads
        // every value and writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because every mask tested in executeBindings contains 0x100;
                // the plain assignment also drops any bits set before.
                mDirtyFlags = 0x100L;
        }
        // Schedules a binding pass instead of writing the views here.
        requestRebind();
    }

    /**
     * True while any bit is set; executeBindings zeroes the mask, so this stays false until a
     * setter, an observable change or invalidateAll sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the value to the typed setter that matches the BR id. An unknown id returns false and
     * changes nothing. A value of the wrong type for a known id fails the cast with
     * ClassCastException, while null passes through to the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rahQuickstartFragment == variableId) {
            setRahQuickstartFragment((de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartFragment) variable);
        }
        else if (BR.rahViewModel == variableId) {
            setRahViewModel((de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel) variable);
        }
        else if (BR.rahQuickstartViewModel == variableId) {
            setRahQuickstartViewModel((de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the fragment without comparing it to the old one, so setting the same object still
     * marks bit 0x20. That bit appears only in mask 0x1aa, so a new fragment re-evaluates only the
     * wheel-picker container's expansion.
     */
    public void setRahQuickstartFragment(@Nullable de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartFragment RahQuickstartFragment) {
        this.mRahQuickstartFragment = RahQuickstartFragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.rahQuickstartFragment);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartFragment getRahQuickstartFragment() {
        return mRahQuickstartFragment;
    }
    /**
     * Bit 0x40 appears only in mask 0x1d2, so a new RAH view model re-evaluates only whether the
     * quick-start button is enabled.
     */
    public void setRahViewModel(@Nullable de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel RahViewModel) {
        this.mRahViewModel = RahViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.rahViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel getRahViewModel() {
        return mRahViewModel;
    }
    /**
     * Bit 0x80 is in every view mask, so a new quickstart view model re-reads the duration, the
     * possible flag and the status text, and also the expansion and the button state, since both
     * depend on the possible flag.
     */
    public void setRahQuickstartViewModel(@Nullable de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartViewModel RahQuickstartViewModel) {
        this.mRahQuickstartViewModel = RahQuickstartViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.rahQuickstartViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartViewModel getRahQuickstartViewModel() {
        return mRahQuickstartViewModel;
    }

    /**
     * localFieldId is the slot number given to updateRegistration in executeBindings; true tells
     * the base class to rebind, and any slot outside 0–4 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRahQuickstartViewModelClimatisationDurationInMinutes((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeRahQuickstartViewModelIsQuickstartPossible((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeRahQuickstartViewModelStatusCodeDescription((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 3 :
                return onChangeRahQuickstartFragmentDatePickerExpanded((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 4 :
                return onChangeRahViewModelIsRefreshing((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1 and returns true; a notice with any other
     * field id is ignored and causes no rebind. The four handlers below follow the same rule with
     * bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeRahQuickstartViewModelClimatisationDurationInMinutes(android.databinding.ObservableInt RahQuickstartViewModelClimatisationDurationInMinutes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRahQuickstartViewModelIsQuickstartPossible(android.databinding.ObservableBoolean RahQuickstartViewModelIsQuickstartPossible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRahQuickstartViewModelStatusCodeDescription(de.ixmevex.quartettappkit.databinding.ObservableString RahQuickstartViewModelStatusCodeDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRahQuickstartFragmentDatePickerExpanded(de.evrirel.onetouch.observables.NotifyingObservableBoolean RahQuickstartFragmentDatePickerExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRahViewModelIsRefreshing(de.evrirel.onetouch.observables.NotifyingObservableBoolean RahViewModelIsRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First, each source whose mask meets the dirty bits is read; when the
     * source is missing, the type default is used (0, false or null). Then, after the
     * batch-finished marker, each view is written only when its own mask is hit, so views whose
     * inputs did not change are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock is held only to copy and zero the mask, so a change arriving while views are
        // written sets new bits and brings another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String RahQuickstartViewModelClimatisationDurationInMinutesJavaLangStringR = null;
        boolean rahViewModelIsRefreshingGetBooleanFalse = false;
        boolean rahQuickstartViewModelIsQuickstartPossibleGetBooleanFalse = false;
        boolean rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue = false;
        android.databinding.ObservableInt rahQuickstartViewModelClimatisationDurationInMinutes = null;
        int rahQuickstartViewModelClimatisationDurationInMinutesGet = 0;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartFragment rahQuickstartFragment = mRahQuickstartFragment;
        android.databinding.ObservableBoolean rahQuickstartViewModelIsQuickstartPossible = null;
        boolean rahQuickstartFragmentDatePickerExpandedGet = false;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel rahViewModel = mRahViewModel;
        de.evrirel.onetouch.remoteauxiliaryheating.RAHQuickstartViewModel rahQuickstartViewModel = mRahQuickstartViewModel;
        boolean rahQuickstartViewModelIsQuickstartPossibleGet = false;
        de.ixmevex.quartettappkit.databinding.ObservableString rahQuickstartViewModelStatusCodeDescription = null;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean rahQuickstartFragmentDatePickerExpanded = null;
        boolean rahViewModelIsRefreshingGet = false;
        int rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationUnitAndroidColorBlackRahQuickstartTextviewDurationUnitAndroidColorGrayMedium = 0;
        boolean rahQuickstartFragmentDatePickerExpandedGetRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse = false;
        int rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationLabelAndroidColorGrayDarkerRahQuickstartTextviewDurationLabelAndroidColorGrayMedium = 0;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean rahViewModelIsRefreshing = null;
        java.lang.String rahQuickstartViewModelStatusCodeDescriptionGet = null;
        boolean rahViewModelIsRefreshingGetBooleanFalseRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse = false;
        int rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationValueAndroidColorBlackRahQuickstartTextviewDurationValueAndroidColorGrayMedium = 0;

        // Mask 0x1aa covers invalidateAll, the quickstart view model, the fragment,
        // datePickerExpanded and isQuickstartPossible, which are all the inputs of the container's
        // expansion.
        if ((dirtyFlags & 0x1aaL) != 0) {


                if (rahQuickstartFragment != null) {
                    // read rahQuickstartFragment.datePickerExpanded
                    rahQuickstartFragmentDatePickerExpanded = rahQuickstartFragment.getDatePickerExpanded();
                }
                // Points slot 3 at the current observable, so its later changes reach
                // onFieldChange case 3; with a null fragment the slot is given null and the flag
                // reads as false.
                updateRegistration(3, rahQuickstartFragmentDatePickerExpanded);


                if (rahQuickstartFragmentDatePickerExpanded != null) {
                    // read rahQuickstartFragment.datePickerExpanded.get()
                    rahQuickstartFragmentDatePickerExpandedGet = rahQuickstartFragmentDatePickerExpanded.get();
                }
            // When the picker is expanded, 0x1000 is recorded, which later makes the
            // isQuickstartPossible read at the 0x11000 check happen.
            if((dirtyFlags & 0x1aaL) != 0) {
                if(rahQuickstartFragmentDatePickerExpandedGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // Mask 0x1d2 covers invalidateAll, both view models, isRefreshing and
        // isQuickstartPossible, which are the inputs of the button's enabled state.
        if ((dirtyFlags & 0x1d2L) != 0) {


                if (rahViewModel != null) {
                    // read rahViewModel.isRefreshing
                    rahViewModelIsRefreshing = rahViewModel.getIsRefreshing();
                }
                updateRegistration(4, rahViewModelIsRefreshing);


                if (rahViewModelIsRefreshing != null) {
                    // read rahViewModel.isRefreshing.get()
                    rahViewModelIsRefreshingGet = rahViewModelIsRefreshing.get();
                }


                // read !rahViewModel.isRefreshing.get()
                rahViewModelIsRefreshingGetBooleanFalse = !rahViewModelIsRefreshingGet;
            // 0x10000 is recorded when not refreshing, the only case in which the button state
            // still depends on isQuickstartPossible.
            if((dirtyFlags & 0x1d2L) != 0) {
                if(rahViewModelIsRefreshingGetBooleanFalse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Groups the three reads from the quickstart view model; each inner mask limits the work
        // to the value that changed.
        if ((dirtyFlags & 0x187L) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                    if (rahQuickstartViewModel != null) {
                        // read rahQuickstartViewModel.climatisationDurationInMinutes
                        rahQuickstartViewModelClimatisationDurationInMinutes = rahQuickstartViewModel.getClimatisationDurationInMinutes();
                    }
                    // Slot 0 follows the current duration observable; with a null view model the
                    // slot is given null.
                    updateRegistration(0, rahQuickstartViewModelClimatisationDurationInMinutes);


                    // A null view model or observable leaves the int at 0, so the value view shows
                    // "0"; a duration of 15 becomes the text "15".
                    if (rahQuickstartViewModelClimatisationDurationInMinutes != null) {
                        // read rahQuickstartViewModel.climatisationDurationInMinutes.get()
                        rahQuickstartViewModelClimatisationDurationInMinutesGet = rahQuickstartViewModelClimatisationDurationInMinutes.get();
                    }


                    // read Integer.toString(rahQuickstartViewModel.climatisationDurationInMinutes.get())
                    RahQuickstartViewModelClimatisationDurationInMinutesJavaLangStringR = java.lang.Integer.toString(rahQuickstartViewModelClimatisationDurationInMinutesGet);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (rahQuickstartViewModel != null) {
                        // read rahQuickstartViewModel.isQuickstartPossible
                        rahQuickstartViewModelIsQuickstartPossible = rahQuickstartViewModel.isQuickstartPossible();
                    }
                    // Slot 1 follows isQuickstartPossible; a missing observable leaves the flag
                    // false, which greys out the duration views and disables the duration row.
                    updateRegistration(1, rahQuickstartViewModelIsQuickstartPossible);


                    if (rahQuickstartViewModelIsQuickstartPossible != null) {
                        // read rahQuickstartViewModel.isQuickstartPossible.get()
                        rahQuickstartViewModelIsQuickstartPossibleGet = rahQuickstartViewModelIsQuickstartPossible.get();
                    }


                    // read !rahQuickstartViewModel.isQuickstartPossible.get()
                    rahQuickstartViewModelIsQuickstartPossibleGetBooleanFalse = !rahQuickstartViewModelIsQuickstartPossibleGet;
                    // read rahQuickstartViewModel.isQuickstartPossible.get() ? true : false
                    rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue = rahQuickstartViewModelIsQuickstartPossibleGet ? true : false;
                // The colours that follow are looked up from resources on each duration view. When
                // quickstart is possible, the value and unit become black and the label
                // grayDarker; otherwise all three become grayMedium.
                if((dirtyFlags & 0x182L) != 0) {
                    if(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read rahQuickstartViewModel.isQuickstartPossible.get() ? R.color.black : R.color.grayMedium
                    rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationUnitAndroidColorBlackRahQuickstartTextviewDurationUnitAndroidColorGrayMedium = rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue ? getColorFromResource(rahQuickstartTextviewDurationUnit, R.color.black) : getColorFromResource(rahQuickstartTextviewDurationUnit, R.color.grayMedium);
                    // read rahQuickstartViewModel.isQuickstartPossible.get() ? R.color.grayDarker : R.color.grayMedium
                    rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationLabelAndroidColorGrayDarkerRahQuickstartTextviewDurationLabelAndroidColorGrayMedium = rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue ? getColorFromResource(rahQuickstartTextviewDurationLabel, R.color.grayDarker) : getColorFromResource(rahQuickstartTextviewDurationLabel, R.color.grayMedium);
                    // read rahQuickstartViewModel.isQuickstartPossible.get() ? R.color.black : R.color.grayMedium
                    rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationValueAndroidColorBlackRahQuickstartTextviewDurationValueAndroidColorGrayMedium = rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue ? getColorFromResource(rahQuickstartTextviewDurationValue, R.color.black) : getColorFromResource(rahQuickstartTextviewDurationValue, R.color.grayMedium);
            }
            // A null view model or observable leaves the status text null, and that null is then
            // written to the caution description view.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (rahQuickstartViewModel != null) {
                        // read rahQuickstartViewModel.statusCodeDescription
                        rahQuickstartViewModelStatusCodeDescription = rahQuickstartViewModel.getStatusCodeDescription();
                    }
                    updateRegistration(2, rahQuickstartViewModelStatusCodeDescription);


                    if (rahQuickstartViewModelStatusCodeDescription != null) {
                        // read rahQuickstartViewModel.statusCodeDescription.get()
                        rahQuickstartViewModelStatusCodeDescriptionGet = rahQuickstartViewModelStatusCodeDescription.get();
                    }
            }
        }
        // Reached when the expansion or the button needs isQuickstartPossible but the 0x182 block
        // may not have run. For example, if only isRefreshing changed (0x10) and the result is not
        // refreshing, 0x10000 is set, the flag is read here, and slot 1 stays registered so later
        // changes still trigger a rebind.
        if ((dirtyFlags & 0x11000L) != 0) {

                if (rahQuickstartViewModel != null) {
                    // read rahQuickstartViewModel.isQuickstartPossible
                    rahQuickstartViewModelIsQuickstartPossible = rahQuickstartViewModel.isQuickstartPossible();
                }
                updateRegistration(1, rahQuickstartViewModelIsQuickstartPossible);


                if (rahQuickstartViewModelIsQuickstartPossible != null) {
                    // read rahQuickstartViewModel.isQuickstartPossible.get()
                    rahQuickstartViewModelIsQuickstartPossibleGet = rahQuickstartViewModelIsQuickstartPossible.get();
                }
                // read rahQuickstartViewModel.isQuickstartPossible.get() ? true : false
                rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue = rahQuickstartViewModelIsQuickstartPossibleGet ? true : false;
            // Guarded by 0x182, so the branch bits are marked again only when the full quickstart
            // block also ran in this pass.
            if((dirtyFlags & 0x182L) != 0) {
                if(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // The container expands only when datePickerExpanded and isQuickstartPossible are both
        // true; expanded true with quickstart false keeps it collapsed.
        if ((dirtyFlags & 0x1aaL) != 0) {

                // read rahQuickstartFragment.datePickerExpanded.get() ? rahQuickstartViewModel.isQuickstartPossible.get() ? true : false : false
                rahQuickstartFragmentDatePickerExpandedGetRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse = rahQuickstartFragmentDatePickerExpandedGet ? rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue : false;
        }
        // The button is enabled only when not refreshing and quickstart is possible; while
        // refreshing it stays disabled whatever the other flag says.
        if ((dirtyFlags & 0x1d2L) != 0) {

                // read rahViewModel.isRefreshing.get() ? false : rahQuickstartViewModel.isQuickstartPossible.get() ? true : false
                rahViewModelIsRefreshingGetBooleanFalseRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse = rahViewModelIsRefreshingGetBooleanFalse ? rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue : false;
        }
        // batch finished
        if ((dirtyFlags & 0x1d2L) != 0) {

            this.buttonRahQuickstartButton.setEnabled(rahViewModelIsRefreshingGetBooleanFalseRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse);
        }
        if ((dirtyFlags & 0x1aaL) != 0) {

            this.expandCollapseLayoutRahQuickstartWheelpickerContainer.setExpanded(rahQuickstartFragmentDatePickerExpandedGetRahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueBooleanFalse);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The negated flag is passed to convertBooleanToVisibleOrGone, so the constraint
            // layout's visibility follows quickstart not being possible, while the duration row
            // below is enabled only when it is possible.
            this.mboundView1.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(rahQuickstartViewModelIsQuickstartPossibleGetBooleanFalse));
            this.rahQuickstartDurationLayout.setEnabled(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrue);
            this.rahQuickstartTextviewDurationLabel.setTextColor(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationLabelAndroidColorGrayDarkerRahQuickstartTextviewDurationLabelAndroidColorGrayMedium);
            this.rahQuickstartTextviewDurationUnit.setTextColor(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationUnitAndroidColorBlackRahQuickstartTextviewDurationUnitAndroidColorGrayMedium);
            this.rahQuickstartTextviewDurationValue.setTextColor(rahQuickstartViewModelIsQuickstartPossibleGetBooleanTrueRahQuickstartTextviewDurationValueAndroidColorBlackRahQuickstartTextviewDurationValueAndroidColorGrayMedium);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Runs when the duration, the quickstart view model or invalidateAll bit is set; the
            // value text is the decimal string built above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rahQuickstartTextviewDurationValue, RahQuickstartViewModelClimatisationDurationInMinutesJavaLangStringR);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewRahQuickstartCautionDescription, rahQuickstartViewModelStatusCodeDescriptionGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component; attachToRoot decides whether the inflated layout is
     * added to root.
     */
    @NonNull
    public static FragmentRahQuickstartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, so no separate tag check
        // happens on this path.
        return (FragmentRahQuickstartBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_rah_quickstart, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default binding component when no parent is given.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs bind, so the tag check below
        // applies to the new root.
        return bind(inflater.inflate(R.layout.fragment_rah_quickstart, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentRahQuickstartBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentRahQuickstartBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly this layout's root tag, including a view with a null
        // tag, throws RuntimeException before any binding is built.
        if (!"layout/fragment_rah_quickstart_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRahQuickstartBinding(bindingComponent, view);
    }
}
