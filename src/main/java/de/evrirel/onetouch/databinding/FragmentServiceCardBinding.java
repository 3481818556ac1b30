/*
 * Binds the service card layout to three variables: a service details view model, a favorite
 * service partner view model and the card's fragment. It keeps the card's buttons, texts, sync
 * error icon, background and an included two-line card item in step with them. Setters and
 * observable change callbacks only record dirty bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads only the values the set bits need,
 * re-registers listeners on the observables it reads and pushes the results to the views. Taps on
 * three views return through _internalCallbackOnClick and are forwarded to the fragment bound at
 * the moment of the tap, and instances come from the static inflate and bind methods, which check
 * the root view's layout tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableInt;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.service.FavoriteServicePartnerViewModel;
import de.evrirel.onetouch.service.ServiceCardFragment;
import de.evrirel.onetouch.service.ServiceDetailsViewModel;
import de.evrirel.onetouch.ui.PopoverIcon;
import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Implements the callback listener interface so that each of the three click listeners built in
 * the constructor can call back into this binding with its own source id.
 */
public class FragmentServiceCardBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The view in slot 2, the frame container, holds the two-line card item layout, and that
        // layout's binding takes slot 10 of the mapped views array.
        sIncludes.setIncludes(2, new String[]{"layout_card_item_two_lines"}, new int[]{10},
                new int[]{R.layout.layout_card_item_two_lines});
    }

    @NonNull
    public final Button buttonServicepartnerDashboardSearch;
    @NonNull
    public final FrameLayout frameLayoutContainerServiceplanCard;
    @NonNull
    public final HeadlineTextView headlineTextViewServicepartnerDashboardTitle;
    @NonNull
    public final ImageView imageViewServicepartnerDashboardBackground;
    @NonNull
    public final PopoverIcon popoverIconServicepartnerDashboardSyncError;
    @NonNull
    public final TextView textViewServicepartnerDashboardCalendar;
    @NonNull
    public final TextView textViewServicepartnerDashboardNoPartnerDescription;
    @NonNull
    public final TextView textViewServicepartnerDashboardTour;
    @NonNull
    public final TextView textViewServicepartnerDashboardVoice;
    @Nullable
    private FavoriteServicePartnerViewModel mFavoriteServicePartnerViewModel;
    /**
     * Built in the constructor with source id 1 and set on the frame container; mCallback21 uses
     * id 3 for the description text and mCallback20 uses id 2 for the search button.
     */
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private ServiceDetailsViewModel mServiceDetailsViewModel;
    @Nullable
    private ServiceCardFragment mServiceCardFragment;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final LayoutCardItemTwoLinesBinding mboundView2;
    /**
     * Pending-change bit set, read and written only while synchronized on this binding; zero means
     * the views already match the current variables and observables.
     */
    private long mDirtyFlags;

    public FragmentServiceCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 passed on is the number of observable slots, matching local field ids 0 to 9
        // handled in onFieldChange.
        super(bindingComponent, root, 10);
        // Marks everything dirty while the views are being mapped; invalidateAll at the end
        // replaces this with the full-rebind bit, which every mask in executeBindings contains.
        this.mDirtyFlags = -1L;
        // Collects the tagged views under root into an 11-slot array; slot 10 receives the binding
        // of the included card item rather than a plain view.
        Object[] views = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.buttonServicepartnerDashboardSearch = (Button) views[3];
        // Each captured view has the binding tag that mapBindings used cleared from it, so the
        // view's tag is free again.
        this.buttonServicepartnerDashboardSearch.setTag(null);
        this.frameLayoutContainerServiceplanCard = (FrameLayout) views[2];
        this.frameLayoutContainerServiceplanCard.setTag(null);
        this.headlineTextViewServicepartnerDashboardTitle = (HeadlineTextView) views[4];
        this.headlineTextViewServicepartnerDashboardTitle.setTag(null);
        this.imageViewServicepartnerDashboardBackground = (ImageView) views[1];
        this.imageViewServicepartnerDashboardBackground.setTag(null);
        this.mboundView0 = (ConstraintLayout) views[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LayoutCardItemTwoLinesBinding) views[10];
        // Makes this binding the container of the included card item binding, so that child is
        // driven from this binding's passes.
        setContainedBinding(this.mboundView2);
        this.popoverIconServicepartnerDashboardSyncError = (PopoverIcon) views[9];
        this.popoverIconServicepartnerDashboardSyncError.setTag(null);
        this.textViewServicepartnerDashboardCalendar = (TextView) views[8];
        this.textViewServicepartnerDashboardCalendar.setTag(null);
        this.textViewServicepartnerDashboardNoPartnerDescription = (TextView) views[5];
        this.textViewServicepartnerDashboardNoPartnerDescription.setTag(null);
        this.textViewServicepartnerDashboardTour = (TextView) views[7];
        this.textViewServicepartnerDashboardTour.setTag(null);
        this.textViewServicepartnerDashboardVoice = (TextView) views[6];
        this.textViewServicepartnerDashboardVoice.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Source ids: 1 opens service details, 2 opens partner search, 3 opens partner details, as
        // dispatched in _internalCallbackOnClick.
        this.mCallback19 = new OnClickListener(this, 1);
        this.mCallback21 = new OnClickListener(this, 3);
        this.mCallback20 = new OnClickListener(this, 2);
        // Schedules the first full binding pass once every view and listener is in place.
        invalidateAll();
    }

    /**
     * Setting only bit 13 is enough for a full pass, because each mask tested in executeBindings
     * includes 0x2000. The included card item is invalidated as well, so it redraws with the
     * values pushed to it.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 8192L;
        }

        this.mboundView2.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports true when this binding has any dirty bit. With none, the answer comes from the
     * included card item, so a pending change there still counts.
     */
    public boolean hasPendingBindings() {
        boolean pending = true;
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return pending;
            }
        }

        if (!this.mboundView2.hasPendingBindings()) {
            pending = false;
        }

        return pending;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter and returns false for an id this
     * layout does not declare, leaving state untouched; a value of the wrong type fails the cast
     * with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.serviceDetailsViewModel == variableId) {
            this.setServiceDetailsViewModel((ServiceDetailsViewModel)variable);
        } else if (BR.favoriteServicePartnerViewModel == variableId) {
            this.setFavoriteServicePartnerViewModel((FavoriteServicePartnerViewModel)variable);
        } else if (BR.serviceCardFragment == variableId) {
            this.setServiceCardFragment((ServiceCardFragment)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Stores the model and marks bit 10, which sits in the masks for field campaign support,
     * appointment availability and the calendar, so the next pass re-reads those from the new
     * model.
     */
    public void setServiceDetailsViewModel(@Nullable ServiceDetailsViewModel ServiceDetailsViewModel) {
        this.mServiceDetailsViewModel = ServiceDetailsViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(BR.serviceDetailsViewModel);
        // requestRebind schedules executeBindings rather than running it, so several setters
        // called in a row are handled by one pass.
        super.requestRebind();
    }

    @Nullable
    public ServiceDetailsViewModel getServiceDetailsViewModel() {
        return this.mServiceDetailsViewModel;
    }

    /**
     * Marks bit 11, which appears in every mask for a value taken from the partner view model, so
     * the next pass re-reads and re-registers all of that model's observables.
     */
    public void setFavoriteServicePartnerViewModel(@Nullable FavoriteServicePartnerViewModel FavoriteServicePartnerViewModel) {
        this.mFavoriteServicePartnerViewModel = FavoriteServicePartnerViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 2048L;
        }

        // notifyPropertyChanged informs anything observing this binding itself that the variable
        // changed.
        this.notifyPropertyChanged(BR.favoriteServicePartnerViewModel);
        super.requestRebind();
    }

    @Nullable
    public FavoriteServicePartnerViewModel getFavoriteServicePartnerViewModel() {
        return this.mFavoriteServicePartnerViewModel;
    }

    /**
     * Marks bit 12; the next pass fetches the popover presenter and the field campaign
     * notification count from the new fragment, and clicks use this reference from now on.
     */
    public void setServiceCardFragment(@Nullable ServiceCardFragment ServiceCardFragment) {
        this.mServiceCardFragment = ServiceCardFragment;
        synchronized(this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(BR.serviceCardFragment);
        super.requestRebind();
    }

    @Nullable
    public ServiceCardFragment getServiceCardFragment() {
        return this.mServiceCardFragment;
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration, and the returned flag tells the caller whether a rebind is needed.
     * Unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeFieldCampaignsNotificationCount((NotifyingObservableInt) object, fieldId);
                break;
            case 1:
                changed = this.onChangeRefreshError((ObservableError) object, fieldId);
                break;
            case 2:
                changed = this.onChangeHasInitialData((NotifyingObservableBoolean) object, fieldId);
                break;
            case 3:
                changed = this.onChangeFavoriteServicePartnerName((ObservableString) object, fieldId);
                break;
            case 4:
                changed = this.onChangeFavoriteServicePartner((NotifyingObservableField) object, fieldId);
                break;
            case 5:
                changed = this.onChangeMarketSupportsServicePartner((ObservableBoolean) object, fieldId);
                break;
            case 6:
                changed = this.onChangeFavoriteServicePartnerHasAddress((ObservableBoolean) object, fieldId);
                break;
            case 7:
                changed = this.onChangeServiceFieldCampaignsSupported((NotifyingObservableBoolean) object, fieldId);
                break;
            case 8:
                changed = this.onChangeFavoriteServicePartnerHasPhoneNumber((ObservableBoolean) object, fieldId);
                break;
            case 9:
                changed = this.onChangeAppointmentAvailable((ObservableBoolean) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Marks bit 0 only when the whole observable changed (BR._all); a notification for a single
     * property of it is ignored and returns false. The nine handlers below apply the same rule
     * with bits 1 to 9 in slot order.
     */
    private boolean onChangeFieldCampaignsNotificationCount(NotifyingObservableInt FieldCampaignsNotificationCount, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 1 drives the popover message and, through refreshErrorNotNull, the sync error icon's
     * visibility.
     */
    private boolean onChangeRefreshError(ObservableError RefreshError, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 2 only reaches the search button's enabled state.
     */
    private boolean onChangeHasInitialData(NotifyingObservableBoolean hasInitialData, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 3 only reaches the description text, and only while a partner is set.
     */
    private boolean onChangeFavoriteServicePartnerName(ObservableString FavoriteServicePartnerName, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 4 reaches the description, background and description click state, and through the
     * market-and-partner flag also search, calendar, voice and tour.
     */
    private boolean onChangeFavoriteServicePartner(NotifyingObservableField<Dealer> FavoriteServicePartner, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 5 is in the masks for title, background and description visibility, search, sync error,
     * calendar, voice and tour.
     */
    private boolean onChangeMarketSupportsServicePartner(ObservableBoolean MarketSupportsServicePartner, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 6 feeds only the tour text visibility.
     */
    private boolean onChangeFavoriteServicePartnerHasAddress(ObservableBoolean FavoriteServicePartnerHasAddress, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 64L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 7 is read only while the notification count is above zero, so with a count of zero a
     * change here is recorded but the supported flag itself is not fetched.
     */
    private boolean onChangeServiceFieldCampaignsSupported(NotifyingObservableBoolean ServiceFieldCampaignsSupported, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 128L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 8 feeds only the voice text visibility, read under the same market-and-partner condition
     * as bit 6.
     */
    private boolean onChangeFavoriteServicePartnerHasPhoneNumber(ObservableBoolean FavoriteServicePartnerHasPhoneNumber, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 256L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Bit 9 feeds only the calendar visibility, and the value is read only while the market
     * supports service partners and a partner is set.
     */
    private boolean onChangeAppointmentAvailable(ObservableBoolean AppointmentAvailable, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 512L;
                changed = true;
            }
        } else {
            changed = false;
        }

        return changed;
    }

    // Bits 0-9 mark changed observables, bits 10-12 the variables, bit 13 a full rebind;
    // the higher bits select which side of each conditional expression is evaluated.
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving while the views
        // are updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String descriptionText = null;
        // Each variable is read once into a local, so a setter running mid-pass does not mix two
        // models in one update; its dirty bit brings a later pass.
        ServiceDetailsViewModel tmpServiceDetailsViewModel = this.mServiceDetailsViewModel;
        boolean favoritePartnerIsNull = false;
        PopoverPresenter tmpServiceCardFragmentPopoverPresenter = null;
        boolean refreshErrorNotNull = false;
        String favoritePartnerNameValue = null;
        boolean calendarVisible = false;
        String refreshErrorValue = null;
        boolean hasPhoneNumberValue = false;
        boolean fieldCampaignsSupportedValue = false;
        boolean marketSupportedAndPartnerSet = false;
        int notificationCountValue = 0;
        NotifyingObservableInt serviceCardFragmentFieldCampaignsNotificationCount = null;
        boolean voiceVisible = false;
        ObservableError favoritePartnerRefreshError = null;
        NotifyingObservableBoolean favoritePartnerHasInitialData = null;
        ObservableString favoritePartnerName = null;
        boolean searchVisible = false;
        boolean syncErrorVisible = false;
        NotifyingObservableField<Dealer> favoritePartner = null;
        boolean favoritePartnerNotNull = false;
        ObservableBoolean marketSupportsServicePartner = null;
        boolean informationCountVisible = false;
        ObservableBoolean favoritePartnerHasAddress = null;
        boolean marketSupportsServicePartnerValue = false;
        FavoriteServicePartnerViewModel tmpFavoriteServicePartnerViewModel = this.mFavoriteServicePartnerViewModel;
        boolean appointmentAvailableValue = false;
        boolean tourVisible = false;
        boolean hasNotifications = false;
        Drawable backgroundDrawable = null;
        ServiceCardFragment tmpServiceCardFragment = this.mServiceCardFragment;
        boolean hasAddressValue = false;
        Dealer favoritePartnerValue = null;
        NotifyingObservableBoolean serviceFieldCampaignsSupported = null;
        String notificationCountText = null;
        ObservableBoolean favoritePartnerHasPhoneNumber = null;
        ObservableBoolean serviceDetailsViewModelAppointmentAvailable = null;
        // Entered when any bit that can reach a partner-model value is set, including bits 6, 8, 9
        // and 10, whose expressions also need the market flag and the partner.
        if((dirtyFlags & 0x2f7eL) != 0L) {
            if((dirtyFlags & 0x2802L) != 0L) {
                if(tmpFavoriteServicePartnerViewModel != null) {
                    favoritePartnerRefreshError = tmpFavoriteServicePartnerViewModel.getRefreshError();
                }

                // Re-registers slot 1 on the current refresh error observable; with a null model
                // this passes null, so slot 1 stops watching an earlier model's error.
                this.updateRegistration(1, favoritePartnerRefreshError);
            }

            if((dirtyFlags & 0x2804L) != 0L) {
                if(tmpFavoriteServicePartnerViewModel != null) {
                    favoritePartnerHasInitialData = tmpFavoriteServicePartnerViewModel.getHasInitialData();
                }

                this.updateRegistration(2, favoritePartnerHasInitialData);
            }

            // 0x2818 covers the partner, its name, the partner model and a full rebind; the
            // partner is read here so the description, background and click state can choose their
            // branch.
            if((dirtyFlags & 0x2818L) != 0L) {
                if(tmpFavoriteServicePartnerViewModel != null) {
                    favoritePartner = tmpFavoriteServicePartnerViewModel.getFavoriteServicePartner();
                }

                this.updateRegistration(4, favoritePartner);
                if(favoritePartner != null) {
                    favoritePartnerValue = favoritePartner.get();
                }

                // Each conditional expression testing the partner gets one of two high bits:
                // 0x8000 or 0x4000 for the description text, 0x80000000 or 0x40000000 for the
                // background drawable.
                favoritePartnerNotNull = favoritePartnerValue != null;
                if((dirtyFlags & 0x2818L) != 0L) {
                    if(favoritePartnerNotNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                if((dirtyFlags & 0x2810L) != 0L) {
                    if(favoritePartnerNotNull) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }

                if((dirtyFlags & 0x2810L) != 0L) {
                    if(favoritePartnerNotNull) {
                        // Example: a set partner gives the with-partner background; a null model
                        // or a null partner leaves favoritePartnerValue null and picks the
                        // no-partner background.
                        backgroundDrawable = this.getDrawableFromResource(this.imageViewServicepartnerDashboardBackground, R.drawable.background_service_cell_with_partner);
                    } else {
                        backgroundDrawable = this.getDrawableFromResource(this.imageViewServicepartnerDashboardBackground, R.drawable.background_service_cell_no_partner);
                    }
                }
            }

            // The market flag is read whenever a change can reach one of its dependents; a null
            // model leaves it false, which hides title, background and description and forces
            // search, sync error, calendar, voice and tour off.
            if((dirtyFlags & 0x2f72L) != 0L) {
                if(tmpFavoriteServicePartnerViewModel != null) {
                    marketSupportsServicePartner = tmpFavoriteServicePartnerViewModel.getMarketSupportsServicePartner();
                }

                this.updateRegistration(5, marketSupportsServicePartner);
                if(marketSupportsServicePartner != null) {
                    marketSupportsServicePartnerValue = marketSupportsServicePartner.get();
                }

                // Branch bits for the three expressions testing the market flag: 0x80000/0x40000
                // for market-and-partner, 0x800000/0x400000 for search visibility and
                // 0x2000000/0x1000000 for sync error visibility. Only a true branch reads anything
                // further.
                if((dirtyFlags & 0x2f70L) != 0L) {
                    if(marketSupportsServicePartnerValue) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                if((dirtyFlags & 0x2830L) != 0L) {
                    if(marketSupportsServicePartnerValue) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }

                if((dirtyFlags & 0x2822L) != 0L) {
                    if(marketSupportsServicePartnerValue) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            }
        }

        // 0x3481 covers the notification count (bit 0), field campaign support (bit 7), the
        // details model (bit 10), the fragment (bit 12) and a full rebind.
        if((dirtyFlags & 0x3481L) != 0L) {
            // The popover presenter is fetched only when the fragment changed or on a full rebind,
            // so a count change alone does not re-read it.
            if((dirtyFlags & 0x3000L) != 0L && tmpServiceCardFragment != null) {
                tmpServiceCardFragmentPopoverPresenter = tmpServiceCardFragment.getPopoverPresenter();
            }

            if(tmpServiceCardFragment != null) {
                serviceCardFragmentFieldCampaignsNotificationCount = tmpServiceCardFragment.getFieldCampaignsNotificationCount();
            }

            this.updateRegistration(0, serviceCardFragmentFieldCampaignsNotificationCount);
            if(serviceCardFragmentFieldCampaignsNotificationCount != null) {
                notificationCountValue = serviceCardFragmentFieldCampaignsNotificationCount.get();
            }

            // hasNotifications picks 0x8000000 for a count above zero or 0x4000000 otherwise; a
            // count of 0, which is also what a null fragment yields, skips reading field campaign
            // support.
            hasNotifications = notificationCountValue > 0;
            if((dirtyFlags & 0x3481L) != 0L) {
                if(hasNotifications) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }

            if((dirtyFlags & 0x3001L) != 0L) {
                // Example: a count of 3 becomes the text "3"; with a null fragment the count stays
                // 0 and the text is "0".
                notificationCountText = String.valueOf(notificationCountValue);
            }
        }

        // Field campaign support is fetched and slot 7 re-registered only on the true branch of
        // hasNotifications; otherwise fieldCampaignsSupportedValue stays false.
        if((dirtyFlags & 0x8000000L) != 0L) {
            if(tmpServiceDetailsViewModel != null) {
                serviceFieldCampaignsSupported = tmpServiceDetailsViewModel.getServiceFieldCampaignsSupported();
            }

            this.updateRegistration(7, serviceFieldCampaignsSupported);
            if(serviceFieldCampaignsSupported != null) {
                fieldCampaignsSupportedValue = serviceFieldCampaignsSupported.get();
            }
        }

        // The refresh error's value is read only when the market supports service partners;
        // otherwise refreshErrorNotNull stays false, matching the sync error icon being forced
        // off.
        if((dirtyFlags & 0x2000000L) != 0L) {
            if(tmpFavoriteServicePartnerViewModel != null) {
                favoritePartnerRefreshError = tmpFavoriteServicePartnerViewModel.getRefreshError();
            }

            this.updateRegistration(1, favoritePartnerRefreshError);
            if(favoritePartnerRefreshError != null) {
                refreshErrorValue = favoritePartnerRefreshError.get();
            }

            refreshErrorNotNull = refreshErrorValue != null;
        }

        // 0x880000 is the true branch of either market test that needs the partner, so the partner
        // is fetched here even when the partner block above was skipped, as when only bit 6 or bit
        // 8 changed.
        if((dirtyFlags & 0x880000L) != 0L) {
            if(tmpFavoriteServicePartnerViewModel != null) {
                favoritePartner = tmpFavoriteServicePartnerViewModel.getFavoriteServicePartner();
            }

            this.updateRegistration(4, favoritePartner);
            if(favoritePartner != null) {
                favoritePartnerValue = favoritePartner.get();
            }

            if((dirtyFlags & 0x800000L) != 0L) {
                favoritePartnerIsNull = favoritePartnerValue == null;
            }

            if((dirtyFlags & 0x80000L) != 0L) {
                favoritePartnerNotNull = favoritePartnerValue != null;
                // Repeats the partner branch choice because favoritePartnerNotNull may have been
                // set only in this block.
                if((dirtyFlags & 0x2818L) != 0L) {
                    if(favoritePartnerNotNull) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                if((dirtyFlags & 0x2810L) != 0L) {
                    if(favoritePartnerNotNull) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            }
        }

        // marketSupportedAndPartnerSet is true only when the market is supported and a partner is
        // set; its value picks branch bits for calendar (0x20000/0x10000), voice
        // (0x200000/0x100000) and tour (0x20000000/0x10000000).
        if((dirtyFlags & 0x2f70L) != 0L) {
            if(marketSupportsServicePartnerValue) {
                marketSupportedAndPartnerSet = favoritePartnerNotNull;
            } else {
                marketSupportedAndPartnerSet = false;
            }

            if((dirtyFlags & 0x2e30L) != 0L) {
                if(marketSupportedAndPartnerSet) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }

            if((dirtyFlags & 0x2930L) != 0L) {
                if(marketSupportedAndPartnerSet) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }

            if((dirtyFlags & 0x2870L) != 0L) {
                if(marketSupportedAndPartnerSet) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
        }

        // Search shows only when the market supports partners and none is set. Example: market
        // true with a null partner gives true; market false gives false without reading the
        // partner.
        if((dirtyFlags & 0x2830L) != 0L) {
            if(marketSupportsServicePartnerValue) {
                searchVisible = favoritePartnerIsNull;
            } else {
                searchVisible = false;
            }
        }

        // The sync error icon shows only for a supported market with a non-null refresh error
        // value.
        if((dirtyFlags & 0x2822L) != 0L) {
            if(marketSupportsServicePartnerValue) {
                syncErrorVisible = refreshErrorNotNull;
            } else {
                syncErrorVisible = false;
            }
        }

        // The information count shows only with a count above zero and field campaigns supported;
        // a count of 0 hides it whatever the support flag says.
        if((dirtyFlags & 0x3481L) != 0L) {
            if(hasNotifications) {
                informationCountVisible = fieldCampaignsSupportedValue;
            } else {
                informationCountVisible = false;
            }
        }

        // Appointment availability is fetched and slot 9 re-registered only when
        // market-and-partner is true; otherwise appointmentAvailableValue stays false.
        if((dirtyFlags & 0x20000L) != 0L) {
            if(tmpServiceDetailsViewModel != null) {
                serviceDetailsViewModelAppointmentAvailable = tmpServiceDetailsViewModel.getAppointmentAvailable();
            }

            this.updateRegistration(9, serviceDetailsViewModelAppointmentAvailable);
            if(serviceDetailsViewModelAppointmentAvailable != null) {
                appointmentAvailableValue = serviceDetailsViewModelAppointmentAvailable.get();
            }
        }

        // The partner name is fetched and slot 3 registered only on the partner-set branch of the
        // description.
        if((dirtyFlags & 0x8000L) != 0L) {
            if(tmpFavoriteServicePartnerViewModel != null) {
                favoritePartnerName = tmpFavoriteServicePartnerViewModel.getFavoriteServicePartnerName();
            }

            this.updateRegistration(3, favoritePartnerName);
            if(favoritePartnerName != null) {
                favoritePartnerNameValue = favoritePartnerName.get();
            }
        }

        if((dirtyFlags & 0x20000000L) != 0L) {
            if(tmpFavoriteServicePartnerViewModel != null) {
                favoritePartnerHasAddress = tmpFavoriteServicePartnerViewModel.getFavoriteServicePartnerHasAddress();
            }

            this.updateRegistration(6, favoritePartnerHasAddress);
            if(favoritePartnerHasAddress != null) {
                hasAddressValue = favoritePartnerHasAddress.get();
            }
        }

        if((dirtyFlags & 0x200000L) != 0L) {
            if(tmpFavoriteServicePartnerViewModel != null) {
                favoritePartnerHasPhoneNumber = tmpFavoriteServicePartnerViewModel.getFavoriteServicePartnerHasPhoneNumber();
            }

            this.updateRegistration(8, favoritePartnerHasPhoneNumber);
            if(favoritePartnerHasPhoneNumber != null) {
                hasPhoneNumberValue = favoritePartnerHasPhoneNumber.get();
            }
        }

        // Example: with a partner set the description shows the partner's name; with none it shows
        // the no-partner description string from resources.
        if((dirtyFlags & 0x2818L) != 0L) {
            if(favoritePartnerNotNull) {
                descriptionText = favoritePartnerNameValue;
            } else {
                descriptionText = this.textViewServicepartnerDashboardNoPartnerDescription.getResources().getString(R.string.servicepartner_no_service_partner_description);
            }
        }

        // Calendar, voice and tour share one rule: hidden unless market-and-partner holds, then
        // shown according to appointment availability, phone number and address respectively.
        if((dirtyFlags & 0x2e30L) != 0L) {
            if(marketSupportedAndPartnerSet) {
                calendarVisible = appointmentAvailableValue;
            } else {
                calendarVisible = false;
            }
        }

        if((dirtyFlags & 0x2930L) != 0L) {
            if(marketSupportedAndPartnerSet) {
                voiceVisible = hasPhoneNumberValue;
            } else {
                voiceVisible = false;
            }
        }

        if((dirtyFlags & 0x2870L) != 0L) {
            if(marketSupportedAndPartnerSet) {
                tourVisible = hasAddressValue;
            } else {
                tourVisible = false;
            }
        }

        // The search button's enabled state follows the initial-data flag whenever that flag, the
        // partner model or a full rebind is dirty.
        if((dirtyFlags & 0x2804L) != 0L) {
            this.buttonServicepartnerDashboardSearch.setEnabled(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(favoritePartnerHasInitialData));
        }

        // Values that do not depend on any variable are pushed only on a full rebind: both click
        // listeners and the included card's background color, hidden description, title, title
        // color and title size.
        if((dirtyFlags & 0x2000L) != 0L) {
            this.buttonServicepartnerDashboardSearch.setOnClickListener(this.mCallback20);
            this.frameLayoutContainerServiceplanCard.setOnClickListener(this.mCallback19);
            this.mboundView2.setBackgroundColor(this.getColorFromResource(this.getRoot(), R.color.white));
            this.mboundView2.setDescriptionVisible(false);
            this.mboundView2.setTitle(this.getRoot().getResources().getString(R.string.serviceplan_title));
            this.mboundView2.setTitleColor(this.getColorFromResource(this.getRoot(), R.color.black));
            this.mboundView2.setTitleSize(this.getRoot().getResources().getDimension(R.dimen.font_size_large_20sp));
        }

        if((dirtyFlags & 0x2830L) != 0L) {
            this.buttonServicepartnerDashboardSearch.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(searchVisible));
        }

        if((dirtyFlags & 0x2820L) != 0L) {
            // Title, background image and description text show or hide together with the market
            // flag.
            this.headlineTextViewServicepartnerDashboardTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(marketSupportsServicePartnerValue));
            this.imageViewServicepartnerDashboardBackground.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(marketSupportsServicePartnerValue));
            this.textViewServicepartnerDashboardNoPartnerDescription.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(marketSupportsServicePartnerValue));
        }

        if((dirtyFlags & 0x2810L) != 0L) {
            this.imageViewServicepartnerDashboardBackground.setImageDrawable(backgroundDrawable);
            // The description text gets the partner-details listener but is clickable only while a
            // partner is set.
            ViewBindingAdapter.setOnClick(this.textViewServicepartnerDashboardNoPartnerDescription, this.mCallback21, favoritePartnerNotNull);
        }

        if((dirtyFlags & 0x3001L) != 0L) {
            // The count text is pushed to the included card only when the count, the fragment or a
            // full rebind is dirty.
            this.mboundView2.setInformationCountText(notificationCountText);
        }

        if((dirtyFlags & 0x3481L) != 0L) {
            this.mboundView2.setIsInformationCountVisible(informationCountVisible);
        }

        if((dirtyFlags & 0x2822L) != 0L) {
            this.popoverIconServicepartnerDashboardSyncError.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(syncErrorVisible));
        }

        if((dirtyFlags & 0x2802L) != 0L) {
            // The popover message follows the refresh error observable whenever it or the partner
            // model changes, regardless of whether the icon is currently visible.
            this.popoverIconServicepartnerDashboardSyncError.setPopoverMessage(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(favoritePartnerRefreshError));
        }

        if((dirtyFlags & 0x3000L) != 0L) {
            // Hands the presenter fetched earlier, or null when no fragment is bound, to the sync
            // error icon.
            this.popoverIconServicepartnerDashboardSyncError.setPopoverPresenter(tmpServiceCardFragmentPopoverPresenter);
        }

        if((dirtyFlags & 0x2e30L) != 0L) {
            this.textViewServicepartnerDashboardCalendar.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(calendarVisible));
        }

        if((dirtyFlags & 0x2818L) != 0L) {
            TextViewBindingAdapter.setText(this.textViewServicepartnerDashboardNoPartnerDescription, descriptionText);
        }

        if((dirtyFlags & 0x2870L) != 0L) {
            this.textViewServicepartnerDashboardTour.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(tourVisible));
        }

        if((dirtyFlags & 0x2930L) != 0L) {
            this.textViewServicepartnerDashboardVoice.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(voiceVisible));
        }

        // Runs the included card's pending bindings right away, so its new title, colors and count
        // appear in this same pass.
        executeBindingsOn(this.mboundView2);
    }

    /**
     * Dispatches taps by source id and reads the fragment at tap time, so with no fragment bound
     * the tap does nothing. Id 1 is the frame container, id 2 the search button and id 3 the
     * description text.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        ServiceCardFragment tmpServiceCardFragment;
        boolean mServiceCardFragmentNotNull;
        switch(sourceId) {
            case 1:
                tmpServiceCardFragment = this.mServiceCardFragment;
                mServiceCardFragmentNotNull = tmpServiceCardFragment != null;
                if(mServiceCardFragmentNotNull) {
                    tmpServiceCardFragment.openServiceDetails();
                }
                break;
            case 2:
                tmpServiceCardFragment = this.mServiceCardFragment;
                mServiceCardFragmentNotNull = tmpServiceCardFragment != null;
                if(mServiceCardFragmentNotNull) {
                    tmpServiceCardFragment.openServicePartnerSearch();
                }
                break;
            case 3:
                tmpServiceCardFragment = this.mServiceCardFragment;
                mServiceCardFragmentNotNull = tmpServiceCardFragment != null;
                if(mServiceCardFragmentNotNull) {
                    tmpServiceCardFragment.openServicePartnerDetails();
                }
        }

    }

    /**
     * Inflates with the default binding component.
     */
    @NonNull
    public static FragmentServiceCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout through DataBindingUtil, which returns this binding for it; attachToRoot
     * decides whether the new view is added to root.
     */
    @NonNull
    public static FragmentServiceCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentServiceCardBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_service_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentServiceCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds the result, so no parent's layout parameters are applied
     * to the root view.
     */
    @NonNull
    public static FragmentServiceCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_service_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentServiceCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag marks it as this layout's root; any other tag, null included,
     * throws RuntimeException before a binding is built.
     */
    @NonNull
    public static FragmentServiceCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if(!"layout/fragment_service_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentServiceCardBinding(bindingComponent, view);
        }
    }
}
