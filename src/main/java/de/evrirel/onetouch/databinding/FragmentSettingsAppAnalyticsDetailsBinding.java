/*
 * Binds the analytics settings layout to an AnalyticsViewModel. The layout is a scroll view around
 * a linear layout that holds an included switch list item and a legal-description text. Setters
 * and observable callbacks record what changed as bits in mDirtyFlags and then request a rebind.
 * executeBindings takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The switch's checked state follows the view model's observable boolean, and a
 * tap on the switch goes through _internalCallbackOnClick to the view model. Instances come from
 * the static inflate and bind methods, which end in the constructor, and its invalidateAll call
 * makes the first pass apply every binding.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class FragmentSettingsAppAnalyticsDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four view slots, 0 to 3, are mapped. Slot 1, the linear layout, contains the switch
        // layout include, whose binding object is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"layout_list_item_switch"},
            new int[] {2},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item_switch});
        sViewsWithIds = new android.util.SparseIntArray();
        // The legal-description text view carries no data binding; it is found by its id and given
        // slot 3.
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_settings_app_analytics_details_legal_description, 3);
    }
    
    // views
    @android.support.annotation.Nullable
    public final de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding layoutSettingsAppAnalyticsSwitch;
    @android.support.annotation.NonNull
    private final android.widget.ScrollView mboundView0;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView1;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewSettingsAppAnalyticsDetailsLegalDescription;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel mAnalyticsDetailsViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback36;

    /**
     * Bit 0 is the included switch binding, bit 1 the observable switch value, bit 2 the view
     * model and bit 3 the one-time setup. The all-ones start value is replaced by invalidateAll in
     * the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingsAppAnalyticsDetailsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 2 is the number of observable slots this binding watches, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutSettingsAppAnalyticsSwitch = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[2];
        // Registering the include lets this binding run the include's pending bindings from its
        // own executeBindings.
        setContainedBinding(this.layoutSettingsAppAnalyticsSwitch);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The tag used to locate this view during mapping is cleared once the view has been
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewSettingsAppAnalyticsDetailsLegalDescription = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // listeners
        mCallback36 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 is set, but the 0xe mask in executeBindings also contains bit 3. As a
                // result, both the static setup and the switch state are refreshed.
                mDirtyFlags = 0x8L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        layoutSettingsAppAnalyticsSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings still pending in the include count as pending here, even when this binding's
        // own bits are all clear.
        if (layoutSettingsAppAnalyticsSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.analyticsDetailsViewModel == variableId) {
            setAnalyticsDetailsViewModel((de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled, so the caller can try elsewhere.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnalyticsDetailsViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel AnalyticsDetailsViewModel) {
        // The field is assigned before the dirty bit is set, so the requested rebind reads the new
        // model.
        this.mAnalyticsDetailsViewModel = AnalyticsDetailsViewModel;
        synchronized(this) {
            // Bit 2 falls inside the 0xe mask, so the next pass re-reads the switch observable
            // from the new model and re-registers it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.analyticsDetailsViewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel getAnalyticsDetailsViewModel() {
        return mAnalyticsDetailsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the included binding and slot 1 is the switch observable registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSettingsAppAnalyticsSwitch((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 1 :
                return onChangeAnalyticsDetailsViewModelAnalyticsEnabledSwitch((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSettingsAppAnalyticsSwitch(de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding LayoutSettingsAppAnalyticsSwitch, int fieldId) {
        // Only BR._all notifications mark the include dirty. Other field ids return false and
        // trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnalyticsDetailsViewModelAnalyticsEnabledSwitch(de.evrirel.onetouch.observables.NotifyingObservableBoolean AnalyticsDetailsViewModelAnalyticsEnabledSwitch, int fieldId) {
        // A BR._all change of the boolean sets bit 1, which the 0xe mask turns into a new
        // setSwitchChecked call.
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
            // Copying and clearing under the lock means bits set by another thread during this
            // pass are kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean analyticsDetailsViewModelAnalyticsEnabledSwitchGet = false;
        de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel analyticsDetailsViewModel = mAnalyticsDetailsViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean analyticsDetailsViewModelAnalyticsEnabledSwitch = null;

        // The 0xe mask covers bits 1 to 3: the value changed, the model changed, or everything was
        // invalidated. For example, dirtyFlags 0x1, a change in the include only, skips this
        // block.
        if ((dirtyFlags & 0xeL) != 0) {



                if (analyticsDetailsViewModel != null) {
                    // read analyticsDetailsViewModel.analyticsEnabledSwitch
                    analyticsDetailsViewModelAnalyticsEnabledSwitch = analyticsDetailsViewModel.getAnalyticsEnabledSwitch();
                }
                // Slot 1 is pointed at the current observable. When there is no view model this is
                // null, so an earlier observable stops causing rebinds.
                updateRegistration(1, analyticsDetailsViewModelAnalyticsEnabledSwitch);


                // When the model or the observable is null, the value stays false and the switch
                // is set unchecked.
                if (analyticsDetailsViewModelAnalyticsEnabledSwitch != null) {
                    // read analyticsDetailsViewModel.analyticsEnabledSwitch.get()
                    analyticsDetailsViewModelAnalyticsEnabledSwitchGet = analyticsDetailsViewModelAnalyticsEnabledSwitch.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Bit 3 is set only by invalidateAll and the initial value, so dividers, title and
            // listener are applied once per full invalidate and not on every switch change.
            this.layoutSettingsAppAnalyticsSwitch.setIsListItemTopDividerVisible(true);
            this.layoutSettingsAppAnalyticsSwitch.setIsListItemBottomDividerVisible(true);
            this.layoutSettingsAppAnalyticsSwitch.setItemTitle(getRoot().getResources().getString(R.string.settings_appsettings_analytics_switch_title));
            this.layoutSettingsAppAnalyticsSwitch.setSwitchOnClickListener(mCallback36);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.layoutSettingsAppAnalyticsSwitch.setSwitchChecked(analyticsDetailsViewModelAnalyticsEnabledSwitchGet);
        }
        // This runs after the include's variables are set above, so its pending work sees the new
        // values.
        executeBindingsOn(layoutSettingsAppAnalyticsSwitch);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // analyticsDetailsViewModel
        de.evrirel.onetouch.profile.settings.app.analytics.AnalyticsViewModel analyticsDetailsViewModel = mAnalyticsDetailsViewModel;
        // analyticsDetailsViewModel != null
        boolean analyticsDetailsViewModelJavaLangObjectNull = false;



        // The field was read once into a local, so the null check and the call act on the same
        // model. A tap while no model is set does nothing.
        analyticsDetailsViewModelJavaLangObjectNull = (analyticsDetailsViewModel) != (null);
        if (analyticsDetailsViewModelJavaLangObjectNull) {


            analyticsDetailsViewModel.analyticsEnabledSwitchClicked();
        }
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by its id and returns the binding attached to its
        // root.
        return android.databinding.DataBindingUtil.<FragmentSettingsAppAnalyticsDetailsBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_settings_app_analytics_details, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, and bind then checks the root tag.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_settings_app_analytics_details, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FragmentSettingsAppAnalyticsDetailsBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // fails at once.
        if (!"layout/fragment_settings_app_analytics_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsAppAnalyticsDetailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutSettingsAppAnalyticsSwitch
        flag 1 (0x2L): analyticsDetailsViewModel.analyticsEnabledSwitch
        flag 2 (0x4L): analyticsDetailsViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
