/*
 * Binds a POIViewModel.Details to four text views inside a LinearLayout: opening hours, phone
 * number, mail and web link. Each view gets its text and is shown or set to GONE depending on
 * whether that value is blank. setDetails and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits and refreshes only the views they
 * cover. It also subscribes to each of the four ObservableString fields, so a change in one of
 * them arrives in onFieldChange, sets that field's bit and refreshes just that view. All access to
 * mDirtyFlags is guarded by synchronized(this).
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import de.ixmevex.audiui.widget.LinkNoUnderlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

public class LayoutViewpagerElementPoiDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private POIViewModel.Details mDetails;
    /**
     * Pending-work bit set. Bits 1, 2, 4 and 8 mean the email, website, phone or opening-hours
     * value inside the current Details changed. Bit 16 means a new Details object was set, and bit
     * 32 means a full refresh. It starts with every bit set, but the constructor's invalidateAll
     * replaces that with 32.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsMail;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsOpeningHours;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsPhoneNumber;
    @NonNull
    public final LinkNoUnderlineTextView textViewViewpagerElementPoiDetailsWebLink;

    public LayoutViewpagerElementPoiDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, one per ObservableString field; they are the
        // local ids 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4);
        // Collects the layout's 5 views by index: 0 is the root LinearLayout, 1 opening hours, 2
        // phone, 3 mail and 4 web link. No views are looked up by id alone, since sViewsWithIds is
        // null.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewViewpagerElementPoiDetailsMail = (LinkNoUnderlineTextView) bindings[3];
        this.textViewViewpagerElementPoiDetailsMail.setTag(null);
        this.textViewViewpagerElementPoiDetailsOpeningHours = (TextView) bindings[1];
        this.textViewViewpagerElementPoiDetailsOpeningHours.setTag(null);
        this.textViewViewpagerElementPoiDetailsPhoneNumber = (LinkNoUnderlineTextView) bindings[2];
        this.textViewViewpagerElementPoiDetailsPhoneNumber.setTag(null);
        this.textViewViewpagerElementPoiDetailsWebLink = (LinkNoUnderlineTextView) bindings[4];
        this.textViewViewpagerElementPoiDetailsWebLink.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views are filled and the listeners registered even
        // before any Details is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs the value. Bit 32 is in every mask used by
            // executeBindings, so the next pass redoes all four views.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.details belongs to this layout; any other id leaves everything unchanged and
        // returns false.
        if (BR.details == variableId) {
            this.setDetails((POIViewModel.Details)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setDetails(@Nullable POIViewModel.Details Details) {
        this.mDetails = Details;
        synchronized(this) {
            // Bit 16 lies in all four masks. For example, 16 & 49 = 16, and the same holds for 50,
            // 52 and 56. So a new Details, or null, refreshes every view and moves the listeners
            // onto the new object's fields.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.details);
        // The views update when the requested pass runs executeBindings, not inside this call.
        super.requestRebind();
    }

    @Nullable
    public POIViewModel.Details getDetails() {
        return this.mDetails;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // localFieldId is the slot given to updateRegistration: 0 is email, 1 website, 2 phone and
        // 3 opening hours. The result tells the caller whether a rebind is needed.
        switch(localFieldId) {
            case 0:
                changed = this.onChangeDetailsEmail((ObservableString)object, fieldId);
                break;
            case 1:
                changed = this.onChangeDetailsWebsite((ObservableString)object, fieldId);
                break;
            case 2:
                changed = this.onChangeDetailsPhoneNumber((ObservableString)object, fieldId);
                break;
            case 3:
                changed = this.onChangeDetailsOpeningHours((ObservableString)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeDetailsEmail(ObservableString Detailsemail, int fieldId) {
        boolean changed;
        // Only a whole-value notification (BR._all) marks the email view dirty; any other property
        // id is ignored and returns false.
        if (fieldId != BR._all) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }

        return changed;
    }

    private boolean onChangeDetailsWebsite(ObservableString Detailswebsite, int fieldId) {
        boolean changed;
        // Same rule as for email, using bit 2.
        if (fieldId != BR._all) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                changed = true;
            }
        }

        return changed;
    }

    private boolean onChangeDetailsPhoneNumber(ObservableString DetailsphoneNumber, int fieldId) {
        boolean changed;
        // Same rule, using bit 4.
        if (fieldId != BR._all) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                changed = true;
            }
        }

        return changed;
    }

    private boolean onChangeDetailsOpeningHours(ObservableString DetailsopeningHours, int fieldId) {
        boolean changed;
        // Same rule, using bit 8.
        if (fieldId != BR._all) {
            changed = false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                changed = true;
            }
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and reset under the lock. A change that arrives while this pass
            // runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // mDetails is read once, so the whole pass works on a single Details object even if
        // setDetails runs at the same time.
        POIViewModel.Details details = this.mDetails;
        String detailsPhoneNumberGet = null;
        String detailsWebsiteGet = null;
        int stringUtilIsBlankDetailsWebsiteGetViewVISIBLEViewGONE = 0;
        int stringUtilIsBlankDetailsEmailGetViewVISIBLEViewGONE = 0;
        ObservableString detailsEmail = null;
        int stringUtilIsBlankDetailsOpeningHoursGetViewVISIBLEViewGONE = 0;
        String detailsOpeningHoursGet = null;
        int stringUtilIsBlankDetailsPhoneNumberGetViewVISIBLEViewGONE = 0;
        String detailsEmailGet = null;
        ObservableString detailsWebsite = null;
        ObservableString detailsPhoneNumber = null;
        ObservableString detailsOpeningHours = null;
        // Each detail view is visible only when its value is not blank.
        if ((dirtyFlags & 63L) != 0L) {
            // 49 = 32|16|1, so this block runs on a full refresh, a new Details or an email
            // change. Example: only the email observable changes, so the flags are 1. This block
            // and the mail view update, while masks 50, 52 and 56 miss bit 1 and the other views
            // stay as they are.
            if ((dirtyFlags & 49L) != 0L) {
                if (details != null) {
                    detailsEmail = details.getEmail();
                }

                // Points slot 0 at the current email observable, or at null when there is no
                // Details, so later email changes reach onFieldChange case 0.
                this.updateRegistration(0, detailsEmail);
                if (detailsEmail != null) {
                    detailsEmailGet = detailsEmail.get();
                }

                // Despite its name, this is true when the value is not blank.
                boolean stringUtilIsBlankDetailsEmailGet = !StringUtil.isBlank(detailsEmailGet);
                if ((dirtyFlags & 49L) != 0L) {
                    if (stringUtilIsBlankDetailsEmailGet) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                if (stringUtilIsBlankDetailsEmailGet) {
                    stringUtilIsBlankDetailsEmailGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    stringUtilIsBlankDetailsEmailGetViewVISIBLEViewGONE = View.GONE;
                }
            }

            // 50 = 32|16|2, so this block runs for a full refresh, a new Details or a website
            // change.
            if ((dirtyFlags & 50L) != 0L) {
                if (details != null) {
                    detailsWebsite = details.getWebsite();
                }

                // Slot 1 follows the current website observable.
                this.updateRegistration(1, detailsWebsite);
                if (detailsWebsite != null) {
                    detailsWebsiteGet = detailsWebsite.get();
                }

                boolean stringUtilIsBlankDetailsWebsiteGet = !StringUtil.isBlank(detailsWebsiteGet);
                if ((dirtyFlags & 50L) != 0L) {
                    if (stringUtilIsBlankDetailsWebsiteGet) {
                        dirtyFlags |= 128L;
                    } else {
                        dirtyFlags |= 64L;
                    }
                }

                if (stringUtilIsBlankDetailsWebsiteGet) {
                    stringUtilIsBlankDetailsWebsiteGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    stringUtilIsBlankDetailsWebsiteGetViewVISIBLEViewGONE = View.GONE;
                }
            }

            // 52 = 32|16|4, so this block runs for a full refresh, a new Details or a phone-number
            // change.
            if ((dirtyFlags & 52L) != 0L) {
                if (details != null) {
                    detailsPhoneNumber = details.getPhoneNumber();
                }

                this.updateRegistration(2, detailsPhoneNumber);
                if (detailsPhoneNumber != null) {
                    detailsPhoneNumberGet = detailsPhoneNumber.get();
                }

                boolean stringUtilIsBlankDetailsPhoneNumberGet = !StringUtil.isBlank(detailsPhoneNumberGet);
                if ((dirtyFlags & 52L) != 0L) {
                    if (stringUtilIsBlankDetailsPhoneNumberGet) {
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }

                if (stringUtilIsBlankDetailsPhoneNumberGet) {
                    stringUtilIsBlankDetailsPhoneNumberGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    stringUtilIsBlankDetailsPhoneNumberGetViewVISIBLEViewGONE = View.GONE;
                }
            }

            // 56 = 32|16|8, so this block runs for a full refresh, a new Details or an
            // opening-hours change.
            if ((dirtyFlags & 56L) != 0L) {
                if (details != null) {
                    detailsOpeningHours = details.getOpeningHours();
                }

                this.updateRegistration(3, detailsOpeningHours);
                if (detailsOpeningHours != null) {
                    detailsOpeningHoursGet = detailsOpeningHours.get();
                }

                boolean stringUtilIsBlankDetailsOpeningHoursGet = !StringUtil.isBlank(detailsOpeningHoursGet);
                if ((dirtyFlags & 56L) != 0L) {
                    if (stringUtilIsBlankDetailsOpeningHoursGet) {
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }

                if (stringUtilIsBlankDetailsOpeningHoursGet) {
                    stringUtilIsBlankDetailsOpeningHoursGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    stringUtilIsBlankDetailsOpeningHoursGetViewVISIBLEViewGONE = View.GONE;
                }
            }
        }

        // Each view is written under the same mask that computed its values. A view whose locals
        // were not recomputed keeps its current text and visibility.
        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsMail, ObservableString.convertObservableStringToString(detailsEmail));
            this.textViewViewpagerElementPoiDetailsMail.setVisibility(stringUtilIsBlankDetailsEmailGetViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 56L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsOpeningHours, ObservableString.convertObservableStringToString(detailsOpeningHours));
            this.textViewViewpagerElementPoiDetailsOpeningHours.setVisibility(stringUtilIsBlankDetailsOpeningHoursGetViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 52L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsPhoneNumber, ObservableString.convertObservableStringToString(detailsPhoneNumber));
            this.textViewViewpagerElementPoiDetailsPhoneNumber.setVisibility(stringUtilIsBlankDetailsPhoneNumberGetViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 50L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsWebLink, ObservableString.convertObservableStringToString(detailsWebsite));
            this.textViewViewpagerElementPoiDetailsWebLink.setVisibility(stringUtilIsBlankDetailsWebsiteGetViewVISIBLEViewGONE);
        }

    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutViewpagerElementPoiDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.layout_viewpager_element_poi_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent; bind then checks the root tag and builds the
        // binding.
        return bind(inflater.inflate(R.layout.layout_viewpager_element_poi_details, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutViewpagerElementPoiDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; otherwise a RuntimeException reports the
        // tag it actually found.
        if (!"layout/layout_viewpager_element_poi_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LayoutViewpagerElementPoiDetailsBinding(bindingComponent, view);
        }
    }
}
