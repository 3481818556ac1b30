/*
 * Binds a service account settings screen to its settings view model: view visibility follows a
 * login-status observable and one text view shows a username observable. Bits in mDirtyFlags
 * record which input changed: the username observable, the login-status observable, the view
 * model, or a full invalidate. executeBindings takes and clears those bits, then re-reads and
 * re-registers only the affected observables. It then sets the visibility of six views and the
 * username text. The login and logout buttons only get visibility here, and no click listeners are
 * set. Instances come from the static inflate and bind methods, which reach the constructor, and
 * its invalidateAll call makes the first pass apply every binding.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import de.evrirel.onetouch.BR;

public class FragmentSettingsServiceDetailsAmazonMusicBinding extends ViewDataBinding  {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so all seven slots come
        // from bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    @android.support.annotation.NonNull
    public final android.widget.Button buttonAmazonMusicLogout;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButtonAmazonMusicLogin;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView3;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView4;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView5;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel mAmazonSettingDetailsViewModel;

    /**
     * Bit 0 is the username observable, bit 1 the login-status observable, bit 2 the view model
     * and bit 3 a full invalidate.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsServiceDetailsAmazonMusicBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 observable slots are 0 for the username and 1 for the login status.
        super(bindingComponent, root, 2);
        // Slots: 0 is the scroll view, 1, 3, 4 and 5 are text views, 2 is the login image button
        // and 6 is the logout button.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonAmazonMusicLogout = (android.widget.Button) bindings[6];
        this.buttonAmazonMusicLogout.setTag(null);
        this.imageButtonAmazonMusicLogin = (android.widget.ImageButton) bindings[2];
        this.imageButtonAmazonMusicLogin.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, but both the 0xd and the 0xe masks contain it, so the
                // username and status branches both run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * With no includes, pending work means only that some bit in mDirtyFlags is set.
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

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.amazonSettingDetailsViewModel == variableId) {
            setAmazonSettingDetailsViewModel((de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAmazonSettingDetailsViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel AmazonSettingDetailsViewModel) {
        // The field is set before the dirty bit, so the rebind reads the new model.
        this.mAmazonSettingDetailsViewModel = AmazonSettingDetailsViewModel;
        synchronized(this) {
            // Bit 2 is in both 0xd and 0xe, so both observables are re-read from the new model and
            // re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.amazonSettingDetailsViewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel getAmazonSettingDetailsViewModel() {
        return mAmazonSettingDetailsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 for the
        // username, 1 for the login status.
        switch (localFieldId) {
            case 0 :
                return onChangeAmazonSettingDetailsViewModelUsername((de.evrirel.onetouch.observables.NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeAmazonSettingDetailsViewModelLoginStatus((de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAmazonSettingDetailsViewModelUsername(de.evrirel.onetouch.observables.NotifyingObservableString AmazonSettingDetailsViewModelUsername, int fieldId) {
        // Only BR._all notifications mark the username dirty. Other field ids return false and
        // trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAmazonSettingDetailsViewModelLoginStatus(de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus> AmazonSettingDetailsViewModelLoginStatus, int fieldId) {
        // A BR._all change of the status sets bit 1, which the 0xe mask turns into new visibility
        // values.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during this pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean amazonSettingDetailsViewModelLoginStatusEnumLOGGEDIN = false;
        boolean amazonSettingDetailsViewModelLoginStatusEnumLOGGEDOUT1 = false;
        de.evrirel.onetouch.observables.NotifyingObservableField<de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus> amazonSettingDetailsViewModelLoginStatus = null;
        de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus amazonSettingDetailsViewModelLoginStatusGet = null;
        de.evrirel.onetouch.observables.NotifyingObservableString amazonSettingDetailsViewModelUsername = null;
        de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel amazonSettingDetailsViewModel = mAmazonSettingDetailsViewModel;
        boolean amazonSettingDetailsViewModelLoginStatusEnumUNKNOWN = false;

        // The 0xf mask matches any bit. The two inner masks then pick which observables to read.
        if ((dirtyFlags & 0xfL) != 0) {


            // The 0xd mask covers bits 0, 2 and 3. For example, a status-only change (0x2) skips
            // the username read.
            if ((dirtyFlags & 0xdL) != 0) {



                    if (amazonSettingDetailsViewModel != null) {
                        // read amazonSettingDetailsViewModel.username
                        amazonSettingDetailsViewModelUsername = amazonSettingDetailsViewModel.getUsername();
                    }
                // Slot 0 is pointed at the current username observable. It is null when there is
                // no model, so an earlier observable stops causing rebinds.
                updateRegistration(0, amazonSettingDetailsViewModelUsername);
            }
            // The 0xe mask covers bits 1, 2 and 3: the status changed, the model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (amazonSettingDetailsViewModel != null) {
                        // read amazonSettingDetailsViewModel.loginStatus
                        amazonSettingDetailsViewModelLoginStatus = amazonSettingDetailsViewModel.getLoginStatus();
                    }
                // Slot 1 is re-registered the same way, and with null when the model is absent.
                updateRegistration(1, amazonSettingDetailsViewModelLoginStatus);


                    // A null model or observable leaves the status null, so the three enum
                    // comparisons below all give false. The == tests work because enum constants
                    // are single instances.
                    if (amazonSettingDetailsViewModelLoginStatus != null) {
                        // read amazonSettingDetailsViewModel.loginStatus.get()
                        amazonSettingDetailsViewModelLoginStatusGet = amazonSettingDetailsViewModelLoginStatus.get();
                    }

                    // read amazonSettingDetailsViewModel.loginStatus.get() == LoginStatus.LOGGED_IN
                    amazonSettingDetailsViewModelLoginStatusEnumLOGGEDIN = (amazonSettingDetailsViewModelLoginStatusGet) == (de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus.LOGGED_IN);
                    // read amazonSettingDetailsViewModel.loginStatus.get() == LoginStatus.LOGGED_OUT
                    amazonSettingDetailsViewModelLoginStatusEnumLOGGEDOUT1 = (amazonSettingDetailsViewModelLoginStatusGet) == (de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus.LOGGED_OUT);
                    // read amazonSettingDetailsViewModel.loginStatus.get() == LoginStatus.UNKNOWN
                    amazonSettingDetailsViewModelLoginStatusEnumUNKNOWN = (amazonSettingDetailsViewModelLoginStatusGet) == (de.evrirel.onetouch.profile.settings.services.amazon.AmazonSettingDetailsViewModel.LoginStatus.UNKNOWN);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // The logout button and text views 4 and 5 follow LOGGED_IN, the login button and view
            // 1 follow LOGGED_OUT, and view 3 follows UNKNOWN. For example, LOGGED_OUT passes true
            // only for slots 2 and 1, and false for the other four views.
            this.buttonAmazonMusicLogout.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumLOGGEDIN));
            this.imageButtonAmazonMusicLogin.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumLOGGEDOUT1));
            this.mboundView1.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumLOGGEDOUT1));
            this.mboundView3.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumUNKNOWN));
            this.mboundView4.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumLOGGEDIN));
            this.mboundView5.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(amazonSettingDetailsViewModelLoginStatusEnumLOGGEDIN));
        }
        // The text is rewritten only when bit 0, 2 or 3 is set. A status-only change leaves the
        // shown username alone, even though view 5's visibility changes.
        if ((dirtyFlags & 0xdL) != 0) {

            // The static helper on the observable type turns it into the CharSequence handed to
            // the text adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, de.evrirel.onetouch.observables.NotifyingObservableString.convertNotifyingObservableStringToCharSequence(amazonSettingDetailsViewModelUsername));
        }
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout by its id and returns the binding attached to its
        // root.
        return android.databinding.DataBindingUtil.<FragmentSettingsServiceDetailsAmazonMusicBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_settings_service_details_amazon_music, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks the root tag.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_settings_service_details_amazon_music, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsServiceDetailsAmazonMusicBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // fails at once.
        if (!"layout/fragment_settings_service_details_amazon_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsServiceDetailsAmazonMusicBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): amazonSettingDetailsViewModel.username
        flag 1 (0x2L): amazonSettingDetailsViewModel.loginStatus
        flag 2 (0x4L): amazonSettingDetailsViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
