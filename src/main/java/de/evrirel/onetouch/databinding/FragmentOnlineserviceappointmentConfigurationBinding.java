/*
 * Connects the online service appointment configuration screen to its view model. It finds the
 * screen's views once, watches the view model's observable fields, and copies their values into
 * view text, visibility, colors, input errors and selections. Changes are recorded as bits in one
 * long field: a setter, a field callback or invalidateAll sets a bit and asks for a rebind, and
 * executeBindings later takes and clears all bits and refreshes only the views whose mask matches.
 * An included service partner layout has its own binding. It receives the current dealer and
 * enabled state from here and is rebound at the end of each pass. The static inflate and bind
 * methods create instances; bind first checks the root view's tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.service.ObservableDealer;
import de.evrirel.onetouch.service.onlineserviceappointment.ObservableCommunicationChannel;
import de.evrirel.onetouch.service.onlineserviceappointment.ObservableSalutation;
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentConfigurationViewModel;
import de.evrirel.onetouch.ui.MultiSelectView;
import de.evrirel.onetouch.ui.NonEmptyInput;
import de.evrirel.onetouch.ui.ValidatedBooleanInput;
import de.evrirel.onetouch.ui.ValidatedStringInput;
import de.evrirel.onetouch.ui.ValidatedStringInputKt;
import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

import java.util.List;

/**
 * Public final fields are the views that other code reaches directly. Private view fields are
 * written only inside this class, mostly by executeBindings.
 */
public class FragmentOnlineserviceappointmentConfigurationBinding extends ViewDataBinding {
    /**
     * Describes the single included layout. The view in binding slot 1 contains
     * layout_service_partner, whose root lands in slot 22 of the 25-slot array that mapBindings
     * fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps two view ids to slots 23 and 24. These views are located by id, not by a binding tag,
     * which is why the constructor clears no tag on them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonOnlineserviceappointmentConfigurationChangeAudiPartner;
    @NonNull
    public final Button buttonOnlineserviceappointmentConfigurationDeactivate;
    @NonNull
    public final Button buttonOnlineserviceappointmentConfigurationSearchAudiPartner;
    @NonNull
    public final Button buttonOnlineserviceappointmentSave;
    @NonNull
    public final CheckBox checkBoxConfigurationDisclaimer;
    /**
     * Binding of the included service partner layout. Invalidation, the pending-work check and
     * execution are all forwarded to it from this class.
     */
    @Nullable
    public final LayoutServicePartnerBinding includeServicepartnerLayout;
    /**
     * Pending-work bits. Bits 0 to 16 match the local field ids in onFieldChange (id n sets bit 1
     * << n), 0x20000 means a new view model, and 0x40000 means a full refresh. Reads and writes
     * are guarded by synchronizing on this binding.
     */
    private long mDirtyFlags;
    @Nullable
    private NotifyingObservableBoolean mSalutationExpanded;
    /**
     * Current view model, which may be null. With no model, executeBindings reads nothing and the
     * fetched values stay null or false. As a result, the search partner button, the service
     * partner error text and the disclaimer error text all end up visible.
     */
    @Nullable
    private OnlineServiceAppointmentConfigurationViewModel mViewModel;
    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout rootLayout;
    @NonNull
    public final TextView textViewOnlineserviceappointmentConfigurationDescription;
    @NonNull
    public final TextView textviewOnlineServiceAppointmentConfigurationDisclaimer;
    @NonNull
    private final LinearLayout contactSection;
    @NonNull
    private final TextView servicePartnerTitle;
    @NonNull
    private final TextView servicePartnerErrorText;
    @NonNull
    private final LinearLayout activationSection;
    @NonNull
    private final TextView disclaimerErrorText;
    @NonNull
    private final TextView deactivateHint;
    @NonNull
    private final MultiSelectView salutationSelector;
    @NonNull
    private final TextView deactivateDescription;
    @NonNull
    private final MultiSelectView channelSelector;
    @NonNull
    private final TextView servicePartnerHeader;
    @NonNull
    private final TextView servicePartnerOtvHint;
    @NonNull
    public final ScrollView scrollViewConfigurationContainer;
    @NonNull
    public final TextInputLayout textInputLayoutConfigurationEmailAddress;
    @NonNull
    public final TextInputLayout textInputLayoutConfigurationFirstName;
    @NonNull
    public final TextInputLayout textInputLayoutConfigurationLastName;
    @NonNull
    public final TextInputLayout textInputLayoutConfigurationPhoneNumber;
    
    static {
        // 25 is the number of binding slots, indices 0 to 24, matching the casts in the
        // constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        String[] incLayout_service_partner = { "layout_service_partner" };
        // Slot 1 is contactSection, so the included service partner view sits inside that section,
        // and its binding is stored in slot 22.
        FragmentOnlineserviceappointmentConfigurationBinding.sIncludes.setIncludes(1, incLayout_service_partner, new int[] { 22 }, new int[] { R.layout.layout_service_partner });
        (sViewsWithIds = new SparseIntArray()).put(R.id.scrollView_configuration_container, 23);
        FragmentOnlineserviceappointmentConfigurationBinding.sViewsWithIds.put(R.id.textView_onlineserviceappointment_configuration_description, 24);
    }
    
