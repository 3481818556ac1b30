/*
 * Binds one settings list row to a GemSettingViewModel and three divider flags. Callers get an
 * instance through inflate or bind; the constructor pulls eleven views out of the inflated layout
 * and marks everything dirty. Setters and change callbacks from seven observable fields of the
 * view model only set bits in a shared dirty mask and request a rebind. executeBindings later
 * takes and clears that mask, reads just the values whose bits are set, and pushes them into the
 * views. The mask is only touched under the instance lock, so bits set while a pass is running are
 * kept for the next pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;

/**
 * Bit layout of mDirtyFlags: 0x1 enabled, 0x2 currentSetting, 0x4 processing, 0x8 input, 0x10
 * checked, 0x20 title, 0x40 inputHint, 0x80 top divider, 0x100 bottom divider, 0x200 list item top
 * divider, 0x400 view model replaced, 0x800 invalidate all. Bits from 0x1000 upward are only set
 * on a local copy inside executeBindings to record which side of a condition was taken.
 */
public class ListItemGemSettingBinding extends ViewDataBinding {

    /**
     * No layouts are included into this one, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views that carry no binding tag are found by id instead; the value is the slot they get in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Puts the info layout in slot 10, after the ten tagged views in slots 0 to 9, which is
        // why mapBindings is asked for 11 slots.
        sViewsWithIds.put(R.id.linearLayout_gem_setting_list_item_info, 10);
    }
    // views
    @NonNull
    public final de.ixmevex.quartettuikit.widget.ClearableEditText clearableEditTextGemSettingListItemInput;
    /**
     * Root of the row; the container's clickability follows enabled and not processing.
     */
    @NonNull
    public final android.widget.RelativeLayout linearLayoutGemSettingContainer;
    /**
     * Its enabled state follows the same enabled-and-not-processing value as the container.
     */
    @NonNull
    public final android.widget.FrameLayout linearLayoutGemSettingListItemContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutGemSettingListItemInfo;
    /**
     * Visible only while the view model reports processing.
     */
    @NonNull
    public final android.widget.ProgressBar progressBarGemSetting;
    /**
     * Shown only for check box settings that are not processing; its checked state mirrors
     * checked.
     */
    @NonNull
    public final android.widget.Switch switchGemSettingListItem;
    /**
     * Shows the current setting text and is visible only when the view model has a details view
     * model.
     */
    @NonNull
    public final android.widget.TextView textViewGemSettingListItemSetting;
    /**
     * Shows the title and is hidden for input settings, where the input field takes its place.
     */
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
    private boolean mIsTopDividerVisible;
    /**
     * Plain boolean despite the annotation; setVariable unboxes a Boolean into it, so the divider
     * variables need non-null values.
     */
    @Nullable
    private boolean mIsBottomDividerVisible;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    /**
     * Null is allowed; every view model read below is skipped and the views get false, GONE or
     * null text instead.
     */
    @Nullable
    private de.evrirel.onetouch.gem.GemSettingViewModel mGemSettingViewModel;

    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x800
     * before any pass runs.
     */
    private long mDirtyFlags = -1;

