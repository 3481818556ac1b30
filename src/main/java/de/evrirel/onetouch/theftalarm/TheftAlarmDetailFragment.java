/*
 * Drives the detail screen for a TheftAlarmViewModel's latest alert. It turns that alert, the DWA
 * reset flag and the VTS emergency number into one of four view states, which the data-binding
 * layout reads through the public getters. Callbacks registered in onCreate each end in
 * updateView. The alert callback also fills the reason text, date, subheader flag and vehicle
 * image. The emergency call button asks for CALL_PHONE through PermissionManager before dialling,
 * and both setup buttons open the VTS configuration form. Observers are removed and any reset
 * error is cleared in onDestroy.
 */
package de.evrirel.onetouch.theftalarm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmDetailStatusBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.vehiclestatusreport.VSRBodyStatusViewModel;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public class TheftAlarmDetailFragment extends ToolBarViewModelFragment<TheftAlarmViewModel> {

  /**
   * Starts at noAlert so the layout has a state to bind before updateView first runs.
   */
  @NonNull
  private final ObservableField<TheftAlarmDetailViewState> viewState = new ObservableField<>(TheftAlarmDetailViewState.noAlert);

  /**
   * The callbacks are kept as fields because unregisterObservers must remove the same instances
   * that registerObservers added. A new instance would not match the registered one.
   */
  @NonNull
  private final LastAlertOnPropertyChangedCallback lastAlertOnPropertyChangedCallback = new LastAlertOnPropertyChangedCallback();
  @NonNull
  private final RefreshErrorOnPropertyChangedCallback resetAlertErrorOnPropertyChangedCallback = new RefreshErrorOnPropertyChangedCallback();
  @NonNull
  private final ResettingOverlayOnPropertyChangedCallback isResettingAlertOnPropertyChangedCallback = new ResettingOverlayOnPropertyChangedCallback();
  @NonNull
  private final EmergencyCallNumberOnPropertyChangedCallback emergencyCallNumberOnPropertyChangedCallback = new EmergencyCallNumberOnPropertyChangedCallback();

  /**
   * Written only by LastAlertOnPropertyChangedCallback and read by the layout through its getter.
   * If a later alert has no reason, the previous text stays.
   */
  @NonNull
  private final NotifyingObservableString lastAlertLocalizedReason = new NotifyingObservableString();
  @NonNull
  private final NotifyingObservableString lastAlertFormattedOccurrenceDate = new NotifyingObservableString();
  @NonNull
  private final ObservableBoolean subheaderVisible = new ObservableBoolean(false);
  @NonNull
  private final ObservableField<Drawable> vehicleAlarmTypeImage = new ObservableField<>();

  /**
   * Nullable because it is assigned only in onCreateContentView. Callbacks registered in onCreate
   * can reach updateView before the view exists, so updateView checks this for null.
   */
  @Nullable
  private Button buttonTheftAlarmDetailStatusButtonEmergencyCall;

  /**
   * Passes the shared view model in directly. onCreate, onCreateContentView and onDestroy all read
   * it through getViewModel.
   */
  @NonNull
  public static TheftAlarmDetailFragment newInstance(@NonNull final TheftAlarmViewModel viewModel) {
    TheftAlarmDetailFragment theftAlarmDetailFragment = new TheftAlarmDetailFragment();
    theftAlarmDetailFragment.setViewModel(viewModel);
    return theftAlarmDetailFragment;
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Observers live from onCreate to onDestroy rather than with the view, so state keeps updating
    // while the view is torn down and rebuilt.
    registerObservers();
  }

  protected void registerObservers() {
    getViewModel().getLatestAlert().addOnPropertyChangedCallback(lastAlertOnPropertyChangedCallback, true);
    DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
    // The DWA and VTS sub-models may be absent. Their registrations are then skipped, and
    // unregisterObservers makes the same checks.
    if (dwaViewModel != null) {
      dwaViewModel.getIsResettingAlert().addOnPropertyChangedCallback(isResettingAlertOnPropertyChangedCallback);
      dwaViewModel.getResetAlertError().addOnPropertyChangedCallback(resetAlertErrorOnPropertyChangedCallback);
    }
    VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
    if (vtsViewModel != null) {
      vtsViewModel.getEmergencyCallNumber().addOnPropertyChangedCallback(emergencyCallNumberOnPropertyChangedCallback, true);
    }
  }

  @NonNull
  @Override
  protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    FragmentTheftAlarmDetailStatusBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_theft_alarm_detail_status, container, false);
    binding.setTheftAlarmViewModel(getViewModel());
    binding.setVsrBodyStatusViewModel(getViewModel().getVsrBodyStatusViewModel());
    binding.setTheftAlarmDetailFragment(this);

    // Kept so updateView can change the button's visibility after binding.
    buttonTheftAlarmDetailStatusButtonEmergencyCall =  binding.buttonTheftAlarmDetailStatusButtonEmergencyCall;
    buttonTheftAlarmDetailStatusButtonEmergencyCall.setOnClickListener(new EmergencyCallButtonOnClickListener());

    // One listener serves both setup buttons because both open the same configuration form.
    SetupVtsButtonOnClickListener setupVtsButtonOnClickListener = new SetupVtsButtonOnClickListener();
    binding.buttonTheftAlarmDetailStatusSetupMain.setOnClickListener(setupVtsButtonOnClickListener);
    binding.buttonTheftAlarmDetailStatusSetupSecondary.setOnClickListener(setupVtsButtonOnClickListener);

    // Applies the current state to the new button, since callbacks that ran earlier found no
    // button to update.
    updateView();

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    unregisterObservers();
    DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
    if (dwaViewModel != null) {
      // Runs after unregisterObservers, so clearing the error here does not trigger this
      // fragment's dialog callback.
      dwaViewModel.clearResetError();
    }
    super.onDestroy();
  }

  protected void unregisterObservers() {
    getViewModel().getLatestAlert().removeOnPropertyChangedCallback(lastAlertOnPropertyChangedCallback);
    DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
    if (dwaViewModel != null) {
      dwaViewModel.getIsResettingAlert().removeOnPropertyChangedCallback(isResettingAlertOnPropertyChangedCallback);
      dwaViewModel.getResetAlertError().removeOnPropertyChangedCallback(resetAlertErrorOnPropertyChangedCallback);
    }
    VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
    if (vtsViewModel != null) {
      vtsViewModel.getEmergencyCallNumber().removeOnPropertyChangedCallback(emergencyCallNumberOnPropertyChangedCallback);
    }
  }

  /**
   * Resetting takes priority over any alert. For example, an isResettingAlert of true together
   * with a theft alert gives resettingAlert. Otherwise the alert's reason picks the state, and a
   * missing alert or missing reason leaves noAlert. The emergency button is only touched in the
   * vtsAlert state. In other states it keeps whatever visibility was last set.
   */
  private void updateView() {
    TheftAlarmDetailFragment.TheftAlarmDetailViewState viewState = TheftAlarmDetailFragment.TheftAlarmDetailViewState.noAlert;

    DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
    boolean isResettingAlert = false;
    if (dwaViewModel != null) {
      isResettingAlert = dwaViewModel.getIsResettingAlert().get();
    }
    TheftAlarmAlertViewModel lastAlert = getViewModel().getLatestAlert().get();

    if (isResettingAlert) {
      viewState = TheftAlarmDetailFragment.TheftAlarmDetailViewState.resettingAlert;
    } else if (lastAlert != null) {
      TheftAlarmAlertViewModel.TheftAlertReason reason = lastAlert.getReason().get();
      if (reason != null) {
        // theft and alarm are VTS alerts. The other listed reasons, including unknown, count as
        // DWA alerts.
        switch (reason) {
          case theft:
          case alarm:
            viewState = TheftAlarmDetailFragment.TheftAlarmDetailViewState.vtsAlert;
            break;
          case interior:
          case exterior:
          case movement:
          case trailer:
          case unknown:
            viewState = TheftAlarmDetailFragment.TheftAlarmDetailViewState.dwaAlert;
            break;
        }
      }
    } else {
      viewState = TheftAlarmDetailFragment.TheftAlarmDetailViewState.noAlert;
    }

    if (viewState == TheftAlarmDetailFragment.TheftAlarmDetailViewState.vtsAlert) {
      boolean showCallEmergencyButton = false;
      // With no VTS model, or a blank number according to StringUtil.isBlank, the button is
      // hidden.
      VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
      if (vtsViewModel != null) {
        String emergencyCallNumber = vtsViewModel.getEmergencyCallNumber().get();
        if (!StringUtil.isBlank(emergencyCallNumber)) {
          showCallEmergencyButton = true;
        } else {
          showCallEmergencyButton = false;
        }
      }
      // INVISIBLE rather than GONE keeps the button's space in the layout.
      int visibility = showCallEmergencyButton ? View.VISIBLE : View.INVISIBLE;
      if (buttonTheftAlarmDetailStatusButtonEmergencyCall != null) {
        buttonTheftAlarmDetailStatusButtonEmergencyCall.setVisibility(visibility);
      }
    }

    // The field is set once, at the end, so observers see only the final state.
    this.viewState.set(viewState);
  }

  @NonNull
  public ObservableField<TheftAlarmDetailFragment.TheftAlarmDetailViewState> getViewState() {
    return viewState;
  }

  @NonNull
  public NotifyingObservableString getLastAlertFormattedOccurrenceDate() {
    return lastAlertFormattedOccurrenceDate;
  }

  @NonNull
  public NotifyingObservableString getLastAlertLocalizedReason() {
    return lastAlertLocalizedReason;
  }

  @NonNull
  public ObservableBoolean getSubheaderVisible() {
    return subheaderVisible;
  }

  @NonNull
  public ObservableField<Drawable> getVehicleAlarmTypeImage() {
    return vehicleAlarmTypeImage;
  }

  @Nullable
  @Override
  protected String getToolBarTitle() {
    return getString(R.string.dwa_overview_dwa_title);
  }

  @Override
  protected boolean isBackStackRootFragment() {
    return false;
  }

  /**
   * The states the layout switches on through getViewState.
   */
  public enum TheftAlarmDetailViewState {
    noAlert,
    vtsAlert,
    dwaAlert,
    resettingAlert
  }

  private class EmergencyCallButtonOnClickListener implements View.OnClickListener {

    @NonNull
    private final CallPhonePermissionRequestObserver callPhonePermissionRequestObservers = new CallPhonePermissionRequestObserver();

    @Override
    public void onClick(@NonNull View v) {
      checkCallPermissionsAndStartCallIfGranted();
    }

    /**
     * The observer is added before the request is sent so the result callback is not missed. With
     * permission already granted, the call starts at once.
     */
    private void checkCallPermissionsAndStartCallIfGranted() {
      boolean isCallPermissionGranted = PermissionManager.isPermissionGranted(Manifest.permission.CALL_PHONE);
      if (isCallPermissionGranted) {
        startCallIntentToAlarmCenter();
      } else {
        L.d("checkCallPermissionsAndStartCallIfGranted(): call permission denied, request permission");

        PermissionManager permissionManager = PermissionManager.getInstance();
        permissionManager.addPermissionRequestObserver(callPhonePermissionRequestObservers);
        FragmentActivity activity = getActivity();
        if (activity != null) {
          permissionManager.requestPermission(activity, Manifest.permission.CALL_PHONE);
        }
      }
    }

    /**
     * ACTION_CALL dials without asking the user and needs CALL_PHONE. FLAG_ACTIVITY_NEW_TASK is
     * required because the intent is started from the application context, not an Activity. The
     * number is read at click time, so a value of 12345 becomes the URI tel:12345.
     */
    void startCallIntentToAlarmCenter() {
      VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
      if (vtsViewModel != null) {
        L.d("startCallIntentToAlarmCenter(): call permission granted and user accepted to leave app, start emergency call");
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String emergencyNumber = vtsViewModel.getEmergencyCallNumber().get();
        callIntent.setData(Uri.parse("tel:" + emergencyNumber));
        getViewModel().getApplicationContext().startActivity(callIntent);
      } else {
        L.e("startCallIntentToAlarmCenter(): Cannot get emergency number, because vtsViewModel is null!");
      }
    }

    private class CallPhonePermissionRequestObserver implements PermissionManager.PermissionRequestObserver {

      @Override
      public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Removes itself first so the singleton no longer holds it and one result leads to at most
        // one call.
        PermissionManager.getInstance().removePermissionRequestObserver(callPhonePermissionRequestObservers);

        // Only CALL_PHONE was requested, so only the first result matters. An empty array, as
        // Android returns for a cancelled request, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startCallIntentToAlarmCenter();
        } else {
          L.d("onPermissionRequestResult(): call permission denied, end showing call intent process");
        }
      }
    }
  }

  private class SetupVtsButtonOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(@NonNull View v) {
      VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
      if (vtsViewModel != null) {
        // Builds a fresh form view model from the VTS vehicle on each click.
        TheftAlarmDetailFragment.this.showFragment(VTSConfigurationWegaFormFragment.newInstance(new VTSConfigurationWegaFormViewModel(vtsViewModel.getVehicle())));
      }
    }
  }

  private class EmergencyCallNumberOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
      updateView();
    }
  }

  private class ResettingOverlayOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
      // Switches the view state first, then shows or hides the progress overlay. It re-reads the
      // flag from the DWA model rather than from the sender.
      updateView();

      DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
      boolean isResetAlertOngoing = dwaViewModel != null && dwaViewModel.getIsResettingAlert().get();
      if (isResetAlertOngoing) {
        showProgressScreen(getString(R.string.dwa_alert_reset_activity_indicator_overlay_text));
      } else {
        hideProgressScreen(true);
      }
    }
  }

  /**
   * Shows a retry dialog while the reset error is non-null and dismisses it when the error returns
   * to null.
   */
  private class RefreshErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
      DWAViewModel dwaViewModel = getViewModel().getDwaViewModel();
      if (dwaViewModel == null) {
        return;
      }

      // The cast holds because this callback is only registered on getResetAlertError.
      String refreshError = ((ObservableString) sender).get();
      if (refreshError != null) {
        AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder()
            .title(getString(R.string.dwa_alert_reset_failed_alert_title))
            .message(refreshError)
            .positiveButtonTitle(getString(R.string.general_retry_button_title))
            .positiveButtonOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Retry starts another reset, which drives the overlay through
                // ResettingOverlayOnPropertyChangedCallback.
                getViewModel().getDwaViewModel().resetAlert();
              }
            })
            .negativeButtonTitle(getString(R.string.general_cancel_button_title))
            .dismissListener(new AlertDialogViewModel.DismissListener() {
              @Override
              public void dismiss(@NonNull AlertDialogFragment.DismissAction dismissAction) {
                // Any way of closing the dialog clears the error, which calls back into this
                // method with null and reaches dismissDialog.
                getViewModel().getDwaViewModel().clearResetError();
              }
            })
            .build();

        DialogManager.getInstance().showDialog(alertDialogViewModel);
      } else {
        DialogManager.getInstance().dismissDialog();
      }
    }
  }

  private class LastAlertOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {

      TheftAlarmAlertViewModel lastAlert = getViewModel().getLatestAlert().get();
      if (lastAlert != null) {
        // A null door type compares unequal, so it is treated as not three doors.
        boolean isVehicle3Doors = getViewModel().getVsrBodyStatusViewModel().getVehicleDoorsType().get() == VSRBodyStatusViewModel.VehicleDoorsType.threeDoors;
        vehicleAlarmTypeImage.set(lastAlert.getVehicleAlarmTypeImage(isVehicle3Doors));

        TheftAlarmAlertViewModel.TheftAlertReason reason = lastAlert.getReason().get();
        if (reason != null) {
          Context applicationContext = getViewModel().getApplicationContext();
          String localizedReason = reason.getLocalized(applicationContext);
          lastAlertLocalizedReason.set(localizedReason);
        }

        Timestamp lastAlertOccurrenceDate = lastAlert.getOccurrence().get();
        // The subheader appears only when there is a date. When it is hidden, the date text keeps
        // its last value.
        subheaderVisible.set(lastAlertOccurrenceDate != null);
        if (lastAlertOccurrenceDate != null) {
          String formattedLastAlertOccurrenceDate = OneTouchDateUtils.formatDepartureDate(
                  getViewModel().getApplicationContext(),
                  lastAlertOccurrenceDate.getDate()
          );
          lastAlertFormattedOccurrenceDate.set(formattedLastAlertOccurrenceDate);
        }
      } else {
        // With no alert only the image is cleared. The reason and date texts are left as they
        // were.
        vehicleAlarmTypeImage.set(null);
      }

      // Runs last so the view state reflects the same alert the fields were just filled from.
      updateView();
    }
  }
}