    /**
     * Fills the slot array with mapBindings and casts each slot to its view type. The 17 passed to
     * the superclass is the number of local field ids (0 to 16) that onFieldChange dispatches.
     */
    public FragmentOnlineserviceappointmentConfigurationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 17);
        // Starts with every bit set; invalidateAll at the end then replaces this with the single
        // full-refresh bit.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 25, FragmentOnlineserviceappointmentConfigurationBinding.sIncludes, FragmentOnlineserviceappointmentConfigurationBinding.sViewsWithIds);
        this.buttonOnlineserviceappointmentConfigurationChangeAudiPartner = (Button)bindings[12];
        // Clears the binding tag that mapBindings used to locate this view. Each tagged view below
        // gets the same treatment.
        this.buttonOnlineserviceappointmentConfigurationChangeAudiPartner.setTag(null);
        this.buttonOnlineserviceappointmentConfigurationDeactivate = (Button)bindings[21];
        this.buttonOnlineserviceappointmentConfigurationDeactivate.setTag(null);
        this.buttonOnlineserviceappointmentConfigurationSearchAudiPartner = (Button)bindings[11];
        this.buttonOnlineserviceappointmentConfigurationSearchAudiPartner.setTag(null);
        this.buttonOnlineserviceappointmentSave = (Button)bindings[18];
        this.buttonOnlineserviceappointmentSave.setTag(null);
        this.checkBoxConfigurationDisclaimer = (CheckBox)bindings[15];
        this.checkBoxConfigurationDisclaimer.setTag(null);
        this.includeServicepartnerLayout = (LayoutServicePartnerBinding)bindings[22];
        // Registers the included binding as a child of this binding.
        this.setContainedBinding(this.includeServicepartnerLayout);
        this.rootLayout = (FitSystemWindowsScrollViewFrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.contactSection = (LinearLayout)bindings[1];
        this.contactSection.setTag(null);
        this.servicePartnerTitle = (TextView)bindings[10];
        this.servicePartnerTitle.setTag(null);
        this.servicePartnerErrorText = (TextView)bindings[13];
        this.servicePartnerErrorText.setTag(null);
        this.activationSection = (LinearLayout)bindings[14];
        this.activationSection.setTag(null);
        this.disclaimerErrorText = (TextView)bindings[17];
        this.disclaimerErrorText.setTag(null);
        this.deactivateHint = (TextView)bindings[19];
        this.deactivateHint.setTag(null);
        this.salutationSelector = (MultiSelectView)bindings[2];
        this.salutationSelector.setTag(null);
        this.deactivateDescription = (TextView)bindings[20];
        this.deactivateDescription.setTag(null);
        this.channelSelector = (MultiSelectView)bindings[5];
        this.channelSelector.setTag(null);
        this.servicePartnerHeader = (TextView)bindings[8];
        this.servicePartnerHeader.setTag(null);
        this.servicePartnerOtvHint = (TextView)bindings[9];
        this.servicePartnerOtvHint.setTag(null);
        // Slots 23 and 24 come from sViewsWithIds, so no binding tag was used and none is cleared.
        this.scrollViewConfigurationContainer = (ScrollView)bindings[23];
        this.textInputLayoutConfigurationEmailAddress = (TextInputLayout)bindings[7];
        this.textInputLayoutConfigurationEmailAddress.setTag(null);
        this.textInputLayoutConfigurationFirstName = (TextInputLayout)bindings[3];
        this.textInputLayoutConfigurationFirstName.setTag(null);
        this.textInputLayoutConfigurationLastName = (TextInputLayout)bindings[4];
        this.textInputLayoutConfigurationLastName.setTag(null);
        this.textInputLayoutConfigurationPhoneNumber = (TextInputLayout)bindings[6];
        this.textInputLayoutConfigurationPhoneNumber.setTag(null);
        this.textViewOnlineserviceappointmentConfigurationDescription = (TextView)bindings[24];
        this.textviewOnlineServiceAppointmentConfigurationDisclaimer = (TextView)bindings[16];
        this.textviewOnlineServiceAppointmentConfigurationDisclaimer.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Schedules the first bind. Until that pass runs, the views show their layout defaults.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by 0x40000. That bit is
            // part of every mask in executeBindings that reads the view model or writes a view.
            this.mDirtyFlags = 262144L;
        }
        // The included layout keeps its own flags, so it must be invalidated separately for its
        // dealer details to redraw.
        this.includeServicepartnerLayout.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags first and then asks the include, so pending work in
        // either one counts.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.includeServicepartnerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Routes a variable by its BR id and returns false for any other id. A value of the wrong
        // type for a known id fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.salutationExpanded == variableId) {
            this.setSalutationExpanded((NotifyingObservableBoolean)variable);
        }
        else if (BR.viewModel == variableId) {
            this.setViewModel((OnlineServiceAppointmentConfigurationViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    /**
     * Only stores the reference. Unlike setViewModel, it sets no dirty bit and requests no rebind.
     */
    public void setSalutationExpanded(@Nullable final NotifyingObservableBoolean SalutationExpanded) {
        this.mSalutationExpanded = SalutationExpanded;
    }
    
    @Nullable
    public NotifyingObservableBoolean getSalutationExpanded() {
        return this.mSalutationExpanded;
    }
    
    /**
     * Replaces the model and sets bit 0x20000, which almost every mask includes. The next pass
     * therefore re-reads each observable from the new model and moves every field registration
     * over to it.
     */
    public void setViewModel(@Nullable final OnlineServiceAppointmentConfigurationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
        }
        // Notifies listeners of this binding's viewModel property before the rebind is scheduled.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    
    @Nullable
    public OnlineServiceAppointmentConfigurationViewModel getViewModel() {
        return this.mViewModel;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeViewModelServiceAppointmentAlreadyActive((NotifyingObservableBoolean)object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelFirstNameInputError((NotifyingObservableString)object, fieldId);
            }
            case 2: {
                return this.onChangeIncludeServicepartnerLayout((LayoutServicePartnerBinding)object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelLastName((NonEmptyInput)object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelFirstName((NonEmptyInput)object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelDealer((ObservableDealer)object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelCommunicationChannel((ObservableCommunicationChannel)object, fieldId);
            }
            case 7: {
                return this.onChangeViewModelPhoneNumberInputError((NotifyingObservableString)object, fieldId);
            }
            case 8: {
                return this.onChangeSalutationExpanded((NotifyingObservableBoolean)object, fieldId);
            }
            case 9: {
                return this.onChangeViewModelEmailAddress((ValidatedStringInput)object, fieldId);
            }
            case 10: {
                return this.onChangeViewModelServicePartnerIsValid((NotifyingObservableBoolean)object, fieldId);
            }
            case 11: {
                return this.onChangeViewModelDisclaimerAgreed((ValidatedBooleanInput)object, fieldId);
            }
            case 12: {
                return this.onChangeViewModelPhoneNumber((ValidatedStringInput)object, fieldId);
            }
            case 13: {
                return this.onChangeViewModelDisclaimerAgreedIsInputValid((NotifyingObservableBoolean)object, fieldId);
            }
            case 14: {
                return this.onChangeViewModelEmailAddressInputError((NotifyingObservableString)object, fieldId);
            }
            case 15: {
                return this.onChangeViewModelSalutation((ObservableSalutation)object, fieldId);
            }
            case 16: {
                return this.onChangeViewModelLastNameInputError((NotifyingObservableString)object, fieldId);
            }
        }
    }
    
    private boolean onChangeViewModelServiceAppointmentAlreadyActive(final NotifyingObservableBoolean ViewModelServiceAppointmentAlreadyActive, final int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty. A notification naming
        // a single property is ignored and returns false. The handlers below follow the same
        // pattern, each with its own bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelFirstNameInputError(final NotifyingObservableString ViewModelFirstNameInputError, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2 appears in the first-name error mask 0x60012 but not in the text binding
                // mask 0x60010. A new error message therefore updates only the error shown under
                // the field.
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeIncludeServicepartnerLayout(final LayoutServicePartnerBinding IncludeServicepartnerLayout, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 is left out of the outer mask 0x7FEFB, so setting it alone makes
                // executeBindings skip every view model read.
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelLastName(final NonEmptyInput ViewModelLastName, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelFirstName(final NonEmptyInput ViewModelFirstName, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelDealer(final ObservableDealer ViewModelDealer, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x20 drives the whole dealer section: both partner buttons, the include, the
                // header, the title, the hint and the error text.
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelCommunicationChannel(final ObservableCommunicationChannel ViewModelCommunicationChannel, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelPhoneNumberInputError(final NotifyingObservableString ViewModelPhoneNumberInputError, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeSalutationExpanded(final NotifyingObservableBoolean SalutationExpanded, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x100 is also left out of the outer mask, so it alone triggers no view model
                // reads.
                this.mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelEmailAddress(final ValidatedStringInput ViewModelEmailAddress, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelServicePartnerIsValid(final NotifyingObservableBoolean ViewModelServicePartnerIsValid, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelDisclaimerAgreed(final ValidatedBooleanInput ViewModelDisclaimerAgreed, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelPhoneNumber(final ValidatedStringInput ViewModelPhoneNumber, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelDisclaimerAgreedIsInputValid(final NotifyingObservableBoolean ViewModelDisclaimerAgreedIsInputValid, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x2000 is in the disclaimer color mask 0x62800 but not in the checkbox
                // binding mask 0x60800. A validity change recolors the views without rebinding the
                // checkbox.
                this.mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelEmailAddressInputError(final NotifyingObservableString ViewModelEmailAddressInputError, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelSalutation(final ObservableSalutation ViewModelSalutation, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }
    
    private boolean onChangeViewModelLastNameInputError(final NotifyingObservableString ViewModelLastNameInputError, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10000 refreshes only the last-name error, through mask 0x70008. The text
                // binding uses 0x60008.
                this.mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A change that arrives during this pass then
        // sets a fresh bit and causes another pass instead of being lost. Branch bits added later
        // in this method go only into this local copy.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each local starts at null, false or 0. A view update below is guarded by a mask that can
        // only match when the section computing its values also ran, so these defaults are never
        // written to views unintentionally.
        NotifyingObservableBoolean ViewModelServiceAppointmentAlreadyActive = null;
        List<String> ViewModelAvailableCommunicationChannels = null;
        boolean ViewModelDealerBaseObjectIsNotNull = false;
        NotifyingObservableString ViewModelFirstNameInputError = null;
        boolean ViewModelDisclaimerAgreedGetDisclaimerInvalid = false;
        List<String> ViewModelAvailableSalutations = null;
        boolean ViewModelServicePartnerIsValidGetServicePartnerInvalid = false;
        int ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayDarkerTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed = 0;
        String ViewModelDealerOtvNotSupportedOnlineserviceappointmentServicePartnerOtvNotSupportedErrorTitleOnlineserviceappointmentMissingServicePartnerErrorTitle = null;
        boolean ViewModelCommunicationChannelChannelIsEmail = false;
        int ViewModelDisclaimerAgreedGetDisclaimerValidCheckBoxConfigurationDisclaimerAndroidColorGrayDarkerCheckBoxConfigurationDisclaimerAndroidColorRed = 0;
        NonEmptyInput ViewModelLastName = null;
        int ViewModelDealerGetIsNullViewVISIBLEViewGONE = 0;
        NonEmptyInput ViewModelFirstName = null;
        int ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayMediumTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed = 0;
        ObservableDealer ViewModelDealer = null;
        boolean NOTViewModelIsAlreadyActive = false;
        ObservableCommunicationChannel ViewModelCommunicationChannel = null;
        NotifyingObservableString ViewModelPhoneNumberInputError = null;
        int ViewModelDealerOtvNotSupportedViewVISIBLEViewGONE = 0;
        ValidatedStringInput ViewModelEmailAddress = null;
        boolean ViewModelDealerSupportsOtvBoolean = false;
        NotifyingObservableBoolean ViewModelServicePartnerIsValid = null;
        int ViewModelDealerGetIsNotNullViewVISIBLEViewGONE = 0;
        ValidatedBooleanInput ViewModelDisclaimerAgreed = null;
        ValidatedStringInput ViewModelPhoneNumber = null;
        int ViewModelDealerBaseObjectIsNullViewVISIBLEViewGONE = 0;
        NotifyingObservableBoolean ViewModelDisclaimerAgreedIsInputValid = null;
        boolean ViewModelCommunicationChannelChannelIsPhone = false;
        boolean ViewModelServicePartnerIsValidGet = false;
        NotifyingObservableString ViewModelEmailAddressInputError = null;
        int ViewModelDealerBaseObjectIsNotNullViewVISIBLEViewGONE = 0;
        String ViewModelIsAlreadyActiveSaveTitleActivationTitle = null;
        Boolean ViewModelDealerSupportsOtv = null;
        ObservableSalutation ViewModelSalutation = null;
        boolean ViewModelDealerSupportsOtvBooleanFalse = false;
        boolean ViewModelIsAlreadyActive = false;
        Dealer ViewModelDealerBaseObject = null;
        Dealer ViewModelDealerGet = null;
        boolean ViewModelDisclaimerAgreedGetDisclaimerValid = false;
        final OnlineServiceAppointmentConfigurationViewModel ViewModel = this.mViewModel;
        NotifyingObservableString ViewModelLastNameInputError = null;
        // 0x7FEFB covers bits 0 to 18 except 0x4 and 0x100. A change reported only by the include
        // or by the salutation expansion therefore skips all view model reads.
        if ((0x7FEFBL & mDirtyFlags) != 0x0L) {
            // Each section runs on a full refresh, on a new view model, or on its own observable's
            // bit. For example, 0x60001 is 0x40000 | 0x20000 | 0x1.
            if ((0x60001L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    ViewModelServiceAppointmentAlreadyActive = ViewModel.getServiceAppointmentAlreadyActive();
                }
                // Watches the already-active observable under id 0 so its changes return through
                // onFieldChange. With no model, null is registered under that id.
                this.updateRegistration(0, ViewModelServiceAppointmentAlreadyActive);
            }
            if ((0x60000L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // These three values are plain reads with no registration. They are refreshed
                    // only on a full refresh or a new view model, never when something inside the
                    // model changes.
                    ViewModelAvailableCommunicationChannels = ViewModel.getAvailableCommunicationChannels();
                    ViewModelAvailableSalutations = ViewModel.getAvailableSalutations();
                    ViewModelIsAlreadyActive = ViewModel.isAlreadyActive();
                }
                if ((0x60000L & mDirtyFlags) != 0x0L) {
                    if (ViewModelIsAlreadyActive) {
                        // Records which branch was taken in the local copy only; these branch bits
                        // never reach the stored field.
                        mDirtyFlags |= 0x10000000000L;
                    }
                    else {
                        mDirtyFlags |= 0x8000000000L;
                    }
                }
                NOTViewModelIsAlreadyActive = !ViewModelIsAlreadyActive;
                // With an active appointment, the save button shows the save title and the
                // activation section hides. Otherwise the button shows the activation title and
                // the section is visible.
                if (ViewModelIsAlreadyActive) {
                    ViewModelIsAlreadyActiveSaveTitleActivationTitle = this.buttonOnlineserviceappointmentSave.getResources().getString(R.string.onlineserviceappointment_configuration_save_button_title);
                }
                else {
                    ViewModelIsAlreadyActiveSaveTitleActivationTitle = this.buttonOnlineserviceappointmentSave.getResources().getString(R.string.onlineserviceappointment_configuration_activation_button_title);
                }
            }
            // Two-level watch: the last-name input is registered under id 3 and its error string
            // under id 16. Because the mask includes 0x10000, a new error object is re-read even
            // when the input itself did not notify.
            if ((0x70008L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    ViewModelLastName = ViewModel.getLastName();
                }
                this.updateRegistration(3, ViewModelLastName);
                if (ViewModelLastName != null) {
                    ViewModelLastNameInputError = ViewModelLastName.getInputError();
                }
                this.updateRegistration(16, ViewModelLastNameInputError);
            }
            // Same two-level watch for the first name: the input is registered under id 4 and its
            // error under id 1, with both bits (0x10 and 0x2) in the mask.
            if ((0x60012L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    ViewModelFirstName = ViewModel.getFirstName();
                }
                this.updateRegistration(4, ViewModelFirstName);
                if (ViewModelFirstName != null) {
                    ViewModelFirstNameInputError = ViewModelFirstName.getInputError();
                }
                this.updateRegistration(1, ViewModelFirstNameInputError);
            }
            if ((0x60020L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    ViewModelDealer = ViewModel.getDealer();
                }
                this.updateRegistration(5, ViewModelDealer);
                if (ViewModelDealer != null) {
                    // The supports-OTV value may be null. safeUnbox turns null into false, so a
                    // dealer with no OTV information passes false as the include's enabled state.
                    ViewModelDealerSupportsOtv = ViewModelDealer.getSupportsOtv();
                    ViewModelDealerBaseObject = ViewModelDealer.getBaseObject();
                    ViewModelDealerGet = ViewModelDealer.get();
                }
                ViewModelDealerSupportsOtvBoolean = DynamicUtil.safeUnbox(ViewModelDealerSupportsOtv);
                // Two different null checks drive visibility. getBaseObject chooses between the
                // change and search partner buttons, while get chooses between the partner card
                // and the header.
                ViewModelDealerBaseObjectIsNotNull = (ViewModelDealerBaseObject != null);
                final boolean ViewModelDealerBaseObjectIsNull = ViewModelDealerBaseObject == null;
                final boolean ViewModelDealerGetIsNotNull = ViewModelDealerGet != null;
                final boolean ViewModelDealerGetIsNull = ViewModelDealerGet == null;
                if ((0x60020L & mDirtyFlags) != 0x0L) {
                    // 0x40000000 marks that a dealer base object exists. It is the one branch bit
                    // read back later in this method, at the OTV-not-supported step.
                    if (ViewModelDealerBaseObjectIsNotNull) {
                        mDirtyFlags |= 0x40000000L;
                        mDirtyFlags |= 0x4000000000L;
                    }
                    else {
                        mDirtyFlags |= 0x20000000L;
                        mDirtyFlags |= 0x2000000000L;
                    }
                }
                if ((0x60020L & mDirtyFlags) != 0x0L) {
                    if (ViewModelDealerBaseObjectIsNull) {
                        mDirtyFlags |= 0x1000000000L;
                    }
                    else {
                        mDirtyFlags |= 0x800000000L;
                    }
                }
                if ((0x60020L & mDirtyFlags) != 0x0L) {
                    if (ViewModelDealerGetIsNotNull) {
                        mDirtyFlags |= 0x400000000L;
                    }
                    else {
                        mDirtyFlags |= 0x200000000L;
                    }
                }
                if ((0x60020L & mDirtyFlags) != 0x0L) {
                    if (ViewModelDealerGetIsNull) {
                        mDirtyFlags |= 0x4000000L;
                    }
                    else {
                        mDirtyFlags |= 0x2000000L;
                    }
                }
                // VISIBLE for true and GONE for false, so hidden views take no layout space.
                ViewModelDealerBaseObjectIsNotNullViewVISIBLEViewGONE = (ViewModelDealerBaseObjectIsNotNull ? View.VISIBLE : View.GONE);
                ViewModelDealerBaseObjectIsNullViewVISIBLEViewGONE = (ViewModelDealerBaseObjectIsNull ? View.VISIBLE : View.GONE);
                ViewModelDealerGetIsNotNullViewVISIBLEViewGONE = (ViewModelDealerGetIsNotNull ? View.VISIBLE : View.GONE);
                ViewModelDealerGetIsNullViewVISIBLEViewGONE = (ViewModelDealerGetIsNull ? View.VISIBLE : View.GONE);
            }
            if ((0x60040L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    ViewModelCommunicationChannel = ViewModel.getCommunicationChannel();
                }
                // The channel holder is registered under id 6. Its email and phone booleans are
                // plain reads, refreshed whenever the holder notifies as a whole.
                this.updateRegistration(6, ViewModelCommunicationChannel);
                if (ViewModelCommunicationChannel != null) {
                    // These decide which contact input is shown. With no channel holder, both stay
                    // false and both the email and phone inputs are hidden.
                    ViewModelCommunicationChannelChannelIsEmail = ViewModelCommunicationChannel.getChannelIsEmail();
                    ViewModelCommunicationChannelChannelIsPhone = ViewModelCommunicationChannel.getChannelIsPhone();
                }
            }
            if ((0x64200L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // The email input is registered under id 9 and its error under id 14. Mask
                    // 0x64200 includes both bits.
                    ViewModelEmailAddress = ViewModel.getEmailAddress();
                }
                this.updateRegistration(9, ViewModelEmailAddress);
                if (ViewModelEmailAddress != null) {
                    ViewModelEmailAddressInputError = ViewModelEmailAddress.getInputError();
                }
                this.updateRegistration(14, ViewModelEmailAddressInputError);
            }
            if ((0x60400L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // The validity holder is watched under id 10. A missing holder and a false
                    // value both produce invalid = true, which shows servicePartnerErrorText.
                    ViewModelServicePartnerIsValid = ViewModel.getServicePartnerIsValid();
                }
                this.updateRegistration(10, ViewModelServicePartnerIsValid);
                if (ViewModelServicePartnerIsValid != null) {
                    ViewModelServicePartnerIsValidGet = ViewModelServicePartnerIsValid.get();
                }
                ViewModelServicePartnerIsValidGetServicePartnerInvalid = !ViewModelServicePartnerIsValidGet;
            }
            if ((0x62800L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // The disclaimer input is registered under id 11 and its validity flag under
                    // id 13. A missing input or flag counts as not valid.
                    ViewModelDisclaimerAgreed = ViewModel.getDisclaimerAgreed();
                }
                this.updateRegistration(11, ViewModelDisclaimerAgreed);
                if (ViewModelDisclaimerAgreed != null) {
                    ViewModelDisclaimerAgreedIsInputValid = ViewModelDisclaimerAgreed.isInputValid();
                }
                this.updateRegistration(13, ViewModelDisclaimerAgreedIsInputValid);
                if (ViewModelDisclaimerAgreedIsInputValid != null) {
                    ViewModelDisclaimerAgreedGetDisclaimerValid = ViewModelDisclaimerAgreedIsInputValid.get();
                }
                if ((0x62800L & mDirtyFlags) != 0x0L) {
                    if (ViewModelDisclaimerAgreedGetDisclaimerValid) {
                        mDirtyFlags |= 0x100000L;
                        mDirtyFlags |= 0x1000000L;
                        mDirtyFlags |= 0x10000000L;
                    }
                    else {
                        mDirtyFlags |= 0x80000L;
                        mDirtyFlags |= 0x800000L;
                        mDirtyFlags |= 0x8000000L;
                    }
                }
                ViewModelDisclaimerAgreedGetDisclaimerInvalid = !ViewModelDisclaimerAgreedGetDisclaimerValid;
                // When valid, the disclaimer link text and the checkbox tint use grayDarker and
                // the body text uses grayMedium. When not valid, all three use red and the
                // disclaimer error text shows. Each color is resolved through the given view's
                // resources.
                ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayDarkerTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed = (ViewModelDisclaimerAgreedGetDisclaimerValid ? getColorFromResource(this.textviewOnlineServiceAppointmentConfigurationDisclaimer, R.color.grayDarker) : getColorFromResource(this.textviewOnlineServiceAppointmentConfigurationDisclaimer, R.color.red));
                ViewModelDisclaimerAgreedGetDisclaimerValidCheckBoxConfigurationDisclaimerAndroidColorGrayDarkerCheckBoxConfigurationDisclaimerAndroidColorRed = (ViewModelDisclaimerAgreedGetDisclaimerValid ? getColorFromResource(this.checkBoxConfigurationDisclaimer, R.color.grayDarker) : getColorFromResource(this.checkBoxConfigurationDisclaimer, R.color.red));
                ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayMediumTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed = (ViewModelDisclaimerAgreedGetDisclaimerValid ? getColorFromResource(this.textviewOnlineServiceAppointmentConfigurationDisclaimer, R.color.grayMedium) : getColorFromResource(this.textviewOnlineServiceAppointmentConfigurationDisclaimer, R.color.red));
            }
            if ((0x61080L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // The phone input is registered under id 12 and its error under id 7. Mask
                    // 0x61080 includes both bits.
                    ViewModelPhoneNumber = ViewModel.getPhoneNumber();
                }
                this.updateRegistration(12, ViewModelPhoneNumber);
                if (ViewModelPhoneNumber != null) {
                    ViewModelPhoneNumberInputError = ViewModelPhoneNumber.getInputError();
                }
                this.updateRegistration(7, ViewModelPhoneNumberInputError);
            }
            if ((0x68000L & mDirtyFlags) != 0x0L) {
                if (ViewModel != null) {
                    // The salutation holder is registered under id 15 and passed as a whole to
                    // salutationSelector below.
                    ViewModelSalutation = ViewModel.getSalutation();
                }
                this.updateRegistration(15, ViewModelSalutation);
            }
        }
        // The bit is set only when a dealer base object exists, so the supports-OTV value is
        // negated only for a selected dealer. Otherwise the flag stays false.
        if ((0x40000000L & mDirtyFlags) != 0x0L) {
            ViewModelDealerSupportsOtvBooleanFalse = !ViewModelDealerSupportsOtvBoolean;
        }
        // Example: with no dealer the condition is false, so the error text shows the
        // missing-partner title and the title and hint are GONE. A selected dealer with
        // supports-OTV true also gives false. Only a selected dealer whose value is false or null
        // gives true, which shows the title and hint and switches the error text to the
        // not-supported title.
        if ((0x60020L & mDirtyFlags) != 0x0L) {
            // a dealer is selected but does not support online service appointments
            final boolean ViewModelDealerOtvNotSupported = ViewModelDealerBaseObjectIsNotNull ? ViewModelDealerSupportsOtvBooleanFalse : false;
            if ((0x60020L & mDirtyFlags) != 0x0L) {
                if (ViewModelDealerOtvNotSupported) {
                    mDirtyFlags |= 0x400000L;
                    mDirtyFlags |= 0x100000000L;
                }
                else {
                    mDirtyFlags |= 0x200000L;
                    mDirtyFlags |= 0x80000000L;
                }
            }
            ViewModelDealerOtvNotSupportedOnlineserviceappointmentServicePartnerOtvNotSupportedErrorTitleOnlineserviceappointmentMissingServicePartnerErrorTitle = (ViewModelDealerOtvNotSupported ? this.servicePartnerErrorText.getResources().getString(R.string.onlineserviceappointment_service_partner_otv_not_supported_error_title) : this.servicePartnerErrorText.getResources().getString(R.string.onlineserviceappointment_missing_service_partner_error_title));
            ViewModelDealerOtvNotSupportedViewVISIBLEViewGONE = (ViewModelDealerOtvNotSupported ? View.VISIBLE : View.GONE);
        }
        if ((0x60020L & mDirtyFlags) != 0x0L) {
            // Exactly one of the change and search buttons is visible, because the two use
            // opposite null checks on the same base object.
            this.buttonOnlineserviceappointmentConfigurationChangeAudiPartner.setVisibility(ViewModelDealerBaseObjectIsNotNullViewVISIBLEViewGONE);
            this.buttonOnlineserviceappointmentConfigurationSearchAudiPartner.setVisibility(ViewModelDealerBaseObjectIsNullViewVISIBLEViewGONE);
            this.includeServicepartnerLayout.getRoot().setVisibility(ViewModelDealerGetIsNotNullViewVISIBLEViewGONE);
            // The include receives the dealer holder and its enabled state here. Its own views are
            // updated by the executeBindingsOn call at the end of this method.
            this.includeServicepartnerLayout.setDealer(ViewModelDealer);
            this.includeServicepartnerLayout.setIsEnabled(ViewModelDealerSupportsOtvBoolean);
            this.servicePartnerTitle.setVisibility(ViewModelDealerOtvNotSupportedViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.servicePartnerErrorText, ViewModelDealerOtvNotSupportedOnlineserviceappointmentServicePartnerOtvNotSupportedErrorTitleOnlineserviceappointmentMissingServicePartnerErrorTitle);
            this.servicePartnerHeader.setVisibility(ViewModelDealerGetIsNullViewVISIBLEViewGONE);
            this.servicePartnerOtvHint.setVisibility(ViewModelDealerOtvNotSupportedViewVISIBLEViewGONE);
        }
        if ((0x60001L & mDirtyFlags) != 0x0L) {
            // The deactivate button, hint and description share the already-active observable, so
            // they appear and disappear together.
            this.buttonOnlineserviceappointmentConfigurationDeactivate.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(ViewModelServiceAppointmentAlreadyActive));
            this.deactivateHint.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(ViewModelServiceAppointmentAlreadyActive));
            this.deactivateDescription.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(ViewModelServiceAppointmentAlreadyActive));
        }
        if ((0x60000L & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.buttonOnlineserviceappointmentSave, ViewModelIsAlreadyActiveSaveTitleActivationTitle);
            // The activation section follows the plain isAlreadyActive read. The deactivation
            // views above follow the observable getServiceAppointmentAlreadyActive.
            this.activationSection.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(NOTViewModelIsAlreadyActive));
            // The option lists for both selectors are set only on a full refresh or a new view
            // model.
            this.salutationSelector.setData(ViewModelAvailableSalutations);
            this.channelSelector.setData(ViewModelAvailableCommunicationChannels);
        }
        if ((0x62800L & mDirtyFlags) != 0x0L) {
            // setButtonTintList exists only from API 21. On older builds the checkbox keeps its
            // default tint, while the disclaimer texts are still recolored.
            if (getBuildSdkInt() >= 21) {
                this.checkBoxConfigurationDisclaimer.setButtonTintList(Converters.convertColorToColorStateList(ViewModelDisclaimerAgreedGetDisclaimerValidCheckBoxConfigurationDisclaimerAndroidColorGrayDarkerCheckBoxConfigurationDisclaimerAndroidColorRed));
            }
            this.disclaimerErrorText.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(ViewModelDisclaimerAgreedGetDisclaimerInvalid));
            this.textviewOnlineServiceAppointmentConfigurationDisclaimer.setTextColor(ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayMediumTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed);
            this.textviewOnlineServiceAppointmentConfigurationDisclaimer.setLinkTextColor(ViewModelDisclaimerAgreedGetDisclaimerValidTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorGrayDarkerTextviewOnlineServiceAppointmentConfigurationDisclaimerAndroidColorRed);
        }
        if ((0x60800L & mDirtyFlags) != 0x0L) {
            // Binds the checkbox to the disclaimer input. It runs only under 0x60800, so a
            // validity-only change (0x2000) does not repeat it.
            ValidatedStringInputKt.bindObservableBooleanToCheckBox(this.checkBoxConfigurationDisclaimer, ViewModelDisclaimerAgreed);
        }
        if ((0x60400L & mDirtyFlags) != 0x0L) {
            // Shown whenever the service partner is not valid. Its text was chosen in the dealer
            // section above.
            this.servicePartnerErrorText.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(ViewModelServicePartnerIsValidGetServicePartnerInvalid));
        }
        if ((0x40000L & mDirtyFlags) != 0x0L) {
            // The description texts are constant resource strings, so they are set only on a full
            // refresh.
            this.salutationSelector.setDescriptionText(this.salutationSelector.getResources().getString(R.string.onlineserviceappointment_configuration_contact_section_salutation));
            this.channelSelector.setDescriptionText(this.channelSelector.getResources().getString(R.string.onlineserviceappointment_configuration_communication_section_channel));
        }
        if ((0x68000L & mDirtyFlags) != 0x0L) {
            this.salutationSelector.setSelectedInput(ViewModelSalutation);
        }
        if ((0x60040L & mDirtyFlags) != 0x0L) {
            this.channelSelector.setSelectedInput(ViewModelCommunicationChannel);
            // The email and phone inputs show according to the channel's two flags.
            this.textInputLayoutConfigurationEmailAddress.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(ViewModelCommunicationChannelChannelIsEmail));
            this.textInputLayoutConfigurationPhoneNumber.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(ViewModelCommunicationChannelChannelIsPhone));
        }
        if ((0x60200L & mDirtyFlags) != 0x0L) {
            // The text binding runs only when the email input object changes (0x60200). The error
            // below also follows the error bit 0x4000, so a new message does not rebind the text.
            ValidatedStringInputKt.bindObservableStringToTextInputLayout(this.textInputLayoutConfigurationEmailAddress, ViewModelEmailAddress);
        }
        if ((0x64200L & mDirtyFlags) != 0x0L) {
            this.textInputLayoutConfigurationEmailAddress.setError(NotifyingObservableString.convertNotifyingObservableStringToCharSequence(ViewModelEmailAddressInputError));
        }
        if ((0x60010L & mDirtyFlags) != 0x0L) {
            ValidatedStringInputKt.bindObservableStringToTextInputLayout(this.textInputLayoutConfigurationFirstName, ViewModelFirstName);
        }
        if ((0x60012L & mDirtyFlags) != 0x0L) {
            this.textInputLayoutConfigurationFirstName.setError(NotifyingObservableString.convertNotifyingObservableStringToCharSequence(ViewModelFirstNameInputError));
        }
        if ((0x60008L & mDirtyFlags) != 0x0L) {
            ValidatedStringInputKt.bindObservableStringToTextInputLayout(this.textInputLayoutConfigurationLastName, ViewModelLastName);
        }
        if ((0x70008L & mDirtyFlags) != 0x0L) {
            this.textInputLayoutConfigurationLastName.setError(NotifyingObservableString.convertNotifyingObservableStringToCharSequence(ViewModelLastNameInputError));
        }
        if ((0x61000L & mDirtyFlags) != 0x0L) {
            ValidatedStringInputKt.bindObservableStringToTextInputLayout(this.textInputLayoutConfigurationPhoneNumber, ViewModelPhoneNumber);
        }
        if ((0x61080L & mDirtyFlags) != 0x0L) {
            this.textInputLayoutConfigurationPhoneNumber.setError(NotifyingObservableString.convertNotifyingObservableStringToCharSequence(ViewModelPhoneNumberInputError));
        }
        // Runs the include's pending work after setDealer and setIsEnabled above, so the partner
        // card shows the same dealer in the same pass.
        this.executeBindingsOn(this.includeServicepartnerLayout);
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the application-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, optionally into root, and returns this
        // binding for the new views.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_onlineserviceappointment_configuration, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply. bind then checks the
        // root's tag before mapping views.
        return bind(inflater.inflate(R.layout.fragment_onlineserviceappointment_configuration, null, false), bindingComponent);
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding bind(@NonNull final View view) {
        // Binds an existing view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static FragmentOnlineserviceappointmentConfigurationBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker. Any other tag, including none, throws a
        // RuntimeException before any view is mapped.
        if (!"layout/fragment_onlineserviceappointment_configuration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnlineserviceappointmentConfigurationBinding(bindingComponent, view);
    }
}