    public ListItemGemSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 tells the base class how many observable fields this binding can watch; it must
        // match the local field ids 0 to 6 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 7);
        // Walks the view tree once and fills an array of 11 views: tagged views by their tag
        // index, the info layout by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.clearableEditTextGemSettingListItemInput = (de.ixmevex.quartettuikit.widget.ClearableEditText) bindings[5];
        // Clears the binding tag from each tagged view once it has been collected; the info layout
        // at slot 10 was found by id, so its tag is left alone.
        this.clearableEditTextGemSettingListItemInput.setTag(null);
        this.linearLayoutGemSettingContainer = (android.widget.RelativeLayout) bindings[0];
        this.linearLayoutGemSettingContainer.setTag(null);
        this.linearLayoutGemSettingListItemContainer = (android.widget.FrameLayout) bindings[2];
        this.linearLayoutGemSettingListItemContainer.setTag(null);
        this.linearLayoutGemSettingListItemInfo = (android.widget.LinearLayout) bindings[10];
        this.progressBarGemSetting = (android.widget.ProgressBar) bindings[7];
        this.progressBarGemSetting.setTag(null);
        this.switchGemSettingListItem = (android.widget.Switch) bindings[8];
        this.switchGemSettingListItem.setTag(null);
        this.textViewGemSettingListItemSetting = (android.widget.TextView) bindings[6];
        this.textViewGemSettingListItemSetting.setTag(null);
        this.textViewGemSettingListItemTitle = (android.widget.TextView) bindings[4];
        this.textViewGemSettingListItemTitle.setTag(null);
        this.viewGemSettingDividerBottom = (android.view.View) bindings[9];
        this.viewGemSettingDividerBottom.setTag(null);
        this.viewGemSettingDividerTop = (android.view.View) bindings[1];
        this.viewGemSettingDividerTop.setTag(null);
        this.viewGemSettingListItemDividerTop = (android.view.View) bindings[3];
        this.viewGemSettingListItemDividerTop.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the whole row dirty so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x800 is enough because every mask tested in executeBindings includes
            // 0x800, so each block runs. For example 0x800 & 0x880 is nonzero, so the top divider
            // is set even though 0x80 itself is clear.
            mDirtyFlags = 0x800L;
        }
        // Only schedules a pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including ones set by a setter after the last pass took the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to the matching typed setter and returns false for ids this layout does
     * not declare. The casts throw ClassCastException on a wrong type, and a null Boolean fails
     * when it is unboxed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.isTopDividerVisible == variableId) {
            setIsTopDividerVisible((Boolean) variable);
        }
        else if (de.evrirel.onetouch.BR.isBottomDividerVisible == variableId) {
            setIsBottomDividerVisible((Boolean) variable);
        }
        else if (de.evrirel.onetouch.BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((Boolean) variable);
        }
        else if (de.evrirel.onetouch.BR.gemSettingViewModel == variableId) {
            setGemSettingViewModel((de.evrirel.onetouch.gem.GemSettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter below follows the same steps: store the value, set its bit under the lock,
     * notify listeners of this binding, then request a pass. The views are not touched until
     * executeBindings runs.
     */
    public void setIsTopDividerVisible(boolean IsTopDividerVisible) {
        this.mIsTopDividerVisible = IsTopDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsTopDividerVisible() {
        return mIsTopDividerVisible;
    }
    public void setIsBottomDividerVisible(boolean IsBottomDividerVisible) {
        this.mIsBottomDividerVisible = IsBottomDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isBottomDividerVisible);
        super.requestRebind();
    }
    public boolean getIsBottomDividerVisible() {
        return mIsBottomDividerVisible;
    }
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isListItemTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListItemTopDividerVisible() {
        return mIsListItemTopDividerVisible;
    }
    /**
     * Replacing the view model sets 0x400, which is part of every view model mask (0xc..), so all
     * its fields are read again and the registrations are moved to the new observables.
     */
    public void setGemSettingViewModel(@Nullable de.evrirel.onetouch.gem.GemSettingViewModel GemSettingViewModel) {
        this.mGemSettingViewModel = GemSettingViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.gemSettingViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.gem.GemSettingViewModel getGemSettingViewModel() {
        return mGemSettingViewModel;
    }

    /**
     * Called by the base class when one of the observables registered through updateRegistration
     * changes. localFieldId is the slot given to updateRegistration, so slot 2 maps to processing
     * and so on. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGemSettingViewModelEnabled((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeGemSettingViewModelCurrentSetting((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 2 :
                return onChangeGemSettingViewModelProcessing((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeGemSettingViewModelInput((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 4 :
                return onChangeGemSettingViewModelChecked((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeGemSettingViewModelTitle((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 6 :
                return onChangeGemSettingViewModelInputHint((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to a whole-object change (BR._all) and sets that field's bit.
     * Returning true asks the base class for a rebind; other field ids return false and are
     * ignored.
     */
    private boolean onChangeGemSettingViewModelEnabled(ObservableBoolean GemSettingViewModelEnabled, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelCurrentSetting(de.ixmevex.quartettappkit.databinding.ObservableString GemSettingViewModelCurrentSetting, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelProcessing(ObservableBoolean GemSettingViewModelProcessing, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelInput(de.ixmevex.quartettappkit.databinding.ObservableString GemSettingViewModelInput, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelChecked(ObservableBoolean GemSettingViewModelChecked, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelTitle(de.ixmevex.quartettappkit.databinding.ObservableString GemSettingViewModelTitle, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGemSettingViewModelInputHint(de.ixmevex.quartettappkit.databinding.ObservableString GemSettingViewModelInputHint, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes the pending bits and clears them in one locked step, so a change that arrives
        // during this pass sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTopDividerVisible = mIsTopDividerVisible;
        // These defaults are used only when their block is skipped, and then the matching view
        // setter is skipped too, because it is gated by the same mask.
        int isTopDividerVisibleViewVISIBLEViewGONE = 0;
        boolean isBottomDividerVisible = mIsBottomDividerVisible;
        int isBottomDividerVisibleViewVISIBLEViewGONE = 0;
        boolean isListItemTopDividerVisible = mIsListItemTopDividerVisible;
        int isListItemTopDividerVisibleViewVISIBLEViewGONE = 0;
        ObservableBoolean gemSettingViewModelEnabled = null;
        boolean gemSettingViewModelEnabledGet = false;
        de.evrirel.onetouch.gem.GemSettingViewModel gemSettingViewModel = mGemSettingViewModel;
        boolean gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse = false;
        ObservableBoolean gemSettingViewModelProcessing = null;
        boolean gemSettingViewModelProcessingGet = false;
        boolean GemSettingViewModelProcessing1 = false;
        ObservableBoolean gemSettingViewModelChecked = null;
        boolean gemSettingViewModelCheckedGet = false;
        int gemSettingViewModelHasDetailsViewModelViewVISIBLEViewGONE = 0;
        int gemSettingViewModelInputSettingViewVISIBLEViewGONE = 0;
        boolean gemSettingViewModelInputSetting = false;
        de.ixmevex.quartettappkit.databinding.ObservableString gemSettingViewModelInput = null;
        de.ixmevex.quartettappkit.databinding.ObservableString gemSettingViewModelCurrentSetting = null;
        de.ixmevex.quartettappkit.databinding.ObservableString gemSettingViewModelTitle = null;
        boolean gemSettingViewModelIsCheckBoxSetting = false;
        int gemSettingViewModelProcessingViewVISIBLEViewGONE = 0;
        de.ixmevex.quartettappkit.databinding.ObservableString gemSettingViewModelInputHint = null;
        boolean gemSettingViewModelHasDetailsViewModel = false;
        boolean gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalse = false;
        int gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalseViewVISIBLEViewGONE = 0;
        int gemSettingViewModelInputSettingViewGONEViewVISIBLE = 0;

        // The top divider is recomputed for its own bit 0x80 or a full invalidate 0x800; the high
        // bit set inside only records the branch taken and is never written back to mDirtyFlags.
        if ((dirtyFlags & 0x880L) != 0) {
                    if ((dirtyFlags & 0x880L) != 0) {
                        // read isTopDividerVisible ? View.VISIBLE : View.GONE
                        dirtyFlags |= (isTopDividerVisible) ? 0x80000000L : 0x40000000L;
                    }
                // read isTopDividerVisible ? View.VISIBLE : View.GONE
                isTopDividerVisibleViewVISIBLEViewGONE = (isTopDividerVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Same as the top divider, with mask 0x900 for the bottom divider.
        if ((dirtyFlags & 0x900L) != 0) {
                    if ((dirtyFlags & 0x900L) != 0) {
                        // read isBottomDividerVisible ? View.VISIBLE : View.GONE
                        dirtyFlags |= (isBottomDividerVisible) ? 0x2000000L : 0x1000000L;
                    }
                // read isBottomDividerVisible ? View.VISIBLE : View.GONE
                isBottomDividerVisibleViewVISIBLEViewGONE = (isBottomDividerVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Same again with mask 0xa00 for the divider above the list item.
        if ((dirtyFlags & 0xa00L) != 0) {
                    if ((dirtyFlags & 0xa00L) != 0) {
                        // read isListItemTopDividerVisible ? View.VISIBLE : View.GONE
                        dirtyFlags |= (isListItemTopDividerVisible) ? 0x2000L : 0x1000L;
                    }
                // read isListItemTopDividerVisible ? View.VISIBLE : View.GONE
                isListItemTopDividerVisibleViewVISIBLEViewGONE = (isListItemTopDividerVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xc7f covers the seven observable bits 0x1 to 0x40 plus view model replaced and
        // invalidate all. It is a quick check before the per-field blocks below.
        if ((dirtyFlags & 0xc7fL) != 0) {


                // Enabled is read both when it changes and when processing changes (0x4 is in
                // 0xc05), because both feed the container's clickability.
                if ((dirtyFlags & 0xc05L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.enabled
                            gemSettingViewModelEnabled = gemSettingViewModel.getEnabled();
                        }
                        // Registering null drops any earlier listener in slot 0, so a null view
                        // model stops updates from the old enabled observable.
                        updateRegistration(0, gemSettingViewModelEnabled);

                        if (gemSettingViewModelEnabled != null) {
                            // read gemSettingViewModel.enabled.get()
                            gemSettingViewModelEnabledGet = gemSettingViewModelEnabled.get();
                        }
                    if ((dirtyFlags & 0xc05L) != 0) {
                        // Marks the enabled branch. Bit 0x8000000 is what lets the block at
                        // 0x8200000 below read processing when enabled is true.
                        if (gemSettingViewModelEnabledGet) {
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.currentSetting
                            gemSettingViewModelCurrentSetting = gemSettingViewModel.getCurrentSetting();
                        }
                        // Watches currentSetting so a new string object sets bit 0x2 and refreshes
                        // the setting text.
                        updateRegistration(1, gemSettingViewModelCurrentSetting);
                }
                if ((dirtyFlags & 0xc04L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.processing
                            gemSettingViewModelProcessing = gemSettingViewModel.getProcessing();
                            // read gemSettingViewModel.checkBoxSetting
                            gemSettingViewModelIsCheckBoxSetting = gemSettingViewModel.isCheckBoxSetting();
                        }
                        updateRegistration(2, gemSettingViewModelProcessing);


                        if ((dirtyFlags & 0xc04L) != 0) {
                            // Bit 0x200000 marks a check box setting; together with 0x8000000 it
                            // decides whether processing must be read again below.
                            if (gemSettingViewModelIsCheckBoxSetting) {
                                dirtyFlags |= 0x200000L;
                            }
                            else {
                                dirtyFlags |= 0x100000L;
                            }
                        }

                        if (gemSettingViewModelProcessing != null) {
                            // read gemSettingViewModel.processing.get()
                            gemSettingViewModelProcessingGet = gemSettingViewModelProcessing.get();
                        }
                    if ((dirtyFlags & 0xc04L) != 0) {
                        if (gemSettingViewModelProcessingGet) {
                            dirtyFlags |= 0x80000L;
                        }
                        else {
                            dirtyFlags |= 0x40000L;
                        }
                    }
                    // read gemSettingViewModel.processing.get() ? View.VISIBLE : View.GONE
                    gemSettingViewModelProcessingViewVISIBLEViewGONE = (gemSettingViewModelProcessingGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0xc08L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.input
                            gemSettingViewModelInput = gemSettingViewModel.getInput();
                        }
                        // Watches input so a new string object sets bit 0x8 and rebinds the edit
                        // text.
                        updateRegistration(3, gemSettingViewModelInput);
                }
                // Only view model replaced or invalidate all reach this block, because
                // hasDetailsViewModel and inputSetting are plain methods with no bit of their own.
                if ((dirtyFlags & 0xc00L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.hasDetailsViewModel
                            gemSettingViewModelHasDetailsViewModel = gemSettingViewModel.hasDetailsViewModel();
                            // read gemSettingViewModel.inputSetting
                            gemSettingViewModelInputSetting = gemSettingViewModel.isInputSetting();
                        }

                        if ((dirtyFlags & 0xc00L) != 0) {
                            if (gemSettingViewModelHasDetailsViewModel) {
                                dirtyFlags |= 0x800000L;
                            }
                            else {
                                dirtyFlags |= 0x400000L;
                            }
                        }

                        if ((dirtyFlags & 0xc00L) != 0) {
                            if (gemSettingViewModelInputSetting) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x20000000L;
                            }
                            else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x10000000L;
                            }
                        }
                    // read gemSettingViewModel.hasDetailsViewModel ? View.VISIBLE : View.GONE
                    gemSettingViewModelHasDetailsViewModelViewVISIBLEViewGONE = (gemSettingViewModelHasDetailsViewModel) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read gemSettingViewModel.inputSetting ? View.VISIBLE : View.GONE
                    gemSettingViewModelInputSettingViewVISIBLEViewGONE = (gemSettingViewModelInputSetting) ? android.view.View.VISIBLE : android.view.View.GONE;
                    // read gemSettingViewModel.inputSetting ? View.GONE : View.VISIBLE
                    gemSettingViewModelInputSettingViewGONEViewVISIBLE = (gemSettingViewModelInputSetting) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.checked
                            gemSettingViewModelChecked = gemSettingViewModel.getChecked();
                        }
                        // Watches checked so toggling it sets bit 0x10 and updates the switch.
                        updateRegistration(4, gemSettingViewModelChecked);
                        if (gemSettingViewModelChecked != null) {
                            // read gemSettingViewModel.checked.get()
                            gemSettingViewModelCheckedGet = gemSettingViewModelChecked.get();
                        }
                }
                if ((dirtyFlags & 0xc20L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.title
                            gemSettingViewModelTitle = gemSettingViewModel.getTitle();
                        }
                        updateRegistration(5, gemSettingViewModelTitle);
                }
                if ((dirtyFlags & 0xc40L) != 0) {
                        if (gemSettingViewModel != null) {
                            // read gemSettingViewModel.inputHint
                            gemSettingViewModelInputHint = gemSettingViewModel.getInputHint();
                        }
                        // Watches inputHint so a new hint object sets bit 0x40.
                        updateRegistration(6, gemSettingViewModelInputHint);
                }
        }
        // 0x8200000 is the enabled-true bit 0x8000000 or the check box bit 0x200000. Processing is
        // needed only in those cases, because both derived values below are false otherwise. For
        // example, with enabled false and a non-check-box setting, this block is skipped and
        // GemSettingViewModelProcessing1 stays false.
        if ((dirtyFlags & 0x8200000L) != 0) {
                    if (gemSettingViewModel != null) {
                        // read gemSettingViewModel.processing
                        gemSettingViewModelProcessing = gemSettingViewModel.getProcessing();
                    }
                    // Registers slot 2 again with the same observable; this keeps processing
                    // watched on passes that did not run the 0xc04 block, such as a change to
                    // enabled alone.
                    updateRegistration(2, gemSettingViewModelProcessing);
                    if (gemSettingViewModelProcessing != null) {
                        // read gemSettingViewModel.processing.get()
                        gemSettingViewModelProcessingGet = gemSettingViewModelProcessing.get();
                    }

            if ((dirtyFlags & 0xc04L) != 0) {
                if (gemSettingViewModelProcessingGet) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
                // read !gemSettingViewModel.processing.get()
                GemSettingViewModelProcessing1 = !gemSettingViewModelProcessingGet;
        }
        // Switch visibility is checkBoxSetting ? !processing : false. For example, a check box
        // setting that is processing gives false, so the switch is GONE while the progress bar is
        // VISIBLE, and the two take turns in the row.
        if ((dirtyFlags & 0xc04L) != 0) {
                // read gemSettingViewModel.checkBoxSetting ? !gemSettingViewModel.processing.get() : false
                gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalse = (gemSettingViewModelIsCheckBoxSetting) ? GemSettingViewModelProcessing1 : false;

            if ((dirtyFlags & 0xc04L) != 0) {
                if (gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalse) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
                // read gemSettingViewModel.checkBoxSetting ? !gemSettingViewModel.processing.get() : false ? View.VISIBLE : View.GONE
                gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalseViewVISIBLEViewGONE = (gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalse) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Container interactivity is enabled && !processing. For example, enabled true and
        // processing false give true, while enabled true and processing true give false.
        if ((dirtyFlags & 0xc05L) != 0) {
                // read gemSettingViewModel.enabled.get() ? !gemSettingViewModel.processing.get() : false
                gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse = (gemSettingViewModelEnabledGet) ? GemSettingViewModelProcessing1 : false;
        }
        // batch finished
        if ((dirtyFlags & 0xc01L) != 0) {

                // Driven by enabled alone (0xc01), unlike the container below, so the input and
                // switch stay usable even while processing.
                this.clearableEditTextGemSettingListItemInput.setClickable(gemSettingViewModelEnabledGet);
                this.switchGemSettingListItem.setEnabled(gemSettingViewModelEnabledGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

                // The hint is applied through a static helper of the edit text class; a null
                // observable is passed on as it stands.
                de.ixmevex.quartettuikit.widget.ClearableEditText.bindObservableStringHintToClearableEditText(this.clearableEditTextGemSettingListItemInput, gemSettingViewModelInputHint);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

                // The input text is bound through a static helper that takes the observable
                // itself, not its current string.
                de.ixmevex.quartettuikit.widget.ClearableEditText.bindObservableStringToClearableEditText(this.clearableEditTextGemSettingListItemInput, gemSettingViewModelInput);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

                this.clearableEditTextGemSettingListItemInput.setVisibility(gemSettingViewModelInputSettingViewVISIBLEViewGONE);
                this.textViewGemSettingListItemSetting.setVisibility(gemSettingViewModelHasDetailsViewModelViewVISIBLEViewGONE);
                this.textViewGemSettingListItemTitle.setVisibility(gemSettingViewModelInputSettingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc05L) != 0) {

                // All four views share the enabled-and-not-processing value, so the row stops
                // taking clicks while the view model is processing.
                this.linearLayoutGemSettingContainer.setClickable(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
                this.linearLayoutGemSettingListItemContainer.setEnabled(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
                this.textViewGemSettingListItemSetting.setEnabled(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
                this.textViewGemSettingListItemTitle.setEnabled(gemSettingViewModelEnabledGemSettingViewModelProcessingBooleanFalse);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

                this.progressBarGemSetting.setVisibility(gemSettingViewModelProcessingViewVISIBLEViewGONE);
                this.switchGemSettingListItem.setVisibility(gemSettingViewModelIsCheckBoxSettingGemSettingViewModelProcessingBooleanFalseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

                // Uses the standard adapter, which sets the checked state only when it differs
                // from the switch's current state.
                android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchGemSettingListItem, gemSettingViewModelCheckedGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

                // Converts the observable to text at bind time; later changes to its content come
                // back through bit 0x2.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGemSettingListItemSetting, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(gemSettingViewModelCurrentSetting));
        }
        if ((dirtyFlags & 0xc20L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGemSettingListItemTitle, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(gemSettingViewModelTitle));
        }
        if ((dirtyFlags & 0x900L) != 0) {

                // Each divider is updated only for its own bit or a full invalidate, so changing
                // one divider leaves the others alone.
                this.viewGemSettingDividerBottom.setVisibility(isBottomDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x880L) != 0) {

                this.viewGemSettingDividerTop.setVisibility(isTopDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa00L) != 0) {

                this.viewGemSettingListItemDividerTop.setVisibility(isListItemTopDividerVisibleViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ListItemGemSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the attachToRoot flag is passed through unchanged.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which builds the binding for this layout; the
        // cast relies on the layout id matching this class.
        return (ListItemGemSettingBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_gem_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This form inflates with no parent, so the root view gets no layout params from a parent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the root to bind, which checks its tag before
        // building the binding.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_gem_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must still carry this layout's tag string; the check runs before the
        // constructor collects views and clears their tags.
        if (!"layout/list_item_gem_setting_0".equals(view.getTag())) {
            // A view from another layout, or one already processed whose tag was replaced, ends up
            // here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding for the view; nothing here returns an existing one.
        return new ListItemGemSettingBinding(bindingComponent, view);
    }
}
