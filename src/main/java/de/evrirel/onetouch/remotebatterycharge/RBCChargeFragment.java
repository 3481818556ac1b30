/*
 * Drives the remote battery charge screen: it binds the layout to the charge, state and parent
 * view models, turns their observable values into formatted strings, a charge graph and a tinted
 * charge-plug icon, and turns button clicks into charge requests. The request callbacks
 * (completion, loading, error) are registered in onCreate and removed in onDestroy, so they
 * outlive the view. The display callbacks are registered in onCreateView and removed in
 * onDestroyView, where the LED animator is also cancelled. Every property callback ignores the
 * observable it receives and reads the current value back from the view model. Changes to the
 * graph and plug views are posted through runOnUiThread.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.databinding.FragmentRbcChargeBinding;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.util.DrawableUtil;

/**
 * The view model must be set before onCreate runs, because onCreate already reads it to register
 * observers; newInstance does this.
 */
public class RBCChargeFragment extends ViewModelFragment<RBCViewModel> {
   /**
    * Completing a request pops the back stack, so a finished charge request leaves this screen.
    */
   @NonNull private final Signal requestCompleteSignal = new RequestCompleteSignal();
   /**
    * Each callback is held in a final field so that the same instance passed to
    * addOnPropertyChangedCallback can later be passed to removeOnPropertyChangedCallback; a new
    * instance there would not match the registered one.
    */
   @NonNull private final Observable.OnPropertyChangedCallback requestErrorChangedCallback = new RequestErrorChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback isLoadingChangedCallback = new IsLoadingChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback rbcElectricRangeChangedCallback = new ElectricRangeChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback rbcChargingStateChangedCallback = new ChargingStateChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback rbcLEDColorChangedCallback = new LEDColorChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback rbcLEDStatusChangedCallback = new LEDStatusChangedCallback();
   @NonNull private final Observable.OnPropertyChangedCallback updateChargeButtonCallback = new UpdateChargeButtonCallback();

   /**
    * These stay null until onCreateView assigns them, and the LED and charging-state callbacks
    * skip their view work while they are null.
    */
   @Nullable private ChargeVisualisationView chargeVisualisationView;
   @Nullable private ImageView chargePlugView;

   /**
    * Strings for the layout, reached through the getters below; the state callbacks write "--"
    * into them when the data is missing, and chargeButtonText may be set to null.
    */
   @NonNull private final NotifyingObservableString chargeButtonText = new NotifyingObservableString();
   @NonNull private final NotifyingObservableString formattedStateOfCharge = new NotifyingObservableString();
   @NonNull private final NotifyingObservableString formattedElectricRange = new NotifyingObservableString();
   @NonNull private final NotifyingObservableString formattedRemainingChargeDuration = new NotifyingObservableString();

   /**
    * Sets the view model right after construction so that it is in place before the framework
    * calls onCreate.
    */
   @NonNull
   public static RBCChargeFragment newInstance(@NonNull final RBCViewModel viewModel) {
      RBCChargeFragment viewModelFragment = new RBCChargeFragment();
      viewModelFragment.setViewModel(viewModel);
      return viewModelFragment;
   }

   @Override
   public void onCreate(@Nullable final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Registered here rather than with the view so that loading, error and completion of a
      // request are still handled while the view is torn down and rebuilt.
      registerEarlyObservers();
   }

