/*
 * Drives the add-vehicle screen. The VIN and captcha answer are bound observable strings, and
 * whether adding is allowed is recomputed whenever either of them changes or a captcha load fails.
 * notifyImmediately starts the first captcha load. Pressing add takes a snapshot of the current
 * captcha, answer and VIN, requests a fresh captcha right away, and submits the snapshot to the
 * account's vehicle manager. That manager reports back twice: first the add result, then the
 * vehicle list reload. Errors become inline field messages or retry dialogs, success dismisses the
 * screen, and progress, captcha and dismissal events reach the screen through notifyObservers.
 */
package de.evrirel.onetouch.vehicle;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inbox.InboxManager;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.OneTouchAudiWithResultFinishedCallback;
import de.evrirel.onetouch.market.MarketConfiguration;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.NotificationUtil;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.audiconnector.Captcha;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.audiconnector.exceptions.AudiInvalidCaptchaAnswerException;
import de.ixmevex.audiconnector.exceptions.AudiUnknownVinException;
import de.ixmevex.audiconnector.exceptions.AudiVinAlreadyAddedException;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.StringUtil;

public class AddVehicleViewModel extends DefaultObservableViewModel<AddVehicleViewModel.Observer> {

   /**
    * Callbacks the screen implements; they are only invoked through notifyObservers from the
    * captcha, add and error paths below.
    */
   public interface Observer {
      void hideLoadCaptchaIndicator();

      void displayLoadCaptchaIndicator();

      void displayCaptcha(@NonNull Captcha captcha);

      void dismissScreen();

      void showProgress(String title);

      void hideProgress();
   }

   /**
    * A VIN counts as complete only at exactly this length; shorter or longer input keeps adding
    * disabled unless the test-VIN rule applies.
    */
   public static final int MAX_VIN_LENGTH = 17;
   /**
    * A VIN starting with this prefix skips the length rule, so "B12" plus a non-empty captcha
    * answer already enables adding.
    */
   public static final String TEST_VIN_FIRST_CHARACTER = "B";

   /**
    * The captcha returned by the most recent load. It is null before the first load finishes and
    * after a load that returned no captcha, which blocks addVehiclePressed.
    */
   @Nullable
   private Captcha currentCaptcha;


   @NonNull
   private final ObservableString vin = new ObservableString();

   @NonNull
   private final ObservableString captcha = new ObservableString();

   @NonNull
   private final ObservableString errorMessageVin = new ObservableString();

   @NonNull
   private final ObservableString errorMessageCaptcha = new ObservableString();

   /**
    * Derived value, written only by updateVehicleAddingAllowed; it starts false.
    */
   @NonNull
   private final ObservableBoolean isAddVehicleAllowed = new ObservableBoolean();

   /**
    * True after a captcha load reported an exception; reloadCaptchaWasPressed resets it.
    */
   @NonNull
   private final ObservableBoolean displayLoadCaptchaError = new ObservableBoolean();

   @VehicleType
   private final int vehicleType;

   /**
    * Selects the add flow; getTitle treats any value other than CONFIGURED like EXISTING.
    */
   public @interface VehicleType {
      int EXISTING = 0;
      int CONFIGURED = 1;
   }

   /**
    * vin may be null for an empty field. It is set before the change callbacks are registered, so
    * a preset VIN does not trigger a recompute, and adding stays disallowed until a field changes.
    */
   public AddVehicleViewModel(@VehicleType int addVehicleType, @Nullable String vin) {
      super();
      this.vehicleType = addVehicleType;
      this.vin.set(vin);
      L.d("Instantiated addVehicleViewModel with vehicleType ", String.valueOf(addVehicleType));
      setupIsVinEnabledObserver();
      setupCaptchaHasErrorsObserver();
      setupCaptchaIsNotEmptyObserver();
   }

