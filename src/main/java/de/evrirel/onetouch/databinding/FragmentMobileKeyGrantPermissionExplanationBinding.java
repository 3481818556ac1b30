/*
 * Binds the mobile-key permission explanation layout to a MobileKeyGrantPermissionViewModel and
 * switches it between an own-permission variant and a grant-to-someone-else variant, driven by one
 * observable boolean. The constructor maps the inflated view tree into the view fields and marks
 * every binding dirty. Setting the view model, or a change reported by its observable boolean,
 * sets a bit in the shared dirty-flag word and asks for a rebind. executeBindings then takes and
 * clears those bits, re-registers the observable, reads its value and writes two visibilities and
 * two texts. The static inflate and bind helpers check the root view's tag before building an
 * instance.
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
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentMobileKeyGrantPermissionExplanationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 5 to 12, for views that are exposed as fields but never
     * written by executeBindings; slots 0 to 4 are the views that receive bound values or serve as
     * the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headlineTextView_mobile_key_grant_permission_explanation_step_one, 5);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_explanation_step_one, 6);
        sViewsWithIds.put(R.id.headlineTextView_mobile_key_grant_permission_explanation_step_two, 7);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_explanation_step_two, 8);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_explanation_step_two_explanation, 9);
        sViewsWithIds.put(R.id.headlineTextView_mobile_key_grant_permission_explanation_step_three, 10);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_explanation_step_three, 11);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_explanation_step_three_explanation, 12);
    }
    // views
    @NonNull
    public final Button buttonMobileKeyGrantPermissionExplanationSelectPerson;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionExplanationStartEligibilityCheck;
    @NonNull
    public final LinearLayout headlineTextViewMobileKeyGrantPermissionExplanationStepOne;
    @NonNull
    public final LinearLayout headlineTextViewMobileKeyGrantPermissionExplanationStepThree;
    @NonNull
    public final LinearLayout headlineTextViewMobileKeyGrantPermissionExplanationStepTwo;
    @NonNull
    public final HeadlineTextView headlineTextViewMobileKeyGrantPermissionExplanationTitle;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyGrantPermissionExplanationContainer;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepOne;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepOneExplanation;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepThree;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepThreeExplanation;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepTwo;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionExplanationStepTwoExplanation;
    // variables
    @Nullable
    private MobileKeyGrantPermissionViewModel mGrantPermissionViewModel;
    /**
     * Bit 0x1 means the observable boolean changed, 0x2 means the view model was replaced, and 0x4
     * means the whole binding was invalidated. The all-ones start value is replaced by
     * invalidateAll in the constructor before any pass can run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMobileKeyGrantPermissionExplanationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one local observable slot, which is slot 0 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // 13 is the slot count, 0 through 12, covering the tagged views 0–4 and the id-mapped
        // views 5–12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.buttonMobileKeyGrantPermissionExplanationSelectPerson = (Button) bindings[3];
        // Slots 0–4 have their tags cleared once they are picked up; slots 5–12 are looked up by
        // id and keep theirs.
        this.buttonMobileKeyGrantPermissionExplanationSelectPerson.setTag(null);
        this.buttonMobileKeyGrantPermissionExplanationStartEligibilityCheck = (Button) bindings[4];
        this.buttonMobileKeyGrantPermissionExplanationStartEligibilityCheck.setTag(null);
        this.headlineTextViewMobileKeyGrantPermissionExplanationStepOne = (LinearLayout) bindings[5];
        this.headlineTextViewMobileKeyGrantPermissionExplanationStepThree = (LinearLayout) bindings[10];
        this.headlineTextViewMobileKeyGrantPermissionExplanationStepTwo = (LinearLayout) bindings[7];
        this.headlineTextViewMobileKeyGrantPermissionExplanationTitle = (HeadlineTextView) bindings[1];
        this.headlineTextViewMobileKeyGrantPermissionExplanationTitle.setTag(null);
        this.linearLayoutMobileKeyGrantPermissionExplanationContainer = (LinearLayout) bindings[0];
        this.linearLayoutMobileKeyGrantPermissionExplanationContainer.setTag(null);
        this.textViewMobileKeyGrantPermissionExplanationStepOne = (TextView) bindings[6];
        this.textViewMobileKeyGrantPermissionExplanationStepOneExplanation = (TextView) bindings[2];
        this.textViewMobileKeyGrantPermissionExplanationStepOneExplanation.setTag(null);
        this.textViewMobileKeyGrantPermissionExplanationStepThree = (TextView) bindings[11];
        this.textViewMobileKeyGrantPermissionExplanationStepThreeExplanation = (TextView) bindings[12];
        this.textViewMobileKeyGrantPermissionExplanationStepTwo = (TextView) bindings[8];
        this.textViewMobileKeyGrantPermissionExplanationStepTwoExplanation = (TextView) bindings[9];
        setRootTag(root);
        // Forces a first pass even if no view model is ever set. With a null model the boolean
        // stays false, so the select-person button is shown, the eligibility button is hidden, and
        // both texts use the grant-other strings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because every pass tests the 0x7 mask as a
                // whole, so any 0x1 or 0x2 bit already pending is covered by 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and again after any
            // later setter or field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only one variable id is accepted. An unknown id returns false so the caller can tell it
        // was ignored, and a value of the wrong type fails at the cast.
        if (BR.grantPermissionViewModel == variableId) {
            setGrantPermissionViewModel((MobileKeyGrantPermissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGrantPermissionViewModel(@Nullable MobileKeyGrantPermissionViewModel GrantPermissionViewModel) {
        // The reference is stored outside the lock and only the flag update is synchronized; the
        // next executeBindings reads whatever reference is current at that point.
        this.mGrantPermissionViewModel = GrantPermissionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of this binding itself; the views are updated by the rebind
        // requested on the next line, not by this call.
        notifyPropertyChanged(BR.grantPermissionViewModel);
        super.requestRebind();
    }
    @Nullable
    public MobileKeyGrantPermissionViewModel getGrantPermissionViewModel() {
        return mGrantPermissionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable registered, always holding the view model's
        // grantingOwnPermission field, so any other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeGrantingOwnPermission((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGrantingOwnPermission(ObservableBoolean GrantingOwnPermission, int fieldId) {
        // Only a BR._all notification marks the flag; any other field id returns false and causes
        // no rebind.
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
        // Reading and zeroing under the lock means a change that arrives while the views are being
        // written sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MobileKeyGrantPermissionViewModel grantPermissionViewModel = mGrantPermissionViewModel;
        // These defaults are kept when the mask test fails; in that case none of them reach the
        // views, because the write block below uses the same mask.
        int viewModelGrantingOwnPermissionViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelGrantingOwnPermissionField = null;
        int viewModelGrantingOwnPermissionViewGONEViewVISIBLE = 0;
        String stringMobilekeyGrantPermissionExplanationGrantOwnHeadlineStringMobilekeyGrantPermissionExplanationGrantOtherHeadline = null;
        boolean viewModelGrantingOwnPermission = false;
        String stringMobilekeyGrantPermissionExplanationStartEligibilityCheckTextViewMobileKeyGrantPermissionExplanationStepOneExplanationAndroidStringMobilekeyGrantPermissionExplanationEnterEmailAddressOrSelectContact = null;

        // Every output depends on the one boolean, so a change to any of the three inputs
        // recomputes all four values.
        if ((dirtyFlags & 0x7L) != 0) {

                if (grantPermissionViewModel != null) {
                    // read GrantPermissionViewModel.grantingOwnPermission
                    viewModelGrantingOwnPermissionField = grantPermissionViewModel.getGrantingOwnPermission();
                }
                // Runs on every pass, even when the field is null, so slot 0 always tracks the
                // current view model's field. A replaced model's old field is dropped and stops
                // triggering rebinds.
                updateRegistration(0, viewModelGrantingOwnPermissionField);

                // A null view model or null field leaves the value false, which selects the
                // grant-other variant.
                if (viewModelGrantingOwnPermissionField != null) {
                    // read GrantPermissionViewModel.grantingOwnPermission.get()
                    viewModelGrantingOwnPermission = viewModelGrantingOwnPermissionField.get();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelGrantingOwnPermission) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }

                // read !(GrantPermissionViewModel.grantingOwnPermission.get())
                boolean viewModelGrantingOwnPermissionBoolean = !viewModelGrantingOwnPermission;
                // read GrantPermissionViewModel.grantingOwnPermission.get() ? View.VISIBLE : View.GONE
                viewModelGrantingOwnPermissionViewVISIBLEViewGONE = (viewModelGrantingOwnPermission) ? View.VISIBLE : View.GONE;
                // read GrantPermissionViewModel.grantingOwnPermission.get() ? @string/mobilekey_grant_permission_explanation_grant_own_headline : @string/mobilekey_grant_permission_explanation_grant_other_headline
                stringMobilekeyGrantPermissionExplanationGrantOwnHeadlineStringMobilekeyGrantPermissionExplanationGrantOtherHeadline = viewModelGrantingOwnPermission
                    ? headlineTextViewMobileKeyGrantPermissionExplanationTitle.getResources().getString(R.string.mobilekey_grant_permission_explanation_grant_own_headline)
                    : headlineTextViewMobileKeyGrantPermissionExplanationTitle.getResources().getString(R.string.mobilekey_grant_permission_explanation_grant_other_headline);
                // read GrantPermissionViewModel.grantingOwnPermission.get() ? @string/mobilekey_grant_permission_explanation_start_eligibility_check : @string/mobilekey_grant_permission_explanation_enter_email_address_or_select_contact
                stringMobilekeyGrantPermissionExplanationStartEligibilityCheckTextViewMobileKeyGrantPermissionExplanationStepOneExplanationAndroidStringMobilekeyGrantPermissionExplanationEnterEmailAddressOrSelectContact = viewModelGrantingOwnPermission
                    ? textViewMobileKeyGrantPermissionExplanationStepOneExplanation.getResources().getString(R.string.mobilekey_grant_permission_explanation_start_eligibility_check)
                    : textViewMobileKeyGrantPermissionExplanationStepOneExplanation.getResources().getString(R.string.mobilekey_grant_permission_explanation_enter_email_address_or_select_contact);
                if ((dirtyFlags & 0x7L) != 0) {
                    if(viewModelGrantingOwnPermissionBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read !(GrantPermissionViewModel.grantingOwnPermission.get()) ? View.VISIBLE : View.GONE
                viewModelGrantingOwnPermissionViewGONEViewVISIBLE = (viewModelGrantingOwnPermissionBoolean) ? View.VISIBLE : View.GONE;
        }

        // All four views are written together whenever any flag was set. Example: with
        // grantingOwnPermission true, the select-person button is GONE, the eligibility button is
        // VISIBLE, the title shows the own headline, and step one shows the start-eligibility
        // text.
        if ((dirtyFlags & 0x7L) != 0) {
                this.buttonMobileKeyGrantPermissionExplanationSelectPerson.setVisibility(viewModelGrantingOwnPermissionViewGONEViewVISIBLE);
                this.buttonMobileKeyGrantPermissionExplanationStartEligibilityCheck.setVisibility(viewModelGrantingOwnPermissionViewVISIBLEViewGONE);
                TextViewBindingAdapter.setText(this.headlineTextViewMobileKeyGrantPermissionExplanationTitle, stringMobilekeyGrantPermissionExplanationGrantOwnHeadlineStringMobilekeyGrantPermissionExplanationGrantOtherHeadline);
                TextViewBindingAdapter.setText(this.textViewMobileKeyGrantPermissionExplanationStepOneExplanation, stringMobilekeyGrantPermissionExplanationStartEligibilityCheckTextViewMobileKeyGrantPermissionExplanationStepOneExplanationAndroidStringMobilekeyGrantPermissionExplanationEnterEmailAddressOrSelectContact);
        }
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the application-wide default component; this overload inflates without a parent
        // view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attachment, then passing through bind, means the
        // root tag check below applies to this path too.
        return bind(inflater.inflate(R.layout.fragment_mobile_key_grant_permission_explanation, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class for the layout id and attaches the result to root only
        // when attachToRoot is true.
        return DataBindingUtil.<FragmentMobileKeyGrantPermissionExplanationBinding>inflate(inflater, R.layout.fragment_mobile_key_grant_permission_explanation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionExplanationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag marks the root of this layout. A missing tag or a tag from another
        // layout fails the equals and throws with the actual tag in the message.
        if (!"layout/fragment_mobile_key_grant_permission_explanation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A null component here is passed straight to the constructor.
        return new FragmentMobileKeyGrantPermissionExplanationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): grantPermissionViewModel.grantingOwnPermission
        flag 1 (0x2L): grantPermissionViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
