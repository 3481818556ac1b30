/*
 * Binds a calendar point-of-interest detail page to two variables, a CalendarDetails and a
 * CalendarPOIViewModel. Each setter stores its variable, sets its own bit in the shared
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits, then updates only the view group whose input changed. Details drive the description,
 * its headline and the location; the view model drives the start-date and begin–end texts. Views
 * whose value is blank or missing are set to GONE.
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
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.CalendarPOIViewModel;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;

public class LayoutViewpagerElementCalendarPoiDetailsBinding extends ViewDataBinding {

    /**
     * With no included layouts and no id-only views, mapBindings finds all six views through their
     * binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.ixmevex.audiui.widget.HeadlineTextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementCalendarPoiDetailsBeginEnd;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementCalendarPoiDetailsLocation;
    @NonNull
    public final android.widget.TextView textViewViewpagerElementCalendarPoiDetailsStartDate;
    /**
     * Source of the description and location; changing it marks bit 0x1.
     */
    @Nullable
    private CalendarPOIViewModel.CalendarDetails mDetails;
    /**
     * Source of the begin and end timestamps; changing it marks bit 0x2.
     */
    @Nullable
    private CalendarPOIViewModel mCalendarPOIViewModel;

    public LayoutViewpagerElementCalendarPoiDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 start date, 2 location, 3 begin–end, 4 headline, 5 description; the
        // casts below depend on this order.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags are cleared once mapped so the views carry no leftover lookup markers.
        this.mboundView0.setTag(null);
        this.mboundView4 = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textViewViewpagerElementCalendarPoiDetailsBeginEnd = (android.widget.TextView) bindings[3];
        this.textViewViewpagerElementCalendarPoiDetailsBeginEnd.setTag(null);
        this.textViewViewpagerElementCalendarPoiDetailsLocation = (android.widget.TextView) bindings[2];
        this.textViewViewpagerElementCalendarPoiDetailsLocation.setTag(null);
        this.textViewViewpagerElementCalendarPoiDetailsStartDate = (android.widget.TextView) bindings[1];
        this.textViewViewpagerElementCalendarPoiDetailsStartDate.setTag(null);
        setRootTag(root);
        // Runs after setRootTag so the first pass writes every view, even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 instead of OR-ing it in; 0x4 lies in both the 0x5 and 0x6 masks, so the
            // next pass recomputes both view groups.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter call until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids leave both variables untouched and report false so the caller knows nothing
        // was bound.
        if (BR.details == variableId) {
            setDetails((CalendarPOIViewModel.CalendarDetails) variable);
        } else if (BR.calendarPOIViewModel == variableId) {
            setCalendarPOIViewModel((CalendarPOIViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDetails(@Nullable CalendarPOIViewModel.CalendarDetails Details) {
        this.mDetails = Details;
        synchronized (this) {
            // Bit 0x1 selects only the details group (mask 0x5) on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Nullable
    public CalendarPOIViewModel.CalendarDetails getDetails() {
        return mDetails;
    }

    public void setCalendarPOIViewModel(@Nullable CalendarPOIViewModel CalendarPOIViewModel) {
        this.mCalendarPOIViewModel = CalendarPOIViewModel;
        synchronized (this) {
            // Bit 0x2 selects only the begin/end group (mask 0x6) on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.calendarPOIViewModel);
        super.requestRebind();
    }

    @Nullable
    public CalendarPOIViewModel getCalendarPOIViewModel() {
        return mCalendarPOIViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed field by field (the constructor registers zero local
        // fields), so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared in one locked step; a setter called while views are
            // being written sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailsLocation = null;
        java.lang.String calendarDetailsDescription = null;
        de.ixmevex.utility.util.Timestamp calendarPOIViewModelEnd = null;
        de.ixmevex.utility.util.Timestamp calendarPOIViewModelBegin = null;
        java.lang.String startDateText = null;
        java.lang.String beginEndText = null;
        boolean beginNotNull = false;
        boolean endNotNull = false;
        long beginMillis = 0L;
        long endMillis = 0L;
        int descriptionVisibility = 0;
        int locationVisibility = 0;
        int startDateVisibility = 0;
        int beginEndVisibility = 0;
        boolean descriptionNotBlank = false;
        boolean locationNotBlank = false;

        CalendarPOIViewModel.CalendarDetails details = mDetails;
        de.ixmevex.utility.util.Timestamp calendarEnd = null;
        de.ixmevex.utility.util.Timestamp calendarBegin = null;
        CalendarPOIViewModel calendarPOIViewModel = mCalendarPOIViewModel;

        // Entered when details changed (0x1) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            if (details != null) {
                calendarDetailsDescription = details.getDescription();
                detailsLocation = details.getLocation();
            }

            descriptionNotBlank = !StringUtil.isBlank(calendarDetailsDescription);
            locationNotBlank = !StringUtil.isBlank(detailsLocation);
            if ((dirtyFlags & 0x5L) != 0) {
                if (descriptionNotBlank) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (locationNotBlank) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The headline shares this visibility, so it disappears together with a blank
            // description.
            descriptionVisibility = descriptionNotBlank ? View.VISIBLE : View.GONE;
            locationVisibility = locationNotBlank ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (calendarPOIViewModel != null) {
                calendarBegin = calendarPOIViewModel.getBegin();
                calendarPOIViewModelBegin = calendarPOIViewModel.getBegin();
                calendarPOIViewModelEnd = calendarPOIViewModel.getEnd();
            }

            // With no view model or no begin, beginMillis stays 0.
            if (calendarBegin != null) {
                beginMillis = calendarBegin.getMillis();
            }
            beginNotNull = calendarPOIViewModelBegin != null;
            if ((dirtyFlags & 0x6L) != 0) {
                if (beginNotNull) {
                    // Bit 0x1000 is set only when a begin exists; it gates the end lookup below,
                    // so without a begin the end is never read and endNotNull stays false.
                    dirtyFlags = dirtyFlags | 0x100L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                }
            }
            // A missing end leaves endMillis at 0.
            if (calendarPOIViewModelEnd != null) {
                endMillis = calendarPOIViewModelEnd.getMillis();
            }
            // show date, numeric date, weekday and year
            startDateText = DateUtils.formatDateTime(getRoot().getContext(), beginMillis, 131094);
            startDateVisibility = beginNotNull ? View.VISIBLE : View.GONE;
            // show time
            beginEndText = DateUtils.formatDateRange(getRoot().getContext(), beginMillis, endMillis, 1);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            if (calendarPOIViewModel != null) {
                calendarEnd = calendarPOIViewModel.getEnd();
            }

            endNotNull = calendarEnd != null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            boolean beginAndEndNotNull;
            // Begin present and end null gives false, so the range is hidden; with begin null the
            // result is false without consulting the end at all.
            if (beginNotNull) {
                beginAndEndNotNull = endNotNull;
            } else {
                beginAndEndNotNull = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (beginAndEndNotNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            beginEndVisibility = beginAndEndNotNull ? View.VISIBLE : View.GONE;
        }

        // Text and visibility are written in the same pass, so a view never shows stale text while
        // visible.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView4.setVisibility(descriptionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, calendarDetailsDescription);
            this.mboundView5.setVisibility(descriptionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementCalendarPoiDetailsLocation, detailsLocation);
            this.textViewViewpagerElementCalendarPoiDetailsLocation.setVisibility(locationVisibility);
        }
        // Only reached when the view model changed or all was invalidated, so a details-only
        // change leaves the date views as they were.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementCalendarPoiDetailsBeginEnd, beginEndText);
            this.textViewViewpagerElementCalendarPoiDetailsBeginEnd.setVisibility(beginEndVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementCalendarPoiDetailsStartDate, startDateText);
            this.textViewViewpagerElementCalendarPoiDetailsStartDate.setVisibility(startDateVisibility);
        }
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding, so the cast matches the
        // layout id passed.
        return (LayoutViewpagerElementCalendarPoiDetailsBinding) DataBindingUtil.inflate(inflater,
                R.layout.layout_viewpager_element_calendar_poi_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_calendar_poi_details, null, false),
                bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementCalendarPoiDetailsBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // with a null tag, fails here.
        if (!"layout/layout_viewpager_element_calendar_poi_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutViewpagerElementCalendarPoiDetailsBinding(bindingComponent, view);
    }

    /**
     * The all-ones starting value is replaced by invalidateAll in the constructor, so the first
     * pass sees only bit 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
