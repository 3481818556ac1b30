/*
 * Binds a two-line list item layout to sixteen settable values: title, subtitle, description and
 * its color, an information count and its visibility, a leading icon and its visibility, a
 * selection icon and selected state, two dividers, start and end padding, and a click listener. A
 * setter stores its value, raises one bit in a shared dirty mask under the object lock, notifies
 * property observers and requests a rebind. executeBindings later copies and clears that mask and
 * pushes only the marked values into the views. Bit 0x10000 stands for a full refresh:
 * invalidateAll sets it, the constructor calls invalidateAll, and every block in executeBindings
 * tests it, so the first pass writes every view. Instances come from the static inflate and bind
 * methods, which require the root view to carry this layout's tag.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.utility.util.StringUtil;

public class LayoutListItemTwoLinedBinding extends ViewDataBinding {
    /**
     * Both stay null, as set in the static block: the layout declares no included layouts and no
     * views reachable by id alone, so mapBindings collects only the views tagged for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Public views filled by index in the constructor; callers may read them, but executeBindings
     * overwrites direct changes to any bound property on the next pass that covers it.
     */
    @NonNull
    public final ImageView imageViewLayoutListItemTwoLinedItemIcon;
    @NonNull
    public final ImageView imageViewLayoutListTwoLinedItemSelectedIcon;
    @NonNull
    public final LinearLayout linearLayoutLayoutListItemTwoLinedListItemContainer;
    @NonNull
    public final TextView linearLayoutLayoutListItemTwoLinedListItemInfoCount;
    @NonNull
    public final LinearLayout linearLayoutLayoutListItemTwoListItemRootContainer;
    @NonNull
    public final TextView textViewLayoutListItemTwoLinedListItemDescription;
    @NonNull
    public final TextView textViewLayoutListItemTwoLinedListItemTitle;
    @NonNull
    public final TextView textViewListItemSubtitle;
    /**
     * Bits waiting to be pushed to views: 0x1 count text, 0x4 bottom divider, 0x8 click listener,
     * 0x10 icon visibility, 0x20 icon drawable, 0x40 title, 0x80 top divider, 0x100 description
     * color, 0x200 count visibility, 0x400 subtitle, 0x800 selected icon, 0x1000 selected state,
     * 0x2000 description, 0x4000 start padding, 0x8000 end padding, 0x10000 everything. Read and
     * written only inside synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private String mInformationCountText;
    @Nullable
    private boolean mIsListItemBottomDividerVisible;
    @Nullable
    private View.OnClickListener mOnClickListener;
    @Nullable
    private boolean mIconVisible;
    @Nullable
    private Drawable mIconDrawable;
    @Nullable
    private String mItemTitle;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private boolean mIsInformationCountVisible;
    @Nullable
    private String mItemSubtitle;
    @Nullable
    private String mItemDescription;
    @Nullable
    private float mPaddingStart;
    @Nullable
    private float mPaddingEnd;
    @Nullable
    private int mIconTintColor;
    @Nullable
    private boolean mIsSelected;
    @Nullable
    private Drawable mSelectedIcon;
    @Nullable
    private int mItemDescriptionColor;
    /**
     * Unnamed view at index 1, whose visibility follows the top divider flag.
     */
    @NonNull
    private final View mboundView1;
    /**
     * Unnamed view at index 9, whose visibility follows the bottom divider flag.
     */
    @NonNull
    private final View mboundView9;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Passes zero observable fields to the superclass, then lets mapBindings gather the layout's
     * ten bound views by index 0 to 9. Each view's tag is cleared after lookup and setRootTag
     * links the root view to this binding. The initial -1 mask is replaced at once by
     * invalidateAll, which schedules the first full bind.
     */
    public LayoutListItemTwoLinedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The casts below depend on this index order: 0 root container, 1 top divider, 2 content
        // container, 3 leading icon, 4 title, 5 subtitle, 6 description, 7 count text, 8 selection
        // icon, 9 bottom divider.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imageViewLayoutListItemTwoLinedItemIcon = (ImageView) bindings[3];
        this.imageViewLayoutListItemTwoLinedItemIcon.setTag(null);
        this.imageViewLayoutListTwoLinedItemSelectedIcon = (ImageView) bindings[8];
        this.imageViewLayoutListTwoLinedItemSelectedIcon.setTag(null);
        this.linearLayoutLayoutListItemTwoLinedListItemContainer = (LinearLayout) bindings[2];
        this.linearLayoutLayoutListItemTwoLinedListItemContainer.setTag(null);
        this.linearLayoutLayoutListItemTwoLinedListItemInfoCount = (TextView) bindings[7];
        this.linearLayoutLayoutListItemTwoLinedListItemInfoCount.setTag(null);
        this.linearLayoutLayoutListItemTwoListItemRootContainer = (LinearLayout) bindings[0];
        this.linearLayoutLayoutListItemTwoListItemRootContainer.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView9 = (View) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewLayoutListItemTwoLinedListItemDescription = (TextView) bindings[6];
        this.textViewLayoutListItemTwoLinedListItemDescription.setTag(null);
        this.textViewLayoutListItemTwoLinedListItemTitle = (TextView) bindings[4];
        this.textViewLayoutListItemTwoLinedListItemTitle.setTag(null);
        this.textViewListItemSubtitle = (TextView) bindings[5];
        this.textViewListItemSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask rather than ORing into it, because the full-refresh bit alone makes
     * executeBindings update every view; requestRebind then schedules that pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * True from any setter call or invalidateAll until the next executeBindings zeroes the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (this.mDirtyFlags != 0);
        }
    }

    /**
     * Routes a BR variable id to its typed setter and returns false for ids this layout does not
     * declare. Integer, Boolean and Float values are unboxed at the setter call, so null for one
     * of those ids throws NullPointerException; a value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.informationCountText == variableId) {
            setInformationCountText((String) variable);
        } else if (BR.iconTintColor == variableId) {
            setIconTintColor((Integer) variable);
        } else if (BR.isListItemBottomDividerVisible == variableId) {
            setIsListItemBottomDividerVisible((Boolean) variable);
        } else if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (BR.iconVisible == variableId) {
            setIconVisible((Boolean) variable);
        } else if (BR.iconDrawable == variableId) {
            setIconDrawable((Drawable) variable);
        } else if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        } else if (BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((Boolean) variable);
        } else if (BR.itemDescriptionColor == variableId) {
            setItemDescriptionColor((Integer) variable);
        } else if (BR.isInformationCountVisible == variableId) {
            setIsInformationCountVisible((Boolean) variable);
        } else if (BR.itemSubtitle == variableId) {
            setItemSubtitle((String) variable);
        } else if (BR.selectedIcon == variableId) {
            setSelectedIcon((Drawable) variable);
        } else if (BR.isSelected == variableId) {
            setIsSelected((Boolean) variable);
        } else if (BR.itemDescription == variableId) {
            setItemDescription((String) variable);
        } else if (BR.paddingStart == variableId) {
            setPaddingStart((Float) variable);
        } else if (BR.paddingEnd == variableId) {
            setPaddingEnd((Float) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Same steps as the setters below: the field is written, then its bit (here 0x1) is set under
     * the lock that executeBindings uses to read and clear the mask, so no bit is lost between
     * them; observers are notified and a rebind is requested.
     */
    public void setInformationCountText(@Nullable String InformationCountText) {
        this.mInformationCountText = InformationCountText;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.informationCountText);
        super.requestRebind();
    }

    @Nullable
    public String getInformationCountText() {
        return this.mInformationCountText;
    }

    public void setIconTintColor(int IconTintColor) {
        this.mIconTintColor = IconTintColor;
    }

    public int getIconTintColor() {
        return this.mIconTintColor;
    }

    /**
     * Bit 0x4; true shows the index 9 view with VISIBLE, false removes it with GONE.
     */
    public void setIsListItemBottomDividerVisible(boolean IsListItemBottomDividerVisible) {
        this.mIsListItemBottomDividerVisible = IsListItemBottomDividerVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.isListItemBottomDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemBottomDividerVisible() {
        return this.mIsListItemBottomDividerVisible;
    }

    /**
     * Bit 0x8; the listener is attached to the root container view, and null detaches it.
     */
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return this.mOnClickListener;
    }

    /**
     * Bit 0x10; false applies GONE to the leading icon, so it takes no layout space instead of
     * leaving a gap.
     */
    public void setIconVisible(boolean IconVisible) {
        this.mIconVisible = IconVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(BR.iconVisible);
        super.requestRebind();
    }

    public boolean getIconVisible() {
        return this.mIconVisible;
    }

    /**
     * Bit 0x20; the drawable is set on the leading icon as given, independent of the icon
     * visibility flag.
     */
    public void setIconDrawable(@Nullable Drawable IconDrawable) {
        this.mIconDrawable = IconDrawable;
        synchronized (this) {
            this.mDirtyFlags |= 0x20;
        }
        notifyPropertyChanged(BR.iconDrawable);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIconDrawable() {
        return this.mIconDrawable;
    }

    /**
     * Bit 0x40; the title view's text and its visibility are both rewritten from this value.
     */
    public void setItemTitle(@Nullable String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x40;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemTitle() {
        return this.mItemTitle;
    }

    /**
     * Bit 0x80; maps to VISIBLE or GONE on the index 1 view.
     */
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
        this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x80;
        }
        notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }

    public boolean getIsListItemTopDividerVisible() {
        return this.mIsListItemTopDividerVisible;
    }

    /**
     * Bit 0x100; passed straight to setTextColor, so it must be a resolved ARGB value such as
     * 0xFF000000, not a color resource id.
     */
    public void setItemDescriptionColor(int ItemDescriptionColor) {
        this.mItemDescriptionColor = ItemDescriptionColor;
        synchronized (this) {
            this.mDirtyFlags |= 0x100;
        }
        notifyPropertyChanged(BR.itemDescriptionColor);
        super.requestRebind();
    }

    public int getItemDescriptionColor() {
        return this.mItemDescriptionColor;
    }

    /**
     * Bit 0x200; controls the count view's visibility apart from its text, so the view stays
     * visible with empty text when this is true.
     */
    public void setIsInformationCountVisible(boolean IsInformationCountVisible) {
        this.mIsInformationCountVisible = IsInformationCountVisible;
        synchronized (this) {
            this.mDirtyFlags |= 0x200;
        }
        notifyPropertyChanged(BR.isInformationCountVisible);
        super.requestRebind();
    }

    public boolean getIsInformationCountVisible() {
        return this.mIsInformationCountVisible;
    }

    /**
     * Bit 0x400; like the title, rewrites both the subtitle text and its visibility.
     */
    public void setItemSubtitle(@Nullable String ItemSubtitle) {
        this.mItemSubtitle = ItemSubtitle;
        synchronized (this) {
            this.mDirtyFlags |= 0x400;
        }
        notifyPropertyChanged(BR.itemSubtitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemSubtitle() {
        return this.mItemSubtitle;
    }

    /**
     * Bit 0x800; null is accepted and makes executeBindings resolve a drawable resource for the
     * selection icon instead.
     */
    public void setSelectedIcon(@Nullable Drawable SelectedIcon) {
        this.mSelectedIcon = SelectedIcon;
        synchronized (this) {
            this.mDirtyFlags |= 0x800;
        }
        notifyPropertyChanged(BR.selectedIcon);
        super.requestRebind();
    }

    @Nullable
    public Drawable getSelectedIcon() {
        return this.mSelectedIcon;
    }

    /**
     * Bit 0x1000; only toggles the selection icon between VISIBLE and GONE; which drawable it
     * shows comes from setSelectedIcon.
     */
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public boolean getIsSelected() {
        return this.mIsSelected;
    }

    /**
     * Bit 0x2000; only the text is bound, so unlike title and subtitle the description view keeps
     * its visibility when this is blank.
     */
    public void setItemDescription(@Nullable String ItemDescription) {
        this.mItemDescription = ItemDescription;
        synchronized (this) {
            this.mDirtyFlags |= 0x2000;
        }
        notifyPropertyChanged(BR.itemDescription);
        super.requestRebind();
    }

    @Nullable
    public String getItemDescription() {
        return this.mItemDescription;
    }

    /**
     * Bit 0x4000; 0 counts as not set, and executeBindings then uses the
     * layout_list_item_no_padding dimension in its place.
     */
    public void setPaddingStart(float PaddingStart) {
        this.mPaddingStart = PaddingStart;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000;
        }
        notifyPropertyChanged(BR.paddingStart);
        super.requestRebind();
    }

    public float getPaddingStart() {
        return this.mPaddingStart;
    }

    /**
     * Bit 0x8000; same zero rule as the start padding.
     */
    public void setPaddingEnd(float PaddingEnd) {
        this.mPaddingEnd = PaddingEnd;
        synchronized (this) {
            this.mDirtyFlags |= 0x8000;
        }
        notifyPropertyChanged(BR.paddingEnd);
        super.requestRebind();
    }

    public float getPaddingEnd() {
        return this.mPaddingEnd;
    }

    /**
     * Returns false unconditionally, since the constructor registered zero observable fields for
     * the superclass to watch.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pass scheduled by requestRebind in two phases: derived values are computed only
     * when their bit or the full-refresh bit is set, then each view is written under the same
     * test. For example, a lone setItemTitle call leaves mask 0x40 and touches only the title text
     * and visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the mask in one locked step means a setter that runs after this
        // point raises a fresh bit and gets its own later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each field is read once into a local, so computing and writing see the same value even
        // if a setter changes the field during the pass.
        String informationCountText = this.mInformationCountText;
        boolean isListItemBottomDividerVisible = this.mIsListItemBottomDividerVisible;
        View.OnClickListener onClickListener = this.mOnClickListener;
        // These zero or false defaults are never written to a view: each is overwritten in a
        // compute block that tests the same mask as the write block using it.
        float containerPaddingEnd = 0F;
        int informationCountVisibility = 0;
        boolean iconVisible = this.mIconVisible;
        String itemTitle = this.mItemTitle;
        Drawable iconDrawable = this.mIconDrawable;
        int topDividerVisibility = 0;
        int bottomDividerVisibility = 0;
        int iconVisibility = 0;
        boolean itemTitleNotBlank = false;
        boolean isListItemTopDividerVisible = this.mIsListItemTopDividerVisible;
        int itemDescriptionColor = this.mItemDescriptionColor;
        boolean isInformationCountVisible = this.mIsInformationCountVisible;
        boolean itemSubtitleNotBlank = false;
        int selectedIconVisibility = 0;
        String itemSubtitle = this.mItemSubtitle;
        Drawable selectedIcon = this.mSelectedIcon;
        Drawable selectedIconDrawable = null;
        boolean isSelected = this.mIsSelected;
        String itemDescription = this.mItemDescription;
        boolean selectedIconNull = false;
        boolean paddingStartSet = false;
        boolean paddingEndSet = false;
        float containerPaddingStart = 0F;
        float paddingStart = this.mPaddingStart;
        float paddingEnd = this.mPaddingEnd;
        // Bottom divider flag to visibility, for example mask 0x4 with false gives GONE for the
        // index 9 view.
        if ((dirtyFlags & 0x10004L) != 0) {

            if ((dirtyFlags & 0x10004L) != 0) {
                if (isListItemBottomDividerVisible) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            bottomDividerVisibility = isListItemBottomDividerVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x10010L) != 0) {

            if ((dirtyFlags & 0x10010L) != 0) {
                if (iconVisible) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            iconVisibility = iconVisible ? View.VISIBLE : View.GONE;
        }
        // Only whether StringUtil.isBlank rejects the title is derived here; the text itself is
        // bound unchanged later.
        if ((dirtyFlags & 0x10040L) != 0) {

            itemTitleNotBlank = !StringUtil.isBlank(itemTitle);
        }
        if ((dirtyFlags & 0x10080L) != 0) {

            if ((dirtyFlags & 0x10080L) != 0) {
                if (isListItemTopDividerVisible) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            topDividerVisibility = isListItemTopDividerVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x10200L) != 0) {

            if ((dirtyFlags & 0x10200L) != 0) {
                if (isInformationCountVisible) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            informationCountVisibility = isInformationCountVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x10400L) != 0) {

            itemSubtitleNotBlank = !StringUtil.isBlank(itemSubtitle);
        }
        if ((dirtyFlags & 0x10800L) != 0) {

            // The fallback is resolved through the selection icon view with
            // getDrawableFromResource, and only on passes that cover bit 0x800 or a full refresh.
            selectedIconNull = (selectedIcon == null);
            if ((dirtyFlags & 0x10800L) != 0) {
                if (selectedIconNull) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            // Fall back to the default check mark when no selected icon is given
            selectedIconDrawable = selectedIconNull ? getDrawableFromResource(this.imageViewLayoutListTwoLinedItemSelectedIcon, R.drawable.icon_all_select_black_24dp) : selectedIcon;
        }
        if ((dirtyFlags & 0x11000L) != 0) {

            if ((dirtyFlags & 0x11000L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
            selectedIconVisibility = isSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x14000L) != 0) {

            // Example: paddingStart 24f stays 24f; 0f, which is also the field's initial value,
            // takes the layout_list_item_no_padding dimension instead, so passing 0 always yields
            // that dimension. Negative values pass through unchanged.
            paddingStartSet = (paddingStart != 0F);
            if ((dirtyFlags & 0x14000L) != 0) {
                if (paddingStartSet) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            containerPaddingStart = paddingStartSet ? paddingStart : this.linearLayoutLayoutListItemTwoLinedListItemContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding);
        }
        if ((dirtyFlags & 0x18000L) != 0) {

            // Same zero test for the end padding under bit 0x8000, falling back to the same
            // dimension.
            paddingEndSet = (paddingEnd != 0F);
            if ((dirtyFlags & 0x18000L) != 0) {
                if (paddingEndSet) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            containerPaddingEnd = paddingEndSet ? paddingEnd : this.linearLayoutLayoutListItemTwoLinedListItemContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding);
        }
        if ((dirtyFlags & 0x10020L) != 0) {

            // May be null, in which case the leading icon shows no image.
            ImageViewBindingAdapter.setImageDrawable(this.imageViewLayoutListItemTwoLinedItemIcon, iconDrawable);
        }
        // Tinting runs only on a full refresh and only on API 21 or later, where
        // ImageView.setImageTintList exists; both icons get a single-color ColorStateList from
        // R.color.black, and older devices keep the drawables untinted.
        if ((dirtyFlags & 0x10000L) != 0) {

            if (getBuildSdkInt() >= 21) {
                this.imageViewLayoutListItemTwoLinedItemIcon.setImageTintList(Converters.convertColorToColorStateList(getColorFromResource(this.imageViewLayoutListItemTwoLinedItemIcon, R.color.black)));
                this.imageViewLayoutListTwoLinedItemSelectedIcon.setImageTintList(Converters.convertColorToColorStateList(getColorFromResource(this.imageViewLayoutListTwoLinedItemSelectedIcon, R.color.black)));
            }
        }
        if ((dirtyFlags & 0x10010L) != 0) {

            this.imageViewLayoutListItemTwoLinedItemIcon.setVisibility(iconVisibility);
        }
        if ((dirtyFlags & 0x10800L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewLayoutListTwoLinedItemSelectedIcon, selectedIconDrawable);
        }
        if ((dirtyFlags & 0x11000L) != 0) {

            this.imageViewLayoutListTwoLinedItemSelectedIcon.setVisibility(selectedIconVisibility);
        }
        if ((dirtyFlags & 0x14000L) != 0) {

            // Applied to the content container at index 2, not to the root, so the dividers keep
            // their own edges.
            ViewBindingAdapter.setPaddingStart(this.linearLayoutLayoutListItemTwoLinedListItemContainer, containerPaddingStart);
        }
        if ((dirtyFlags & 0x18000L) != 0) {

            ViewBindingAdapter.setPaddingEnd(this.linearLayoutLayoutListItemTwoLinedListItemContainer, containerPaddingEnd);
        }
        if ((dirtyFlags & 0x10001L) != 0) {

            // Count text is bound whether or not the view is currently visible.
            TextViewBindingAdapter.setText(this.linearLayoutLayoutListItemTwoLinedListItemInfoCount, informationCountText);
        }
        if ((dirtyFlags & 0x10200L) != 0) {

            this.linearLayoutLayoutListItemTwoLinedListItemInfoCount.setVisibility(informationCountVisibility);
        }
        if ((dirtyFlags & 0x10008L) != 0) {

            // The root container carries the listener; the same bit with null detaches it.
            this.linearLayoutLayoutListItemTwoListItemRootContainer.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x10080L) != 0) {

            this.mboundView1.setVisibility(topDividerVisibility);
        }
        if ((dirtyFlags & 0x10004L) != 0) {

            this.mboundView9.setVisibility(bottomDividerVisibility);
        }
        if ((dirtyFlags & 0x12000L) != 0) {

            // Text only; the description view's visibility is never changed here.
            TextViewBindingAdapter.setText(this.textViewLayoutListItemTwoLinedListItemDescription, itemDescription);
        }
        if ((dirtyFlags & 0x10100L) != 0) {

            // The field's default 0 is a fully transparent color, so until setItemDescriptionColor
            // is called the description text is drawn invisible.
            this.textViewLayoutListItemTwoLinedListItemDescription.setTextColor(itemDescriptionColor);
        }
        if ((dirtyFlags & 0x10040L) != 0) {

            // Text and visibility change together under 0x40; the visibility comes from
            // OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone applied to the not-blank
            // result computed above.
            TextViewBindingAdapter.setText(this.textViewLayoutListItemTwoLinedListItemTitle, itemTitle);
            this.textViewLayoutListItemTwoLinedListItemTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(itemTitleNotBlank));
        }
        if ((dirtyFlags & 0x10400L) != 0) {

            // Subtitle follows the same text-plus-visibility rule as the title, under bit 0x400.
            TextViewBindingAdapter.setText(this.textViewListItemSubtitle, itemSubtitle);
            this.textViewListItemSubtitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(itemSubtitleNotBlank));
        }
    }

    /**
     * Uses the default DataBindingComponent registered with DataBindingUtil.
     */
    @NonNull
    public static LayoutListItemTwoLinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates layout_list_item_two_lined into root and returns this binding; with
     * attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static LayoutListItemTwoLinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutListItemTwoLinedBinding>inflate(inflater, R.layout.layout_list_item_two_lined, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutListItemTwoLinedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the new root view has no parent layout parameters, then
     * validates and wraps it through bind.
     */
    @NonNull
    public static LayoutListItemTwoLinedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_list_item_two_lined, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutListItemTwoLinedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Entry point for views inflated elsewhere; the component may be null.
     */
    @NonNull
    public static LayoutListItemTwoLinedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {

        // The tag marks a view inflated from this layout; any other view, or one whose tag was
        // changed, fails with a RuntimeException that names the tag found.
        if (!"layout/layout_list_item_two_lined_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemTwoLinedBinding(bindingComponent, view);
    }
}
