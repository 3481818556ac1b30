/*
 * Binds a gem-setting list row with a progress bar to three divider-visibility flags and a
 * GemSettingViewModel, whose enabled, processing and title observables are watched. Setters store
 * the value, OR a bit into mDirtyFlags and request a rebind. Changes reported by the watched
 * observables come through onFieldChange and set bits 0x1, 0x2 or 0x4. executeBindings takes and
 * clears those bits under the lock, then recomputes and applies only the view properties whose
 * inputs are marked, with 0x80 standing for a full refresh. Instances come from the static inflate
 * and bind factories, and bind first checks the root view's tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.GemSettingViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemGemSettingProgressBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings is passed null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array for views found by id rather than by tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The info layout has no binding expression, so it is found by id and lands at
        // bindings[7].
        sViewsWithIds.put(R.id.linearLayout_gem_setting_list_item_info, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout linearLayoutGemSettingContainer;
    @NonNull
    public final android.widget.FrameLayout linearLayoutGemSettingListItemContainer;
    @NonNull
    public final android.widget.RelativeLayout linearLayoutGemSettingListItemInfo;
    @NonNull
    public final android.widget.ProgressBar progressBarGemSetting;
    @NonNull
    public final android.widget.TextView textViewGemSettingListItemTitle;
    @NonNull
    public final android.view.View viewGemSettingDividerBottom;
    @NonNull
    public final android.view.View viewGemSettingDividerTop;
    @NonNull
    public final android.view.View viewGemSettingListItemDividerTop;
    // variables
    @Nullable
    private boolean mIsBottomDividerVisible;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private boolean mIsTopDividerVisible;
    @Nullable
    private GemSettingViewModel mGemSettingViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x80
     * before any binding pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemGemSettingProgressBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots, matching local field ids 0 to 2 in onFieldChange
        // and updateRegistration.
        super(bindingComponent, root, 3);
        // 8 slots, indexes 0 to 7; each index below picks one view out of the mapped layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linearLayoutGemSettingContainer = (android.widget.RelativeLayout) bindings[0];
        // Clears the view's tag once it has been mapped; linearLayoutGemSettingListItemInfo is
        // located by id and keeps its tag.
        this.linearLayoutGemSettingContainer.setTag(null);
        this.linearLayoutGemSettingListItemContainer = (android.widget.FrameLayout) bindings[2];
        this.linearLayoutGemSettingListItemContainer.setTag(null);
        this.linearLayoutGemSettingListItemInfo = (android.widget.RelativeLayout) bindings[7];
        this.progressBarGemSetting = (android.widget.ProgressBar) bindings[5];
        this.progressBarGemSetting.setTag(null);
        this.textViewGemSettingListItemTitle = (android.widget.TextView) bindings[4];
        this.textViewGemSettingListItemTitle.setTag(null);
        this.viewGemSettingDividerBottom = (android.view.View) bindings[6];
        this.viewGemSettingDividerBottom.setTag(null);
        this.viewGemSettingDividerTop = (android.view.View) bindings[1];
        this.viewGemSettingDividerTop.setTag(null);
        this.viewGemSettingListItemDividerTop = (android.view.View) bindings[3];
        this.viewGemSettingListItemDividerTop.setTag(null);
        // The root tag is set before invalidateAll, so the first binding pass runs on a fully
        // wired instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit, and every branch mask in executeBindings except
                // 0x8000 includes it. Setting only this bit therefore recomputes every view
                // property on the next pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id and returns false for ids this layout does not declare. A
        // boolean variable must be a non-null Boolean, because the value is unboxed into a
        // primitive parameter.
        if (BR.isTopDividerVisible == variableId) {
            setIsTopDividerVisible((Boolean) variable);
        }
        else if (BR.isBottomDividerVisible == variableId) {
            setIsBottomDividerVisible((Boolean) variable);
        }
        else if (BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((Boolean) variable);
        }
        else if (BR.gemSettingViewModel == variableId) {
            // A value that is not a GemSettingViewModel fails the cast with ClassCastException.
            setGemSettingViewModel((GemSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, mark its dirty bit, notify listeners of
     * this property, then schedule a rebind.
     */
    public void setIsTopDividerVisible(boolean IsTopDividerVisible) {
        this.mIsTopDividerVisible = IsTopDividerVisible;
        synchronized(this) {
            // Bit 0x8 is picked up by the 0x88 mask, which drives only the top divider's
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsTopDividerVisible() {
        return mIsTopDividerVisible;
    }
    public void setIsBottomDividerVisible(boolean IsBottomDividerVisible) {
        this.mIsBottomDividerVisible = IsBottomDividerVisible;
        synchronized(this) {
            // Bit 0x10 feeds the 0x90 mask for the bottom divider.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isBottomDividerVisible);
        super.requestRebind();
    }
    public boolean getIsBottomDividerVisible() {
        return mIsBottomDividerVisible;
    }
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized(this) {
            // Bit 0x20 feeds the 0xa0 mask for the list-item top divider.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListItemTopDividerVisible() {
        return mIsListItemTopDividerVisible;
    }
    public void setGemSettingViewModel(@Nullable GemSettingViewModel GemSettingViewModel) {
        this.mGemSettingViewModel = GemSettingViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every view-model mask (0xc7, 0xc3, 0xc2, 0xc0, 0xc4), so
            // replacing the model re-reads all of its values and re-registers its observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.gemSettingViewModel);
        super.requestRebind();
    }
    @Nullable
    public GemSettingViewModel getGemSettingViewModel() {
        return mGemSettingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the slots passed to updateRegistration: 0 is enabled, 1 is processing and
        // 2 is title. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeGemSettingViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeGemSettingViewModelProcessing((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeGemSettingViewModelTitle((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelEnabled(ObservableBoolean GemSettingViewModelEnabled, int fieldId) {
        // Only a change reported with BR._all marks the binding dirty. Any other property id
        // returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelProcessing(ObservableBoolean GemSettingViewModelProcessing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelTitle(ObservableString GemSettingViewModelTitle, int fieldId) {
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
        // The flags are copied and reset inside the lock, so a change arriving during this pass
        // sets fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse = false;
        android.databinding.ObservableBoolean gemSettingViewModelEnabled = null;
        boolean isTopDividerVisible = mIsTopDividerVisible;
        android.databinding.ObservableBoolean gemSettingViewModelProcessing = null;
        int isListItemTopDividerVisibleViewVISIBLEViewGONE = 0;
        boolean gemSettingViewModelEnabledGet = false;
        boolean isBottomDividerVisible = mIsBottomDividerVisible;
        boolean gemSettingViewModelProcessingGet = false;
        boolean isListItemTopDividerVisible = mIsListItemTopDividerVisible;
        boolean gemSettingViewModelInputSetting = false;
        int gemSettingViewModelProcessingViewVISIBLEViewGONE = 0;
        ObservableString gemSettingViewModelTitle = null;
        int isBottomDividerVisibleViewVISIBLEViewGONE = 0;
        boolean GemSettingViewModelProcessing1 = false;
        GemSettingViewModel gemSettingViewModel = mGemSettingViewModel;
        int gemSettingViewModelInputSettingViewGONEViewVISIBLE = 0;
        int isTopDividerVisibleViewVISIBLEViewGONE = 0;

        // Recomputes the top divider when its flag changed or on a full refresh. For example, true
        // gives View.VISIBLE and false gives View.GONE.
        if ((dirtyFlags & 0x88L) != 0) {
                if((dirtyFlags & 0x88L) != 0) {
                    if(isTopDividerVisible) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                isTopDividerVisibleViewVISIBLEViewGONE = ((isTopDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for the bottom divider, keyed on 0x10 or 0x80.
        if ((dirtyFlags & 0x90L) != 0) {
                if((dirtyFlags & 0x90L) != 0) {
                    if(isBottomDividerVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                isBottomDividerVisibleViewVISIBLEViewGONE = ((isBottomDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same pattern for the list-item top divider, keyed on 0x20 or 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {
                if((dirtyFlags & 0xa0L) != 0) {
                    if(isListItemTopDividerVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                isListItemTopDividerVisibleViewVISIBLEViewGONE = ((isListItemTopDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xc7 combines the full-refresh bit, the model bit and the three observable bits; the
        // sub-blocks below each test a narrower mask.
        if ((dirtyFlags & 0xc7L) != 0) {

                // Enabled is re-read on 0xc3, meaning when either enabled or processing changed.
                // The clickable state further down depends on both.
                if ((dirtyFlags & 0xc3L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.enabled
                            gemSettingViewModelEnabled = gemSettingViewModel.getEnabled();
                        }
                        // Moves slot 0's listener to the current enabled observable, or drops it
                        // when the model or observable is null. Later changes to it then arrive as
                        // local field id 0.
                        updateRegistration(0, gemSettingViewModelEnabled);


                        // With no model or no observable, enabled stays false.
                        if (gemSettingViewModelEnabled != null) {
                            // read gemSettingViewModel.enabled.get()
                            gemSettingViewModelEnabledGet = gemSettingViewModelEnabled.get();
                        }
                    // When enabled is true, bit 0x8000 is added to the local copy, which makes the
                    // block further down read processing and negate it.
                    if((dirtyFlags & 0xc3L) != 0) {
                        if(gemSettingViewModelEnabledGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                // Processing is re-read when it, the model or everything is dirty, and it also
                // feeds the progress bar's visibility.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.processing
                            gemSettingViewModelProcessing = gemSettingViewModel.getProcessing();
                        }
                        // Slot 1 listener follows the current processing observable, so its
                        // changes arrive as local field id 1.
                        updateRegistration(1, gemSettingViewModelProcessing);


                        if (gemSettingViewModelProcessing != null) {
                            // read gemSettingViewModel.processing.get()
                            gemSettingViewModelProcessingGet = gemSettingViewModelProcessing.get();
                        }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(gemSettingViewModelProcessingGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read gemSettingViewModel.processing.get() ? View.VISIBLE : View.GONE
                        gemSettingViewModelProcessingViewVISIBLEViewGONE = ((gemSettingViewModelProcessingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // inputSetting is a plain boolean with no listener, so it is refreshed only when
                // the model is replaced or on a full refresh. Changing it alone leaves the view
                // stale.
                if ((dirtyFlags & 0xc0L) != 0) {

                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.inputSetting
                            gemSettingViewModelInputSetting = gemSettingViewModel.isInputSetting();
                        }
                    if((dirtyFlags & 0xc0L) != 0) {
                        if(gemSettingViewModelInputSetting) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read gemSettingViewModel.inputSetting ? View.GONE : View.VISIBLE
                        gemSettingViewModelInputSettingViewGONEViewVISIBLE = ((gemSettingViewModelInputSetting) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Slot 2 registration makes title changes arrive as local field id 2; the text
                // itself is applied under the 0xc4 mask below.
                if ((dirtyFlags & 0xc4L) != 0) {

                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.title
                            gemSettingViewModelTitle = gemSettingViewModel.getTitle();
                        }
                        updateRegistration(2, gemSettingViewModelTitle);
                }
        }
        // Runs only when enabled was true in this pass. Processing is read again so that its
        // negation is available even when only the enabled bit was dirty.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (gemSettingViewModel != null) {
                    // read gemSettingViewModel.processing
                    gemSettingViewModelProcessing = gemSettingViewModel.getProcessing();
                }
                updateRegistration(1, gemSettingViewModelProcessing);


                if (gemSettingViewModelProcessing != null) {
                    // read gemSettingViewModel.processing.get()
                    gemSettingViewModelProcessingGet = gemSettingViewModelProcessing.get();
                }
            if((dirtyFlags & 0xc2L) != 0) {
                if(gemSettingViewModelProcessingGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read !gemSettingViewModel.processing.get()
                GemSettingViewModelProcessing1 = !gemSettingViewModelProcessingGet;
        }
        // Combines the two values. For example, enabled true and processing false gives true;
        // enabled true and processing true gives false; and enabled false gives false without
        // using processing.
        if ((dirtyFlags & 0xc3L) != 0) {
                // read gemSettingViewModel.enabled.get() ? !gemSettingViewModel.processing.get() : false
                gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse = ((gemSettingViewModelEnabledGet) ? (GemSettingViewModelProcessing1) : (false));
        }

        if ((dirtyFlags & 0xc3L) != 0) {

            // The container's clickability and the enabled state of the item container and title
            // all follow the combined value, so the row is inactive while processing.
            this.linearLayoutGemSettingContainer.setClickable(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
            this.linearLayoutGemSettingListItemContainer.setEnabled(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
            this.textViewGemSettingListItemTitle.setEnabled(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The progress bar shows while processing is true and is removed from layout
            // otherwise.
            this.progressBarGemSetting.setVisibility(gemSettingViewModelProcessingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The title observable is converted to a String before setText; a null model leaves
            // gemSettingViewModelTitle null for that conversion.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGemSettingListItemTitle, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(gemSettingViewModelTitle));
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The title is hidden (GONE) while the setting is an input setting and shown
            // otherwise.
            this.textViewGemSettingListItemTitle.setVisibility(gemSettingViewModelInputSettingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            this.viewGemSettingDividerBottom.setVisibility(isBottomDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.viewGemSettingDividerTop.setVisibility(isTopDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.viewGemSettingListItemDividerTop.setVisibility(isListItemTopDividerVisibleViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): gemSettingViewModel.enabled
        flag 1 (0x2L): gemSettingViewModel.processing
        flag 2 (0x4L): gemSettingViewModel.title
        flag 3 (0x8L): isTopDividerVisible
        flag 4 (0x10L): isBottomDividerVisible
        flag 5 (0x20L): isListItemTopDividerVisible
        flag 6 (0x40L): gemSettingViewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): android.view.View.GONE
        flag 9 (0x200L): android.view.View.VISIBLE
        flag 10 (0x400L): android.view.View.GONE
        flag 11 (0x800L): android.view.View.VISIBLE
        flag 12 (0x1000L): android.view.View.GONE
        flag 13 (0x2000L): android.view.View.VISIBLE
        flag 14 (0x4000L): false
        flag 15 (0x8000L): !gemSettingViewModel.processing.get()
        flag 16 (0x10000L): android.view.View.VISIBLE
        flag 17 (0x20000L): android.view.View.GONE
        flag 18 (0x40000L): android.view.View.GONE
        flag 19 (0x80000L): android.view.View.VISIBLE
    flag mapping end*/
    @NonNull
    public static ListItemGemSettingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout under the optional parent, attaching it only when attachToRoot is
        // true.
        return DataBindingUtil.<ListItemGemSettingProgressBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_gem_setting_progress, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then validates and wraps the result through
        // bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_gem_setting_progress, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingProgressBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with no tag, throws
        // a RuntimeException that shows the tag found.
        if (!"layout/list_item_gem_setting_progress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemGemSettingProgressBinding(bindingComponent, view);
    }
}
