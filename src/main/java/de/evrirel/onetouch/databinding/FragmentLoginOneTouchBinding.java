/*
 * Binds the login and onboarding screen's views to a LoginViewModel, pushing seven observable
 * view-model fields into the views and sending clicks and the remember-login switch state back.
 * Each observed field, the view model variable and a full refresh each own one bit of mDirtyFlags.
 * Change callbacks and setters set bits under a lock and request a rebind, and executeBindings
 * takes and clears the bits and updates only the views whose masks they hit. The login button is
 * enabled only when both username and password are not empty, and the password is read for that
 * check only when the username is not empty. Instances come from the static inflate and bind
 * methods, which end in the constructor's full invalidation.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.login.LoginVideoView;
import de.evrirel.onetouch.login.LoginViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.databinding.DataBindingAdapters;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;
import de.ixmevex.utility.util.StringUtil;

/**
 * Also serves as the click target for the two OnClickListener callbacks, which call back into
 * _internalCallbackOnClick with their source id.
 */
public class FragmentLoginOneTouchBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 16 of the array built by mapBindings; these views have no
     * binding expressions and are found by id, while slots 0 to 6 are the bound views, found by
     * their layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_onboarding_video, 7);
        sViewsWithIds.put(R.id.layout_login, 8);
        sViewsWithIds.put(R.id.onboarding_button_back, 9);
        sViewsWithIds.put(R.id.scroll_view_login, 10);
        sViewsWithIds.put(R.id.layout_onboarding, 11);
        sViewsWithIds.put(R.id.button_onboarding_all_languages, 12);
        sViewsWithIds.put(R.id.imageView_button_onboarding_introduction, 13);
        sViewsWithIds.put(R.id.linearLayout_onboarding_container, 14);
        sViewsWithIds.put(R.id.button_onboarding_login, 15);
        sViewsWithIds.put(R.id.button_onboarding_register, 16);
    }
    // views
    @NonNull
    public final Button buttonLoginLogin;
    @NonNull
    public final Button buttonLoginPasswordForgotten;
    @NonNull
    public final ImageView buttonOnboardingAllLanguages;
    @NonNull
    public final Button buttonOnboardingDemoMode;
    @NonNull
    public final Button buttonOnboardingLogin;
    @NonNull
    public final Button buttonOnboardingRegister;
    @NonNull
    public final FrameLayout frameLayoutLoginRoot;
    @NonNull
    public final ImageView imageViewButtonOnboardingIntroduction;
    @NonNull
    public final LinearLayout layoutLogin;
    @NonNull
    public final LinearLayout layoutOnboarding;
    @NonNull
    public final LinearLayout linearLayoutOnboardingContainer;
    @NonNull
    public final FrameLayout onboardingButtonBack;
    @NonNull
    public final ScrollView scrollViewLogin;
    @NonNull
    public final Switch switchLoginRememberLogin;
    @NonNull
    public final TextInputLayout textInputLayoutLoginPassword;
    @NonNull
    public final TextInputLayout textInputLayoutLoginUsername;
    @NonNull
    public final LoginVideoView viewOnboardingVideo;
    // variables
    @Nullable
    private LoginViewModel mLoginViewModel;
    // listeners
    private InverseBindingListener switchLoginRememberLoginandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the switch's checked state changes, copying it into
        // loginViewModel.rememberLogin so the view model follows user input.
        @Override
        public void onChange() {
            // Inverse of loginViewModel.rememberLogin.get()
            boolean rememberLogin = switchLoginRememberLogin.isChecked();
            // Read once into a local so the null check and the write use the same view model even
            // if setLoginViewModel runs in between.
            LoginViewModel loginViewModel = mLoginViewModel;
            boolean loginViewModelJavaLangObjectNull = false;
            loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
            if (loginViewModelJavaLangObjectNull) {
                ObservableBoolean loginViewModelRememberLogin = loginViewModel.getRememberLogin();
                boolean loginViewModelRememberLoginJavaLangObjectNull = (loginViewModelRememberLogin) != (null);
                
                // With no view model, or no rememberLogin observable, the toggle is dropped
                // without error.
                if (loginViewModelRememberLoginJavaLangObjectNull) {
                    loginViewModelRememberLogin.set(rememberLogin);
                }
            }
        }
    };
    // runtime
    @Nullable
    private final View.OnClickListener mCallback32;
    /**
     * Callback ids 1 and 2 set in the constructor are what _internalCallbackOnClick switches on;
     * mDirtyFlags starts at -1 and is replaced by the constructor's invalidateAll call.
     */
    @Nullable
    private final View.OnClickListener mCallback31;
    // status
    private long mDirtyFlags = -1L;

    public FragmentLoginOneTouchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of observable slots, matching localFieldId 0 to 6 in onFieldChange and
        // the updateRegistration indices.
        super(bindingComponent, root, 7);
    // 17 is the total view count: slots 0 to 6 from tagged views plus the ten id-mapped slots from
    // sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.buttonLoginLogin = (Button) bindings[5];
        // Tags are cleared on the tagged views once found, since they only served to locate them;
        // the id-mapped views keep theirs.
        this.buttonLoginLogin.setTag(null);
        this.buttonLoginPasswordForgotten = (Button) bindings[3];
        this.buttonLoginPasswordForgotten.setTag(null);
        this.buttonOnboardingAllLanguages = (ImageView) bindings[12];
        this.buttonOnboardingDemoMode = (Button) bindings[6];
        this.buttonOnboardingDemoMode.setTag(null);
        this.buttonOnboardingLogin = (Button) bindings[15];
        this.buttonOnboardingRegister = (Button) bindings[16];
        this.frameLayoutLoginRoot = (FrameLayout) bindings[0];
        this.frameLayoutLoginRoot.setTag(null);
        this.imageViewButtonOnboardingIntroduction = (ImageView) bindings[13];
        this.layoutLogin = (LinearLayout) bindings[8];
        this.layoutOnboarding = (LinearLayout) bindings[11];
        this.linearLayoutOnboardingContainer = (LinearLayout) bindings[14];
        this.onboardingButtonBack = (FrameLayout) bindings[9];
        this.scrollViewLogin = (ScrollView) bindings[10];
        this.switchLoginRememberLogin = (Switch) bindings[4];
        this.switchLoginRememberLogin.setTag(null);
        this.textInputLayoutLoginPassword = (TextInputLayout) bindings[2];
        this.textInputLayoutLoginPassword.setTag(null);
        this.textInputLayoutLoginUsername = (TextInputLayout) bindings[1];
        this.textInputLayoutLoginUsername.setTag(null);
        this.viewOnboardingVideo = (LoginVideoView) bindings[7];
        // Stores this binding on the root so the view can be tied back to it.
        setRootTag(root);
        // listeners
        mCallback32 = new OnClickListener(this, 2);
        mCallback31 = new OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings reads every field and installs
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 appears in every mask in executeBindings
                // and so already forces all updates.
                mDirtyFlags = 0x100l;
        }
        // The rebind runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the derived 0x200 and 0x400 bits if they ever got stored,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the loginViewModel variable is known; any other id returns false so the caller can
        // tell the variable was not accepted.
        if (BR.loginViewModel == variableId) {
            setLoginViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted; executeBindings then leaves every observable unset, unregisters the old
     * ones and binds defaults of false and null.
     */
    public void setLoginViewModel(@Nullable LoginViewModel loginViewModel) {
        this.mLoginViewModel= loginViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask, so a new view model re-reads all fields and moves each
            // registration to the new observables; the listeners guarded by 0x100 are not
            // re-installed.
            mDirtyFlags |= 0x80l;
        }
        notifyPropertyChanged(BR.loginViewModel);
        // Schedules the rebind that applies the new view model.
        super.requestRebind();
    }
    @Nullable
    public LoginViewModel getLoginViewModel() {
        return mLoginViewModel;
    }

    /**
     * localFieldId is the index passed to updateRegistration, so each case casts the object to the
     * type registered at that index; unknown ids return false and trigger no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelErrorMessagePassword((ObservableString) object, fieldId);
            case 1 :
                return onChangeLoginViewModelIsForgotPasswordEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoginViewModelIsDemoModeEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoginViewModelUsername((ObservableString) object, fieldId);
            case 4 :
                return onChangeLoginViewModelRememberLogin((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLoginViewModelErrorMessageUsername((ObservableString) object, fieldId);
            case 6 :
                return onChangeLoginViewModelPassword((ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below marks only its own bit and only for fieldId BR._all, which is what
     * ObservableString and ObservableBoolean style set calls report; true tells the base class a
     * rebind is needed.
     */
    private boolean onChangeLoginViewModelErrorMessagePassword(ObservableString LoginViewModelErrorMessagePassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelIsForgotPasswordEnabled(ObservableBoolean LoginViewModelIsForgotPasswordEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelIsDemoModeEnabled(ObservableBoolean LoginViewModelIsDemoModeEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelUsername(ObservableString LoginViewModelUsername, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelRememberLogin(ObservableBoolean LoginViewModelRememberLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelErrorMessageUsername(ObservableString LoginViewModelErrorMessageUsername, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20l;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelPassword(ObservableString LoginViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means changes arriving during the update
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fields
        ObservableString loginViewModelErrorMessagePassword1 = null;
        String loginViewModelUsernameGet = null;
        ObservableBoolean loginViewModelIsForgotPasswordEnabled1 = null;
        String loginViewModelPasswordLoginViewModelPasswordGet = null;
        ObservableBoolean loginViewModelIsDemoModeEnabled1 = null;
        boolean stringUtilIsNotEmptyLoginViewModelPassword = false;
        ObservableString loginViewModelUsername1 = null;
        boolean loginViewModelIsForgotPasswordEnabled2 = false;
        // variables
        LoginViewModel loginViewModel = mLoginViewModel;
        ObservableBoolean loginViewModelRememberLogin1 = null;
        boolean stringUtilIsNotEmptyLoginViewModelUsername = false;
        boolean loginViewModelIsDemoModeEnabled1Get = false;
        ObservableString loginViewModelErrorMessageUsername1 = null;
        ObservableString loginViewModelPassword1 = null;
        boolean stringUtilIsNotEmptyUsernameAndPassword = false;
        boolean loginViewModelRememberLogin = false;

        // 0x1ff covers bits 0 to 8, so this block runs on any field change, view model change or
        // full refresh.
        if ((dirtyFlags & 0x1ffl) != 0) {

            // Each mask below is the field's own bit plus 0x80 and 0x100, e.g. 0x181 for
            // errorMessagePassword.
            if ((dirtyFlags & 0x181l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.errorMessagePassword
                        loginViewModelErrorMessagePassword1 = loginViewModel.getErrorMessagePassword();
                    }
                // Called even with null so a previously observed field is unregistered when the
                // view model goes away.
                updateRegistration(0, loginViewModelErrorMessagePassword1);
            }
            if ((dirtyFlags & 0x182l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.isForgotPasswordEnabled
                        loginViewModelIsForgotPasswordEnabled1 = loginViewModel.getIsForgotPasswordEnabled();
                    }
                updateRegistration(1, loginViewModelIsForgotPasswordEnabled1);

                    // Observable getters may return null; the primitive then stays false, which
                    // also hides the forgotten-password button.
                    if (loginViewModelIsForgotPasswordEnabled1 != null) {
                        // read loginViewModel.isForgotPasswordEnabled.get()
                        loginViewModelIsForgotPasswordEnabled2 = loginViewModelIsForgotPasswordEnabled1.get();
                    }
            }
            if ((dirtyFlags & 0x184l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.isDemoModeEnabled
                        loginViewModelIsDemoModeEnabled1 = loginViewModel.getIsDemoModeEnabled();
                    }
                updateRegistration(2, loginViewModelIsDemoModeEnabled1);

                    if (loginViewModelIsDemoModeEnabled1 != null) {
                        // read loginViewModel.isDemoModeEnabled.get()
                        loginViewModelIsDemoModeEnabled1Get = loginViewModelIsDemoModeEnabled1.get();
                    }
            }
            // 0x1c8 also includes the password bit 0x40, because the login button's enabled state
            // depends on both fields; a password-only change re-reads the username too.
            if ((dirtyFlags & 0x1c8l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.username
                        loginViewModelUsername1 = loginViewModel.getUsername();
                    }
                updateRegistration(3, loginViewModelUsername1);

                    if (loginViewModelUsername1 != null) {
                        // read loginViewModel.username.get()
                        loginViewModelUsernameGet = loginViewModelUsername1.get();
                    }

                    // read StringUtil.isNotEmpty(loginViewModel.username.get())
                    stringUtilIsNotEmptyLoginViewModelUsername = StringUtil.isNotEmpty(loginViewModelUsernameGet);
                // Picks one of two derived local bits: 0x400 when the username is not empty, 0x200
                // otherwise.
                if ((dirtyFlags & 0x1c8l) != 0) {
                    // the password is only read when the username is not empty
                    if (stringUtilIsNotEmptyLoginViewModelUsername) {
                            // Only 0x400 triggers the password read below; these bits live in the
                            // local copy only and are never stored back into mDirtyFlags.
                            dirtyFlags |= 0x400l;
                    }
                    else {
                            dirtyFlags |= 0x200l;
                    }
                }
            }
            if ((dirtyFlags & 0x190l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.rememberLogin
                        loginViewModelRememberLogin1 = loginViewModel.getRememberLogin();
                    }
                updateRegistration(4, loginViewModelRememberLogin1);

                    if (loginViewModelRememberLogin1 != null) {
                        // read loginViewModel.rememberLogin.get()
                        loginViewModelRememberLogin = loginViewModelRememberLogin1.get();
                    }
            }
            if ((dirtyFlags & 0x1a0l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.errorMessageUsername
                        loginViewModelErrorMessageUsername1 = loginViewModel.getErrorMessageUsername();
                    }
                updateRegistration(5, loginViewModelErrorMessageUsername1);
            }
            // Registers the password observable for the password input binding, separate from the
            // emptiness check further down.
            if ((dirtyFlags & 0x1c0l) != 0) {

                    if (loginViewModel != null) {
                        // read loginViewModel.password
                        loginViewModelPassword1 = loginViewModel.getPassword();
                    }
                updateRegistration(6, loginViewModelPassword1);
            }
        }
        // batch finished

        if ((dirtyFlags & 0x400l) != 0) {

                // Reached only when the username is not empty; the password is fetched and
                // registered again here to read its value.
                if (loginViewModel != null) {
                    // read loginViewModel.password
                    loginViewModelPassword1 = loginViewModel.getPassword();
                }
            updateRegistration(6, loginViewModelPassword1);

                if (loginViewModelPassword1 != null) {
                    // read loginViewModel.password.get()
                    loginViewModelPasswordLoginViewModelPasswordGet = loginViewModelPassword1.get();
                }

                // read StringUtil.isNotEmpty(loginViewModel.password.get())
                stringUtilIsNotEmptyLoginViewModelPassword = StringUtil.isNotEmpty(loginViewModelPasswordLoginViewModelPasswordGet);
        }

        // Combines both checks: true only if the username passed and then the password passed, so
        // an empty username disables login whatever the password is.
        if ((dirtyFlags & 0x1c8l) != 0) {

                // read StringUtil.isNotEmpty(loginViewModel.username.get()) ? StringUtil.isNotEmpty(loginViewModel.password.get()) : false
                stringUtilIsNotEmptyUsernameAndPassword = stringUtilIsNotEmptyLoginViewModelUsername ? stringUtilIsNotEmptyLoginViewModelPassword : false;
        }
        if ((dirtyFlags & 0x1c8l) != 0) {

            this.buttonLoginLogin.setEnabled(stringUtilIsNotEmptyUsernameAndPassword);
        }
        // Listener wiring is tied to 0x100 alone, so it happens on full refresh and not on each
        // field change.
        if ((dirtyFlags & 0x100l) != 0) {

            this.buttonLoginLogin.setOnClickListener(mCallback31);
            this.buttonOnboardingDemoMode.setOnClickListener(mCallback32);
            // Passes no plain checked listener, only the inverse listener that writes the switch
            // state back to the view model.
            CompoundButtonBindingAdapter.setListeners(this.switchLoginRememberLogin, (CompoundButton.OnCheckedChangeListener) null, switchLoginRememberLoginandroidCheckedAttrChanged);
        }
        // The visibility helper turns the boolean into a visibility value, so a null view model or
        // observable also goes through it with false.
        if ((dirtyFlags & 0x182l) != 0) {

            this.buttonLoginPasswordForgotten.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(loginViewModelIsForgotPasswordEnabled2));
        }
        if ((dirtyFlags & 0x184l) != 0) {

            this.buttonOnboardingDemoMode.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(loginViewModelIsDemoModeEnabled1Get));
        }
        if ((dirtyFlags & 0x190l) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchLoginRememberLogin, loginViewModelRememberLogin);
        }
        // 0x1c0 means the password field is re-bound on password changes but, unlike the login
        // button, not on username changes.
        if ((dirtyFlags & 0x1c0l) != 0) {

            DataBindingAdapters.bindObservableStringToTextInputLayout(this.textInputLayoutLoginPassword, loginViewModelPassword1);
        }
        if ((dirtyFlags & 0x181l) != 0) {

            this.textInputLayoutLoginPassword.setError(ObservableString.convertObservableStringToString(loginViewModelErrorMessagePassword1));
        }
        // 0x188 leaves out the password bit, so typing a password does not re-bind the username
        // field.
        if ((dirtyFlags & 0x188l) != 0) {

            DataBindingAdapters.bindObservableStringToTextInputLayout(this.textInputLayoutLoginUsername, loginViewModelUsername1);
        }
        if ((dirtyFlags & 0x1a0l) != 0) {

            this.textInputLayoutLoginUsername.setError(ObservableString.convertObservableStringToString(loginViewModelErrorMessageUsername1));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // loginViewModel
        LoginViewModel loginViewModel = mLoginViewModel;
        // loginViewModel.loginDemoButtonPressed()
        // loginViewModel != null
        boolean loginViewModelJavaLangObjectNull = false;
        // loginViewModel.loginButtonPressed()
        // loginViewModel != null
        boolean loginViewModelJavaLangObjectNull1 = false;



        // Id 2 comes from mCallback32 on the demo-mode button and id 1 from mCallback31 on the
        // login button; other ids do nothing.
        switch(sourceId) {
            case 2: {

                // With no view model set the click is ignored.
                loginViewModelJavaLangObjectNull = (loginViewModel) != (null);
                if (loginViewModelJavaLangObjectNull) {


                    loginViewModel.loginDemoButtonPressed();
                }
                break;
            }
            case 1: {

                // Same null guard as the demo case, so a click before setLoginViewModel has no
                // effect.
                loginViewModelJavaLangObjectNull1 = (loginViewModel) != (null);
                if (loginViewModelJavaLangObjectNull1) {


                    loginViewModel.loginButtonPressed();
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component; attachToRoot follows LayoutInflater's meaning for the
     * given parent.
     */
    @NonNull
    public static FragmentLoginOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentLoginOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for it.
        return DataBindingUtil.<FragmentLoginOneTouchBinding>inflate(inflater, R.layout.fragment_login_one_touch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentLoginOneTouchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then runs it through bind, which checks the root tag.
     */
    @NonNull
    public static FragmentLoginOneTouchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_login_one_touch, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentLoginOneTouchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the layout's expected tag; any other view, including one from a
     * different layout, throws a RuntimeException before the constructor runs.
     */
    @NonNull
    public static FragmentLoginOneTouchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_login_one_touch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginOneTouchBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1l): loginViewModel.errorMessagePassword
        flag 1 (0x2l): loginViewModel.isForgotPasswordEnabled
        flag 2 (0x4l): loginViewModel.isDemoModeEnabled
        flag 3 (0x8l): loginViewModel.username
        flag 4 (0x10l): loginViewModel.rememberLogin
        flag 5 (0x20l): loginViewModel.errorMessageUsername
        flag 6 (0x40l): loginViewModel.password
        flag 7 (0x80l): loginViewModel
        flag 8 (0x100l): null
        flag 9 (0x200l): StringUtil.isNotEmpty(loginViewModel.username.get()) is false
        flag 10 (0x400l): StringUtil.isNotEmpty(loginViewModel.username.get()) is true
    flag mapping end*/
}
