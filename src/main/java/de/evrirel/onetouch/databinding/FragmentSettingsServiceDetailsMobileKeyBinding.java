/*
 * Binds the mobile-key settings details screen to its view model. It holds references to the
 * inflated views, watches five observable view-model fields plus one included layout binding, and
 * turns their values into view visibilities and one formatted message. Changes arrive through
 * onFieldChange, which only sets bits in mDirtyFlags. Later the base class calls executeBindings,
 * which takes and clears those bits under the lock, reads only the fields whose values can matter,
 * and writes only the views whose inputs changed. Instances come from the static bind or inflate
 * methods, whose constructor path invalidates everything, and setViewModel supplies the data and
 * schedules a rebind.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import de.evrirel.onetouch.mobilekey.settings.MobileKeySettingDetailsViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentSettingsServiceDetailsMobileKeyBinding extends ViewDataBinding
{
    /**
     * Describes the one included layout: view slot 7 hosts layout_eligibility_not_eligible, whose
     * binding lands in slot 10 of the 23-slot array built by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views without binding expressions to slots 11 to 22, so mapBindings can
     * find them by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonSettingsServiceDetailsMobileKeySelectPreferredSecureElement;
    @NonNull
    public final Button buttonSettingsServiceDetailsMobileKeyStartEligibility;
    @NonNull
    public final HeadlineTextView headlineTextViewSettingsServiceDetailsMobileKeyCheckInProgress;
    @NonNull
    public final HeadlineTextView headlineTextViewSettingsServiceDetailsMobileKeyEligible;
    @NonNull
    public final HeadlineTextView headlineTextViewSettingsServiceDetailsMobileKeyNotEligible;
    @NonNull
    public final HeadlineTextView headlineTextViewSettingsServiceDetailsMobileKeyPreferredSeSet;
    @NonNull
    public final HeadlineTextView headlineTextViewSettingsServiceDetailsMobileKeyStartedYetPerformed;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyCheckInProgress;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyContainer;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyEligible;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyNotEligible;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyNotEligibleHint;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyPreferredSeSet;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsMobileKeyStartedYetPerformed;
    /**
     * Slot 0, the layout root; it is private, so callers reach it through the base class getRoot.
     */
    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout rootLayout;
    @NonNull
    public final ScrollView scrollSettingsServiceDetailsMobileKey;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyCheckInProgress;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyCheckStartedYetMessage;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyCheckStartedYetNote;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyEligibleMessage;
    /**
     * Slot 10, the included binding; hasPendingBindings, invalidateAll and executeBindings all
     * call it directly, so the inflated layout is expected to contain the include.
     */
    @Nullable
    public final LayoutEligibilityNotEligibleBinding textViewSettingsServiceDetailsMobileKeyNotEligibleHint;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyPreferredSeSetMessage;
    @NonNull
    public final TextView textViewSettingsServiceDetailsMobileKeyPreferredSeSetNote;
    /**
     * Pending-work bits: 0x1 check performed, 0x2 installation information, 0x4 check running, 0x8
     * preferred secure element set, 0x10 device eligible, 0x20 included binding, 0x40 view model
     * replaced, 0x80 full invalidation. Higher bits are only ever set on the local copy inside
     * executeBindings, where they record which branch each condition took.
     */
    private long mDirtyFlags;
    /**
     * Read once per executeBindings pass; null is allowed and leaves every observable null, so
     * every boolean input falls back to false.
     */
    @Nullable
    private MobileKeySettingDetailsViewModel mViewModel;
    
    static {
        (sIncludes = new ViewDataBinding.IncludedLayouts(23)).setIncludes(7, new String[] { "layout_eligibility_not_eligible" }, new int[] { 10 }, new int[] { R.layout.layout_eligibility_not_eligible });
        (sViewsWithIds = new SparseIntArray()).put(R.id.scroll_settings_service_details_mobile_key, 11);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.linearLayout_settings_service_details_mobile_key_container, 12);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.headlineTextView_settings_service_details_mobile_key_check_in_progress, 13);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.textView_settings_service_details_mobile_key_check_in_progress, 14);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.headlineTextView_settings_service_details_mobile_key_started_yet_performed, 15);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.textView_settings_service_details_mobile_key_check_started_yet_message, 16);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.textView_settings_service_details_mobile_key_check_started_yet_note, 17);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.headlineTextView_settings_service_details_mobile_key_preferred_se_set, 18);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.textView_settings_service_details_mobile_key_preferred_se_set_note, 19);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.headlineTextView_settings_service_details_mobile_key_eligible, 20);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.textView_settings_service_details_mobile_key_eligible_message, 21);
        FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds.put(R.id.headlineTextView_settings_service_details_mobile_key_not_eligible, 22);
    }
    
    public FragmentSettingsServiceDetailsMobileKeyBinding(@NonNull final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        // The 6 is the number of observable slots, local ids 0 to 5, matching the cases in
        // onFieldChange.
        super(dataBindingComponent, view, 6);
        // Every bit set until invalidateAll at the end of the constructor replaces the value with
        // the single full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and fills 23 slots: tagged views at 0 to 9, the include binding
        // at 10, and id-only views at 11 to 22.
        final Object[] mapBindings = mapBindings(dataBindingComponent, view, 23, FragmentSettingsServiceDetailsMobileKeyBinding.sIncludes, FragmentSettingsServiceDetailsMobileKeyBinding.sViewsWithIds);
        this.buttonSettingsServiceDetailsMobileKeySelectPreferredSecureElement = (Button)mapBindings[9];
        // Clears the binding tag that mapBindings used to locate this view; each view found by tag
        // below gets the same treatment, views found by id do not.
        this.buttonSettingsServiceDetailsMobileKeySelectPreferredSecureElement.setTag(null);
        this.buttonSettingsServiceDetailsMobileKeyStartEligibility = (Button)mapBindings[8];
        this.buttonSettingsServiceDetailsMobileKeyStartEligibility.setTag(null);
        this.headlineTextViewSettingsServiceDetailsMobileKeyCheckInProgress = (HeadlineTextView)mapBindings[13];
        this.headlineTextViewSettingsServiceDetailsMobileKeyEligible = (HeadlineTextView)mapBindings[20];
        this.headlineTextViewSettingsServiceDetailsMobileKeyNotEligible = (HeadlineTextView)mapBindings[22];
        this.headlineTextViewSettingsServiceDetailsMobileKeyPreferredSeSet = (HeadlineTextView)mapBindings[18];
        this.headlineTextViewSettingsServiceDetailsMobileKeyStartedYetPerformed = (HeadlineTextView)mapBindings[15];
        this.linearLayoutSettingsServiceDetailsMobileKeyCheckInProgress = (LinearLayout)mapBindings[1];
        this.linearLayoutSettingsServiceDetailsMobileKeyCheckInProgress.setTag(null);
        this.linearLayoutSettingsServiceDetailsMobileKeyContainer = (LinearLayout)mapBindings[12];
        this.linearLayoutSettingsServiceDetailsMobileKeyEligible = (LinearLayout)mapBindings[5];
        this.linearLayoutSettingsServiceDetailsMobileKeyEligible.setTag(null);
        this.linearLayoutSettingsServiceDetailsMobileKeyNotEligible = (LinearLayout)mapBindings[6];
        this.linearLayoutSettingsServiceDetailsMobileKeyNotEligible.setTag(null);
        this.linearLayoutSettingsServiceDetailsMobileKeyNotEligibleHint = (LinearLayout)mapBindings[7];
        this.linearLayoutSettingsServiceDetailsMobileKeyNotEligibleHint.setTag(null);
        this.linearLayoutSettingsServiceDetailsMobileKeyPreferredSeSet = (LinearLayout)mapBindings[3];
        this.linearLayoutSettingsServiceDetailsMobileKeyPreferredSeSet.setTag(null);
        this.linearLayoutSettingsServiceDetailsMobileKeyStartedYetPerformed = (LinearLayout)mapBindings[2];
        this.linearLayoutSettingsServiceDetailsMobileKeyStartedYetPerformed.setTag(null);
        this.rootLayout = (FitSystemWindowsScrollViewFrameLayout)mapBindings[0];
        this.rootLayout.setTag(null);
        this.scrollSettingsServiceDetailsMobileKey = (ScrollView)mapBindings[11];
        this.textViewSettingsServiceDetailsMobileKeyCheckInProgress = (TextView)mapBindings[14];
        this.textViewSettingsServiceDetailsMobileKeyCheckStartedYetMessage = (TextView)mapBindings[16];
        this.textViewSettingsServiceDetailsMobileKeyCheckStartedYetNote = (TextView)mapBindings[17];
        this.textViewSettingsServiceDetailsMobileKeyEligibleMessage = (TextView)mapBindings[21];
        this.textViewSettingsServiceDetailsMobileKeyNotEligibleHint = (LayoutEligibilityNotEligibleBinding)mapBindings[10];
        // Registers the included binding as a child of this one, which the base class uses when
        // the child asks for a rebind.
        this.setContainedBinding(this.textViewSettingsServiceDetailsMobileKeyNotEligibleHint);
        this.textViewSettingsServiceDetailsMobileKeyPreferredSeSetMessage = (TextView)mapBindings[4];
        this.textViewSettingsServiceDetailsMobileKeyPreferredSeSetMessage.setTag(null);
        this.textViewSettingsServiceDetailsMobileKeyPreferredSeSetNote = (TextView)mapBindings[19];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it later.
        this.setRootTag(view);
        // Marks every expression dirty and schedules the first executeBindings pass.
        this.invalidateAll();
    }
    
    /**
     * Only a BR._all notification counts here and in the five handlers below; any other field id
     * returns false and triggers no rebind. Bit 0x20 appears in none of the executeBindings masks;
     * the include is refreshed by the closing executeBindingsOn call on every pass anyway.
     */
    private boolean onChangeTextViewSettingsServiceDetailsMobileKeyNotEligibleHint(final LayoutEligibilityNotEligibleBinding layoutEligibilityNotEligibleBinding, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 0x10 is in masks 0xdc, 0xdd and 0xd5, so a change recomputes both buttons and the
     * eligible, preferred-SE-set and not-eligible sections.
     */
    private boolean onChangeViewModelDeviceEligible(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 0x1 is in 0xdd, 0xc5 and 0xd5 but not 0xdc, so a change reaches the result sections and
     * the started-yet section but never the two buttons.
     */
    private boolean onChangeViewModelEligibilityCheckPerformed(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 0x4 is in every mask except 0xc2, so a change in the running state can alter every
     * visibility but not the message text.
     */
    private boolean onChangeViewModelEligibilityCheckRunning(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 0x2 only matches masks 0xdf and 0xc2, so it refreshes just the formatted message.
     */
    private boolean onChangeViewModelInstallationInformation(final ObservableString observableString, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Bit 0x8 is in 0xdc and 0xdd, so it reaches the two buttons and the eligible and
     * preferred-SE-set sections.
     */
    private boolean onChangeViewModelPreferredSecureElementSet(final ObservableBoolean observableBoolean, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Accepts only a root carrying this layout's tag (the _0 variant); any other view,
        // including an untagged one, ends in a RuntimeException that names the tag found.
        if ("layout/fragment_settings_service_details_mobile_key_0".equals(view.getTag())) {
            return new FragmentSettingsServiceDetailsMobileKeyBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so no parent layout params are applied;
        // the result then goes through the same tag check as bind.
        return bind(layoutInflater.inflate(R.layout.fragment_settings_service_details_mobile_key, null, false), dataBindingComponent);
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot) {
        return inflate(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentSettingsServiceDetailsMobileKeyBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToRoot, @Nullable final DataBindingComponent dataBindingComponent) {
        // Lets DataBindingUtil inflate and bind in one step; with attachToRoot true the new view
        // is added to viewGroup.
        return (FragmentSettingsServiceDetailsMobileKeyBinding)DataBindingUtil.inflate(layoutInflater, R.layout.fragment_settings_service_details_mobile_key, viewGroup, attachToRoot, dataBindingComponent);
    }
    
    // Shows exactly one section per eligibility check state and fills the installation message.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the pending bits under the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableBoolean checkPerformed = null;
        int selectSeButtonVisibility = 0;
        boolean notCheckPerformed = false;
        boolean idleAndPerformed = false;
        boolean performedAndEligible = false;
        int preferredSeSetVisibility = 0;
        ObservableString installationInformation = null;
        boolean notPreferredSeSet = false;
        ObservableBoolean checkRunning = null;
        boolean checkRunningValue = false;
        boolean idleAndEligible = false;
        int checkInProgressVisibility = 0;
        boolean notCheckRunning = false;
        boolean deviceEligibleValue = false;
        ObservableBoolean preferredSeSet = null;
        boolean preferredSeSetValue = false;
        int startedYetPerformedVisibility = 0;
        int notEligibleVisibility = 0;
        boolean checkPerformedValue = false;
        int startEligibilityVisibility = 0;
        String message = null;
        int eligibleVisibility = 0;
        ObservableBoolean deviceEligible = null;
        // Example with a null view model: running is false, so the check counts as idle; performed
        // and eligible are false too. The started-yet section and the start-eligibility button
        // show, and everything else is gone.
        final MobileKeySettingDetailsViewModel viewModel = this.mViewModel;
        boolean notEligibleOrSeSet = false;
        boolean notDeviceEligible = false;
        // 0xdf is every input bit except the include bit; 0xc2 means the message depends only on
        // the view model, the installation information and full invalidation.
        if ((0xdfL & dirtyFlags) != 0x0L) {
            if ((0xc2L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    installationInformation = viewModel.getInstallationInformation();
                }
                // Re-registers slot 1 on each evaluation so the listener follows whichever
                // observable the current view model returns; a null value drops the listener.
                this.updateRegistration(1, installationInformation);
                // Resolves the string through the target TextView's resources and passes the
                // observable object itself as the format argument.
                message = String.format(this.textViewSettingsServiceDetailsMobileKeyPreferredSeSetMessage.getResources().getString(R.string.mobilekey_settings_eligibility_eligible_message), installationInformation);
            }
            if ((0xddL & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    checkRunning = viewModel.getEligibilityCheckRunning();
                }
                this.updateRegistration(2, checkRunning);
                if (checkRunning != null) {
                    checkRunningValue = checkRunning.get();
                }
                // The high bits set from here on record which branch a condition took, so later
                // blocks fetch a field only when it can affect a result; 0x800 and 0x8000 mean the
                // check is idle, 0x400 and 0x4000 that it is running.
                if ((0xc4L & dirtyFlags) != 0x0L) {
                    if (checkRunningValue) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((0xc4L & dirtyFlags) != 0x0L) {
                    checkInProgressVisibility = checkRunningValue ? View.VISIBLE : View.GONE;
                }
                notCheckRunning = !checkRunningValue;
                if ((0xddL & dirtyFlags) != 0x0L) {
                    if (notCheckRunning) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((0xc5L & dirtyFlags) != 0x0L) {
                    if (notCheckRunning) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Under the button mask an idle check sets 0x800000 and 0x2000000, which make the
                // next block read device eligibility and derive notDeviceEligible.
                if ((0xdcL & dirtyFlags) != 0x0L) {
                    if (notCheckRunning) {
                        dirtyFlags = dirtyFlags | 0x800000L | 0x2000000L;
                    }
                    else {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                    }
                }
            }
        }
        // 0x2808800 is the union of the idle bits: while a check runs, neither checkPerformed nor
        // deviceEligible is read, since every expression that uses them is already false.
        if ((0x2808800L & dirtyFlags) != 0x0L) {
            if ((0x8800L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    checkPerformed = viewModel.getEligibilityCheckPerformed();
                }
                this.updateRegistration(0, checkPerformed);
                if (checkPerformed != null) {
                    checkPerformedValue = checkPerformed.get();
                }
                // notCheckPerformed feeds only the started-yet section, so it is derived only when
                // that section's idle bit 0x8000 is set.
                if ((0x8000L & dirtyFlags) != 0x0L) {
                    notCheckPerformed = !checkPerformedValue;
                }
            }
            if ((0x2800000L & dirtyFlags) != 0x0L) {
                if (viewModel != null) {
                    deviceEligible = viewModel.getDeviceEligible();
                }
                this.updateRegistration(4, deviceEligible);
                if (deviceEligible != null) {
                    deviceEligibleValue = deviceEligible.get();
                }
                // 0x20000000000 records a not-eligible device and 0x10000000000 an eligible one;
                // the latter later forces the preferred-secure-element value to be read for the
                // start button.
                if ((0x800000L & dirtyFlags) != 0x0L) {
                    notDeviceEligible = !deviceEligibleValue;
                    if ((0x800000L & dirtyFlags) != 0x0L) {
                        if (notDeviceEligible) {
                            dirtyFlags |= 0x20000000000L;
                        }
                        else {
                            dirtyFlags |= 0x10000000000L;
                        }
                    }
                }
            }
        }
        if ((0xddL & dirtyFlags) != 0x0L) {
            // True only when no check is running and one has been performed; the 0x2000 and
            // 0x80000 bits then allow device eligibility to be read for the result sections.
            idleAndPerformed = notCheckRunning ? checkPerformedValue : false;
            if ((0xddL & dirtyFlags) != 0x0L) {
                if (idleAndPerformed) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((0xd5L & dirtyFlags) != 0x0L) {
                if (idleAndPerformed) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
        }
        if ((0xc5L & dirtyFlags) != 0x0L) {
            // Example: idle and never checked gives true, so the started-yet section shows; a
            // running check or a finished one hides it.
            final boolean idleAndNotPerformed = notCheckRunning ? notCheckPerformed : false;
            if ((0xc5L & dirtyFlags) != 0x0L) {
                if (idleAndNotPerformed) {
                    dirtyFlags |= 0x80000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            startedYetPerformedVisibility = idleAndNotPerformed ? View.VISIBLE : View.GONE;
        }
        if ((0xdcL & dirtyFlags) != 0x0L) {
            // Idle with an eligible device; 0x20000000 is the only case in which the
            // select-secure-element button can show.
            idleAndEligible = notCheckRunning ? deviceEligibleValue : false;
            if ((0xdcL & dirtyFlags) != 0x0L) {
                if (idleAndEligible) {
                    dirtyFlags |= 0x20000000L;
                }
                else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }
        // Fetched here only in the idle-and-eligible case, since in every other case the
        // expressions using it are already decided.
        if ((0x20000000L & dirtyFlags) != 0x0L) {
            if (viewModel != null) {
                preferredSeSet = viewModel.getPreferredSecureElementSet();
            }
            this.updateRegistration(3, preferredSeSet);
            if (preferredSeSet != null) {
                preferredSeSetValue = preferredSeSet.get();
            }
            notPreferredSeSet = !preferredSeSetValue;
        }
        // 0x82000 marks idle-and-performed; eligibility is fetched again because the earlier fetch
        // ran only under button bits. For example, if only 0x1 changed, mask 0xdc did not match
        // and nothing was read yet.
        if ((0x82000L & dirtyFlags) != 0x0L) {
            if (viewModel != null) {
                deviceEligible = viewModel.getDeviceEligible();
            }
            this.updateRegistration(4, deviceEligible);
            if (deviceEligible != null) {
                deviceEligibleValue = deviceEligible.get();
            }
            if ((0x80000L & dirtyFlags) != 0x0L) {
                notDeviceEligible = !deviceEligibleValue;
                if ((0x800000L & dirtyFlags) != 0x0L) {
                    if (notDeviceEligible) {
                        dirtyFlags |= 0x20000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            }
        }
        if ((0xddL & dirtyFlags) != 0x0L) {
            // Performed, idle and eligible; its bits 0x200000 and 0x2000000000 request the
            // preferred-secure-element value below.
            performedAndEligible = idleAndPerformed ? deviceEligibleValue : false;
            if ((0xddL & dirtyFlags) != 0x0L) {
                if (performedAndEligible) {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x2000000000L;
                }
                else {
                    dirtyFlags = dirtyFlags | 0x100000L | 0x1000000000L;
                }
            }
        }
        if ((0xd5L & dirtyFlags) != 0x0L) {
            // Uses the notDeviceEligible derived above; when idleAndPerformed is false the
            // not-eligible section stays gone whatever the device reports.
            final boolean performedAndNotEligible = idleAndPerformed ? notDeviceEligible : false;
            if ((0xd5L & dirtyFlags) != 0x0L) {
                if (performedAndNotEligible) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            notEligibleVisibility = performedAndNotEligible ? View.VISIBLE : View.GONE;
        }
        if ((0xdcL & dirtyFlags) != 0x0L) {
            // Idle, eligible and no preferred secure element chosen yet: only then does the select
            // button show.
            final boolean eligibleWithoutSe = idleAndEligible ? notPreferredSeSet : false;
            if ((0xdcL & dirtyFlags) != 0x0L) {
                if (eligibleWithoutSe) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            selectSeButtonVisibility = eligibleWithoutSe ? View.VISIBLE : View.GONE;
        }
        // 0x12000200000 covers performed-and-eligible (0x200000, 0x2000000000) and an eligible
        // idle device (0x10000000000); in each the preferred-secure-element value decides a
        // visibility, so it is fetched if the earlier fetch was skipped.
        if ((0x12000200000L & dirtyFlags) != 0x0L) {
            if (viewModel != null) {
                preferredSeSet = viewModel.getPreferredSecureElementSet();
            }
            this.updateRegistration(3, preferredSeSet);
            if (preferredSeSet != null) {
                preferredSeSetValue = preferredSeSet.get();
            }
            if ((0x200000L & dirtyFlags) != 0x0L) {
                notPreferredSeSet = !preferredSeSetValue;
            }
        }
        if ((0xddL & dirtyFlags) != 0x0L) {
            // Splits performed-and-eligible in two: without a preferred secure element the
            // eligible section shows, with one the preferred-SE-set section shows; outside that
            // case both stay gone.
            final boolean performedEligibleWithoutSe = performedAndEligible ? notPreferredSeSet : false;
            final boolean performedEligibleWithSe = performedAndEligible ? preferredSeSetValue : false;
            if ((0xddL & dirtyFlags) != 0x0L) {
                if (performedEligibleWithoutSe) {
                    dirtyFlags |= 0x8000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((0xddL & dirtyFlags) != 0x0L) {
                if (performedEligibleWithSe) {
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10000L;
                }
            }
            eligibleVisibility = performedEligibleWithoutSe ? View.VISIBLE : View.GONE;
            preferredSeSetVisibility = performedEligibleWithSe ? View.VISIBLE : View.GONE;
        }
        if ((0x800000L & dirtyFlags) != 0x0L) {
            // Example: idle, eligible device, no preferred element gives false, so the start
            // button hides while the select button shows; a not-eligible device or a chosen
            // element shows the start button instead.
            notEligibleOrSeSet = notDeviceEligible ? true : preferredSeSetValue;
        }
        if ((0xdcL & dirtyFlags) != 0x0L) {
            final boolean idleAndNotEligibleOrSeSet = notCheckRunning ? notEligibleOrSeSet : false;
            if ((0xdcL & dirtyFlags) != 0x0L) {
                if (idleAndNotEligibleOrSeSet) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            startEligibilityVisibility = idleAndNotEligibleOrSeSet ? View.VISIBLE : View.GONE;
        }
        // Each view is written only when a mask bit for one of its inputs is set, so views whose
        // inputs are unchanged keep their current state.
        if ((0xdcL & dirtyFlags) != 0x0L) {
            this.buttonSettingsServiceDetailsMobileKeySelectPreferredSecureElement.setVisibility(selectSeButtonVisibility);
            this.buttonSettingsServiceDetailsMobileKeyStartEligibility.setVisibility(startEligibilityVisibility);
        }
        if ((0xc4L & dirtyFlags) != 0x0L) {
            this.linearLayoutSettingsServiceDetailsMobileKeyCheckInProgress.setVisibility(checkInProgressVisibility);
        }
        if ((0xddL & dirtyFlags) != 0x0L) {
            this.linearLayoutSettingsServiceDetailsMobileKeyEligible.setVisibility(eligibleVisibility);
            this.linearLayoutSettingsServiceDetailsMobileKeyPreferredSeSet.setVisibility(preferredSeSetVisibility);
        }
        if ((0xd5L & dirtyFlags) != 0x0L) {
            this.linearLayoutSettingsServiceDetailsMobileKeyNotEligible.setVisibility(notEligibleVisibility);
        }
        if ((0xc5L & dirtyFlags) != 0x0L) {
            this.linearLayoutSettingsServiceDetailsMobileKeyStartedYetPerformed.setVisibility(startedYetPerformedVisibility);
        }
        if ((0xc2L & dirtyFlags) != 0x0L) {
            // The formatted message goes into the preferred-SE-set message view, the only text
            // this binding sets.
            TextViewBindingAdapter.setText(this.textViewSettingsServiceDetailsMobileKeyPreferredSeSetMessage, message);
        }
        // Runs the included binding's own pending work on every pass, independent of the bits
        // above.
        executeBindingsOn(this.textViewSettingsServiceDetailsMobileKeyNotEligibleHint);
    }
    
    @Nullable
    public MobileKeySettingDetailsViewModel getViewModel() {
        return this.mViewModel;
    }
    
    @Override
    public boolean hasPendingBindings() {
        // True while this binding has dirty bits or the included binding still reports pending
        // work.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.textViewSettingsServiceDetailsMobileKeyNotEligibleHint.hasPendingBindings();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x80 is in every mask, so it alone makes every expression
            // rerun, and the field never holds branch bits to keep.
            this.mDirtyFlags = 128L;
        }
        // The include is invalidated directly, since its own bit 0x20 triggers nothing in
        // executeBindings.
        this.textViewSettingsServiceDetailsMobileKeyNotEligibleHint.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Routes a change by the slot number given to updateRegistration: 0 check performed, 1
        // installation information, 2 check running, 3 preferred secure element, 4 device
        // eligible, 5 the include; the result tells the base class whether a rebind is needed.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModelEligibilityCheckPerformed((ObservableBoolean)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelInstallationInformation((ObservableString)object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelEligibilityCheckRunning((ObservableBoolean)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelPreferredSecureElementSet((ObservableBoolean)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelDeviceEligible((ObservableBoolean)object, fieldId);
            }
            case 5: {
                return this.onChangeTextViewSettingsServiceDetailsMobileKeyNotEligibleHint((LayoutEligibilityNotEligibleBinding)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Accepts only BR.viewModel and reports false for any other id; a value of another type
        // fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((MobileKeySettingDetailsViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable final MobileKeySettingDetailsViewModel mViewModel) {
        // Assigned before the dirty bit is set, so the next pass reads the new model; 0x40 is in
        // every executeBindings mask, so all views and registrations are refreshed.
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        // Notifies listeners of the viewModel property, then schedules a pass instead of binding
        // right away.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
