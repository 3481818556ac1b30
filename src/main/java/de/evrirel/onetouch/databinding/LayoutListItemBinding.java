/*
 * Binds a list-item layout to twenty settable properties: title, description and count text, their
 * sizes and colors, two icons, divider and selection visibility, paddings, background, enabled
 * state and a click listener. Each setter stores its value, ORs one bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values into the views, so several setter calls before one pass collapse into a single
 * update. Numeric and color properties treat 0, and the selected icon and background treat null,
 * as unset and fall back to layout resources. The static inflate and bind methods create
 * instances; the constructor maps the nine views and marks everything dirty, so the first pass
 * writes every bound value.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * Holds the nine mapped views as final fields, public except the two divider views, plus one
 * backing field per bindable property.
 */
public class LayoutListItemBinding extends ViewDataBinding {

    /**
     * This layout includes no other layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the container's view id to slot 8 of the bindings array. That view is found by its id,
     * and the constructor does not clear its tag as it does for the others.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearLayout_layout_list_item_list_item_container, 8);
    }

    // views
    @NonNull

    public final ImageView imageViewLayoutListItemIcon;
    @NonNull

    public final ImageView imageViewLayoutListItemSelectedIcon;
    @NonNull

    public final TextView linearLayoutLayoutListItemInfoCount;
    @NonNull

    public final ConstraintLayout linearLayoutLayoutListItemListItemContainer;
    @NonNull

    public final TextView linearLayoutLayoutListItemListItemStartContainer;
    @NonNull

    public final LinearLayout linearLayoutLayoutListItemRootContainer;
    /**
     * Its visibility follows the top-divider flag in executeBindings.
     */
    @NonNull

    private final View mboundView1;
    /**
     * Its visibility follows the bottom-divider flag in executeBindings.
     */
    @NonNull

    private final View mboundView7;
    @NonNull

