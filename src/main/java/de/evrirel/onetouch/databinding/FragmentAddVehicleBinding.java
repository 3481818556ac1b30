/*
 * Connects the add-vehicle fragment layout to an AddVehicleViewModel. It finds the layout's views,
 * watches six observable values of the view model and writes them into those views, and it
 * forwards two clicks back to the view model. Changes arrive through onFieldChange or
 * setAddVehicleViewModel, which only set bits in the shared mDirtyFlags under the object lock and
 * ask for a rebind. executeBindings later takes and clears those bits, re-reads only the affected
 * values and updates only the affected views. Instances come from the static inflate and bind
 * methods, and the constructor's closing invalidateAll schedules the first full bind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.vehicle.AddVehicleViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotificationLayout;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

/**
 * Also implements the generated click listener interface, so the two OnClickListener objects
 * created in the constructor can route clicks back here by a numeric source id.
 */
public class FragmentAddVehicleBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    //region DataBinding

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.scrollView_add_vehicle, 7);
        sViewsWithIds.put(R.id.popupNotificationLayout_add_vehicle, 8);
        sViewsWithIds.put(R.id.imageView_add_vehicle_info, 9);
        sViewsWithIds.put(R.id.layout_add_vehicle_captcha, 10);
        sViewsWithIds.put(R.id.progressBar_load_captcha, 11);
        sViewsWithIds.put(R.id.textView_loading_captcha, 12);
    }

    @NonNull
    private final FitSystemWindowsScrollViewFrameLayout mboundView0;
    @NonNull
    public final Button buttonAddVehicle;
    @NonNull
    public final ImageView imageViewAddVehicleCaptcha;
    @NonNull
    public final ImageView imageViewAddVehicleInfo;
    @NonNull
    public final ImageView imageViewAddVehicleReloadCaptcha;
    @NonNull
    public final LinearLayout layoutAddVehicleCaptcha;
    @NonNull
    public final PopupNotificationLayout popupNotificationLayoutAddVehicle;
    @NonNull
    public final ProgressBar progressBarLoadCaptcha;
    @NonNull
    public final ScrollView scrollViewAddVehicle;
    @NonNull
    public final TextInputLayout textInputLayoutAddVehicleCaptcha;
    @NonNull
    public final TextInputLayout textInputLayoutAddVehicleVin;
    @NonNull
    public final TextView textViewCaptchaLoadingError;
    @NonNull
    public final TextView textViewLoadingCaptcha;

    //endregion

    //region Constructor

    public FragmentAddVehicleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 tells the base class how many observable registrations this binding keeps. These
        // are the slots 0 to 5 used by updateRegistration, and each comes back as fieldId in
        // onFieldChange.
        super(bindingComponent, root, 6);
        // Returns one entry per slot, 13 in total: indices 0 to 6 for views carrying binding
        // expressions and 7 to 12 for the ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        buttonAddVehicle = (Button) bindings[6];
        // Views with binding expressions carry a tag that only serves to locate them during
        // mapBindings, so it is cleared here. Views found by id alone, slots 7 to 12, keep their
        // tags untouched.
        buttonAddVehicle.setTag(null);

        imageViewAddVehicleCaptcha = (ImageView) bindings[2];
        imageViewAddVehicleCaptcha.setTag(null);

        imageViewAddVehicleInfo = (ImageView) bindings[9];

        imageViewAddVehicleReloadCaptcha = (ImageView) bindings[3];
        imageViewAddVehicleReloadCaptcha.setTag(null);

        layoutAddVehicleCaptcha = (LinearLayout) bindings[10];

        mboundView0 = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
        mboundView0.setTag(null);

        popupNotificationLayoutAddVehicle = (PopupNotificationLayout) bindings[8];

        progressBarLoadCaptcha = (ProgressBar) bindings[11];

        scrollViewAddVehicle = (ScrollView) bindings[7];

        textInputLayoutAddVehicleCaptcha = (TextInputLayout) bindings[5];
        textInputLayoutAddVehicleCaptcha.setTag(null);

        textInputLayoutAddVehicleVin = (TextInputLayout) bindings[1];
        textInputLayoutAddVehicleVin.setTag(null);

        textViewCaptchaLoadingError = (TextView) bindings[4];
        textViewCaptchaLoadingError.setTag(null);

        textViewLoadingCaptcha = (TextView) bindings[12];

        // Stores this binding on the root view, so a later lookup of the binding for the same root
        // finds this instance.
        setRootTag(root);

        // Source id 1 is dispatched to the captcha reload in _internalCallbackOnClick and id 2 to
        // the add action. The listeners are attached to the views only in executeBindings, and
        // only when bit 0x80 is set.
        mCallback33 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback34 = new android.databinding.generated.callback.OnClickListener(this, 2);

        // Must come last, after every view field and both callbacks exist, because the scheduled
        // bind dereferences all of them.
        invalidateAll();
    }

    //endregion

    //region Reset

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-refresh bit and is part of every mask tested in executeBindings.
            // The next bind therefore re-reads every value and reattaches the click listeners. It
            // replaces any pending bits rather than ORing them in, which is enough because 0x80
            // already covers them all.
            mDirtyFlags = 0x80L;
        }

        // Schedules executeBindings rather than running it; the views change only when that pass
        // runs or when executePendingBindings is called.
        requestRebind();
    }

    //endregion

    //region DirtyFlags

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Bit layout: 0x1 VIN error, 0x2 captcha error, 0x4 VIN, 0x8 captcha-load-error flag, 0x10
     * add-allowed flag, 0x20 captcha text, 0x40 view model replaced, 0x80 full refresh. The -1
     * start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    //endregion

    //region Binding SetterAndGetter

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than BR.addVehicleViewModel, so generic callers
        // can tell whether this layout accepts the variable.
        boolean variableSet = true;

        if (BR.addVehicleViewModel == variableId) {

            // A value of another type fails here with ClassCastException; null is accepted and
            // clears the model.
            setAddVehicleViewModel((AddVehicleViewModel) variable);

        } else {

            variableSet = false;

        }

        return variableSet;
    }

    @Nullable
    private AddVehicleViewModel mAddVehicleViewModel;

    @Nullable
    public AddVehicleViewModel getAddVehicleViewModel() {
        return this.mAddVehicleViewModel;
    }

    public void setAddVehicleViewModel(@Nullable AddVehicleViewModel viewModel) {
        // The field is written outside the lock. The click handlers read it at click time, so a
        // new model receives clicks at once, before the next bind has run.
        this.mAddVehicleViewModel = viewModel;
        //region DirtyFlags
        synchronized (this) {
            // 64 is 0x40, which is part of every mask from 0xc1 to 0xe0. Swapping the model
            // therefore makes the next bind fetch all six observables again and move each
            // registration to the new model's objects.
            mDirtyFlags = mDirtyFlags | 64L;
        }
        //endregion

        notifyPropertyChanged(BR.addVehicleViewModel);

        super.requestRebind();
    }

    //endregion

    //region Field ChangeHandler

    @Override
    protected boolean onFieldChange(int fieldId, Object observable, int variableId) {
        // fieldId is the registration slot passed to updateRegistration in executeBindings, so the
        // case numbers must match those slots: 0 VIN error, 1 captcha error, 2 VIN, 3 load-error
        // flag, 4 add-allowed flag, 5 captcha. Unknown ids return false and trigger nothing.
        switch (fieldId) {
        case 0:
            return onChangeAddVehicleViewModelErrorMessageVin((ObservableString) observable, variableId);
        case 1:
            return onChangeAddVehicleViewModelErrorMessageCaptcha((ObservableString) observable, variableId);
        case 2:
            return onChangeAddVehicleViewModelVin((ObservableString) observable, variableId);
        case 3:
            return onChangeAddVehicleViewModelDisplayLoadCaptchaError((ObservableBoolean) observable, variableId);
        case 4:
            return onChangeAddVehicleViewModelIsAddVehicleAllowed((ObservableBoolean) observable, variableId);
        case 5:
            return onChangeAddVehicleViewModelCaptcha((ObservableString) observable, variableId);
        }
        return false;
    }

    private boolean onChangeAddVehicleViewModelErrorMessageVin(ObservableString ObservableString, int fieldId) {
        // Only a whole-object change notification (BR._all) marks the value dirty; notifications
        // for any other property id return false and cause no rebind. Returning true tells the
        // base class to schedule executeBindings.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddVehicleViewModelErrorMessageCaptcha(ObservableString ObservableString, int fieldId) {
        // Same pattern as the VIN error handler, but bit 0x2 limits the next pass to the captcha
        // error text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddVehicleViewModelVin(ObservableString ObservableString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 drives both captcha visibilities together in the next bind.
     */
    private boolean onChangeAddVehicleViewModelDisplayLoadCaptchaError(ObservableBoolean ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddVehicleViewModelIsAddVehicleAllowed(ObservableBoolean ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAddVehicleViewModelCaptcha(ObservableString ObservableString, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    //endregion

    //region ExecutePendingBindings

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshots and resets the flags under the lock. Changes that arrive while views are
            // being updated then set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model or an observable is null: the observables stay null
        // and both flags stay false, which disables the button and shows the captcha image rather
        // than the error text.
        int captchaLoadingErrorVisibility = 0;
        boolean addVehicleViewModelDisplayLoadCaptchaError = false;
        ObservableString addVehicleViewModelErrorMessageVin = null;

        boolean addVehicleViewModelIsAddVehicleAllowed = false;
        int captchaImageVisibility = 0;

        ObservableBoolean addVehicleViewModelDisplayLoadCaptchaErrorObservableField = null;

        ObservableString addVehicleViewModelErrorMessageCaptcha = null;
        ObservableString addVehiclePressedAddVehicleViewModelVin = null;

        ObservableBoolean addVehicleViewModelIsAddVehicleAllowedObservableField = null;
        ObservableString getValueCaptcha = null;
        AddVehicleViewModel addVehicleViewModel = mAddVehicleViewModel;

        // 0xff covers all eight request bits. Each inner block tests its own bit together with
        // 0x40 and 0x80, so a change to the captcha text alone (0x20) passes only the 0xe0 test
        // and re-reads no other value.
        if ((dirtyFlags & 0xffL) != 0) {

            //region ErrorMessageVin

            if ((dirtyFlags & 0xc1L) != 0) {
                if (addVehicleViewModel != null) {
                    addVehicleViewModelErrorMessageVin = addVehicleViewModel.getErrorMessageVin();
                }

                // Passing null here drops the earlier listener in slot 0, so a replaced or removed
                // model no longer drives these views. A non-null object is listened to from now
                // on, and its changes come back as fieldId 0.
                updateRegistration(0, addVehicleViewModelErrorMessageVin);
            }
            //endregion

            //region ErrorMessageCaptcha

            if ((dirtyFlags & 0xc2L) != 0) {
                if (addVehicleViewModel != null) {
                    addVehicleViewModelErrorMessageCaptcha = addVehicleViewModel.getErrorMessageCaptcha();
                }

                updateRegistration(1, addVehicleViewModelErrorMessageCaptcha);
            }
            //endregion

            //region Vin

            if ((dirtyFlags & 0xc4L) != 0) {
                if (addVehicleViewModel != null) {
                    addVehiclePressedAddVehicleViewModelVin = addVehicleViewModel.getVin();
                }

                updateRegistration(2, addVehiclePressedAddVehicleViewModelVin);
            }
            //endregion

            //region DisplayLoadCaptchaError

            if ((dirtyFlags & 0xc8L) != 0) {
                if (addVehicleViewModel != null) {
                    addVehicleViewModelDisplayLoadCaptchaErrorObservableField = addVehicleViewModel.getDisplayLoadCaptchaError();
                }

                updateRegistration(3, addVehicleViewModelDisplayLoadCaptchaErrorObservableField);

                if (addVehicleViewModelDisplayLoadCaptchaErrorObservableField != null) {
                    addVehicleViewModelDisplayLoadCaptchaError = addVehicleViewModelDisplayLoadCaptchaErrorObservableField.get();
                }

                //region ViewVisibility

                // Loading error text is shown on error, captcha image otherwise
                {
                    final int errorVisibility;
                    final int imageVisibility;
                    // Example: a null model or a null observable leaves the flag false, so the
                    // error text becomes GONE and the captcha image VISIBLE; a true flag swaps the
                    // two.
                    if (addVehicleViewModelDisplayLoadCaptchaError) {
                        errorVisibility = View.VISIBLE;
                    } else {
                        errorVisibility = View.GONE;
                    }
                    captchaLoadingErrorVisibility = errorVisibility;
                    if (addVehicleViewModelDisplayLoadCaptchaError) {
                        imageVisibility = View.GONE;
                    } else {
                        imageVisibility = View.VISIBLE;
                    }
                    captchaImageVisibility = imageVisibility;
                }

                if ((dirtyFlags & 0xc8L) != 0) {
                    if (addVehicleViewModelDisplayLoadCaptchaError) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }

                //endregion
            }
            //endregion

            //region IsAddVehicleAllowed

            if ((dirtyFlags & 0xd0L) != 0) {
                if (addVehicleViewModel != null) {
                    addVehicleViewModelIsAddVehicleAllowedObservableField = addVehicleViewModel.getIsAddVehicleAllowed();
                }

                updateRegistration(4, addVehicleViewModelIsAddVehicleAllowedObservableField);

                if (addVehicleViewModelIsAddVehicleAllowedObservableField != null) {
                    // With no model or no observable the flag keeps its false default, so the
                    // button is disabled in the step below.
                    addVehicleViewModelIsAddVehicleAllowed = addVehicleViewModelIsAddVehicleAllowedObservableField.get();
                }
            }
            //endregion

            //region Captcha

            if ((dirtyFlags & 0xe0L) != 0) {
                if (addVehicleViewModel != null) {
                    getValueCaptcha = addVehicleViewModel.getCaptcha();
                }

                // Slot 5 tracks the captcha text, which reaches the captcha input field through
                // the library adapter at the 0xe0 step.
                updateRegistration(5, getValueCaptcha);
            }
            //endregion
        }

        //region SetViewValue Button.SetEnabled

        if ((dirtyFlags & 0xd0L) != 0) {

            {
                // Runs whenever bit 0x10, 0x40 or 0x80 is set, so the button follows the
                // add-allowed flag on every model swap and full refresh.
                this.buttonAddVehicle.setEnabled(addVehicleViewModelIsAddVehicleAllowed);
            }

        }
        //endregion

        //region CallbackArgument

        if ((dirtyFlags & 0x80L) != 0) {

            // CallbackArgument ButtonAddVehicle Android OnClick & AddVehiclePressed
            this.buttonAddVehicle.setOnClickListener(this.mCallback34);

            // CallbackArgument ImageViewAddVehicleReloadCaptcha Android OnClick & ReloadCaptchaWasPressed
            this.imageViewAddVehicleReloadCaptcha.setOnClickListener(this.mCallback33);

        }
        //endregion

        //region ViewVisibility

        // View ImageViewAddVehicleCaptcha Android - GONE & VISIBLE
        if ((dirtyFlags & 0xc8L) != 0) {
            {
                // Both visibilities are written in the same pass because they come from one flag
                // and must stay opposite.
                this.imageViewAddVehicleCaptcha.setVisibility(captchaImageVisibility);
            }

            // View TextViewCaptchaLoadingError Android - VISIBLE & GONE
            {
                this.textViewCaptchaLoadingError.setVisibility(captchaLoadingErrorVisibility);
            }

        }

        //endregion

        //region Binding TextInputLayout

        if ((dirtyFlags & 0xe0L) != 0) {

            // Binding TextInputLayout
            de.ixmevex.quartettuikit.databinding.DataBindingAdapters.bindObservableStringToTextInputLayout(this.textInputLayoutAddVehicleCaptcha, getValueCaptcha);

        }

        //endregion

        //region SetTextInputLayout

        if ((dirtyFlags & 0xc2L) != 0) {

            // TextInputLayout Captcha - ErrorMessageCaptcha
            {
                // The observable is handed over even when it is null, as happens when no model is
                // set, and the converted result goes straight to setError.
                this.textInputLayoutAddVehicleCaptcha.setError(ObservableString.convertObservableStringToString(addVehicleViewModelErrorMessageCaptcha));
            }

        }

        if ((dirtyFlags & 0xc4L) != 0) {

            // TextInputLayout Vin - Vin
            {
                // The VIN observable goes through the same library adapter as the captcha field,
                // gated on bit 0x4 together with 0x40 and 0x80.
                de.ixmevex.quartettuikit.databinding.DataBindingAdapters.bindObservableStringToTextInputLayout(this.textInputLayoutAddVehicleVin, addVehiclePressedAddVehicleViewModelVin);
            }

        }

        if ((dirtyFlags & 0xc1L) != 0) {

            // TextInputLayout Vin - ErrorMessageVin
            {
                // Runs after the VIN text binding in the same pass, so when both change the error
                // is applied last.
                this.textInputLayoutAddVehicleVin.setError(ObservableString.convertObservableStringToString(addVehicleViewModelErrorMessageVin));
            }

        }

        //endregion

    }

    //endregion

    //region CallbackArgument

    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids match those given to the OnClickListener objects in the constructor: 1 for
        // the reload image and 2 for the add button. Any other id is ignored.
        switch (sourceId) {
        case 1: {
            // Logic ImageView Android OnClick & ReloadCaptchaWasPressed
            {
                // Copies the current model into a local, so a concurrent setAddVehicleViewModel
                // cannot null it between the check and the call. With no model the click does
                // nothing.
                final AddVehicleViewModel addVehicleViewModel = mAddVehicleViewModel;

                if (addVehicleViewModel != null) {
                    addVehicleViewModel.reloadCaptchaWasPressed();
                }

            }
            break;
        }
        case 2: {
            // Logic Button Android OnClick & AddVehiclePressed
            {
                final AddVehicleViewModel addVehicleViewModel = mAddVehicleViewModel;

                if (addVehicleViewModel != null) {
                    addVehicleViewModel.addVehiclePressed();
                }

            }
            break;
        }
        }
    }

    //endregion

    //region DataBinding Static Creation Methods

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set on DataBindingUtil, which is null when none
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root supplies layout parameters only and the inflated view is
        // not added to it.
        return DataBindingUtil.<FragmentAddVehicleBinding> inflate(inflater, R.layout.fragment_add_vehicle, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the layout's root parameters are not resolved against any
        // container, and then passes the result through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_add_vehicle, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAddVehicleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddVehicleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root view carries this tag string. Any other view, or one without a tag, is
        // rejected with a RuntimeException that names its tag.
        if (!"layout/fragment_add_vehicle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddVehicleBinding(bindingComponent, view);
    }

    //endregion

}
