/*
 * Connects a settings screen's views to a NapsterSettingDetailsViewModel. The view model's
 * observable fields drive the progress bar's visibility, two texts, the start button's text color
 * and tint, and the start button's click handler. The constructor finds every view once. After
 * that, changes flow through the shared bitmask mDirtyFlags: setters and field-change callbacks
 * set bits under a lock, requestRebind schedules a pass, and executeBindings takes and clears the
 * mask, then re-reads and rewrites only what the set bits cover. Bits 0x1 to 0x8 stand for the
 * four observed fields (registration slots 0 to 3), 0x10 for the view model reference, and 0x20
 * for a full invalidation. Instances come from the static inflate and bind factories, and bind
 * checks the root view's tag first.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds final references to the layout's views and the current view model. The ViewDataBinding
 * base class decides when executeBindings runs after requestRebind.
 */
public class FragmentSettingsServiceDetailsNapsterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imageViewSettingsServiceDetailsNapsterHeadlineLogo;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsNapsterContainer;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsNapsterHeadlineContainer;
    @NonNull
    public final LinearLayout linearLayoutSettingsServiceDetailsNapsterStartNapsterOuterLinearLayout;
    @NonNull
    public final TextView textViewSettingsServiceDetailsNapsterDescription;
    @NonNull
    public final TextView textViewSettingsServiceDetailsNapsterUserAppInstalled;
    @NonNull
    public final TextView textViewStartNapsterButton;
    @NonNull
    public final View viewSettingsServiceDetailsNapsterStartNapsterBottomDivider;
    @NonNull
    public final View viewSettingsServiceDetailsNapsterStartNapsterTopDivider;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 0x20.
     * Every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final ProgressBar progressBar;
    @Nullable
    private NapsterSettingDetailsViewModel mNapsterSettingDetailViewModel;
    /**
     * Created on the first bind pass that has a non-null model and then reused. Each pass points
     * it at the current model through setValue, not by allocating a new listener.
     */
    private OnClickListenerImpl mNapsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener;

    static {
        // Each index here must match the cast used for that index in the constructor; for example,
        // 6 is read back as the headline ImageView.
        sViewsWithIds.put(R.id.linearLayout_settings_service_details_napster_container, 4);
        sViewsWithIds.put(R.id.linearLayout_settings_service_details_napster_headline_container, 5);
        sViewsWithIds.put(R.id.imageView_settings_service_details_napster_headline_logo, 6);
        sViewsWithIds.put(R.id.textView_settings_service_details_napster_description, 7);
        sViewsWithIds.put(R.id.linearLayout_settings_service_details_napster_start_napster_outer_linear_layout, 8);
        sViewsWithIds.put(R.id.view_settings_service_details_napster_start_napster_top_divider, 9);
        sViewsWithIds.put(R.id.view_settings_service_details_napster_start_napster_bottom_divider, 10);
    }

    public FragmentSettingsServiceDetailsNapsterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots and must match the registration ids 0 to 3 used
        // with updateRegistration and the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // 11 is the total number of views: 4 bound views plus the 7 id-only views from
        // sViewsWithIds. Indexes above 10 would fall outside the returned array.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imageViewSettingsServiceDetailsNapsterHeadlineLogo = (ImageView)bindings[6];
        this.linearLayoutSettingsServiceDetailsNapsterContainer = (LinearLayout)bindings[4];
        this.linearLayoutSettingsServiceDetailsNapsterHeadlineContainer = (LinearLayout)bindings[5];
        this.linearLayoutSettingsServiceDetailsNapsterStartNapsterOuterLinearLayout = (LinearLayout)bindings[8];
        this.scrollView = (ScrollView)bindings[0];
        // Clears the bound view's tag after the view has been found in the bindings array.
        this.scrollView.setTag(null);
        this.progressBar = (ProgressBar)bindings[1];
        this.progressBar.setTag(null);
        this.textViewSettingsServiceDetailsNapsterDescription = (TextView)bindings[7];
        this.textViewSettingsServiceDetailsNapsterUserAppInstalled = (TextView)bindings[2];
        this.textViewSettingsServiceDetailsNapsterUserAppInstalled.setTag(null);
        this.textViewStartNapsterButton = (TextView)bindings[3];
        this.textViewStartNapsterButton.setTag(null);
        this.viewSettingsServiceDetailsNapsterStartNapsterBottomDivider = (View)bindings[10];
        this.viewSettingsServiceDetailsNapsterStartNapsterTopDivider = (View)bindings[9];
        // Links this binding to the root view so it can be found again from that view.
        this.setRootTag(root);
        // Schedules the first pass at once. Until a view model is set, that pass writes the
        // defaults: empty texts, an INVISIBLE progress bar, grayMedium color and no click
        // listener.
        this.invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set. Every section mask in executeBindings (0x31, 0x32, 0x34,
                // 0x38, 0x30) contains 0x20, so the next pass rewrites every bound view.
                mDirtyFlags = 32L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it came from a setter, a field change or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the napsterSettingDetailViewModel id is accepted; any other id returns false and
        // changes nothing. A value of the wrong type for that id fails in the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.napsterSettingDetailViewModel == variableId) {
            setNapsterSettingDetailViewModel((NapsterSettingDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNapsterSettingDetailViewModel(@Nullable NapsterSettingDetailsViewModel NapsterSettingDetailViewModel) {
        // The field is stored before the dirty bit is set, so the pass scheduled below reads the
        // new model.
        this.mNapsterSettingDetailViewModel = NapsterSettingDetailViewModel;
        synchronized(this) {
            // 0x10 is part of every section mask, so replacing the model re-reads all four
            // observables and resets the click listener. Passing null clears them back to the
            // defaults.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding object that the variable changed, separately from
        // refreshing its own views.
        notifyPropertyChanged(BR.napsterSettingDetailViewModel);
        super.requestRebind();
    }
    @Nullable
    public NapsterSettingDetailsViewModel getNapsterSettingDetailViewModel() {
        return mNapsterSettingDetailViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is openNapsterIsEnabled, 1
        // progressBarVisible, 2 userLoggedInDescription and 3 openNapsterDescription. Returning
        // true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeNapsterSettingDetailViewModelOpenNapsterIsEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNapsterSettingDetailViewModelProgressBarVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeNapsterSettingDetailViewModelUserLoggedInDescription((ObservableString) object, fieldId);
            case 3 :
                return onChangeNapsterSettingDetailViewModelOpenNapsterDescription((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNapsterSettingDetailViewModelOpenNapsterIsEnabled(ObservableBoolean NapsterSettingDetailViewModelOpenNapsterIsEnabled, int fieldId) {
        // Only a whole-value change (BR._all) counts here. Any other property id returns false and
        // leaves the views as they are. The 0x1 bit is picked up by the 0x31 mask.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNapsterSettingDetailViewModelProgressBarVisible(ObservableBoolean NapsterSettingDetailViewModelProgressBarVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The 0x2 bit is picked up by the 0x32 mask, which covers the progress bar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNapsterSettingDetailViewModelUserLoggedInDescription(ObservableString NapsterSettingDetailViewModelUserLoggedInDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The 0x4 bit is picked up by the 0x34 mask, which covers the logged-in text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNapsterSettingDetailViewModelOpenNapsterDescription(ObservableString NapsterSettingDetailViewModelOpenNapsterDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The 0x8 bit is picked up by the 0x38 mask, which covers the button text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and zeroed in one locked step. A change that arrives during this pass
        // sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults survive whenever the model or one of its fields is null: false, 0 or
        // null.
        boolean napsterSettingDetailViewModelProgressBarVisible = false;
        boolean napsterSettingDetailViewModelOpenNapsterIsEnabled = false;
        int napsterSettingDetailViewModelOpenNapsterIsEnabledTextViewStartNapsterButtonAndroidColorGrayDarkerTextViewStartNapsterButtonAndroidColorGrayMedium = 0;
        android.databinding.ObservableBoolean napsterSettingDetailViewModelProgressBarVisibleAndroidDatabindingObservableFieldOfBoolean = null;
        de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsViewModel napsterSettingDetailViewModel = mNapsterSettingDetailViewModel;
        android.databinding.ObservableBoolean napsterSettingDetailViewModelOpenNapsterIsEnabledAndroidDatabindingObservableFieldOfBoolean = null;
        java.lang.String napsterSettingDetailViewModelUserLoggedInDescriptionJavaLangString = null;
        int napsterSettingDetailViewModelProgressBarVisibleViewVISIBLEViewINVISIBLE = 0;
        de.ixmevex.quartettappkit.databinding.ObservableString napsterSettingDetailViewModelUserLoggedInDescription = null;
        java.lang.String napsterSettingDetailViewModelOpenNapsterDescriptionJavaLangString = null;
        android.view.View.OnClickListener napsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener = null;
        de.ixmevex.quartettappkit.databinding.ObservableString napsterSettingDetailViewModelOpenNapsterDescription = null;

        // 0x3f covers all six input bits; when none is set, nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x31 combines the enabled-field bit 0x1, the model bit 0x10 and the
            // full-invalidation bit 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (napsterSettingDetailViewModel != null) {
                        // read NapsterSettingDetailViewModel.openNapsterIsEnabled
                        napsterSettingDetailViewModelOpenNapsterIsEnabledAndroidDatabindingObservableFieldOfBoolean = napsterSettingDetailViewModel.getOpenNapsterIsEnabled();
                    }
                    // Moves slot 0 to the current ObservableBoolean, or empties the slot when it
                    // is null. Later changes to that field then come back through onFieldChange
                    // case 0.
                    updateRegistration(0, napsterSettingDetailViewModelOpenNapsterIsEnabledAndroidDatabindingObservableFieldOfBoolean);


                    // A null field leaves enabled as false, so the button falls back to
                    // grayMedium.
                    if (napsterSettingDetailViewModelOpenNapsterIsEnabledAndroidDatabindingObservableFieldOfBoolean != null) {
                        napsterSettingDetailViewModelOpenNapsterIsEnabled = napsterSettingDetailViewModelOpenNapsterIsEnabledAndroidDatabindingObservableFieldOfBoolean.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    if(napsterSettingDetailViewModelOpenNapsterIsEnabled) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read NapsterSettingDetailViewModel.openNapsterIsEnabled ? @color/grayDarker : @color/grayMedium
                    napsterSettingDetailViewModelOpenNapsterIsEnabledTextViewStartNapsterButtonAndroidColorGrayDarkerTextViewStartNapsterButtonAndroidColorGrayMedium = ((napsterSettingDetailViewModelOpenNapsterIsEnabled) ? (getColorFromResource(textViewStartNapsterButton, R.color.grayDarker)) : (getColorFromResource(textViewStartNapsterButton, R.color.grayMedium)));
            }
            // 0x32 combines the progress field bit 0x2 with the model and full-invalidation bits.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (napsterSettingDetailViewModel != null) {
                        // read NapsterSettingDetailViewModel.progressBarVisible
                        napsterSettingDetailViewModelProgressBarVisibleAndroidDatabindingObservableFieldOfBoolean = napsterSettingDetailViewModel.getProgressBarVisible();
                    }
                    // Slot 1 follows the current progressBarVisible observable, as slot 0 does for
                    // the enabled flag.
                    updateRegistration(1, napsterSettingDetailViewModelProgressBarVisibleAndroidDatabindingObservableFieldOfBoolean);


                    // A missing field reads as false and maps to View.INVISIBLE, not GONE, so the
                    // bar keeps its layout space; true maps to View.VISIBLE.
                    if (napsterSettingDetailViewModelProgressBarVisibleAndroidDatabindingObservableFieldOfBoolean != null) {
                        napsterSettingDetailViewModelProgressBarVisible = napsterSettingDetailViewModelProgressBarVisibleAndroidDatabindingObservableFieldOfBoolean.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(napsterSettingDetailViewModelProgressBarVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read NapsterSettingDetailViewModel.progressBarVisible ? View.VISIBLE : View.INVISIBLE
                    napsterSettingDetailViewModelProgressBarVisibleViewVISIBLEViewINVISIBLE = ((napsterSettingDetailViewModelProgressBarVisible) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // 0x34 combines the logged-in text bit 0x4 with the model and full-invalidation bits.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (napsterSettingDetailViewModel != null) {
                        // read NapsterSettingDetailViewModel.userLoggedInDescription
                        napsterSettingDetailViewModelUserLoggedInDescription = napsterSettingDetailViewModel.getUserLoggedInDescription();
                    }
                    // Slot 2 follows the current userLoggedInDescription observable so text
                    // changes trigger case 2.
                    updateRegistration(2, napsterSettingDetailViewModelUserLoggedInDescription);


                    // The ObservableString helper turns the field into the plain String that
                    // setText needs.
                    napsterSettingDetailViewModelUserLoggedInDescriptionJavaLangString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(napsterSettingDetailViewModelUserLoggedInDescription);
            }
            // 0x38 combines the button-text bit 0x8 with the model and full-invalidation bits.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (napsterSettingDetailViewModel != null) {
                        // read NapsterSettingDetailViewModel.openNapsterDescription
                        napsterSettingDetailViewModelOpenNapsterDescription = napsterSettingDetailViewModel.getOpenNapsterDescription();
                    }
                    // Slot 3 follows the current openNapsterDescription observable so text changes
                    // trigger case 3.
                    updateRegistration(3, napsterSettingDetailViewModelOpenNapsterDescription);


                    // This is converted the same way as the logged-in text, through the
                    // ObservableString helper.
                    napsterSettingDetailViewModelOpenNapsterDescriptionJavaLangString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(napsterSettingDetailViewModelOpenNapsterDescription);
            }
            // The listener depends only on the model reference, so only 0x10 or 0x20 (mask 0x30)
            // refreshes it, and a field change alone never does.
            if ((dirtyFlags & 0x30L) != 0) {

                // With a null model the local listener stays null, and the write below removes the
                // button's click listener.
                if (napsterSettingDetailViewModel != null) {
                    // read NapsterSettingDetailViewModel::openNapsterClicked
                    napsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener = (((mNapsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener == null) ? (mNapsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mNapsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener).setValue(napsterSettingDetailViewModel));
                }
            }
        }
        // All reads finish before any view is written. Each write uses the same mask as its read,
        // so a view is touched only when its source changed. For example, if only
        // progressBarVisible changed, the mask is 0x2: only the progress bar is updated and the
        // three text-view blocks are skipped.
        if ((dirtyFlags & 0x32L) != 0) {

            this.progressBar.setVisibility(napsterSettingDetailViewModelProgressBarVisibleViewVISIBLEViewINVISIBLE);
        }
        // The logged-in text is written only when bit 0x4, 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSettingsServiceDetailsNapsterUserAppInstalled, napsterSettingDetailViewModelUserLoggedInDescriptionJavaLangString);
        }
        // The button text is written only when bit 0x8, 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStartNapsterButton, napsterSettingDetailViewModelOpenNapsterDescriptionJavaLangString);
        }
        // One color value drives both the text color and the drawable tint so they stay matched.
        // For example, enabled false gives grayMedium for both.
        if ((dirtyFlags & 0x31L) != 0) {

            this.textViewStartNapsterButton.setTextColor(napsterSettingDetailViewModelOpenNapsterIsEnabledTextViewStartNapsterButtonAndroidColorGrayDarkerTextViewStartNapsterButtonAndroidColorGrayMedium);
            de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.setDrawableTintToTextView(this.textViewStartNapsterButton, napsterSettingDetailViewModelOpenNapsterIsEnabledTextViewStartNapsterButtonAndroidColorGrayDarkerTextViewStartNapsterButtonAndroidColorGrayMedium);
        }
        // Setting the listener again is cheap because the same OnClickListenerImpl instance is
        // reused while a model is present.
        if ((dirtyFlags & 0x30L) != 0) {

            this.textViewStartNapsterButton.setOnClickListener(napsterSettingDetailViewModelOpenNapsterClickedAndroidViewViewOnClickListener);
        }
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and creates the matching binding, attaching it to
        // root only when attachToRoot is true.
        return DataBindingUtil.<FragmentSettingsServiceDetailsNapsterBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_settings_service_details_napster, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding inflate(@NonNull LayoutInflater inflater) {
        // This variant has no parent, so layout parameters from a parent are not applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below still
        // runs.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_settings_service_details_napster, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsNapsterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from this layout. Any other view, including one with
        // a null tag, throws a RuntimeException that shows the tag it found.
        if (!"layout/fragment_settings_service_details_napster_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsServiceDetailsNapsterBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to the view model's openNapsterClicked. A single instance per binding is
     * re-pointed with setValue.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsViewModel value;
        public OnClickListenerImpl setValue(de.evrirel.onetouch.profile.settings.services.napster.NapsterSettingDetailsViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings clear the button's listener
            // rather than install one with no model behind it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to openNapsterClicked.
            this.value.openNapsterClicked(arg0);
        }
    }
}
