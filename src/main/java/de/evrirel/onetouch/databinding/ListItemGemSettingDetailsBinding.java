/*
 * Binds one detail setting row by forwarding a GemDetailSetting and three divider visibility flags
 * into an included all-selection row, whose own binding shows the title, the selection state and
 * the dividers. Each setter stores its value, marks its own dirty bit and requests a rebind.
 * executeBindings reads the setting's name and selected state and registers listeners on them, so
 * later changes mark their own bits. It then forwards only the values whose bits are set and runs
 * the included binding in the same pass. invalidateAll and hasPendingBindings take in the included
 * binding as well as this one.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class ListItemGemSettingDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two views in all: the root container at index 0 includes list_item_all_selection, whose
        // binding sits at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"list_item_all_selection"},
            new int[] {1},
            new int[] {de.evrirel.onetouch.R.layout.list_item_all_selection});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    public final de.ixmevex.audiui.databinding.ListItemAllSelectionBinding layoutListItemGemSettingDetails;
    @NonNull
    public final android.widget.LinearLayout linearLayoutListItemGemSettingDetailsContainer;
    // variables
    @Nullable
    private boolean mIsItemTopDividerVisible;
    @Nullable
    private GemDetailSetting mDetailSetting;
    @Nullable
    private boolean mIsListTopDividerVisible;
    @Nullable
    private boolean mIsListBottomDividerVisible;

    public ListItemGemSettingDetailsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observable slots: 0 the setting's name, 1 the included binding, 2 the setting's
        // selected flag.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutListItemGemSettingDetails = (de.ixmevex.audiui.databinding.ListItemAllSelectionBinding) bindings[1];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.layoutListItemGemSettingDetails);
        this.linearLayoutListItemGemSettingDetailsContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutListItemGemSettingDetailsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 name, 0x2 included binding, 0x4 selected, 0x8 list bottom divider, 0x10
            // item top divider, 0x20 detail setting, 0x40 list top divider, 0x80 full
            // invalidation; 0x80 is in every mask in executeBindings, so every value is sent
            // again.
            mDirtyFlags = 0x80L;
        }
        // Invalidating the child as well makes it redraw all of its views, not only those whose
        // setters run in the next pass.
        layoutListItemGemSettingDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included row counts as pending here too, even when this
        // binding's own flags are clear.
        if (layoutListItemGemSettingDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id not listed; the three boolean variables are unboxed, so passing
        // null for one of them throws NullPointerException, and a non-Boolean throws
        // ClassCastException.
        boolean variableSet = true;
        // binding ids: 84 isListBottomDividerVisible, 83 isItemTopDividerVisible,
        // 36 detailSetting, 89 isListTopDividerVisible
        if (de.evrirel.onetouch.BR.isListBottomDividerVisible == variableId) {
            setIsListBottomDividerVisible((boolean) variable);
        }
        else if (de.evrirel.onetouch.BR.isItemTopDividerVisible == variableId) {
            setIsItemTopDividerVisible((boolean) variable);
        }
        else if (de.evrirel.onetouch.BR.detailSetting == variableId) {
            setDetailSetting((GemDetailSetting) variable);
        }
        else if (de.evrirel.onetouch.BR.isListTopDividerVisible == variableId) {
            setIsListTopDividerVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsListBottomDividerVisible(boolean IsListBottomDividerVisible) {
        this.mIsListBottomDividerVisible = IsListBottomDividerVisible;
        synchronized(this) {
            // 0x8 feeds only the list bottom divider setter (mask 0x88).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isListBottomDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListBottomDividerVisible() {
        return mIsListBottomDividerVisible;
    }
    public void setIsItemTopDividerVisible(boolean IsItemTopDividerVisible) {
        this.mIsItemTopDividerVisible = IsItemTopDividerVisible;
        synchronized(this) {
            // 0x10 feeds only the item top divider setter (mask 0x90).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isItemTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsItemTopDividerVisible() {
        return mIsItemTopDividerVisible;
    }
    public void setDetailSetting(@Nullable GemDetailSetting DetailSetting) {
        this.mDetailSetting = DetailSetting;
        synchronized(this) {
            // 0x20 is in both read masks, so a new setting has its name and selected flag read and
            // registered, and these replace whatever the previous setting held in slots 0 and 2.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.detailSetting);
        super.requestRebind();
    }
    @Nullable
    public GemDetailSetting getDetailSetting() {
        return mDetailSetting;
    }
    public void setIsListTopDividerVisible(boolean IsListTopDividerVisible) {
        this.mIsListTopDividerVisible = IsListTopDividerVisible;
        synchronized(this) {
            // 0x40 feeds only the list top divider setter (mask 0xc0).
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isListTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListTopDividerVisible() {
        return mIsListTopDividerVisible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slots match the updateRegistration calls in executeBindings; any other slot
                // returns false.
                return onChangeDetailSettingName((ObservableString) object, fieldId);
            case 1 :
                return onChangeLayoutListItemGemSettingDetails((de.ixmevex.audiui.databinding.ListItemAllSelectionBinding) object, fieldId);
            case 2 :
                return onChangeDetailSettingSelected((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailSettingName(ObservableString DetailSettingName, int fieldId) {
        // Only a BR._all notification sets the bit and returns true, which makes the base class
        // schedule a rebind; notifications for a specific property id are ignored.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutListItemGemSettingDetails(de.ixmevex.audiui.databinding.ListItemAllSelectionBinding LayoutListItemGemSettingDetails, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailSettingSelected(ObservableBoolean DetailSettingSelected, int fieldId) {
        // Same rule, with bit 0x4, for the selected flag.
        if (fieldId == de.evrirel.onetouch.BR._all) {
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
        synchronized (this) {
            // Copying and clearing under the lock keeps a bit set during this pass for the next
            // pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isListBottomDividerVisible = mIsListBottomDividerVisible;
        boolean isItemTopDividerVisible = mIsItemTopDividerVisible;
        java.lang.String detailSettingNameQuartettAppKitObservableStringDefaultableString = null;
        boolean isListTopDividerVisible = mIsListTopDividerVisible;
        // Stays false when no setting is set or its selected observable is null, so the included
        // row then receives false.
        boolean detailSettingSelectedGet = false;
        de.evrirel.onetouch.gem.details.GemDetailSetting detailSetting = mDetailSetting;
        de.ixmevex.quartettappkit.databinding.ObservableString detailSettingName = null;
        android.databinding.ObservableBoolean detailSettingSelected = null;

        // 0xa5 joins full invalidation, a new setting, a name change and a selected change, the
        // only bits that require reading from the setting.
        if ((dirtyFlags & 0xa5L) != 0) {

            // 0xa1 tests for the name; for example, flags 0x4 from a selection change fail this
            // test, so the name is not re-read and setTitle below is skipped.
            if (((dirtyFlags & 0xa1L) != 0)) {

                    if (detailSetting != null) {
                        // read detailSetting.name
                        detailSettingName = detailSetting.getName();
                    }
                    // With no setting, a null name is registered, which clears slot 0, and the
                    // converter receives null.
                    updateRegistration(0, detailSettingName);


                        // read ObservableString.convertObservableStringToString(detailSetting.name)
                        detailSettingNameQuartettAppKitObservableStringDefaultableString = de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(detailSettingName);
            }
            if (((dirtyFlags & 0xa4L) != 0)) {

                    if (detailSetting != null) {
                        // read detailSetting.isSelected
                        detailSettingSelected = detailSetting.isSelected();
                    }
                    // The ObservableBoolean itself is registered, so a later set() with a new
                    // value reaches onChangeDetailSettingSelected through slot 2.
                    updateRegistration(2, detailSettingSelected);


                    if (detailSettingSelected != null) {
                        // read detailSetting.isSelected.get()
                        detailSettingSelectedGet = detailSettingSelected.get();
                    }
            }
        }
        // Divider flags are forwarded unchanged, each only when its own bit or full invalidation
        // is set.
        if ((dirtyFlags & 0x90L) != 0) {
            this.layoutListItemGemSettingDetails.setIsItemTopDividerVisible(isItemTopDividerVisible);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.layoutListItemGemSettingDetails.setIsListBottomDividerVisible(isListBottomDividerVisible);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.layoutListItemGemSettingDetails.setIsListTopDividerVisible(isListTopDividerVisible);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // Uses the same mask as the read, so the default false is never sent in a pass that
            // skipped reading the real value.
            this.layoutListItemGemSettingDetails.setSelected(detailSettingSelectedGet);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            this.layoutListItemGemSettingDetails.setTitle(detailSettingNameQuartettAppKitObservableStringDefaultableString);
        }
        // Runs the included binding now, within this pass, so the values just set show without
        // waiting for a separately scheduled pass.
        executeBindingsOn(layoutListItemGemSettingDetails);
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    @NonNull
    public static ListItemGemSettingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
    public static ListItemGemSettingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it if asked, and returns this
        // layout's binding.
        return android.databinding.DataBindingUtil.<ListItemGemSettingDetailsBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_gem_setting_details, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes through bind so the root's tag is
        // checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_gem_setting_details, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemGemSettingDetailsBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemGemSettingDetailsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag, which keeps views from other
        // layouts away from the constructor's casts.
        if (!"layout/list_item_gem_setting_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemGemSettingDetailsBinding(bindingComponent, view);
    }
}
