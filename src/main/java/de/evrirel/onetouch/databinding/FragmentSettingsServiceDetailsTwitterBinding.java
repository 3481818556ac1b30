/*
 * Binds a Twitter settings fragment to a layout with a scroll view root, a description text view
 * and an action text view. Setting the fragment or changing one of its three observables
 * (description text, login-enabled flag, action text) sets a bit in a shared dirty mask under the
 * object lock and requests a rebind. executeBindings later takes and clears that mask, re-reads
 * only the affected observables and pushes text, text color and drawable tint into the views.
 * Instances come from the static inflate or bind factories, which check the root view's layout
 * tag.
 */
package de.evrirel.onetouch.databinding;

import android.content.res.ColorStateList;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.settings.services.twitter.TwitterSettingsFragment;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentSettingsServiceDetailsTwitterBinding extends
        ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array; the connect layout has an id but no binding
     * expression, so it lands in slot 3 after the three bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_twitter_connect, 3);
    }
    @NonNull
    public final LinearLayout linearLayoutTwitterConnect;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    private TwitterSettingsFragment mFragment;

    /**
     * Dirty bits: 0x1 description text, 0x2 login-enabled flag, 0x4 action text, 0x8 fragment,
     * 0x10 full invalidation.
     */
    private long mDirtyFlags = -1;

    public FragmentSettingsServiceDetailsTwitterBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable fields this binding can listen to, matching local
        // field ids 0 to 2 in onFieldChange and updateRegistration.
        super(bindingComponent, root, 3);
        // Walks the view tree once and collects the 4 views: slots 0 to 2 by their binding tags,
        // slot 3 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.linearLayoutTwitterConnect = (LinearLayout) bindings[3];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the binding tags once the views are collected.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views even before a
        // fragment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x10 alone matches every mask in executeBindings, so no
            // other bit is needed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any change or invalidation until executeBindings resets the mask to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 54: binding id of the "fragment" variable
        if (BR.fragment == variableId) {
            setFragment((TwitterSettingsFragment)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFragment(@Nullable TwitterSettingsFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // 0x8 is in every mask checked in executeBindings, so a new fragment makes all three
            // observables be re-read and their listeners moved to the new objects.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners on this binding itself that its fragment variable changed.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    public TwitterSettingsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids here must match the first argument of the updateRegistration calls in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentDescriptionText((ObservableString) object, fieldId);
            case 1 :
                return onChangeFragmentLoginButtonEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFragmentActionButtonText((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentDescriptionText(ObservableString FragmentDescriptionText, int fieldId) {
        // Only whole-object change notifications mark the field dirty; any other property id
        // returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentLoginButtonEnabled(ObservableBoolean FragmentLoginButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentActionButtonText(ObservableString FragmentActionButtonText, int fieldId) {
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
        // Takes and clears the mask in one locked step, so a change arriving while views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        ObservableBoolean fragmentLoginButtonEnabled = null;
        ColorStateList fragmentLoginButtonEnabledMboundView2AndroidColorStateListClickableGreydarkerMboundView2AndroidColorStateListGrayMedium = null;
        boolean fragmentLoginButtonEnabledGet = false;
        TwitterSettingsFragment fragment = mFragment;
        ObservableString fragmentDescriptionText = null;
        int fragmentLoginButtonEnabledMboundView2AndroidColorClickableGreydarkerMboundView2AndroidColorGrayMedium = 0;
        ObservableString fragmentActionButtonText = null;

        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 is description (0x1), fragment (0x8) or full invalidation (0x10); e.g. a
                // lone change to the login flag (0x2) gives 0x2 & 0x19 = 0 and the description is
                // left alone.
                if (((dirtyFlags & 0x19L) != 0)) {

                            if (fragment != null) {
                                // read fragment.descriptionText
                                fragmentDescriptionText = fragment.getDescriptionText();
                            }
                        // Runs even when the fragment is null, so the listener on a previous
                        // description object is replaced by the current value.
                        updateRegistration(0, fragmentDescriptionText);
                }
                if (((dirtyFlags & 0x1aL) != 0)) {

                            if (fragment != null) {
                                // read fragment.loginButtonEnabled
                                fragmentLoginButtonEnabled = fragment.getLoginButtonEnabled();
                            }
                        updateRegistration(1, fragmentLoginButtonEnabled);


                        // Stays false when the fragment or its flag object is null, which selects
                        // the disabled colors below.
                        if (fragmentLoginButtonEnabled != null) {
                            // read fragment.loginButtonEnabled.get()
                            fragmentLoginButtonEnabledGet = fragmentLoginButtonEnabled.get();
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(fragmentLoginButtonEnabledGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // Enabled picks clickable_greydarker and disabled picks grayMedium, read both
                    // as a plain color for the tint and as a state list for the text color.
                    if(fragmentLoginButtonEnabledGet) {
                            fragmentLoginButtonEnabledMboundView2AndroidColorClickableGreydarkerMboundView2AndroidColorGrayMedium = getColorFromResource(mboundView2, R.color.clickable_greydarker);
                    } else {
                            fragmentLoginButtonEnabledMboundView2AndroidColorClickableGreydarkerMboundView2AndroidColorGrayMedium = getColorFromResource(mboundView2, R.color.grayMedium);
                    }
                    if(fragmentLoginButtonEnabledGet) {
                            fragmentLoginButtonEnabledMboundView2AndroidColorStateListClickableGreydarkerMboundView2AndroidColorStateListGrayMedium = getColorStateListFromResource(mboundView2, R.color.clickable_greydarker);
                    } else {
                            fragmentLoginButtonEnabledMboundView2AndroidColorStateListClickableGreydarkerMboundView2AndroidColorStateListGrayMedium = getColorStateListFromResource(mboundView2, R.color.grayMedium);
                    }
                }
                if (((dirtyFlags & 0x1cL) != 0)) {

                            if (fragment != null) {
                                // read fragment.actionButtonText
                                fragmentActionButtonText = fragment.getActionButtonText();
                            }
                        updateRegistration(2, fragmentActionButtonText);
                }
        }
        // Each view update uses the same mask as the read above it, so a view is touched only when
        // a value it shows may have changed.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, ObservableString.convertObservableStringToString(fragmentDescriptionText));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The tint takes the single resolved color int, while the text color below takes the
            // state list built from the same resource.
            OneTouchDataBindingAdapters.setDrawableTintToTextView(this.mboundView2, fragmentLoginButtonEnabledMboundView2AndroidColorClickableGreydarkerMboundView2AndroidColorGrayMedium);
            this.mboundView2.setTextColor(fragmentLoginButtonEnabledMboundView2AndroidColorStateListClickableGreydarkerMboundView2AndroidColorStateListGrayMedium);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Shares mboundView2 with the color update above but is gated by its own mask (0x1c),
            // so a toggle of the login flag alone recolors without resetting the text.
            TextViewBindingAdapter.setText(this.mboundView2, ObservableString.convertObservableStringToString(fragmentActionButtonText));
        }
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the layout's root tag selects this binding class; the
        // result is cast back to it.
        return (FragmentSettingsServiceDetailsTwitterBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_settings_service_details_twitter, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then binds the new
        // tree.
        return bind(inflater.inflate(R.layout.fragment_settings_service_details_twitter, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSettingsServiceDetailsTwitterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout; a view from any other layout fails here with
        // a RuntimeException naming the tag it found.
        if (!"layout/fragment_settings_service_details_twitter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSettingsServiceDetailsTwitterBinding(bindingComponent, view);
    }
}
