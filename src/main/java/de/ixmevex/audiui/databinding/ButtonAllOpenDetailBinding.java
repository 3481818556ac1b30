/*
 * Binds eight values to the views of one detail-button layout: each setter stores its value, marks
 * a bit in mDirtyFlags and requests a rebind, and executeBindings later writes only the marked
 * values onto the views. The three divider and arrow booleans become VISIBLE or GONE, hide does
 * the same for the container in reverse, and the image, description and badge each show their
 * value and are GONE when it is null. The static inflate and bind methods create an instance,
 * whose constructor collects the views and calls invalidateAll so the first pass writes every
 * view. Every read or write of mDirtyFlags in the setters, invalidateAll, hasPendingBindings and
 * executeBindings happens inside synchronized(this).
 */
package de.ixmevex.audiui.databinding;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.ixmevex.audiui.R;

/**
 * DataBinding class for the button_all_open_detail.xml layout.
 */
public class ButtonAllOpenDetailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the info container is found by resource id, into slot 8 of the bindings array; slots 0
     * to 7 come from the views the layout marks for binding, which is why the constructor clears
     * their tags but not slot 8's.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout_button_open_detail_info, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView imageViewButtonDetailInfoImage;
    @NonNull
    public final android.widget.LinearLayout linearLayoutButtonOpenDetailContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutButtonOpenDetailInfo;
    /**
     * Kept private because it is driven only through isForwardArrowVisible; executeBindings sets
     * its visibility and nothing else.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    public final android.widget.TextView textViewButtonOpenDetailDescription;
    @NonNull
    public final android.widget.TextView textViewButtonOpenDetailInfoCount;
    @NonNull
    public final android.widget.TextView textViewButtonOpenDetailInfoText;
    @NonNull
    public final android.view.View viewButtonOpenDetailDividerBottom;
    @NonNull
    public final android.view.View viewButtonOpenDetailDividerTop;
    // variables
    @Nullable
    private boolean mIsTopDividerVisible;
    @Nullable
    private boolean mIsForwardArrowVisible;
    @Nullable
    private boolean mIsBottomDividerVisible;
    @Nullable
    private Drawable mImage;
    @Nullable
    private String mDetailDescription;
    @Nullable
    private String mButtonTitle;
    @Nullable
    private String mBadgeCount;
    /**
     * Reverse sense to the other three booleans: true makes the container GONE, false makes it
     * VISIBLE.
     */
    @Nullable
    private boolean mHide;

    /**
     * Passes 0 observable fields to super and asks mapBindings for nine slots, indices 0 to 8,
     * each cast to the view type it must hold. A wrong view type in a slot fails here with
     * ClassCastException.
     */
    public ButtonAllOpenDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageViewButtonDetailInfoImage = (android.widget.ImageView) bindings[2];
        this.imageViewButtonDetailInfoImage.setTag(null);
        this.linearLayoutButtonOpenDetailContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutButtonOpenDetailContainer.setTag(null);
        this.linearLayoutButtonOpenDetailInfo = (android.widget.LinearLayout) bindings[8];
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.textViewButtonOpenDetailDescription = (android.widget.TextView) bindings[5];
        this.textViewButtonOpenDetailDescription.setTag(null);
        this.textViewButtonOpenDetailInfoCount = (android.widget.TextView) bindings[4];
        this.textViewButtonOpenDetailInfoCount.setTag(null);
        this.textViewButtonOpenDetailInfoText = (android.widget.TextView) bindings[3];
        this.textViewButtonOpenDetailInfoText.setTag(null);
        this.viewButtonOpenDetailDividerBottom = (android.view.View) bindings[7];
        this.viewButtonOpenDetailDividerBottom.setTag(null);
        this.viewButtonOpenDetailDividerTop = (android.view.View) bindings[1];
        this.viewButtonOpenDetailDividerTop.setTag(null);
        setRootTag(root);
        // Without this call no bit would be set, so the views would keep their layout defaults
        // until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x100 bit, and every mask tested in executeBindings includes
                // 0x100, so the next pass rewrites every view with no per-value bit set. It also
                // replaces the all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, means work is pending; only
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by numeric id to its setter; each id is the same one that setter passes to
     * notifyPropertyChanged. An unknown id returns false and changes nothing. For the Boolean ids
     * a null argument is unboxed into a boolean parameter and throws NullPointerException; a value
     * of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (92 == variableId) {
            setIsTopDividerVisible((Boolean) variable);
        }
        else if (81 == variableId) {
            setIsForwardArrowVisible((Boolean) variable);
        }
        else if (78 == variableId) {
            setIsBottomDividerVisible((Boolean) variable);
        }
        else if (68 == variableId) {
            setImage((Drawable) variable);
        }
        else if (35 == variableId) {
            setDetailDescription((String) variable);
        }
        else if (10 == variableId) {
            setButtonTitle((String) variable);
        }
        else if (9 == variableId) {
            setBadgeCount((String) variable);
        }
        else if (62 == variableId) {
            setHide((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps this order: store the field, set its own bit under the lock (0x1 here,
     * rising by powers of two to 0x80 in setHide), notify the id, then request a rebind. Because
     * the field is written before the locked bit update, a pass that sees the bit also reads the
     * new value.
     */
    public void setIsTopDividerVisible(boolean IsTopDividerVisible) {
        this.mIsTopDividerVisible = IsTopDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    public boolean getIsTopDividerVisible() {
        return mIsTopDividerVisible;
    }
    public void setIsForwardArrowVisible(boolean IsForwardArrowVisible) {
        this.mIsForwardArrowVisible = IsForwardArrowVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    public boolean getIsForwardArrowVisible() {
        return mIsForwardArrowVisible;
    }
    public void setIsBottomDividerVisible(boolean IsBottomDividerVisible) {
        this.mIsBottomDividerVisible = IsBottomDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    public boolean getIsBottomDividerVisible() {
        return mIsBottomDividerVisible;
    }
    /**
     * Null is accepted; on the next pass the image view gets a null drawable and becomes GONE.
     */
    public void setImage(@Nullable Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Nullable
    public Drawable getImage() {
        return mImage;
    }
    public void setDetailDescription(@Nullable String DetailDescription) {
        this.mDetailDescription = DetailDescription;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Nullable
    public String getDetailDescription() {
        return mDetailDescription;
    }
    public void setButtonTitle(@Nullable String ButtonTitle) {
        this.mButtonTitle = ButtonTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Nullable
    public String getButtonTitle() {
        return mButtonTitle;
    }
    /**
     * Only null hides the count view; any non-null string shows it as the view's text.
     */
    public void setBadgeCount(@Nullable String BadgeCount) {
        this.mBadgeCount = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public String getBadgeCount() {
        return mBadgeCount;
    }
    /**
     * Example: setHide(true) sets 0x80, so the 0x180 test passes and the container becomes GONE;
     * setHide(false) later sets the same bit and restores VISIBLE.
     */
    public void setHide(boolean Hide) {
        this.mHide = Hide;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public boolean getHide() {
        return mHide;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in two stages: it first derives a visibility value for every dirty input, then writes
     * each group of views whose mask matches. Each mask pairs one input's bit with 0x100, so a
     * view changes only when its own value changed or after invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter that runs after this
        // point sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isTopDividerVisible = mIsTopDividerVisible;
        boolean isForwardArrowVisible = mIsForwardArrowVisible;
        boolean isBottomDividerVisible = mIsBottomDividerVisible;
        Drawable image = mImage;
        String detailDescription = mDetailDescription;
        String buttonTitle = mButtonTitle;
        String badgeCount = mBadgeCount;
        boolean hide = mHide;

        int isBottomDividerVisibleViewVISIBLEViewGONE = 0;
        int hideViewGONEViewVISIBLE = 0;
        int isTopDividerVisibleViewVISIBLEViewGONE = 0;
        int imageJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int detailDescriptionJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int textViewButtonOpenDetailInfoCountJavaLangObjectNullViewVISIBLEViewGONE = 0;
        int isForwardArrowVisibleViewVISIBLEViewGONE = 0;

        // 0x101 is the top-divider bit plus invalidate-all. Example: setIsTopDividerVisible(false)
        // leaves 0x1 in the snapshot, so this branch yields GONE and the final block hides the top
        // divider.
        if ((dirtyFlags & 0x101L) != 0) {


                if ((dirtyFlags & 0x101L) != 0) {
                    if(isTopDividerVisible) {
                            dirtyFlags |= 0x100000L;
                    } else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read isTopDividerVisibleViewVISIBLEViewGONE
                    isTopDividerVisibleViewVISIBLEViewGONE = (isTopDividerVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x102L) != 0) {


                if ((dirtyFlags & 0x102L) != 0) {
                    if(isForwardArrowVisible) {
                            dirtyFlags |= 0x40000L;
                    } else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read isForwardArrowVisibleViewVISIBLEViewGONE
                    isForwardArrowVisibleViewVISIBLEViewGONE = (isForwardArrowVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x104L) != 0) {


                if ((dirtyFlags & 0x104L) != 0) {
                    if(isBottomDividerVisible) {
                            dirtyFlags |= 0x10000L;
                    } else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read isBottomDividerVisibleViewVISIBLEViewGONE
                    isBottomDividerVisibleViewVISIBLEViewGONE = (isBottomDividerVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: setImage(null) sets 0x8, 0x108 matches, and the result is GONE; a non-null
        // drawable gives VISIBLE.
        if ((dirtyFlags & 0x108L) != 0) {

                // read image != null ? true : false
                imageJavaLangObjectNullViewVISIBLEViewGONE = ((image != null) ? true : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x110L) != 0) {

                // read detailDescription != null ? true : false
                detailDescriptionJavaLangObjectNullViewVISIBLEViewGONE = ((detailDescription != null) ? true : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The badge visibility uses bit 0x40 and follows only whether badgeCount is null, not its
        // content.
        if ((dirtyFlags & 0x140L) != 0) {

                // read badgeCount != null ? true : false
                textViewButtonOpenDetailInfoCountJavaLangObjectNullViewVISIBLEViewGONE = ((badgeCount != null) ? true : false) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // The one inverted mapping: hide true gives GONE, false gives VISIBLE.
        if ((dirtyFlags & 0x180L) != 0) {


                if ((dirtyFlags & 0x180L) != 0) {
                    if(hide) {
                            dirtyFlags |= 0x400L;
                    } else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read hideViewGONEViewVISIBLE
                    hideViewGONEViewVISIBLE = (hide) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x108L) != 0) {

            // Drawable and visibility come from the same snapshot, so both reflect one value of
            // mImage.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewButtonDetailInfoImage, image);
            this.imageViewButtonDetailInfoImage.setVisibility(imageJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Driven solely by hide; the other visibility values are computed and written
            // regardless of it.
            this.linearLayoutButtonOpenDetailContainer.setVisibility(hideViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            this.mboundView6.setVisibility(isForwardArrowVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            // A null description is passed to setText as well, but the view is GONE in that case.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewButtonOpenDetailDescription, detailDescription);
            this.textViewButtonOpenDetailDescription.setVisibility(detailDescriptionJavaLangObjectNullViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewButtonOpenDetailInfoCount, badgeCount);
            this.textViewButtonOpenDetailInfoCount.setVisibility(textViewButtonOpenDetailInfoCountJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // The title has no visibility rule; a null title is written straight to the text view,
        // which stays visible.
        if ((dirtyFlags & 0x120L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewButtonOpenDetailInfoText, buttonTitle);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            this.viewButtonOpenDetailDividerBottom.setVisibility(isBottomDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            this.viewButtonOpenDetailDividerTop.setVisibility(isTopDividerVisibleViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static ButtonAllOpenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ButtonAllOpenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally into root, and create the binding
        // for it.
        return DataBindingUtil.<ButtonAllOpenDetailBinding>inflate(inflater, R.layout.button_all_open_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ButtonAllOpenDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ButtonAllOpenDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.button_all_open_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ButtonAllOpenDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ButtonAllOpenDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout's tagged root: a wrong or null tag throws
        // RuntimeException quoting the tag it found.
        if (!"layout/button_all_open_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ButtonAllOpenDetailBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isTopDividerVisible
        flag 1 (0x2L): isForwardArrowVisible
        flag 2 (0x4L): isBottomDividerVisible
        flag 3 (0x8L): image
        flag 4 (0x10L): detailDescription
        flag 5 (0x20L): buttonTitle
        flag 6 (0x40L): badgeCount
        flag 7 (0x80L): hide
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
