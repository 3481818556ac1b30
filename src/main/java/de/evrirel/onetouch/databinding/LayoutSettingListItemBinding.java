/*
 * Binds one settings row made of two outer divider views, an outer and an inner LinearLayout, and
 * an included list-item layout whose own binding receives most values. Inputs are a
 * SettingViewModel, an InformationCounterBadgeViewModel and four divider booleans. Setters and
 * observable callbacks only OR bits into the shared mDirtyFlags mask under the instance lock and
 * request a rebind; executeBindings later copies and clears the mask and pushes only the values
 * whose bits are set. Bits are 1 icon, 2 count text, 4 count, 8 title, 16 visible, 32 included
 * binding, 64 description, 128 to 4096 the six variables, and 8192 a full invalidation.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutSettingListItemBinding extends ViewDataBinding {
    /**
     * Records that view slot 2, the inner container, holds one include of layout_list_item whose
     * binding is stored in slot 4 of the mapped views array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so views are found only through the layout's binding tags and the include table, not
     * by resource id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Child binding for the included row; icon, texts, badge, inner dividers and margins are all
     * forwarded to it rather than set on views here.
     */
    @Nullable
    public final LayoutListItemBinding layoutButtonListItemSetting;
    @NonNull
    public final LinearLayout linearLayoutListItemSettingContainer;
    @NonNull
    public final LinearLayout linearLayoutListItemSettingRootContainer;
    @NonNull
    public final View viewButtonListItemSettingOuterDividerBottom;
    @NonNull
    public final View viewButtonListItemSettingOuterDividerTop;
    /**
     * Pending-change mask guarded by synchronized(this); written by setters and field callbacks,
     * read and zeroed by executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private boolean mIsListBottomDividerVisible;
    @Nullable
    private boolean mIsListItemBottomDividerVisible;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private boolean mIsListTopDividerVisible;
    /**
     * Supplies the badge count and count text; when null the count reads as 0, so the badge is
     * hidden.
     */
    @Nullable
    private InformationCounterBadgeViewModel mInformationCounterBadgeViewModel;
    /**
     * Supplies icon, title, detailed description and the visible flag for the row.
     */
    @Nullable
    private SettingViewModel mSettingViewModel;

    static {
        // Size 5 matches the five slots that mapBindings fills in the constructor.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"layout_list_item"}, new int[]{4}, new int[]{R.layout.layout_list_item});
        sViewsWithIds = null;
    }

    public LayoutSettingListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of observable slots this binding can watch, the localFieldId values 0 to
        // 6 handled in onFieldChange.
        super(bindingComponent, root, 7);
        // -1 sets every bit, but invalidateAll below overwrites the mask with 8192 before any pass
        // runs.
        this.mDirtyFlags = -1L;
        // Slots filled here: 0 outer container, 1 top divider, 2 inner container, 3 bottom
        // divider, 4 the included binding.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutButtonListItemSetting = (LayoutListItemBinding) bindings[4];
        // Marks the child as contained in this binding, whose executeBindings runs it at the end
        // of each pass through executeBindingsOn.
        setContainedBinding(this.layoutButtonListItemSetting);
        this.linearLayoutListItemSettingContainer = (LinearLayout) bindings[2];
        // Clearing the tag removes the binding marker that mapBindings read to locate this view.
        this.linearLayoutListItemSettingContainer.setTag(null);
        this.linearLayoutListItemSettingRootContainer = (LinearLayout) bindings[0];
        this.linearLayoutListItemSettingRootContainer.setTag(null);
        this.viewButtonListItemSettingOuterDividerBottom = (View) bindings[3];
        this.viewButtonListItemSettingOuterDividerBottom.setTag(null);
        this.viewButtonListItemSettingOuterDividerTop = (View) bindings[1];
        this.viewButtonListItemSettingOuterDividerTop.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Forces the first pass to bind every view, including the margins that only a full
        // invalidation sets.
        invalidateAll();
    }

    /**
     * Replaces the mask with only bit 8192 instead of OR-ing it; every check in executeBindings
     * includes 8192, so one pass refreshes all views. The child is invalidated too so its views
     * rebind in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8192L;
        }

        this.layoutButtonListItemSetting.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if any own bit is set, otherwise defers to the child, which may still
     * hold values pushed to it but not yet applied.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.layoutButtonListItemSetting.hasPendingBindings();
    }

    /**
     * Maps a BR id to its typed setter and returns false for ids this layout does not declare.
     * Boolean variables are unboxed, so null for one throws NullPointerException, and a value of
     * the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isListBottomDividerVisible == variableId) {
            this.setIsListBottomDividerVisible((Boolean)variable);
        } else if (BR.informationCounterBadgeViewModel == variableId) {
            this.setInformationCounterBadgeViewModel((InformationCounterBadgeViewModel)variable);
        } else if (BR.isListItemBottomDividerVisible == variableId) {
            this.setIsListItemBottomDividerVisible((Boolean)variable);
        } else if (BR.isListTopDividerVisible == variableId) {
            this.setIsListTopDividerVisible((Boolean)variable);
        } else if (BR.isListItemTopDividerVisible == variableId) {
            this.setIsListItemTopDividerVisible((Boolean)variable);
        } else if (BR.settingViewModel == variableId) {
            this.setSettingViewModel((SettingViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Each variable setter keeps the same order: store the value, OR its bit under the lock,
     * notify property observers, then request a rebind. Bit 128 drives only the outer bottom
     * divider view.
     */
    public void setIsListBottomDividerVisible(boolean IsListBottomDividerVisible) {
        this.mIsListBottomDividerVisible = IsListBottomDividerVisible;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(BR.isListBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListBottomDividerVisible() {
        return this.mIsListBottomDividerVisible;
    }

    /**
     * Bit 256 makes the next pass re-read both badge observables, count text and count, and move
     * its listeners to them.
     */
    public void setInformationCounterBadgeViewModel(@Nullable InformationCounterBadgeViewModel InformationCounterBadgeViewModel) {
        this.mInformationCounterBadgeViewModel = InformationCounterBadgeViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 256L;
        }

        this.notifyPropertyChanged(BR.informationCounterBadgeViewModel);
        super.requestRebind();
    }

    @Nullable
    public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
        return this.mInformationCounterBadgeViewModel;
    }

    /**
     * Bit 512 is forwarded to the included row's own bottom divider, unlike 128, which drives the
     * outer divider view.
     */
    public void setIsListItemBottomDividerVisible(boolean IsListItemBottomDividerVisible) {
        this.mIsListItemBottomDividerVisible = IsListItemBottomDividerVisible;
        synchronized(this) {
            this.mDirtyFlags |= 512L;
        }

        this.notifyPropertyChanged(BR.isListItemBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemBottomDividerVisible() {
        return this.mIsListItemBottomDividerVisible;
    }

    /**
     * Bit 1024 drives the outer top divider view.
     */
    public void setIsListTopDividerVisible(boolean IsListTopDividerVisible) {
        this.mIsListTopDividerVisible = IsListTopDividerVisible;
        synchronized(this) {
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(BR.isListTopDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListTopDividerVisible() {
        return this.mIsListTopDividerVisible;
    }

    /**
     * Bit 2048 is forwarded to the included row's top divider.
     */
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized(this) {
            this.mDirtyFlags |= 2048L;
        }

        this.notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemTopDividerVisible() {
        return this.mIsListItemTopDividerVisible;
    }

    /**
     * Bit 4096 makes the next pass re-read icon, title, visible and detailed description from the
     * new model, so replacing the model swaps all four observable registrations at once.
     */
    public void setSettingViewModel(@Nullable SettingViewModel SettingViewModel) {
        this.mSettingViewModel = SettingViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Nullable
    public SettingViewModel getSettingViewModel() {
        return this.mSettingViewModel;
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot passed to
     * updateRegistration and picks the handler, which casts the object to that slot's type.
     * Unknown slots return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeSettingViewModelIcon;
        switch(localFieldId) {
            case 0:
                onChangeSettingViewModelIcon = this.onChangeSettingViewModelIcon((ObservableField)object, fieldId);
                break;
            case 1:
                onChangeSettingViewModelIcon = this.onChangeInformationCounterBadgeViewModelInformationCountText((ObservableString)object, fieldId);
                break;
            case 2:
                onChangeSettingViewModelIcon = this.onChangeInformationCounterBadgeViewModelInformationCount((ObservableInt)object, fieldId);
                break;
            case 3:
                onChangeSettingViewModelIcon = this.onChangeSettingViewModelTitle((ObservableString)object, fieldId);
                break;
            case 4:
                onChangeSettingViewModelIcon = this.onChangeSettingViewModelVisible((ObservableBoolean)object, fieldId);
                break;
            case 5:
                onChangeSettingViewModelIcon = this.onChangeLayoutButtonListItemSetting((LayoutListItemBinding)object, fieldId);
                break;
            case 6:
                onChangeSettingViewModelIcon = this.onChangeSettingViewModelDetailedDescription((ObservableString)object, fieldId);
                break;
            default:
                onChangeSettingViewModelIcon = false;
        }

        return onChangeSettingViewModelIcon;
    }

    /**
     * Each handler below sets its bit only when fieldId is BR._all, the id for a whole-value
     * change; any other fieldId leaves the mask untouched and returns false. Slot 0 sets bit 1 for
     * the icon.
     */
    private boolean onChangeSettingViewModelIcon(ObservableField<Drawable> SettingViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeInformationCounterBadgeViewModelInformationCountText(ObservableString InformationCounterBadgeViewModelInformationCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeInformationCounterBadgeViewModelInformationCount(ObservableInt InformationCounterBadgeViewModelInformationCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSettingViewModelTitle(ObservableString SettingViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSettingViewModelVisible(ObservableBoolean SettingViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeLayoutButtonListItemSetting(LayoutListItemBinding LayoutButtonListItemSetting, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSettingViewModelDetailedDescription(ObservableString SettingViewModelDetailedDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs one binding pass. The mask is copied and zeroed under the lock first, so a setter
     * called while views update sets fresh bits for the next pass instead of being lost.
     * Observables are fetched only for groups whose bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Defaults apply when a model is null: the icon becomes null, the count 0 so the badge is
        // hidden, and visible false so the outer container becomes GONE.
        int settingViewModelVisibleViewVISIBLEViewGONE = 0;
        Drawable settingViewModelIconGet = null;
        boolean isListBottomDividerVisible = this.mIsListBottomDividerVisible;
        ObservableField settingViewModelIcon = null;
        InformationCounterBadgeViewModel informationCounterBadgeViewModel = this.mInformationCounterBadgeViewModel;
        ObservableString informationCounterBadgeViewModelInformationCountText = null;
        boolean isListItemBottomDividerVisible = this.mIsListItemBottomDividerVisible;
        boolean isListTopDividerVisible = this.mIsListTopDividerVisible;
        int informationCounterBadgeViewModelInformationCountGet = 0;
        ObservableInt informationCounterBadgeViewModelInformationCount = null;
        boolean isListItemTopDividerVisible = this.mIsListItemTopDividerVisible;
        boolean informationCounterBadgeViewModelInformationCountInt0 = false;
        ObservableString settingViewModelTitle = null;
        ObservableBoolean settingViewModelVisible = null;
        boolean settingViewModelVisibleGet = false;
        SettingViewModel settingViewModel = this.mSettingViewModel;
        ObservableString settingViewModelDetailedDescription = null;
        // 8454 is 8192, 256, 4 and 2: the badge group runs on full invalidation, a new badge
        // model, or a change in either badge observable.
        if ((8454L & dirtyFlags) != 0L) {
            if ((8450L & dirtyFlags) != 0L) {
                if (informationCounterBadgeViewModel != null) {
                    informationCounterBadgeViewModelInformationCountText = informationCounterBadgeViewModel.getInformationCountText();
                }

                // Re-registering slot 1 moves the listener from any previous observable to the
                // current one; with a null model the slot is registered with null and stops
                // observing.
                this.updateRegistration(1, informationCounterBadgeViewModelInformationCountText);
            }

            if ((8452L & dirtyFlags) != 0L) {
                if (informationCounterBadgeViewModel != null) {
                    informationCounterBadgeViewModelInformationCount = informationCounterBadgeViewModel.getInformationCount();
                }

                this.updateRegistration(2, informationCounterBadgeViewModelInformationCount);
                // Example: a count of 3 gives true and shows the badge; 0, a negative count or a
                // null observable gives false and hides it.
                informationCounterBadgeViewModelInformationCountGet = informationCounterBadgeViewModelInformationCount != null ? informationCounterBadgeViewModelInformationCount.get() : 0;
                informationCounterBadgeViewModelInformationCountInt0 = informationCounterBadgeViewModelInformationCountGet > 0;
            }
        }

        // 12377 is 8192, 4096, 64, 16, 8 and 1: a full invalidation, a new setting model, or a
        // change in any of its four observables.
        if ((12377L & dirtyFlags) != 0L) {
            if ((12289L & dirtyFlags) != 0L) {
                if (settingViewModel != null) {
                    settingViewModelIcon = settingViewModel.getIcon();
                }

                this.updateRegistration(0, settingViewModelIcon);
                settingViewModelIconGet = settingViewModelIcon != null ? (Drawable)settingViewModelIcon.get() : null;
            }

            if ((12296L & dirtyFlags) != 0L) {
                if (settingViewModel != null) {
                    settingViewModelTitle = settingViewModel.getTitle();
                }

                this.updateRegistration(3, settingViewModelTitle);
            }

            if ((12304L & dirtyFlags) != 0L) {
                if (settingViewModel != null) {
                    settingViewModelVisible = settingViewModel.getVisible();
                }

                this.updateRegistration(4, settingViewModelVisible);
                settingViewModelVisibleGet = settingViewModelVisible != null ? settingViewModelVisible.get() : false;
                if ((12304L & dirtyFlags) != 0L) {
                    if (settingViewModelVisibleGet) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }

                // Example: visible false, or a null model, gives View.GONE, so the row takes no
                // space instead of leaving a blank gap.
                settingViewModelVisibleViewVISIBLEViewGONE = settingViewModelVisibleGet ? View.VISIBLE : View.GONE;
            }

            if ((12352L & dirtyFlags) != 0L) {
                if (settingViewModel != null) {
                    settingViewModelDetailedDescription = settingViewModel.getDetailedDescription();
                }

                this.updateRegistration(6, settingViewModelDetailedDescription);
            }
        }

        // 12289 is 8192, 4096 and 1; the icon Drawable goes to the child rather than to a view
        // here.
        if ((12289L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setIconDrawable(settingViewModelIconGet);
        }

        if ((8450L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setInformationCountText(ObservableString.convertObservableStringToString(informationCounterBadgeViewModelInformationCountText));
        }

        if ((8452L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setIsInformationCountVisible(informationCounterBadgeViewModelInformationCountInt0);
        }

        // 8704 is 8192 and 512, and 10240 below is 8192 and 2048; both inner divider flags are
        // passed to the child unchanged.
        if ((8704L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setIsListItemBottomDividerVisible(isListItemBottomDividerVisible);
        }

        if ((10240L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setIsListItemTopDividerVisible(isListItemTopDividerVisible);
        }

        if ((12352L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setItemDescription(ObservableString.convertObservableStringToString(settingViewModelDetailedDescription));
        }

        // Only a full invalidation sets the margins, since they depend on no variable; both start
        // and end use the same padding dimension.
        if ((8192L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutButtonListItemSetting.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
        }

        if ((12296L & dirtyFlags) != 0L) {
            this.layoutButtonListItemSetting.setItemTitle(ObservableString.convertObservableStringToString(settingViewModelTitle));
        }

        if ((12304L & dirtyFlags) != 0L) {
            // Visibility is applied to the outer container, so a hidden setting also hides its two
            // outer dividers.
            this.linearLayoutListItemSettingRootContainer.setVisibility(settingViewModelVisibleViewVISIBLEViewGONE);
        }

        if ((8320L & dirtyFlags) != 0L) {
            // 8320 is 8192 and 128; 9216 below is 8192 and 1024.
            this.viewButtonListItemSettingOuterDividerBottom.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListBottomDividerVisible));
        }

        if ((9216L & dirtyFlags) != 0L) {
            this.viewButtonListItemSettingOuterDividerTop.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListTopDividerVisible));
        }

        // Runs the child's bindings last, so values just pushed into it reach its views in this
        // same pass.
        this.executeBindingsOn(this.layoutButtonListItemSetting);
    }

    /**
     * Uses the default component; with attachToRoot the view is added to root, otherwise root only
     * supplies layout parameters.
     */
    @NonNull
    public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutSettingListItemBinding)DataBindingUtil.inflate(inflater, R.layout.layout_setting_list_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, so the root view gets no layout parameters from a container.
     */
    @NonNull
    public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_setting_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSettingListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag check rejects views inflated from any other layout before the constructor casts
     * their subviews; the exception message includes the tag that was found.
     */
    @NonNull
    public static LayoutSettingListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_setting_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayoutSettingListItemBinding(bindingComponent, view);
        }
    }
}
