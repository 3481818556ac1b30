/*
 * Binds twenty values to the views of a two-line card item layout. Each setter stores its value,
 * ORs one bit into a shared dirty mask under the instance lock, and schedules a rebind;
 * executeBindings later applies only the values whose bits are set. The constructor locates the
 * twelve views once through mapBindings and then calls invalidateAll, so the first pass writes
 * every value, defaults included. Visibility for the icons, the description container, the info
 * count and the subtitle is derived from booleans or from null checks. The static inflate and bind
 * factories create instances, and bind accepts only a view whose tag names this layout.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.ui.PopoverIcon;

/**
 * Holds the view references and the values waiting to be applied. The dirty mask is guarded by the
 * instance lock, while the value fields are written and read without it.
 */
public class LayoutCardItemTwoLinesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final PopoverIcon imageViewCardItemTwoLinesDisabledExplanationIcon;
    @NonNull
    public final ImageView imageViewCardItemTwoLinesRootContainerIcon;
    @NonNull
    public final PopoverIcon imageViewCardItemTwoLinesSyncErrorIcon;
    @NonNull
    public final TextView linearLayoutCardItemTwoLinesDescription;
    @NonNull
    public final LinearLayout linearLayoutCardItemTwoLinesDescriptionContainer;
    @NonNull
    public final ImageView linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon;
    @NonNull
    public final TextView linearLayoutCardItemTwoLinesHeadline;
    @NonNull
    public final TextView linearLayoutCardItemTwoLinesInfoCount;
    @NonNull
    public final TextView linearLayoutCardItemTwoLinesMiddleLine;
    @NonNull
    public final LinearLayout linearLayoutCardItemTwoLinesRootContainer;
    @NonNull
    public final LinearLayout linearLayoutCardItemTwoLinesTextContainer;
    /**
     * Root FrameLayout in slot 0. Its background color is the only value bound to it.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Bit mask of values waiting to be applied. Bits 0 to 19 each belong to one setter, from
     * informationCountText (1) to titleColor (524288), and bit 20 (1048576) means rebind
     * everything. Every test mask in executeBindings includes bit 20, so that bit alone makes all
     * of them match.
     */
    private long mDirtyFlags;
    /**
     * The fields below hold the last value passed to each setter. executeBindings reads them once
     * per pass, outside the lock.
     */
    @Nullable
    private int mBackgroundColor;
    @Nullable
    private String mDeactivationReasonDescription;
    @Nullable
    private Drawable mDeactivationReasonIcon;
    @Nullable
    private boolean mDeactivationReasonVisible;
    @Nullable
    private String mDescription;
    @Nullable
    private int mDescriptionColor;
    @Nullable
    private float mDescriptionSize;
    @Nullable
    private boolean mDescriptionSuccessfulIconVisible;
    @Nullable
    private boolean mDescriptionVisible;
    @Nullable
    private Drawable mIconDrawable;
    @Nullable
    private int mIconTintColor;
    @Nullable
    private String mInformationCountText;
    @Nullable
    private boolean mIsInformationCountVisible;
    @Nullable
    private PopoverPresenter mPopoverPresenter;
    @Nullable
    private String mRefreshErrorDescription;
    @Nullable
    private boolean mRefreshErrorVisible;
    @Nullable
    private String mSubtitle;
    @Nullable
    private String mTitle;
    @Nullable
    private int mTitleColor;
    @Nullable
    private float mTitleSize;

    static {
        // Only the two plain containers are registered here. The views in slots 0 to 9 receive
        // bound values and are located by mapBindings without this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_card_item_two_lines_root_container, 10);
        sViewsWithIds.put(R.id.linearLayout_card_item_two_lines_text_container, 11);
    }

    /**
     * Passes 0 to super as the count of observed fields, which is why onFieldChange never has
     * anything to handle.
     */
    public LayoutCardItemTwoLinesBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        super(dataBindingComponent, root, 0);
        // All bits set, so the object counts as pending even before invalidateAll below replaces
        // the mask with bit 20.
        this.mDirtyFlags = -1L;
        // 12 is the number of view slots: 0 to 9 for views that receive values, and 10 and 11 for
        // the two containers found by id through sViewsWithIds.
        Object[] bindings = mapBindings(dataBindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.imageViewCardItemTwoLinesDisabledExplanationIcon = (PopoverIcon) bindings[9];
        // Clears the tag that was used to locate this view. The same is done for each view that
        // receives a bound value; slots 10 and 11 keep their tags.
        this.imageViewCardItemTwoLinesDisabledExplanationIcon.setTag(null);
        this.imageViewCardItemTwoLinesRootContainerIcon = (ImageView) bindings[1];
        this.imageViewCardItemTwoLinesRootContainerIcon.setTag(null);
        this.imageViewCardItemTwoLinesSyncErrorIcon = (PopoverIcon) bindings[8];
        this.imageViewCardItemTwoLinesSyncErrorIcon.setTag(null);
        this.linearLayoutCardItemTwoLinesDescription = (TextView) bindings[5];
        this.linearLayoutCardItemTwoLinesDescription.setTag(null);
        this.linearLayoutCardItemTwoLinesDescriptionContainer = (LinearLayout) bindings[4];
        this.linearLayoutCardItemTwoLinesDescriptionContainer.setTag(null);
        this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon = (ImageView) bindings[6];
        this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon.setTag(null);
        this.linearLayoutCardItemTwoLinesHeadline = (TextView) bindings[2];
        this.linearLayoutCardItemTwoLinesHeadline.setTag(null);
        this.linearLayoutCardItemTwoLinesInfoCount = (TextView) bindings[7];
        this.linearLayoutCardItemTwoLinesInfoCount.setTag(null);
        this.linearLayoutCardItemTwoLinesMiddleLine = (TextView) bindings[3];
        this.linearLayoutCardItemTwoLinesMiddleLine.setTag(null);
        // The two containers are exposed only to callers; executeBindings never writes to them.
        this.linearLayoutCardItemTwoLinesRootContainer = (LinearLayout) bindings[10];
        this.linearLayoutCardItemTwoLinesTextContainer = (LinearLayout) bindings[11];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can look it up again from the view.
        setRootTag(root);
        // Schedules the first pass with every value dirty, so fields still at their defaults
        // (null, 0, false) are written too. For example, a never-set iconDrawable is null and
        // hides the icon from the start.
        invalidateAll();
    }

    /**
     * Replaces the mask rather than ORing into it. This loses nothing, because bit 20 alone makes
     * every test in executeBindings match.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1048576;
        }
        requestRebind();
    }

    /**
     * True whenever any bit is set, including bit 20 from invalidateAll. It reads the mask under
     * the same lock the setters use.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    /**
     * Dispatches a BR variable id to the matching typed setter and returns false for ids this
     * layout does not declare. Primitive variables are unboxed, so passing null for an Integer,
     * Boolean or Float variable throws NullPointerException. A value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.informationCountText == variableId) {
            setInformationCountText((String) variable);
        } else if (BR.popoverPresenter == variableId) {
            setPopoverPresenter((PopoverPresenter) variable);
        } else if (BR.iconTintColor == variableId) {
            setIconTintColor(((Integer) variable).intValue());
        } else if (BR.descriptionSuccessfulIconVisible == variableId) {
            setDescriptionSuccessfulIconVisible(((Boolean) variable).booleanValue());
        } else if (BR.refreshErrorVisible == variableId) {
            setRefreshErrorVisible(((Boolean) variable).booleanValue());
        } else if (BR.iconDrawable == variableId) {
            setIconDrawable((Drawable) variable);
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.descriptionColor == variableId) {
            setDescriptionColor(((Integer) variable).intValue());
        } else if (BR.deactivationReasonIcon == variableId) {
            setDeactivationReasonIcon((Drawable) variable);
        } else if (BR.deactivationReasonDescription == variableId) {
            setDeactivationReasonDescription((String) variable);
        } else if (BR.backgroundColor == variableId) {
            setBackgroundColor(((Integer) variable).intValue());
        } else if (BR.isInformationCountVisible == variableId) {
            setIsInformationCountVisible(((Boolean) variable).booleanValue());
        } else if (BR.titleSize == variableId) {
            setTitleSize(((Float) variable).floatValue());
        } else if (BR.descriptionVisible == variableId) {
            setDescriptionVisible(((Boolean) variable).booleanValue());
        } else if (BR.deactivationReasonVisible == variableId) {
            setDeactivationReasonVisible(((Boolean) variable).booleanValue());
        } else if (BR.description == variableId) {
            setDescription((String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BR.descriptionSize == variableId) {
            setDescriptionSize(((Float) variable).floatValue());
        } else if (BR.refreshErrorDescription == variableId) {
            setRefreshErrorDescription((String) variable);
        } else if (BR.titleColor == variableId) {
            setTitleColor(((Integer) variable).intValue());
        } else {
            // Unknown id: nothing is stored and no bit is marked dirty.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows this pattern: store the value, OR its bit into the mask under the lock,
     * notify property listeners, then request a rebind. Several setter calls made before the pass
     * runs merge into one pass, because their bits accumulate in the mask.
     */
    public void setInformationCountText(@Nullable String InformationCountText) {
        this.mInformationCountText = InformationCountText;
        synchronized (this) {
            // Bit 0. executeBindings tests it with mask 1048577 to set the info count text.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.informationCountText);
        super.requestRebind();
    }

    @Nullable
    public String getInformationCountText() {
        return this.mInformationCountText;
    }

    /**
     * Bit 1. The same presenter is handed to both popover icons in a single step of the pass.
     */
    public void setPopoverPresenter(@Nullable PopoverPresenter PopoverPresenter) {
        this.mPopoverPresenter = PopoverPresenter;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.popoverPresenter);
        super.requestRebind();
    }

    @Nullable
    public PopoverPresenter getPopoverPresenter() {
        return this.mPopoverPresenter;
    }

    /**
     * Bit 2. The tint is applied only when the build SDK is 21 or later, so on older builds the
     * value is stored but has no visible effect.
     */
    public void setIconTintColor(int IconTintColor) {
        this.mIconTintColor = IconTintColor;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.iconTintColor);
        super.requestRebind();
    }

    public int getIconTintColor() {
        return this.mIconTintColor;
    }

    /**
     * Bit 3. true makes the success icon VISIBLE and false makes it GONE; it is never INVISIBLE.
     */
    public void setDescriptionSuccessfulIconVisible(boolean DescriptionSuccessfulIconVisible) {
        this.mDescriptionSuccessfulIconVisible = DescriptionSuccessfulIconVisible;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.descriptionSuccessfulIconVisible);
        super.requestRebind();
    }

    public boolean getDescriptionSuccessfulIconVisible() {
        return this.mDescriptionSuccessfulIconVisible;
    }

    /**
     * Bit 4. Controls the sync error icon through OneTouchDataBindingAdapters.
     */
    public void setRefreshErrorVisible(boolean RefreshErrorVisible) {
        this.mRefreshErrorVisible = RefreshErrorVisible;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.refreshErrorVisible);
        super.requestRebind();
    }

    public boolean getRefreshErrorVisible() {
        return this.mRefreshErrorVisible;
    }

    /**
     * Bit 5. A null drawable hides the root container icon, and any non-null drawable shows it.
     */
    public void setIconDrawable(@Nullable Drawable IconDrawable) {
        this.mIconDrawable = IconDrawable;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.iconDrawable);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIconDrawable() {
        return this.mIconDrawable;
    }

    /**
     * Bit 6. The text goes to the headline view only.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * Bit 7. Colors the description text only, not its container or the success icon.
     */
    public void setDescriptionColor(int DescriptionColor) {
        this.mDescriptionColor = DescriptionColor;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.descriptionColor);
        super.requestRebind();
    }

    public int getDescriptionColor() {
        return this.mDescriptionColor;
    }

    /**
     * Bit 8. The drawable is shown in the disabled explanation popover icon.
     */
    public void setDeactivationReasonIcon(@Nullable Drawable DeactivationReasonIcon) {
        this.mDeactivationReasonIcon = DeactivationReasonIcon;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.deactivationReasonIcon);
        super.requestRebind();
    }

    @Nullable
    public Drawable getDeactivationReasonIcon() {
        return this.mDeactivationReasonIcon;
    }

    /**
     * Bit 9. Becomes the popover message of the disabled explanation icon.
     */
    public void setDeactivationReasonDescription(@Nullable String DeactivationReasonDescription) {
        this.mDeactivationReasonDescription = DeactivationReasonDescription;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(BR.deactivationReasonDescription);
        super.requestRebind();
    }

    @Nullable
    public String getDeactivationReasonDescription() {
        return this.mDeactivationReasonDescription;
    }

    /**
     * Bit 10. The color is wrapped in a drawable and set as the background of the root
     * FrameLayout.
     */
    public void setBackgroundColor(int BackgroundColor) {
        this.mBackgroundColor = BackgroundColor;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(BR.backgroundColor);
        super.requestRebind();
    }

    public int getBackgroundColor() {
        return this.mBackgroundColor;
    }

    /**
     * Bit 11. Decides between VISIBLE and GONE for the info count text.
     */
    public void setIsInformationCountVisible(boolean IsInformationCountVisible) {
        this.mIsInformationCountVisible = IsInformationCountVisible;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(BR.isInformationCountVisible);
        super.requestRebind();
    }

    public boolean getIsInformationCountVisible() {
        return this.mIsInformationCountVisible;
    }

    /**
     * Bit 12. Resizes the headline only; the middle line keeps its own size.
     */
    public void setTitleSize(float TitleSize) {
        this.mTitleSize = TitleSize;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.titleSize);
        super.requestRebind();
    }

    public float getTitleSize() {
        return this.mTitleSize;
    }

    /**
     * Bit 13. Toggles the whole description container, which also hides the description text and
     * success icon inside it.
     */
    public void setDescriptionVisible(boolean DescriptionVisible) {
        this.mDescriptionVisible = DescriptionVisible;
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        notifyPropertyChanged(BR.descriptionVisible);
        super.requestRebind();
    }

    public boolean getDescriptionVisible() {
        return this.mDescriptionVisible;
    }

    /**
     * Bit 14. Drives the explanation icon's visibility through OneTouchDataBindingAdapters.
     */
    public void setDeactivationReasonVisible(boolean DeactivationReasonVisible) {
        this.mDeactivationReasonVisible = DeactivationReasonVisible;
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        notifyPropertyChanged(BR.deactivationReasonVisible);
        super.requestRebind();
    }

    public boolean getDeactivationReasonVisible() {
        return this.mDeactivationReasonVisible;
    }

    /**
     * Bit 15. The text goes to the description view.
     */
    public void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        notifyPropertyChanged(BR.description);
        super.requestRebind();
    }

    @Nullable
    public String getDescription() {
        return this.mDescription;
    }

    /**
     * Bit 16. A null subtitle hides the middle line, and any non-null string shows it.
     */
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Nullable
    public String getSubtitle() {
        return this.mSubtitle;
    }

    /**
     * Bit 17. Sets the description text size.
     */
    public void setDescriptionSize(float DescriptionSize) {
        this.mDescriptionSize = DescriptionSize;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(BR.descriptionSize);
        super.requestRebind();
    }

    public float getDescriptionSize() {
        return this.mDescriptionSize;
    }

    /**
     * Bit 18. Becomes the popover message of the sync error icon.
     */
    public void setRefreshErrorDescription(@Nullable String RefreshErrorDescription) {
        this.mRefreshErrorDescription = RefreshErrorDescription;
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        notifyPropertyChanged(BR.refreshErrorDescription);
        super.requestRebind();
    }

    @Nullable
    public String getRefreshErrorDescription() {
        return this.mRefreshErrorDescription;
    }

    /**
     * Bit 19 (524288). One value colors both the headline and the middle line.
     */
    public void setTitleColor(int TitleColor) {
        this.mTitleColor = TitleColor;
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        notifyPropertyChanged(BR.titleColor);
        super.requestRebind();
    }

    public int getTitleColor() {
        return this.mTitleColor;
    }

    /**
     * Returns false for every change, because the constructor registered 0 observed fields, so no
     * field change can require a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs one pass: it snapshots and clears the mask, computes the derived visibilities, then
     * applies each value whose own bit or bit 20 is set. For example, after only setTitleColor the
     * mask is 524288. Only mask 1572864 (1048576 + 524288) matches, so the pass sets the two text
     * colors and touches no other view.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the mask under the lock, so a setter running during the pass sets its
        // bit for the next pass instead of having it cleared unseen.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each field is read once here, so every view written below sees the same value of it
        // within this pass.
        String informationCountText = this.mInformationCountText;
        PopoverPresenter popoverPresenter = this.mPopoverPresenter;
        int iconTintColor = this.mIconTintColor;
        // The visibility locals start at 0, but each one is applied only under the same mask that
        // computes it, so the default never reaches a view.
        int subtitleVisibility = 0;
        boolean descriptionSuccessfulIconVisible = this.mDescriptionSuccessfulIconVisible;
        int informationCountVisibility = 0;
        boolean refreshErrorVisible = this.mRefreshErrorVisible;
        Drawable icon = this.mIconDrawable;
        String title = this.mTitle;
        int descriptionSuccessfulIconVisibility = 0;
        int descriptionColor = this.mDescriptionColor;
        Drawable reasonIcon = this.mDeactivationReasonIcon;
        String reasonDescription = this.mDeactivationReasonDescription;
        int backgroundColor = this.mBackgroundColor;
        int iconVisibility = 0;
        boolean isInformationCountVisible = this.mIsInformationCountVisible;
        float titleSize = this.mTitleSize;
        boolean descriptionVisible = this.mDescriptionVisible;
        boolean deactivationReasonVisible = this.mDeactivationReasonVisible;
        String description = this.mDescription;
        String subtitle = this.mSubtitle;
        float descriptionSize = this.mDescriptionSize;
        String error = this.mRefreshErrorDescription;
        int descriptionVisibility = 0;
        int titleColor = this.mTitleColor;
        // 1048584 = bit 20 + bit 3. The success icon visibility is recomputed when that flag
        // changed or on a full rebind.
        if ((1048584 & dirtyFlags) != 0) {
            if ((1048584 & dirtyFlags) != 0) {
                if (descriptionSuccessfulIconVisible) {
                    dirtyFlags |= 67108864;
                } else {
                    dirtyFlags |= 33554432;
                }
            }
            if (descriptionSuccessfulIconVisible) {
                descriptionSuccessfulIconVisibility = View.VISIBLE;
            } else {
                descriptionSuccessfulIconVisibility = View.GONE;
            }
        }
        // 1048608 = bit 20 + bit 5. Visibility follows whether a drawable is present; for example,
        // a null icon gives GONE.
        if ((1048608 & dirtyFlags) != 0) {
            boolean iconNull = icon == null;
            if ((1048608 & dirtyFlags) != 0) {
                if (iconNull) {
                    dirtyFlags |= 268435456;
                } else {
                    dirtyFlags |= 134217728;
                }
            }
            if (iconNull) {
                iconVisibility = View.GONE;
            } else {
                iconVisibility = View.VISIBLE;
            }
        }
        // 1050624 = bit 20 + bit 11. The boolean is mapped directly to VISIBLE or GONE.
        if ((1050624 & dirtyFlags) != 0) {
            if ((1050624 & dirtyFlags) != 0) {
                if (isInformationCountVisible) {
                    dirtyFlags |= 16777216;
                } else {
                    dirtyFlags |= 8388608;
                }
            }
            if (isInformationCountVisible) {
                informationCountVisibility = View.VISIBLE;
            } else {
                informationCountVisibility = View.GONE;
            }
        }
        // 1056768 = bit 20 + bit 13. The result is later applied to the description container.
        if ((1056768 & dirtyFlags) != 0) {
            if ((1056768 & dirtyFlags) != 0) {
                if (descriptionVisible) {
                    dirtyFlags |= 1073741824;
                } else {
                    dirtyFlags |= 536870912;
                }
            }
            if (descriptionVisible) {
                descriptionVisibility = View.VISIBLE;
            } else {
                descriptionVisibility = View.GONE;
            }
        }
        // 1114112 = bit 20 + bit 16. For example, setSubtitle(null) gives GONE, and the pass then
        // also sets the middle line text to null.
        if ((1114112 & dirtyFlags) != 0) {
            boolean subtitleNull = subtitle == null;
            if ((1114112 & dirtyFlags) != 0) {
                if (subtitleNull) {
                    dirtyFlags |= 4194304;
                } else {
                    dirtyFlags |= 2097152;
                }
            }
            if (subtitleNull) {
                subtitleVisibility = View.GONE;
            } else {
                subtitleVisibility = View.VISIBLE;
            }
        }
        // From here on, each block applies one group of values. The tests are independent, so one
        // pass may update several views. 1048832 = bit 20 + bit 8.
        if ((dirtyFlags & 1048832) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewCardItemTwoLinesDisabledExplanationIcon, reasonIcon);
        }
        if ((dirtyFlags & 1064960) != 0) {
            // 1064960 = bit 20 + bit 14. The value comes from OneTouchDataBindingAdapters rather
            // than from a local computed above.
            this.imageViewCardItemTwoLinesDisabledExplanationIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(deactivationReasonVisible));
        }
        if ((dirtyFlags & 1049088) != 0) {
            // 1049088 = bit 20 + bit 9.
            this.imageViewCardItemTwoLinesDisabledExplanationIcon.setPopoverMessage(reasonDescription);
        }
        if ((dirtyFlags & 1048578) != 0) {
            // 1048578 = bit 20 + bit 1. Both popover icons share one presenter, so changing it
            // updates both in the same pass.
            this.imageViewCardItemTwoLinesDisabledExplanationIcon.setPopoverPresenter(popoverPresenter);
            this.imageViewCardItemTwoLinesSyncErrorIcon.setPopoverPresenter(popoverPresenter);
        }
        if ((dirtyFlags & 1048608) != 0) {
            // The image and its visibility are set together, so removing the drawable also hides
            // the view.
            ImageViewBindingAdapter.setImageDrawable(this.imageViewCardItemTwoLinesRootContainerIcon, icon);
            this.imageViewCardItemTwoLinesRootContainerIcon.setVisibility(iconVisibility);
        }
        // 1048580 = bit 20 + bit 2. setImageTintList exists from API 21, so older builds skip the
        // tint entirely. The color is turned into a single-color ColorStateList.
        if ((dirtyFlags & 1048580) != 0 && getBuildSdkInt() >= 21) {
            this.imageViewCardItemTwoLinesRootContainerIcon.setImageTintList(Converters.convertColorToColorStateList(iconTintColor));
        }
        if ((dirtyFlags & 1048592) != 0) {
            // 1048592 = bit 20 + bit 4.
            this.imageViewCardItemTwoLinesSyncErrorIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(refreshErrorVisible));
        }
        if ((dirtyFlags & 1310720) != 0) {
            // 1310720 = bit 20 + bit 18. This sets the sync error icon's popover message.
            this.imageViewCardItemTwoLinesSyncErrorIcon.setPopoverMessage(error);
        }
        if ((dirtyFlags & 1081344) != 0) {
            // 1081344 = bit 20 + bit 15.
            TextViewBindingAdapter.setText(this.linearLayoutCardItemTwoLinesDescription, description);
        }
        if ((dirtyFlags & 1048704) != 0) {
            // 1048704 = bit 20 + bit 7.
            this.linearLayoutCardItemTwoLinesDescription.setTextColor(descriptionColor);
        }
        if ((dirtyFlags & 1179648) != 0) {
            // 1179648 = bit 20 + bit 17.
            TextViewBindingAdapter.setTextSize(this.linearLayoutCardItemTwoLinesDescription, descriptionSize);
        }
        if ((dirtyFlags & 1056768) != 0) {
            // The container is hidden rather than the text view, so its other children are hidden
            // as well.
            this.linearLayoutCardItemTwoLinesDescriptionContainer.setVisibility(descriptionVisibility);
        }
        if ((dirtyFlags & 1048584) != 0) {
            // Applies the value computed in the block that tests the same mask 1048584.
            this.linearLayoutCardItemTwoLinesDescriptionSuccessfulIcon.setVisibility(descriptionSuccessfulIconVisibility);
        }
        if ((dirtyFlags & 1048640) != 0) {
            // 1048640 = bit 20 + bit 6.
            TextViewBindingAdapter.setText(this.linearLayoutCardItemTwoLinesHeadline, title);
        }
        if ((dirtyFlags & 1572864) != 0) {
            // 1572864 = bit 20 + bit 19. This is the only block that writes to two text views from
            // one value.
            this.linearLayoutCardItemTwoLinesHeadline.setTextColor(titleColor);
            this.linearLayoutCardItemTwoLinesMiddleLine.setTextColor(titleColor);
        }
        if ((dirtyFlags & 1052672) != 0) {
            // 1052672 = bit 20 + bit 12. Only the headline is resized.
            TextViewBindingAdapter.setTextSize(this.linearLayoutCardItemTwoLinesHeadline, titleSize);
        }
        if ((dirtyFlags & 1048577) != 0) {
            // 1048577 = bit 20 + bit 0.
            TextViewBindingAdapter.setText(this.linearLayoutCardItemTwoLinesInfoCount, informationCountText);
        }
        if ((dirtyFlags & 1050624) != 0) {
            // 1050624 shows or hides the count independently of its text, so the text can change
            // while it stays hidden.
            this.linearLayoutCardItemTwoLinesInfoCount.setVisibility(informationCountVisibility);
        }
        if ((dirtyFlags & 1114112) != 0) {
            // The text and the visibility are written together under 1114112, so a null subtitle
            // both clears and hides the middle line.
            TextViewBindingAdapter.setText(this.linearLayoutCardItemTwoLinesMiddleLine, subtitle);
            this.linearLayoutCardItemTwoLinesMiddleLine.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 1049600) != 0) {
            // 1049600 = bit 20 + bit 10. The color int becomes a drawable before it is set as the
            // background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
        }
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it when attachToRoot is true,
        // and returns the binding created for that layout.
        return (LayoutCardItemTwoLinesBinding) DataBindingUtil.inflate(inflater, R.layout.layout_card_item_two_lines, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so layout params from a parent are not
        // applied and the caller must add the root view to a hierarchy.
        return bind(inflater.inflate(R.layout.layout_card_item_two_lines, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCardItemTwoLinesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/layout_card_item_two_lines_0".equals(view.getTag())) {
            return new LayoutCardItemTwoLinesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
