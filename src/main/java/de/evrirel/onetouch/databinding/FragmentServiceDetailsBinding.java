/*
 * Connects the service details layout to a ServiceDetailsViewModel, an
 * OnlineServiceAppointmentViewModel and a ServiceDetailsFragment. It turns their observable
 * booleans, strings, counts and lists into view visibility, text, enabled state and divider modes.
 * Setters and observable changes only OR bits into a shared dirty mask and ask for a rebind.
 * executeBindings later copies and clears that mask, then recomputes only the expressions whose
 * bits are set. Observables are tracked in eighteen numbered slots that report back through
 * onFieldChange, three click listeners route taps to the fragment, and six included sub-layouts
 * are invalidated, queried and executed along with this binding.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.observables.ObservableArrayList;
import de.evrirel.onetouch.service.FavoriteServicePartnerViewModel;
import de.evrirel.onetouch.service.FieldCampaignViewModel;
import de.evrirel.onetouch.service.FieldCampaignsViewModel;
import de.evrirel.onetouch.service.ServiceDetailsFragment;
import de.evrirel.onetouch.service.ServiceDetailsViewModel;
import de.evrirel.onetouch.service.onlineserviceappointment.OnlineServiceAppointmentViewModel;
import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Implements the click callback interface so that each of the three listeners built in the
 * constructor can call back into _internalCallbackOnClick with its own source id.
 */
