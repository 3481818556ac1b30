/*
 * Binds a settings-list row to a SwitchSettingViewModel and four divider flags. The two list-level
 * flags switch this layout's outer top and bottom divider views between shown and gone. The
 * item-level flags, the view model's title and its switchChecked value are passed into an included
 * switch item binding. Each setter stores its value, sets one bit in mDirtyFlags under the
 * instance lock and requests a rebind, and executeBindings later takes and clears those bits and
 * updates only the views whose bits are set. The bit for each input is listed in the flag mapping
 * after executeBindings; invalidateAll sets bit 8, which every update mask contains.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutSettingListItemSwitchBinding extends ViewDataBinding {

    /**
     * Five bound view slots in total; the static block marks slot 2 as the container of the
     * include whose binding lands in slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // the switch item layout is included into the container at index 2
        sIncludes.setIncludes(2, new String[]{"layout_list_item_switch"}, new int[]{4},
                new int[]{R.layout.layout_list_item_switch});
        // Null because no extra views are mapped by id; every slot comes from the layout's tagged
        // views and the include.
        sViewsWithIds = null;
    }

    @NonNull
    public final LinearLayout linearLayoutListItemSettingSwitchContainer;
    @NonNull
    public final LinearLayout linearLayoutListItemSettingSwitchRootContainer;
    @Nullable
    public final LayoutListItemSwitchBinding layoutListItemSwitchSetting;
    @NonNull
    public final View viewListItemSettingSwitchOuterDividerBottom;
    @NonNull
    public final View viewListItemSettingSwitchOuterDividerTop;
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces it with bit 8
     * alone.
     */
    private long mDirtyFlags = -1L;
    /**
     * Plain copies of the bound variables; executeBindings reads them only after it has taken the
     * dirty bits.
     */
    @Nullable
    private boolean mIsListBottomDividerVisible;
    @Nullable
    private boolean mIsListItemBottomDividerVisible;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private boolean mIsListTopDividerVisible;
    @Nullable
    private SwitchSettingViewModel mSettingViewModel;

    public LayoutSettingListItemSwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable slots, matching local ids 0 to 2 in onFieldChange; slots 1
        // and 2 are registered in executeBindings.
        super(bindingComponent, root, 3);
        // The array index is the view's slot: 0 root, 1 top outer divider, 2 container, 3 bottom
        // outer divider, 4 the included item binding.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutListItemSwitchSetting = (de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) bindings[4];
        // Makes the included binding a child of this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.layoutListItemSwitchSetting);
        this.linearLayoutListItemSettingSwitchContainer = (android.widget.LinearLayout) bindings[2];
        // Clears the tag that mapBindings used to find the view, leaving the view's tag free.
        this.linearLayoutListItemSettingSwitchContainer.setTag(null);
        this.linearLayoutListItemSettingSwitchRootContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutListItemSettingSwitchRootContainer.setTag(null);
        this.viewListItemSettingSwitchOuterDividerBottom = (android.view.View) bindings[3];
        this.viewListItemSettingSwitchOuterDividerBottom.setTag(null);
        this.viewListItemSettingSwitchOuterDividerTop = (android.view.View) bindings[1];
        this.viewListItemSettingSwitchOuterDividerTop.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Sets bit 8 so the first pass pushes every value, including the default false dividers
        // and an unchecked switch.
        invalidateAll();
    }

    @Nullable
    public SwitchSettingViewModel getSettingViewModel() {
        return mSettingViewModel;
    }

    /**
     * The field is written before bit 7 is set, so a pass that sees the bit reads the new model;
     * bit 7 makes executeBindings fetch both observables again and move slots 1 and 2 onto the new
     * model's objects.
     */
    public void setSettingViewModel(@Nullable SwitchSettingViewModel SettingViewModel) {
        mSettingViewModel = SettingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    public boolean getIsListBottomDividerVisible() {
        return mIsListBottomDividerVisible;
    }

    /**
     * Bit 3 drives only the bottom outer divider: after setIsListBottomDividerVisible(false) the
     * dirty value is 0x8, only the 0x108 test passes, and the view-model block is skipped.
     */
    public void setIsListBottomDividerVisible(boolean IsListBottomDividerVisible) {
        mIsListBottomDividerVisible = IsListBottomDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isListBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemBottomDividerVisible() {
        return mIsListItemBottomDividerVisible;
    }

    /**
     * Bit 4 is passed on to the included binding, not to a view of this layout.
     */
    public void setIsListItemBottomDividerVisible(boolean IsListItemBottomDividerVisible) {
        mIsListItemBottomDividerVisible = IsListItemBottomDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isListItemBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListTopDividerVisible() {
        return mIsListTopDividerVisible;
    }

    /**
     * Bit 5 drives the top outer divider view of this layout.
     */
    public void setIsListTopDividerVisible(boolean IsListTopDividerVisible) {
        mIsListTopDividerVisible = IsListTopDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isListTopDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemTopDividerVisible() {
        return mIsListItemTopDividerVisible;
    }

    /**
     * Bit 6 is passed on to the included binding's top divider.
     */
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: bit 8 alone is enough, because every update mask in
            // executeBindings contains 0x100.
            mDirtyFlags = 256;
        }
        // The included binding is invalidated as well, so its own views are redrawn in full.
        layoutListItemSwitchSetting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has unapplied bits or the included binding does.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutListItemSwitchSetting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Sets a variable by its BR id and returns false for ids this layout does not declare; the
        // four divider ids unbox their value, so they need a non-null Boolean, while the
        // view-model id accepts null.
        boolean variableSet = true;
        if (BR.isListBottomDividerVisible == variableId) {
            setIsListBottomDividerVisible((boolean) variable);
        } else if (BR.isListItemBottomDividerVisible == variableId) {
            setIsListItemBottomDividerVisible((boolean) variable);
        } else if (BR.isListTopDividerVisible == variableId) {
            setIsListTopDividerVisible((boolean) variable);
        } else if (BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((boolean) variable);
        } else if (BR.settingViewModel == variableId) {
            setSettingViewModel((SwitchSettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match the updateRegistration calls; returning true reports that the change
        // needs a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLayoutListItemSwitchSetting((de.evrirel.onetouch.databinding.LayoutListItemSwitchBinding) object, fieldId);
            case 1:
                return onChangeSettingViewModelSwitchChecked((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeSettingViewModelTitle((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutListItemSwitchSetting(LayoutListItemSwitchBinding LayoutListItemSwitchSetting, int fieldId) {
        // Only a whole-object change marks bit 0, and none of the update masks in executeBindings
        // test bit 0.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingViewModelSwitchChecked(ObservableBoolean SettingViewModelSwitchChecked, int fieldId) {
        // ObservableBoolean reports its changes as BR._all, so each set marks bit 1 and the next
        // pass reads get() again.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSettingViewModelTitle(ObservableString SettingViewModelTitle, int fieldId) {
        // Bit 2 makes the next pass fetch the title again and pass it on.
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
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass leaves fresh bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isListBottomDividerVisible = mIsListBottomDividerVisible;
        boolean isListItemBottomDividerVisible = mIsListItemBottomDividerVisible;
        boolean isListTopDividerVisible = mIsListTopDividerVisible;
        boolean isListItemTopDividerVisible = mIsListItemTopDividerVisible;
        boolean viewModelSwitchCheckedGet = false;
        de.ixmevex.quartettappkit.databinding.ObservableString viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelSwitchChecked = null;
        de.evrirel.onetouch.profile.generic.item.SwitchSettingViewModel settingViewModel = mSettingViewModel;

        // 0x186 is bits 1, 2, 7 and 8: any of them means the view model's observables must be
        // fetched again.
        if ((dirtyFlags & 0x186L) != 0) {
            if ((dirtyFlags & 0x182L) != 0) {
                // With a null view model both observables stay null, so their slots are
                // unregistered and the switch is set to false.
                if (settingViewModel != null) {
                    viewModelSwitchChecked = settingViewModel.getSwitchChecked();
                }
                // Listens to the current observable; if the model changed, the old one is
                // unregistered, so its changes no longer mark bit 1.
                updateRegistration(1, viewModelSwitchChecked);
                if (viewModelSwitchChecked != null) {
                    viewModelSwitchCheckedGet = viewModelSwitchChecked.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (settingViewModel != null) {
                    viewModelTitle = settingViewModel.getTitle();
                }
                updateRegistration(2, viewModelTitle);
            }
        }
        // Each remaining test pairs one input bit with bit 8; 0x110, for example, is bit 4 or a
        // full invalidate.
        if ((dirtyFlags & 0x110L) != 0) {
            this.layoutListItemSwitchSetting.setIsListItemBottomDividerVisible(isListItemBottomDividerVisible);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.layoutListItemSwitchSetting.setIsListItemTopDividerVisible(isListItemTopDividerVisible);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.layoutListItemSwitchSetting.setItemTitle(ObservableString.convertObservableStringToString(viewModelTitle));
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.layoutListItemSwitchSetting.setSwitchChecked(viewModelSwitchCheckedGet);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The flag is turned into a view visibility value by a helper before it is applied.
            this.viewListItemSettingSwitchOuterDividerBottom.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListBottomDividerVisible));
        }
        if ((dirtyFlags & 0x120L) != 0) {
            this.viewListItemSettingSwitchOuterDividerTop.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListTopDividerVisible));
        }
        // Runs the included binding after its variables were set above, so it applies this pass's
        // values at once.
        executeBindingsOn(layoutListItemSwitchSetting);
    }
    /* flag mapping
        flag 0 (0x1L): layoutListItemSwitchSetting
        flag 1 (0x2L): settingViewModel.switchChecked
        flag 2 (0x4L): settingViewModel.title
        flag 3 (0x8L): isListBottomDividerVisible
        flag 4 (0x10L): isListItemBottomDividerVisible
        flag 5 (0x20L): isListTopDividerVisible
        flag 6 (0x40L): isListItemTopDividerVisible
        flag 7 (0x80L): settingViewModel
        flag 8 (0x100L): null
    flag mapping end*/

    @NonNull
    public static LayoutSettingListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the app's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettingListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding.
        return (de.evrirel.onetouch.databinding.LayoutSettingListItemSwitchBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_setting_list_item_switch, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSettingListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettingListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout params are not applied, then binds
        // the detached view.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_setting_list_item_switch, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSettingListItemSwitchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettingListItemSwitchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout, recognised by the tag that the
        // layout's root carries.
        if (!"layout/layout_setting_list_item_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new de.evrirel.onetouch.databinding.LayoutSettingListItemSwitchBinding(bindingComponent, view);
    }
}
