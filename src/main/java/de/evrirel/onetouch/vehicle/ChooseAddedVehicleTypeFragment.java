/*
 * Provides a modal screen at the root of its back stack with two buttons. Each button builds a
 * fresh AddVehicleViewModel, typed CONFIGURED or EXISTING and with no preset VIN, and shows it in
 * an AddVehicleFragment. The view model passed to newInstance is attached through setViewModel,
 * but neither button handler reads it.
 */
package de.evrirel.onetouch.vehicle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class ChooseAddedVehicleTypeFragment extends ToolBarViewModelFragment<ChooseAddedVehicleTypeViewModel> {

   /**
    * Attaches the view model directly with setViewModel instead of passing it through fragment
    * arguments.
    */
   @NonNull
   public static ChooseAddedVehicleTypeFragment newInstance(@NonNull ChooseAddedVehicleTypeViewModel viewModel) {
      ChooseAddedVehicleTypeFragment addVehicleFragment = new ChooseAddedVehicleTypeFragment();
      addVehicleFragment.setViewModel(viewModel);
      return addVehicleFragment;
   }

   @NonNull
   @Override
   protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View rootview = inflater.inflate(R.layout.fragment_choose_vehicle_type, container, false);

      View addConfiguredVehicleButton = rootview.findViewById(R.id.vehicle_dashboard_add_configured_vehicle_button);
      addConfiguredVehicleButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(@NonNull View v) {
            showAddCarFragment(AddVehicleViewModel.VehicleType.CONFIGURED);
         }
      });

      View addExistingVehicleButton = rootview.findViewById(R.id.vehicle_dashboard_add_normal_vehicle_button);
      addExistingVehicleButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(@NonNull View v) {
            showAddCarFragment(AddVehicleViewModel.VehicleType.EXISTING);
         }
      });

      return rootview;
   }

   @Nullable
   @Override
   protected String getToolBarTitle() {
      return getString(R.string.vehicle_add_vehicle_no_vehicle_screen_add_button_title);
   }

   /**
    * Reports this screen as modal to the toolbar fragment base class.
    */
   @Override
   public boolean isModal() {
      return true;
   }

   /**
    * Marks this fragment as the root of its back stack for the base class.
    */
   @Override
   protected boolean isBackStackRootFragment() {
      return true;
   }

   /**
    * The AddVehicleViewModel starts with a null VIN, so the field opens empty, and false is passed
    * as AddVehicleFragment.newInstance's second argument.
    */
   private void showAddCarFragment(@AddVehicleViewModel.VehicleType int type) {

      AddVehicleFragment addVehicleFragment = AddVehicleFragment.newInstance(new AddVehicleViewModel(type, null),false);
      showFragment(addVehicleFragment);
   }


}