public class FragmentServiceDetailsBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(22);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private ServiceDetailsViewModel mServiceDetailsViewModel;
    @Nullable
    private FavoriteServicePartnerViewModel mFavoriteServicePartnerViewModel;
    @Nullable
    private ServiceDetailsFragment mServiceDetailsFragment;
    /**
     * Bitmask of pending work. Bits 0 to 17 mean the observable in that slot changed, bit 18 means
     * the service details view model was replaced, bit 19 the fragment, bit 21 the appointment
     * view model and bit 22 a full invalidation. Writers and executeBindings touch it only inside
     * synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private OnlineServiceAppointmentViewModel mOnlineServiceAppointmentViewModel;
    @Nullable
    public final LayoutListItemBinding layoutFragmentServiceAdditionalWork;
    @Nullable
    public final LayoutListItemBinding layoutFragmentServiceBoardLiterature;
    @Nullable
    public final LayoutListItemBinding layoutFragmentServiceServicePlan;
    @Nullable
    public final LayoutListItemBinding layoutFragmentServiceWarrantyContract;
    @Nullable
    public final LayoutListItemBinding layoutServiceFieldcampaigns;
    @Nullable
    public final LayoutIncludeOnlineserviceappointmentBinding layoutServiceOnlineserviceappointment;
    @NonNull
    public final LinearLayout constraintLayoutFragmentServiceDetailsEmptyPartner;
    @NonNull
    public final LinearLayout constraintLayoutFragmentServiceDetailsPartner;
    @NonNull
    public final ImageView imageViewFragmentServiceDetailsDealerIcon;
    /**
     * These views are driven only from inside this class and are found by position. 0 is the
     * scroll view root, 2 and 7 are buttons, 4 is the panel whose tap opens partner details, 8 to
     * 10 are containers, and 11 to 13 are views whose visibility follows the service book,
     * maintenance and warranty flags.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final View mboundView11;
    @NonNull
    private final View mboundView12;
    @NonNull
    private final View mboundView13;
    @NonNull
    private final Button mboundView2;
    @NonNull
    private final ConstraintLayout mboundView4;
    @NonNull
    private final Button mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    public final TextView textViewFragmentServiceDetailTitle;
    @NonNull
    public final TextView textViewFragmentServiceDetailsDealerAddress;
    @NonNull
    public final TextView textViewFragmentServiceDetailsDealerTitle;
    /**
     * Created once in the constructor. mCallback7, mCallback8 and mCallback9 carry source ids 1, 2
     * and 3 and are attached to views 2, 4 and 7 on the first binding pass.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback7;

    public FragmentServiceDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the number of observable slots, matching localFieldId 0 to 17 in onFieldChange.
        super(bindingComponent, root, 18);
        // Starts with every bit set. invalidateAll at the end of the constructor overwrites this
        // with the full-invalidation bit alone.
        this.mDirtyFlags = -1L;
        // Walks the inflated tree once and returns its 22 views, with the included layouts already
        // wrapped in their own binding objects at positions 14 to 19.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.constraintLayoutFragmentServiceDetailsEmptyPartner = (LinearLayout)bindings[1];
        // Clears the binding marker the layout placed on the view now that mapBindings has used
        // it, which leaves the view's tag free.
        this.constraintLayoutFragmentServiceDetailsEmptyPartner.setTag(null);
        this.constraintLayoutFragmentServiceDetailsPartner = (LinearLayout)bindings[3];
        this.constraintLayoutFragmentServiceDetailsPartner.setTag(null);
        // Views 20 and 21 were found by id through sViewsWithIds and carry no binding tag, so
        // their tags are not cleared.
        this.imageViewFragmentServiceDetailsDealerIcon = (ImageView)bindings[20];
        this.layoutFragmentServiceAdditionalWork = (LayoutListItemBinding)bindings[17];
        // Registering each include as a contained binding makes a rebind requested by the include
        // go through this binding.
        this.setContainedBinding(this.layoutFragmentServiceAdditionalWork);
        this.layoutFragmentServiceBoardLiterature = (LayoutListItemBinding)bindings[18];
        this.setContainedBinding(this.layoutFragmentServiceBoardLiterature);
        this.layoutFragmentServiceServicePlan = (LayoutListItemBinding)bindings[16];
        this.setContainedBinding(this.layoutFragmentServiceServicePlan);
        this.layoutFragmentServiceWarrantyContract = (LayoutListItemBinding)bindings[19];
        this.setContainedBinding(this.layoutFragmentServiceWarrantyContract);
        this.layoutServiceFieldcampaigns = (LayoutListItemBinding)bindings[15];
        this.setContainedBinding(this.layoutServiceFieldcampaigns);
        this.layoutServiceOnlineserviceappointment = (LayoutIncludeOnlineserviceappointmentBinding)bindings[14];
        this.setContainedBinding(this.layoutServiceOnlineserviceappointment);
        this.mboundView0 = (ScrollView)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout)bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (View)bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View)bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (View)bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (Button)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ConstraintLayout)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (Button)bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout)bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout)bindings[9];
        this.mboundView9.setTag(null);
        this.textViewFragmentServiceDetailTitle = (TextView)bindings[21];
        this.textViewFragmentServiceDetailsDealerAddress = (TextView)bindings[6];
        this.textViewFragmentServiceDetailsDealerAddress.setTag(null);
        this.textViewFragmentServiceDetailsDealerTitle = (TextView)bindings[5];
        this.textViewFragmentServiceDetailsDealerTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        this.setRootTag(root);
        // Each listener forwards a click to _internalCallbackOnClick, passing the number given
        // here as sourceId.
        this.mCallback9 = new OnClickListener(this, 3);
        this.mCallback8 = new OnClickListener(this, 2);
        this.mCallback7 = new OnClickListener(this, 1);
        // Queues the first full pass. Until it runs, the views show only their layout defaults.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces the mask instead of ORing into it. Bit 22 is part of the mask guarding
            // every view update in executeBindings, so the next pass rebuilds every view value. It
            // also runs the one-time setup that is guarded by 0x400000 alone.
            this.mDirtyFlags = 4194304L;
        }

        // The includes are invalidated as well, because their own values are tracked by their own
        // masks, not this one.
        this.layoutServiceOnlineserviceappointment.invalidateAll();
        this.layoutServiceFieldcampaigns.invalidateAll();
        this.layoutFragmentServiceServicePlan.invalidateAll();
        this.layoutFragmentServiceAdditionalWork.invalidateAll();
        this.layoutFragmentServiceBoardLiterature.invalidateAll();
        this.layoutFragmentServiceWarrantyContract.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the read of the mask is locked. The includes are then queried outside the lock.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reports no pending work only when all six includes report none. One busy include is
        // enough to return true.
        if (!this.layoutServiceOnlineserviceappointment.hasPendingBindings() && !this.layoutServiceFieldcampaigns.hasPendingBindings() && !this.layoutFragmentServiceServicePlan.hasPendingBindings() && !this.layoutFragmentServiceAdditionalWork.hasPendingBindings() && !this.layoutFragmentServiceBoardLiterature.hasPendingBindings() && !this.layoutFragmentServiceWarrantyContract.hasPendingBindings()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps a BR id to its typed setter. Ids this layout does not declare return false, so
        // callers can tell whether the variable was accepted. A value of the wrong type fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BR.serviceDetailsViewModel == variableId) {
            this.setServiceDetailsViewModel((ServiceDetailsViewModel)variable);
        } else if (BR.serviceDetailsFragment == variableId) {
            this.setServiceDetailsFragment((ServiceDetailsFragment)variable);
        } else if (BR.favoriteServicePartnerViewModel == variableId) {
            this.setFavoriteServicePartnerViewModel((FavoriteServicePartnerViewModel)variable);
        } else if (BR.onlineServiceAppointmentViewModel == variableId) {
            this.setOnlineServiceAppointmentViewModel((OnlineServiceAppointmentViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setServiceDetailsViewModel(@Nullable ServiceDetailsViewModel ServiceDetailsViewModel) {
        this.mServiceDetailsViewModel = ServiceDetailsViewModel;
        synchronized(this) {
            // Bit 18 is in every mask that reads from the service details view model. Replacing
            // the model therefore re-reads all of its observables and moves their slots to the new
            // instances.
            this.mDirtyFlags |= 262144L;
        }

        // Observers of this binding learn that the variable changed, then requestRebind schedules
        // executeBindings.
        this.notifyPropertyChanged(BR.serviceDetailsViewModel);
        super.requestRebind();
    }

    @Nullable
    public ServiceDetailsViewModel getServiceDetailsViewModel() {
        return this.mServiceDetailsViewModel;
    }

    public void setServiceDetailsFragment(@Nullable ServiceDetailsFragment ServiceDetailsFragment) {
        this.mServiceDetailsFragment = ServiceDetailsFragment;
        synchronized(this) {
            // No mask in executeBindings contains bit 19. No view has to be rebuilt because the
            // click callbacks read mServiceDetailsFragment at the moment of a tap.
            this.mDirtyFlags |= 524288L;
        }

        this.notifyPropertyChanged(BR.serviceDetailsFragment);
        super.requestRebind();
    }

    @Nullable
    public ServiceDetailsFragment getServiceDetailsFragment() {
        return this.mServiceDetailsFragment;
    }

    public void setFavoriteServicePartnerViewModel(@Nullable FavoriteServicePartnerViewModel favoriteServicePartnerViewModel) {
        // The stored value is read only by the getter. executeBindings takes the favorite-partner
        // view model from the service details view model instead.
        this.mFavoriteServicePartnerViewModel = favoriteServicePartnerViewModel;
    }

    @Nullable
    public FavoriteServicePartnerViewModel getFavoriteServicePartnerViewModel() {
        return this.mFavoriteServicePartnerViewModel;
    }

    public void setOnlineServiceAppointmentViewModel(@Nullable OnlineServiceAppointmentViewModel onlineServiceAppointmentViewModel) {
        this.mOnlineServiceAppointmentViewModel = onlineServiceAppointmentViewModel;
        synchronized(this) {
            // Bit 21 selects the appointment blocks masked with 0x600001 and 0x600000. Those
            // blocks re-read appointment availability and hand the new view model to the included
            // appointment layout.
            this.mDirtyFlags |= 2097152L;
        }

        this.notifyPropertyChanged(BR.onlineServiceAppointmentViewModel);
        super.requestRebind();
    }

    @Nullable
    public OnlineServiceAppointmentViewModel getOnlineServiceAppointmentViewModel() {
        return this.mOnlineServiceAppointmentViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered in slot localFieldId reports a change. Slot n sets
        // bit 1 << n in the mask, so a campaign count change arrives as slot 13 and sets 8192.
        // Returning true tells the caller a rebind is needed, and unknown slots return false. Each
        // cast matches the type that executeBindings registers in that slot through
        // updateRegistration.
        boolean result;
        switch(localFieldId) {
        case 0:
            result = this.onChangeAppointmentsAreAvailable((NotifyingObservableBoolean)object, fieldId);
            break;
        case 1:
            result = this.onChangeFavoriteServicePartnerAddress((ObservableString)object, fieldId);
            break;
        case 2:
            result = this.onChangeServiceBookSupported((NotifyingObservableBoolean)object, fieldId);
            break;
        case 3:
            result = this.onChangeHasInitialData((NotifyingObservableBoolean)object, fieldId);
            break;
        case 4:
            result = this.onChangeServicePlan((LayoutListItemBinding)object, fieldId);
            break;
        case 5:
            result = this.onChangeMaintenanceTaskSupported((NotifyingObservableBoolean)object, fieldId);
            break;
        case 6:
            result = this.onChangeFieldCampaigns((LayoutListItemBinding)object, fieldId);
            break;
        case 7:
            result = this.onChangeBoardLiteratureSupported((NotifyingObservableBoolean)object, fieldId);
            break;
        case 8:
            result = this.onChangeFavoriteServicePartnerName((ObservableString)object, fieldId);
            break;
        case 9:
            result = this.onChangeWarrantyContract((LayoutListItemBinding)object, fieldId);
            break;
        case 10:
            result = this.onChangeBoardLiterature((LayoutListItemBinding)object, fieldId);
            break;
        case 11:
            result = this.onChangeOnlineServiceAppointment((LayoutIncludeOnlineserviceappointmentBinding)object, fieldId);
            break;
        case 12:
            result = this.onChangeFavoriteServicePartner((NotifyingObservableField)object, fieldId);
            break;
        case 13:
            result = this.onChangeCampaignCount((NotifyingObservableInt)object, fieldId);
            break;
        case 14:
            result = this.onChangeFieldCampaignList((ObservableArrayList)object, fieldId);
            break;
        case 15:
            result = this.onChangeWarrantyContractDownloadSupported((NotifyingObservableBoolean)object, fieldId);
            break;
        case 16:
            result = this.onChangeFieldCampaignsSupported((NotifyingObservableBoolean)object, fieldId);
            break;
        case 17:
            result = this.onChangeAdditionalWork((LayoutListItemBinding)object, fieldId);
            break;
        default:
            result = false;
        }

        return result;
    }

    private boolean onChangeAppointmentsAreAvailable(NotifyingObservableBoolean AppointmentsAreAvailable, int fieldId) {
        boolean result;
        // Only a whole-object change (BR._all) counts. A change reported for a single property id
        // returns false and marks nothing, so it triggers no rebind. Every onChange method below
        // follows the same rule with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeFavoriteServicePartnerAddress(ObservableString FavoriteServicePartnerAddress, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeServiceBookSupported(NotifyingObservableBoolean ServiceBookSupported, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeHasInitialData(NotifyingObservableBoolean HasInitialData, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeServicePlan(LayoutListItemBinding ServicePlan, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeMaintenanceTaskSupported(NotifyingObservableBoolean MaintenanceTaskSupported, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeFieldCampaigns(LayoutListItemBinding FieldCampaigns, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeBoardLiteratureSupported(NotifyingObservableBoolean BoardLiteratureSupported, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeFavoriteServicePartnerName(ObservableString FavoriteServicePartnerName, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeWarrantyContract(LayoutListItemBinding WarrantyContract, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeBoardLiterature(LayoutListItemBinding BoardLiterature, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1024L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeOnlineServiceAppointment(LayoutIncludeOnlineserviceappointmentBinding OnlineServiceAppointment, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2048L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * The Dealer held by this observable decides which of the two partner panels is shown.
     */
    private boolean onChangeFavoriteServicePartner(NotifyingObservableField<Dealer> FavoriteServicePartner, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4096L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 8192 reaches only the count-text mask 0x442000 and the enclosing 0x456000 block. A count
     * change therefore rewrites the count text without recomputing any list-based visibility.
     */
    private boolean onChangeCampaignCount(NotifyingObservableInt CampaignCount, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8192L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Bit 16384 for the campaign list drives both the campaign row visibility (mask 0x444000) and
     * the section visibility (mask 0x454000).
     */
    private boolean onChangeFieldCampaignList(ObservableArrayList<FieldCampaignViewModel> FieldCampaignList, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16384L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeWarrantyContractDownloadSupported(NotifyingObservableBoolean WarrantyContractDownloadSupported, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32768L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeFieldCampaignsSupported(NotifyingObservableBoolean FieldCampaignsSupported, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 65536L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean onChangeAdditionalWork(LayoutListItemBinding AdditionalWork, int fieldId) {
        boolean result;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 131072L;
            }

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    protected void executeBindings() {
        // Copies the mask and zeroes it under the lock before any work. A change that arrives
        // mid-pass then sets fresh bits and triggers another pass instead of being lost. Bits
        // above 22 are added only to this local copy, to record which branch of a condition was
        // taken; later blocks test them to decide whether a second operand must be read.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Both view model fields are read once here, and every later step uses these locals.
        ServiceDetailsViewModel serviceDetailsViewModel = this.mServiceDetailsViewModel;
        // When a view model or observable is null, the defaults below stand in: false, 0 or null.
        // A visibility default of 0 equals View.VISIBLE.
        NotifyingObservableBoolean appointmentsAreAvailable = null;
        FieldCampaignsViewModel fieldCampaignsViewModel = null;
        Dealer dealer = null;
        int fieldCampaignsSectionVisibility = 0;
        int maintenanceTaskVisibility = 0;
        ObservableString favoriteServicePartnerAddress = null;
        NotifyingObservableBoolean serviceBookSupported = null;
        NotifyingObservableBoolean hasInitialData = null;
        NotifyingObservableBoolean maintenanceTaskSupported = null;
        boolean hasFieldCampaigns = false;
        int fieldCampaignsVisibility = 0;
        boolean fieldCampaignsSupportedValue = false;
        int maintenanceDividerVisibility = 0;
        int showDividers = 0;
        NotifyingObservableBoolean boardLiteratureSupported = null;
        int fieldCampaignsSize = 0;
        ObservableString favoriteServicePartnerName = null;
        boolean hasFavoritePartner = false;
        int boardLiteratureVisibility = 0;
        FavoriteServicePartnerViewModel favoritePartnerViewModel = null;
        int campaignCountValue = 0;
        int serviceBookVisibility = 0;
        NotifyingObservableField<Dealer> favoriteServicePartner = null;
        int warrantyDividerVisibility = 0;
        String campaignCountText = null;
        NotifyingObservableInt campaignCount = null;
        boolean maintenanceTaskSupportedValue = false;
        ObservableArrayList<FieldCampaignViewModel> fieldCampaigns = null;
        boolean warrantyContractDownloadSupportedValue = false;
        boolean hasNoFavoritePartner = false;
        boolean serviceBookSupportedValue = false;
        OnlineServiceAppointmentViewModel onlineServiceAppointmentViewModel = this.mOnlineServiceAppointmentViewModel;
        boolean boardLiteratureSupportedValue = false;
        NotifyingObservableBoolean warrantyContractDownloadSupported = null;
        boolean fieldCampaignsEmpty = false;
        NotifyingObservableBoolean fieldCampaignsSupported = null;
        int warrantyContractVisibility = 0;
        boolean appointmentsAreAvailableValue = false;
        int appointmentsVisibility = 0;
        // 0x45f1ae combines every slot fed from the service details view model (1, 2, 3, 5, 7, 8
        // and 12 to 16) with bits 18 and 22. This whole section is skipped when only appointment
        // state changed.
        if ((0x45f1aeL & dirtyFlags) != 0L) {
            // Campaign count, campaign list and campaign support (slots 13, 14 and 16) all come
            // from the field campaigns sub-model, so it is fetched once for them.
            if ((0x456000L & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    fieldCampaignsViewModel = serviceDetailsViewModel.getFieldCampaignsViewModel();
                }

                if ((0x442000L & dirtyFlags) != 0L) {
                    if (fieldCampaignsViewModel != null) {
                        campaignCount = fieldCampaignsViewModel.getCampaignCount();
                    }

                    // Moves slot 13 to the current count observable, replacing any earlier one, so
                    // later count changes come back through onFieldChange as localFieldId 13.
                    this.updateRegistration(13, campaignCount);
                    if (campaignCount != null) {
                        campaignCountValue = campaignCount.get();
                    }

                    // A null count observable leaves the value at 0, so the text is "0". A count
                    // of 3 becomes "3".
                    campaignCountText = String.valueOf(campaignCountValue);
                }

                // 0x454000 covers the list slot 14 and the support slot 16, because the section
                // visibility below needs both.
                if ((0x454000L & dirtyFlags) != 0L) {
                    if (fieldCampaignsViewModel != null) {
                        fieldCampaigns = fieldCampaignsViewModel.getFieldCampaigns();
                    }

                    this.updateRegistration(14, fieldCampaigns);
                    // Row visibility is recomputed only for a list change (slot 14), a new view
                    // model or a full invalidation. A change of the support flag alone does not
                    // recompute it.
                    if ((0x444000L & dirtyFlags) != 0L) {
                        if (fieldCampaigns != null) {
                            fieldCampaignsSize = fieldCampaigns.size();
                        }

                        boolean fieldCampaignsSizePositive = fieldCampaignsSize > 0;
                        if ((0x444000L & dirtyFlags) != 0L) {
                            if (fieldCampaignsSizePositive) {
                                dirtyFlags |= 0x10000000L;
                            } else {
                                dirtyFlags |= 0x8000000L;
                            }
                        }

                        // A list of 2 campaigns gives size 2 and VISIBLE. A null or empty list
                        // gives size 0 and GONE.
                        fieldCampaignsVisibility = fieldCampaignsSizePositive ? View.VISIBLE : View.GONE;
                    }

                    if (fieldCampaigns != null) {
                        fieldCampaignsEmpty = fieldCampaigns.isEmpty();
                    }

                    hasFieldCampaigns = !fieldCampaignsEmpty;
                    if ((0x454000L & dirtyFlags) != 0L) {
                        // The branch bit 0x1000000000 recorded here is what later causes the
                        // campaign support flag to be read at all.
                        if (hasFieldCampaigns) {
                            dirtyFlags |= 0x1000000000L;
                        } else {
                            dirtyFlags |= 0x800000000L;
                        }
                    }
                }
            }

            // Slot 2 plus bits 18 and 22. The service book flag drives both the service plan row
            // and view 11.
            if ((0x440004L & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    serviceBookSupported = serviceDetailsViewModel.getServiceBookSupported();
                }

                this.updateRegistration(2, serviceBookSupported);
                if (serviceBookSupported != null) {
                    serviceBookSupportedValue = serviceBookSupported.get();
                }

                if ((0x440004L & dirtyFlags) != 0L) {
                    if (serviceBookSupportedValue) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }

                serviceBookVisibility = serviceBookSupportedValue ? View.VISIBLE : View.GONE;
            }

            // 0x4400a0 includes board literature (slot 7) as well as maintenance (slot 5), because
            // the maintenance divider depends on both. The row's own visibility, gated by
            // 0x440020, depends on maintenance only.
            if ((0x4400a0L & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    maintenanceTaskSupported = serviceDetailsViewModel.getMaintenanceTaskSupported();
                }

                this.updateRegistration(5, maintenanceTaskSupported);
                if (maintenanceTaskSupported != null) {
                    maintenanceTaskSupportedValue = maintenanceTaskSupported.get();
                }

                if ((0x440020L & dirtyFlags) != 0L) {
                    if (maintenanceTaskSupportedValue) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }

                if ((0x4400a0L & dirtyFlags) != 0L) {
                    // Bit 0x40000000000 records that maintenance is supported. In that case the
                    // divider condition must also read board literature.
                    if (maintenanceTaskSupportedValue) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }

                if ((0x440020L & dirtyFlags) != 0L) {
                    maintenanceTaskVisibility = maintenanceTaskSupportedValue ? View.VISIBLE : View.GONE;
                }
            }

            // Board literature feeds its own row and both divider conditions below.
            if ((0x440080L & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    boardLiteratureSupported = serviceDetailsViewModel.getBoardLiteratureSupported();
                }

                this.updateRegistration(7, boardLiteratureSupported);
                if (boardLiteratureSupported != null) {
                    boardLiteratureSupportedValue = boardLiteratureSupported.get();
                }

                if ((0x440080L & dirtyFlags) != 0L) {
                    if (boardLiteratureSupportedValue) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }

                boardLiteratureVisibility = boardLiteratureSupportedValue ? View.VISIBLE : View.GONE;
            }

            // Address, initial-data flag, name and dealer all come from the favorite partner
            // sub-model. It is fetched once if any of slots 1, 3, 8 or 12 is dirty, and each
            // observable is then re-registered only when its own bit is set.
            if ((0x44110aL & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    favoritePartnerViewModel = serviceDetailsViewModel.getFavoriteServicePartnerViewModel();
                }

                if ((0x440002L & dirtyFlags) != 0L) {
                    if (favoritePartnerViewModel != null) {
                        favoriteServicePartnerAddress = favoritePartnerViewModel.getFavoriteServicePartnerAddress();
                    }

                    this.updateRegistration(1, favoriteServicePartnerAddress);
                }

                if ((0x440008L & dirtyFlags) != 0L) {
                    if (favoritePartnerViewModel != null) {
                        hasInitialData = favoritePartnerViewModel.getHasInitialData();
                    }

                    this.updateRegistration(3, hasInitialData);
                }

                if ((0x440100L & dirtyFlags) != 0L) {
                    if (favoritePartnerViewModel != null) {
                        favoriteServicePartnerName = favoritePartnerViewModel.getFavoriteServicePartnerName();
                    }

                    this.updateRegistration(8, favoriteServicePartnerName);
                }

                if ((0x441000L & dirtyFlags) != 0L) {
                    if (favoritePartnerViewModel != null) {
                        favoriteServicePartner = favoritePartnerViewModel.getFavoriteServicePartner();
                    }

                    this.updateRegistration(12, favoriteServicePartner);
                    if (favoriteServicePartner != null) {
                        dealer = favoriteServicePartner.get();
                    }

                    // A null observable and a null Dealer both count as no partner, which selects
                    // the empty-partner panel. Any Dealer object selects the partner panel,
                    // whatever its content.
                    hasFavoritePartner = dealer != null;
                    hasNoFavoritePartner = dealer == null;
                }
            }

            // Slot 15 together with slot 7. The warranty row depends only on the download flag
            // (0x448000), while the warranty divider also needs board literature (0x448080).
            if ((0x448080L & dirtyFlags) != 0L) {
                if (serviceDetailsViewModel != null) {
                    warrantyContractDownloadSupported = serviceDetailsViewModel.getServiceWarrantyContractDownloadSupported();
                }

                this.updateRegistration(15, warrantyContractDownloadSupported);
                if (warrantyContractDownloadSupported != null) {
                    warrantyContractDownloadSupportedValue = warrantyContractDownloadSupported.get();
                }

                if ((0x448080L & dirtyFlags) != 0L) {
                    // 0x100000000000 marks the supported case, where the warranty divider
                    // condition must read board literature.
                    if (warrantyContractDownloadSupportedValue) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }

                if ((0x448000L & dirtyFlags) != 0L) {
                    if (warrantyContractDownloadSupportedValue) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }

                if ((0x448000L & dirtyFlags) != 0L) {
                    warrantyContractVisibility = warrantyContractDownloadSupportedValue ? View.VISIBLE : View.GONE;
                }
            }
        }

        // Appointment state depends on slot 0, the appointment view model (bit 21) and a full
        // invalidation. It sits outside the service details section, so it still runs when only
        // the appointment view model changed.
        if ((0x600001L & dirtyFlags) != 0L) {
            if (onlineServiceAppointmentViewModel != null) {
                appointmentsAreAvailable = onlineServiceAppointmentViewModel.getAppointmentsAreAvailable();
            }

            // Slot 0 follows the availability observable of the current appointment view model. A
            // replaced view model moves the registration to its observable.
            this.updateRegistration(0, appointmentsAreAvailable);
            if (appointmentsAreAvailable != null) {
                appointmentsAreAvailableValue = appointmentsAreAvailable.get();
            }

            if ((0x600001L & dirtyFlags) != 0L) {
                if (appointmentsAreAvailableValue) {
                    dirtyFlags = dirtyFlags | 0x100000000L | 0x1000000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x80000000L | 0x800000000000L;
                }
            }

            // LinearLayout.SHOW_DIVIDER_END (4) or SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_END (5)
            showDividers = appointmentsAreAvailableValue ? 4 : 5;
            // When appointments are available, the appointment include and container 8 are shown
            // and container 9 draws only its end divider. Otherwise both are GONE and container 9
            // also draws a beginning divider.
            appointmentsVisibility = appointmentsAreAvailableValue ? View.VISIBLE : View.GONE;
        }

        // Runs when a local branch bit for supported maintenance (0x40000000000) or supported
        // warranty download (0x100000000000) is present. Board literature is then read for the
        // divider conditions even if its own slot bit was not dirty. For example, if only slot 5
        // changes to true, the block at 744 is skipped and this block supplies
        // boardLiteratureSupportedValue.
        if ((0x140000000000L & dirtyFlags) != 0L) {
            if (serviceDetailsViewModel != null) {
                boardLiteratureSupported = serviceDetailsViewModel.getBoardLiteratureSupported();
            }

            this.updateRegistration(7, boardLiteratureSupported);
            if (boardLiteratureSupported != null) {
                boardLiteratureSupportedValue = boardLiteratureSupported.get();
            }

            if ((0x440080L & dirtyFlags) != 0L) {
                if (boardLiteratureSupportedValue) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }

        // 0x1000000000 is set only when the campaign list was processed and is not empty. Only
        // then is the support flag read and slot 16 re-registered; with an empty list the flag
        // stays false.
        if ((0x1000000000L & dirtyFlags) != 0L) {
            if (serviceDetailsViewModel != null) {
                fieldCampaignsSupported = serviceDetailsViewModel.getServiceFieldCampaignsSupported();
            }

            this.updateRegistration(16, fieldCampaignsSupported);
            if (fieldCampaignsSupported != null) {
                fieldCampaignsSupportedValue = fieldCampaignsSupported.get();
            }
        }

        if ((0x454000L & dirtyFlags) != 0L) {
            // Works as a short-circuit AND. Three campaigns with support true give VISIBLE, while
            // three campaigns with support false, or an empty list, give GONE.
            boolean showFieldCampaignsSection = hasFieldCampaigns ? fieldCampaignsSupportedValue : false;
            if ((0x454000L & dirtyFlags) != 0L) {
                if (showFieldCampaignsSection) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }

            fieldCampaignsSectionVisibility = showFieldCampaignsSection ? View.VISIBLE : View.GONE;
        }

        if ((0x4400a0L & dirtyFlags) != 0L) {
            // The maintenance divider shows only when both maintenance tasks and board literature
            // are supported. If maintenance is false, board literature is not consulted.
            boolean showMaintenanceDivider = maintenanceTaskSupportedValue ? boardLiteratureSupportedValue : false;
            if ((0x4400a0L & dirtyFlags) != 0L) {
                if (showMaintenanceDivider) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }

            maintenanceDividerVisibility = showMaintenanceDivider ? View.VISIBLE : View.GONE;
        }

        if ((0x448080L & dirtyFlags) != 0L) {
            // The warranty divider shows only when both the warranty download and board literature
            // are supported. As above, a false first flag decides the result alone.
            boolean showWarrantyDivider = warrantyContractDownloadSupportedValue ? boardLiteratureSupportedValue : false;
            if ((0x448080L & dirtyFlags) != 0L) {
                if (showWarrantyDivider) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }

            warrantyDividerVisibility = showWarrantyDivider ? View.VISIBLE : View.GONE;
        }

        // Both partner panels receive opposite booleans derived from the same Dealer, so they
        // always switch together.
        if ((0x441000L & dirtyFlags) != 0L) {
            this.constraintLayoutFragmentServiceDetailsEmptyPartner.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasNoFavoritePartner));
            this.constraintLayoutFragmentServiceDetailsPartner.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(hasFavoritePartner));
        }

        if ((0x440020L & dirtyFlags) != 0L) {
            // The additional-work row follows the maintenance flag alone.
            this.layoutFragmentServiceAdditionalWork.getRoot().setVisibility(maintenanceTaskVisibility);
        }

        // Bit 22 alone selects this block. Titles, colors, margins and the three click listeners
        // are therefore applied on the first pass and after each invalidateAll, never on ordinary
        // field changes. Colors, dimensions and strings are resolved from the root view each time
        // the block runs.
        if ((0x400000L & dirtyFlags) != 0L) {
            this.layoutFragmentServiceAdditionalWork.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            this.layoutFragmentServiceAdditionalWork.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceAdditionalWork.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceAdditionalWork.setItemTitle(this.getRoot().getResources().getString(R.string.serviceplan_title_additional_work));
            this.layoutFragmentServiceBoardLiterature.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            this.layoutFragmentServiceBoardLiterature.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceBoardLiterature.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceBoardLiterature.setItemTitle(this.getRoot().getResources().getString(R.string.serviceplan_title_board_literature));
            this.layoutFragmentServiceServicePlan.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            this.layoutFragmentServiceServicePlan.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceServicePlan.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceServicePlan.setItemTitle(this.getRoot().getResources().getString(R.string.serviceplan_title_service_plan));
            this.layoutFragmentServiceWarrantyContract.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            this.layoutFragmentServiceWarrantyContract.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceWarrantyContract.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutFragmentServiceWarrantyContract.setItemTitle(this.getRoot().getResources().getString(R.string.servicewarrantycontract_title_warranty_document));
            // Only the field campaign row shows an information count and a black title. Its count
            // text is set separately under mask 0x442000.
            this.layoutServiceFieldcampaigns.setIsInformationCountVisible(true);
            this.layoutServiceFieldcampaigns.setItemDescriptionColor(this.getColorFromResource(this.getRoot(), R.color.grayDark));
            this.layoutServiceFieldcampaigns.setItemEndMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutServiceFieldcampaigns.setItemStartMargin(this.getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutServiceFieldcampaigns.setItemTitle(this.getRoot().getResources().getString(R.string.servicefieldcampaign_title));
            this.layoutServiceFieldcampaigns.setItemTitleColor(this.getColorFromResource(this.getRoot(), R.color.black));
            // Buttons 2 and 7 both lead to the partner search and panel 4 leads to the partner
            // details, through source ids 1, 3 and 2.
            this.mboundView2.setOnClickListener(this.mCallback7);
            this.mboundView4.setOnClickListener(this.mCallback8);
            this.mboundView7.setOnClickListener(this.mCallback9);
        }

        if ((0x440080L & dirtyFlags) != 0L) {
            // The board literature row follows its own support flag, independent of the dividers.
            this.layoutFragmentServiceBoardLiterature.getRoot().setVisibility(boardLiteratureVisibility);
        }

        if ((0x440004L & dirtyFlags) != 0L) {
            // The service plan row and view 11 share one visibility value.
            this.layoutFragmentServiceServicePlan.getRoot().setVisibility(serviceBookVisibility);
            this.mboundView11.setVisibility(serviceBookVisibility);
        }

        if ((0x448000L & dirtyFlags) != 0L) {
            this.layoutFragmentServiceWarrantyContract.getRoot().setVisibility(warrantyContractVisibility);
        }

        if ((0x444000L & dirtyFlags) != 0L) {
            // The campaign row hides when the list is empty, even if campaigns are supported.
            this.layoutServiceFieldcampaigns.getRoot().setVisibility(fieldCampaignsVisibility);
        }

        if ((0x442000L & dirtyFlags) != 0L) {
            // Passes the count text to the include; it appears because the count was made visible
            // in the one-time setup.
            this.layoutServiceFieldcampaigns.setInformationCountText(campaignCountText);
        }

        if ((0x600001L & dirtyFlags) != 0L) {
            this.layoutServiceOnlineserviceappointment.getRoot().setVisibility(appointmentsVisibility);
            this.mboundView8.setVisibility(appointmentsVisibility);
            // setShowDividers exists only from API 11 on, so older runtimes keep the layout's
            // divider mode.
            if (this.getBuildSdkInt() >= 11) {
                this.mboundView9.setShowDividers(showDividers);
            }
        }

        if ((0x600000L & dirtyFlags) != 0L) {
            // Passes the appointment view model down to the included layout, which binds its own
            // views from it when executeBindingsOn runs at the end.
            this.layoutServiceOnlineserviceappointment.setOnlineServiceAppointmentViewModel(onlineServiceAppointmentViewModel);
        }

        if ((0x4400a0L & dirtyFlags) != 0L) {
            // View 12 follows the combined maintenance and board literature condition.
            this.mboundView12.setVisibility(maintenanceDividerVisibility);
        }

        if ((0x448080L & dirtyFlags) != 0L) {
            // View 13 follows the combined warranty download and board literature condition.
            this.mboundView13.setVisibility(warrantyDividerVisibility);
        }

        if ((0x440008L & dirtyFlags) != 0L) {
            // The partner search button is enabled from the initial-data flag of the favorite
            // partner view model.
            this.mboundView2.setEnabled(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(hasInitialData));
        }

        if ((0x454000L & dirtyFlags) != 0L) {
            // Container 9, which holds the field campaign include according to sIncludes, follows
            // the section visibility computed from list content and support flag.
            this.mboundView9.setVisibility(fieldCampaignsSectionVisibility);
        }

        if ((0x440002L & dirtyFlags) != 0L) {
            // TextViewBindingAdapter.setText compares with the current text before setting it, so
            // an unchanged address causes no text update.
            TextViewBindingAdapter.setText(this.textViewFragmentServiceDetailsDealerAddress, ObservableString.convertObservableStringToString(favoriteServicePartnerAddress));
        }

        // The dealer title follows the partner name observable in slot 8.
        if ((0x440100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textViewFragmentServiceDetailsDealerTitle, ObservableString.convertObservableStringToString(favoriteServicePartnerName));
        }

        // The includes are executed last, after this pass has pushed their new titles, counts,
        // visibilities and view model, so they render with current values.
        this.executeBindingsOn(this.layoutServiceOnlineserviceappointment);
        this.executeBindingsOn(this.layoutServiceFieldcampaigns);
        this.executeBindingsOn(this.layoutFragmentServiceServicePlan);
        this.executeBindingsOn(this.layoutFragmentServiceAdditionalWork);
        this.executeBindingsOn(this.layoutFragmentServiceBoardLiterature);
        this.executeBindingsOn(this.layoutFragmentServiceWarrantyContract);
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Receives clicks from the three listeners, and sourceId identifies which one fired. The
        // fragment is read at click time, so a fragment set after binding is used, and with no
        // fragment set the tap does nothing. Ids 1 and 3 both open the partner search, and id 2
        // opens the partner details.
        boolean hasServiceDetailsFragment;
        switch(sourceId) {
        case 1: {
            ServiceDetailsFragment serviceDetailsFragment = this.mServiceDetailsFragment;
            hasServiceDetailsFragment = serviceDetailsFragment != null;
            if (hasServiceDetailsFragment) {
                serviceDetailsFragment.openServicePartnerSearch();
            }
            break;
        }
        case 2: {
            ServiceDetailsFragment serviceDetailsFragment = this.mServiceDetailsFragment;
            hasServiceDetailsFragment = serviceDetailsFragment != null;
            if (hasServiceDetailsFragment) {
                serviceDetailsFragment.openServicePartnerDetails();
            }
            break;
        }
        case 3: {
            ServiceDetailsFragment serviceDetailsFragment = this.mServiceDetailsFragment;
            hasServiceDetailsFragment = serviceDetailsFragment != null;
            if (hasServiceDetailsFragment) {
                serviceDetailsFragment.openServicePartnerSearch();
            }
            break;
        }
        default:
            break;
        }

    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and can attach the inflated layout to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for it. The cast relies on
        // fragment_service_details resolving to this class.
        return (FragmentServiceDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_service_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // The parentless form, again with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then binds, which checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_service_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceDetailsBinding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout declares. Any other view, including one from a
        // different layout, throws RuntimeException with the found tag in the message.
        if (!"layout/fragment_service_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentServiceDetailsBinding(bindingComponent, view);
        }
    }

    static {
        // Each entry names the parent view position, the include layout name, the binding position
        // it fills and the layout resource. View 9 holds the campaign list item at 15, view 8 the
        // appointment include at 14, and view 10 four list items at 16 to 19.
        sIncludes.setIncludes(9, new String[]{"layout_list_item"}, new int[]{15}, new int[]{R.layout.layout_list_item});
        sIncludes.setIncludes(8, new String[]{"layout_include_onlineserviceappointment"}, new int[]{14}, new int[]{R.layout.layout_include_onlineserviceappointment});
        sIncludes.setIncludes(10, new String[]{"layout_list_item", "layout_list_item", "layout_list_item", "layout_list_item"}, new int[]{16, 17, 18, 19}, new int[]{R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item, R.layout.layout_list_item});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expressions are found through this table. Positions 20 and
        // 21 match the icon and title fields.
        sViewsWithIds.put(R.id.imageView_fragment_service_details_dealer_icon, 20);
        sViewsWithIds.put(R.id.textView_fragment_service_detail_title, 21);
    }
}
