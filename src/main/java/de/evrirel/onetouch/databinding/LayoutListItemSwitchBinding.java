/*
 * Binds one list-row layout (an optional icon, a title, an optional subtitle, a switch and top and
 * bottom dividers) to thirteen variables. Each setter stores a value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under a lock and
 * updates only the views whose inputs changed. Some inputs fall back to resources when unset: a
 * zero tint becomes black, zero start or end padding becomes a dimension, and a null background
 * becomes a ripple drawable. Instances come from the static inflate and bind factories, which
 * check the root view's layout tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * Holds typed references to the row's views plus a cached copy of each variable; the fields are
 * read only in executeBindings, so a setter's effect reaches the views after the next binding
 * pass.
 */
public class LayoutListItemSwitchBinding extends ViewDataBinding  {

    /**
     * No included layouts, so the mapBindings call passes null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views found by resource id rather than by binding tag, each paired with its slot
     * in the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title container has no binding expression of its own, so it is located by id and
        // stored at slot 8, the last of the nine slots.
        sViewsWithIds.put(de.evrirel.onetouch.R.id.textView_list_item_title_container, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageViewLayoutListItemSwitchItemIcon;
    @NonNull
    public final android.widget.LinearLayout linearLayoutLayoutListItemSwitchListItemContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutLayoutListItemSwitchListItemRootContainer;
    @NonNull
    public final android.widget.Switch switchListItemSwitch;
    @NonNull
    public final android.widget.TextView textViewListItemSubtitle;
    /**
     * Unlike the other views this divider is private, so callers can change it only through the
     * top-divider variable.
     */
    @NonNull
    private final android.view.View viewListItemDividerTop;
    @NonNull
    public final android.widget.TextView textViewListItemTitle;
    @NonNull
    public final android.widget.LinearLayout textViewListItemTitleContainer;
    @NonNull
    public final android.view.View viewListItemDividerBottom;
    // variables
    @Nullable
    private Drawable mIconDrawable;
    @Nullable
    private boolean mIsListItemTopDividerVisible;
    @Nullable
    private String mItemTitle;
    @Nullable
    private float mItemStartMargin;
    @Nullable
    private String mItemSubtitle;
    @Nullable
    private boolean mSwitchChecked;
    @Nullable
    private Drawable mBackground;
    @Nullable
    private float mItemTopBottomMargin;
    @Nullable
    private View.OnClickListener mSwitchOnClickListener;
    @Nullable
    private boolean mIsListItemBottomDividerVisible;
    @Nullable
    private View.OnClickListener mLayoutOnClickListener;
    @Nullable
    private int mIconTintColor;
    @Nullable
    private float mItemEndMargin;
    /**
     * Bit per variable: 0x1 tint, 0x2 bottom divider, 0x4 icon, 0x8 checked, 0x10 title, 0x20 end
     * margin, 0x40 top divider, 0x100 switch listener, 0x200 subtitle, 0x400 row listener, 0x800
     * start margin, 0x1000 background; 0x2000 means rebind everything.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Must receive the root of the layout_list_item_switch layout; bind checks its tag before
     * calling this.
     */
    public LayoutListItemSwitchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Fills nine slots, one per view; index 0 is the root container and index 8 the id-mapped
        // title container.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageViewLayoutListItemSwitchItemIcon = (android.widget.ImageView) bindings[3];
        // Each view's tag is set to null once the view is stored; the title container keeps its
        // tag since it was found by id.
        this.imageViewLayoutListItemSwitchItemIcon.setTag(null);
        this.linearLayoutLayoutListItemSwitchListItemContainer = (android.widget.LinearLayout) bindings[2];
        this.linearLayoutLayoutListItemSwitchListItemContainer.setTag(null);
        this.linearLayoutLayoutListItemSwitchListItemRootContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutLayoutListItemSwitchListItemRootContainer.setTag(null);
        this.switchListItemSwitch = (android.widget.Switch) bindings[6];
        this.switchListItemSwitch.setTag(null);
        this.textViewListItemSubtitle = (android.widget.TextView) bindings[5];
        this.textViewListItemSubtitle.setTag(null);
        this.viewListItemDividerTop = (android.view.View) bindings[1];
        this.viewListItemDividerTop.setTag(null);
        this.textViewListItemTitle = (android.widget.TextView) bindings[4];
        this.textViewListItemTitle.setTag(null);
        this.textViewListItemTitleContainer = (android.widget.LinearLayout) bindings[8];
        this.viewListItemDividerBottom = (android.view.View) bindings[7];
        this.viewListItemDividerBottom.setTag(null);
        // Marks the root as owned by this binding so the binding can later be found from the view.
        setRootTag(root);
        // Forces the first binding pass to set every view, even for variables never assigned.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with the single 0x2000 bit, which every check in executeBindings
     * includes in its mask, so all views are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after any setter other
     * than setItemTopBottomMargin.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this layout does not
     * declare. A null value for the int, boolean or float variables throws NullPointerException on
     * unboxing, and a wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.iconTintColor == variableId) {
            setIconTintColor((Integer) variable);
        }
        else if (BR.isListItemBottomDividerVisible == variableId) {
            setIsListItemBottomDividerVisible((Boolean) variable);
        }
        else if (BR.iconDrawable == variableId) {
            setIconDrawable((Drawable) variable);
        }
        else if (BR.switchChecked == variableId) {
            setSwitchChecked((Boolean) variable);
        }
        else if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        }
        else if (BR.itemEndMargin == variableId) {
            setItemEndMargin((Float) variable);
        }
        else if (BR.isListItemTopDividerVisible == variableId) {
            setIsListItemTopDividerVisible((Boolean) variable);
        }
        else if (BR.itemTopBottomMargin == variableId) {
            setItemTopBottomMargin((Float) variable);
        }
        else if (BR.switchOnClickListener == variableId) {
            setSwitchOnClickListener((View.OnClickListener) variable);
        }
        else if (BR.itemSubtitle == variableId) {
            setItemSubtitle((String) variable);
        }
        else if (BR.layoutOnClickListener == variableId) {
            setLayoutOnClickListener((View.OnClickListener) variable);
        }
        else if (BR.itemStartMargin == variableId) {
            setItemStartMargin((Float) variable);
        }
        else if (BR.background == variableId) {
            setBackground((Drawable) variable);
        }
        else {
            // Unknown ids leave every field and flag untouched.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every notifying setter follows the same order: store the field, set its dirty bit under the
     * lock, notify listeners, then schedule a rebind.
     */
    public void setIconTintColor(int IconTintColor) {
    	this.mIconTintColor = IconTintColor;
        // The lock guards only the flag word; the field itself is written before it, outside the
        // lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding react to the change before the views are updated.
        notifyPropertyChanged(BR.iconTintColor);
        super.requestRebind();
    }
    public int getIconTintColor() {
        return mIconTintColor;
    }
    public void setIsListItemBottomDividerVisible(boolean IsListItemBottomDividerVisible) {
    	this.mIsListItemBottomDividerVisible = IsListItemBottomDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isListItemBottomDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListItemBottomDividerVisible() {
        return mIsListItemBottomDividerVisible;
    }
	/**
	 * Also drives the icon's visibility: a null drawable hides the icon in the next pass.
	 */
	public void setIconDrawable(@Nullable Drawable IconDrawable) {
    	this.mIconDrawable = IconDrawable;

        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.iconDrawable);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIconDrawable() {
        return mIconDrawable;
    }
    /**
     * Pushes the state to the switch on rebind; user toggles are not written back to this field.
     */
    public void setSwitchChecked(boolean SwitchChecked) {
    	this.mSwitchChecked = SwitchChecked;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.switchChecked);
        super.requestRebind();
    }
    public boolean getSwitchChecked() {
        return mSwitchChecked;
    }
    public void setItemTitle(@Nullable String ItemTitle) {
    	this.mItemTitle = ItemTitle;

        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemTitle() {
        return mItemTitle;
    }
    public void setItemEndMargin(float ItemEndMargin) {
    	this.mItemEndMargin = ItemEndMargin;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.itemEndMargin);
        super.requestRebind();
    }
    public float getItemEndMargin() {
        return mItemEndMargin;
    }
    public void setIsListItemTopDividerVisible(boolean IsListItemTopDividerVisible) {
    	this.mIsListItemTopDividerVisible = IsListItemTopDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isListItemTopDividerVisible);
        super.requestRebind();
    }
    public boolean getIsListItemTopDividerVisible() {
        return mIsListItemTopDividerVisible;
    }
    // Not used by any binding, so no rebind is requested
    public void setItemTopBottomMargin(float ItemTopBottomMargin) {
    	this.mItemTopBottomMargin = ItemTopBottomMargin;
    }
    public float getItemTopBottomMargin() {
        return mItemTopBottomMargin;
    }
    /**
     * Bit 0x100 updates the switch's own listener and also takes part in the row listener choice
     * through mask 0x2500.
     */
    public void setSwitchOnClickListener(@Nullable View.OnClickListener SwitchOnClickListener) {
    	this.mSwitchOnClickListener = SwitchOnClickListener;

        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.switchOnClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getSwitchOnClickListener() {
        return mSwitchOnClickListener;
    }
    public void setItemSubtitle(@Nullable String ItemSubtitle) {
    	this.mItemSubtitle = ItemSubtitle;

        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.itemSubtitle);
        super.requestRebind();
    }

    @Nullable
    public String getItemSubtitle() {
        return mItemSubtitle;
    }
    /**
     * When this stays null, the row root reuses the switch listener, so tapping anywhere on the
     * row acts like tapping the switch.
     */
    public void setLayoutOnClickListener(@Nullable View.OnClickListener LayoutOnClickListener) {
    	this.mLayoutOnClickListener = LayoutOnClickListener;

        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.layoutOnClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getLayoutOnClickListener() {
        return mLayoutOnClickListener;
    }
    public void setItemStartMargin(float ItemStartMargin) {
    	this.mItemStartMargin = ItemStartMargin;

        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.itemStartMargin);
        super.requestRebind();
    }
    public float getItemStartMargin() {
        return mItemStartMargin;
    }
    /**
     * A null value selects the ui_list_item_ripple drawable instead of clearing the background.
     */
    public void setBackground(@Nullable Drawable Background) {
    	this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.background);
        super.requestRebind();
    }

    @Nullable
    public Drawable getBackground() {
        return mBackground;
    }

    /**
     * No observable fields are registered (the constructor passes 0 to super), so no field change
     * ever triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs the pending updates: each view is written only when its mask, a variable bit ORed with
     * 0x2000, meets the flags taken at the start.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means any setter called while the views update
        // sets fresh bits for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float itemStartMarginInt0ItemStartMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding = 0f;
        int iconTintColor = mIconTintColor;
        boolean isListItemBottomDividerVisible = mIsListItemBottomDividerVisible;
        boolean itemStartMarginInt0 = false;
        android.graphics.drawable.Drawable iconDrawable = mIconDrawable;
        boolean layoutOnClickListenerJavaLangObjectNull = false;
        boolean switchChecked = mSwitchChecked;
        android.graphics.drawable.Drawable backgroundJavaLangObjectNullBackgroundLinearLayoutLayoutListItemSwitchListItemContainerAndroidDrawableUiListItemRipple = null;
        java.lang.String itemTitle = mItemTitle;
        float itemEndMargin = mItemEndMargin;
        int iconTintColorInt0IconTintColorImageViewLayoutListItemSwitchItemIconAndroidColorBlack = 0;
        android.view.View.OnClickListener layoutOnClickListenerJavaLangObjectNullSwitchOnClickListenerLayoutOnClickListener = null;
        boolean isListItemTopDividerVisible = mIsListItemTopDividerVisible;
        boolean backgroundJavaLangObjectNull = false;
        android.view.View.OnClickListener switchOnClickListener = mSwitchOnClickListener;
        boolean iconDrawableJavaLangObjectNull = false;
        java.lang.String itemSubtitle = mItemSubtitle;
        android.view.View.OnClickListener layoutOnClickListener = mLayoutOnClickListener;
        float itemStartMargin = mItemStartMargin;
        android.graphics.drawable.Drawable background = mBackground;
        boolean iconTintColorInt0 = false;
        boolean itemSubtitleJavaLangObjectNull = false;
        float itemEndMarginInt0ItemEndMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding = 0f;
        boolean itemEndMarginInt0 = false;

        // Tint mask 0x2001. The higher bits ORed into the local flags record which side of a
        // fallback was chosen; they never reach mDirtyFlags.
        if ((dirtyFlags & 0x2001L) != 0) {

                // read iconTintColor != 0
                iconTintColorInt0 = (iconTintColor) != (0);
                if((dirtyFlags & 0x2001L) != 0) {
                    if(iconTintColorInt0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
        }
        // Whether an icon exists decides the icon view's visibility further down.
        if ((dirtyFlags & 0x2004L) != 0) {

                // read iconDrawable != null
                iconDrawableJavaLangObjectNull = (iconDrawable) != (null);
        }
        // The end padding test compares against exactly 0f, so only a true zero selects the
        // dimension fallback.
        if ((dirtyFlags & 0x2020L) != 0) {

                // read itemEndMargin != 0
                itemEndMarginInt0 = (itemEndMargin) != (0f);
                if((dirtyFlags & 0x2020L) != 0) {
                    if(itemEndMarginInt0) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
        }
        if ((dirtyFlags & 0x2200L) != 0) {

                // read itemSubtitle != null
                itemSubtitleJavaLangObjectNull = (itemSubtitle) != (null);
        }
        // Mask 0x2500 covers both listener bits, because the row listener depends on each of them.
        if ((dirtyFlags & 0x2500L) != 0) {

                // read layoutOnClickListener == null
                layoutOnClickListenerJavaLangObjectNull = (layoutOnClickListener) == (null);
                if((dirtyFlags & 0x2500L) != 0) {
                    if(layoutOnClickListenerJavaLangObjectNull) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
        }
        // A start margin of 0f is treated as unset, so a caller cannot ask for exactly zero start
        // padding unless the dimension itself is zero.
        if ((dirtyFlags & 0x2800L) != 0) {

                // read itemStartMargin != 0
                itemStartMarginInt0 = (itemStartMargin) != (0f);
                if((dirtyFlags & 0x2800L) != 0) {
                    if(itemStartMarginInt0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
        }
        // Background mask 0x3000 is bit 0x1000 plus the full-rebind bit.
        if ((dirtyFlags & 0x3000L) != 0) {

                // read background != null
                backgroundJavaLangObjectNull = (background) != (null);
                if((dirtyFlags & 0x3000L) != 0) {
                    if(backgroundJavaLangObjectNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
        }

        // Resolves the start padding: for example 24f stays 24f, while 0f is replaced by the
        // layout_list_item_no_padding dimension read through the container's resources.
        if ((dirtyFlags & 0x2800L) != 0) {

                // read itemStartMargin != 0 ? itemStartMargin : @dimen/layout_list_item_no_padding
                itemStartMarginInt0ItemStartMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding = ((itemStartMarginInt0) ? (itemStartMargin) : (linearLayoutLayoutListItemSwitchListItemContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding)));
        }
        // A caller-supplied drawable wins; otherwise the ripple drawable is loaded from resources
        // on every such pass.
        if ((dirtyFlags & 0x3000L) != 0) {

                // read background != null ? background : @drawable/ui_list_item_ripple
                backgroundJavaLangObjectNullBackgroundLinearLayoutLayoutListItemSwitchListItemContainerAndroidDrawableUiListItemRipple = ((backgroundJavaLangObjectNull) ? (background) : ((getDrawableFromResource(linearLayoutLayoutListItemSwitchListItemContainer, R.drawable.ui_list_item_ripple))));
        }
        // A tint of 0 means unset and becomes the black color resource, so a fully transparent
        // tint cannot be requested; any other int, say 0xFFFF0000, is used as is.
        if ((dirtyFlags & 0x2001L) != 0) {

                // read iconTintColor != 0 ? iconTintColor : @color/black
                iconTintColorInt0IconTintColorImageViewLayoutListItemSwitchItemIconAndroidColorBlack = ((iconTintColorInt0) ? (iconTintColor) : ((getColorFromResource(imageViewLayoutListItemSwitchItemIcon, R.color.black))));
        }
        if ((dirtyFlags & 0x2020L) != 0) {

                // read itemEndMargin != 0 ? itemEndMargin : @dimen/layout_list_item_no_padding
                itemEndMarginInt0ItemEndMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding = ((itemEndMarginInt0) ? (itemEndMargin) : (linearLayoutLayoutListItemSwitchListItemContainer.getResources().getDimension(R.dimen.layout_list_item_no_padding)));
        }
        // Row listener choice: row listener L and switch listener S give L; row listener null and
        // S given yields S; both null clears the root's listener.
        if ((dirtyFlags & 0x2500L) != 0) {

                // read layoutOnClickListener == null ? switchOnClickListener : layoutOnClickListener
                layoutOnClickListenerJavaLangObjectNullSwitchOnClickListenerLayoutOnClickListener = ((layoutOnClickListenerJavaLangObjectNull) ? (switchOnClickListener) : (layoutOnClickListener));
        }

        // The drawable is set even when null, and visibility follows its presence, so clearing the
        // icon also removes its space.
        if ((dirtyFlags & 0x2004L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.imageViewLayoutListItemSwitchItemIcon, iconDrawable);
            this.imageViewLayoutListItemSwitchItemIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(iconDrawableJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            // image tint needs API 21
            if(getBuildSdkInt() >= 21) {

                this.imageViewLayoutListItemSwitchItemIcon.setImageTintList(Converters.convertColorToColorStateList(iconTintColorInt0IconTintColorImageViewLayoutListItemSwitchItemIconAndroidColorBlack));
            }
        }
        // Applies the chosen background to the inner container, not to the root.
        if ((dirtyFlags & 0x3000L) != 0) {

            ViewBindingAdapter.setBackground(this.linearLayoutLayoutListItemSwitchListItemContainer, backgroundJavaLangObjectNullBackgroundLinearLayoutLayoutListItemSwitchListItemContainerAndroidDrawableUiListItemRipple);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            // The end margin variable is applied as end padding of the inner container.
            ViewBindingAdapter.setPaddingEnd(this.linearLayoutLayoutListItemSwitchListItemContainer, itemEndMarginInt0ItemEndMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            // Likewise the start margin becomes start padding, so the container's own background
            // still spans the full width.
            ViewBindingAdapter.setPaddingStart(this.linearLayoutLayoutListItemSwitchListItemContainer, itemStartMarginInt0ItemStartMarginLinearLayoutLayoutListItemSwitchListItemContainerAndroidDimenLayoutListItemNoPadding);
        }
        if ((dirtyFlags & 0x2500L) != 0) {

            // The listener goes on the outer root container, so the whole row, dividers included,
            // receives taps.
            this.linearLayoutLayoutListItemSwitchListItemRootContainer.setOnClickListener(layoutOnClickListenerJavaLangObjectNullSwitchOnClickListenerLayoutOnClickListener);
        }
        // Top divider visibility follows its boolean directly, updated under bit 0x40 or a full
        // rebind.
        if ((dirtyFlags & 0x2040L) != 0) {

            this.viewListItemDividerTop.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListItemTopDividerVisible));
        }
        // Only this binding writes the checked state; with bit 0x8 clear, a switch toggled by the
        // user keeps its state across other rebinds.
        if ((dirtyFlags & 0x2008L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchListItemSwitch, switchChecked);
        }
        // The switch keeps its own listener even when the same listener is also reused for the
        // row.
        if ((dirtyFlags & 0x2100L) != 0) {

            this.switchListItemSwitch.setOnClickListener(switchOnClickListener);
        }
        // Text and visibility change together: a null subtitle clears the text and hides the view.
        if ((dirtyFlags & 0x2200L) != 0) {

            TextViewBindingAdapter.setText(this.textViewListItemSubtitle, itemSubtitle);
            this.textViewListItemSubtitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(itemSubtitleJavaLangObjectNull));
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            // The title has no visibility rule, so a null title leaves an empty but visible text
            // view.
            TextViewBindingAdapter.setText(this.textViewListItemTitle, itemTitle);
        }
        // Bottom divider visibility follows bit 0x2 the same way as the top divider.
        if ((dirtyFlags & 0x2002L) != 0) {

            this.viewListItemDividerBottom.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(isListItemBottomDividerVisible));
        }
    }

    /**
     * Uses the app's default binding component; the overloads taking a component let callers
     * supply their own adapters.
     */
    @NonNull
    public static LayoutListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<LayoutListItemSwitchBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_list_item_switch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemSwitchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters the parent would supply are not applied,
        // then validates the root through bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_list_item_switch, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutListItemSwitchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemSwitchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with a
        // null tag, throws with the tag found.
        if (!"layout/layout_list_item_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemSwitchBinding(bindingComponent, view);
    }
}
