/*
 * Runs the theft alarm overview screen. Its list items open the alert detail, VTS special mode
 * editing, VTS setup and VTS contract screens. It also exposes a short text for the latest alert's
 * reason to the data-binding layout. The latest-alert callback is added in onCreateContentView and
 * removed in onDestroyView, so it lives only as long as the view. The VTS items do nothing when
 * the view model has no VTS sub-model.
 */
package de.evrirel.onetouch.theftalarm;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentTheftAlarmOverviewBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableString;

public class TheftAlarmOverviewFragment extends ToolBarViewModelFragment<TheftAlarmViewModel> {

  @NonNull
  private final LastAlertAlertOnPropertyChangedCallback lastAlertAlertOnPropertyChangedCallback = new LastAlertAlertOnPropertyChangedCallback();

  /**
   * Read by the layout through getLastAlertReasonShort. It always holds either the localized
   * reason or the no-alert text.
   */
  @NonNull
  private final NotifyingObservableString lastAlertReasonShort = new NotifyingObservableString();

  @NonNull
  public static TheftAlarmOverviewFragment newInstance(@NonNull final TheftAlarmViewModel viewModel) {
    TheftAlarmOverviewFragment theftAlarmOverviewFragment = new TheftAlarmOverviewFragment();
    theftAlarmOverviewFragment.setViewModel(viewModel);
    return theftAlarmOverviewFragment;
  }

  @NonNull
  @Override
  protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
    FragmentTheftAlarmOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_theft_alarm_overview, container, false);
    binding.setTheftAlarmViewModel(getViewModel());
    binding.setTheftAlarmOverviewFragment(this);

    binding.layoutTheftalarmDetailOverviewListItemStatus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NonNull View v) {
        // The detail screen gets this same view model, so both screens observe one latest alert.
        TheftAlarmDetailFragment theftAlarmStatusFragment = TheftAlarmDetailFragment.newInstance(getViewModel());
        TheftAlarmOverviewFragment.this.showFragment(theftAlarmStatusFragment);
      }
    });

    binding.layoutTheftalarmDetailOverviewListItemVtrSpecialMode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NonNull View v) {
        // Each VTS item looks up the VTS sub-model at click time and skips navigation when it is
        // null.
        VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
        if (vtsViewModel != null) {
          VTSEditingFragment vtsEditingFragment = VTSEditingFragment.newInstance(vtsViewModel.getVtsEditingViewModel());
          TheftAlarmOverviewFragment.this.showFragment(vtsEditingFragment);
        }
      }
    });

    binding.layoutTheftalarmDetailOverviewListItemVtsSetup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(@NonNull View v) {
        VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
        if (vtsViewModel != null) {
          TheftAlarmOverviewFragment.this.showFragment(VTSConfigurationWegaFormFragment.newInstance(new VTSConfigurationWegaFormViewModel(vtsViewModel.getVehicle())));
        }
      }
    });

    binding.layoutTheftalarmDetailOverviewListItemVtsContract.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
        if (vtsViewModel != null) {
          VTSContractFragment vtsContractFragment = VTSContractFragment.newInstance(vtsViewModel);
          TheftAlarmOverviewFragment.this.showFragment(vtsContractFragment);
        }
      }
    });

    // Registered after binding so updates land on fields the layout already observes. It is paired
    // with the removal in onDestroyView.
    getViewModel().getLatestAlert().addOnPropertyChangedCallback(lastAlertAlertOnPropertyChangedCallback, true);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    getViewModel().getLatestAlert().removeOnPropertyChangedCallback(lastAlertAlertOnPropertyChangedCallback);
    super.onDestroyView();
  }

  @Nullable
  @Override
  protected String getToolBarTitle() {
    return getString(R.string.dwa_overview_title);
  }

  @Override
  protected boolean isBackStackRootFragment() {
    return false;
  }

  @NonNull
  public NotifyingObservableString getLastAlertReasonShort() {
    return lastAlertReasonShort;
  }

  private class LastAlertAlertOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {

    @Override
    public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
      updateView();
    }

    /**
     * A missing alert or a missing reason both fall back to the no-alert short text. Every
     * latest-alert change also reloads the VTS special modes.
     */
    private void updateView() {
      TheftAlarmAlertViewModel theftAlarmAlertViewModel = getViewModel().getLatestAlert().get();
      if (theftAlarmAlertViewModel != null) {
        TheftAlarmAlertViewModel.TheftAlertReason reason = theftAlarmAlertViewModel.getReason().get();
        if (reason != null) {
          Context applicationContext = getViewModel().getApplicationContext();
          lastAlertReasonShort.set(reason.getLocalized(applicationContext));
        } else {
          lastAlertReasonShort.set(getString(R.string.dwa_alert_state_no_alert_short));
        }
      } else {
        lastAlertReasonShort.set(getString(R.string.dwa_alert_state_no_alert_short));
      }

      VTSViewModel vtsViewModel = getViewModel().getVtsViewModel();
      if (vtsViewModel != null) {
        vtsViewModel.getVtsEditingViewModel().loadSpecialModes();
      }
    }
  }
}
