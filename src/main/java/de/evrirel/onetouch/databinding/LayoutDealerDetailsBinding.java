/*
 * Binds the dealer details card layout to a DealerPOIViewModel, its Details object and two
 * expand/collapse flags. It keeps the title, distance, address, contact lines, opening hours,
 * services and the save/delete buttons in step with them. Setters and observed fields only OR bits
 * into mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under
 * the object lock and rewrites just the views whose masks match. Observables reached through the
 * view model or the details are registered again in twelve numbered slots on each pass, and
 * onFieldChange routes their whole-object notifications back to the matching bit. Clicks on four
 * views come back through _internalCallbackOnClick, which calls into the current view model or
 * toggles an expand flag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.StringFormatter;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.service.DealerPOIViewModel;
import de.evrirel.onetouch.ui.DropdownArrowIcon;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.audiui.widget.LinkNoUnderlineTextView;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements OnClickListener.Listener so the four click callbacks made in the constructor can
 * report their source id back to this binding, which then reads its current fields at click time.
 */
public class LayoutDealerDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {
    // region Include Layouts
    // @formatter:off
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sized for 23 mapped views; the root at index 0 includes the photo layout, whose binding
        // is stored at index 21 of the bindings array.
        sIncludes = new IncludedLayouts(23);
        sIncludes.setIncludes(0, new String[]{"layout_poi_photo"}, new int[]{21}, new int[]{R.layout.layout_poi_photo});
        sViewsWithIds = new SparseIntArray();
        // The peek-height container has an id but no bound expressions, so it is found by id and
        // placed at index 22 rather than found by a binding tag.
        sViewsWithIds.put(R.id.linearLayout_viewpager_element_poi_detail_peekheight_container, 22);
    }
    // @formatter:on

    // endregion

    // region Members
    private long mDirtyFlags = ~0;
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    @Nullable
    private NotifyingObservableBoolean mExpandOpeningHours;
    @Nullable
    private DealerPOIViewModel.Details mDetails;
    @Nullable
    private NotifyingObservableBoolean mExpandServices;
    @Nullable
    private DealerPOIViewModel mViewModel;
    // endregion

    // region Layout Fields
    @NonNull
    public final ExpandableLayout expandCollapseLayoutViewpagerElementDealerPoiDetailOpeningHoursContainer;
    @NonNull
    public final ExpandableLayout expandCollapseLayoutViewpagerElementDealerPoiDetailServicesContainer;
    @NonNull
    public final LinearLayout linearLayoutViewpagerElementPoiDetailPeekheightContainer;
    @NonNull
    public final TextView textViewViewpagerElementDealerPoiDetailsAddress;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsDistance;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsFaxNumber;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsMail;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsPhoneNumber;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsType;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsWebLink;
    // endregion

    // region Sub Layout Fields
    @Nullable
    private final LayoutPoiPhotoBinding mboundView01;
    // endregion

    // region Sub View Fields
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HeadlineTextView mboundView1;
    @NonNull
    private final Button mboundView10;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final DropdownArrowIcon mboundView12;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final View mboundView15;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final DropdownArrowIcon mboundView17;
    @NonNull
    private final TextView mboundView19;
    @NonNull
    private final Button mboundView20;
    @NonNull
    private final TextView mboundView9;
    // endregion

    // region Callback Fields
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    // endregion

    // region Constructors
    public LayoutDealerDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 12 is the number of observable slots, matching localFieldId 0 to 11 in onFieldChange
        // and the slot numbers passed to updateRegistration.
        super(bindingComponent, root, 12);
        // Fills one array entry per index 0 to 22 from the view tags, the include table and the id
        // table; each cast below must match the view type at that index in the layout, or it
        // throws ClassCastException.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.expandCollapseLayoutViewpagerElementDealerPoiDetailOpeningHoursContainer = (ExpandableLayout) bindings[13];
        // Clearing the tag removes the marker mapBindings used to locate the view; the peek-height
        // container just below is skipped because it was found by id.
        this.expandCollapseLayoutViewpagerElementDealerPoiDetailOpeningHoursContainer.setTag(null);
        this.expandCollapseLayoutViewpagerElementDealerPoiDetailServicesContainer = (ExpandableLayout) bindings[18];
        this.expandCollapseLayoutViewpagerElementDealerPoiDetailServicesContainer.setTag(null);
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer = (LinearLayout) bindings[22];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (LayoutPoiPhotoBinding) bindings[21];
        // Links the included photo binding to this one; invalidateAll, hasPendingBindings and
        // executeBindings below also forward to it, so both are rebound together.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (HeadlineTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (DropdownArrowIcon) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (DropdownArrowIcon) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (Button) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textViewViewpagerElementDealerPoiDetailsAddress = (TextView) bindings[4];
        this.textViewViewpagerElementDealerPoiDetailsAddress.setTag(null);
        this.textViewViewpagerElementPoiDetailsDistance = (TextView) bindings[3];
        this.textViewViewpagerElementPoiDetailsDistance.setTag(null);
        this.textViewViewpagerElementPoiDetailsFaxNumber = (LinkNoUnderlineTextView) bindings[7];
        this.textViewViewpagerElementPoiDetailsFaxNumber.setTag(null);
        this.textViewViewpagerElementPoiDetailsMail = (LinkNoUnderlineTextView) bindings[6];
        this.textViewViewpagerElementPoiDetailsMail.setTag(null);
        this.textViewViewpagerElementPoiDetailsPhoneNumber = (LinkNoUnderlineTextView) bindings[5];
        this.textViewViewpagerElementPoiDetailsPhoneNumber.setTag(null);
        this.textViewViewpagerElementPoiDetailsType = (TextView) bindings[2];
        this.textViewViewpagerElementPoiDetailsType.setTag(null);
        this.textViewViewpagerElementPoiDetailsWebLink = (LinkNoUnderlineTextView) bindings[8];
        this.textViewViewpagerElementPoiDetailsWebLink.setTag(null);
        setRootTag(root);
        // Callback ids: 1 is the save button, 2 the opening-hours header row, 3 the services
        // header row, 4 the delete button; the field suffixes differ from these ids, so match them
        // by the id argument and by where executeBindings attaches each one.
        this.mCallback2 = new OnClickListener(this, 1);
        this.mCallback5 = new OnClickListener(this, 4);
        this.mCallback4 = new OnClickListener(this, 3);
        this.mCallback3 = new OnClickListener(this, 2);
        // Replaces the all-ones start value of mDirtyFlags with the single full-rebind bit and
        // schedules the first binding pass.
        invalidateAll();
    }
    // endregion

    // region Binding State
    @Override
    public void invalidateAll() {
        // Bits 0x1 to 0x800 stand for observable slots 0 to 11, 0x1000 for details, 0x4000 for the
        // view model and 0x8000 for a full rebind. Setting only 0x8000 is enough because every
        // mask in executeBindings contains it, e.g. 0x9A8A and 0xC455. Assignment rather than OR
        // drops any bits that were set before.
        synchronized (this) {
            this.mDirtyFlags = 0x8000L;
        }
        // The included photo binding is invalidated too, so its views are rewritten in the same
        // pass as this layout.
        this.mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this binding has any dirty bit, or when the included photo binding reports
        // pending work; the lock covers only the own flags.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns false for an unknown id so a caller can tell this layout has no such variable; a
        // known id is cast to the setter's type, so a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.details == variableId) {
            setDetails((DealerPOIViewModel.Details) variable);
        } else if (BR.expandOpeningHours == variableId) {
            setExpandOpeningHours((NotifyingObservableBoolean) variable);
        } else if (BR.detailCardViewModel == variableId) {
            setDetailCardViewModel((POIDetailsCardViewModel) variable);
        } else if (BR.expandServices == variableId) {
            setExpandServices((NotifyingObservableBoolean) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((DealerPOIViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    // endregion

    // region Generated Listener
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slots 2 and 10 both hold the view
        // model's photo loadable: slot 2 feeds the picture, slot 10 the visibility of the photo
        // layout. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 1:
                return onChangeDetailsCategories((ObservableList<String>) object, fieldId);
            case 2:
                return onChangeViewModelPhoto((LoadableWithResult<POIViewModel.Photo, Throwable>) object, fieldId);
            case 3:
                return onChangeDetailsEmail((ObservableString) object, fieldId);
            case 4:
                return onChangeViewModelDistance((ObservableDistance) object, fieldId);
            case 5:
                return onChangeExpandOpeningHours((NotifyingObservableBoolean) object, fieldId);
            case 6:
                return onChangeViewModelFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
            case 7:
                return onChangeDetailsWebsite((ObservableString) object, fieldId);
            case 8:
                return onChangeExpandServices((NotifyingObservableBoolean) object, fieldId);
            case 9:
                return onChangeDetailsPhoneNumber((ObservableString) object, fieldId);
            case 10:
                return onChangeViewModelGetPhoto((LoadableWithResult<POIViewModel.Photo, Throwable>) object, fieldId);
            case 11:
                return onChangeDetailsOpeningHours((ObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(final POIViewModel.ObservableTitle viewModelTitle, final int fieldId) {
        // Only a whole-object notification (BR._all) marks the slot dirty and returns true to ask
        // for a rebind; a change reported for a single property id is ignored. Every handler below
        // follows this pattern, slot n setting bit 1 << n, e.g. slot 11 sets 0x800.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailsCategories(final ObservableList<String> detailsCategories, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhoto(final LoadableWithResult<POIViewModel.Photo, Throwable> viewModelPhoto, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailsEmail(final ObservableString detailsEmail, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDistance(final ObservableDistance viewModelDistance, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds the opening-hours expand flag itself; it is registered in
     * setExpandOpeningHours, not during executeBindings.
     */
    private boolean onChangeExpandOpeningHours(final NotifyingObservableBoolean expandOpeningHours, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFormattedAddress(final ObservableFormattedMapper<ResolvedAddress> viewModelFormattedAddress, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailsWebsite(final ObservableString detailsWebsite, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 holds the services expand flag itself; it is registered in setExpandServices, not
     * during executeBindings.
     */
    private boolean onChangeExpandServices(final NotifyingObservableBoolean expandServices, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailsPhoneNumber(final ObservableString detailsPhoneNumber, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 drives only whether the included photo layout is shown, not which photo it displays.
     */
    private boolean onChangeViewModelGetPhoto(final LoadableWithResult<POIViewModel.Photo, Throwable> viewModelGetPhoto, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDetailsOpeningHours(final ObservableString detailsOpeningHours, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    // endregion

    // region Bindings
    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost. Fields are copied
        // into locals once, so a setter on another thread cannot swap them in the middle of the
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final DealerPOIViewModel.Details details = this.mDetails;
        boolean detailsServicesIsNotEmpty = false;
        String saveButtonTitle = null;
        boolean detailsServicesIsEmpty = false;
        String detailsPhoneNumberGet = null;
        POIViewModel.Photo viewModelGetPhotoGet = null;
        POIViewModel.ObservableTitle viewModelTitle = null;
        ObservableList<String> detailsCategories = null;
        List<String> detailsServices = null;
        boolean expandOpeningHoursGet = false;
        String detailsWebsiteGet = null;
        int detailsWebsiteVisibility = 0;
        boolean detailsOpeningHoursGetIsNotNull = false;
        String viewModelFormattedAddressGet = null;
        int detailsEmailVisibility = 0;
        LoadableWithResult<POIViewModel.Photo, Throwable> viewModelPhoto = null;
        ObservableString detailsEmail = null;
        int viewModelFormattedAddressVisibility = 0;
        String detailsServicesJoined = null;
        String detailsFaxNumber = null;
        String detailsOpeningHoursText = null;
        int detailsFaxNumberVisibility = 0;
        boolean viewModelDeleteServicePartnerAllowed = false;
        ObservableDistance viewModelDistance = null;
        String detailsOpeningHoursGet = null;
        NotifyingObservableBoolean expandOpeningHours = this.mExpandOpeningHours;
        boolean detailsIsNotNull = false;
        boolean expandServicesGet = false;
        int detailsPhoneNumberVisibility = 0;
        boolean detailsServicesVisible = false;
        boolean detailsServicesIsNotNull = false;
        String detailsEmailGet = null;
        ObservableFormattedMapper<ResolvedAddress> viewModelFormattedAddress = null;
        ObservableString detailsWebsite = null;
        boolean detailsOpeningHoursIsNotBlank = false;
        NotifyingObservableBoolean expandServices = this.mExpandServices;
        String detailsCategoriesText = null;
        POIViewModel.Photo viewModelPhotoGet = null;
        ObservableString detailsPhoneNumber = null;
        String detailsServicesText = null;
        LoadableWithResult<POIViewModel.Photo, Throwable> viewModelGetPhoto = null;
        ObservableString detailsOpeningHours = null;
        boolean viewModelSaveServicePartnerAllowed = false;
        String formattedCategories = null;
        int photoVisibility = 0;
        boolean viewModelReplaceServiceDealer = false;
        DealerPOIViewModel viewModel = this.mViewModel;
        // 0x9A8A is full rebind 0x8000, details 0x1000 and the details-derived slots 0x800, 0x200,
        // 0x80, 0x8 and 0x2; any of them means some details value must be recomputed.
        if ((0x9A8AL & dirtyFlags) != 0) {
            // Services and fax number are plain values with no slot, so only a new details object
            // or a full rebind (0x9000) refreshes them.
            if ((0x9000L & dirtyFlags) != 0) {
                if (details != null) {
                    detailsServices = details.getServices();
                    detailsFaxNumber = details.getFaxNumber();
                }
                // With details null both stay null: services count as absent, and the fax line is
                // set to GONE.
                detailsServicesIsNotNull = (detailsServices != null);
                final boolean detailsFaxNumberIsNotBlank = !StringUtil.isBlank(detailsFaxNumber);
                if ((0x9000L & dirtyFlags) != 0) {
                    // These branch bits decide further down whether the emptiness and the joined
                    // text of the services list are computed; e.g. a non-null list sets 0x80000000
                    // and 0x800000000.
                    if (detailsServicesIsNotNull) {
                        dirtyFlags |= 0x80000000L | 0x800000000L;
                    } else {
                        dirtyFlags |= 0x40000000L | 0x400000000L;
                    }
                }
                if ((0x9000L & dirtyFlags) != 0) {
                    if (detailsFaxNumberIsNotBlank) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // A fax number that StringUtil.isBlank reports as blank hides the line with GONE,
                // so it takes no space in the layout.
                detailsFaxNumberVisibility = detailsFaxNumberIsNotBlank ? View.VISIBLE : View.GONE;
            }
            if ((0x9008L & dirtyFlags) != 0) {
                if (details != null) {
                    detailsEmail = details.getEmail();
                }
                // Registering slot 3 on each pass points the listener at the email observable of
                // the current details object, so a replaced details object stops driving this
                // view.
                updateRegistration(3, detailsEmail);
                if (detailsEmail != null) {
                    detailsEmailGet = detailsEmail.get();
                }
                final boolean detailsEmailIsNotBlank = !StringUtil.isBlank(detailsEmailGet);
                if ((0x9008L & dirtyFlags) != 0) {
                    if (detailsEmailIsNotBlank) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                detailsEmailVisibility = detailsEmailIsNotBlank ? View.VISIBLE : View.GONE;
            }
            if ((0x9002L & dirtyFlags) != 0) {
                // The type line depends only on whether details exists and on slot 1; the non-null
                // branch sets 0x200000000 so the categories are read and formatted further down.
                detailsIsNotNull = (details != null);
                if ((0x9002L & dirtyFlags) != 0) {
                    if (detailsIsNotNull) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
            }
            if ((0x9080L & dirtyFlags) != 0) {
                if (details != null) {
                    detailsWebsite = details.getWebsite();
                }
                // Slot 7 follows the website observable of the current details; a blank website
                // hides the link line.
                updateRegistration(7, detailsWebsite);
                if (detailsWebsite != null) {
                    detailsWebsiteGet = detailsWebsite.get();
                }
                final boolean detailsWebsiteIsNotBlank = !StringUtil.isBlank(detailsWebsiteGet);
                if ((0x9080L & dirtyFlags) != 0) {
                    if (detailsWebsiteIsNotBlank) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                detailsWebsiteVisibility = detailsWebsiteIsNotBlank ? View.VISIBLE : View.GONE;
            }
            if ((0x9200L & dirtyFlags) != 0) {
                if (details != null) {
                    detailsPhoneNumber = details.getPhoneNumber();
                }
                // Slot 9 follows the phone observable of the current details; a blank number hides
                // the phone line.
                updateRegistration(9, detailsPhoneNumber);
                if (detailsPhoneNumber != null) {
                    detailsPhoneNumberGet = detailsPhoneNumber.get();
                }
                final boolean detailsPhoneNumberIsNotBlank = !StringUtil.isBlank(detailsPhoneNumberGet);
                if ((0x9200L & dirtyFlags) != 0) {
                    if (detailsPhoneNumberIsNotBlank) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                detailsPhoneNumberVisibility = detailsPhoneNumberIsNotBlank ? View.VISIBLE : View.GONE;
            }
            if ((0x9800L & dirtyFlags) != 0) {
                if (details != null) {
                    detailsOpeningHours = details.getOpeningHours();
                }
                updateRegistration(11, detailsOpeningHours);
                if (detailsOpeningHours != null) {
                    detailsOpeningHoursGet = detailsOpeningHours.get();
                }
                // Opening hours use two checks: null text becomes "" for the text view, while
                // blank text hides all four opening-hours views.
                final boolean detailsOpeningHoursIsBlank = StringUtil.isBlank(detailsOpeningHoursGet);
                detailsOpeningHoursGetIsNotNull = (detailsOpeningHoursGet != null);
                if ((0x9800L & dirtyFlags) != 0) {
                    if (detailsOpeningHoursGetIsNotNull) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                detailsOpeningHoursIsNotBlank = !detailsOpeningHoursIsBlank;
            }
        }
        // The expand flags are read outside the details block because they change through their
        // own slots 5 and 8; a null flag reads as false, which shows the arrow collapsed.
        if ((0x8020L & dirtyFlags) != 0) {
            if (expandOpeningHours != null) {
                expandOpeningHoursGet = expandOpeningHours.get();
            }
        }
        if ((0x8100L & dirtyFlags) != 0) {
            if (expandServices != null) {
                expandServicesGet = expandServices.get();
            }
        }
        // 0xC455 is full rebind 0x8000, view model 0x4000 and the view-model slots 0x400, 0x40,
        // 0x10, 0x4 and 0x1.
        if ((0xC455L & dirtyFlags) != 0) {
            if ((0xC001L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // Slot 0 only needs registering here; the title is turned into a string when the
                // headline is written below.
                updateRegistration(0, viewModelTitle);
            }
            // The loaded photo is read now so it can be handed to the included photo binding after
            // the views of this layout are set.
            if ((0xC004L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelPhoto = viewModel.getPhoto();
                }
                updateRegistration(2, viewModelPhoto);
                if (viewModelPhoto != null) {
                    viewModelPhotoGet = viewModelPhoto.get();
                }
            }
            // The three permission flags have no slot, so only a new view model or a full rebind
            // refreshes the buttons.
            if ((0xC000L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelDeleteServicePartnerAllowed = viewModel.getDeleteServicePartnerAllowed();
                    viewModelSaveServicePartnerAllowed = viewModel.getSaveServicePartnerAllowed();
                    viewModelReplaceServiceDealer = viewModel.getReplaceServiceDealer();
                }
                if ((0xC000L & dirtyFlags) != 0) {
                    if (viewModelReplaceServiceDealer) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // getReplaceServiceDealer true gives the choose-dealer title, false the
                // save-service-partner title; a null view model leaves it false and picks the save
                // title. The string comes from the button's Resources.
                if (viewModelReplaceServiceDealer) {
                    saveButtonTitle = this.mboundView10.getResources()
                            .getString(R.string.onlineserviceappointment_dealer_search_choose_dealer_button_title);
                } else {
                    saveButtonTitle = this.mboundView10.getResources()
                            .getString(R.string.servicepartner_detail_save_service_partner);
                }
            }
            if ((0xC010L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelDistance = viewModel.getDistance();
                }
                updateRegistration(4, viewModelDistance);
            }
            if ((0xC040L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelFormattedAddress = viewModel.getFormattedAddress();
                }
                // Slot 6 follows the formatted address; a blank address hides the address line.
                updateRegistration(6, viewModelFormattedAddress);
                if (viewModelFormattedAddress != null) {
                    viewModelFormattedAddressGet = viewModelFormattedAddress.get();
                }
                final boolean viewModelFormattedAddressIsNotBlank = !StringUtil.isBlank(viewModelFormattedAddressGet);
                if ((0xC040L & dirtyFlags) != 0) {
                    if (viewModelFormattedAddressIsNotBlank) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                viewModelFormattedAddressVisibility = viewModelFormattedAddressIsNotBlank ? View.VISIBLE : View.GONE;
            }
            // Same photo loadable as slot 2, but here only whether it currently holds a photo
            // matters: null hides the whole included layout with GONE.
            if ((0xC400L & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelGetPhoto = viewModel.getPhoto();
                }
                updateRegistration(10, viewModelGetPhoto);
                if (viewModelGetPhoto != null) {
                    viewModelGetPhotoGet = viewModelGetPhoto.get();
                }
                final boolean viewModelGetPhotoGetIsNotNull = (viewModelGetPhotoGet != null);
                if ((0xC400L & dirtyFlags) != 0) {
                    if (viewModelGetPhotoGetIsNotNull) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                photoVisibility = viewModelGetPhotoGetIsNotNull ? View.VISIBLE : View.GONE;
            }
        }
        // Bit 0x80000000 is only set when services is non-null, so isEmpty is never called on
        // null; an empty list leaves the services section hidden.
        if ((0x80000000L & dirtyFlags) != 0) {
            if (detailsServices != null) {
                detailsServicesIsEmpty = detailsServices.isEmpty();
            }
            detailsServicesIsNotEmpty = !detailsServicesIsEmpty;
        }
        // Bit 0x200000000 means details was non-null; slot 1 then tracks the categories list, and
        // StringFormatter turns it into one enumeration string using the root view's context.
        if ((0x200000000L & dirtyFlags) != 0) {
            if (details != null) {
                detailsCategories = details.getCategories();
            }
            updateRegistration(1, detailsCategories);
            formattedCategories = StringFormatter.formatToEnumeration(getRoot().getContext(), detailsCategories);
        }
        if ((0x800000000L & dirtyFlags) != 0) {
            // Bit 0x800000000 is only set for a non-null list; StringUtil.join is given a newline
            // separator for the services text.
            detailsServicesJoined = StringUtil.join(detailsServices, "\n");
        }
        // Opening-hours text passes through unchanged when present; null becomes "" so the text
        // view is cleared rather than left with an old value.
        if ((0x9800L & dirtyFlags) != 0) {
            detailsOpeningHoursText = detailsOpeningHoursGetIsNotNull ? detailsOpeningHoursGet : "";
        }
        // A null list gives hidden and ""; a non-null list is shown only when it has at least one
        // entry, and its joined text is used either way.
        if ((0x9000L & dirtyFlags) != 0) {
            detailsServicesVisible = detailsServicesIsNotNull ? detailsServicesIsNotEmpty : false;
            detailsServicesText = detailsServicesIsNotNull ? detailsServicesJoined : "";
        }
        // Without details the type line is cleared to "" instead of keeping the previous
        // categories.
        if ((0x9002L & dirtyFlags) != 0) {
            detailsCategoriesText = detailsIsNotNull ? formattedCategories : "";
        }
        // The expandable container, its header row, the text and a separate view share one
        // visibility, so blank hours remove the whole opening-hours section.
        if ((0x9800L & dirtyFlags) != 0) {
            this.expandCollapseLayoutViewpagerElementDealerPoiDetailOpeningHoursContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsOpeningHoursIsNotBlank));
            this.mboundView11.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsOpeningHoursIsNotBlank));
            TextViewBindingAdapter.setText(this.mboundView14, detailsOpeningHoursText);
            this.mboundView14.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsOpeningHoursIsNotBlank));
            this.mboundView15.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsOpeningHoursIsNotBlank));
        }
        // The container and its header arrow follow the same flag: the container through the
        // helper that converts the observable, the arrow through the value read above.
        if ((0x8020L & dirtyFlags) != 0) {
            this.expandCollapseLayoutViewpagerElementDealerPoiDetailOpeningHoursContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expandOpeningHours));
            this.mboundView12.setExpanded(expandOpeningHoursGet);
        }
        // The services section, its header row and its text share the services visibility; the fax
        // line rides on the same 0x9000 mask since it is read from details in the same block.
        if ((0x9000L & dirtyFlags) != 0) {
            this.expandCollapseLayoutViewpagerElementDealerPoiDetailServicesContainer.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsServicesVisible));
            this.mboundView16.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(detailsServicesVisible));
            TextViewBindingAdapter.setText(this.mboundView19, detailsServicesText);
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsFaxNumber, detailsFaxNumber);
            this.textViewViewpagerElementPoiDetailsFaxNumber.setVisibility(detailsFaxNumberVisibility);
        }
        // Same pairing as opening hours: container and arrow both follow the services expand flag.
        if ((0x8100L & dirtyFlags) != 0) {
            this.expandCollapseLayoutViewpagerElementDealerPoiDetailServicesContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(expandServices));
            this.mboundView17.setExpanded(expandServicesGet);
        }
        // Visibility comes from slot 10 and content from slot 2, so each part of the photo layout
        // is refreshed only by its own slot.
        if ((0xC400L & dirtyFlags) != 0) {
            this.mboundView01.getRoot().setVisibility(photoVisibility);
        }
        if ((0xC004L & dirtyFlags) != 0) {
            this.mboundView01.setPhoto(viewModelPhotoGet);
        }
        if ((0xC001L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, ObservableString.convertObservableStringToString(viewModelTitle));
        }
        // Click listeners are attached only on a full rebind, since the callbacks are final and
        // never change afterwards.
        if ((0x8000L & dirtyFlags) != 0) {
            this.mboundView10.setOnClickListener(this.mCallback2);
            this.mboundView11.setOnClickListener(this.mCallback3);
            this.mboundView16.setOnClickListener(this.mCallback4);
            this.mboundView20.setOnClickListener(this.mCallback5);
        }
        // The save button and the view at index 9 share the save-allowed flag; the delete button
        // follows delete-allowed. A null view model hides all three.
        if ((0xC000L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, saveButtonTitle);
            this.mboundView10.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewModelSaveServicePartnerAllowed));
            this.mboundView20.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewModelDeleteServicePartnerAllowed));
            this.mboundView9.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewModelSaveServicePartnerAllowed));
        }
        // The address text comes from the observable itself through the helper; its visibility
        // comes from the blank check above.
        if ((0xC040L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementDealerPoiDetailsAddress,
                    ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelFormattedAddress));
            this.textViewViewpagerElementDealerPoiDetailsAddress.setVisibility(viewModelFormattedAddressVisibility);
        }
        // Distance only sets text here; its visibility is not touched by this binding.
        if ((0xC010L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsDistance,
                    ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelDistance));
        }
        // Email text comes from the observable through the helper; visibility follows the blank
        // check on the value read above.
        if ((0x9008L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsMail,
                    ObservableString.convertObservableStringToString(detailsEmail));
            this.textViewViewpagerElementPoiDetailsMail.setVisibility(detailsEmailVisibility);
        }
        if ((0x9200L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsPhoneNumber,
                    ObservableString.convertObservableStringToString(detailsPhoneNumber));
            this.textViewViewpagerElementPoiDetailsPhoneNumber.setVisibility(detailsPhoneNumberVisibility);
        }
        if ((0x9002L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsType, detailsCategoriesText);
        }
        if ((0x9080L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsWebLink,
                    ObservableString.convertObservableStringToString(detailsWebsite));
            this.textViewViewpagerElementPoiDetailsWebLink.setVisibility(detailsWebsiteVisibility);
        }
        // The included photo binding runs its own pending work last, after setPhoto has handed it
        // the current photo.
        executeBindingsOn(this.mboundView01);
    }
    // endregion

    // region Callbacks
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor. Reading the field
        // into a local and checking it for null makes a click a no-op when no view model or flag
        // is bound.
        switch (sourceId) {
            case 1: {
                final DealerPOIViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.saveAsServicePartner();
                }
                break;
            }
            case 2: {
                final NotifyingObservableBoolean expandOpeningHours = this.mExpandOpeningHours;
                if (expandOpeningHours != null) {
                    // The header and container reflect the new state only once the flag's
                    // notification reaches slot 5.
                    expandOpeningHours.toggle();
                }
                break;
            }
            case 3: {
                final NotifyingObservableBoolean expandServices = this.mExpandServices;
                if (expandServices != null) {
                    expandServices.toggle();
                }
                break;
            }
            case 4: {
                final DealerPOIViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.deleteServicePartner();
                }
                break;
            }
            default:
                break;
        }
    }
    // endregion

    // region Getters & Setters
    public void setDetails(@Nullable final DealerPOIViewModel.Details details) {
        // Details has no slot of its own; bit 0x1000 is part of every details mask (0x9000,
        // 0x9008, 0x9002, 0x9080, 0x9200, 0x9800), so a new details object refreshes every details
        // view and re-points slots 1, 3, 7, 9 and 11.
        this.mDetails = details;
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
        }
        // notifyPropertyChanged lets outer observers of this binding see the new value;
        // requestRebind schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Nullable
    public DealerPOIViewModel.Details getDetails() {
        return this.mDetails;
    }

    public void setExpandOpeningHours(@Nullable final NotifyingObservableBoolean expandOpeningHours) {
        // The flag is registered in slot 5 before being stored, so both its own changes and a
        // replacement mark bit 0x20.
        updateRegistration(5, expandOpeningHours);
        this.mExpandOpeningHours = expandOpeningHours;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.expandOpeningHours);
        super.requestRebind();
    }

    @Nullable
    public NotifyingObservableBoolean getExpandOpeningHours() {
        return this.mExpandOpeningHours;
    }

    public void setDetailCardViewModel(@Nullable final POIDetailsCardViewModel detailCardViewModel) {
        this.mDetailCardViewModel = detailCardViewModel;
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return this.mDetailCardViewModel;
    }

    public void setExpandServices(@Nullable final NotifyingObservableBoolean expandServices) {
        // Registered in slot 8 before being stored, so its own changes and a replacement both mark
        // bit 0x100.
        updateRegistration(8, expandServices);
        this.mExpandServices = expandServices;
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.expandServices);
        super.requestRebind();
    }

    @Nullable
    public NotifyingObservableBoolean getExpandServices() {
        return this.mExpandServices;
    }

    public void setViewModel(@Nullable final DealerPOIViewModel viewModel) {
        // Bit 0x4000 is in every view-model mask, so a new view model re-points slots 0, 2, 4, 6
        // and 10 and also refreshes the button titles and visibilities.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public DealerPOIViewModel getViewModel() {
        return this.mViewModel;
    }
    // endregion

    // region Inflation
    @NonNull
    public static LayoutDealerDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDealerDetailsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
            final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the dealer details layout and returns the binding it creates
        // for it, cast to this type.
        return (LayoutDealerDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.layout_dealer_details, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutDealerDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDealerDetailsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then binds the new root through bind,
        // which checks its tag.
        return bind(inflater.inflate(R.layout.layout_dealer_details, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutDealerDetailsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutDealerDetailsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag check rejects any view not inflated from this layout, since the constructor
        // relies on the index-to-view mapping of this layout; a null tag also fails and throws.
        if (!"layout/layout_dealer_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDealerDetailsBinding(bindingComponent, view);
    }
    // endregion
}
