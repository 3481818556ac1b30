/*
 * Binds the single TextView that makes up this layout to three variables: an observable enabled
 * flag, a label string and a click listener. Setters and the enabled observable's callback set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits and
 * updates only the matching view properties. The enabled flag picks between black and grayMedium,
 * and that one colour is applied to both the text and its drawable tint.
 */
package de.evrirel.onetouch.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;

@SuppressWarnings("unchecked")
public class LayoutRpcSettingsSeatHeatingSeatBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts and no id-only views; the one view at index 0 is all that
     * mapBindings has to find.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView textViewStartNapsterBotton;
    // variables
    @Nullable
    private NotifyingObservableBoolean mIsEnabled;
    @Nullable
    private String mSeatLabel;
    @Nullable
    private android.view.View.OnClickListener mOnClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public LayoutRpcSettingsSeatHeatingSeatBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // There is one observable slot, used by isEnabled.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.textViewStartNapsterBotton = (android.widget.TextView) bindings[0];
        // The tag is cleared once mapBindings has located the view.
        this.textViewStartNapsterBotton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies in each of the 0x9, 0xa and 0xc masks, so the next pass sets colour, text
            // and listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a BR id this layout does not declare. An object of the wrong type for
        // a known id fails the cast.
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.isEnabled == variableId) {
            setIsEnabled((NotifyingObservableBoolean) variable);
        }
        else if (de.evrirel.onetouch.BR.seatLabel == variableId) {
            setSeatLabel((String) variable);
        }
        else if (de.evrirel.onetouch.BR.onClickListener == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEnabled(@Nullable NotifyingObservableBoolean IsEnabled) {
        // Moves the slot-0 listener to the new observable. Passing null removes it, so an old
        // object's changes no longer rebind.
        updateRegistration(0, IsEnabled);
        this.mIsEnabled = IsEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isEnabled);
        super.requestRebind();
    }
    @Nullable
    public NotifyingObservableBoolean getIsEnabled() {
        return mIsEnabled;
    }
    public void setSeatLabel(@Nullable String SeatLabel) {
        // 0x2 matches only the 0xa mask, so the colour and listener are not reapplied.
        this.mSeatLabel = SeatLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.seatLabel);
        super.requestRebind();
    }
    @Nullable
    public String getSeatLabel() {
        return mSeatLabel;
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // 0x4 matches only the 0xc mask.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.onClickListener);
        super.requestRebind();
    }
    @Nullable
    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsEnabled((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsEnabled(NotifyingObservableBoolean IsEnabled, int fieldId) {
        // Only a whole-object change (BR._all) marks the colour dirty; a change for any other
        // field id returns false.
        if (fieldId == de.evrirel.onetouch.BR._all) {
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
        // Takes and clears the flags under the lock, so changes made during this pass set fresh
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.observables.NotifyingObservableBoolean isEnabled = mIsEnabled;
        java.lang.String seatLabel = mSeatLabel;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        int textViewStartNapsterBottonIsEnabledTextViewStartNapsterBottonAndroidColorBlackTextViewStartNapsterBottonAndroidColorGrayMedium = 0;
        boolean isEnabledGet2 = false;

        // Example: with isEnabled null, isEnabledGet2 stays false and the text gets grayMedium;
        // with an observable holding true, it gets black.
        if ((dirtyFlags & 0x9L) != 0) {



                if (isEnabled != null) {
                    // read isEnabled.get()
                    isEnabledGet2 = isEnabled.get();
                }
            // Records the chosen branch in the local copy only, 0x20 when enabled and 0x10 when
            // disabled; mDirtyFlags is left as cleared.
            if((dirtyFlags & 0x9L) != 0) {
                if(isEnabledGet2) {
                        dirtyFlags |= 0x20L;
                } else {
                        dirtyFlags |= 0x10L;
                }
            }


                if (isEnabledGet2) {
                    // read @color/black
                    textViewStartNapsterBottonIsEnabledTextViewStartNapsterBottonAndroidColorBlackTextViewStartNapsterBottonAndroidColorGrayMedium = getColorFromResource(textViewStartNapsterBotton, de.evrirel.onetouch.R.color.black);
                } else {
                    // read @color/grayMedium
                    textViewStartNapsterBottonIsEnabledTextViewStartNapsterBottonAndroidColorBlackTextViewStartNapsterBottonAndroidColorGrayMedium = getColorFromResource(textViewStartNapsterBotton, de.evrirel.onetouch.R.color.grayMedium);
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.textViewStartNapsterBotton.setTextColor(textViewStartNapsterBottonIsEnabledTextViewStartNapsterBottonAndroidColorBlackTextViewStartNapsterBottonAndroidColorGrayMedium);
            // The same colour value goes to setDrawableTintToTextView, so one flag drives both the
            // text colour and the drawable tint.
            de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.setDrawableTintToTextView(this.textViewStartNapsterBotton, textViewStartNapsterBottonIsEnabledTextViewStartNapsterBottonAndroidColorBlackTextViewStartNapsterBottonAndroidColorGrayMedium);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for a new label or a full invalidation, and a null label is passed straight to
            // setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStartNapsterBotton, seatLabel);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null listener is applied too, replacing any listener set earlier on the view.
            this.textViewStartNapsterBotton.setOnClickListener(onClickListener);
        }
    }

    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutRpcSettingsSeatHeatingSeatBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_rpc_settings_seat_heating_seat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params apply, then binds through the
        // tag check.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_rpc_settings_seat_heating_seat, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRpcSettingsSeatHeatingSeatBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; anything else throws rather than
        // binding the wrong structure.
        if (!"layout/layout_rpc_settings_seat_heating_seat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutRpcSettingsSeatHeatingSeatBinding(bindingComponent, view);
    }
}
