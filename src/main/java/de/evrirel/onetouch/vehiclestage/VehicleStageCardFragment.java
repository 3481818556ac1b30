/*
 * Inflates the vehicle stage card layout through data binding and hands it the fragment's vehicle
 * view model, so the layout's expressions read vehicle state from that model. A static helper maps
 * a user-role string to an icon drawable and returns null when no icon applies.
 */
package de.evrirel.onetouch.vehiclestage;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentCardVehicleStageBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.mbb.rolesandrights.UserRole;

public class VehicleStageCardFragment
        extends OneTouchViewModelFragment<VehicleViewModel> {
    @NonNull
    public static VehicleStageCardFragment newInstance() {
        return new VehicleStageCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        FragmentCardVehicleStageBinding binding = DataBindingUtil.inflate(inflater,
                                                                          R.layout.fragment_card_vehicle_stage,
                                                                          container,
                                                                          false);

        // getViewModel() comes from the base class; the layout reads everything it shows through
        // this binding variable.
        binding.setVehicleViewModel(getViewModel());

        return binding.getRoot();
    }

    /**
     * Returns null for a null role, for GUEST_USER and for any role string not listed, because
     * result starts as null and the switch has no default branch.
     */
    @Nullable
    public static Drawable getDrawableForUserRole(@NonNull Context context, @UserRole @Nullable String userRole) {
        Drawable result = null;
        // A switch on a null String throws NullPointerException, so the null check has to come
        // before it.
        if (null != userRole) {
            switch (userRole) {
                case "PRIMARY_USER":
                    result = context.getDrawable(R.drawable.icon_main_user_small_24dp);
                    break;
                case "SECONDARY_USER":
                    result = context.getDrawable(R.drawable.icon_all_user_profile_black_24dp);
                    break;
                case "GUEST_USER":
                    result = null;
                    break;
            }
        }
        return result;
    }
}
