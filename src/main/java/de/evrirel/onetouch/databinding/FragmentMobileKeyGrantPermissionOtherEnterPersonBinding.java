/*
 * Binds a layout of two buttons, an email text input and a progress bar to a view model with three
 * observable fields: the email text, the email error and a requesting flag. A change to one of
 * those fields, or a new view model, sets a bit in mDirtyFlags under a lock and asks for a rebind.
 * executeBindings later takes a snapshot of the bits, clears them and updates only the views whose
 * bits were set. Instances come from the static inflate and bind factories, which all end in the
 * constructor, and the constructor schedules a full first bind.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantPermissionOtherViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.databinding.DataBindingAdapters;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

public class FragmentMobileKeyGrantPermissionOtherEnterPersonBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expressions to their slots 5 to 8 in the bindings
     * array, so mapBindings finds them by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView_mobile_key_grant_permission_other_enter_person, 5);
        sViewsWithIds.put(R.id.linearLayout_mobile_key_grant_permission_other_enter_person_container, 6);
        sViewsWithIds.put(R.id.headlineTextView_mobile_key_grant_permission_other_enter_person_title, 7);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_other_enter_person_message, 8);
    }

    @NonNull
    public final Button buttonMobileKeyGrantPermissionOtherEnterPersonSelectContact;
    @NonNull
    public final Button buttonMobileKeyGrantPermissionOtherGrantPermission;
    @NonNull
    public final HeadlineTextView headlineTextViewMobileKeyGrantPermissionOtherEnterPersonTitle;
    @NonNull
    public final LinearLayout linearLayoutMobileKeyGrantPermissionOtherEnterPersonContainer;
    @NonNull
    public final ProgressBar progressBarMobileKeyGrantPermissionOtherEnterPerson;
    @NonNull
    public final ScrollView scrollViewMobileKeyGrantPermissionOtherEnterPerson;
    @NonNull
    public final TextInputLayout textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress;
    @NonNull
    public final TextView textViewMobileKeyGrantPermissionOtherEnterPersonMessage;
    /**
     * Bits: 0x1 email error, 0x2 requesting, 0x4 email text, 0x8 view model, 0x10 full rebind.
     * Starts with every bit set, and invalidateAll in the constructor then narrows it to 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;

    @Nullable
    private MobileKeyGrantPermissionOtherViewModel mGrantPermissionOtherViewModel;

    public FragmentMobileKeyGrantPermissionOtherEnterPersonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable local fields, ids 0 to 2, that onFieldChange
        // dispatches on and updateRegistration listens to.
        super(bindingComponent, root, 3);
        // Nine slots, 0 to 8, one for each view in the layout. Slots 0 to 4 are found by binding
        // tag and 5 to 8 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.buttonMobileKeyGrantPermissionOtherEnterPersonSelectContact = (Button) bindings[4];
        // Clears the binding tag that mapBindings used to locate this view.
        this.buttonMobileKeyGrantPermissionOtherEnterPersonSelectContact.setTag(null);
        this.buttonMobileKeyGrantPermissionOtherGrantPermission = (Button) bindings[3];
        this.buttonMobileKeyGrantPermissionOtherGrantPermission.setTag(null);
        this.headlineTextViewMobileKeyGrantPermissionOtherEnterPersonTitle = (HeadlineTextView) bindings[7];
        this.linearLayoutMobileKeyGrantPermissionOtherEnterPersonContainer = (LinearLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarMobileKeyGrantPermissionOtherEnterPerson = (ProgressBar) bindings[1];
        this.progressBarMobileKeyGrantPermissionOtherEnterPerson.setTag(null);
        this.scrollViewMobileKeyGrantPermissionOtherEnterPerson = (ScrollView) bindings[5];
        this.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress = (TextInputLayout) bindings[2];
        this.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress.setTag(null);
        this.textViewMobileKeyGrantPermissionOtherEnterPersonMessage = (TextView) bindings[8];
        // Stores this binding on the root view so that it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask tested in executeBindings, so this one bit makes every
            // view update on the next pass.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any set bit until executeBindings has taken and cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this layout's single variable is accepted. Any other id returns false so the caller
        // knows this binding did not take it.
        if (BR.grantPermissionOtherViewModel == variableId) {
            setGrantPermissionOtherViewModel((MobileKeyGrantPermissionOtherViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGrantPermissionOtherViewModel(@Nullable MobileKeyGrantPermissionOtherViewModel grantPermissionOtherViewModel) {
        // Only the view model bit is set here. The listeners on its observable fields are moved to
        // the new model during executeBindings through updateRegistration.
        this.mGrantPermissionOtherViewModel = grantPermissionOtherViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.grantPermissionOtherViewModel);
        super.requestRebind();
    }

    @Nullable
    public MobileKeyGrantPermissionOtherViewModel getGrantPermissionOtherViewModel() {
        return mGrantPermissionOtherViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 email error, 1 requesting, 2 email
        // text. Unknown ids return false, so no rebind is triggered.
        switch (localFieldId) {
            case 0:
                return onChangeGrantPermissionOtherViewModelEmailAddressError((ObservableString) object, fieldId);
            case 1:
                return onChangeGrantPermissionOtherViewModelRequesting((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeGrantPermissionOtherViewModelEmailAddress((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeGrantPermissionOtherViewModelEmailAddressError(ObservableString emailAddressError, int fieldId) {
        // Reacts only to a whole-object change, BR._all. Any other fieldId returns false and sets
        // no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGrantPermissionOtherViewModelRequesting(ObservableBoolean requesting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeGrantPermissionOtherViewModelEmailAddress(ObservableString emailAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A change that arrives while binding is in
        // progress sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableString grantPermissionOtherViewModelEmailAddressError = null;
        android.databinding.ObservableBoolean grantPermissionOtherViewModelRequesting = null;
        MobileKeyGrantPermissionOtherViewModel grantPermissionOtherViewModel = mGrantPermissionOtherViewModel;
        boolean grantPermissionOtherViewModelRequestingGet = false;
        boolean requestingEnabled = false;
        int progressVisibility = 0;
        ObservableString grantPermissionOtherViewModelEmailAddress = null;

        // 0x1f covers all five bits. With none of them set, no view model field is read and no
        // view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 is email error, view model or full rebind. For example, a new view model (0x8)
            // gives 0x8 & 0x19 = 0x8, so the error field is read again.
            if ((dirtyFlags & 0x19L) != 0) {

                if (grantPermissionOtherViewModel != null) {
                    // read grantPermissionOtherViewModel.emailAddressError
                    grantPermissionOtherViewModelEmailAddressError = grantPermissionOtherViewModel.getEmailAddressError();
                }
                // Moves the slot 0 listener to the field just read. With a null view model the
                // field stays null, and the slot is left with nothing to watch.
                updateRegistration(0, grantPermissionOtherViewModelEmailAddressError);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (grantPermissionOtherViewModel != null) {
                    // read grantPermissionOtherViewModel.requesting
                    grantPermissionOtherViewModelRequesting = grantPermissionOtherViewModel.getRequesting();
                }
                // The requesting field is registered before it is read, so that a later set of the
                // flag calls onFieldChange with id 1.
                updateRegistration(1, grantPermissionOtherViewModelRequesting);


                // With a null view model or a null flag, the value stays false. The controls are
                // then enabled and the progress bar is invisible.
                if (grantPermissionOtherViewModelRequesting != null) {
                    // read grantPermissionOtherViewModel.requesting.get()
                    grantPermissionOtherViewModelRequestingGet = grantPermissionOtherViewModelRequesting.get();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (grantPermissionOtherViewModelRequestingGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read !grantPermissionOtherViewModel.requesting.get()
                requestingEnabled = !grantPermissionOtherViewModelRequestingGet;


                // read grantPermissionOtherViewModel.requesting.get() ? View.VISIBLE : View.INVISIBLE
                progressVisibility = ((grantPermissionOtherViewModelRequestingGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (grantPermissionOtherViewModel != null) {
                    // read grantPermissionOtherViewModel.emailAddress
                    grantPermissionOtherViewModelEmailAddress = grantPermissionOtherViewModel.getEmailAddress();
                }
                updateRegistration(2, grantPermissionOtherViewModelEmailAddress);
            }
        }
        // Example: if requesting becomes true, the flags are 0x2, and 0x2 & 0x1a is not 0. Both
        // buttons and the input are disabled, and the progress bar turns VISIBLE. With false, it
        // turns INVISIBLE, so it keeps its layout space.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.buttonMobileKeyGrantPermissionOtherEnterPersonSelectContact.setEnabled(requestingEnabled);
            this.buttonMobileKeyGrantPermissionOtherGrantPermission.setEnabled(requestingEnabled);
            this.progressBarMobileKeyGrantPermissionOtherEnterPerson.setVisibility(progressVisibility);
            this.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress.setEnabled(requestingEnabled);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Runs on an email field change, a new view model or a full rebind, and hands the
            // current field, which may be null, to the adapter.
            DataBindingAdapters.bindObservableStringToTextInputLayout(this.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress, grantPermissionOtherViewModelEmailAddress);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The error text is converted from the observable field on each email error, view
            // model or full-rebind pass.
            this.textInputLayoutMobileKeyGrantPermissionOtherEnterPersonEmailAddress.setError(ObservableString.convertObservableStringToString(grantPermissionOtherViewModelEmailAddressError));
        }
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default component for binding adapters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding class for the layout and
        // attaches the view to root when attachToRoot is true.
        return DataBindingUtil.<FragmentMobileKeyGrantPermissionOtherEnterPersonBinding>inflate(inflater, R.layout.fragment_mobile_key_grant_permission_other_enter_person, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the tag check below runs.
        return bind(inflater.inflate(R.layout.fragment_mobile_key_grant_permission_other_enter_person, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherEnterPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this exact tag. A view from any other layout, or one
        // with no tag, fails here before any field casts are made.
        if (!"layout/fragment_mobile_key_grant_permission_other_enter_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMobileKeyGrantPermissionOtherEnterPersonBinding(bindingComponent, view);
    }

}