    public final TextView textViewLayoutListItemDescription;
    // variables
    @Nullable
    private String mInformationCountText;
    @Nullable
    private float mItemDescriptionSize;
    @Nullable
    private int mIconTintColor;
    @Nullable
    private boolean mIsListItemBottomDividerVisible;
    @Nullable
    private View.OnClickListener mOnClickListener;
    @Nullable
    private float mItemTitleSize;
    @Nullable
    private Drawable mIconDrawable;
    @Nullable
    private String mItemTitle;
    @Nullable
    private float mItemEndMargin;
    @Nullable
    private int mItemDescriptionColor;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private float mItemTopBottomMargin;
    @Nullable
    private boolean mIsInformationCountVisible;
    @Nullable
    private Drawable mSelectedIcon;
    @Nullable
    private int mItemTitleColor;
    @Nullable
    private float mItemStartMargin;
    @Nullable
    private boolean mIsListItemDisabled;
    @Nullable
    private Drawable mBackground;
    @Nullable
    private boolean mIsSelected;
    @Nullable
    private String mItemDescription;
    /**
     * Starts with all 64 bits set, so hasPendingBindings reports true from the start. The
     * constructor's invalidateAll narrows it to 0x100000. Bits 0x1 to 0x80000 belong one each to
     * the twenty setters, and 0x100000 means rebind everything. Higher bits are set only on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 to super as the count of observed local fields. This matches onFieldChange, which
     * never reacts to a change.
     */
    public LayoutListItemBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks root and fills a nine-slot array. Slots 0 to 7 are the views bound by the layout,
        // and slot 8 is the container found through sViewsWithIds. The indexes used below must
        // stay in step with the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageViewLayoutListItemIcon = (ImageView) bindings[2];
        // Each mapped view has its tag cleared after mapping, so the tag does not stay on the
        // view.
        this.imageViewLayoutListItemIcon.setTag(null);
        this.imageViewLayoutListItemSelectedIcon = (ImageView) bindings[6];
        this.imageViewLayoutListItemSelectedIcon.setTag(null);
        this.linearLayoutLayoutListItemInfoCount = (TextView) bindings[5];
        this.linearLayoutLayoutListItemInfoCount.setTag(null);
        // The container is kept as a field only. No property writes to it, and its tag is left as
        // is.
        this.linearLayoutLayoutListItemListItemContainer = (ConstraintLayout) bindings[8];
        this.linearLayoutLayoutListItemListItemStartContainer = (TextView) bindings[3];
        this.linearLayoutLayoutListItemListItemStartContainer.setTag(null);
        // Slot 0 is root itself, the LinearLayout that receives background, start and end padding,
        // enabled state and click handling.
        this.linearLayoutLayoutListItemRootContainer = (LinearLayout) bindings[0];
        this.linearLayoutLayoutListItemRootContainer.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.textViewLayoutListItemDescription = (TextView) bindings[4];
        this.textViewLayoutListItemDescription.setTag(null);
        // Associates this binding with the root view, so the binding can later be found from the
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. Without it, the views would keep
        // the layout's static values until some setter ran.
        invalidateAll();
    }

    /**
     * Replaces the flags rather than ORing into them. Every mask tested in executeBindings
     * includes 0x100000, so this single bit forces every view update, and any per-property bits
     * would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100000L;
        }
        requestRebind();
    }

    /**
     * Reads the flags under the same lock the setters and executeBindings use. Any nonzero value
     * counts as pending, including the initial -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on the BR id and returns false for an id this layout does not declare. Primitive
     * properties are cast to a wrapper and unboxed. A null value for a Float, Integer or Boolean
     * id therefore throws NullPointerException, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.informationCountText == variableId) {
            setInformationCountText((String) variable);
        } else if (BR.itemDescriptionSize == variableId) {
            setItemDescriptionSize((Float) variable);
        } else if (BR.iconTintColor == variableId) {
            setIconTintColor((Integer) variable);
        } else if (BR.isListItemBottomDividerVisible == variableId) {
            setIsListItemBottomDividerVisible((Boolean) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (BR.itemTitleSize == variableId) {
            setItemTitleSize((Float) variable);
        } else if (BR.iconDrawable == variableId) {
            setIconDrawable((Drawable) variable);
        } else if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        } else if (BR.itemEndMargin == variableId) {
            setItemEndMargin((Float) variable);
        } else if (BR.itemDescriptionColor == variableId) {
            setItemDescriptionColor((Integer) variable);
        } else if (BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((Boolean) variable);
        } else if (BR.itemTopBottomMargin == variableId) {
            setItemTopBottomMargin((Float) variable);
        } else if (BR.isInformationCountVisible == variableId) {
            setIsInformationCountVisible((Boolean) variable);
        } else if (BR.selectedIcon == variableId) {
            setSelectedIcon((Drawable) variable);
        } else if (BR.itemTitleColor == variableId) {
            setItemTitleColor((Integer) variable);
        } else if (BR.itemStartMargin == variableId) {
            setItemStartMargin((Float) variable);
        } else if (BR.isListItemDisabled == variableId) {
            setIsListItemDisabled((Boolean) variable);
        } else if (BR.background == variableId) {
            setBackground((Drawable) variable);
        } else if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        } else if (BR.itemDescription == variableId) {
            setItemDescription((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Uses bit 0x1, and only the count TextView's text is rewritten, under mask 0x100001. Like
     * every setter here, it assigns the field before setting the bit inside the lock, so a pass
     * that takes the bit also sees the new value. It then notifies observers of the BR id and asks
     * for a rebind.
     */
    public void setInformationCountText(@Nullable String InformationCountText) {
        this.mInformationCountText = InformationCountText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.informationCountText);
        super.requestRebind();
    }

    @Nullable
    public String getInformationCountText() {
        return mInformationCountText;
    }

    /**
     * Uses bit 0x2 and drives the description text size, which TextViewBindingAdapter.setTextSize
     * applies in pixels. Passing 0 means unset, and R.dimen.font_size_small_12sp is used instead.
     */
    public void setItemDescriptionSize(float ItemDescriptionSize) {
        this.mItemDescriptionSize = ItemDescriptionSize;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemDescriptionSize);
        super.requestRebind();
    }

    public float getItemDescriptionSize() {
        return mItemDescriptionSize;
    }

    /**
     * Uses bit 0x4 and drives the main icon's tint, applied only on API 21 and above. A color of 0
     * falls back to R.color.black, so fully transparent black cannot be chosen as the tint.
     */
    public void setIconTintColor(int IconTintColor) {
        this.mIconTintColor = IconTintColor;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.iconTintColor);
        super.requestRebind();
    }

    public int getIconTintColor() {
        return mIconTintColor;
    }

    /**
     * Uses bit 0x8 and drives only the visibility of the bottom divider, mboundView7.
     */
    public void setIsListItemBottomDividerVisible(boolean IsListItemBottomDividerVisible) {
        this.mIsListItemBottomDividerVisible = IsListItemBottomDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isListItemBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemBottomDividerVisible() {
        return mIsListItemBottomDividerVisible;
    }

    /**
     * Uses bit 0x10. A null listener makes the root container neither clickable nor
     * long-clickable; a non-null listener makes it both.
     */
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Uses bit 0x20 and drives the title text size in pixels. Passing 0 falls back to
     * R.dimen.font_size_medium_15sp.
     */
    public void setItemTitleSize(float ItemTitleSize) {
        this.mItemTitleSize = ItemTitleSize;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.itemTitleSize);
        super.requestRebind();
    }

    public float getItemTitleSize() {
        return mItemTitleSize;
    }

    /**
     * Uses bit 0x40. Whether the drawable is non-null also decides the icon view's visibility
     * value, and null has no default image to fall back to.
     */
    public void setIconDrawable(@Nullable Drawable IconDrawable) {
        this.mIconDrawable = IconDrawable;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.iconDrawable);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIconDrawable() {
        return mIconDrawable;
    }

    /**
     * Uses bit 0x80 and is written as the text of the TextView
     * linearLayoutLayoutListItemListItemStartContainer.
     */
    public void setItemTitle(@Nullable String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemTitle() {
        return mItemTitle;
    }

    /**
     * Uses bit 0x100 and is applied as the root container's end padding in pixels. Passing 0 falls
     * back to R.dimen.layout_list_item_no_padding.
     */
    public void setItemEndMargin(float ItemEndMargin) {
        this.mItemEndMargin = ItemEndMargin;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.itemEndMargin);
        super.requestRebind();
    }

    public float getItemEndMargin() {
        return mItemEndMargin;
    }

    /**
     * Uses bit 0x200 and sets the description text color. A value of 0 falls back to
     * R.color.grayDark.
     */
    public void setItemDescriptionColor(int ItemDescriptionColor) {
        this.mItemDescriptionColor = ItemDescriptionColor;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.itemDescriptionColor);
        super.requestRebind();
    }

    public int getItemDescriptionColor() {
        return mItemDescriptionColor;
    }

    /**
     * Uses bit 0x400 and drives only the visibility of the top divider, mboundView1.
     */
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemTopDividerVisible() {
        return mIsListItemTopDividerVisible;
    }

    /**
     * Uses bit 0x800. One value sets both the top and the bottom padding of the title TextView,
     * and 0 falls back to R.dimen.layout_list_item_padding.
     */
    public void setItemTopBottomMargin(float ItemTopBottomMargin) {
        this.mItemTopBottomMargin = ItemTopBottomMargin;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.itemTopBottomMargin);
        super.requestRebind();
    }

    public float getItemTopBottomMargin() {
        return mItemTopBottomMargin;
    }

    /**
     * Uses bit 0x1000 and sets the count TextView's visibility, separately from its text at bit
     * 0x1.
     */
    public void setIsInformationCountVisible(boolean IsInformationCountVisible) {
        this.mIsInformationCountVisible = IsInformationCountVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.isInformationCountVisible);
        super.requestRebind();
    }

    public boolean getIsInformationCountVisible() {
        return mIsInformationCountVisible;
    }

    /**
     * Uses bit 0x2000. Null falls back to R.drawable.icon_all_select_black_24dp, so the selected
     * icon's image cannot be cleared this way; its visibility is set only by setIsSelected.
     */
    public void setSelectedIcon(@Nullable Drawable SelectedIcon) {
        this.mSelectedIcon = SelectedIcon;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.selectedIcon);
        super.requestRebind();
    }

    @Nullable
    public Drawable getSelectedIcon() {
        return mSelectedIcon;
    }

    /**
     * Uses bit 0x4000 and sets the title text color. A value of 0 falls back to
     * R.color.grayDarker.
     */
    public void setItemTitleColor(int ItemTitleColor) {
        this.mItemTitleColor = ItemTitleColor;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.itemTitleColor);
        super.requestRebind();
    }

    public int getItemTitleColor() {
        return mItemTitleColor;
    }

    /**
     * Uses bit 0x8000 and sets the root container's start padding in pixels. A value of 0 falls
     * back to R.dimen.layout_list_item_no_padding.
     */
    public void setItemStartMargin(float ItemStartMargin) {
        this.mItemStartMargin = ItemStartMargin;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.itemStartMargin);
        super.requestRebind();
    }

    public float getItemStartMargin() {
        return mItemStartMargin;
    }

    /**
     * Uses bit 0x10000 and is applied inverted through setEnabled on the root container, so true
     * disables it.
     */
    public void setIsListItemDisabled(boolean IsListItemDisabled) {
        this.mIsListItemDisabled = IsListItemDisabled;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.isListItemDisabled);
        super.requestRebind();
    }

    public boolean getIsListItemDisabled() {
        return mIsListItemDisabled;
    }

    /**
     * Uses bit 0x20000 and sets the root container's background. Null falls back to
     * R.drawable.ui_list_item_ripple.
     */
    public void setBackground(@Nullable Drawable Background) {
        this.mBackground = Background;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.background);
        super.requestRebind();
    }

    @Nullable
    public Drawable getBackground() {
        return mBackground;
    }

    /**
     * Uses bit 0x40000 and only sets the selected-icon view's visibility; the image itself comes
     * from setSelectedIcon.
     */
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * Uses bit 0x80000 and sets the description text, under mask 0x180000.
     */
    public void setItemDescription(@Nullable String ItemDescription) {
        this.mItemDescription = ItemDescription;
        synchronized (this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.itemDescription);
        super.requestRebind();
    }

    @Nullable
    public String getItemDescription() {
        return mItemDescription;
    }

    /**
     * Returns false because no observable fields were registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step. A setter that runs during this pass sets
        // a fresh bit and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field values are read once into locals. From here on, each block runs only when its mask
        // overlaps the taken flags, and every mask includes the full-rebind bit 0x100000.
        final String informationCountText = mInformationCountText;
        final float itemDescriptionSize = mItemDescriptionSize;
        // Each of these booleans tests whether a property was left at 0 or null, which selects
        // between the caller's value and the layout resource below.
        final boolean itemDescriptionSizeIsNotZero = (itemDescriptionSize != 0.0f);
        final int iconTintColor = mIconTintColor;
        final boolean iconTintHasColor = (iconTintColor != 0);
        final boolean isListItemBottomDividerVisible = mIsListItemBottomDividerVisible;
        final View.OnClickListener onClickListener = mOnClickListener;
        final boolean hasOnClickListener = (onClickListener != null);
        final float itemTitleSize = mItemTitleSize;
        final boolean itemTitleSizeIsZero = (itemTitleSize == 0.0f);
        final Drawable iconDrawable = mIconDrawable;
        final String itemTitle = mItemTitle;
        final float itemEndMargin = mItemEndMargin;
        final boolean itemEndMarginIsNotZero = (itemEndMargin != 0.0f);
        final int itemDescriptionColor = mItemDescriptionColor;
        final boolean itemDescriptionColorIsNotZero = (itemDescriptionColor != 0);
        final boolean isListItemTopDividerVisible = mIsListItemTopDividerVisible;
        final float itemTopBottomMargin = mItemTopBottomMargin;
        final boolean itemTopBottomMarginIsNotZero = (itemTopBottomMargin != 0.0f);
        final boolean isInformationCountVisible = mIsInformationCountVisible;
        final Drawable selectedIcon = mSelectedIcon;
        final boolean isSelectedIconNotNull = (selectedIcon != null);
        final int itemTitleColor = mItemTitleColor;
        final boolean itemTitleColorIsNotZero = (itemTitleColor != 0);
        final float itemStartMargin = mItemStartMargin;
        final boolean itemStartMarginIsNotZero = (itemStartMargin != 0.0f);
        final boolean listItemDisabled = mIsListItemDisabled;
        final Drawable background = mBackground;
        final boolean isSelected = mIsSelected;
        final String itemDescription = mItemDescription;
        float linearLayoutLayoutListItemRootContainerItemEndMarginPixel = 0f;
        float linearLayoutLayoutListItemListItemStartContainerItemTopBottomMarginPixel = 0f;
        int textViewLayoutListItemDescriptionItemDescriptionColorPixel = 0;
        float textViewLayoutListItemDescriptionItemDescriptionSizePixel = 0f;
        int imageViewLayoutListItemIconTintColor = 0;
        int linearLayoutLayoutListItemListItemStartContainerItemTitleColorPixel = 0;
        float linearLayoutLayoutListItemListItemStartContainerItemTitleSizePixel = 0f;
        Drawable selectedIconDrawable = null;
        float linearLayoutLayoutListItemRootContainerItemStartMarginPixel = 0f;
        Drawable linearLayoutLayoutListItemRootContainerItemBackgroundDrawable = null;

        // Each of these blocks ORs one of two branch bits above 0x100000 into the local copy,
        // recording which side of the fallback applies. The value steps further down test the same
        // booleans directly. Example: setItemDescriptionSize(0f) alone leaves dirtyFlags at 0x2,
        // the 0x100002 test passes, and bit 0x8000000 is added.
        if ((dirtyFlags & 0x100002L) != 0) {
            if (itemDescriptionSizeIsNotZero) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
        }
        if ((dirtyFlags & 0x100004L) != 0) {
            if (iconTintHasColor) {
                dirtyFlags |= 0x100000000L;
            } else {
                dirtyFlags |= 0x80000000L;
            }
        }
        if ((dirtyFlags & 0x100020L) != 0) {
            // The test is inverted compared with its neighbours: a zero size picks 0x800000000 and
            // a nonzero size picks 0x1000000000.
            if (itemTitleSizeIsZero) {
                dirtyFlags |= 0x800000000L;
            } else {
                dirtyFlags |= 0x1000000000L;
            }
        }
        if ((dirtyFlags & 0x100100L) != 0) {
            if (itemEndMarginIsNotZero) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }
        if ((dirtyFlags & 0x100200L) != 0) {
            if (itemDescriptionColorIsNotZero) {
                dirtyFlags |= 0x40000000L;
            } else {
                dirtyFlags |= 0x20000000L;
            }
        }
        if ((dirtyFlags & 0x100800L) != 0) {
            if (itemTopBottomMarginIsNotZero) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
        }
        if ((dirtyFlags & 0x102000L) != 0) {
            if (isSelectedIconNotNull) {
                dirtyFlags |= 0x4000000000L;
            } else {
                dirtyFlags |= 0x2000000000L;
            }
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            if (itemTitleColorIsNotZero) {
                dirtyFlags |= 0x400000000L;
            } else {
                dirtyFlags |= 0x200000000L;
            }
        }
        if ((dirtyFlags & 0x108000L) != 0) {
            if (itemStartMarginIsNotZero) {
                dirtyFlags |= 0x10000000000L;
            } else {
                dirtyFlags |= 0x8000000000L;
            }
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            if (background != null) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        }

        // unset values fall back to the layout's default resources
        if ((dirtyFlags & 0x120000L) != 0) {
            // Example: with no background set, background is null and the root gets
            // R.drawable.ui_list_item_ripple.
            linearLayoutLayoutListItemRootContainerItemBackgroundDrawable = background != null ? background : getDrawableFromResource(linearLayoutLayoutListItemRootContainer, R.drawable.ui_list_item_ripple);
        }
        if ((dirtyFlags & 0x100100L) != 0) {
            // getDimension returns pixels, and ViewBindingAdapter.setPaddingEnd treats the
            // caller's float as pixels too. A caller passing 16f therefore gets 16 pixels, not
            // 16dp.
            linearLayoutLayoutListItemRootContainerItemEndMarginPixel = itemEndMarginIsNotZero ? itemEndMargin : linearLayoutLayoutListItemRootContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding);
        }
        if ((dirtyFlags & 0x100800L) != 0) {
            linearLayoutLayoutListItemListItemStartContainerItemTopBottomMarginPixel = itemTopBottomMarginIsNotZero ? itemTopBottomMargin : linearLayoutLayoutListItemListItemStartContainer.getResources().getDimension(R.dimen.layout_list_item_padding);
        }
        if ((dirtyFlags & 0x100002L) != 0) {
            // Example: itemDescriptionSize 0f yields the font_size_small_12sp dimension converted
            // to pixels, while 20f is used as 20 pixels.
            textViewLayoutListItemDescriptionItemDescriptionSizePixel = itemDescriptionSizeIsNotZero ? itemDescriptionSize : textViewLayoutListItemDescription.getResources().getDimension(R.dimen.font_size_small_12sp);
        }
        if ((dirtyFlags & 0x100200L) != 0) {
            textViewLayoutListItemDescriptionItemDescriptionColorPixel = itemDescriptionColorIsNotZero ? itemDescriptionColor : getColorFromResource(textViewLayoutListItemDescription, R.color.grayDark);
        }
        if ((dirtyFlags & 0x100004L) != 0) {
            imageViewLayoutListItemIconTintColor = iconTintHasColor ? iconTintColor : getColorFromResource(imageViewLayoutListItemIcon, R.color.black);
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            linearLayoutLayoutListItemListItemStartContainerItemTitleColorPixel = itemTitleColorIsNotZero ? itemTitleColor : getColorFromResource(linearLayoutLayoutListItemListItemStartContainer, R.color.grayDarker);
        }
        if ((dirtyFlags & 0x100020L) != 0) {
            // Same fallback with the ternary reversed: 0f yields the font_size_medium_15sp
            // dimension, and any other value is used as is.
            linearLayoutLayoutListItemListItemStartContainerItemTitleSizePixel = itemTitleSizeIsZero ? linearLayoutLayoutListItemListItemStartContainer.getResources().getDimension(R.dimen.font_size_medium_15sp) : itemTitleSize;
        }
        if ((dirtyFlags & 0x102000L) != 0) {
            selectedIconDrawable = isSelectedIconNotNull ? selectedIcon : getDrawableFromResource(imageViewLayoutListItemSelectedIcon, R.drawable.icon_all_select_black_24dp);
        }
        if ((dirtyFlags & 0x108000L) != 0) {
            linearLayoutLayoutListItemRootContainerItemStartMarginPixel = itemStartMarginIsNotZero ? itemStartMargin : linearLayoutLayoutListItemRootContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding);
        }

        if ((dirtyFlags & 0x100040L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewLayoutListItemIcon, iconDrawable);
            // The visibility value comes from convertBooleanToVisibleOrGone, applied to whether
            // iconDrawable is non-null.
            this.imageViewLayoutListItemIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(iconDrawable != null));
        }
        // setImageTintList exists only from API 21, so on older devices the tint bit has no
        // effect.
        if ((dirtyFlags & 0x100004L) != 0 && getBuildSdkInt() >= 21) {
            this.imageViewLayoutListItemIcon.setImageTintList(Converters.convertColorToColorStateList(imageViewLayoutListItemIconTintColor));
        }
        if ((dirtyFlags & 0x102000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewLayoutListItemSelectedIcon, selectedIconDrawable);
        }
        // Runs only under the full-rebind bit, because no setter feeds this tint. The selected
        // icon is tinted with R.color.black on the first pass and on each invalidateAll.
        if ((dirtyFlags & 0x100000L) != 0 && getBuildSdkInt() >= 21) {
            this.imageViewLayoutListItemSelectedIcon.setImageTintList(Converters.convertColorToColorStateList(getColorFromResource(imageViewLayoutListItemSelectedIcon, R.color.black)));
        }
        if ((dirtyFlags & 0x140000L) != 0) {
            // Mask 0x140000 means only setIsSelected or a full pass changes this visibility.
            this.imageViewLayoutListItemSelectedIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isSelected));
        }
        if ((dirtyFlags & 0x100001L) != 0) {
            TextViewBindingAdapter.setText(this.linearLayoutLayoutListItemInfoCount, informationCountText);
        }
        if ((dirtyFlags & 0x101000L) != 0) {
            this.linearLayoutLayoutListItemInfoCount.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isInformationCountVisible));
        }
        if ((dirtyFlags & 0x100800L) != 0) {
            // The same pixel value becomes both the bottom and the top padding.
            ViewBindingAdapter.setPaddingBottom(this.linearLayoutLayoutListItemListItemStartContainer, linearLayoutLayoutListItemListItemStartContainerItemTopBottomMarginPixel);
            ViewBindingAdapter.setPaddingTop(this.linearLayoutLayoutListItemListItemStartContainer, linearLayoutLayoutListItemListItemStartContainerItemTopBottomMarginPixel);
        }
        if ((dirtyFlags & 0x100080L) != 0) {
            TextViewBindingAdapter.setText(this.linearLayoutLayoutListItemListItemStartContainer, itemTitle);
        }
        if ((dirtyFlags & 0x104000L) != 0) {
            this.linearLayoutLayoutListItemListItemStartContainer.setTextColor(linearLayoutLayoutListItemListItemStartContainerItemTitleColorPixel);
        }
        if ((dirtyFlags & 0x100020L) != 0) {
            TextViewBindingAdapter.setTextSize(this.linearLayoutLayoutListItemListItemStartContainer, linearLayoutLayoutListItemListItemStartContainerItemTitleSizePixel);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            ViewBindingAdapter.setBackground(this.linearLayoutLayoutListItemRootContainer, linearLayoutLayoutListItemRootContainerItemBackgroundDrawable);
        }
        if ((dirtyFlags & 0x110000L) != 0) {
            // Inverted, so isListItemDisabled true disables the root container.
            this.linearLayoutLayoutListItemRootContainer.setEnabled(!listItemDisabled);
        }
        // A null listener makes hasOnClickListener false. setOnClick then installs null and makes
        // the root not clickable, and it also becomes neither long-clickable nor, on API 23 and
        // above, context-clickable. setContextClickable exists only from API 23, hence the version
        // check.
        if ((dirtyFlags & 0x100010L) != 0) {
            // api target 23
            if (getBuildSdkInt() >= 23) {
                this.linearLayoutLayoutListItemRootContainer.setContextClickable(hasOnClickListener);
            }
            this.linearLayoutLayoutListItemRootContainer.setLongClickable(hasOnClickListener);
            ViewBindingAdapter.setOnClick(this.linearLayoutLayoutListItemRootContainer, onClickListener, hasOnClickListener);
        }
        if ((dirtyFlags & 0x100100L) != 0) {
            ViewBindingAdapter.setPaddingEnd(this.linearLayoutLayoutListItemRootContainer, linearLayoutLayoutListItemRootContainerItemEndMarginPixel);
        }
        if ((dirtyFlags & 0x108000L) != 0) {
            ViewBindingAdapter.setPaddingStart(this.linearLayoutLayoutListItemRootContainer, linearLayoutLayoutListItemRootContainerItemStartMarginPixel);
        }
        if ((dirtyFlags & 0x100400L) != 0) {
            this.mboundView1.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListItemTopDividerVisible));
        }
        if ((dirtyFlags & 0x100008L) != 0) {
            this.mboundView7.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListItemBottomDividerVisible));
        }
        if ((dirtyFlags & 0x180000L) != 0) {
            // Mask 0x180000 means only setItemDescription or a full pass rewrites this text.
            TextViewBindingAdapter.setText(this.textViewLayoutListItemDescription, itemDescription);
        }
        if ((dirtyFlags & 0x100200L) != 0) {
            this.textViewLayoutListItemDescription.setTextColor(textViewLayoutListItemDescriptionItemDescriptionColorPixel);
        }
        if ((dirtyFlags & 0x100002L) != 0) {
            // Applied in pixels, using either the caller's size or the fallback dimension computed
            // above.
            TextViewBindingAdapter.setTextSize(this.textViewLayoutListItemDescription, textViewLayoutListItemDescriptionItemDescriptionSizePixel);
        }
    }

    @NonNull
    public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Uses the default binding component. The parent and attach flag are passed on to
        // DataBindingUtil.inflate.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent,
                                               @Nullable DataBindingComponent bindingComponent) {
        // Inflates R.layout.layout_list_item through DataBindingUtil, which returns the binding
        // for its root. With attachToParent false, the parent only supplies layout parameters.
        return DataBindingUtil.<LayoutListItemBinding>inflate(inflater, R.layout.layout_list_item,
                parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.layout_list_item, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutListItemBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, such as one from another
        // layout or one with a null tag, is rejected with a RuntimeException before any slot is
        // mapped.
        if (!"layout/layout_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemBinding(bindingComponent, view);
    }
}
