/*
 * Binds the primary-user contract layout to two sources. A
 * UserManagementPrimaryUserContractFragment supplies two NotifyingObservableString titles, and a
 * UserManagementPrimaryUserContractViewModel supplies the NotifyingObservableBoolean
 * isContractSigned. Setting either source, or a change in one of the three observables, sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings takes and clears the bits,
 * re-reads only the groups whose bits are set, and re-registers the observables in slots 0 to 2.
 * It then writes the verification button text, the description text and its visibility, and which
 * of the documents or verification containers is shown.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.profile.settings.usermanagement.UserManagementPrimaryUserContractFragment;
import de.evrirel.onetouch.profile.settings.usermanagement.UserManagementPrimaryUserContractViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentUsermanagementPrimaryUserContractBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The eleven views without binding expressions, placed in slots 5 to 15 of the bindings array;
     * slots 0 to 4 hold the tagged views that executeBindings writes or that are reset in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameLayout_usermanagement_primary_user_contract_root_container, 5);
        sViewsWithIds.put(R.id.headlineTextView_usermanagement_primary_user_contract_title, 6);
        sViewsWithIds.put(R.id.textView_usermanagement_primary_user_contract_description, 7);
        sViewsWithIds.put(R.id.linearLayout_usermanagement_primary_user_contract_item_container, 8);
        sViewsWithIds.put(R.id.linearLayout_usermanagement_primary_user_contract_view_contract_item_container, 9);
        sViewsWithIds.put(R.id.textView_usermanagement_primary_user_contract_view_contract_item_text, 10);
        sViewsWithIds.put(R.id.textView_usermanagement_primary_user_contract_view_contract_item_icon, 11);
        sViewsWithIds.put(R.id.linearLayout_usermanagement_primary_user_contract_view_terms_item_container, 12);
        sViewsWithIds.put(R.id.textView_usermanagement_primary_user_contract_view_terms_item_text, 13);
        sViewsWithIds.put(R.id.textView_usermanagement_primary_user_contract_view_terms_item_icon, 14);
        sViewsWithIds.put(R.id.button_usermanagement_primary_user_contract_terminate_contract_button, 15);
    
    }

    // views
    @NonNull
    public final Button buttonUsermanagementPrimaryUserContractTerminateContractButton;
    @NonNull
    public final Button buttonUsermanagementPrimaryUserContractVerificationButton;
    @NonNull
    public final LinearLayout frameLayoutUsermanagementPrimaryUserContractDocumentsContainer;
    @NonNull
    public final FrameLayout frameLayoutUsermanagementPrimaryUserContractRootContainer;
    @NonNull
    public final LinearLayout frameLayoutUsermanagementPrimaryUserContractVerificationContainer;
    @NonNull
    public final HeadlineTextView headlineTextViewUsermanagementPrimaryUserContractTitle;
    @NonNull
    public final LinearLayout linearLayoutUsermanagementPrimaryUserContractItemContainer;
    @NonNull
    public final LinearLayout linearLayoutUsermanagementPrimaryUserContractViewContractItemContainer;
    @NonNull
    public final LinearLayout linearLayoutUsermanagementPrimaryUserContractViewTermsItemContainer;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Description text view in slot 2; executeBindings sets both its text and its visibility from
     * fragment.unverifiedContractDescriptionTitle.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final TextView textViewUsermanagementPrimaryUserContractDescription;
    @NonNull
    public final ImageView textViewUsermanagementPrimaryUserContractViewContractItemIcon;
    @NonNull
    public final TextView textViewUsermanagementPrimaryUserContractViewContractItemText;
    @NonNull
    public final ImageView textViewUsermanagementPrimaryUserContractViewTermsItemIcon;
    @NonNull
    public final TextView textViewUsermanagementPrimaryUserContractViewTermsItemText;
    // variables
    @Nullable
    private UserManagementPrimaryUserContractFragment mFragment;
    @Nullable
    private UserManagementPrimaryUserContractViewModel mViewModel;

    /**
     * The 3 passed to super is the number of observable slots: 0 description title, 1 button
     * title, 2 isContractSigned; mapBindings fills 16 entries from the view tree under root.
     */
    public FragmentUsermanagementPrimaryUserContractBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.buttonUsermanagementPrimaryUserContractTerminateContractButton = (Button) bindings[15];
        this.buttonUsermanagementPrimaryUserContractVerificationButton = (Button) bindings[3];
        // Only the views in slots 0 to 4 have their tag reset; the id-mapped views keep theirs.
        this.buttonUsermanagementPrimaryUserContractVerificationButton.setTag(null);
        this.frameLayoutUsermanagementPrimaryUserContractDocumentsContainer = (LinearLayout) bindings[4];
        this.frameLayoutUsermanagementPrimaryUserContractDocumentsContainer.setTag(null);
        this.frameLayoutUsermanagementPrimaryUserContractRootContainer = (FrameLayout) bindings[5];
        this.frameLayoutUsermanagementPrimaryUserContractVerificationContainer = (LinearLayout) bindings[1];
        this.frameLayoutUsermanagementPrimaryUserContractVerificationContainer.setTag(null);
        this.headlineTextViewUsermanagementPrimaryUserContractTitle = (HeadlineTextView) bindings[6];
        this.linearLayoutUsermanagementPrimaryUserContractItemContainer = (LinearLayout) bindings[8];
        this.linearLayoutUsermanagementPrimaryUserContractViewContractItemContainer = (LinearLayout) bindings[9];
        this.linearLayoutUsermanagementPrimaryUserContractViewTermsItemContainer = (LinearLayout) bindings[12];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.textViewUsermanagementPrimaryUserContractDescription = (TextView) bindings[7];
        this.textViewUsermanagementPrimaryUserContractViewContractItemIcon = (ImageView) bindings[11];
        this.textViewUsermanagementPrimaryUserContractViewContractItemText = (TextView) bindings[10];
        this.textViewUsermanagementPrimaryUserContractViewTermsItemIcon = (ImageView) bindings[14];
        this.textViewUsermanagementPrimaryUserContractViewTermsItemText = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is the invalidate-all bit and lies inside every mask in executeBindings
                // (0x2b, 0x29, 0x2a, 0x34), so each view update runs on the first pass even with
                // neither fragment nor view model set.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a known id with a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((UserManagementPrimaryUserContractFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((UserManagementPrimaryUserContractViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 makes the next pass re-read and re-register both fragment titles but leaves the
     * container visibility alone, since 0x8 is outside mask 0x34.
     */
    public void setFragment(@Nullable UserManagementPrimaryUserContractFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Nullable
    public UserManagementPrimaryUserContractFragment getFragment() {
        return mFragment;
    }

    /**
     * Bit 0x10 falls only in mask 0x34, so replacing the view model redoes the container
     * visibility and not the titles; a null view model counts as not signed.
     */
    public void setViewModel(@Nullable UserManagementPrimaryUserContractViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public UserManagementPrimaryUserContractViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
        return onChangeFragmentUnverifiedContractDescriptionTitle((NotifyingObservableString) object, fieldId);
            case 1 :
        return onChangeFragmentUnverifiedContractButtonTitle((NotifyingObservableString) object, fieldId);
            case 2 :
        return onChangeViewModelIsContractSigned((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the three handlers sets only its own bit, and only for a whole-object change id; any
     * other field id returns false and causes no rebind.
     */
    private boolean onChangeFragmentUnverifiedContractDescriptionTitle(NotifyingObservableString FragmentUnverifiedContractDescriptionTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentUnverifiedContractButtonTitle(NotifyingObservableString FragmentUnverifiedContractButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContractSigned(NotifyingObservableBoolean ViewModelIsContractSigned, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so bits set while the views are being written remain
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand for absent data: null titles when the fragment is missing, and
        // false for isContractSigned when the view model or its observable is missing.
        boolean javaLangObjectNull = false;
        NotifyingObservableString fragmentUnverifiedContractDescriptionTitle = null;
        boolean viewModelIsContractSignedGetBooleanFalse = false;
        int viewModelIsContractSignedGetViewVISIBLEViewGONE = 0;
        NotifyingObservableString fragmentUnverifiedContractButtonTitle = null;
        UserManagementPrimaryUserContractFragment fragment = mFragment;
        NotifyingObservableBoolean viewModelIsContractSigned = null;
        boolean viewModelIsContractSignedGet = false;
        UserManagementPrimaryUserContractViewModel viewModel = mViewModel;
        int viewModelIsContractSignedGetBooleanFalseViewVISIBLEViewGONE = 0;

        // 0x2b joins the fragment-side bits: 0x1 description title, 0x2 button title, 0x8 fragment
        // replaced, 0x20 invalidate all; the inner masks split them into 0x29 for the description
        // and 0x2a for the button title.
        if ((dirtyFlags & 0x2bL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {

                    if (fragment != null) {
                        // read fragment.unverifiedContractDescriptionTitle
                        fragmentUnverifiedContractDescriptionTitle = fragment.getUnverifiedContractDescriptionTitle();
                    }
                    // Re-registering slot 0 moves the listener to the current fragment's
                    // observable, or drops it when the fragment or its title is null;
                    // javaLangObjectNull then records whether that observable is non-null, not
                    // whether its text is empty.
                    updateRegistration(0, fragmentUnverifiedContractDescriptionTitle);


                    // read fragment.unverifiedContractDescriptionTitle != null
                    javaLangObjectNull = !((fragmentUnverifiedContractDescriptionTitle) == (null));
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (fragment != null) {
                        // read fragment.unverifiedContractButtonTitle
                        fragmentUnverifiedContractButtonTitle = fragment.getUnverifiedContractButtonTitle();
                    }
                    // Slot 1 follows the current button-title observable in the same way.
                    updateRegistration(1, fragmentUnverifiedContractButtonTitle);
            }
        }
        // 0x34 joins 0x4 isContractSigned changed, 0x10 view model replaced and 0x20 invalidate
        // all.
        if ((dirtyFlags & 0x34L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isContractSigned
                    viewModelIsContractSigned = viewModel.getIsContractSigned();
                }
                // Slot 2 follows the current view model's observable; with no view model it is
                // unregistered and the value read stays false.
                updateRegistration(2, viewModelIsContractSigned);


                if (viewModelIsContractSigned != null) {
                    // read viewModel.isContractSigned.get()
                    viewModelIsContractSignedGet = viewModelIsContractSigned.get();
                }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModelIsContractSignedGet) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (!viewModelIsContractSignedGet) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read !viewModel.isContractSigned.get()
            viewModelIsContractSignedGetBooleanFalse = !viewModelIsContractSignedGet;
            // read viewModel.isContractSigned.get() ? View.VISIBLE : View.GONE
            viewModelIsContractSignedGetViewVISIBLEViewGONE = (viewModelIsContractSignedGet) ? View.VISIBLE : View.GONE;
            // read !viewModel.isContractSigned.get() ? View.VISIBLE : View.GONE
            viewModelIsContractSignedGetBooleanFalseViewVISIBLEViewGONE = (viewModelIsContractSignedGetBooleanFalse) ? View.VISIBLE : View.GONE;
        }
        // Runs on bit 0x2, 0x8 or 0x20; the text goes through
        // NotifyingObservableString.convertNotifyingObservableStringToCharSequence, which also
        // receives null when the fragment or title is missing.
        if ((dirtyFlags & 0x2aL) != 0) {

            TextViewBindingAdapter.setText(this.buttonUsermanagementPrimaryUserContractVerificationButton, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragmentUnverifiedContractButtonTitle));
        }
        // Exactly one container is visible: with isContractSigned true the documents container
        // shows and the verification container is GONE, and with false or no view model it is the
        // reverse. Example: a view model set with get() true gives dirtyFlags 0x10, 0x10 & 0x34 is
        // nonzero, documents VISIBLE, verification GONE.
        if ((dirtyFlags & 0x34L) != 0) {

            this.frameLayoutUsermanagementPrimaryUserContractDocumentsContainer.setVisibility(viewModelIsContractSignedGetViewVISIBLEViewGONE);
            this.frameLayoutUsermanagementPrimaryUserContractVerificationContainer.setVisibility(viewModelIsContractSignedGetBooleanFalseViewVISIBLEViewGONE);
        }
        // Example: a fragment whose description observable is non-null gives dirtyFlags 0x8; 0x8 &
        // 0x29 is nonzero, so the text is written and true is passed to
        // OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone for the visibility.
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragmentUnverifiedContractDescriptionTitle));
            this.mboundView2.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(javaLangObjectNull));
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Only this overload goes through DataBindingUtil.inflate with a parent; the shorter
        // inflate and bind overloads fall back to DataBindingUtil.getDefaultComponent().
        return DataBindingUtil.<FragmentUsermanagementPrimaryUserContractBinding>inflate(inflater, R.layout.fragment_usermanagement_primary_user_contract, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_usermanagement_primary_user_contract, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentUsermanagementPrimaryUserContractBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, including none, throws a
        // RuntimeException that names it.
        if (!"layout/fragment_usermanagement_primary_user_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentUsermanagementPrimaryUserContractBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fragment.unverifiedContractDescriptionTitle
        flag 1 (0x2L): fragment.unverifiedContractButtonTitle
        flag 2 (0x4L): viewModel.isContractSigned
        flag 3 (0x8L): fragment
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
