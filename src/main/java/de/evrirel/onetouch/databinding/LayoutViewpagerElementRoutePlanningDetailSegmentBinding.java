/*
 * Binds one route segment page of a view pager to its layout: an origin title and address, plus a
 * segment view model's distance, driving time and delay, are written into text views that are
 * hidden when their text is blank. Setters store a variable, set its bit in mDirtyFlags and
 * request a rebind. executeBindings later snapshots and clears those bits and refreshes only the
 * views whose mask matches. The delay is an observable string registered as local field 0, so its
 * changes arrive through onFieldChange and set bit 0x1 without any setter call. Instances come
 * from the static inflate and bind methods, which end in the constructor.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import de.evrirel.onetouch.navigation.route.RouteSegmentViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

public class LayoutViewpagerElementRoutePlanningDetailSegmentBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.textView_layout_viewpager_route_planning_detail_segment_start, 5);
        sViewsWithIds.put(R.id.frameLayout_layout_viewpager_route_planning_detail_segment_circle_container, 6);
        sViewsWithIds.put(R.id.imageView_layout_viewpager_route_planning_detail_segment_type, 7);
    }
    // views
    @NonNull
    public final FrameLayout frameLayoutLayoutViewpagerRoutePlanningDetailSegmentCircleContainer;
    @NonNull
    public final ImageView imageViewLayoutViewpagerRoutePlanningDetailSegmentType;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView textViewLayoutViewpagerRoutePlanningDetailSegmentAddress;
    @NonNull
    public final TextView textViewLayoutViewpagerRoutePlanningDetailSegmentDelay;
    @NonNull
    public final TextView textViewLayoutViewpagerRoutePlanningDetailSegmentDistance;
    @NonNull
    public final TextView textViewLayoutViewpagerRoutePlanningDetailSegmentStart;
    @NonNull
    public final TextView textViewLayoutViewpagerRoutePlanningDetailSegmentTitle;
    // variables
    @Nullable
    private String mOriginTitle;
    @Nullable
    private RouteSegmentViewModel mSegmentViewModel;
    @Nullable
    private String mOriginAddress;

    /**
     * Bits: 0x1 delay observable changed, 0x2 originTitle, 0x4 segmentViewModel, 0x8
     * originAddress, 0x10 full invalidation. Starting at -1 makes hasPendingBindings report true
     * before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public LayoutViewpagerElementRoutePlanningDetailSegmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one slot for a watched observable field, the delay registered under id 0
        // in executeBindings.
        super(bindingComponent, root, 1);
        // Eight slots, one per view in the layout, indexed as the casts below use them: 0 root, 1
        // title, 2 address, 3 distance, 4 delay, 5 to 7 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.frameLayoutLayoutViewpagerRoutePlanningDetailSegmentCircleContainer = (FrameLayout) bindings[6];
        this.imageViewLayoutViewpagerRoutePlanningDetailSegmentType = (ImageView) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings matched on, so only views found by tag get this
        // call; views 5 to 7 were found by id and keep their tags.
        this.rootLayout.setTag(null);
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentAddress = (TextView) bindings[2];
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentAddress.setTag(null);
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentDelay = (TextView) bindings[4];
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentDelay.setTag(null);
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentDistance = (TextView) bindings[3];
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentDistance.setTag(null);
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentStart = (TextView) bindings[5];
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentTitle = (TextView) bindings[1];
        this.textViewLayoutViewpagerRoutePlanningDetailSegmentTitle.setTag(null);
        setRootTag(root);
        // Marks every expression dirty so the first executeBindings fills all four bound text
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x10 lies inside every mask checked in
                // executeBindings (0x12, 0x14, 0x15, 0x18), so this one bit forces each view block
                // to run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from a delay change, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the generic variable id to the typed setter; a value of the wrong type fails at
        // the cast with a ClassCastException.
        if (BR.originTitle == variableId) {
            setOriginTitle((String) variable);
        }
        else if (BR.segmentViewModel == variableId) {
            setSegmentViewModel((RouteSegmentViewModel) variable);
        }
        else if (BR.originAddress == variableId) {
            setOriginAddress((String) variable);
        }
        else {
            // Unknown ids are not an error; returning false lets the caller see this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setOriginTitle(@Nullable String OriginTitle) {
        this.mOriginTitle = OriginTitle;
        synchronized(this) {
            // Only the 0x12 block in executeBindings matches this bit, so setting the title
            // refreshes the title view alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.originTitle);
        super.requestRebind();
    }
    @Nullable
    public String getOriginTitle() {
        return mOriginTitle;
    }
    public void setSegmentViewModel(@Nullable RouteSegmentViewModel SegmentViewModel) {
        this.mSegmentViewModel = SegmentViewModel;
        synchronized(this) {
            // Bit 0x4 matches masks 0x14 and 0x15, so a new view model refreshes both the distance
            // view and the delay view and re-registers the delay observable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.segmentViewModel);
        super.requestRebind();
    }
    @Nullable
    public RouteSegmentViewModel getSegmentViewModel() {
        return mSegmentViewModel;
    }
    public void setOriginAddress(@Nullable String OriginAddress) {
        this.mOriginAddress = OriginAddress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.originAddress);
        super.requestRebind();
    }
    @Nullable
    public String getOriginAddress() {
        return mOriginAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the delay observable registered in executeBindings; any other id has no watched
        // field and is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSegmentViewModelDelay((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSegmentViewModelDelay(ObservableString SegmentViewModelDelay, int fieldId) {
        // Only a whole-object change is acted on; other property ids leave the flags untouched and
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during the
            // binding pass sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String segmentViewModelDrivingTimeFormatted = null;
        java.lang.String originTitle = mOriginTitle;
        java.lang.String stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenC = null;
        de.ixmevex.quartettappkit.databinding.ObservableString segmentViewModelDelay = null;
        java.lang.String originAddress = mOriginAddress;
        java.lang.String segmentViewModelDistanceFormatted = null;
        java.lang.String segmentViewModelDistanceText = null;
        int booleanFalseBooleanTrueViewGONEViewVISIBLE = 0;
        int booleanFalseBooleanTrueViewGONEViewVISIBLE1 = 0;
        boolean stringUtilsOriginTitle = false;
        java.lang.String stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenP = null;
        int booleanFalseBooleanTrueViewGONEViewVISIBLE2 = 0;
        int booleanFalseBooleanTrueViewGONEViewVISIBLE3 = 0;
        de.evrirel.onetouch.navigation.route.RouteSegmentViewModel segmentViewModel = mSegmentViewModel;
        boolean stringUtilsOriginAddress = false;
        boolean stringUtilsSegmentViewModelDistanceFormatted = false;
        boolean stringUtilsSegmentViewModelDelayGet = false;
        java.lang.String stringUtilsSegmentViewModelDelay = null;
        java.lang.String segmentViewModelDelayGet = null;

        // Runs for a title change or full invalidation; the title view is hidden when StringUtil
        // reports the title blank.
        if ((dirtyFlags & 0x12L) != 0) {

                // read StringUtil.isBlank(originTitle)
                stringUtilsOriginTitle = StringUtil.isBlank(originTitle);
                // read StringUtil.isBlank(originTitle) ? View.GONE : View.VISIBLE
                booleanFalseBooleanTrueViewGONEViewVISIBLE3 = ((stringUtilsOriginTitle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Outer gate for everything read from the segment view model; mask 0x15 also admits a pure
        // delay change (0x1), which skips the distance work inside.
        if (((dirtyFlags & 0x15L) != 0) || ((dirtyFlags & 0x14L) != 0)) {

                // Distance text is built as distance, space, parenthesised driving time, e.g. "12
                // km" and "15 min" give "12 km (15 min)". Visibility depends only on the distance
                // being blank, not on the driving time.
                if ((dirtyFlags & 0x14L) != 0) {
                    // read segmentViewModel.drivingTimeFormatted
                    segmentViewModelDrivingTimeFormatted = ((segmentViewModel) != null) ? segmentViewModel.getDrivingTimeFormatted() : null;
                    // read segmentViewModel.distanceFormatted
                    segmentViewModelDistanceFormatted = ((segmentViewModel) != null) ? segmentViewModel.getDistanceFormatted() : null;


                    // read StringUtil.isBlank(segmentViewModel.distanceFormatted)
                    stringUtilsSegmentViewModelDistanceFormatted = StringUtil.isBlank(segmentViewModelDistanceFormatted);
                    // read (segmentViewModel.distanceFormatted + " (") + (segmentViewModel.drivingTimeFormatted)
                    stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenP = ((segmentViewModelDistanceFormatted) + (" (")) + (segmentViewModelDrivingTimeFormatted);
                    // read ((segmentViewModel.distanceFormatted + " (") + (segmentViewModel.drivingTimeFormatted)) + (")")
                    segmentViewModelDistanceText = (stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenP) + (")");
                    // read StringUtil.isBlank(segmentViewModel.distanceFormatted) ? View.GONE : View.VISIBLE
                    booleanFalseBooleanTrueViewGONEViewVISIBLE1 = ((stringUtilsSegmentViewModelDistanceFormatted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

                // Reached after a new view model, a delay change or full invalidation, so the
                // delay observable is always re-read here.
                if ((dirtyFlags & 0x15L) != 0) {

                    if (segmentViewModel != null) {
                        // read segmentViewModel.delay
                        segmentViewModelDelay = segmentViewModel.getDelay();
                    }
                        // Re-registers field 0 on each pass, so when the view model or its delay
                        // object changes, change notifications follow the current object.
                        updateRegistration(0, segmentViewModelDelay);


                    // The visibility test uses the observable's current value from get(), while
                    // the displayed text below concatenates the observable object itself inside
                    // "(+ " and ")".
                    if (segmentViewModelDelay != null) {
                        // read segmentViewModel.delay.get()
                        segmentViewModelDelayGet = segmentViewModelDelay.get();
                    }


                    // read ("(+ ") + (segmentViewModel.delay)
                    stringUtilsSegmentViewModelDelay = ("(+ ") + (segmentViewModelDelay);
                    // read StringUtil.isBlank(segmentViewModel.delay.get())
                    stringUtilsSegmentViewModelDelayGet = StringUtil.isBlank(segmentViewModelDelayGet);
                    // read (("(+ ") + (segmentViewModel.delay)) + (")")
                    stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenC = (stringUtilsSegmentViewModelDelay) + (")");
                    // read StringUtil.isBlank(segmentViewModel.delay.get()) ? View.GONE : View.VISIBLE
                    booleanFalseBooleanTrueViewGONEViewVISIBLE = ((stringUtilsSegmentViewModelDelayGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }

        }
        // Runs for an address change or full invalidation; the address view is hidden when the
        // address is blank.
        if ((dirtyFlags & 0x18L) != 0) {

                // read StringUtil.isBlank(originAddress)
                stringUtilsOriginAddress = StringUtil.isBlank(originAddress);
            if((dirtyFlags & 0x18L) != 0) {
                if(stringUtilsOriginAddress) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read StringUtil.isBlank(originAddress) ? View.GONE : View.VISIBLE
                booleanFalseBooleanTrueViewGONEViewVISIBLE2 = ((stringUtilsOriginAddress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Each view block below uses the same mask as the block that computed its values, so a
        // view is written only when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0x18L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutViewpagerRoutePlanningDetailSegmentAddress, originAddress);
            this.textViewLayoutViewpagerRoutePlanningDetailSegmentAddress.setVisibility(booleanFalseBooleanTrueViewGONEViewVISIBLE2);
        }
        // The delay view gets a "(+ ...)" text and is hidden when the observable's current value
        // is blank.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutViewpagerRoutePlanningDetailSegmentDelay, stringUtilsJavaLangStringPlusPlusStringUtilsJavaLangStringParenC);
            this.textViewLayoutViewpagerRoutePlanningDetailSegmentDelay.setVisibility(booleanFalseBooleanTrueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutViewpagerRoutePlanningDetailSegmentDistance, segmentViewModelDistanceText);
            this.textViewLayoutViewpagerRoutePlanningDetailSegmentDistance.setVisibility(booleanFalseBooleanTrueViewGONEViewVISIBLE1);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutViewpagerRoutePlanningDetailSegmentTitle, originTitle);
            this.textViewLayoutViewpagerRoutePlanningDetailSegmentTitle.setVisibility(booleanFalseBooleanTrueViewGONEViewVISIBLE3);
        }
    }
    /**
     * Uses the app-wide default binding component; the three-argument form may attach the inflated
     * layout to root.
     */
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutViewpagerElementRoutePlanningDetailSegmentBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_viewpager_element_route_planning_detail_segment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, so the same layout
        // tag check applies.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_viewpager_element_route_planning_detail_segment, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementRoutePlanningDetailSegmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag; binding any other view would cast
        // mismatched views in the constructor, so it fails early with the tag in the message.
        if (!"layout/layout_viewpager_element_route_planning_detail_segment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // A null bindingComponent is passed straight through to the superclass.
        return new LayoutViewpagerElementRoutePlanningDetailSegmentBinding(bindingComponent, view);
    }
}
