/*
 * Binds one review entry view to a POIViewModel.Review; the view has a root LinearLayout, an
 * image, a rating bar and three text views. The static inflate and bind methods create the binding
 * only after checking the root view's layout tag. setListItemData or setVariable then stores the
 * review, marks it dirty and requests a rebind. executeBindings later reads and clears mDirtyFlags
 * under the object lock, copies image, rating, author, formatted time and text into the views, and
 * hides parts that are absent. Clicks on the image or the author text both go through
 * _internalCallbackOnClick and open the review author's URL.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.RatingBar;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.util.OpenLinkUtil;
import de.ixmevex.quartettuikit.widget.PicassoImageView;
import de.ixmevex.utility.util.StringUtil;

/**
 * Acts as its own click listener: the two OnClickListener callbacks carry source ids 1 and 2 and
 * call back into _internalCallbackOnClick with that id.
 */
public class LayoutViewpagerElementPoiReviewEntryBinding
        extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final PicassoImageView layoutViewpagerElementPoiReviewEntryImage;
    @NonNull
    public final RatingBar layoutViewpagerElementPoiReviewEntryRatingbar;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @Nullable
    private final View.OnClickListener mCallback37;
    @Nullable
    private final View.OnClickListener mCallback38;
    /**
     * Bit value 1 means the review changed and bit value 2 means a full rebind; executeBindings
     * tests them with the masks 3 and 2.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private POIViewModel.Review mListItemData;

    public LayoutViewpagerElementPoiReviewEntryBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // The final 0 tells ViewDataBinding there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(component, root, 0);
        // Collects the six views by binding index 0 to 5, and each is cast to the widget type
        // expected at that index, so a layout whose views do not match these types fails here with
        // a ClassCastException.
        Object[] bindings = mapBindings(component, root, 6, sIncludes, sViewsWithIds);
        this.layoutViewpagerElementPoiReviewEntryImage = (PicassoImageView) bindings[1];
        this.layoutViewpagerElementPoiReviewEntryImage.setTag(null);
        this.layoutViewpagerElementPoiReviewEntryRatingbar = (RatingBar) bindings[2];
        this.layoutViewpagerElementPoiReviewEntryRatingbar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        this.mCallback37 = new OnClickListener(this, 1);
        this.mCallback38 = new OnClickListener(this, 2);
        // Sets the full-rebind flag so the first executeBindings also attaches the two click
        // listeners.
        invalidateAll();
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the root gets no layout params from a container, then goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_poi_review_entry, null, false), component);
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil picks the binding class for this layout, and the cast assumes it
        // resolves to this class.
        return (LayoutViewpagerElementPoiReviewEntryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_viewpager_element_poi_review_entry, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root's tag marks that the view came from this layout; any other tag, including null,
        // throws, so bind accepts only roots of layout_viewpager_element_poi_review_entry.
        if ("layout/layout_viewpager_element_poi_review_entry_0".equals(view.getTag())) {
            return new LayoutViewpagerElementPoiReviewEntryBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags: the value 2 alone passes both the 3 and the 2
            // masks in executeBindings, so views and click listeners are all refreshed.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings has cleared the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.listItemData is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout, and a non-review object passed for that id
        // fails the cast.
        if (BR.listItemData != variableId) {
            return false;
        }
        setListItemData((POIViewModel.Review) variable);
        return true;
    }

    public void setListItemData(@Nullable POIViewModel.Review ListItemData) {
        // The field is written outside the lock, then bit 1 is ORed in so a pending full rebind is
        // kept; for example, flags 2 become 3 and flags 0 become 1.
        this.mListItemData = ListItemData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listItemData);
        // Schedules executeBindings rather than updating the views here, so several setter calls
        // can share one pass.
        super.requestRebind();
    }

    @Nullable
    public POIViewModel.Review getListItemData() {
        return this.mListItemData;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String imageUrl;
        Double rating;
        String timestampStr;
        String text;
        String author;
        boolean hasText = false;
        // The flags are snapshotted and reset inside the lock, so a setter call arriving during
        // the pass sets a fresh bit and leads to another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        long timestamp = 0;
        boolean hasRating = false;
        boolean hasTimestamp = false;
        POIViewModel.Review listItemData = this.mListItemData;
        // Mask 3 covers both a new review and a full rebind. With a null review every value stays
        // null and timestamp stays 0, so all three flags end false.
        if ((dirtyFlags & 3) != 0) {
            if (listItemData != null) {
                imageUrl = listItemData.getImageUrl();
                rating = listItemData.getRating();
                timestamp = listItemData.getTimestamp();
                text = listItemData.getText();
                author = listItemData.getAuthor();
            } else {
                text = null;
                author = null;
                rating = null;
                imageUrl = null;
            }
            if (rating != null) {
                hasRating = true;
            } else {
                hasRating = false;
            }
            // A timestamp of 0 hides the date view, though a string is still formatted from 0 and
            // set as its text.
            if (timestamp != 0) {
                hasTimestamp = true;
            }
            timestampStr = OneTouchDateUtils.formatDateTime(getRoot().getContext(), timestamp, 0);
            // Text that StringUtil.isBlank reports as blank hides the review body.
            if (!StringUtil.isBlank(text)) {
                hasText = true;
            }
        } else {
            imageUrl = null;
            rating = null;
            timestampStr = null;
            text = null;
            author = null;
        }
        // Listeners are attached only on a full rebind, since they read mListItemData at click
        // time and need not change with the review; a plain setListItemData sets only bit 1 and
        // leaves them in place.
        if ((dirtyFlags & 2) != 0) {
            this.layoutViewpagerElementPoiReviewEntryImage.setOnClickListener(this.mCallback37);
            this.mboundView3.setOnClickListener(this.mCallback38);
        }
        if ((dirtyFlags & 3) != 0) {
            PicassoImageView.loadImageWithPicasso(this.layoutViewpagerElementPoiReviewEntryImage, imageUrl);
            // The rating bar's visibility follows whether a rating exists, and the rating value is
            // passed on even when it is null.
            this.layoutViewpagerElementPoiReviewEntryRatingbar.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasRating));
            this.layoutViewpagerElementPoiReviewEntryRatingbar.setRating(rating);
            TextViewBindingAdapter.setText(this.mboundView3, author);
            TextViewBindingAdapter.setText(this.mboundView4, timestampStr);
            this.mboundView4.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasTimestamp));
            TextViewBindingAdapter.setText(this.mboundView5, text);
            this.mboundView5.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasText));
        }
    }

    /**
     * sourceId 1 comes from the image listener and 2 from the author text; both open getAuthorUrl
     * of the review current at click time, a null review makes the click do nothing, and any other
     * id is ignored.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        String localListItemDataAuthorUrl;
        boolean listItemDataJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                // The field is read once into a local so the null check and the getAuthorUrl call
                // use the same object.
                POIViewModel.Review listItemData = this.mListItemData;
                if (listItemData != null) {
                    listItemDataJavaLangObjectNull = true;
                } else {
                    listItemDataJavaLangObjectNull = false;
                }
                if (listItemDataJavaLangObjectNull) {
                    localListItemDataAuthorUrl = listItemData.getAuthorUrl();
                    OpenLinkUtil.openWebLink(getRoot().getContext(), localListItemDataAuthorUrl);
                    return;
                }
                return;
            case 2:
                POIViewModel.Review listItemData2 = this.mListItemData;
                if (listItemData2 != null) {
                    listItemDataJavaLangObjectNull = true;
                } else {
                    listItemDataJavaLangObjectNull = false;
                }
                if (listItemDataJavaLangObjectNull) {
                    localListItemDataAuthorUrl = listItemData2.getAuthorUrl();
                    OpenLinkUtil.openWebLink(getRoot().getContext(), localListItemDataAuthorUrl);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
