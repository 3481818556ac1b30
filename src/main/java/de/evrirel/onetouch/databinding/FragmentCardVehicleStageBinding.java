/*
 * Binds a VehicleViewModel to a vehicle stage card: a vehicle image loaded from a URL, a user role
 * icon, and two status icons whose visibility follows whether the connected key status and NFC
 * status strings are set. Callers get an instance through inflate or bind, then hand the model to
 * setVehicleViewModel or setVariable, which sets a dirty bit and asks for a rebind.
 * executeBindings then reads the dirty bits, re-subscribes to the model's four observable strings
 * and updates only the views whose inputs changed. A change reported by an observed string comes
 * back through onFieldChange, which sets that string's bit for the next pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclestage.VehicleStageCardFragment;
import de.evrirel.onetouch.vehiclestage.VehicleStageImageView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.PicassoImageView;

public class FragmentCardVehicleStageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView imageViewVehicleStageCardUserRole;
    @NonNull
    public final ImageView textViewVehicleStageCardConnectKeyStatus;
    @NonNull
    public final ImageView textViewVehicleStageCardNfcInactiveStatus;
    // Bits 0-3: observed fields, bit 4: view model, bit 5: invalidate all
    private long mDirtyFlags = -1L;
    @NonNull
    public final VehicleStageImageView imageViewVehiclePickerItemVehicle;
    @Nullable
    private VehicleViewModel mVehicleViewModel;
    @NonNull
    public final LinearLayout linearLayoutVehicleStageCardContainer;
    @NonNull
    public final LinearLayout linearLayoutVehicleStageCardInfoList;

    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;

        // Only the info list is located through this id table; it lands in slot 5 of the bindings
        // array and has no expression bound to it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_vehicle_stage_card_info_list, 5);
    }

    public FragmentCardVehicleStageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots this binding can register, matching localFieldId
        // 0 to 3 in onFieldChange and the ids passed to updateRegistration.
        super(bindingComponent, root, 4);
        // Collects the layout's six views into slots 0 to 5; slot 0 is the root container, slot 5
        // comes through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imageViewVehiclePickerItemVehicle = (VehicleStageImageView) bindings[4];
        // Tags are cleared on each view that carries a binding, while the info list in slot 5
        // keeps its tag.
        this.imageViewVehiclePickerItemVehicle.setTag(null);
        this.imageViewVehicleStageCardUserRole = (ImageView) bindings[1];
        this.imageViewVehicleStageCardUserRole.setTag(null);
        this.linearLayoutVehicleStageCardContainer = (LinearLayout) bindings[0];
        this.linearLayoutVehicleStageCardContainer.setTag(null);
        this.linearLayoutVehicleStageCardInfoList = (LinearLayout) bindings[5];
        this.textViewVehicleStageCardConnectKeyStatus = (ImageView) bindings[2];
        this.textViewVehicleStageCardConnectKeyStatus.setTag(null);
        this.textViewVehicleStageCardNfcInactiveStatus = (ImageView) bindings[3];
        this.textViewVehicleStageCardNfcInactiveStatus.setTag(null);
        setRootTag(root);
        // Sets only bit 5, so the first executeBindings pass refreshes every view even before any
        // view model has been set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 5 alone satisfies every section mask (49, 50, 52, 56),
            // so older bits would add nothing.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including bit 5 from the constructor before the first
            // pass has run.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vehicleViewModel id is accepted; any other id changes nothing and returns
        // false.
        if (BR.vehicleViewModel == variableId) {
            setVehicleViewModel((VehicleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVehicleViewModel(@Nullable VehicleViewModel VehicleViewModel) {
        // Bit 16 is part of every section mask in executeBindings, so a new model, or null,
        // refreshes all four bound views at once.
        this.mVehicleViewModel = VehicleViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        // Notifies listeners of this binding that its variable changed, then schedules the pass
        // that applies it.
        notifyPropertyChanged(BR.vehicleViewModel);
        super.requestRebind();
    }

    @Nullable
    public VehicleViewModel getVehicleViewModel() {
        return this.mVehicleViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeVehicleViewModelConnectedKeyStatus;
        // Cases match the registration ids used in executeBindings: 0 key status, 1 user role, 2
        // image URL, 3 NFC status.
        switch (localFieldId) {
            case 0:
                onChangeVehicleViewModelConnectedKeyStatus = onChangeVehicleViewModelConnectedKeyStatus((ObservableString) object, fieldId);
                break;
            case 1:
                onChangeVehicleViewModelConnectedKeyStatus = onChangeVehicleViewModelUserRole((NotifyingObservableString) object, fieldId);
                break;
            case 2:
                onChangeVehicleViewModelConnectedKeyStatus = onChangeVehicleViewModelFrontLeftImageUrl((ObservableString) object, fieldId);
                break;
            case 3:
                onChangeVehicleViewModelConnectedKeyStatus = onChangeVehicleViewModelNFCStatus((ObservableString) object, fieldId);
                break;
            default:
                onChangeVehicleViewModelConnectedKeyStatus = false;
                break;
        }
        return onChangeVehicleViewModelConnectedKeyStatus;
    }

    private boolean onChangeVehicleViewModelConnectedKeyStatus(ObservableString ConnectedKeyStatus, int fieldId) {
        boolean changed = true;
        // Only a whole-object notification (BR._all) marks bit 0; a notification for any other
        // property id returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeVehicleViewModelUserRole(NotifyingObservableString UserRole, int fieldId) {
        boolean changed = true;
        // Same rule as the key status handler, marking bit 1 for the user role.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeVehicleViewModelFrontLeftImageUrl(ObservableString FrontLeftImageUrl, int fieldId) {
        boolean changed = true;
        // Same rule, marking bit 2 so the vehicle image is reloaded.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onChangeVehicleViewModelNFCStatus(ObservableString NFCStatus, int fieldId) {
        boolean changed = true;
        // Same rule, marking bit 3 for the NFC status icon.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    protected void executeBindings() {
        boolean userRoleNotNull = false;
        boolean userRoleVisible;
        int visibility = 0;
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean connectedKeyStatusNotNull = false;
        int connectedKeyStatusVisibility = 0;
        int userRoleVisibility = 0;
        boolean nfcStatusNotNull = false;
        int nfcStatusVisibility = 0;
        Drawable userRoleDrawable = null;
        VehicleViewModel vehicleViewModel = this.mVehicleViewModel;
        ObservableString ConnectedKeyStatus = null;
        String connectedKeyStatusText = null;
        NotifyingObservableString UserRole = null;
        String userRoleText = null;
        ObservableString FrontLeftImageUrl = null;
        ObservableString NFCStatus = null;
        boolean userRoleGuestUser = false;
        // 63 covers bits 0 to 5; each section mask below is one field bit plus 16 and 32, e.g. 49
        // = 1 + 16 + 32.
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 49) != 0) {
                if (vehicleViewModel != null) {
                    ConnectedKeyStatus = vehicleViewModel.getConnectedKeyStatus();
                }
                // Re-registers slot 0 against the current model's observable, so after a model
                // swap changes to the new string are the ones routed to onFieldChange.
                updateRegistration(0, ConnectedKeyStatus);
                if (ConnectedKeyStatus != null) {
                    connectedKeyStatusText = ConnectedKeyStatus.get();
                }
                // The key status icon is VISIBLE when the string holds any non-null value and GONE
                // when the model, the observable or its value is null.
                if (connectedKeyStatusText != null) {
                    connectedKeyStatusNotNull = true;
                } else {
                    connectedKeyStatusNotNull = false;
                }
                // Branch bits such as 64 and 128 are set only on the local copy and never reach
                // mDirtyFlags.
                if ((dirtyFlags & 49) != 0) {
                    if (connectedKeyStatusNotNull) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (connectedKeyStatusNotNull) {
                    connectedKeyStatusVisibility = View.VISIBLE;
                } else {
                    connectedKeyStatusVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (vehicleViewModel != null) {
                    UserRole = vehicleViewModel.getUserRole();
                }
                updateRegistration(1, UserRole);
                if (UserRole != null) {
                    userRoleText = UserRole.get();
                }
                // The drawable is requested even when userRoleText is null, so
                // getDrawableForUserRole receives null in that case.
                userRoleDrawable = VehicleStageCardFragment.getDrawableForUserRole(getRoot().getContext(), userRoleText);
                if (userRoleText != null) {
                    userRoleNotNull = true;
                } else {
                    userRoleNotNull = false;
                }
                if ((dirtyFlags & 50) != 0) {
                    if (userRoleNotNull) {
                        // Bit 512 records a non-null role and is what lets the guest check below
                        // run.
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            }
            if ((dirtyFlags & 52) != 0) {
                if (vehicleViewModel != null) {
                    FrontLeftImageUrl = vehicleViewModel.getFrontLeftImageUrl();
                }
                // The image URL only needs registering here; the actual load happens near the end
                // of this method.
                updateRegistration(2, FrontLeftImageUrl);
            }
            if ((dirtyFlags & 56) != 0) {
                if (vehicleViewModel != null) {
                    NFCStatus = vehicleViewModel.getNFCStatus();
                }
                updateRegistration(3, NFCStatus);
                String nfcStatusText = null;
                if (NFCStatus != null) {
                    nfcStatusText = NFCStatus.get();
                }
                // Same visibility rule as the key status: any non-null text shows the NFC icon,
                // null hides it.
                if (nfcStatusText != null) {
                    nfcStatusNotNull = true;
                }
                if ((dirtyFlags & 56) != 0) {
                    if (nfcStatusNotNull) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (nfcStatusNotNull) {
                    nfcStatusVisibility = View.VISIBLE;
                } else {
                    nfcStatusVisibility = View.GONE;
                }
            }
        }
        if ((dirtyFlags & 512) != 0) {
            // userRoleGuestUser ends up true for any role other than the literal GUEST_USER and
            // stays false when the role is null.
            userRoleGuestUser = !"GUEST_USER".equals(userRoleText);
        }
        // Example: role GUEST_USER sets 512, the check gives false, so the icon is GONE; a null
        // role skips the check and is also GONE; any other role text is VISIBLE.
        if ((dirtyFlags & 50) != 0) {
            if (userRoleNotNull) {
                userRoleVisible = userRoleGuestUser;
            } else {
                userRoleVisible = false;
            }
            if ((dirtyFlags & 50) != 0) {
                if (userRoleVisible) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            if (userRoleVisible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            userRoleVisibility = visibility;
        }
        if ((dirtyFlags & 52) != 0) {
            // Runs on a change to bit 2, 4 or 5; FrontLeftImageUrl is null when the model is null,
            // and that null is passed to convertObservableStringToString.
            PicassoImageView.loadImageWithPicasso(this.imageViewVehiclePickerItemVehicle, ObservableString.convertObservableStringToString(FrontLeftImageUrl));
        }
        if ((dirtyFlags & 50) != 0) {
            // Drawable and visibility are applied together under the same mask, so the icon never
            // shows a drawable from a stale role.
            ImageViewBindingAdapter.setImageDrawable(this.imageViewVehicleStageCardUserRole, userRoleDrawable);
            this.imageViewVehicleStageCardUserRole.setVisibility(userRoleVisibility);
        }
        if ((dirtyFlags & 49) != 0) {
            // Applies the visibility worked out from the connected key status text.
            this.textViewVehicleStageCardConnectKeyStatus.setVisibility(connectedKeyStatusVisibility);
        }
        if ((dirtyFlags & 56) != 0) {
            // Applies the visibility worked out from the NFC status text.
            this.textViewVehicleStageCardNfcInactiveStatus.setVisibility(nfcStatusVisibility);
        }
    }

    @NonNull
    public static FragmentCardVehicleStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardVehicleStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil creates the binding class for this layout id.
        return (FragmentCardVehicleStageBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_card_vehicle_stage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCardVehicleStageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, inflating without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardVehicleStageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then hands the root to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.fragment_card_vehicle_stage, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCardVehicleStageBinding bind(@NonNull View view) {
        // Uses the default binding component set on DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCardVehicleStageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag; any other view, including one with no tag,
        // throws a RuntimeException.
        if ("layout/fragment_card_vehicle_stage_0".equals(view.getTag())) {
            return new FragmentCardVehicleStageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