   private void registerEarlyObservers() {
      getViewModel().getChargeViewModel().getRequestCompleteSignal().addSignal(requestCompleteSignal);
      getViewModel().getChargeViewModel().isLoading().addOnPropertyChangedCallback(isLoadingChangedCallback, true);
      getViewModel().getChargeViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorChangedCallback, true);
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
      // attachToRoot is false because the fragment returns the root view and the framework
      // attaches it to the container.
      FragmentRbcChargeBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_rbc_charge, container, false);
      // Handing the fragment to the binding lets the layout read the formatted strings through the
      // public getters.
      binding.setRbcChargeFragment(this);

      binding.setRbcViewModel(getViewModel());
      binding.setRbcChargeViewModel(getViewModel().getChargeViewModel());
      binding.setRbcStateViewModel(getViewModel().getRBCStateViewModel());

      binding.buttonRbcChargeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(@NonNull final View v) {
            chargeButtonClicked();
         }
      });

      chargeVisualisationView = binding.chargeVisualisationViewRbcChargeVisualisationView;
      chargePlugView = binding.imageViewRbcChargeVisualisationChargePlug;

      // Registration comes after the two view fields are assigned, so any callback run from here
      // already finds chargeVisualisationView and chargePlugView.
      registerViewObservers();

      return binding.getRoot();
   }

   private void registerViewObservers() {
      // One callback serves three observables, since the button text depends on the action mode
      // and on both allowance flags; only the last registration passes true as the flag.
      getViewModel().getActionMode().addOnPropertyChangedCallback(updateChargeButtonCallback, false);
      getViewModel().getIsQuickstartAllowed().addOnPropertyChangedCallback(updateChargeButtonCallback, false);
      getViewModel().getIsSendTimersAllowed().addOnPropertyChangedCallback(updateChargeButtonCallback, true);
      getViewModel().getRBCStateViewModel().getElectricRange().addOnPropertyChangedCallback(rbcElectricRangeChangedCallback, true);
      getViewModel().getRBCStateViewModel().getChargingState().addOnPropertyChangedCallback(rbcChargingStateChangedCallback, true);
      getViewModel().getRBCStateViewModel().getLedColor().addOnPropertyChangedCallback(rbcLEDColorChangedCallback, true);
      getViewModel().getRBCStateViewModel().getLedStatus().addOnPropertyChangedCallback(rbcLEDStatusChangedCallback, true);
   }

   @Override
   public void onDestroyView() {
      // The view callbacks are removed before the animator is cancelled, so no new LED status
      // change can start a fresh animator afterwards.
      unregisterViewObservers();
      // The cast holds because the field is always initialised with a LEDStatusChangedCallback;
      // the animator repeats forever and would keep tinting the drawable unless cancelled here.
      final ValueAnimator ledAnimator = ((LEDStatusChangedCallback) rbcLEDStatusChangedCallback).currentAnimator;
      if (ledAnimator != null) {
         ledAnimator.cancel();
      }

      super.onDestroyView();
   }

   private void unregisterViewObservers() {
      getViewModel().getActionMode().removeOnPropertyChangedCallback(updateChargeButtonCallback);
      getViewModel().getIsQuickstartAllowed().removeOnPropertyChangedCallback(updateChargeButtonCallback);
      getViewModel().getIsSendTimersAllowed().removeOnPropertyChangedCallback(updateChargeButtonCallback);
      getViewModel().getRBCStateViewModel().getElectricRange().removeOnPropertyChangedCallback(rbcElectricRangeChangedCallback);
      getViewModel().getRBCStateViewModel().getChargingState().removeOnPropertyChangedCallback(rbcChargingStateChangedCallback);
      getViewModel().getRBCStateViewModel().getLedColor().removeOnPropertyChangedCallback(rbcLEDColorChangedCallback);
      getViewModel().getRBCStateViewModel().getLedStatus().removeOnPropertyChangedCallback(rbcLEDStatusChangedCallback);
   }

   @Override
   public void onDestroy() {
      // Unregistering first means the error callback no longer reacts when the stored request
      // error is cleared on the next line.
      unregisterEarlyObservers();
      getViewModel().getChargeViewModel().clearRequestError();

      super.onDestroy();
   }

   private void unregisterEarlyObservers() {
      getViewModel().getChargeViewModel().getRequestCompleteSignal().removeSignal(requestCompleteSignal);
      getViewModel().getChargeViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingChangedCallback);
      getViewModel().getChargeViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorChangedCallback);
   }

   private void chargeButtonClicked() {
      // A null action mode does nothing; only the immediate and timer-shifted modes send a
      // request, and any other mode just logs a warning.
      RBCViewModel.RBCActionMode actionMode = getViewModel().getActionMode().get();
      if (actionMode != null) {
         switch (actionMode) {
            case immediateChargeMode:
               getViewModel().getChargeViewModel().sendStartImmediatelyCharge();
               break;
            case timerShiftedChargeMode:
               getViewModel().getChargeViewModel().sendSwitchTimerbasedCharging();
               break;
            default:
               L.w("chargeButtonClicked(): The charge button is shown and was clicked despite of the action mode is not in valid state - this should never happen!");
               break;
         }
      }
   }

   /**
    * Getters read by the data-bound layout; each returns the same observable instance for the
    * fragment's whole life.
    */
   @NonNull
   public NotifyingObservableString getChargeButtonText() {
      return chargeButtonText;
   }

   @NonNull
   public NotifyingObservableString getFormattedStateOfCharge() {
      return formattedStateOfCharge;
   }

   @NonNull
   public NotifyingObservableString getFormattedElectricRange() {
      return formattedElectricRange;
   }

   @NonNull
   public NotifyingObservableString getFormattedRemainingChargeDuration() {
      return formattedRemainingChargeDuration;
   }

   private class RequestCompleteSignal implements Signal {
      @Override
      public void emit() {
         // Fired by the charge view model's request-complete signal, registered in onCreate.
         clearBackStack();
      }
   }

   private class RequestErrorChangedCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
         final NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getChargeViewModel().getRequestError();
         final Exception error = errorMessageObservable.get();

         // A non-null error shows the retry dialog, and a null error dismisses whatever dialog the
         // DialogManager is showing.
         if (error != null) {
            AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
            DialogManager.getInstance().showDialog(alertDialogViewModel);
         } else {
            DialogManager.getInstance().dismissDialog();
         }
      }

      @NonNull
      private AlertDialogViewModel buildAlertDialogViewModel(@NonNull final Exception error) {
         return AlertDialogs.buildRequestSendingErrorViewModel(
               R.string.rbc_charge_request_failed_error_alert_title,
               error,
               getViewModel().getChargeViewModel(),
               new View.OnClickListener() {
                  @Override
                  public void onClick(@NonNull final View v) {
                     // The stored error is cleared before resending, so the retry starts without
                     // the old error; chargeButtonClicked then sends whatever the current action
                     // mode calls for.
                     getViewModel().getChargeViewModel().clearRequestError();
                     chargeButtonClicked();
                  }
               }
         );
      }
   }

   private class IsLoadingChangedCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
         NotifyingObservableBoolean observableBoolean = getViewModel().getChargeViewModel().isLoading();
         final boolean isLoading = observableBoolean.get();
         String progressText;

         // While loading, the progress text depends on the action mode: timer-shifted charging
         // gets its own message and every other mode gets the general sending message; a null mode
         // logs and shows an empty text.
         if (isLoading) {
            RBCViewModel.RBCActionMode actionMode = getViewModel().getActionMode().get();
            if (actionMode != null) {
               switch (actionMode) {
                  case timerShiftedChargeMode:
                     progressText = getString(R.string.rbc_charge_fullscreen_progress_sending_message_timercharging);
                     break;
                  default:
                     progressText = getString(R.string.rbc_charge_fullscreen_progress_sending_message);
                     break;
               }
            } else {
               L.w("IsLoadingChangedCallback: The RBCAction mode is null - this should never happen!");
               progressText = "";
            }
            showProgressScreen(progressText);
         } else {
            // Any change to false hides the progress screen, whatever mode was active when it was
            // shown.
            hideProgressScreen(false);
         }
      }
   }

   private class LEDColorChangedCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
         final RBCStateViewModel.RBCLEDColor ledColor = getViewModel().getRBCStateViewModel().getLedColor().get();

         // The colour is read outside the runnable and captured as a final local, so the graph
         // gets the colour seen when the change fired.
         if ((ledColor != null) && (chargeVisualisationView != null)) {
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  final Context context = getViewModel().getApplicationContext();
                  final int ledColorResourceId = ledColor.getColorInt(context);

                  chargeVisualisationView.setGraphColor(ledColorResourceId);
               }
            });
         }
      }
   }

   private class LEDStatusChangedCallback extends Observable.OnPropertyChangedCallback {
      /**
       * The animator last started by this callback, kept so that the next status change and
       * onDestroyView can cancel it.
       */
      @Nullable private ValueAnimator currentAnimator;

      @Override
      public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
         final RBCStateViewModel.RBCLEDStatus ledStatus = getViewModel().getRBCStateViewModel().getLedStatus().get();

         if ((ledStatus != null) && (chargePlugView != null)) {
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  // Cancelling first stops an older animation from tinting the same drawable, even
                  // when the new status only sets a solid colour.
                  if (currentAnimator != null) {
                     currentAnimator.cancel();
                  }

                  int ledColor;
                  final RBCStateViewModel.RBCLEDColor ledColorValue = getViewModel().getRBCStateViewModel().getLedColor().get();
                  Context context = getViewModel().getApplicationContext();
                  // With no LED colour known, grayDarker is used, which is also the start colour
                  // of every animation, so an animation would show no visible change.
                  if (ledColorValue != null) {
                     ledColor = ledColorValue.getColorInt(context);
                  } else {
                     ledColor = ContextCompat.getColor(context, R.color.grayDarker);
                  }

                  Drawable chargePlugDrawable = chargePlugView.getDrawable();
                  // unavailable, off and on all get a static tint in the LED colour; only blink,
                  // pulse and flash start an animator.
                  switch (ledStatus) {
                     case unavailable:
                     case off:
                     case on:
                        showChargePlugSolidColor(chargePlugDrawable, ledColor);
                        break;
                     case blink:
                        showChargePlugBlinkAnimation(chargePlugDrawable, ledColor);
                        break;
                     case pulse:
                        showChargePlugPulseAnimation(chargePlugDrawable, ledColor);
                        break;
                     case flash:
                        showChargePlugFlashAnimation(chargePlugDrawable, ledColor);
                        break;
                     default:
                        break;
                  }
               }
            });
         }
      }

      private void showChargePlugSolidColor(@NonNull final Drawable chargePlugDrawable, @ColorInt final int ledColor) {
         DrawableUtil.tintDrawable(chargePlugDrawable, ledColor);
      }

      private void showChargePlugBlinkAnimation(@NonNull final Drawable chargePlugDrawable, @ColorInt final int ledColor) {
         currentAnimator = createValueAnimator(chargePlugDrawable, ledColor);
         // The step interpolator shows the LED colour for the first half of each 1000 ms cycle and
         // grayDarker for the second: 500 ms on, 500 ms off.
         final Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
               return (input <= 0.5f ? 1.0f : 0.0f);
            }
         };
         currentAnimator.setInterpolator(interpolator);
         currentAnimator.setDuration(1000);
         currentAnimator.setRepeatMode(ValueAnimator.RESTART);
         currentAnimator.start();
      }

      private void showChargePlugPulseAnimation(@NonNull final Drawable chargePlugDrawable, @ColorInt final int ledColor) {
         currentAnimator = createValueAnimator(chargePlugDrawable, ledColor);
         // No interpolator is set, so ValueAnimator's default ease-in-ease-out curve applies;
         // REVERSE makes the tint fade from grayDarker to the LED colour over 950 ms and back over
         // another 950 ms, so one full pulse takes 1900 ms.
         currentAnimator.setDuration(950);
         currentAnimator.setRepeatMode(ValueAnimator.REVERSE);
         currentAnimator.start();
      }

      private void showChargePlugFlashAnimation(@NonNull final Drawable chargePlugDrawable, @ColorInt final int ledColor) {
         currentAnimator = createValueAnimator(chargePlugDrawable, ledColor);
         // Fraction 1.0 for input up to 0.09 of 2200 ms gives the LED colour for about 198 ms,
         // then grayDarker for the remaining roughly 2002 ms of each cycle.
         final Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
               return (input <= 0.09f ? 1.0f : 0.0f);
            }
         };
         currentAnimator.setInterpolator(interpolator);
         currentAnimator.setDuration(2200);
         currentAnimator.setRepeatMode(ValueAnimator.RESTART);
         currentAnimator.start();
      }

      @NonNull
      private ValueAnimator createValueAnimator(@NonNull final Drawable chargePlugDrawable, @ColorInt final int ledColor) {
         // The start colour is resolved from the application context, the same way as the
         // grayDarker fallback used for a missing LED colour.
         int startColor = ContextCompat.getColor(getViewModel().getApplicationContext(), R.color.grayDarker);
         int endColor = ledColor;
         // Every animation runs from grayDarker to the LED color and repeats forever, so it stops
         // only on the cancel at the start of the next LED status change or in onDestroyView.
         ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
         valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
         valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull final ValueAnimator animator) {
               // ArgbEvaluator produces boxed Integer colours between the two ARGB ends, and each
               // frame re-tints the plug drawable in place.
               Integer color = (Integer) animator.getAnimatedValue();
               DrawableUtil.tintDrawable(chargePlugDrawable, color);
            }
         });

         return valueAnimator;
      }
   }

   private class ChargingStateChangedCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
         // "--" is shown for any value the charging state does not provide.
         String newFormattedStateOfCharge = "--";
         String newFormattedRemainingChargeDuration = "--";

         final RBCStateViewModel.RBCChargingStateObservable chargingStateObservable = getViewModel().getRBCStateViewModel().getChargingState();
         final TimeMeasurement remainingChargeTime = chargingStateObservable.getRemainingChargingTime();
         final Integer stateOfCharge = chargingStateObservable.getStateOfCharge();

         if (remainingChargeTime != null) {
            Context context = getViewModel().getApplicationContext();
            newFormattedRemainingChargeDuration = RBCStateViewModel.formatRemainingChargeTime(context, remainingChargeTime);
         }

         if (chargeVisualisationView != null) {
            // With a state of charge of 42, the text becomes "42" and the graph is made visible
            // with 42 percent; with null, the graph becomes INVISIBLE, which keeps its layout
            // space, and the text stays "--".
            if (stateOfCharge != null) {
               newFormattedStateOfCharge = String.valueOf(stateOfCharge);
               runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     chargeVisualisationView.setVisibility(View.VISIBLE);
                     chargeVisualisationView.setChargePercentage(stateOfCharge);
                  }
               });
            } else {
               runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                     chargeVisualisationView.setVisibility(View.INVISIBLE);
                  }
               });
            }
         }

         // Both strings are set on the thread that fired the callback, not inside the posted
         // runnables.
         formattedStateOfCharge.set(newFormattedStateOfCharge);
         formattedRemainingChargeDuration.set(newFormattedRemainingChargeDuration);
      }
   }

   private class ElectricRangeChangedCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
         final DistanceMeasurement electricRange = getViewModel().getRBCStateViewModel().getElectricRange().get();
         // The string is held in a local that shadows the field of the same name, which is why the
         // outer field is reached through RBCChargeFragment.this.
         String formattedElectricRange = "--";

         if (electricRange != null) {
            formattedElectricRange = RBCStateViewModel.formatElectricRange(electricRange);
         }

         RBCChargeFragment.this.formattedElectricRange.set(formattedElectricRange);
      }
   }

   private class UpdateChargeButtonCallback extends Observable.OnPropertyChangedCallback {
      @Override
      public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
         RBCViewModel.RBCActionMode actionMode = getViewModel().getActionMode().get();
         updateChargeButton(actionMode);
      }

      private void updateChargeButton(@Nullable final RBCViewModel.RBCActionMode actionMode) {
         // The title stays null when the mode is null or when the operation for the mode is not
         // allowed, and the log messages tie a null title to hiding the button.
         String title = null;

         if (actionMode != null) {
            // Only timerShiftedChargeMode checks the send-timers flag; every other mode falls to
            // the default branch and checks the quickstart flag. For example,
            // timerShiftedChargeMode with sending timers not allowed yields null.
            switch (actionMode) {
               case timerShiftedChargeMode:
                  if (getViewModel().getIsSendTimersAllowed().get()) {
                     title = getString(R.string.rbc_charge_button_title_start_timercharging);
                  } else {
                     L.i("UpdateChargeButtonCallback: The action mode changed to 'timerShiftedChargeMode' but the operation is not allowed, thus hide button!");
                  }
                  break;
               default:
                  if (getViewModel().getIsQuickstartAllowed().get()) {
                     title = getString(R.string.rbc_charge_button_title_start_charging);
                  } else {
                     L.i("UpdateChargeButtonCallback: The action mode changed to 'immediateChargeMode' but the operation is not allowed, thus hide button!");
                  }
                  break;
            }
         } else {
            L.e("UpdateChargeButtonCallback: The action mode is null - this should never happen!");
         }

         // The text is always written, even when null, so an earlier title is cleared once its
         // operation is no longer allowed.
         chargeButtonText.set(title);
      }
   }
}