   /**
    * This and the next two setup methods all hook updateVehicleAddingAllowed, so a change in VIN,
    * captcha answer or captcha error flag re-evaluates the button state.
    */
   private void setupIsVinEnabledObserver() {
      vin.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            updateVehicleAddingAllowed();
         }
      });
   }

   private void setupCaptchaHasErrorsObserver() {
      displayLoadCaptchaError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            updateVehicleAddingAllowed();
         }
      });
   }

   private void setupCaptchaIsNotEmptyObserver() {
      captcha.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
         @Override
         public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            updateVehicleAddingAllowed();
         }
      });
   }

   /**
    * Example: answer "ab", no load error and a 17-character VIN gives true; the same input with a
    * 16-character VIN not starting with "B" gives false; an empty answer always gives false.
    */
   private void updateVehicleAddingAllowed() {
      boolean captchaIsNotEmpty = captcha.getValueOrEmpty().length() > 0;
      boolean noCaptchaLoadingErrorOccured = !displayLoadCaptchaError.get();
      boolean fullVinIsDisplayed = vin.getValueOrEmpty().length() == MAX_VIN_LENGTH;
      boolean isTestVin = vin.getValueOrEmpty().startsWith(TEST_VIN_FIRST_CHARACTER);

      isAddVehicleAllowed.set(
         captchaIsNotEmpty && noCaptchaLoadingErrorOccured && (fullVinIsDisplayed || isTestVin)
      );
   }

   @VehicleType
   public int getVehicleType() {
      return vehicleType;
   }

   /**
    * Falls back to the generic title; only when the stored market configuration supports ordered
    * vehicles is it replaced by the configured-vehicle or existing-vehicle title.
    */
   @NonNull
   public String getTitle() {
      String title = getString(R.string.vehicle_add_vehicle_navigation_bar_title);

      MarketConfiguration marketConfiguration = MarketManager.getInstance().getStoredMarketConfiguration(getApplicationContext());
      if (marketConfiguration.getMarketSupportsOrderedVehicles()) {
         switch (vehicleType) {
            case VehicleType.CONFIGURED:
               title = getString(R.string.vehicle_add_vehicle_navigation_bar_title_configured_vehicle);
               break;
            case VehicleType.EXISTING:
            default:
               title = getString(R.string.vehicle_add_vehicle_navigation_bar_title_existing_vehicle);
         }
      }
      return title;
   }

   /**
    * Clearing the error flag and the answer both fire the recompute, so adding becomes disallowed
    * until the user types the new captcha; the loading indicator is shown before the request
    * starts.
    */
   public void reloadCaptchaWasPressed() {
      displayLoadCaptchaError.set(false);
      captcha.set("");
      notifyObservers(new NotifyObserverDelegate<Observer>() {
         @Override
         public void doNotifyObserver(@NonNull Observer observer) {
            observer.displayLoadCaptchaIndicator();
         }
      });
      loadCaptcha();
   }


   /**
    * The snapshot has to come before reloadCaptchaWasPressed, which empties the answer field and
    * later replaces currentCaptcha. If the captcha, VIN or answer is missing or blank, nothing is
    * submitted, but a new captcha is still loaded.
    */
   public void addVehiclePressed() {
      Captcha currentCaptcha = this.currentCaptcha;
      String captchaAnswer = captcha.getValueOrEmpty();
      final String currentVin = vin.get();
      reloadCaptchaWasPressed();
      boolean vinIsNotEmpty = !StringUtil.isBlank(currentVin);
      boolean captchaIsNotBlank = !StringUtil.isBlank(captchaAnswer);

      if (currentCaptcha != null && vinIsNotEmpty && captchaIsNotBlank) {
         // Clears both inline error messages before a new attempt.
         displayError(null, null);
         showProgressScreen(getString(R.string.vehicle_add_vehicle_adding_progress_text));
         addVehicleInVehicleManager(currentVin, currentCaptcha, captchaAnswer);
      }
   }

   private void showProgressScreen(@NonNull final String message) {
      notifyObservers(new NotifyObserverDelegate<Observer>() {
         @Override
         public void doNotifyObserver(@NonNull Observer observer) {
            observer.showProgress(message);
         }
      });
   }

   @NonNull
   public ObservableString getErrorMessageVin() {
      return errorMessageVin;
   }

   @NonNull
   public ObservableString getErrorMessageCaptcha() {
      return errorMessageCaptcha;
   }

   /**
    * Passing null clears that field's message.
    */
   private void displayError(String errorVin, String errorCaptcha) {
      errorMessageVin.set(errorVin);
      errorMessageCaptcha.set(errorCaptcha);
   }

   /**
    * The callback's first phase handles the add request, and its second phase handles the vehicle
    * list reload that follows a successful add.
    */
   private void addVehicleInVehicleManager(@NonNull final String currentVin, @NonNull final Captcha captcha, @NonNull final String captchaAnswer) {

      LoginManager.getInstance().getUserAccount().getVehicleManager().addVehicle(getApplicationContext(), currentVin, captcha, captchaAnswer, new VehicleManager.VehicleAddCallback() {
         @Override
         public void addVehicleListFinished(@Nullable AudiException audiException) {
            // On failure the progress overlay is hidden. On success it stays, with its text
            // switched to vehicle-list loading, until reloadVehicleListFinished runs.
            if (audiException != null) {
               L.e(audiException, "Error while adding vehicle");
               addVehicleFailed(currentVin, captcha, captchaAnswer, audiException);
               hideProgress();
            } else {
               showProgressScreen(getString(R.string.onboarding_vehicle_list_loading_overlay_title));
            }
         }

         @Override
         public void reloadVehicleListFinished(@NonNull final String vin, boolean didLoadVehicle, @Nullable Throwable mbbException) {
            // If the new vehicle was loaded, the screen closes even when the reload raised an
            // exception; that exception only triggers a refresh-error notification.
            if (didLoadVehicle) {
               L.w(mbbException, "Error while loading vehicles, did load new vehicle though");
               hideProgress();
               dismissScreen();
               if (mbbException != null) {
                  NotificationUtil.showNotificationForRefreshError(getApplicationContext());
               }
            } else {
               L.e(mbbException, "Error while loading vehicles, could not load new vehicle");
               // Passing this callback lets the dialog's retry route the next reload result back
               // into this same method.
               displayGenericLoadVehicleError(vin,
                  getString(R.string.vehicle_dashboard_operation_list_loading_failed_title),
                  getString(R.string.vehicle_dashboard_refresh_failed_error_banner_message),
                  this);
            }
            // Runs in both branches, so the overlay always hides and the inbox refreshes after
            // every reload result.
            hideProgress();
            refreshInbox();
         }
      });
   }

   /**
    * Posts a forced inbox refresh to the backend worker handler instead of running it on the
    * calling thread.
    */
   private void refreshInbox() {
      BackendManager.postOnWorkerHandler(new Runnable() {
         @Override
         public void run() {
            InboxManager.getInstance().refresh(Refreshable.RefreshTrigger.FORCED, null);
         }
      });
   }

   /**
    * Captcha, VIN and duplicate errors appear inline next to the field; any other exception opens
    * a retry dialog that starts a new add attempt with the current VIN, captcha and answer.
    */
   private void addVehicleFailed(@NonNull String currentVin, @NonNull Captcha captcha, @NonNull String captchaAnswer, @Nullable Throwable audiException) {
      if (isCaptchaInvalidException(audiException)) {
         displayCaptchaInvalidError();
      } else if (isVinInvalidException(audiException)) {
         displayVinInvalidError();
      } else if (isVinAlreadyAddedException(audiException)) {
         displayVinAlreadyExisting();
      } else {
         displayGenericAddVehicleError(currentVin, captcha, captchaAnswer, audiException);
      }
   }

   private boolean isVinAlreadyAddedException(final @Nullable Throwable audiException) {
      return audiException instanceof AudiVinAlreadyAddedException;
   }

   private boolean isVinInvalidException(@Nullable Throwable audiException) {
      return audiException instanceof AudiUnknownVinException;
   }

   private boolean isCaptchaInvalidException(@Nullable Throwable audiException) {
      return audiException instanceof AudiInvalidCaptchaAnswerException;
   }

   private void displayVinAlreadyExisting() {
      displayError(getString(R.string.vehicle_add_vehicle_error_vin_already_in_account), null);
   }

   /**
    * Maps the exception to a description through BackendExceptionUtil and uses the ordered-vehicle
    * request error title regardless of vehicleType.
    */
   private void displayGenericAddVehicleError(@NonNull final String currentVin, final @NonNull Captcha captcha, final @NonNull String captchaAnswer, final @Nullable Throwable mbbException) {
      BackendExceptionUtil.ErrorMessage errorMessage = BackendExceptionUtil.getErrorMessage(mbbException);

      displayGenericAddVehicleError(currentVin, captcha, captchaAnswer, getString(R.string.vehicle_add_ordered_vehicle_request_error_alert_title),
         errorMessage.getDescription(getApplicationContext()));
   }

   /**
    * Retry goes back through addVehiclePressed, so the submission uses whatever captcha and answer
    * are current when the button is pressed. The cancel button has no listener set.
    */
   private void displayGenericAddVehicleError(final @NonNull String currentVin, final @NonNull Captcha captcha, final @NonNull String captchaAnswer, @NonNull String title, @NonNull String message) {
      AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder();
      builder.title(title)
         .message(message)
         .positiveButtonTitle(getString(R.string.general_retry_button_title))
         .positiveButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
               // Retrying starts a new add attempt with the newly loaded captcha and the current answer.
               addVehiclePressed();
            }
         })
         .negativeButtonTitle(getString(R.string.general_cancel_button_title));
      DialogManager.getInstance().showDialog(builder.build());
   }

   /**
    * Retry only reloads the vehicle list, because the vehicle was already added; cancel closes the
    * whole screen.
    */
   private void displayGenericLoadVehicleError(final @NonNull String vin, final @NonNull String title, final @NonNull String message, final @NonNull VehicleManager.VehicleAddCallback vehicleAddCallback) {
      AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder();
      builder.title(title)
         .message(message)
         .positiveButtonTitle(getString(R.string.general_retry_button_title))
         .positiveButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
               reloadVehicleInVehicleManager(vin, vehicleAddCallback);
            }
         })
         .negativeButtonTitle(getString(R.string.general_cancel_button_title))
         .negativeButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
               dismissScreen();
            }
         });
      DialogManager.getInstance().showDialog(builder.build());
   }

   /**
    * The reload result comes back through the passed callback's reloadVehicleListFinished, and the
    * inbox refresh is issued right away alongside it.
    */
   private void reloadVehicleInVehicleManager(final @NonNull String vin, final @NonNull VehicleManager.VehicleAddCallback vehicleAddCallback) {
      LoginManager.getInstance().getUserAccount().getVehicleManager().loadListAndSelectVehicle(vin, vehicleAddCallback);
      refreshInbox();
   }

   private void displayVinInvalidError() {
      displayError(getString(R.string.vehicle_add_vehicle_error_invalid_vin), null);
   }

   private void displayCaptchaInvalidError() {
      displayError(null, getString(R.string.vehicle_add_vehicle_error_invalid_captcha));
   }

   private void dismissScreen() {
      notifyObservers(new NotifyObserverDelegate<Observer>() {
         @Override
         public void doNotifyObserver(@NonNull Observer observer) {
            observer.dismissScreen();
         }
      });
   }

   private void hideProgress() {
      notifyObservers(new NotifyObserverDelegate<Observer>() {
         @Override
         public void doNotifyObserver(@NonNull Observer observer) {
            observer.hideProgress();
         }
      });
   }


   /**
    * Both outcomes are stored before observers are notified. The captcha is only displayed when
    * there is a result and no exception, and the loading indicator is hidden in every case.
    */
   private void loadCaptcha() {
      BackendManager.getInstance().getAudiConnector().loadCaptcha(new OneTouchAudiWithResultFinishedCallback<Captcha>(getApplicationContext()) {
         @Override
         public void requestFinished(@Nullable final Captcha result, @Nullable final AudiException mbbException) {
            // A failed load that returns no captcha sets this to null, so a following add press
            // submits nothing.
            currentCaptcha = result;
            displayLoadCaptchaError.set(mbbException != null);

            notifyObservers(new NotifyObserverDelegate<Observer>() {
               @Override
               public void doNotifyObserver(@NonNull Observer observer) {
                  if (result != null && mbbException == null) {
                     observer.displayCaptcha(result);
                  } else if (mbbException != null) {
                     L.w(mbbException, "Error while loading captcha");
                  }
                  hideLoadCaptchaIndicator();
               }
            });
         }
      });
   }

   private void hideLoadCaptchaIndicator() {
      notifyObservers(new NotifyObserverDelegate<Observer>() {
         @Override
         public void doNotifyObserver(@NonNull Observer observer) {
            observer.hideLoadCaptchaIndicator();
         }
      });
   }

   @NonNull
   public ObservableBoolean getDisplayLoadCaptchaError() {
      return displayLoadCaptchaError;
   }

   @NonNull
   public ObservableBoolean getIsAddVehicleAllowed() {
      return isAddVehicleAllowed;
   }

   @NonNull
   public ObservableString getCaptcha() {
      return captcha;
   }

   @NonNull
   public ObservableString getVin() {
      return vin;
   }

   /**
    * Starts a captcha load on this notification, so the first captcha is fetched without a user
    * action.
    */
   @Override
   protected void notifyImmediately(@NonNull Observer observer) {
      loadCaptcha();
   }
}
