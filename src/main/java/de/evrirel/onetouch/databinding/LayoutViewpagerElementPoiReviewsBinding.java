/*
 * Binds a reviews panel to a nullable POIViewModel.Details: a rating headline, star bar and value;
 * a total-reviews count text; a divider; and a container filled with one entry per review. Setting
 * the Details variable, calling invalidateAll, or having one of its three observables report a
 * full change sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and
 * clears those bits, reads only the Details parts whose group mask matches, and pushes the results
 * into the eight views cached by the constructor. The view tree must come from the reviews layout:
 * bind rejects any root whose tag differs.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

public class LayoutViewpagerElementPoiReviewsBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.ixmevex.audiui.widget.HeadlineTextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final de.ixmevex.audiui.widget.HeadlineTextView mboundView3;
    @NonNull
    private final de.evrirel.onetouch.navigation.view.RatingBar mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // variables
    @Nullable
    private de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Details mDetails;
    // old value for binding expression that uses lists
    private android.databinding.ObservableList<de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Review> mOldDetailsReviews;
    // old layout id used for the review entries
    private int mOldReviewEntryLayoutId;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll call replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;

    public LayoutViewpagerElementPoiReviewsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observables this binding can listen to; ids 0, 1 and 2 are the
        // ones passed to updateRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 3);
        // Collects the 8 views of the layout by index; the index order fixes which view each cast
        // below expects.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once it has been found, so that only the root keeps a tag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (de.evrirel.onetouch.navigation.view.RatingBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so the views show the current state before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs in the bit; 0x10 sits inside every group mask (0x19,
                // 0x1a, 0x1c, 0x1d), so the next pass recomputes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (de.evrirel.onetouch.BR.details == variableId) {
                setDetails((de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Details) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setDetails(@Nullable de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Details Details) {
        this.mDetails = Details;
        synchronized(this) {
            // Bit 0x8 is also in every group mask, so a new Details object refreshes the reviews,
            // rating and count views together.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.details);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Details getDetails() {
        return mDetails;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is the reviews list, 1 the rating
        // field and 2 the count field.
        switch (localFieldId) {
            case 0 :
                return onChangeDetailsReviews((android.databinding.ObservableList<de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Review>) object, fieldId);
            case 1 :
                return onChangeDetailsRating((android.databinding.ObservableField<java.lang.Double>) object, fieldId);
            case 2 :
                return onChangeDetailsTotalReviewsCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDetailsReviews(android.databinding.ObservableList<de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Review> Details_reviews, int fieldId) {
        // Only a full-object change (BR._all) marks the list dirty; any other field id returns
        // false and triggers no rebind.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsRating(android.databinding.ObservableField<java.lang.Double> Details_rating, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailsTotalReviewsCount(android.databinding.ObservableField<java.lang.Integer> Details_totalReviewsCount, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change that arrives while views
            // are being set raises new bits and a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Details details = mDetails;
        boolean detailsReviewsIsEmpty = false;
        android.databinding.ObservableList<de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.Review> detailsReviews = null;
        java.lang.Number detailsRatingOrZero = null;
        boolean detailsTotalReviewsCountIsNotNull = false;
        java.lang.String detailsTotalReviewsCountText = null;
        java.lang.String detailsRatingStringValueOfDetailsRating = null;
        android.databinding.ObservableField<java.lang.Double> detailsRating = null;
        java.lang.Double detailsRatingGet = null;
        boolean detailsReviewsIsNotEmpty = false;
        java.lang.Integer detailsTotalReviewsCountGet = null;
        android.databinding.ObservableField<java.lang.Integer> detailsTotalReviewsCount = null;
        boolean dividerVisible = false;
        boolean detailsRatingIsNotNull = false;
        java.lang.String detailsTotalReviewsCountAsString = null;

        // 0x1f covers the three observable bits plus the details and invalidate bits; without one
        // of them none of the reads below run.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is reviews, details or invalidate. Leaving detailsReviewsIsEmpty at false when
            // the list is null makes a null list count as not empty.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (details != null) {
                        // read Details.reviews
                        detailsReviews = details.getReviews();
                    }
                    updateRegistration(0, detailsReviews);

                    if (detailsReviews != null) {
                        // read Details.reviews.isEmpty()
                        detailsReviewsIsEmpty = detailsReviews.isEmpty();
                    }
                    detailsReviewsIsNotEmpty = !detailsReviewsIsEmpty;
            }
            // 0x1a is rating, details or invalidate; a change to the reviews or the count alone
            // leaves the rating views untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (details != null) {
                        // read Details.rating
                        detailsRating = details.getRating();
                    }
                    updateRegistration(1, detailsRating);

                    if (detailsRating != null) {
                        // read Details.rating.get()
                        detailsRatingGet = detailsRating.get();
                    }
                    // A null rating unboxes to 0, so the string below becomes "0.0" in that case,
                    // while the visibility bindings use the null test, not this value.
                    double detailsRatingUnboxed = DynamicUtil.safeUnbox(detailsRatingGet);

                    // read Details.rating.get() != null
                    detailsRatingIsNotNull = (detailsRatingGet) != (null);
                    if ((dirtyFlags & 0x1aL) != 0) {
                        if (detailsRatingIsNotNull) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                    detailsRatingStringValueOfDetailsRating = java.lang.String.valueOf(detailsRatingUnboxed);
            }
            // 0x1d adds the reviews bit to 0x1c (count, details, invalidate), because the divider
            // depends on both the count and the list.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (details != null) {
                        // read Details.totalReviewsCount
                        detailsTotalReviewsCount = details.getTotalReviewsCount();
                    }
                    updateRegistration(2, detailsTotalReviewsCount);

                    if (detailsTotalReviewsCount != null) {
                        // read Details.totalReviewsCount.get()
                        detailsTotalReviewsCountGet = detailsTotalReviewsCount.get();
                    }

                    // read Details.totalReviewsCount.get() != null
                    detailsTotalReviewsCountIsNotNull = (detailsTotalReviewsCountGet) != (null);
                    // Bit 0x100 (count present) allows the plural lookup further down; bit 0x80
                    // leaves the count text empty.
                    if ((dirtyFlags & 0x1cL) != 0) {
                        if (detailsTotalReviewsCountIsNotNull) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                    // Bit 0x400 forces the reviews list to be read again below. If only the count
                    // changed (dirtyFlags 0x4), the 0x19 block was skipped and
                    // detailsReviewsIsNotEmpty would still hold its default.
                    if ((dirtyFlags & 0x1dL) != 0) {
                        if (detailsTotalReviewsCountIsNotNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
            }
        }
        // Example: after a count-only change with a non-null count, 0x4 matches 0x1d, 0x400 is
        // set, and the list is read here so the divider sees the real emptiness.
        if ((dirtyFlags & 0x400L) != 0) {

                if (details != null) {
                    // read Details.reviews
                    detailsReviews = details.getReviews();
                }
                updateRegistration(0, detailsReviews);

                if (detailsReviews != null) {
                    // read Details.reviews.isEmpty()
                    detailsReviewsIsEmpty = detailsReviews.isEmpty();
                }
                detailsReviewsIsNotEmpty = !detailsReviewsIsEmpty;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read Details.rating.get() != null ? Details.rating.get() : 0
            detailsRatingOrZero = detailsRatingIsNotNull ? detailsRatingGet.doubleValue() : 0.0;
        }
        // Only runs when the count is known to be non-null, because intValue below unboxes it.
        if ((dirtyFlags & 0x100L) != 0) {

                // The count picks the plural form of the reviews-count text from the view's
                // resources; for example, 1 and 5 can get different wordings.
                detailsTotalReviewsCountAsString = mboundView5.getResources().getQuantityString(R.plurals.navigation_poi_review_reviews_count, detailsTotalReviewsCountGet.intValue());
        }
        if ((dirtyFlags & 0x1cL) != 0) {

                // read Details.totalReviewsCount.get() != null ? reviews count text : ""
                detailsTotalReviewsCountText = ((detailsTotalReviewsCountIsNotNull) ? (detailsTotalReviewsCountAsString) : (""));
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                // read Details.totalReviewsCount.get() != null ? !Details.reviews.isEmpty() : false
                dividerVisible = ((detailsTotalReviewsCountIsNotNull) ? (detailsReviewsIsNotEmpty) : (false));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The rating headline and rating row follow only whether a rating exists, not its
            // value, so a rating of 0.0 is still shown.
            this.mboundView1.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsRatingIsNotNull));
            this.mboundView2.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsRatingIsNotNull));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, detailsRatingStringValueOfDetailsRating);
            this.mboundView4.setRating(detailsRatingOrZero);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView7.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsReviewsIsNotEmpty));
            // Receives the list and entry layout from the previous pass along with the current
            // ones, so the list of entries is known to have changed or stayed the same.
            de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.setEntries(this.mboundView7, mOldDetailsReviews, mOldReviewEntryLayoutId, detailsReviews, R.layout.layout_viewpager_element_poi_review_entry);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, detailsTotalReviewsCountText);
            this.mboundView5.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsTotalReviewsCountIsNotNull));
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            this.mboundView6.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(dividerVisible));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Stored only after setEntries has run, so that the call above still sees the old
            // values; on the next pass these become the previous state.
            this.mOldDetailsReviews = detailsReviews;
            this.mOldReviewEntryLayoutId = R.layout.layout_viewpager_element_poi_review_entry;
        }
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets the data binding library inflate the reviews layout into the given parent and
        // create the binding.
        return (LayoutViewpagerElementPoiReviewsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_viewpager_element_poi_reviews, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_poi_reviews, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiReviewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag written into the layout identifies the reviews layout; a view from any other
        // layout, or with no tag, fails here with a RuntimeException.
        if (!"layout/layout_viewpager_element_poi_reviews_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutViewpagerElementPoiReviewsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): details.reviews
        flag 1 (0x2L): details.rating
        flag 2 (0x4L): details.totalReviewsCount
        flag 3 (0x8L): details
        flag 4 (0x10L): null
        flag 5 (0x20L): Details.rating.get() == null
        flag 6 (0x40L): Details.rating.get() != null
        flag 7 (0x80L): Details.totalReviewsCount.get() == null (reviews count text)
        flag 8 (0x100L): Details.totalReviewsCount.get() != null (reviews count text)
        flag 9 (0x200L): Details.totalReviewsCount.get() == null (divider visibility)
        flag 10 (0x400L): Details.totalReviewsCount.get() != null (divider visibility)
    flag mapping end*/
}
